/*
 * Kotlin top-level extension helpers for an Android app cover toasts, RecyclerView setup, Glide
 * image requests with resize parameters, date conversion, login and permission checks, and payment
 * lookups. Each public RecyclerView setter installs its own layout manager, then hands fixed-size,
 * nested-scrolling and animator settings to one of two private helpers. Login checks all read the
 * token and user info held on the MyApplication singleton. The permission dialog depends on the
 * private checkPermission, which also checks against that singleton. The currency, pay method and
 * environment lookups are pure mappings with fallbacks.
 */
package com.belvitia.lelstudent.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.asiapay.sdk.integration.EnvBase
import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.activity.login.LelLoginActivity
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.OnPermissionListener
import com.belvitia.lelstudent.utils.imageUtils.GlideCircleTransform
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.belvitia.lelstudent.view.online.FlowLayoutManager

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.toast(message: String, length: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, length).show()

fun Context.toastL(message: String, length: Int = Toast.LENGTH_LONG) = Toast.makeText(this, message, length).show()

/**
 * Uses the fragment's mContext rather than its own context.
 */
fun BasisFragment.toast(message: String, length: Int = Toast.LENGTH_SHORT) = Toast.makeText(mContext, message, length).show()

/**
 * Appends the strings in argument order and returns the same builder, so calls can be chained;
 * with no arguments the builder is returned unchanged.
 */
fun StringBuilder.appendAll(vararg strs: String): StringBuilder {
    for (s in strs) {
        this.append(s)
    }
    return this
}

/**
 * Mutates and returns the receiver instead of building a new StringBuilder; a null argument is
 * appended as the text "null".
 */
infix operator fun StringBuilder.plus(str: String?): StringBuilder = this.append(str)

/**
 * When the fragment is detached, activity is null and the action is silently dropped.
 */
fun Fragment.runOnUiThread(action: Runnable) {
    activity?.runOnUiThread(action)
}

/**
 * Width in pixels measured with this view's paint, so it reflects the view's current text size and
 * typeface; defaults to the view's own text.
 */
fun TextView.measureText(text: String = this.text.toString()): Float = paint.measureText(text)

/**
 * digits is a DecimalFormat pattern; FLOOR rounds toward negative infinity, so with "0.00" the
 * value 1.239 gives "1.23" and -1.231 gives "-1.24".
 */
fun getNoMoreThanTwoDigits(number: Double, digits: String): String {
    val format = DecimalFormat(digits)
    format.roundingMode = RoundingMode.FLOOR
    return format.format(number)
}

/**
 * When animator is false the item animator is removed entirely (null), unlike setRecyclerView,
 * which keeps a zero-duration animator.
 */
private fun RecyclerView.setLinearLayoutManager(context: Context,
                                                orientation: Int,
                                                animator: Boolean = false,
                                                hasFixedSize: Boolean = true,
                                                isNestedScrollingEnabled: Boolean = true
): LinearLayoutManager {
    val manager = LinearLayoutManager(context)
    manager.orientation = orientation
    layoutManager = manager
    setHasFixedSize(hasFixedSize)
    setNestedScrollingEnabled(isNestedScrollingEnabled)
    itemAnimator = if (animator) DefaultItemAnimator().apply { supportsChangeAnimations = true } else null
    return manager
}

/**
 * Context defaults to the RecyclerView's own context.
 */
fun RecyclerView.setVerticalManager(context: Context = this.context,
                                    animator: Boolean = false,
                                    hasFixedSize: Boolean = true,
                                    isNestedScrollingEnabled: Boolean = true
): LinearLayoutManager =
    setLinearLayoutManager(context, RecyclerView.VERTICAL, animator, hasFixedSize, isNestedScrollingEnabled)

fun RecyclerView.setHorizontalManager(context: Context = this.context,
                                      animator: Boolean = false,
                                      hasFixedSize: Boolean = true,
                                      isNestedScrollingEnabled: Boolean = true
): LinearLayoutManager =
    setLinearLayoutManager(context, RecyclerView.HORIZONTAL, animator, hasFixedSize, isNestedScrollingEnabled)

