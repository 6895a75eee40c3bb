package com.belvitia.lelstudent.view.video_view;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videocontroller.StandardVideoController;

/** The app's DKPlayer controller: the standard one, to which each screen adds its components. */
public class ShandardVideoContralls extends StandardVideoController {

    public ShandardVideoContralls(Context context) {
        super(context);
    }

    public ShandardVideoContralls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
