/*
 * Shows the details of one book passed in through the intent and lets the user go back or unlock.
 * The SnBookInfo extra supplies apiBookIsbnInfo, whose fields fill the cover image and text views.
 * The two buttons are handled in onClick.
 */
package com.belvitia.lelstudent.activity.book

import android.view.View

import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.ApiBookInfo
import com.belvitia.lelstudent.entity.book.SnBookInfo
import com.belvitia.lelstudent.event.LibShowEvent
import com.belvitia.lelstudent.utils.toast

import kotlinx.android.synthetic.main.activity_book_info.*

import org.greenrobot.eventbus.EventBus

class BookInfoActivity : BasisActivity() {
    private lateinit var bookOut: ApiBookInfo
    override fun setlayoutResID(): Int = R.layout.activity_book_info

    override fun setActivity() {
        val snB = intent.getSerializableExtra("BookInfoDataTo") as SnBookInfo?
        if (snB == null) {
            toast(getString(R.string.msg_data_error))
            return
        }
        bookOut = snB.apiBookIsbnInfo
        if (bookOut != null) {
            Glide.with(mContext).load(bookOut.bookCoverUrl).into(ivBookInfoImg)
            tvBookInfoSeries.text = bookOut.seriesName
            tvBookInfoLevel.text = bookOut.grade
            tvBookInfoName.text = bookOut.bookName
            tvBookInfoAuthor.text = bookOut.author
            tvBookInfoISBN.text = bookOut.isbn
            tvBookInfoPress.text = bookOut.publish
            tvBookInfoPressDate.text = bookOut.publishingTime
            tvBookInfoEdition.text = bookOut.copyrightTag
        } else {
            toast(getString(R.string.msg_data_error))
        }
        // These listeners are set whether or not the book fields were filled.
        tvBookInfoUnlockBtn.setOnClickListener(this)
        llBookInfoBack.setOnClickListener(this)
    }

    override fun onClick(v: View, vid: Int) {
        when (vid) {
            R.id.llBookInfoBack -> finish()
            // Posts LibShowEvent(3) to the default EventBus for any subscriber, then closes this
            // screen.
            R.id.tvBookInfoUnlockBtn -> {
                EventBus.getDefault().post(LibShowEvent(3))
                finish()
            }
        }
    }
}
