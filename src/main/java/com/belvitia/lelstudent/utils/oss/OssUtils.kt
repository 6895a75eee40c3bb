/*
 * Declares only the listener contract for OSS put-object uploads.
 */
package com.belvitia.lelstudent.utils.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * A Kotlin object used here purely as a namespace for the nested interface.
 */
object OssUtils {
    /** Outcome of one OSS upload (handed on by UploadImageCallback). */
    interface UploadResultListener {
        fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?)
        /**
         * Both exception parameters are nullable, so a handler checks each one before use.
         */
        fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?)
    }
}
