/*
 * Word blocks of a drag-sort question: each block's TextView passes every touch event, with the
 * row's layout position, to the host's OnDragItemOnTouchListener, and the RecyclerView given to
 * the constructor is kept from intercepting touches from ACTION_DOWN until ACTION_UP or
 * ACTION_CANCEL, so it does not scroll while a block is dragged. The host does the dragging; this
 * adapter only sets the text and routes the touches.
 */
package com.belvitia.lelstudent.adapter.lep

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.TextViewInfo

/**
 * 2222 拖词排序的词块（上方答案区与下方选项区共用）：触摸交给宿主，拖动期间列表不滚动
 */
@SuppressLint("ClickableViewAccessibility")
class Eva2222BAdapter(layoutResId: Int, val listener: Eva2226RAdapter.OnDragItemOnTouchListener, val recyclerView: RecyclerView) :
    BaseQuickAdapter<TextViewInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TextViewInfo) {
        val tvDrag = helper.getView<TextView>(R.id.tvQt2222ItemText)
        tvDrag.text = item.text
        // helper.layoutPosition is read when each event arrives, so the position matches where the
        // row sits at that moment rather than where it was bound.
        tvDrag.setOnTouchListener { v, event ->
            listener.DragItemOnTouchListener(helper.layoutPosition, v, event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> recyclerView.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recyclerView.requestDisallowInterceptTouchEvent(false)
            }
            // Returning true consumes every event, so the block keeps receiving the MOVE and UP
            // that follow its DOWN.
            true
        }
    }
}
