/*
 * Groups a child type that holds an image name and its chosen flag.
 */
package com.belvitia.lelstudent.entity.online

/**
 * 找一找游戏资源
 */
class FindGameRes {
    class FindGameChildRes(var imageName: String? = null, var isChoice: Boolean = false)
}
