/*
 * Draggable options of the left column in question 2226: every touch on an option's TextView goes
 * to the host's OnDragItemOnTouchListener with the row's layout position, and from ACTION_DOWN
 * until ACTION_UP or ACTION_CANCEL the text view's parent is asked not to intercept, so no
 * enclosing list takes over the drag.
 */
package com.belvitia.lelstudent.adapter.lep

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.TextViewInfo

/**
 * 左边可拖动的选项：每次触摸都交给宿主处理，按下时禁止父控件拦截
 */
@SuppressLint("ClickableViewAccessibility")
class Eva2226LAdapter(layoutResId: Int, val listener: Eva2226RAdapter.OnDragItemOnTouchListener) :
    BaseQuickAdapter<TextViewInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TextViewInfo) {
        val tvLeftDrag = helper.getView<TextView>(R.id.tvQt2226LItemText)
        tvLeftDrag.text = item.text
        tvLeftDrag.setOnTouchListener { v, event ->
            listener.DragItemOnTouchListener(helper.layoutPosition, v, event)
            when (event.action) {
                // The request goes to the direct parent, which passes it on up the view tree to
                // every ancestor.
                MotionEvent.ACTION_DOWN -> tvLeftDrag.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> tvLeftDrag.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Consuming every event keeps MOVE and UP coming to this view after DOWN.
            true
        }
    }
}
