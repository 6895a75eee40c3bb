/*
 * Shows a list of integers as clickable labels. Each label stores its integer as a tag and reports
 * clicks to the shared listener. No position tag is set, so the value itself identifies the
 * choice.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R

class VerificationNumberAdapter(val listener: View.OnClickListener,
                         layoutResId: Int) : BaseQuickAdapter<Int, BaseViewHolder>(layoutResId) {
    protected override fun convert(helper: BaseViewHolder, item: Int){

        helper.getView<TextView>(R.id.tv_text).apply {
            text = item.toString()
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
