/*
 * Shows an evaluation result screen built from an EvaResultPojo taken from the launching intent,
 * or parsed from the embedded JSON text when the intent carries none. setActivity fills the date,
 * the two score rows, the "you can do" text and up to two recommended books, and it must run
 * before anything reads pojo. setScore sizes four horizontal RecyclerViews after layout and picks
 * descriptive text for each score. onClick opens book details and runs the share flow: capture the
 * scroll view as a bitmap, send it through GameCommon, then release it on cancel.
 */
package com.belvitia.lelstudent.fragment.opwlesson

import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.BuildConfig
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.online.EvaPetScoreAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.online.EvaResultPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.loadFit
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.book.GetBookCommon
import com.belvitia.lelstudent.utils.game.GameCommon
import com.belvitia.lelstudent.utils.game.ImgTransUtil

import kotlinx.android.synthetic.main.activity_eva_pet_result.*

class EvaPetResultActivity : BasisActivity() {

    // Assigned once in setActivity, either from the intent extra or from the embedded JSON, so
    // every later read in this class happens after that assignment.
    lateinit var pojo: EvaResultPojo
    // Built lazily, so the GameCommon helper exists only once one of the three share buttons is
    // first tapped.
    val common: GameCommon by lazy { GameCommon(mContext, lelCommonRequest.getInstance()) }

    override fun setActivity() {
        setStatusBarLight(R.color.eva_pet_result_status_bar)
        // The elvis fallback means a missing "pojo" extra never leaves pojo uninitialised, because
        // the parsed embedded JSON is used instead.
        pojo =
            intent.getParcelableExtra<EvaResultPojo>("pojo")
                ?: run { getNetworkData() }
        // The date is appended to the localised label text as is, with no formatting.
        tv_time.text = getString(R.string.datashow) + pojo.date
        val listeningShield = pojo.listeningShield
        val readingShield = pojo.readingShield
        // The listening shield drives rows rv1 and rv3 and the listening text; the reading shield
        // drives rv2, rv4 and the reading text.
        setScore(listeningShield, readingShield)
        val bookList = pojo.bookList
        // The whole recommendation block is hidden for a null or empty list, so the first-book
        // views are filled only when at least one book exists.
        ll_recommend.visibility = if (bookList.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!bookList.isNullOrEmpty()) {
            val apiBookInfo = bookList[0]
            tv_recommend_book.text = apiBookInfo.bookName
            // The Glide load is posted so it runs after the current layout pass, once the image
            // view has been measured for loadFit.
            iv_recommend_book.post {
                Glide.with(mContext).loadFit(apiBookInfo.bookCoverUrl, iv_recommend_book)
                    .into(iv_recommend_book)
            }
            // The book is stored under R.id.pojo so onClick can read it back as a MyBook when this
            // entry is tapped.
            ll_recommend_book1.setTag(R.id.pojo, apiBookInfo)
        }
        // The second entry needs at least two books; extra books beyond index 1 are never shown.
        ll_recommend_book2.visibility =
            if (bookList == null || bookList.size < 2) View.GONE else View.VISIBLE
        if (bookList != null && bookList.size >= 2) {
            val apiBookInfo = bookList[1]
            tv_recommend_book2.text = apiBookInfo.bookName
            iv_recommend_book2.post {
                Glide.with(mContext).loadFit(apiBookInfo.bookCoverUrl, iv_recommend_book2)
                    .into(iv_recommend_book2)
            }
            ll_recommend_book2.setTag(R.id.pojo, apiBookInfo)
        }
        iv_qrCode.setImageResource(R.drawable.qrcode_app)
        // The invitation text is chosen only by whether BuildConfig.PUBLISHID is null.
        tv_qrCode.text = if (BuildConfig.PUBLISHID == null) "快来下载SampleApp学习吧!" else "快来下载示例课堂学习吧!"
        // The QR block stays hidden until the share button makes it visible, so it appears only in
        // the captured image.
        ll_qrCode.visibility = View.GONE
    }

