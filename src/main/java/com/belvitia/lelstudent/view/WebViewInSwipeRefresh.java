package com.belvitia.lelstudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView inside a SwipeRefreshLayout: the pull-to-refresh starts only when the page itself is
 * pulled past its top (also for pages that scroll an inner element rather than the window).
 */
public class WebViewInSwipeRefresh extends WebView {
    private boolean pulledAtTop = true;

    public WebViewInSwipeRefresh(Context context) {
        super(context);
    }

    public WebViewInSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) pulledAtTop = false;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        pulledAtTop = clampedY && scrollY == 0;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) return getScrollY() > 0 || !pulledAtTop;
        return super.canScrollVertically(direction);
    }
}
