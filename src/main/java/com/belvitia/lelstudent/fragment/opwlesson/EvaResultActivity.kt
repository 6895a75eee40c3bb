/*
 * Result of a finished evaluation of type 1 (extra "pojo", an EvaResultPojo, when the server gave
 * no result page): date, level, the skill radar, listening and reading shields and the recommended
 * books; a book opens through GetBookCommon as on the other result screens.
 */
package com.belvitia.lelstudent.fragment.opwlesson

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.online.EvaResultPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.utils.book.GetBookCommon
import com.belvitia.lelstudent.view.LepRadarView
import com.bumptech.glide.Glide

class EvaResultActivity : BasisActivity() {

    override fun addLottieLoading(): Boolean = true

    override fun setlayoutResID(): Int = R.layout.activity_eva_result

    override fun setActivity() {
        // The back listener is set before the extra is read, so back still works when "pojo" is
        // missing and the rest of the screen stays as laid out.
        findViewById<View>(R.id.ivEvaResBack).setOnClickListener(this)
        val pojo = intent.getParcelableExtra<EvaResultPojo>("pojo") ?: return
        findViewById<TextView>(R.id.tvEvaResDate).text = getString(R.string.datashow) + (pojo.date ?: "")
        findViewById<TextView>(R.id.tvEvaResLevel).text = "Level " + pojo.level
        // coerceAtLeast(0) keeps repeat from throwing on a negative count. For example,
        // listeningShield 3 and readingShield -1 give "★★★" and no reading stars.
        findViewById<TextView>(R.id.tvEvaResShield).text =
            "Listening: " + "★".repeat(pojo.listeningShield.coerceAtLeast(0)) + "\nReading: " + "★".repeat(pojo.readingShield.coerceAtLeast(0))
        // radar axes by type 1..6; percentages come as 0..1
        val radar = pojo.radarList.orEmpty().sortedBy { it.type }.map { it.percentage.toFloat() }
        findViewById<LepRadarView>(R.id.evaResRadar).setData(ArrayList(radar), 5)
        val books = findViewById<LinearLayout>(R.id.llEvaResBooks)
        // 60 dp in pixels: at density 2.0, size is 120, so covers are 120×120, row padding is 20
        // above and below, and the title inset is 30.
        val size = (60 * resources.displayMetrics.density).toInt()
        for (book in pojo.bookList.orEmpty()) {
            val row = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, size / 6, 0, size / 6)
                // The book rides on the row as a tag, and onClick reads it back to know which book
                // was tapped.
                setTag(R.id.pojo, book)
                setOnClickListener(this@EvaResultActivity)
            }
            val cover = ImageView(this)
            row.addView(cover, LinearLayout.LayoutParams(size, size))
            row.addView(TextView(this).apply { text = book.bookName; setPadding(size / 4, 0, 0, 0) })
            books.addView(row)
            Glide.with(this).load(book.bookCoverUrl).into(cover)
        }
        // The recommend heading shows only when at least one book row was added.
        findViewById<View>(R.id.tvEvaResRecommend).visibility = if (pojo.bookList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View, viewId: Int) {
        if (viewId == R.id.ivEvaResBack) {
            finish()
            return
        }
        // Clicks other than back need a MyBook tag; anything else is ignored.
        val book = v.getTag(R.id.pojo) as? MyBook ?: return
        // The loading shown here is dismissed by getCompelete; on success the same GetBookCommon
        // opens the book with the fetched detail.
        showLoading()
        val common = GetBookCommon()
        common.getBookDetail(book, mActivity, lelCommonRequest.getInstance(), object : GetBookCommon.OnGetBookInfoCallBack {
            override fun getCompelete() = dismissLoading()
            override fun getCompeletSuccess(obj: Any) = common.IntoCompleteActivity(mActivity, book, obj)
        })
    }
}
