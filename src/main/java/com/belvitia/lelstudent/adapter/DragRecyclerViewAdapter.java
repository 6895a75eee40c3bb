// Drop targets of a drag question: each card's image view reports drag events (and touches) to the host with its position.
package com.belvitia.lelstudent.adapter;

import android.app.Activity;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each bound card connects its image view to the listener with the data index it had at bind time,
 * and the host decides what a touch or a drop means.
 */
public class DragRecyclerViewAdapter extends BaseQuickAdapter<DragImgLeft, BaseViewHolder> {
    private final Activity activity;
    private HomeGridItemOnTouchListener listener;

    public interface HomeGridItemOnTouchListener {
        void homeGridItemOnTouchListener(int position, View view);

        boolean homeDragEventListener(int position, View view, DragEvent event);
    }

    /**
     * The activity is used only as Glide's context, so image loads follow that activity's
     * lifecycle.
     */
    public DragRecyclerViewAdapter(int layoutResId, List<DragImgLeft> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public void setHomeGridItemOnClickListener(HomeGridItemOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DragImgLeft item) {
        // A card the host has filled must keep its picture and stay without listeners.
        helper.setIsRecyclable(false);
        // Header rows are subtracted so the index matches the data list: with one header, layout
        // position 3 becomes item 2, and the lambdas below capture that value.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView view = helper.getView(R.id.ivDragMaxItem);
        Glide.with(activity).load(item.getImage()).placeholder(R.mipmap.zhanweitu)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_DOWN || listener == null) return false;
            listener.homeGridItemOnTouchListener(position, v);
            // Returning false leaves the touch unconsumed, so the view's own handling of the
            // gesture still runs after the host has been told.
            return false;
        });
        // This is true only when a host is set and accepts the event. A view that answers false to
        // the drag-started event gets no further events from that drag, so without a listener the
        // card is not a drop target.
        view.setOnDragListener((v, event) -> listener != null && listener.homeDragEventListener(position, v, event));
    }
}