/**
 * Because context comes first with a default, callers that omit it must pass spanCount by name.
 */
fun RecyclerView.setGridManager(context: Context = this.context,
                                spanCount: Int,
                                orientation: Int = RecyclerView.VERTICAL,
                                animator: Boolean = false,
                                hasFixedSize: Boolean = true,
                                isNestedScrollingEnabled: Boolean = true
): GridLayoutManager {
    val manager = GridLayoutManager(context, spanCount)
    manager.orientation = orientation
    layoutManager = manager
    setRecyclerView(hasFixedSize, isNestedScrollingEnabled, animator)
    return manager
}

/**
 * StaggeredGridLayoutManager takes span count and orientation directly and needs no context.
 */
fun RecyclerView.setStaggeredGrid(spanCount: Int,
                                  orientation: Int = RecyclerView.VERTICAL,
                                  animator: Boolean = false, hasFixedSize: Boolean = true,
                                  isNestedScrollingEnabled: Boolean = true
): StaggeredGridLayoutManager {
    val manager = StaggeredGridLayoutManager(spanCount, orientation)
    layoutManager = manager
    setRecyclerView(hasFixedSize, isNestedScrollingEnabled, animator)
    return manager
}

/**
 * Same finishing settings as the grid setters, applied to a FlowLayoutManager.
 */
fun RecyclerView.setFlowManager(animator: Boolean = false, hasFixedSize: Boolean = true,
                                isNestedScrollingEnabled: Boolean = true
): FlowLayoutManager {
    val manager = FlowLayoutManager()
    layoutManager = manager
    setRecyclerView(hasFixedSize, isNestedScrollingEnabled, animator)
    return manager
}

/**
 * With animator false, a DefaultItemAnimator is still installed but all four durations are 0 and
 * change animations are off, so updates appear at once without crossfade.
 */
private fun RecyclerView.setRecyclerView(hasFixedSize: Boolean, isNestedScrollingEnabled: Boolean, animator: Boolean) {
    setHasFixedSize(hasFixedSize)
    setNestedScrollingEnabled(isNestedScrollingEnabled)
    val defaultAnimator = DefaultItemAnimator()
    if (animator) {
        defaultAnimator.supportsChangeAnimations = animator
    } else {
        defaultAnimator.addDuration = 0
        defaultAnimator.changeDuration = 0
        defaultAnimator.moveDuration = 0
        defaultAnimator.removeDuration = 0
        defaultAnimator.supportsChangeAnimations = false
    }
    itemAnimator = defaultAnimator
}

/**
 * Applies GlideCircleTransform to the image request.
 */
fun DrawableRequestBuilder<String>.roundAsCircle(context: Context): DrawableRequestBuilder<String> {
    return transform(GlideCircleTransform(context))
}

/**
 * Defaults to DiskCacheStrategy.ALL.
 */
fun DrawableRequestBuilder<String>.cache(cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL): DrawableRequestBuilder<String> {
    return diskCacheStrategy(cacheStrategy)
}

/**
 * Uses the view's content size: width 200 with 10 px padding on each side gives 180; before layout
 * both sizes are 0, so no size parameters are added.
 */
fun RequestManager.loadFit(url: String?, v: View, vararg append: String): DrawableTypeRequest<String> =
        loadFit(url, v.width - v.paddingStart - v.paddingEnd, v.height - v.paddingTop - v.paddingBottom, *append)

/**
 * Builds the x-oss-process resize query from comma parameters: width 180, height 120 and "m_fill"
 * give "url?x-oss-process=image/resize,w_180,h_120,m_fill". Sizes of zero or less are left out,
 * height defaults to width, and a null url is written as the text "null".
 */
fun RequestManager.loadFit(url: String?, width: Int, height: Int = width, vararg append: String): DrawableTypeRequest<String> {
    val builder = StringBuilder()
    if (width > 0) builder.append(",w_$width")
    if (height > 0) builder.append(",h_$height")
    for (element in append) {
        builder.append(",$element")
    }
    return load("$url?x-oss-process=image/resize$builder")
}

