package com.belvitia.lelstudent.view.spark;

import android.content.Context;
import android.util.AttributeSet;

import com.belvitia.lelstudent.view.mprogress.RoundPro;

/** The spark book card's progress ring, with a settable ring colour. */
public class SparkEnterRoundPro extends RoundPro {

    public SparkEnterRoundPro(Context context) {
        super(context);
    }

    public SparkEnterRoundPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRingColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }
}
