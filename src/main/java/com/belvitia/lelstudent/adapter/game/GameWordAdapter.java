// Plain one-line rows of words, e.g. the words a game's player got wrong.
package com.belvitia.lelstudent.adapter.game;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Plain RecyclerView adapter with no layout file: every row is a TextView built in code.
 */
public class GameWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is kept, so later changes to it show once the caller notifies the
     * adapter.
     */
    private final List<String> words;

    public GameWordAdapter(List<String> words) {
        this.words = words;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setTextColor(Color.parseColor("#333333"));
        // 4 dp turned into pixels, e.g. 8 px at density 2.0.
        int pad = (int) (4 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // RecyclerView.LayoutParams make each row fill the list's width and wrap its text height.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the row needs
        // no extra fields.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(words.get(position));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
