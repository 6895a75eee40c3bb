/*
 * Listen and choose (template T010): each question plays its audio and shows its picture among up
 * to two pictures of the other questions; the right picture moves on to the next question, a wrong
 * one fades out. Intro, timer, counter and result panel come from BasisGameActivity.
 */
package com.belvitia.lelstudent.activity.onlinelesson

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.onlinelesson.basis.BasisGameActivity
import com.belvitia.lelstudent.entity.online.TemplateOutList
import com.bumptech.glide.Glide

class ListenChoiceActivity : BasisGameActivity() {

    private lateinit var llChoice: LinearLayout

    override fun setlayoutResID(): Int = R.layout.activity_listen_choice

    override fun setGameActivity() {
        findViewById<TextView>(R.id.tv_game_title).text = queryTemplateOut.queryTempTitle
        llChoice = findViewById(R.id.ll_listen_choice)
    }

    override fun onGameShow(pojo: TemplateOutList, list: List<TemplateOutList>, index: Int) {
        showGameNumber(list.size)
        llChoice.removeAllViews()
        val others = list.filter { it !== pojo && !it.imgUrl.isNullOrBlank() }.shuffled().take(2)
        (others + pojo).shuffled().forEach { item ->
            val picture = ImageView(this)
            Glide.with(this).load(item.imgUrl).into(picture)
            picture.tag = item
            picture.setOnClickListener(this)
            llChoice.addView(picture, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        playMedia(pojo.audioUrl ?: "")
    }

    override fun onClick(v: View, viewId: Int) {
        val item = v.tag as? TemplateOutList ?: return
        if (item === queryTemplateOut.list[questionIndex]) {
            for (i in 0 until llChoice.childCount) llChoice.getChildAt(i).isEnabled = false
            changeGameData()
        } else {
            v.alpha = 0.3f
            v.isEnabled = false
        }
    }
}
