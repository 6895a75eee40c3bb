/*
 * Mutable per-page data for a picture book.
 */
package com.belvitia.lelstudent.entity.online

import android.view.View
import com.belvitia.lelstudent.entity.lep.PBDetailChild

/**
 * 绘本的一页：图片、对应字幕序号 (lyrPositions "3,4,5")、时间段、文本与可录音句子
 */
class PBDetailInfo {
    var imgName: String? = null
    var lyrPositions: String? = null
    var orderList: List<String>? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var words: String? = null
    var recordList: List<PBDetailChild>? = null
    var childLists: List<StoryChildList>? = null
    var recordLoaclPath: String? = null
    /**
     * Marks the field transient, so serializers that skip transient fields leave the live View
     * out.
     */
    @Transient
    var view: View? = null
}