    // The text is built right away, while the RecyclerViews wait for cl2's width. A score outside
    // 1..4 (0, negative or 5 and above) falls into the else branch of each when.
    private fun setScore(score: Int, score2: Int) {
        cl2.post {
            // item sizes scale with the container width
            val width = cl2.width
            // Sizes scale from a 729-unit design width. For a width of 729 this gives an item of
            // 37x41 and a gap of 6; for 1458 it gives 74x82 and 12. Integer division truncates the
            // result.
            val rvItemWidth = width * 37 / 729
            val rvItemHeight = width * 41 / 729
            val spaceWidth = width * 6 / 729
            // The row holds five items and four gaps, so a width of 729 gives 37*5 + 6*4 = 209 and
            // 1458 gives 418. This width does not depend on the score.
            val rvWidth = rvItemWidth * 5 + spaceWidth * 4
            setRecyclerView(rv1, score, rvWidth, rvItemWidth, rvItemHeight, spaceWidth)
            setRecyclerView(rv2, score2, rvWidth, rvItemWidth, rvItemHeight, spaceWidth)
            setRecyclerView(rv3, score, rvWidth, rvItemWidth, rvItemHeight, spaceWidth)
            setRecyclerView(rv4, score2, rvWidth, rvItemWidth, rvItemHeight, spaceWidth)
        }
        val textListen: String = when (score) {
            1 -> "能够辨识英语字母的发音\n能够听懂简单的短语以及指令"
            2 -> "能够听懂简单的短语以及指令\n能够听懂和自身相关的问题"
            3 -> "能够听懂简单的指令及提问\n能够听懂对人物的简单描述"
            4 -> "能够听懂简单的指令及提问\n能够听懂简单的人物及物体描述"
            else -> "能够听懂简单的提问以及描述\n能够听懂简短的对话"
        }
        val textRead: String = when (score2) {
            1 -> "能够读懂简单的句子\n能够书写英文字母"
            2 -> "能够读懂简单的句子及故事\n能够书写英文字母"
            3 -> "能够读懂简单的句子及故事\n能够书写英语人名"
            4 -> "能够读懂简单的句子及故事\n能够抄写简单的词语及句子"
            else -> "能够读懂简单的句子及故事\n能够正确拼写简的单单词"
        }
        // The listening lines come first and the reading lines follow, joined by one extra
        // newline.
        tv_you_can_do.text = textListen + "\n" + textRead
    }

    // Shows a score as a row of that many identical items in a fixed-width horizontal list; the
    // adapter gets the item size and gap from setScore.
    private fun setRecyclerView(
        recyclerView: RecyclerView,
        score: Int,
        rvWidth: Int,
        rvItemWidth: Int,
        rvItemHeight: Int,
        spaceWidth: Int
    ) {
        // Changes the existing layoutParams object in place; the new width is applied on the
        // following layout pass.
        recyclerView.layoutParams.width = rvWidth
        recyclerView.setHorizontalManager(mContext)
        val evaPetScoreAdapter = EvaPetScoreAdapter(rvItemWidth, rvItemHeight, spaceWidth)
        recyclerView.adapter = evaPetScoreAdapter
        // The items carry no content, only their count matters. A score of 3 gives [null, null,
        // null], and a score of 0 or less gives an empty list because the range is empty.
        val datas = arrayListOf<String?>()
        for (i in 0 until score) {
            datas.add(null)
        }
        evaPetScoreAdapter.setNewData(datas)
    }

    // falls back to the bundled sample result
    private fun getNetworkData(): EvaResultPojo {
        // Parses testStr, whose content is fixed in the class, so each call returns an equal
        // result with a date and two books. No request is made here.
        val fastJson = JSON.parseObject(testStr, EvaResultPojo::class.java)
        return fastJson
    }

    // Returning true enables the base activity's loading overlay, which showLoading and
    // dismissLoading toggle.
    override fun addLottieLoading() = true
    override fun setlayoutResID(): Int = R.layout.activity_eva_pet_result

