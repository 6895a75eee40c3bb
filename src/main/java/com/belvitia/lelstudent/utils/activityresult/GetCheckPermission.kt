package com.belvitia.lelstudent.utils.activityresult

import androidx.appcompat.app.AppCompatActivity
import com.belvitia.lelstudent.utils.PermissionInfo
import com.belvitia.lelstudent.utils.getPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Callback form of PermissionUtil's getPermission for Java and non-suspending callers: asks for the
 * permissions (with the explain-and-retry dialog) and hands the outcome to the listeners on the main
 * thread. With isClose the activity is finished when they are refused.
 */
class GetCheckPermission() {

    interface OnPermissionCheckListener {
        fun onPermissionCheck(info: PermissionInfo)
    }

    interface PermissionCallBack {
        fun onResult(result: PermissionInfo)
    }

    private var checkListener: OnPermissionCheckListener? = null
    private var callBack: PermissionCallBack? = null

    constructor(listener: OnPermissionCheckListener) : this() {
        checkListener = listener
    }

    fun setListener(listener: PermissionCallBack) {
        callBack = listener
    }

    fun checkPermission(activity: AppCompatActivity, isClose: Boolean, vararg permissions: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val info = activity.getPermission(isClose, *permissions)
            checkListener?.onPermissionCheck(info)
            callBack?.onResult(info)
        }
    }
}
