/*
 * Top-level extension functions that give Java callers get-prefixed methods for Kotlin properties
 * of LepMainFragment and two LEP pojos. Each function simply returns its property. Java calls them
 * as static methods that take the receiver as their first argument. From Kotlin, the member
 * property takes precedence.
 */
package com.belvitia.lelstudent.fragment.lep

import android.widget.ImageView
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lep.LepMainLearnRecommendPojo

/* Java getter forms this package's fragments call on Kotlin properties. */

fun LepMainFragment.getImgScan(): ImageView? = imgScan

/**
 * Returns the property unchanged, so its type and nullability carry over to Java.
 */
fun LepMainLearnClubPlusPojo.getTagId() = tagId

/**
 * Nine forwarders for the recommend pojo. A Java caller needing another property needs another
 * line here.
 */
fun LepMainLearnRecommendPojo.getTagId() = tagId
fun LepMainLearnRecommendPojo.getBookInfo() = bookInfo
fun LepMainLearnRecommendPojo.getLessonCode() = lessonCode
fun LepMainLearnRecommendPojo.getVideoUrl() = videoUrl
fun LepMainLearnRecommendPojo.getTitle() = title
fun LepMainLearnRecommendPojo.getBookId() = bookId
fun LepMainLearnRecommendPojo.getModuleCode() = moduleCode
fun LepMainLearnRecommendPojo.getAudioUrl() = audioUrl
fun LepMainLearnRecommendPojo.getRotations() = rotations