    // vid is the clicked view's id, so each branch matches one view declared in the layout.
    override fun onClick(v: View, vid: Int) {
        when (vid) {
            //点击书籍 详情
            R.id.ll_recommend_book1, R.id.ll_recommend_book2 -> {
                // The loading overlay is shown before the request and is dismissed only from the
                // getCompelete callback.
                showLoading()
                // The tag was stored in setActivity for whichever of the two books this view
                // displays.
                val tag = v.getTag(R.id.pojo) as MyBook
                val getBookCommon = GetBookCommon()
                getBookCommon.getBookDetail(tag,
                    mActivity,
                    lelCommonRequest.getInstance(),
                    object : GetBookCommon.OnGetBookInfoCallBack {
                        override fun getCompelete() {
                            dismissLoading()
                        }

                        override fun getCompeletSuccess(obj: Any) {
                            // On success the fetched detail object and the tapped book are handed
                            // back to the same GetBookCommon instance to open the next screen.
                            getBookCommon.IntoCompleteActivity(mActivity, tag, obj)
                        }
                    })
            }
            // The share button is hidden and the QR block is shown before the capture, so the
            // bitmap holds the QR code and not the button.
            R.id.tv_share -> {
                rlCommonShowWechartBg.visibility = View.VISIBLE
                tv_share.visibility = View.GONE
                ll_qrCode.visibility = View.VISIBLE
                // The capture is posted so the scroll view is drawn after the visibility changes;
                // tapping a share target before this runs passes a null bitmap.
                ll_qrCode.post {
                    viewBitmap =
                        ImgTransUtil.getNestedScrollViewBitmap(findViewById(R.id.scrollView))
                }
            }
            // Reverses the share branch and recycles the captured bitmap. Nulling the field keeps
            // later share taps from passing a recycled bitmap.
            R.id.tv_no -> {
                rlCommonShowWechartBg.visibility = View.GONE
                tv_share.visibility = View.VISIBLE
                ll_qrCode.visibility = View.GONE
                viewBitmap?.recycle()
                viewBitmap = null
            }
            // The three share targets differ only in the first code passed to
            // showInformationToWechart; each one passes the bitmap captured last and the overlay
            // view.
            R.id.iv_CircleOfFriends -> common.showInformationToWechart(
                3,
                null,
                viewBitmap,
                rlCommonShowWechartBg
            )
            R.id.iv_Session -> common.showInformationToWechart(
                2, null, viewBitmap, rlCommonShowWechartBg
            )
            R.id.iv_qqzoon -> common.showInformationToWechart(1, null, viewBitmap, rlCommonShowWechartBg)
            R.id.iv12 -> onBackPressed()
        }
    }

    // Set only by the tv_share branch and cleared only by tv_no; it stays null until a share
    // capture has run.
    var viewBitmap: Bitmap? = null

