/*
 * Lists the books of a series in a two-column grid and previews the selected book above it. The
 * constructor loads the layout and the fixed texts before initView builds the highlighted tip, lists
 * the books through the SNBookAdapter and previews the first book. Row taps reach onClick tagged
 * with their position. A new position updates the adapter and the preview. Every button press or
 * selection change goes to OnClickListener with a type code and the adapter's current selectIndex.
 */
package com.belvitia.lelstudent.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.book.SNBookAdapter
import com.belvitia.lelstudent.entity.book.ApiBookInfo
import com.belvitia.lelstudent.entity.book.SnBookInfo
import com.belvitia.lelstudent.utils.setGridManager
import com.belvitia.lelstudent.view.recyclerview.MaxHeightRecyclerView

class DialogSNBookList : Dialog, View.OnClickListener {

    private var info: SnBookInfo? = null
    private var listener: OnClickListener? = null
    /**
     * Set only in initView, and only when info is non-null; it holds the series name that gets
     * highlighted.
     */
    lateinit var str2: String
    var str1: String
    var str3: String

    constructor(
        context: Context,
        info: SnBookInfo?,
        themeResId: Int,
        listener: OnClickListener?
    ) : super(
        context, themeResId
    ) {
        this.info = info
        this.listener = listener
        setContentView(R.layout.dialog_sn_booklist)
        setCanceledOnTouchOutside(true)
        // With cancelable false, neither back press nor an outside touch cancels the dialog, so
        // closing is left to the button callbacks.
        setCancelable(false)
        // str1 and str3 must be loaded before initView, which joins them around the series name.
        str1 = context.resources.getString(R.string.scan_add_book_desc_1)
        str3 = context.resources.getString(R.string.scan_add_book_desc_3)
        initView()
    }

    override fun show() {
        // The window attributes are changed after super.show so that they apply to the shown
        // window: centered, full width, content height and no decor padding.
        super.show()
        val window = window ?: return
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = params
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The type codes are 1 for tvNo, 2 for tvYes, 3 for close and 0 for a changed
            // selection.
            R.id.tvNo -> listener?.onClick(this, 1, adapter.selectIndex)
            R.id.tvYes -> listener?.onClick(this, 2, adapter.selectIndex)
            R.id.ivClose -> listener?.onClick(this, 3, adapter.selectIndex)
            R.id.v_parent -> {
                // Rows carry their position as a tag under R.id.position. Tapping the row that is
                // already selected returns with no callback.
                val tag = v.getTag(R.id.position) as Int
                if (tag == adapter.selectIndex) return
                clickTag(tag)
                listener?.onClick(this, 0, adapter.selectIndex)
            }
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvNo).setOnClickListener(this)
        findViewById<TextView>(R.id.tvYes).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        // The click listeners are set before this check, but when info is null the tip and the
        // list are left unset, and the buttons report the adapter's -1.
        if (info == null) return
        this.str2 = info!!.seriesName
        val sb = StringBuilder()
            .append(str1)
            .append(str2)
            .append(str3)
        val str = sb.toString()
        val builder = SpannableStringBuilder(str)
        val blueSpan = ForegroundColorSpan(Color.parseColor("#ff7019"))
        // The span covers only the series name. With a 6-character str1 and a 4-character str2 it
        // spans [6, 10), and EXCLUSIVE_EXCLUSIVE stops it from spreading over text inserted at its
        // edges.
        builder.setSpan(
            blueSpan,
            str1.length, str1.length + str2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvTipsEdit).text = builder
        findViewById<MaxHeightRecyclerView>(R.id.rv_book_list).setGridManager(context, 2)
        findViewById<MaxHeightRecyclerView>(R.id.rv_book_list).run {
            this.adapter = this@DialogSNBookList.adapter
        }
        adapter.setNewData(info!!.apiBookOutList)
        // The first book is previewed by default only when the list is non-empty.
        if (info!!.apiBookOutList.isNotEmpty()) {
            val bookInfo = adapter.data[0] as ApiBookInfo
            Glide.with(getContext()).load(bookInfo.bookCoverUrl).asBitmap().fitCenter()
                .into(findViewById<ImageView>(R.id.ivBookChoice))
            findViewById<TextView>(R.id.tvBookNameChoice).text = bookInfo.bookName
        }
    }

    private fun clickTag(pos: Int) {
        // The adapter marks pos first, and then the cover and name are reloaded for the same
        // position, so the preview stays in step with selectIndex.
        adapter.clickTag(pos)
        val bookInfo = adapter.data[pos] as ApiBookInfo
        Glide.with(getContext()).load(bookInfo.bookCoverUrl).asBitmap().fitCenter()
            .into(findViewById<ImageView>(R.id.ivBookChoice))
        findViewById<TextView>(R.id.tvBookNameChoice).text = bookInfo.bookName
    }

    interface OnClickListener {
        /**
         * type follows the codes used in onClick, and position is the adapter's selectIndex when
         * the event fires.
         */
        fun onClick(dialog: Dialog, type: Int, position: Int)
    }

    /**
     * Attached to the list only in initView, after the info null check.
     */
    var adapter = SNBookAdapter(this, R.layout.item_snbook)
}
