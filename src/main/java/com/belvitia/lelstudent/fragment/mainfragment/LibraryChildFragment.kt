/*
 * Loads a filtered list of books into a swipe-to-refresh grid and sends taps to the matching
 * detail screen. The type code comes from the fragment arguments. setData stores the level, series
 * and press filters and calls getBookList, which sends them together with the type code to the
 * book-list request. A successful response replaces bookList and then either shows the empty-state
 * text or creates or refreshes the adapter through setAdapter. The click listener reads bookList
 * when an item is tapped, so it uses the latest response, and it branches on the type code.
 */
package com.belvitia.lelstudent.fragment.mainfragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.book.BookDetailActivity
import com.belvitia.lelstudent.adapter.lib.LibraryFinAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.lep.LepMainLearnClubPlusPojo
import com.belvitia.lelstudent.entity.lib.Press
import com.belvitia.lelstudent.entity.lib.Series
import com.belvitia.lelstudent.fragment.spark.BasisFragment
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.book.GetBookCommon
import com.belvitia.lelstudent.utils.checkTablet
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.setStaggeredGrid
import com.belvitia.lelstudent.view.dialog.ClickAndLearnPurchasedDialog

open class LibraryChildFragment :BasisFragment(){

    /**
     * Read from the "LibChildFragmentData" argument, and 0 when that key is absent. It is sent as
     * "type" and picks the click branch: 0 loads details through GetBookCommon, 4 checks the
     * pen-unlock flag first, and any other value opens the detail screen directly.
     */
    var typeStyle = 0

    /**
     * Current filters start as default-constructed objects, so any load made before setData
     * receives values sends their default fields.
     */
    private var indexLev: LepMainLearnClubPlusPojo = LepMainLearnClubPlusPojo()
    private var indexSer: Series = Series()
    private var indexPre: Press = Press()
    /**
     * Each non-null response replaces this list. Click positions index into it, so it must stay
     * the same list the adapter is showing.
     */
    var bookList: MutableList<MyBook> = ArrayList()
    private var adapter: LibraryFinAdapter? = null

    override fun getParameter(bundle: Bundle) {
        bundle.run {
            typeStyle = getInt("LibChildFragmentData")
        }
    }

    override fun setLayoutId()= R.layout.librarychild_fragment

