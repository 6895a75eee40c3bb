package com.belvitia.lelstudent.utils

/** The app flavours; which one this build is comes from getPublish() (PublishUtil.kt). */
enum class Publish { FINGER, XIAODI, LEP }

/** This build's flavour. */
val publish: Publish get() = getPublish()
