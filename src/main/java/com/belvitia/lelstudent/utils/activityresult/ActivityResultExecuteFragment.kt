/*
 * Launches an intent on a caller's behalf and routes its result back: startActivityForResult parks
 * the emitter under its request code in the shared resultHolder, and onActivityResult takes it out
 * and reports OK, canceled or any other code to it.
 */
package com.belvitia.lelstudent.utils.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

internal class ActivityResultExecuteFragment : Fragment() {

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
        // Removing the entry first means each code is answered at most once, and results for
        // unknown codes are ignored.
        resultHolder.remove(requestCode)?.let {
            it.onBefore()
            when(resultCode){
                Activity.RESULT_OK -> it.onSuccess(data?:Intent())
                Activity.RESULT_CANCELED -> it.onCanceled()
                else -> it.onDefined(resultCode, data)
            }
        }
    }

}
