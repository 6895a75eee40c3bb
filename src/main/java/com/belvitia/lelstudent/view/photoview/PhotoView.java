/*
 * Adds nothing to TouchImageView: its two constructors, one for code and one for layout inflation,
 * pass straight to the superclass.
 */
package com.belvitia.lelstudent.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.belvitia.lelstudent.view.course.TouchImageView;

/** Zoomable, draggable picture (pinch to zoom). */
public class PhotoView extends TouchImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
