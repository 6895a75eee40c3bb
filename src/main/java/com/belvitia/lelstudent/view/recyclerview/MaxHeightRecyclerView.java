/*
 * Limits the height the parent offers to 40% of the screen height, so the list wraps short content
 * and scrolls once its items need more room.
 */
package com.belvitia.lelstudent.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView that wraps its content but grows at most to 40% of the screen height, then scrolls. */
public class MaxHeightRecyclerView extends RecyclerView {
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.4f);
        int size = MeasureSpec.getSize(heightSpec);
        // For a 2000 px display the cap is 800: an UNSPECIFIED spec, as inside a scroll view, or
        // any size over 800 becomes AT_MOST 800, while EXACTLY 500 passes unchanged.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
