// Grid of word themes (templates) of a category; a tap hands the position to the host's listener.
package com.belvitia.lelstudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.TemplateOut;

import java.util.List;

public class WordGridViewAdapter extends BaseAdapter {
    /**
     * The list is not final because setData swaps in a new one.
     */
    private List<TemplateOut> list;
    private final Context context;
    private HomeGridItemOnClickListener listener;

    public interface HomeGridItemOnClickListener {
        void homeGridItemOnClickListener(int position);
    }

    public WordGridViewAdapter(List<TemplateOut> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Only replaces the list; the grid redraws after the host calls notifyDataSetChanged.
     */
    public void setData(List<TemplateOut> list) {
        this.list = list;
    }

    public void setHomeGridItemOnClickListener(HomeGridItemOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid rather than an exception.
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
        // A recycled TextView is reused when the grid offers one, so every field is rebound below.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_word_grid, parent, false);
        // The cell shows the template id, and a null id is shown as empty text.
        String id = list.get(position).getTemplateId();
        view.setText(id == null ? "" : id);
        // The click listener is replaced on each bind, so a reused cell reports its current
        // position rather than the one it was first made for. Taps before a listener is set do
        // nothing.
        view.setOnClickListener(v -> {
            if (listener != null) listener.homeGridItemOnClickListener(position);
        });
        return view;
    }
}