    override fun setFragment() {
        // A pull-to-refresh repeats the request with the stored filters. The spinner is stopped in
        // onRequsetResultUI.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srfFinLibChildBook).setOnRefreshListener {
            getBookList()
        }
        // With no arguments, setData keeps the current filters and starts the first load.
        setData()
    }

    override fun onClick(v: View, vid: Int) {

    }

    protected fun getBookList() {
        showLoading()
        createRequest()
            .addParameters(
                "publishId",
                indexPre.corpId,
                "level",
                if (indexLev.tagId == -1) null else indexLev.tagId,
                "seriesId",
                indexSer.seriesId,
                "type",
                typeStyle
            )
            .startRequest(lelConsts.GETBOOKLIST,"",object : lelCommonRequestCallback<ArrayList<MyBook>?>() {
                override fun onRequsetResultUI() {
                    dismissLoading()
                    // The view may already be destroyed when the response arrives, so safe calls
                    // are used here instead of requireView.
                    view?.findViewById<SwipeRefreshLayout>(R.id.srfFinLibChildBook)?.isRefreshing = false
                }

                override fun onFailures(e: Exception?) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时")
                }

                override fun onError(msg: String?) {
                    StringTUtils.requestBackLogShow(mContext, msg)
                }

                override fun onSuccess(t: ArrayList<MyBook>?) {
                    // A null result keeps the previous list and adapter. The view check stops
                    // requireView from throwing after the fragment's view is gone.
                    if (t == null) return
                    if (view == null) return
                    bookList = t
                    if (bookList.isEmpty()) {
                        // When the list is empty and publishIsLEP is true, the empty-state text
                        // gets a different top drawable.
                        if (publishIsLEP()) {
                            requireView().findViewById<TextView>(R.id.tvFinLibChildListNoData).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.mipmap.library_zanweizhu), null, null
                            )
                        }
                        requireView().findViewById<TextView>(R.id.tvFinLibChildListNoData).visibility = View.VISIBLE
                        // Passing the empty list clears rows from an earlier response. If no
                        // adapter exists yet, this call does nothing.
                        adapter?.setNewData(bookList)
                    } else {
                        requireView().findViewById<TextView>(R.id.tvFinLibChildListNoData).visibility = View.GONE
                        // For type 0, each book's product picture and name are copied from its
                        // cover URL and book name, and the book is marked unlocked before it is
                        // shown.
                        if (typeStyle == 0) {
                            bookList.forEach {
                                it.productPic = it.bookCoverUrl
                                it.productName = it.bookName
                                it.isMyUnLock = true
                            }
                        }
                        setAdapter()
                    }
                }
            })

    }

    /**
     * Each parameter defaults to the stored value, so a caller can change one filter and keep the
     * others. Every call starts a new request.
     */
    open fun setData(
        indexLev: LepMainLearnClubPlusPojo = this.indexLev,
        indexSer: Series = this.indexSer,
        indexPre: Press = this.indexPre
    ) {
        this.indexLev = indexLev
        this.indexSer = indexSer
        this.indexPre = indexPre

        getBookList()
    }


    private fun setAdapter() {
        // The first call builds the adapter and grid, with 4 columns on a tablet and 2 otherwise.
        // Later calls only swap in the new list.
        if (adapter == null) {
            adapter = LibraryFinAdapter(R.layout.libraryfin_item, bookList,typeStyle)
            if (checkTablet()) {
                requireView().findViewById<RecyclerView>(R.id.rvFinLibChildBookList).setStaggeredGrid(4)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvFinLibChildBookList).setStaggeredGrid(2)
            }
            requireView().findViewById<RecyclerView>(R.id.rvFinLibChildBookList).adapter = adapter
            adapter!!.setOnItemClickListener { ad, view, position ->
                if (bookList.isEmpty()) {
                    return@setOnItemClickListener
                } else {
                    val book  = bookList[position]
                    when(typeStyle){
                        0->{
                            // The loading indicator stays until getCompelete. On success,
                            // GetBookCommon opens the next screen using the fetched object.
                            showLoading()
                            val getBookCommon = GetBookCommon()
                            getBookCommon.getBookDetail(
                                book,
                                mContext,
                                lelCommonRequest.getInstance(),
                                object :GetBookCommon.OnGetBookInfoCallBack{
                                    override fun getCompelete() {
                                        dismissLoading()
                                    }

                                    override fun getCompeletSuccess(`object`: Any) {
                                        getBookCommon.IntoCompleteActivity(mContext, book, `object`)
                                    }

                                }
                            )
                        }
                        4->{
                            // When penUnlocked is true, a dialog is shown first and its pass
                            // listener then calls toDetail. When it is false, the detail screen
                            // opens at once.
                            if(book.penUnlocked){ //判断锁定状态
                                ClickAndLearnPurchasedDialog(mActivity, ClickAndLearnPurchasedDialog.PassListener { toDetail(book) }).show()
                            }else{
                                toDetail(book)
                            }
                        }
                        else->{
                            toDetail(book)
                        }
                    }
                }
            }
        } else {
            adapter!!.setNewData(bookList)
        }
    }

    /**
     * The book and product ids are passed to BookDetailActivity as strings under "bookId" and
     * "productId".
     */
    internal fun toDetail(book :MyBook){
        val intent = Intent(activity, BookDetailActivity::class.java)
        intent.putExtra("bookId", book.bookId.toString())
        intent.putExtra("productId", book.productId.toString())
        startActivity(intent)
    }
}
