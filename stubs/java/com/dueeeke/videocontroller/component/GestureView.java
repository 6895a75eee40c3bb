// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package GestureView (slide gestures for seek, brightness and volume), handing on to the served xyz.doikki.videocontroller.component.GestureView.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class GestureView extends xyz.doikki.videocontroller.component.GestureView implements IControlComponent {
    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
    }
}
