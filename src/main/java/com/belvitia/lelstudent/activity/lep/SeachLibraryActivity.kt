/*
 * Searches books by product name and shows the results in a two-column staggered grid. Pressing
 * the keyboard's search action stores the trimmed text in bookName, hides the keyboard and calls
 * getSearchBookList, while pull-to-refresh reruns the same request with the stored name. A
 * successful response replaces bookList, toggles the empty-state label and hands the list to
 * setAdapter, which builds the adapter once and afterwards only swaps its data. Tapping an item
 * either fetches that book's details or opens BookDetailActivity, depending on its unlocked flag.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.book.BookDetailActivity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.adapter.lib.LibraryFinAdapter
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.createRequest
import com.belvitia.lelstudent.utils.publishIsLEP
import com.belvitia.lelstudent.utils.setStaggeredGrid
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.book.GetBookCommon
import kotlinx.android.synthetic.main.activity_seach_library.*

class SeachLibraryActivity : BasisActivity() {

    // Last submitted query. Refresh reuses it rather than the field's current text, so a refresh
    // before any search sends an empty productName.
    private var bookName = ""
    var bookList : MutableList<MyBook> = mutableListOf()
    private var adapter : LibraryFinAdapter?= null

    override fun setActivity() {
        setStatusBarLight(R.color.ml_main_color1)
        setListener()
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_seach_library
    }

    private fun setListener(){
        tvSearchLibCancel.setOnClickListener(this)
        srfSearchLibList.setOnRefreshListener { getSearchBookList() }
        etSearchLibName.setOnEditorActionListener { _, actionId, _ ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                bookName = etSearchLibName.text.toString().trim()
                getSearchBookList()

                HideKeySebort()
                // Returning true consumes the search action. Other IME actions return false so
                // their default handling still runs.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.tvSearchLibCancel->finish()
        }
    }

    private fun getSearchBookList(){
        showLoading()

        // Only productName carries a value here; the publisher, level, series and type filters are
        // all passed as null.
        createRequest()
                .addParameters(
                        "productName", bookName,
                        "publishId", null,
                        "level", null,
                        "seriesId", null,
                        "type", null
                )
                .startRequest(lelConsts.GETBOOKLIST, "", object : lelCommonRequestCallback<MutableList<MyBook>>(){
                    override fun onSuccess(t: MutableList<MyBook>?) {
                        // A null body leaves the list, the grid and the empty-state label exactly
                        // as they were.
                        t?:return
                        bookList = t
                        if(bookList.isEmpty()) {
                            if(publishIsLEP()){
                                @Suppress("DEPRECATION")
                                tvSearchLibBookListNoData.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.library_zanweizhu), null, null)
                            }
                            tvSearchLibBookListNoData.visibility = View.VISIBLE
                            // With an existing adapter this clears the previous results. Before
                            // the first non-empty result no adapter exists, so only the label is
                            // shown.
                            adapter?.setNewData(bookList)
                        }else{
                            tvSearchLibBookListNoData.visibility = View.GONE
                            setAdapter()
                        }
                    }

                    override fun onFailures(e: Exception?) {
                        StringTUtils.requestBackLogShow(mContext,"请求超时")
                    }

                    override fun onError(msg: String?) {
                        StringTUtils.requestBackLogShow(mContext,msg)
                    }

                    // Ends the loading view and stops the pull-to-refresh spinner;
                    // srfSearchLibList is null-checked with ?. before its spinner is touched.
                    override fun onRequsetResultUI() {
                        dismissLoading()
                        srfSearchLibList?.apply { isRefreshing = false }
                    }
                })
    }

    private fun setAdapter() {
        // The adapter, the grid layout and the click listener are set up only once. Later searches
        // just replace the adapter's data.
        if (adapter == null) {
            adapter = LibraryFinAdapter(R.layout.libraryfin_item, bookList)
            rvSearchLibBookList.setStaggeredGrid(2)
            rvSearchLibBookList.adapter = adapter

            adapter!!.setOnItemClickListener { _, _, position ->

                val book = bookList[position]
                // Unlocked books load their details through GetBookCommon while the loading view
                // is shown. Locked ones open BookDetailActivity with bookId and productId passed
                // as strings.
                if(book.unlocked){
                    showLoading()
                    val common = GetBookCommon()
                    common.getBookDetail(book, mContext ,lelCommonRequest.getInstance(),BookInfoCallBack(this,common,book))
                }else{
                    val intent = Intent(mContext, BookDetailActivity::class.java)
                    intent.putExtra("bookId", book.bookId.toString())
                    intent.putExtra("productId", book.productId.toString())
                    startActivity(intent)
                }
            }

        } else {
            adapter!!.setNewData(bookList)
        }
    }

    private fun HideKeySebort() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(etSearchLibName.windowToken, 0)
            imm.hideSoftInputFromWindow(etSearchLibName.windowToken, 0)
        }
    }
}
