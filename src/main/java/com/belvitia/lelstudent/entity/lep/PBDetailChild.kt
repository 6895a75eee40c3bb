package com.belvitia.lelstudent.entity.lep

import java.io.Serializable

/**
 * 绘本跟读的录音位置："n" 或 "n,m"
 */
data class PBDetailChild(var recordPosition: String? = null) : Serializable
