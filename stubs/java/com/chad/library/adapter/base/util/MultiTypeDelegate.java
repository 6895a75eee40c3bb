// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BRVAH): maps items to view types and view types to layouts.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : -0xff;
    }

    public final int getLayoutId(int viewType) {
        int id = layouts.get(viewType, -404);
        // Throws here, while the library returns -404, which fails later when inflated.
        if (id == -404) throw new IllegalArgumentException("no layout registered for view type " + viewType);
        return id;
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