    // Embedded result data read by getNetworkData. trimIndent strips the common leading
    // whitespace, which the JSON parser would ignore anyway.
    val testStr = """
        {
                "date": "2021.07.21",
                "level": 3,
                "bookList": [
                    {
                        "apiUrl": 5,
                        "bookAlias": "OPW4",
                        "bookCoverUrl": "https://assets.example/material/5269312683673600/OPW_L4_book_cover.png",
                        "bookName": "Oxford Phonics World 4",
                        "bookNameOld": "",
                        "bookWorkCoverUrl": "",
                        "copyright": "",
                        "copyrightNotice": "",
                        "copyrightNoticeVersion": 1,
                        "descrption": "",
                        "earBookName": "",
                        "earCoverUrl": "",
                        "earVersion": "",
                        "earZipUrl": "",
                        "experience": 0,
                        "firstBriefImage": "https://assets.example/material/5349862856263680/OPW_L4_Book_Cover_20210310.PNG",
                        "font": 1,
                        "fontColor": "FFFFFF",
                        "genuineLicense": "正版授权",
                        "id": 4585115981251707,
                        "ipIconUrl": "",
                        "ipUrl": "https://assets.example/material/5406470440568832/SB4-girl-FOOT-TAP.gif,,https://assets.example/material/5406470440568832/SB4-boy-FOOT-TAP.gif",
                        "levelName": "",
                        "lockStatus": null,
                        "operatorId": 259,
                        "operatorTime": "2021-01-13 09:30:10",
                        "price": 10,
                        "publishEnName": "",
                        "publishName": "OXFORD",
                        "publishTdName": "",
                        "publisherUrl": "https://assets.example/material/5023965503506432/OXFORD_publish_black_cover_20200723.png",
                        "remark": "Oxford Phonics World 4级别字母组合音学习，内容新颖独特，课本图片可以吸引小朋友，另通过Multi-Roms进行词汇学习，加上Chant、Story、互动练习。\n在快乐的游戏中不知不觉的提升了自然拼读的综合运用能力。实现“见词能读，听音能写，快乐阅读”。",
                        "secondBriefImage": "https://assets.example/material/5332783863744512/OPW4_2_Click_cover.png",
                        "serialNo": 703,
                        "seriesId": 32,
                        "seriesName": "Oxford Phonics World",
                        "status": 3,
                        "suitAge": "4-12岁",
                        "themType": 40,
                        "thirdBriefImage": "https://assets.example/material/5332783863744512/OPW4_3_word_cover.png",
                        "unlockStatus": 1,
                        "updateTime": "2021-08-01 21:49:00",
                        "updaterId": 5229455798454287,
                        "useDay": 365,
                        "validDay": 365,
                        "validTimes": 1,
                        "vedioVersion": "",
                        "vedioZipUrl": "",
                        "version": ""
                    },
                    {
                        "apiUrl": 0,
                        "bookAlias": "AF2",
                        "bookCoverUrl": "https://assets.example/material/5062667498358784/AFAFriends_L2_BookCover.png",
                        "bookName": "American Family and Friends 2",
                        "bookNameOld": "",
                        "bookWorkCoverUrl": "",
                        "copyright": "",
                        "copyrightNotice": "",
                        "copyrightNoticeVersion": 1,
                        "descrption": "",
                        "earBookName": "",
                        "earCoverUrl": "",
                        "earVersion": "",
                        "earZipUrl": "",
                        "experience": 0,
                        "firstBriefImage": "https://assets.example/material/5089230215350272/AFAF_L2_Library_1_cover.png",
                        "font": 1,
                        "fontColor": "FFFFFF",
                        "genuineLicense": "正版授权",
                        "id": 4585115981251659,
                        "ipIconUrl": "",
                        "ipUrl": "",
                        "levelName": "",
                        "lockStatus": null,
                        "operatorId": 259,
                        "operatorTime": "2020-08-24 10:41:02",
                        "price": 8,
                        "publishEnName": "",
                        "publishName": "OXFORD",
                        "publishTdName": "",
                        "publisherUrl": "https://assets.example/material/5023965503506432/OXFORD_publish_black_cover_20200723.png",
                        "remark": "American Family and Friends 2针对6-13岁儿童，包含15个核心单元, 内容包含磨耳朵歌曲音频、单元主题视频、单词卡、单元点读和练习。",
                        "secondBriefImage": "https://assets.example/material/5089230215350272/AFAF_L2_Library_2_cover.png",
                        "serialNo": 261,
                        "seriesId": 39,
                        "seriesName": "American Family and Friends",
                        "status": 1,
                        "suitAge": "6-13岁",
                        "themType": 20,
                        "thirdBriefImage": "https://assets.example/material/5089230215350272/AFAF_L2_Library_3_cover.png",
                        "unlockStatus": 1,
                        "updateTime": "2021-05-18 12:32:07",
                        "updaterId": 246,
                        "useDay": 487,
                        "validDay": 730,
                        "validTimes": 1,
                        "vedioVersion": "",
                        "vedioZipUrl": "",
                        "version": ""
                    }
                ],
                "radarList": [
                    {
                        "count": null,
                        "percentage": 0.64,
                        "type": 1
                    },
                    {
                        "count": null,
                        "percentage": 0.09,
                        "type": 2
                    },
                    {
                        "count": null,
                        "percentage": 0.15,
                        "type": 3
                    },
                    {
                        "count": null,
                        "percentage": 0.86,
                        "type": 4
                    },
                    {
                        "count": null,
                        "percentage": 1,
                        "type": 5
                    },
                    {
                        "count": null,
                        "percentage": 0.04,
                        "type": 6
                    }
                ]
            }
    """.trimIndent()
}
