/*
 * Places items as tags: each layout pass scraps the attached views, then measures every adapter
 * item in order. Items go at a running left/top cursor, and the cursor moves to a new row when the
 * next item would pass the right padding edge. Every item is attached and laid out on each pass,
 * not only those on screen.
 */
package com.belvitia.lelstudent.view.online;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Lays items out left to right, wrapping to a new line when the width is used up (tag flow). */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets the RecyclerView size itself from this layout, for example when
        // wrap_content.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps when the item would cross the right edge, e.g. right 500, left 420 and width
            // 100. The left check stops an item wider than the row from wrapping away from an
            // empty row.
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                // The next row starts below the tallest item of the finished row.
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
