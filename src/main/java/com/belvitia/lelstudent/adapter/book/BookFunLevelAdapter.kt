/*
 * Binds each unit row of a book screen by showing the unit title and building a horizontal nested
 * list of that unit's modules with a BFChildLevAdapter. Tapping a module that is not free runs a
 * BookIntoLimit check. Tapping a free module sends a server request and opens a screen from the
 * response. Module types 1, 2, 5 and 6 go through GetModuleTypeChildInfo, which starts one of two
 * activities itself; the other types go through GetModuleTypeChildNewInfo, which passes template
 * data to OnLineIntoActivity. The shared isClick flag ignores further taps while a request is
 * pending, and each request's onRequsetResultUI clears it.
 */
package com.belvitia.lelstudent.adapter.book

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.book.BookFunLevelActivity
import com.belvitia.lelstudent.activity.onlinelesson.EarTrain3Activity
import com.belvitia.lelstudent.activity.onlinelesson.TeacherVideo3Activity
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.book.MyBook
import com.belvitia.lelstudent.entity.book.NewBFChildInfo
import com.belvitia.lelstudent.entity.book.UnitModules
import com.belvitia.lelstudent.entity.book.UnitModulesChild
import com.belvitia.lelstudent.entity.online.QueryTemplateOut
import com.belvitia.lelstudent.request.lelCommonRequest
import com.belvitia.lelstudent.request.lelCommonRequestCallback
import com.belvitia.lelstudent.utils.StringTUtils
import com.belvitia.lelstudent.utils.ToastUtils
import com.belvitia.lelstudent.utils.book.BookIntoLimit
import com.belvitia.lelstudent.utils.lelConsts
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity
import org.json.JSONException
import org.json.JSONObject

