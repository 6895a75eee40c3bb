/*
 * Forwards the outcome of an OSS object upload to an optional app listener and logs it first. On
 * failure it also prints the client exception's stack trace and, when the service reports an
 * error, logs its error code, request id, host id and raw message. The same request and exceptions
 * then go to the listener unchanged.
 */
package com.belvitia.lelstudent.utils.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.belvitia.lelstudent.utils.LogUtil

class UploadImageCallback(private val uploadResultListener: OssUtils.UploadResultListener?) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        LogUtil.e(this.javaClass.simpleName, "上传成功")
        uploadResultListener?.onSuccess(request, result)
    }

    override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
        LogUtil.e(this.javaClass.simpleName, "上传失败")
        // Only the client-side exception gets a stack trace; a service exception is logged field
        // by field below instead.
        clientExcepion?.printStackTrace()
        // 服务异常
        if (serviceException != null) {
            // 服务异常
            LogUtil.e("ErrorCode", serviceException.errorCode)
            LogUtil.e("RequestId", serviceException.requestId)
            LogUtil.e("HostId", serviceException.hostId)
            LogUtil.e("RawMessage", serviceException.rawMessage)
        }
        // The listener is called even when both exceptions are null, and nothing happens here if
        // no listener was given.
        uploadResultListener?.onFailure(request, clientExcepion, serviceException)
    }

}
