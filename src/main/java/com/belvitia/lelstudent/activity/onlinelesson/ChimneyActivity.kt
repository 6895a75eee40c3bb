/*
 * Chimney game (template T049): each question plays a word and writes it, with up to two words of
 * the other questions, on chimneys; tapping the right chimney drops the present into it and moves
 * on, a wrong chimney fades out. Intro, timer, counter and result panel come from BasisGameActivity.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisGameActivity
import com.belvitia.lelstudent.entity.online.TemplateOutList

class ChimneyActivity : BasisGameActivity() {

    private lateinit var llChimneys: LinearLayout
    private lateinit var ivPresent: ImageView

    override fun setlayoutResID(): Int = R.layout.activity_chimney

    override fun setGameActivity() {
        findViewById<TextView>(R.id.tv_game_title).text = queryTemplateOut.queryTempTitle
        llChimneys = findViewById(R.id.ll_chimneys)
        ivPresent = findViewById(R.id.iv_chimney_present)
    }

    private fun wordOf(item: TemplateOutList): String = item.word?.takeIf { it.isNotBlank() } ?: item.enName.orEmpty()

    override fun onGameShow(pojo: TemplateOutList, list: List<TemplateOutList>, index: Int) {
        showGameNumber(list.size)
        ivPresent.translationX = 0f
        ivPresent.translationY = 0f
        llChimneys.removeAllViews()
        val others = list.map { wordOf(it) }.filter { it.isNotBlank() && it != wordOf(pojo) }.distinct().shuffled().take(2)
        (others + wordOf(pojo)).shuffled().forEach { word ->
            val chimney = TextView(this)
            chimney.text = word
            chimney.gravity = Gravity.CENTER
            chimney.setOnClickListener(this)
            llChimneys.addView(chimney, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        playMedia(pojo.audioUrl ?: "")
    }

    override fun onClick(v: View, viewId: Int) {
        if (v !is TextView || v.parent != llChimneys) return
        if (v.text.toString() == wordOf(queryTemplateOut.list[questionIndex])) {
            for (i in 0 until llChimneys.childCount) llChimneys.getChildAt(i).isEnabled = false
            val x = llChimneys.left + v.left + (v.width - ivPresent.width) / 2f - ivPresent.left
            val y = llChimneys.top + v.top - ivPresent.height - ivPresent.top.toFloat()
            ivPresent.animate().translationX(x).translationY(y).setDuration(400).withEndAction { changeGameData() }
        } else {
            v.alpha = 0.3f
            v.isEnabled = false
        }
    }
}
