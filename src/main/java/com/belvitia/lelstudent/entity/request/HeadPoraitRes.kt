/*
 * A response holder: a nullable list whose entries each carry only an image URL.
 */
package com.belvitia.lelstudent.entity.request

/**
 * 可选头像列表 (GET_HEAD_PORTAIT)
 */
data class HeadPoraitRes(var headPoraitList: List<HeadPorait>? = null) {
    data class HeadPorait(var imageUrl: String? = null)
}
