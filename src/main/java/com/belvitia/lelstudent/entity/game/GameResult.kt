package com.belvitia.lelstudent.entity.game

/**
 * 游戏成绩
 */
data class GameResult(var gameType: Int = 0)
