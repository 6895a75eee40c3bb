/*
 * Serializable question model that carries every per-template payload side by side; a question
 * fills the fields its template uses and leaves the others at their defaults. Answer,
 * VoiceQuestionVo and VoiceQuestion are Serializable as well. Java serialization needs every
 * non-null object reachable from a Question to be Serializable, which includes FillBlankQ, the
 * apiQuestion items and whatever objects sit in wordlist.
 */
package com.belvitia.lelstudent.entity.lesson

import com.belvitia.lelstudent.entity.FillBlankQ
import java.io.Serializable

/**
 * 题目（QuestionOutList 的一项）；questionTemplate 决定用哪个题型页面
 */
data class Question(
    var id: String? = null,
    var questionTemplate: String? = null,
    var questionNum: String? = null,
    var questionType: String? = null,
    var questionTitle: String? = null,
    var questionText: String? = null,
    var imageUrl: String? = null,
    var audioUrl: String? = null,
    var exampleImage: String? = null,       // 示例动图
    var phoneme: String? = null,            // 音素评测
    var wrongAnswer: String? = null,        // 错题集中的作答
    var isFirstAudio: Boolean = false,      // 进入页面即播放题目音频
    var playLimit: Int = -1,                // 可播放次数，-1 不限
    var apiChoiceQuestions: List<apiQuestion>? = null,
    var completionVo: FillBlankQ? = null,
    var connectionDetailLeft: ConnectionDetail? = null,
    var connectionDetailRight: ConnectionDetail? = null,
    var answer: Answer? = null,             // 连线答案
    var answerAudioList: List<String>? = null,
    var voiceQuestionVo: VoiceQuestionVo? = null,
    var voiceQuestion: VoiceQuestion? = null,
    var apiDragChildQuestionList: List<ApiDragChildQuestion>? = null,
    var alternamte: List<Alternamte>? = null,
    var partVo: PartVo? = null
) : Serializable {

    /**
     * These are two independent lists, and nothing here checks that they have the same size, so
     * code that pairs left with right by index must handle a length mismatch.
     */
    data class Answer(var left: List<String>? = null, var right: List<String>? = null) : Serializable

    /** 语音题：题干图片/音频/文字，参考答案与答案音频 */
    data class VoiceQuestionVo(
        var imageUrl: String? = null,
        var audioUrl: String? = null,
        var voiceAnswerAudio: String? = null,
        var text: String? = null,
        var answer: String? = null
    ) : Serializable

    /** 语音评测：按单词列表评测，clearanceScore 为过关分（-1 无） */
    data class VoiceQuestion(
        var wordlist: List<Any>? = null,
        var clearanceScore: Int = -1
    ) : Serializable
}
