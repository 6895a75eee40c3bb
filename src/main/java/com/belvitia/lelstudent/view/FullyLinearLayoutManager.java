package com.belvitia.lelstudent.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** LinearLayoutManager for a RecyclerView inside a scroll view: it measures all its rows. */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
