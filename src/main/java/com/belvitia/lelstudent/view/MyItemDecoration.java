package com.belvitia.lelstudent.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** Divider between list rows, drawn with the drawable given to setDrawable. */
public class MyItemDecoration extends DividerItemDecoration {
    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