/**
 * Resolves the dimension resource to whole pixels for the current display.
 */
fun Context.px(@DimenRes id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

/**
 * The receiver is epoch milliseconds, formatted in the default locale.
 */
@JvmOverloads
fun Long.toDateString(format: String = "yyyy-MM-dd"): String =
        SimpleDateFormat(format, Locale.getDefault()).format(this)

/**
 * Parsing uses the default locale. Parse with a ParsePosition returns null instead of throwing, so
 * text that does not match the pattern throws NullPointerException when time is read.
 */
@JvmOverloads
fun String.toDateLong(format: String = "yyyy-MM-dd HH:mm:ss"): Long {
    return SimpleDateFormat(format).parse(this, ParsePosition(0)).time
}

/**
 * Parse(String) throws ParseException when the start of the text does not match; trailing text
 * after a match is ignored.
 */
@JvmOverloads
fun String.toDate(format: String = "yyyyMMdd"): Date? =
        SimpleDateFormat(format, Locale.getDefault()).parse(this)

/**
 * Null counts as blank, so null yields false.
 */
fun CharSequence?.isNotNullOrBlank() = !isNullOrBlank()

fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

fun <T> Collection<T>?.isNotNullOrEmpty() = !isNullOrEmpty()

/**
 * Index 0 maps to "A", through 25 for "Z".
 */
private val letterArray = arrayOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z"
)

private val smallLetterArray = arrayOf(
        "a",
        "b",
        "c",
        "d",
        "e",
        "f",
        "g",
        "h",
        "i",
        "j",
        "k",
        "l",
        "m",
        "n",
        "o",
        "p",
        "q",
        "r",
        "s",
        "t",
        "u",
        "v",
        "w",
        "x",
        "y",
        "z"
)

/**
 * Indices 0..25 map to letters, e.g. 2 gives "C", or "c" when big is false; negative values or 26
 * and above give an empty string.
 */
fun Int.covertLetter(big: Boolean = true): String =
        when (this) {
            in 0..25 -> if (big) letterArray[this] else smallLetterArray[this]
            else -> ""
        }

/**
 * If any permission is missing, shows the dialog with content; confirming calls
 * onPermissionApply(true) before dismissing, and cancelling only dismisses. When all are granted,
 * onPermissionApply(false) is called and no dialog is shown.
 */
fun Activity.isShowDialog(permissionList: Array<String>, content: String, callback: OnPermissionListener? = null) {
    if (!checkPermission(permissionList)) {
        val text = CommomDialogText(this, R.style.dialog, true, content, object : CommomDialogText.OnCloseListener {
            override fun onClick(dialog: Dialog, confirmed: Boolean) {
                if (confirmed) callback?.onPermissionApply(true)
                dialog.dismiss()
            }
        })
        text.setPositiveButton(getString(R.string.ok))
        text.show()
    } else {
        callback?.onPermissionApply(false)
    }
}

/**
 * Logged in means a non-empty token and non-null user info. Otherwise, the login screen opens only
 * for FINGER, XIAODI and LEP builds, and the result is false either way.
 */
@Deprecated("会回到首页，建议用checkAndToLoginWithRefreshEvent再对接刷新")
fun Context.checkAndToLogin(): Boolean {
            var loggedIn=MyApplication.instance.pUserToken.length!=0&& MyApplication.instance.pUserInfo!=null
            if(loggedIn)
                return true
            when(publish){
                Publish.FINGER, Publish.XIAODI, Publish.LEP -> {
                    var login = Intent(this,LelLoginActivity::class.java)
                    startActivity(login)
                }
                else -> {}
            }
        return false
}

/**
 * Same login test as checkAndToLogin, with no navigation.
 */
fun Context.checkLogin(): Boolean {
    return MyApplication.instance.pUserToken.length!=0&& MyApplication.instance.pUserInfo!=null
}

/**
 * Fragment variants delegate through mContext.
 */
fun BasisFragment.checkAndToLogin() :Boolean = mContext.checkAndToLogin()

fun BasisFragment.checkLogin() :Boolean = mContext.checkLogin()

