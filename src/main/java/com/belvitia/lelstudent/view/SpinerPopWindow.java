/*
 * Popup holding a ListView that shows each item of a generic list by its toString, with row clicks
 * going to the listener passed to the constructor. The adapter reads the list field on every call,
 * so setData can swap in a new list and only has to notify the existing adapter. The popup wraps
 * its content in both directions and is focusable.
 */
package com.belvitia.lelstudent.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitia.lelstudent.R;

import java.util.List;

/*********************************************************
 * <dl>
 * <dt>SpinerPopWindow</dt>
 * <dd>Description:自定义下拉列表弹窗</dd>
 * </dl>
 *********************************************************/
public class SpinerPopWindow<T> extends PopupWindow {
    private Context context;
    private ListView mListView;
    private List<T> list;
    private MyAdapter mAdapter;

    public SpinerPopWindow(Context context, List<T> list,
                           AdapterView.OnItemClickListener clickListener) {
        super(context);
        this.context = context;
        // list is assigned before init because init attaches the adapter that reads it; it must
        // not be null, since getCount calls size on it.
        this.list = list;
        init(clickListener);
    }

    public void setData(List<T> list) {
        this.list = list;
        setAdapter();
    }

    /**
     * mListView has to be found before setAdapter, which attaches the adapter to it.
     */
    private void init(AdapterView.OnItemClickListener clickListener) {
        View view = View.inflate(context, R.layout.spinner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        mListView = (ListView) view.findViewById(R.id.listview);
        setAdapter();
        mListView.setOnItemClickListener(clickListener);
    }

    private void setAdapter() {
        // The first call creates and attaches the adapter; later calls only notify it, so the rows
        // rebuild from whatever list now holds.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class MyAdapter extends BaseAdapter {

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {

            return list.get(position);
        }

        public long getItemId(int position) {

            // The position doubles as the id, so ids do not stay with an item when the data
            // changes.
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Rows are recycled: a row is inflated and its TextView cached in a ViewHolder tag
            // only when no convertView is offered.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.spinner_item_layout, null);
                viewHolder.tvName = view.findViewById(R.id.tv_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // Elements must be non-null, since toString is called on each one.
            viewHolder.tvName.setText(getItem(position).toString());

            return view;
        }

    }

    private class ViewHolder {
        private TextView tvName;
    }
}
