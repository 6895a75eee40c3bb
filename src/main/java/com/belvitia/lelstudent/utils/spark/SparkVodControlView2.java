package com.belvitia.lelstudent.utils.spark;

import android.content.Context;
import android.util.AttributeSet;

import com.belvitia.lelstudent.utils.onlinelesson.VodControlView;

/** The Spark screens' control bar: the VOD bar with lyric toggle and volume bar. */
public class SparkVodControlView2 extends VodControlView {

    public SparkVodControlView2(Context context) {
        super(context);
    }

    public SparkVodControlView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
