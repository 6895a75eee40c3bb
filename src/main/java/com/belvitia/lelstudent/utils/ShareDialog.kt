/*
 * Shows a list of share choices for a SharePojo and carries out the one tapped. The tapped index
 * picks the action: 0 and 1 send the page to WeChat as a webpage message into the chat or Moments
 * scene. Any other index copies the URL. The WeChat path needs the WeChat app installed and
 * attaches the app icon as a thumbnail. Both paths report the result with a toast. Only the pojo's
 * url, title and description are read.
 */
package com.belvitia.lelstudent.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.appcompat.app.AlertDialog
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.SharePojo
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

/** Share choice for a web page's share request: WeChat chat, WeChat Moments, or copy the link. */
fun Activity.createShareDialog(pojo: SharePojo): ShareDialog = ShareDialog(this, pojo)

class ShareDialog(private val activity: Activity, private val pojo: SharePojo) {

    fun showDialog() {
        val items = arrayOf(
            activity.getString(R.string.share_wechat_session),
            activity.getString(R.string.share_wechat_timeline),
            activity.getString(R.string.share_copy_link)
        )
        AlertDialog.Builder(activity)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                // Indices follow the order of items above, so reordering the array changes which
                // action each row runs.
                when (which) {
                    0 -> shareToWeChat(SendMessageToWX.Req.WXSceneSession)
                    1 -> shareToWeChat(SendMessageToWX.Req.WXSceneTimeline)
                    else -> copyLink()
                }
            }
            .setNegativeButton(activity.getString(R.string.cancel), null)
            .show()
    }

    private fun shareToWeChat(scene: Int) {
        // A new API object is made on each share; the installed check comes first so no message is
        // built when WeChat is missing.
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            activity.toast(activity.getString(R.string.msg_uninstall_wechat))
            return
        }
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = pojo.url })
        message.title = pojo.title
        message.description = pojo.description
        message.thumbData = thumb()
        val req = SendMessageToWX.Req()
        // Current millis make each request's transaction distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        // A false return from sendReq means the request was not handed to WeChat, and the user
        // gets an error toast.
        if (!api.sendReq(req)) activity.toast(activity.getString(R.string.msg_share_error))
    }

    /** The app icon as the small picture WeChat shows beside the link. */
    private fun thumb(): ByteArray? {
        // decodeResource returns null when the icon is not a bitmap it can decode; the message is
        // then sent without a thumbnail.
        val icon = BitmapFactory.decodeResource(activity.resources, activity.applicationInfo.icon) ?: return null
        // Scaled to 100x100 and PNG-encoded; for PNG the quality value is ignored.
        val small = Bitmap.createScaledBitmap(icon, 100, 100, true)
        return ByteArrayOutputStream().use { small.compress(Bitmap.CompressFormat.PNG, 100, it); it.toByteArray() }
    }

    private fun copyLink() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null url is copied as an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", pojo.url ?: ""))
        activity.toast(activity.getString(R.string.copylinksuccess))
    }
}
