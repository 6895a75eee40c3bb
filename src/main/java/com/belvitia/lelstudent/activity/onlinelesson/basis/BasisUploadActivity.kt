/*
 * A base activity that times a learning session and uploads it. setActivity reads the "moduleCode"
 * and "moduleInfo" extras, copies the book, module code and template code, and stamps learnStar in
 * milliseconds. onDestroy stamps learnEnd and sends a type 1 upload. UploadLearn is built lazily
 * on first use.
 */
package com.belvitia.lelstudent.activity.onlinelesson.basis

import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.ModuleInfo
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.UploadLearn

abstract class BasisUploadActivity : BasisActivity() {

    var learnStar: String? = null
    var learnEnd: String? = null

    var queryTemplateOut: QueryTemplateOut? = null
    var queryDataOut: ModuleInfo? = null

    var book: MyBook? = null
    var modeCode: String? = null
    var templateCode: String? = null

    val uploadLearn by lazy { UploadLearn(createRequest(this), this) }

    override fun setActivity() {
        val moduleCode = intent.getSerializableExtra("moduleCode") as QueryTemplateOut?
        if (moduleCode != null) {
            queryTemplateOut = moduleCode
            queryDataOut = intent.getSerializableExtra("moduleInfo") as ModuleInfo?
            if (queryTemplateOut != null) {
                book = queryTemplateOut!!.book
                modeCode = queryTemplateOut!!.moduleCode
                templateCode = queryTemplateOut!!.templateCode
            } else if (queryDataOut != null){
                book = queryDataOut!!.book
                modeCode = queryDataOut!!.pageOut.moduleCode
                templateCode = queryDataOut!!.pageOut.templateCode
            }
            // learnStar is set only when the "moduleCode" extra is present; otherwise it stays
            // null.
            this.learnStar = System.currentTimeMillis().toString()
        }

    }

    /**
     * Type 1 sends the start and end times with a score of 0. Any other type sends empty times and
     * the given score. A missing book sends bookId 0.
     */
    fun UpLoadLearnByTyple(uploadTyple: Int, score: Int) {
        if (uploadTyple == 1) {
            uploadLearn.UplaodInfo(book?.bookId ?: 0L, this.modeCode, this.learnEnd, this.learnStar, uploadTyple, this.templateCode, 0)
        } else {
            uploadLearn.UplaodInfo(book?.bookId ?: 0L, this.modeCode, "", "", uploadTyple, this.templateCode, score)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // learnEnd must be stamped before the upload so that the type 1 record carries both times.
        this.learnEnd = System.currentTimeMillis().toString()
        this.UpLoadLearnByTyple(1, 0)
    }
}
