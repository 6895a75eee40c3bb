/*
 * Base of the Java/Kotlin screens: the loading overlay of BaseLoadingActivity, AutoSize adaptation
 * (portrait by a 375dp design width, landscape by 812dp), the chosen app language, and request
 * cancellation by requestTag when the screen goes.
 */
package com.belvitia.lelstudent.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.language.MultiLanguageUtil
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseActivity : BaseLoadingActivity(), CustomAdapt {

    lateinit var mContext: Context
    lateinit var mActivity: BaseActivity
    lateinit var mApplication: MyApplication

    @JvmField
    val requestTag: String = toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        mContext = this
        mActivity = this
        mApplication = application as MyApplication
        super.onCreate(savedInstanceState)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        lelCommonRequest.getInstance().cancelAllTag(requestTag)
    }

    override fun isBaseOnWidth(): Boolean = true

    override fun getSizeInDp(): Float =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 375f else 812f
}
