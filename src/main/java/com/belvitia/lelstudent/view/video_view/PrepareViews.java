package com.belvitia.lelstudent.view.video_view;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.component.PrepareView;

/** Prepare overlay (loading while the video prepares, start button before it) of the preview screens. */
public class PrepareViews extends PrepareView {

    public PrepareViews(Context context) {
        super(context);
    }

    public PrepareViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
