/*
 * Endless scrolling background of the butterfly game: the item count is Integer.MAX_VALUE and the
 * position modulo the list size picks the image, so the given images repeat in order. Each item is
 * an ImageView built in code, as tall as the list and, through adjustViewBounds, as wide as the
 * image's aspect ratio gives for that height.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 接住蝴蝶的横向背景：图片循环排列，条目数取 Integer.MAX_VALUE，背景可以一直向左滚动
 */
public class CatchButterflyBgAdapter extends RecyclerView.Adapter<CatchButterflyBgAdapter.BgHolder> {

    /**
     * Used to create each ImageView.
     */
    private final Context context;
    private final List<Integer> images;

    public CatchButterflyBgAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public BgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BgHolder(imageView);
    }

    /**
     * position % size wraps around, e.g. with 3 images position 7 shows images[1].
     */
    @Override
    public void onBindViewHolder(@NonNull BgHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images.get(position % images.size()));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items, which also keeps onBindViewHolder from taking a
        // modulo by zero.
        return images == null || images.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class BgHolder extends RecyclerView.ViewHolder {
        BgHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
