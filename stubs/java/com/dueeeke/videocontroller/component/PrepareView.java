// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package PrepareView (cover/start overlay shown before playback), handing on to the served xyz.doikki.videocontroller.component.PrepareView.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView implements IControlComponent {
    public PrepareView(Context context) {
        super(context);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
    }
}
