/*
 * Pairs the current and best game records; each record is a student name and a time string.
 */
package com.belvitia.lelstudent.entity.game

/**
 * 游戏排行：本次成绩与最好成绩
 */
data class GameBallCompInfo(
    var thisRecord: Record? = null,
    var bestRecord: Record? = null
) {
    data class Record(
        var studentName: String? = null,
        var useTime: String? = null    // 用时（秒）
    )
}
