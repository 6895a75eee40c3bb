package com.belvitia.lelstudent.entity.lep

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * PET 报名记录 / 报名信息
 */
@Parcelize
data class ExamList(
    var infoId: Long? = null,
    var status: Int = 0,                   // 订单状态，5 已取消
    var surname: String? = null,
    var name: String? = null,
    var photo: String? = null,
    var candidateNumber: String? = null,   // 准考证号
    var testScore: String? = null,
    var pdfUrl: String? = null,            // 成绩单
    var examinationCityId: String? = null,
    var examinationCity: String? = null,
    var examinationCenterId: String? = null,
    var examinationCenter: String? = null,
    var examinationCenterNo: String? = null,
    var examinationSchoolId: String? = null,
    var examinationLevelId: Long? = null,
    var examinationLevel: String? = null,
    var examinationLevelEn: String? = null,
    var examinationDateId: String? = null,
    var examinationDate: String? = null,
    var writtenTestDate: String? = null,
    var resetExam: Boolean = false         // 重新报名
) : Parcelable
