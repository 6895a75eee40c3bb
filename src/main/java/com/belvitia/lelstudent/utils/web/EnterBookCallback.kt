package com.belvitia.lelstudent.utils.web

import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.utils.book.GetBookCommon

/** Book opened from a web page: once its details arrive, the book's own screen opens. */
class EnterBookCallback(private val appJs: AppJs, private val common: GetBookCommon, private val book: MyBook) :
    GetBookCommon.OnGetBookInfoCallBack {

    override fun getCompelete() {
    }

    override fun getCompeletSuccess(`object`: Any) {
        common.IntoCompleteActivity(appJs.mActivity, book, `object`)
    }
}