/**
 * Same flow as checkAndToLogin, but the login intent carries refreshUserInfoAtLogin = true.
 */
fun Context.checkAndToLoginWithRefreshEvent(): Boolean {
    var loggedIn=MyApplication.instance.pUserToken.length!=0&& MyApplication.instance.pUserInfo!=null
    if(loggedIn)
        return true
    when(publish){
        Publish.FINGER, Publish.XIAODI, Publish.LEP -> {
            var login = Intent(this,LelLoginActivity::class.java)
            login.putExtra("refreshUserInfoAtLogin",true)
            startActivity(login)

        }
        else -> {}
    }
    return false
}

fun BasisFragment.checkAndToLoginWithRefreshEvent() :Boolean = mContext.checkAndToLoginWithRefreshEvent()

/**
 * Masks out the screen-size bits; LARGE and XLARGE both compare at or above
 * SCREENLAYOUT_SIZE_LARGE, so both count as tablets.
 */
fun Context.checkTablet(): Boolean = (this.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * Reads the fragment's own resources rather than mContext.
 */
fun BasisFragment.checkTablet(): Boolean = (this.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * Below API 23 every permission counts as granted. Otherwise it returns false at the first one not
 * granted to the application context; an empty array gives true.
 */
private fun checkPermission(permissionList: Array<String>): Boolean {
    for (permission in permissionList)
        if (!((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (MyApplication.instance.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)))
            return false
    return true
}

/**
 * Matching is case-sensitive; unknown codes such as "usd" fall back to HKD, as does the default
 * argument.
 */
@JvmOverloads
fun getCurrencyByNumb(num:String="HKD") : EnvBase.Currency {
    return when(num){
        "AED"->EnvBase.Currency.AED
        "AUD"->EnvBase.Currency.AUD
        "BND"->EnvBase.Currency.BND
        "CAD"->EnvBase.Currency.CAD
        "CNY"->EnvBase.Currency.CNY
        "EUR"->EnvBase.Currency.EUR
        "GBP"->EnvBase.Currency.GBP
        "HKD"->EnvBase.Currency.HKD
        "IDR"->EnvBase.Currency.IDR
        "INR"->EnvBase.Currency.INR
        "JPY"->EnvBase.Currency.JPY
        "KRW"->EnvBase.Currency.KRW
        "MOP"->EnvBase.Currency.MOP
        "MYR"->EnvBase.Currency.MYR
        "NZD"->EnvBase.Currency.NZD
        "PHP"->EnvBase.Currency.PHP
        "RMB"->EnvBase.Currency.RMB
        "SAR"->EnvBase.Currency.SAR
        "SGD"->EnvBase.Currency.SGD
        "THB"->EnvBase.Currency.THB
        "TWD"->EnvBase.Currency.TWD
        "USD"->EnvBase.Currency.USD
        "VND"->EnvBase.Currency.VND
        else -> EnvBase.Currency.HKD
    }
}

/**
 * Channels 13 to 17 map to payment method names; any other channel falls back to ALIPAYHKONL, the
 * same as 13.
 */
@JvmOverloads
fun getPayMethodByChannel(channel:Int=13) :String {

    return when(channel){
        13 ->  "ALIPAYHKONL"
        14 -> "WECHATONL"
        15 -> "UPOP"
        16 -> "FPS"
        17 -> "OCTOPUS"
        else -> "ALIPAYHKONL"
    }
}

/**
 * Channels 13 to 17 use PRODUCTION and every other channel uses SANDBOX, so channel 12 gets
 * ALIPAYHKONL from getPayMethodByChannel but a SANDBOX environment here.
 */
@JvmOverloads
fun getPayEnvTypeByChannel(channel:Int=13): EnvBase.EnvType {
    return when (channel) {
        13 -> EnvBase.EnvType.PRODUCTION
        14 -> EnvBase.EnvType.PRODUCTION
        15 ->EnvBase.EnvType.PRODUCTION
        16 -> EnvBase.EnvType.PRODUCTION
        17 ->EnvBase.EnvType.PRODUCTION
        else -> EnvBase.EnvType.SANDBOX
    }
}