class BookFunLevelAdapter(layoutId: Int,
                          val book: MyBook,
                          val context: BookFunLevelActivity,
                          val intoUtils: OnLineIntoActivity) :
        BaseQuickAdapter<UnitModules, BaseViewHolder>(layoutId){
    /**
     * Set to true just before a module request is sent and reset to false in both callbacks'
     * onRequsetResultUI, so tapping a free module twice quickly sends only one request.
     */
    var isClick = false
    /**
     * Built lazily, so the BookIntoLimit exists only after the first tap on a non-free module,
     * when the adapter's mContext is already set.
     */
    val limit: BookIntoLimit by lazy {
        BookIntoLimit(mContext)
    }

    override fun convert(helper: BaseViewHolder, item: UnitModules) {
        if (!TextUtils.isEmpty(item!!.firstTitle)) {
            val textView:TextView = helper.getView(R.id.tvBFLevItemTitle)
            // Row views are recycled, so the size the view first had is stored once in its tag. A
            // later short title then restores that size instead of keeping the smaller size set
            // for a long one.
            if (textView.tag == null) textView.tag = textView.textSize
            // Titles longer than ten characters shrink, for example an 11-character title gets
            // dp_12, while a 10-character title keeps the stored size.
            if (item.firstTitle.length > 10){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.dp_12))
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.tag as Float)
            }
            helper.setText(R.id.tvBFLevItemTitle, item.firstTitle)
        } else {
            // Clears the text a recycled view may still show from an earlier unit.
            helper.setText(R.id.tvBFLevItemTitle, "")
        }
        val unitModulesChildren = item.modules
        if (unitModulesChildren != null) {
            val recyclerView = helper.getView<RecyclerView>(R.id.rvBFLevItemList)
            // A new child adapter and layout manager are made on every bind, and the click
            // listener below captures this row's module list.
            val childAdapter = BFChildLevAdapter(R.layout.bookfunlevchlid_item, book)
            val manager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = manager
            recyclerView.adapter = childAdapter
            childAdapter.setNewData(unitModulesChildren)
            childAdapter.onItemClickListener = OnItemClickListener { _, _, i ->
                val childItem = unitModulesChildren[i]
                if (childItem!!.free == 0) {
                    // Module is not free: run the book access check instead of opening it
                    limit.CheckBookLimit(book)
                } else {
                    if (isClick) return@OnItemClickListener
                    isClick = true
                    // The tapped module's type picks the request. Types 1, 2, 5 and 6 fetch the
                    // module's children, and every other type fetches template data.
                    if (childItem.moduleTypeId == 1 || childItem.moduleTypeId == 2 || childItem.moduleTypeId == 5 || childItem.moduleTypeId == 6) {
                        GetModuleTypeChildInfo(childItem)
                    } else {
                        GetModuleTypeChildNewInfo(childItem, i, childAdapter)
                    }
                }
            }
        }
    }

    fun GetModuleTypeChildInfo(childItem: UnitModulesChild) {
        try {
            // pageNum 1 with pageCount 999 asks for the first page of up to 999 entries for this
            // moduleId.
            val `object` = StringTUtils.OuterParametersTokenData(context)
            val data = JSONObject()
            data.put("moduleId", childItem.moduleId)
            data.put("pageCount", 999)
            data.put("pageNum", 1)
            `object`.put("data", data)
            (context as BasisActivity).showLoading()
            lelCommonRequest.getInstance().upLoadData(`object`.toString(), lelConsts.GETMODULESCILD, "",
                    object : lelCommonRequestCallback<NewBFChildInfo?>() {
                        override fun onSuccess(newBFChildInfo: NewBFChildInfo?) {
                            if (newBFChildInfo == null) return
                            val out = newBFChildInfo.pageOut
                            // With no page data the callback returns and opens nothing, though
                            // onRequsetResultUI still resets the flag.
                            val list = out.data ?: return
                            val out1 = QueryTemplateOut()
                            out1.list = list
                            out1.book = book
                            out1.unitName = childItem.unitName
                            out1.moduleCode = childItem.lessonModuleCode
                            out1.moduleCode = childItem.moduleCode
                            out1.templateCode = childItem.templateCode
                            out1.unitName = childItem.unitName
                            out1.setStaus(-1)
                            out1.coverImg = childItem.coverUrlTwo
                            out1.moduleId = childItem.moduleId.toString()
                            out1.queryTempTitle = childItem.cnName + " " + childItem.enName
                            var intent: Intent? = null
                            // The activity is chosen by the moduleTypeId in the response, not by
                            // the tapped item. Any value other than 1 or 2 leaves intent null, so
                            // nothing starts.
                            if (newBFChildInfo.moduleTypeId == 1) {
                                intent = Intent(context, EarTrain3Activity::class.java)
                            } else if (newBFChildInfo.moduleTypeId == 2) {
                                intent = Intent(context, TeacherVideo3Activity::class.java)
                            }
                            if (intent == null) return
                            // The assembled QueryTemplateOut goes to the started activity under
                            // the "moduleCode" key.
                            intent!!.putExtra("moduleCode", out1)
                            context.startActivity(intent)
                        }

                        override fun onFailures(e: Exception) {
                            StringTUtils.requestBackLogShow(context, "请求超时")
                        }

                        override fun onError(msg: String) {
                            StringTUtils.requestBackLogShow(context, msg)
                        }

                        // Hides the loading indicator and clears isClick so the next tap is
                        // accepted.
                        override fun onRequsetResultUI() {
                            context.dismissLoading()
                            isClick = false
                        }

                    })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun GetModuleTypeChildNewInfo(childItem: UnitModulesChild?, i: Int, adapter: BFChildLevAdapter) {
        try {
            // This request names the module by its lessonModuleCode and the book by bookId, and
            // the reply is read from the "templateOut" field as a QueryTemplateOut.
            val `object` = StringTUtils.OuterParametersToken(context)
            val data = JSONObject()
            data.put("moduleCode", childItem!!.lessonModuleCode)
            data.put("bookId", book.bookId)
            `object`.put("data", data)
            (context as BasisActivity).showLoading()
            lelCommonRequest.getInstance().upLoadData(`object`.toString(), lelConsts.GET_QUERYDATA, "templateOut",
                    object : lelCommonRequestCallback<QueryTemplateOut?>() {
                        override fun onSuccess(queryDataOut: QueryTemplateOut?) {
                            if (queryDataOut == null) {
                                ToastUtils.showShort(context, context.getString(R.string.msg_data_error))
                                return
                            }
                            // keyPath stays "Default" when the cleaned book name is empty.
                            // Otherwise it joins name and code: a book name "Abc" with code "M1"
                            // gives "Abc_M1", and template T030 uses only "M1".
                            var keyPath = "Default"
                            val bookName = StringTUtils.replaceBookNameLetter(book!!.bookName)
                            if (!TextUtils.isEmpty(bookName)) {
                                keyPath = bookName + "_" + childItem.lessonModuleCode
                                if (queryDataOut.templateCode == "T030") {
                                    keyPath = childItem.lessonModuleCode
                                }
                            }
                            // The response is filled with this module's and book's details, so
                            // everything the next screen reads travels in this one object.
                            queryDataOut.keyPath = keyPath
                            queryDataOut.moduleCode = childItem.lessonModuleCode
                            queryDataOut.staus = -1
                            queryDataOut.boolI = book!!.bookId
                            queryDataOut.book = book
                            queryDataOut.unitName = childItem.unitName
                            queryDataOut.unitId = childItem.unitId
                            queryDataOut.version = childItem.version
                            queryDataOut.queryTempTitle = childItem.cnName + " " + childItem.enName
                            queryDataOut.coverImg = childItem.coverUrlTwo
                            // OnLineIntoActivity picks and opens the screen for the template code.
                            // When it reports false for templates T030, T044 or T036, the tapped
                            // cell is set again to the same child item so that position redraws.
                            intoUtils.IntoActivityByTemplateCode(queryDataOut, object : OnLineIntoActivity.CallBackUi {
                                override fun callBackUiListener(result: Boolean) {
                                    if (!result) {
                                        if (queryDataOut!!.templateCode == "T030" || queryDataOut.templateCode == "T044" || queryDataOut.templateCode == "T036" ) {
                                            adapter.setData(i, childItem)
                                        }
                                    }
                                }
                            })
                        }

                        override fun onFailures(e: Exception) {
                            StringTUtils.requestBackLogShow(context, "请求超时")
                        }

                        override fun onError(msg: String) {
                            StringTUtils.requestBackLogShow(context, msg)
                        }

                        // Runs after the request finishes, hiding the loading indicator and
                        // clearing isClick so another module can be opened.
                        override fun onRequsetResultUI() {
                            context.dismissLoading()
                            isClick = false
                        }

                    })
        } catch (e: JSONException) {
            // A JSON build error is only printed, so no request is sent and no loading indicator
            // is shown.
            e.printStackTrace()
        }
    }
}
