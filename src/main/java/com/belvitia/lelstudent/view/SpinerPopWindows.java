package com.belvitia.lelstudent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** Drop-down list under a view; rows show the items' toString(); the listener gets the row index. */
public class SpinerPopWindows<T> extends PopupWindow {
    private final ArrayAdapter<T> adapter;

    public SpinerPopWindows(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        adapter.addAll(list);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<T> list) {
        adapter.clear();
        adapter.addAll(list);
    }
}
