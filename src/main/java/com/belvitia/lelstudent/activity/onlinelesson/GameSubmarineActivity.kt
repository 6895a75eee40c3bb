/*
 * Submarine game (template T048): each question plays a word and shows it, with up to two words of
 * the other questions, on bubbles; tapping the right bubble sends the submarine to it and moves on,
 * a wrong bubble fades out. Intro, timer, counter and result panel come from BasisGameActivity.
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

class GameSubmarineActivity : BasisGameActivity() {

    private lateinit var llBubbles: LinearLayout
    private lateinit var ivSubmarine: ImageView

    override fun setlayoutResID(): Int = R.layout.activity_game_submarine

    override fun setGameActivity() {
        findViewById<TextView>(R.id.tv_game_title).text = queryTemplateOut.queryTempTitle
        llBubbles = findViewById(R.id.ll_submarine_bubbles)
        ivSubmarine = findViewById(R.id.iv_submarine)
    }

    private fun wordOf(item: TemplateOutList): String = item.word?.takeIf { it.isNotBlank() } ?: item.enName.orEmpty()

    override fun onGameShow(pojo: TemplateOutList, list: List<TemplateOutList>, index: Int) {
        showGameNumber(list.size)
        ivSubmarine.translationX = 0f
        llBubbles.removeAllViews()
        val others = list.map { wordOf(it) }.filter { it.isNotBlank() && it != wordOf(pojo) }.distinct().shuffled().take(2)
        (others + wordOf(pojo)).shuffled().forEach { word ->
            val bubble = TextView(this)
            bubble.text = word
            bubble.gravity = Gravity.CENTER
            bubble.setOnClickListener(this)
            llBubbles.addView(bubble, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        playMedia(pojo.audioUrl ?: "")
    }

    override fun onClick(v: View, viewId: Int) {
        if (v !is TextView || v.parent != llBubbles) return
        if (v.text.toString() == wordOf(queryTemplateOut.list[questionIndex])) {
            for (i in 0 until llBubbles.childCount) llBubbles.getChildAt(i).isEnabled = false
            val target = llBubbles.left + v.left + (v.width - ivSubmarine.width) / 2f - ivSubmarine.left
            ivSubmarine.animate().translationX(target).setDuration(400).withEndAction { changeGameData() }
        } else {
            v.alpha = 0.3f
            v.isEnabled = false
        }
    }
}
