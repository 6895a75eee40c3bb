/*
 * Suspending permission requests for activities, built on a third-party callback-based permission
 * utility. A denial or rationale callback opens a non-cancelable dialog that names the first
 * denied permission. Choosing OK re-runs the whole request, and Cancel yields a failed
 * PermissionInfo. For activities that implement CustomAdapt, screen density is re-applied through
 * AutoSizeCompat around each dialog and result. With isClose set, a failed final outcome finishes
 * the activity.
 */
package com.belvitia.lelstudent.utils

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.belvitia.lelstudent.R
import com.yxp.permission.util.lib.PermissionUtil
import com.yxp.permission.util.lib.callback.PermissionResultCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

/**
 * Suspends until one outcome arrives: all permissions granted, the user cancels the tips dialog,
 * or a retried request triggered from the dialog completes.
 */
suspend fun AppCompatActivity.getPermission(
    isClose: Boolean,
    vararg outPermissions: String
): PermissionInfo {
    return suspendCancellableCoroutine { continuation ->
        PermissionUtil.getInstance().request(
            this@getPermission,
            outPermissions,
            object : PermissionResultCallBack {
                //标记 dialog是否已经显示
                var dialogOpen = false
                // Full grant reports success together with every requested permission, not just
                // the newly granted ones.
                override fun onPermissionGranted() {
                    if (this@getPermission is CustomAdapt) {
                        AutoSizeCompat.autoConvertDensity(
                            resources,
                            (this@getPermission as CustomAdapt).sizeInDp,
                            (this@getPermission as CustomAdapt).isBaseOnWidth
                        )
                    }
                    continuation.resume(PermissionInfo(true, outPermissions.toList()))
                }

                // Dialog work is launched on the main thread. dialogOpen becomes true only after
                // showTipsDialog returns, so later denial or rationale callbacks on this callback
                // object return without resuming again.
                override fun onPermissionDenied(vararg permissions: String) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (dialogOpen) return@launch
                        val permissionInfo = showTipsDialog(
                            this@getPermission,
                            isClose,
                            outPermissions,
                            permissions
                        )
                        dialogOpen = true
                        if (this@getPermission is CustomAdapt) {
                            AutoSizeCompat.autoConvertDensity(
                                resources,
                                (this@getPermission as CustomAdapt).sizeInDp,
                                (this@getPermission as CustomAdapt).isBaseOnWidth
                            )
                        }
                        // The result may come from a nested retry started by the dialog's OK
                        // button, so a success here can follow an earlier denial.
                        continuation.resume(permissionInfo)
                        if (!permissionInfo.success){
                            if (isClose){
                                this@getPermission.finish()
                            }
                        }
                    }
                }

                // Rationale callbacks follow exactly the same dialog, density and finish path as
                // denials.
                override fun onRationalShow(vararg permissions: String) {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (dialogOpen) return@launch
                        val permissionInfo = showTipsDialog(
                            this@getPermission,
                            isClose,
                            outPermissions,
                            permissions
                        )
                        dialogOpen = true
                        if (this@getPermission is CustomAdapt) {
                            AutoSizeCompat.autoConvertDensity(
                                resources,
                                (this@getPermission as CustomAdapt).sizeInDp,
                                (this@getPermission as CustomAdapt).isBaseOnWidth
                            )
                        }
                        continuation.resume(permissionInfo)
                        if (!permissionInfo.success){
                            if (isClose){
                                this@getPermission.finish()
                            }
                        }

                    }
                }

                // Intentionally empty, so partial grants do not resume the coroutine. Only the
                // no-argument grant or the dialog paths end the suspension.
                override fun onPermissionGranted(vararg permissions: String) {
                }

            })
    }
}

/**
 * Shorthand that always finishes the activity when the final result is a failure.
 */
suspend fun AppCompatActivity.getPermission(
    outPermissions: Array<out String>
): PermissionInfo {
    return getPermission(true, *outPermissions)
}

/**
 * Builds a JSON object that maps each of the four supported permission names to its localized
 * display string. getDialogMessage uses it as a lookup table.
 */
private fun permissionNameJson(context: Context): String {
    return "{\"${Manifest.permission.CAMERA}\":\"${context.getString(R.string.permission_camera)}\"," +
            "\"${Manifest.permission.RECORD_AUDIO}\":\"${context.getString(R.string.permission_record_audio)}\"," +
            "\"${Manifest.permission.READ_EXTERNAL_STORAGE}\":\"${context.getString(R.string.permission_read_external_storage)}\"," +
            "\"${Manifest.permission.WRITE_EXTERNAL_STORAGE}\":\"${context.getString(R.string.permission_write_external_storage)}\",}"
}

/**
 * Suspends until the user taps a button. setCancelable(false) leaves Cancel and OK as the only
 * ways to resume.
 */
private suspend fun showTipsDialog(
    activity: AppCompatActivity,
    isClose: Boolean,
    outPermissions: Array<out String>,
    deniedPermissions: Array<out String>
): PermissionInfo = suspendCancellableCoroutine { continuation ->
    if (activity is CustomAdapt) {
        AutoSizeCompat.autoConvertDensity(
            activity.resources,
            (activity as CustomAdapt).sizeInDp,
            (activity as CustomAdapt).isBaseOnWidth
        )
    }
    //显示dialog
    AlertDialog.Builder(activity)
        .setTitle(activity.getString(R.string.main_dialog_title))
        .setCancelable(false)
        .setMessage(getDialogMessage(activity,deniedPermissions))
        .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
            // Cancel reports failure with only the denied permissions, not the full requested
            // list.
            continuation.resume(PermissionInfo(false, deniedPermissions.toList()))
        }
        .setPositiveButton(activity.getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            //重新申请权限
            GlobalScope.launch(Dispatchers.Main) {
                // OK restarts getPermission with the original permissions and the same isClose
                // flag. This can show the dialog again, so the user may loop until they grant or
                // cancel.
                continuation.resume(activity.getPermission(isClose, *outPermissions))
            }
        }
        .show()
}

/**
 * With no denied permissions the template is returned unchanged. Otherwise the placeholder text is
 * replaced with the display name of the first denied permission only.
 */
private fun getDialogMessage(context: Context,deniedPermissions: Array<out String>): String {
    val main_dialog_msg = context.getString(R.string.main_dialog_msg)
    if (deniedPermissions.isEmpty()) return main_dialog_msg
    return main_dialog_msg.replace(
        context.getString(R.string.replace_permission_string),
        JSON.parseObject(permissionNameJson(context)).getString(deniedPermissions[0])
    )
}
