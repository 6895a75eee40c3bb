package com.belvitia.lelstudent.view.mprogress;

import android.content.Context;
import android.util.AttributeSet;

/** Round progress (0..100) of game timers, playback and recording; drawn as RoundPro. */
public class XCRoundProgressBar extends RoundPro {
    public XCRoundProgressBar(Context context) {
        super(context);
    }

    public XCRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
