// Grid of drag-question pictures: each cell's image view reports touches (to start a drag) and drag events (as a drop target) to the host with its position.
// One view per position is kept, so a cell that the host changed (hidden, filled or no longer a target) is never rebound. mode (0 or 1) is accepted as callers pass it; both listeners are attached either way.
package com.belvitia.lelstudent.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class DragGridViewAdapter extends BaseAdapter {
    private final List<DragImgLeft> list;
    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();
    private HomeGridItemOnTouchListener listener;

    public interface HomeGridItemOnTouchListener {
        void homeGridItemOnTouchListener(int position, View view);

        boolean homeDragEventListener(int position, View view, DragEvent event);
    }

    public DragGridViewAdapter(List<DragImgLeft> list, Context context, int mode) {
        this.list = list;
        this.context = context;
    }

    public void setHomeGridItemOnClickListener(HomeGridItemOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cached = views.get(position);
        if (cached != null) return cached;
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_drag_grid, parent, false);
        Glide.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.zhanweitu)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_DOWN || listener == null) return false;
            listener.homeGridItemOnTouchListener(position, v);
            return true;
        });
        view.setOnDragListener((v, event) -> listener != null && listener.homeDragEventListener(position, v, event));
        views.put(position, view);
        return view;
    }
}
