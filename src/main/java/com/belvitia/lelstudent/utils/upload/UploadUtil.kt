/*
 * Sends one learning record to the GET_UPLOADLEARN endpoint through the shared lelCommonRequest,
 * with an UploadLearnCallback handling the reply.
 */
package com.belvitia.lelstudent.utils.upload

import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.lelConsts

class UploadUtil : LifeTimeRecord() {
    @JvmOverloads
    fun upLoad(studyType: Int, bookId: Long? = 0, moduleCode: String? = null, templateCode: String? = null,
               audioScore: Double? = null, studyStartTime: Long? = createTime,
               studyEndTime: Long? = (System.currentTimeMillis()), tagId: String? = null) {
        val url = lelConsts.GET_UPLOADLEARN
        lelCommonRequest.getInstance()
                .addParameters("studyType", studyType,
                        "bookId", if (bookId == 0L || bookId == -1L) null else bookId,
                        "moduleCode", moduleCode,
                        "templateCode", templateCode,
                        "audioScore", audioScore,
                        "studyEndTime", studyEndTime,
                        "studyStartTime", studyStartTime, "tagId", tagId
                ).startRequest(url, "", UploadLearnCallback())
    }
}
