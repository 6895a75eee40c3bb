package com.belvitia.lelstudent.adapter.spark;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belvitia.lelstudent.entity.spark.SelectInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List with a selection: single mode keeps one selected row (selectIndex, -1 = none);
 * multi mode toggles each item's own selected flag. Java, so that getSelectSingle() is
 * platform-typed: callers read it both as nullable and as the item type.
 */
public abstract class SelectAdapter<T extends SelectInterface, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private final boolean multSelect;
    private int selectIndex = -1;

    public SelectAdapter(int layoutResId) {
        this(layoutResId, false);
    }

    public SelectAdapter(int layoutResId, boolean multSelect) {
        super(layoutResId);
        this.multSelect = multSelect;
    }

    public boolean getMultSelect() {
        return multSelect;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /** The selected item, null when none is selected. */
    public T getSelectSingle() {
        return selectIndex >= 0 && selectIndex < getData().size() ? getData().get(selectIndex) : null;
    }

    public void clickTag(int position) {
        List<T> data = getData();
        if (position < 0 || position >= data.size()) return;
        if (multSelect) {
            data.get(position).setSelected(!data.get(position).getSelected());
        } else {
            int old = selectIndex;
            if (old >= 0 && old < data.size()) data.get(old).setSelected(false);
            data.get(position).setSelected(true);
            selectIndex = position;
            if (old >= 0 && old < data.size() && old != position) notifyItemChanged(old + getHeaderLayoutCount());
        }
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /** For lists read with getParcelableArrayListExtra<Parcelable>; the elements must be T. */
    @SuppressWarnings("unchecked")
    public void setNewData(@NonNull ArrayList<Parcelable> data) {
        setNewData((List<T>) (List<?>) data);
    }

    @Override
    protected void convert(VH helper, T item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        convert(helper, item, multSelect ? item.getSelected() : position == selectIndex);
    }

    public abstract void convert(VH helper, T item, boolean isSelect);
}
