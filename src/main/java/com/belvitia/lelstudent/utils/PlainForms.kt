package com.belvitia.lelstudent.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.belvitia.lelstudent.entity.lep.MyCouponOutList
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.OnPermissionListener
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground
import java.util.Date

/*
 * Plain forms of this package's extension functions, for the Kotlin callers that pass the receiver
 * as the first argument (e.g. `createRequest(this)`, `toast(ctx, msg)`); each hands on to the extension.
 */

fun createRequest(context: Context): lelCommonRequest =
    if (context is Activity) context.createRequest() else lelCommonRequest.getInstance().also { it.tag = null }

fun createRequest(fragment: BasisFragment): lelCommonRequest = fragment.createRequest()

@Suppress("DEPRECATION")
fun checkAndToLogin(context: Context): Boolean = context.checkAndToLogin()

@Suppress("DEPRECATION")
fun checkAndToLogin(fragment: BasisFragment): Boolean = fragment.checkAndToLogin()

fun getMainActivityIntent(context: Context): Intent = context.getMainActivityIntent()

fun toast(context: Context, message: String) = context.toast(message)

fun px(context: Context, @DimenRes id: Int): Int = context.px(id)

fun showVipDialog(context: Context) = context.showVipDialog()

fun isShowDialog(activity: Activity, permissionList: Array<String>, content: String, callback: OnPermissionListener? = null) =
    activity.isShowDialog(permissionList, content, callback)

fun addRandomBgAudio(activity: AppCompatActivity): AudioPlayBackground = activity.addRandomBgAudio()

fun addRandomBgAudio(activity: AppCompatActivity, audios: Array<String>): AudioPlayBackground = activity.addRandomBgAudio(audios)

suspend fun getPermission(activity: AppCompatActivity, isClose: Boolean, vararg permissions: String): PermissionInfo =
    activity.getPermission(isClose, *permissions)

@JvmName("getPermissionArray")
suspend fun getPermission(activity: AppCompatActivity, isClose: Boolean, permissions: Array<out String>): PermissionInfo =
    activity.getPermission(isClose, *permissions)

/** Without isClose the activity is closed when the permissions are refused, as in the extension's array form. */
suspend fun getPermission(activity: AppCompatActivity, vararg permissions: String): PermissionInfo =
    activity.getPermission(permissions)

@JvmName("getPermissionAllArray")
suspend fun getPermission(activity: AppCompatActivity, permissions: Array<out String>): PermissionInfo =
    activity.getPermission(permissions)

fun intoUsed(activity: AppCompatActivity, couponItem: MyCouponOutList, isCloseActivity: Boolean = true) =
    activity.intoUsed(couponItem, isCloseActivity)

fun isNotNullOrBlank(text: CharSequence?): Boolean = text.isNotNullOrBlank()

fun toDate(text: String, format: String = "yyyyMMdd"): Date? = text.toDate(format)

fun toDateString(time: Long, format: String = "yyyy-MM-dd"): String = time.toDateString(format)

fun toDateLong(text: String, format: String = "yyyy-MM-dd HH:mm:ss"): Long = text.toDateLong(format)

/** setHorizontalManager with only the animator flag given (the context is the view's own). */
fun RecyclerView.setHorizontalManager(animator: Boolean): LinearLayoutManager = setHorizontalManager(context, animator)

/** setGridManager with the column count named lineCount (the context is the view's own). */
fun RecyclerView.setGridManager(lineCount: Int): GridLayoutManager = setGridManager(context, lineCount)

/** setStaggeredGrid with isLine: true lays the spans out as horizontal lines, false (the default form) as vertical columns. */
fun RecyclerView.setStaggeredGrid(spanCount: Int, isLine: Boolean): StaggeredGridLayoutManager =
    setStaggeredGrid(spanCount, if (isLine) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL)
