package com.belvitia.lelstudent.activity.lep

import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.utils.book.GetBookCommon

/** Unlocked book tapped in the search results: ends the loading, then opens the book's screen with its details. */
class BookInfoCallBack(private val activity: SeachLibraryActivity, private val common: GetBookCommon, private val book: MyBook) :
    GetBookCommon.OnGetBookInfoCallBack {

    override fun getCompelete() {
        activity.dismissLoading()
    }

    override fun getCompeletSuccess(`object`: Any) {
        common.IntoCompleteActivity(activity, book, `object`)
    }
}
