/*
 * Renders each row, a list of LepReaderPojo, as a nested grid. convert gives the row's
 * RecyclerView a grid manager with spanCount columns. It then attaches a LepReaderBookAdapter that
 * shares the same click listener and receives the row's layout position as its outer position.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepReaderPojo
import com.belvitia.lelstudent.utils.setGridManager

class LepReaderAdapter(val listener: View.OnClickListener, layoutResId: Int, val spanCount: Int) : BaseQuickAdapter<ArrayList<LepReaderPojo>, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArrayList<LepReaderPojo>) {
        val position = helper.layoutPosition
        val rv = helper.getView<RecyclerView>(R.id.rv_vertical)
        rv.setGridManager(spanCount = spanCount)
        // A fresh inner adapter is built on every bind, so a recycled row view never keeps another
        // row's books or outer position.
        val lepReaderBookAdapter = LepReaderBookAdapter(listener, R.layout.item_lep_reader_book, position)
        rv.adapter = lepReaderBookAdapter
        lepReaderBookAdapter.setNewData(item)
    }
}
