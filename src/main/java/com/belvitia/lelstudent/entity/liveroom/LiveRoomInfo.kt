package com.belvitia.lelstudent.entity.liveroom

/**
 * 直播间状态：-1 未开始，1 直播中，2 已结束
 */
data class LiveRoomInfo(var liveStatus: Int = 0)
