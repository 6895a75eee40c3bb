// Stand-in for DKPlayer 3.x (com.dueeeke.videocontroller): old-package TitleView (title bar shown in full screen), handing on to the served xyz.doikki.videocontroller.component.TitleView.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class TitleView extends xyz.doikki.videocontroller.component.TitleView implements IControlComponent {
    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
    }
}
