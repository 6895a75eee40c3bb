/*
 * Spark practice. Extra "TemplateOutData" is a list of either Questions (the after-class exercise
 * of a vocabulary book) or SparkModuleTemplateListPojo items (a syntax lesson), plus "bookId" and
 * "moduleCode" for the learning record. Questions become answer pages in a swipe-locked pager;
 * past the last page the answers are scored and the right/wrong counts and the wrong answers shown.
 * Template items are shown one by one as cards (picture, English, meaning); a tap plays the item's
 * audio, or opens its video.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.SystemClock
import android.text.Html
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.fragmentAdapter
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils
import com.belvitia.lelstudent.entity.lesson.Question
import com.belvitia.lelstudent.entity.spark.SparkModuleTemplateListPojo
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment
import com.belvitia.lelstudent.utils.toast
import com.belvitia.lelstudent.utils.upload.createUploadUtil
import com.belvitia.lelstudent.view.NoScrollViewPage
import com.belvitia.lelstudent.view.dialog.CommomDialogText
import com.bumptech.glide.Glide

class SparkPraticeActivity : BasisActivity() {

    /**
     * Filled in step with pages, so page i answers questions[i]; both lists go to the pager
     * adapter together.
     */
    private val questions = ArrayList<Question>()
    private val pages = ArrayList<BaseFragment>()
    /**
     * Cards are shown only when no question page was built, because count() and show() prefer
     * pages.
     */
    private val cards = ArrayList<SparkModuleTemplateListPojo>()
    /**
     * Index now shown, into pages in question mode or into cards otherwise.
     */
    private var position = 0
    private var bookId: Long = 0
    private var moduleCode: String? = null
    private var player: MediaPlayer? = null
    private val uploadUtil = createUploadUtil(this)

    private val pager by lazy { findViewById<NoScrollViewPage>(R.id.nsvpSparkPraContain) }

    override fun setlayoutResID(): Int = R.layout.activity_spark_pratice

    override fun setActivity() {
        bookId = intent.getLongExtra("bookId", 0)
        moduleCode = intent.getStringExtra("moduleCode")
        // A missing extra gives an empty loop, and elements of any other type are skipped.
        for (item in (intent.getSerializableExtra("TemplateOutData") as? List<*>).orEmpty()) {
            if (item is Question) {
                // A question whose template yields no fragment is skipped entirely, so it neither
                // gets a page nor counts toward the score.
                val page = FragmentChoseUtils.getPicsFragment(item.questionTemplate) ?: continue
                // questions is still empty here only for the first kept question, so at most that
                // one is marked isFirstAudio, and only if it has an audio URL.
                if (questions.isEmpty() && !item.audioUrl.isNullOrEmpty()) item.isFirstAudio = true
                pages.add(page)
                questions.add(item)
            } else if (item is SparkModuleTemplateListPojo) {
                // Each card gets the book and module before show() calls its upLoad.
                item.setUploadData(bookId, moduleCode)
                cards.add(item)
            }
        }
        if (pages.isEmpty() && cards.isEmpty()) {
            toast(getString(R.string.msg_no_pratice))
            finish()
            return
        }
        for (id in intArrayOf(R.id.ivSparkPraBack, R.id.ivSparkPraLast, R.id.ivSparkPraNext, R.id.ivSparkPraResultClose,
                R.id.tvPraResultClose, R.id.llSparkPraCard, R.id.rlSparkPraResult)) findViewById<View>(id).setOnClickListener(this)
        findViewById<Chronometer>(R.id.ctSparkPraTime).apply { base = SystemClock.elapsedRealtime(); start() }
        if (pages.isNotEmpty()) {
            // Swiping is off; pages change only through the previous and next buttons.
            pager.setNoScroll(true)
            // Keeping every page alive keeps the answers on each fragment until submit reads
            // page.detail.
            pager.offscreenPageLimit = pages.size
            pager.adapter = fragmentAdapter(supportFragmentManager, pages, questions)
        } else {
            pager.visibility = View.GONE
            findViewById<View>(R.id.llSparkPraCard).visibility = View.VISIBLE
        }
        show(0)
    }

    private fun count() = if (pages.isNotEmpty()) pages.size else cards.size

    private fun show(index: Int) {
        position = index
        // For example, index 0 of 5 items reads "1/5".
        findViewById<TextView>(R.id.tvSparkPraNumber).text = "${index + 1}/${count()}"
        if (pages.isNotEmpty()) {
            pager.setCurrentItem(index, true)
            return
        }
        stopAudio()
        val card = cards[index]
        val image = findViewById<ImageView>(R.id.ivSparkPraCardImg)
        // A blank picture clears the view, so the previous card's image does not linger.
        if (card.bgImg.isBlank()) image.setImageDrawable(null) else Glide.with(this).load(card.bgImg).into(image)
        findViewById<TextView>(R.id.tvSparkPraCardEn).text = card.enName
        findViewById<TextView>(R.id.tvSparkPraCardCn).text = card.context
        // Called each time a card is shown, so revisiting a card uploads again.
        card.upLoad(this)
    }

    override fun onClick(v: View, viewId: Int) {
        when (viewId) {
            R.id.ivSparkPraBack, R.id.tvPraResultClose -> finish()
            R.id.ivSparkPraLast -> if (position > 0) show(position - 1)
            R.id.ivSparkPraNext -> when {
                // Next on the last question page submits; on the last card it does nothing.
                position < count() - 1 -> show(position + 1)
                pages.isNotEmpty() -> submit()
            }
            R.id.ivSparkPraResultClose -> findViewById<View>(R.id.rlSparkPraResult).visibility = View.GONE
            R.id.llSparkPraCard -> play(cards[position])
        }
    }

    private fun play(card: SparkModuleTemplateListPojo) {
        // A video takes precedence over audio and opens the full-screen player.
        if (card.videoUrl.isNotBlank()) {
            startActivity(Intent(this, SparkVideoActivity::class.java).putExtra("videoUrl", card.videoUrl)
                .putExtra("lyricUrl", card.lyricUrl).putExtra("title", card.enName))
            return
        }
        if (card.audioUrl.isBlank()) return
        stopAudio()
        // The previous player is released first; the new one prepares asynchronously and starts in
        // onPrepared. A failure in setDataSource is only logged, and stopAudio still releases that
        // player later.
        player = MediaPlayer().apply {
            try {
                setDataSource(card.audioUrl)
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun stopAudio() {
        player?.release()
        player = null
    }

    /** Scores every page (a page with several blanks counts each blank), asks to confirm, then shows the result. */
    private fun submit() {
        var right = 0
        var wrong = 0
        var firstOpen = -1
        val lines = ArrayList<String>()
        pages.forEachIndexed { i, page ->
            val detail = page.detail
            // A page with several blanks uses listResult; otherwise subResult forms a one-item
            // list, and a page without detail counts as [-1].
            val results = detail?.listResult ?: listOf(detail?.subResult ?: -1)
            results.forEachIndexed { j, r ->
                if (r > 0) {
                    right++
                } else {
                    wrong++
                    if (r < 0 && firstOpen < 0) firstOpen = i
                    val number = if (results.size > 1) "${i + 1} - ${j + 1}" else "${i + 1}"
                    // Several blanks use the j-th right answer, and a missing entry becomes an
                    // empty string below.
                    val answer = if (results.size > 1) detail?.rightAnswerList?.getOrNull(j) else detail?.rightAnswer
                    val text = detail?.questionText?.let { FragmentChoseUtils.ReplaceStringes(it) + " " } ?: ""
                    // The right answer is wrapped in an orange font tag, which Html.fromHtml
                    // renders in the result list.
                    lines.add(getString(R.string.di) + number + getString(R.string.ti) + " " + text +
                            "<font color='#fe6a41'>" + (answer ?: "") + "</font>" + (detail?.rightAnswerText?.let { " $it" } ?: ""))
                }
            }
        }
        // The counts and lines are computed before the dialog opens. Confirming shows them;
        // cancelling jumps to the first page with a negative result, if any.
        CommomDialogText(this, R.style.dialog, getString(R.string.msg_dialog_content_commit)) { dialog, confirm ->
            dialog.dismiss()
            if (confirm) {
                findViewById<TextView>(R.id.tvSparkPraResultTure).text = "$right"
                findViewById<TextView>(R.id.tvSparkPraResultError).text = "$wrong"
                val list = findViewById<LinearLayout>(R.id.llPraResultErrorList)
                // Cleared first, so submitting again does not duplicate the wrong-answer lines.
                list.removeAllViews()
                for (line in lines) list.addView(TextView(this).apply {
                    setTextColor(Color.parseColor("#333333"))
                    text = Html.fromHtml(line)
                    setPadding(0, 8, 0, 0)
                })
                findViewById<View>(R.id.rlSparkPraResult).visibility = View.VISIBLE
                // The timer stops only on a confirmed submit.
                findViewById<Chronometer>(R.id.ctSparkPraTime).stop()
            } else if (firstOpen >= 0) {
                show(firstOpen)
            }
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        // The learning record is uploaded on destroy only in question mode, with type 1.
        if (pages.isNotEmpty()) uploadUtil.upLoad(1, bookId, moduleCode)
    }
}
