package com.belvitia.lelstudent.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen pages with a web form: shrinks the content view to the part of the window the
 * soft keyboard leaves visible, so the focused field is not hidden (adjustResize does not do this
 * for full-screen windows).
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int lastHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = content == null ? null : (FrameLayout.LayoutParams) content.getLayoutParams();
        if (content != null) content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height == lastHeight) return;
        int full = content.getRootView().getHeight();
        int hidden = full - height;
        params.height = hidden > full / 4 ? full - hidden : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        lastHeight = height;
    }
}
