/*
 * Entry of a spark book (apiUrl 4, extra "SparkBookData" MyBook): the book's parts as cards with
 * their progress. A free card loads its lessons and opens the part's screen (vocabulary, syntax,
 * extra or reading, by the card's English name) with "dataList", "title" and "bookId"; a locked
 * card goes to the book's purchase check.
 */
package com.belvitia.lelstudent.activity.spark

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SparkEnterAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.spark.SparkBookPojo
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.book.BookIntoLimit
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.setHorizontalManager
import com.belvitia.lelstudent.utils.toast
import org.json.JSONObject

class SparkEnterActivity : BasisActivity() {

    /**
     * Created in setActivity before any request, so the callbacks of getStructure can fill it.
     */
    lateinit var adapter: SparkEnterAdapter
    /**
     * Only set from the intent; every later book!! runs after setActivity has returned early on
     * null, and then no cards are loaded or clickable.
     */
    var book: MyBook? = null

    override fun setlayoutResID(): Int = R.layout.activity_spark_enter

    override fun addLottieLoading(): Boolean = true

    override fun setActivity() {
        findViewById<View>(R.id.iv_finish).setOnClickListener(this)
        adapter = SparkEnterAdapter(this, R.layout.item_spark_enter)
        findViewById<RecyclerView>(R.id.rv_enter).apply {
            setHorizontalManager(mActivity)
            // Inside apply, a bare "adapter" would mean the RecyclerView's own property; the
            // qualified name assigns the activity's adapter to it.
            adapter = this@SparkEnterActivity.adapter
        }
        book = intent.getSerializableExtra("SparkBookData") as MyBook?
        if (book == null) {
            toast(getString(R.string.msg_data_error))
            return
        }
        findViewById<TextView>(R.id.tv_title).text = book!!.bookName
        // An empty lesson code asks for the book's top-level parts, which become the cards.
        getStructure("") { adapter.setNewData(it) }
    }

    override fun onClick(v: View, viewId: Int) {
        when (viewId) {
            R.id.iv_finish -> onBackPressed()
            R.id.v_parent -> {
                // The clicked card's data is read back from the view's tag stored under R.id.pojo.
                val card = v.getTag(R.id.pojo) as SparkBookPojo
                // free == 0 sends the book to the purchase check. Any other value loads the part's
                // lessons by its code, and a null code is sent as an empty string.
                if (card.free == 0) {
                    BookIntoLimit(mContext).CheckBookLimit(book)
                } else {
                    getStructure(card.code.orEmpty()) { openPart(card, it) }
                }
            }
        }
    }

    private fun openPart(card: SparkBookPojo, lessons: List<SparkBookPojo>) {
        // A part with no lessons shows a data error instead of opening an empty screen.
        if (lessons.isEmpty()) {
            toast(getString(R.string.msg_data_error))
            return
        }
        val name = card.enName.orEmpty().lowercase()
        // The lower-cased English name is tested in order and the first match wins: "Grammar"
        // opens the syntax screen, and "Extra Reading" opens the extra screen because "extra" is
        // tested before the reading fallback.
        val screen = when {
            "vocab" in name -> SparkVocabularyActivity::class.java
            "syntax" in name || "grammar" in name -> SparkSyntaxActivity::class.java
            "extra" in name -> SparkExtraActivity::class.java
            else -> SparkReadingActivity::class.java
        }
        val intent = Intent(mContext, screen)
        // The list is copied into an ArrayList because the parcelable list extra needs one.
        intent.putParcelableArrayListExtra("dataList", ArrayList(lessons))
        intent.putExtra("title", card.enName)
        intent.putExtra("bookId", book!!.bookId)
        startActivity(intent)
    }

    /** The book's parts (lessonCode "") or the lessons of one part (its code). */
    private fun getStructure(lessonCode: String, onList: (List<SparkBookPojo>) -> Unit) {
        showLoading()
        val body = StringTUtils.OuterParametersTokenData(mActivity)
        // apiUrl and bookId are the same on every call; only lessonCode tells parts from lessons.
        body.put("data", JSONObject().put("apiUrl", book!!.apiUrl).put("bookId", book!!.bookId).put("lessonCode", lessonCode))
        lelCommonRequest.getInstance().upLoadData(body.toString(), lelConsts.QUERYBOOKSTRUCTURE, "ApiOsLessonOut",
            object : lelCommonRequestCallback<List<SparkBookPojo>>() {
                override fun onRequsetResultUI() {
                    dismissLoading()
                }

                override fun onSuccess(t: List<SparkBookPojo>?) {
                    // A null result shows an error, while an empty list is still handed on: the
                    // top level then shows no cards, and openPart shows its own toast.
                    if (t == null) toast(getString(R.string.msg_data_error)) else onList(t)
                }

                override fun onFailures(e: Exception) {
                    StringTUtils.requestBackLogShow(mActivity, getString(R.string.msg_connection_timeout))
                }

                override fun onError(msg: String) {
                    StringTUtils.requestBackLogShow(mActivity, msg)
                }
            })
    }
}
