// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package ErrorView (error overlay with retry), handing on to the served xyz.doikki.videocontroller.component.ErrorView.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class ErrorView extends xyz.doikki.videocontroller.component.ErrorView implements IControlComponent {
    public ErrorView(Context context) {
        super(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
    }
}
