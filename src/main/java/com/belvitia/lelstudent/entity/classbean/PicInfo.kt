package com.belvitia.lelstudent.entity.classbean

/**
 * 班级图片预览
 */
class PicInfo(var imglist: Array<String>? = null)
