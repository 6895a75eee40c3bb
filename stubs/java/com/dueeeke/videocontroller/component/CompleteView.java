// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package CompleteView (replay overlay shown when playback completes), handing on to the served xyz.doikki.videocontroller.component.CompleteView.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class CompleteView extends xyz.doikki.videocontroller.component.CompleteView implements IControlComponent {
    public CompleteView(Context context) {
        super(context);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
    }
}
