package com.belvitia.lelstudent.utils.coroutine

import com.belvitia.lelstudent.utils.LogUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** Main-thread scope whose failing coroutines are logged instead of crashing the app; one failure does not cancel the others. */
class MainCoroutineExceptionScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, e -> LogUtil.e("MainCoroutineExceptionScope", android.util.Log.getStackTraceString(e)) }
}
