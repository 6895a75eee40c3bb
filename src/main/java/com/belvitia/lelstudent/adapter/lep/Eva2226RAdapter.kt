/*
 * Binds one draggable row: it loads the row's image, shows its text, and passes every touch on the
 * text to the listener with the row's current position. From press until release or cancel, the
 * parent is told not to intercept touches, so the list does not take over the gesture while a row
 * is being dragged.
 */
package com.belvitia.lelstudent.adapter.lep

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.online.TextViewInfo

/**
 * 右边可拖动的条目View
 * 点击后可以拖动上下移动位置的TextView
 */
@SuppressLint("ClickableViewAccessibility")
class Eva2226RAdapter(layoutResId: Int, val listener: OnDragItemOnTouchListener) : BaseQuickAdapter<TextViewInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: TextViewInfo) {
        //找到该条目的TextView
        val tvRightDrag = helper.getView<TextView>(R.id.tvQt2226RItemText)
        val ivImg = helper.getView<ImageView>(R.id.ivQt2226RItemImg)
        // Glide shows the same placeholder image while loading and when loading fails.
        Glide.with(mContext).load(item.subImageUrl).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into(ivImg)
        tvRightDrag.text = item.dragText
        //设置该条目的TextView的触摸监听
        tvRightDrag.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                //获取当前点击位置
                val index = helper.layoutPosition
                // The listener sees every event, including moves, before the interception handling
                // below.
                listener.DragItemOnTouchListener(index, v, event)
                when (event.action) {
                    //点击的时候拦截父控件的滑动事件
                    MotionEvent.ACTION_DOWN -> {
                        tvRightDrag.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    //松开的时候允许父控件拦截滑动事件
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        tvRightDrag.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning true takes the whole gesture, so the TextView keeps getting move and
                // up events, and its own click handling does not run.
                return true
            }
        })
    }


    /**
     * Called with the row position, the touched view and the raw event for each touch on a row's
     * text.
     */
    interface OnDragItemOnTouchListener {
        fun DragItemOnTouchListener(position: Int, v: View?, event: MotionEvent)
    }

}
