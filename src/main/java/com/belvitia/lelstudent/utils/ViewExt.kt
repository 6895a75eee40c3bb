/*
 * Kotlin extensions that change a view's margins, two of them paired with a top-level function
 * that Java calls by its @JvmName; each setter does nothing when the layout params are not
 * MarginLayoutParams.
 */
package com.belvitia.lelstudent.utils

import android.view.View
import android.view.ViewGroup

private val View.margins: ViewGroup.MarginLayoutParams?
    get() = layoutParams as? ViewGroup.MarginLayoutParams

/** Sets the start/top/end/bottom margins (bottom kept when left out) and re-lays the view out. */
fun View.setMargins(start: Int, top: Int, end: Int, bottom: Int = margins?.bottomMargin ?: 0) {
    val lp = margins ?: return
    lp.marginStart = start
    lp.topMargin = top
    lp.marginEnd = end
    lp.bottomMargin = bottom
    // Assigning layoutParams back is what makes the view ask for a new layout; changing the fields
    // alone would not.
    layoutParams = lp
}

/**
 * The JvmName keeps this from clashing with the extension above, which also compiles to a static
 * setMargins(View, int, int, int, int) in the same file class.
 */
@JvmName("setMarginsOf")
fun setMargins(view: View, start: Int, top: Int, end: Int, bottom: Int = view.margins?.bottomMargin ?: 0) =
    view.setMargins(start, top, end, bottom)

fun View.setMarginStart(start: Int) {
    val lp = margins ?: return
    lp.marginStart = start
    layoutParams = lp
}

@JvmName("setMarginStartOf")
fun setMarginStart(view: View, start: Int) = view.setMarginStart(start)

fun View.setMarginEnd(end: Int) {
    val lp = margins ?: return
    lp.marginEnd = end
    layoutParams = lp
}

fun View.setMarginBottom(bottom: Int) {
    val lp = margins ?: return
    lp.bottomMargin = bottom
    layoutParams = lp
}
