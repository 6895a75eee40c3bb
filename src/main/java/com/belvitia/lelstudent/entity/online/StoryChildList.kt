/*
 * A data class, so only the constructor properties take part in equals, hashCode, copy and the
 * componentN functions. The properties declared in the body are left out of all of them.
 */
package com.belvitia.lelstudent.entity.online

import android.text.SpannableString
import com.belvitia.lelstudent.entity.spark.SelectInterface
import java.io.Serializable

/**
 * 配音/磨耳朵的一句：起止毫秒、中英文、录音与评分（score -1 为未评）、录音/播放状态；磨耳朵用 audioUrl、lyricUrl、order。
 * 解构顺序为调用方所用：component3 为 endSecond，component4 为 startSecond，component11 为 voicePath
 */
data class StoryChildList(
    var enName: String? = null,
    var cnName: String? = null,
    var endSecond: Int = 0,
    var startSecond: Int = 0,
    var indexSecond: Int = 0,
    var score: Int = -1,
    var precise: Int = 0,
    var fluent: Int = 0,
    var comp: Int = 0,
    var voiceTime: Int = 0,
    var voicePath: String? = null,
    var playVoice: Boolean = false,
    var playVoiceProgress: Int = 0,
    var isChoiced: Boolean = false,
    var isPlay: Boolean = false,
    var order: Int = -1,
    var audioUrl: String? = null,
    var lyricUrl: String? = null,
    override var selected: Boolean = false
) : Serializable, SelectInterface {
    /**
     * Read-only alias that returns playVoice.
     */
    val isPlayVoice: Boolean get() = playVoice

    /**
     * Declared in the body, so originVoiceUrl and recording are ignored by equals and are not
     * carried over by copy.
     */
    var originVoiceUrl: String? = null
    var recording: Boolean = false

    /**
     * Transient, so Java serialization skips the styled text and it comes back null after a round
     * trip.
     */
    @Transient
    var spannableString: SpannableString? = null
}
