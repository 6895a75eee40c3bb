/*
 * ViewPager that filters horizontal drags by direction. A finger moving left reaches the pager
 * only after setCanGoRight(true), and a finger moving right only while isCanGoLeft is true, which
 * it is by default. Direction is judged against the x of the last DOWN, and a blocked move is
 * consumed without paging. The base class's touch handling runs inside try/catch, so an
 * IllegalArgumentException it throws is logged and the event is reported as not handled.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.belvitia.lelstudent.utils.LogUtil;

/*********************************************************
 * <dl>
 * <dt>RLScrollViewPage</dt>
 * <dd>Extends: ViewPager</dd>
 * <dd>Description:简单封装滑动控件实现</dd>
 * </dl>
 *********************************************************/
public class RLScrollViewPage extends ViewPager {

    // left to right
    private static final int LEFT_TO_RIGHT = 1;
    // right to left
    private static final int RIGHT_TO_LEFT = 2;

    /**
     * x of the last ACTION_DOWN; MOVE never updates it, so the direction is the net drag since
     * touch-down.
     */
    private float lastX;

    private boolean isCanGoLeft = true;

    private boolean isCanGoRight = false;

    /**
     * Starts true, so a MOVE that arrives before any DOWN is passed on unfiltered.
     */
    private boolean isUp = true;



    public RLScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollViewPage(Context context) {
        super(context);
    }

    /**
     * set isCanGoLeft
     * @param isCanGoLeft
     */
    public void setCanGoLeft(boolean isCanGoLeft) {
        this.isCanGoLeft = isCanGoLeft;
    }

    /**
     * set isCanGoRight
     * @param isCanGoRight
     */
    public void setCanGoRight(boolean isCanGoRight) {
        this.isCanGoRight = isCanGoRight;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollMode = 0;
        // getAction is unmasked, so multi-pointer DOWN and UP codes match no case here and reach
        // the pass-through check below.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isUp = false;
                lastX = event.getX();
                LogUtil.e("tAg" ,"起始位置: "+lastX);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("tAg" ,"移动位置:+++ "+event.getX());
                // left slip
                if (event.getX() - lastX < 0) {
                    scrollMode = RIGHT_TO_LEFT;
                } else { // right slip
                    scrollMode = LEFT_TO_RIGHT;
                }
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                break;
        }

        // Every action except MOVE (DOWN, UP, CANCEL, pointer DOWN/UP) goes straight to the pager.
        if (isUp || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return  tryCatchError(event);
        }

        if (scrollMode == RIGHT_TO_LEFT && isCanGoRight) {
            LogUtil.e("tAg" ,"移动类型: 右向左"+scrollMode);
            return tryCatchError(event);
        } else if (scrollMode == LEFT_TO_RIGHT && isCanGoLeft) {
            LogUtil.e("tAg" ,"移动类型: 左向右"+scrollMode);
            return tryCatchError(event);
        }
        LogUtil.e("tAg" ,"移动类型: 没滑动");
        // Returning true consumes the blocked move, so the parent does not receive it and the page
        // does not follow the finger.
        return true;
    }


    /**
     * 交给父类处理触摸事件，并捕获其抛出的IllegalArgumentException
     * @param event 触摸事件
     */
    private boolean tryCatchError(MotionEvent event){
        // Returning false tells the dispatcher the event was not handled.
        try {
            return super.onTouchEvent(event);
        }catch (IllegalArgumentException exception){
            exception.printStackTrace();
            LogUtil.d("kid","捕获浏览报错4");
        }
        return false;
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException exception){
            exception.printStackTrace();
            LogUtil.d("kid","IllegalArgumentException发生了");
        }

        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The single-argument form jumps to the page without animation; the two-argument overload
        // keeps the caller's choice.
        super.setCurrentItem(item,false); // 去掉页面切换时的滑动翻页效果
    }
}
