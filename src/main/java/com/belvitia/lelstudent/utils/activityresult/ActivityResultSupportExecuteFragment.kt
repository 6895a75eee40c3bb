/*
 * Support-library host used by the startActivityForResult extensions: each request's emitter is
 * stored in resultHolder under its request code before the intent is launched, and the matching
 * result is looked up, removed and dispatched when it arrives.
 */
package com.belvitia.lelstudent.utils.activityresult

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

internal class ActivityResultSupportExecuteFragment : Fragment() {

    init {
        retainInstance = true
    }

    internal fun startActivityForResult(requestCode: Int, intent: Intent, options: Bundle? = null): ActivityResultObservable<Intent> {
        return ActivityResultObservable.create {
            resultHolder[requestCode] = it
            startActivityForResult(intent, requestCode, options)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultHolder.remove(requestCode)?.let {
            it.onBefore()
            when(resultCode){
                // A null data Intent on RESULT_OK becomes an empty Intent, so onSuccess never
                // receives null, while other codes pass data through unchanged.
                AppCompatActivity.RESULT_OK -> it.onSuccess(data?:Intent())
                AppCompatActivity.RESULT_CANCELED -> it.onCanceled()
                else -> it.onDefined(resultCode, data)
            }
        }
    }

}
