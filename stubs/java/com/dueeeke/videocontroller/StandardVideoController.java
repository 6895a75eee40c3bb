// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package StandardVideoController, handing on to the served xyz.doikki.videocontroller.StandardVideoController.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {
    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
