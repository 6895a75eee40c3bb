/*
 * Gives any AppCompatActivity or Fragment a startActivityForResult that returns an
 * ActivityResultObservable instead of needing an onActivityResult override. Each call picks a
 * request code from the pending entries in resultHolder. It then finds or adds a tagged helper
 * fragment in the activity's support FragmentManager and asks it to launch the intent, and the
 * helper later answers through the emitter stored under that code.
 */
package com.belvitia.lelstudent.utils.activityresult

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.FragmentManager

private const val FRAGMENT_TAG = "ActivityResultHelper_ActivityResultExecuteFragment_Tag"

/**
 * One map serves every host activity and both helper fragment classes, and storing a second
 * emitter under a code already in use replaces the first.
 */
internal val resultHolder = mutableMapOf<Int, ActivityResultCreateEmitter<Intent>>()

private fun getExecuteFragment(manager: FragmentManager): ActivityResultExecuteFragment {
    var fragment = manager.findFragmentByTag(FRAGMENT_TAG) as? ActivityResultExecuteFragment
    if (fragment == null) {
        fragment = ActivityResultExecuteFragment()
        if (Build.VERSION.SDK_INT >= 24) {
            manager.beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
        } else {
            manager.beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss()
            manager.executePendingTransactions()
        }
    }
    return fragment
}

private fun getSupportExecuteFragment(manager: androidx.fragment.app.FragmentManager): ActivityResultSupportExecuteFragment {
    var fragment = manager.findFragmentByTag(FRAGMENT_TAG) as? ActivityResultSupportExecuteFragment
    if (fragment == null) {
        fragment = ActivityResultSupportExecuteFragment()
        // The commit runs immediately so the helper is attached before startActivityForResult is
        // called on it, and a fragment of another class under the same tag fails the cast and is
        // replaced.
        manager.beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG)
            .commitNowAllowingStateLoss()
    }
    return fragment
}

/**
 * 使用Activity的startActivityForResult
 *
 * @param intent Intent
 * @param options Bundle?
 * @return ActivityResultObservable<Intent>
 */
fun <A:androidx.appcompat.app.AppCompatActivity> A.startActivityForResult(intent: Intent, options: Bundle? = null):ActivityResultObservable<Intent>{
    val requestCode = ActivityResultUtil.generateRequestCode(resultHolder)
    return getSupportExecuteFragment(this.supportFragmentManager).startActivityForResult(requestCode, intent, options)
}

fun <F:androidx.fragment.app.Fragment> F.startActivityForResult(intent: Intent, options: Bundle? = null):ActivityResultObservable<Intent>{
    val requestCode = ActivityResultUtil.generateRequestCode(resultHolder)
    // The fragment must be attached to an activity, because activity!! throws otherwise.
    return getSupportExecuteFragment(this.activity!!.supportFragmentManager).startActivityForResult(requestCode, intent, options)
}
