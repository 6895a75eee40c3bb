/*
 * Mutable holder for one cell's views, screen location and X/Y animators. Every field starts null
 * until the game fills it.
 */
package com.belvitia.lelstudent.entity.online

import android.animation.ObjectAnimator
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * 捉迷藏中一个格子的视图、位置与动画
 */
class HideSeeAnim {
    var relaMove: RelativeLayout? = null
    var textViewMove: TextView? = null
    var lavAnim: LottieAnimationView? = null
    var location: IntArray? = null
    var objectAnimatorX: ObjectAnimator? = null
    var objectAnimatorY: ObjectAnimator? = null
}
