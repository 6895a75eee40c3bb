// Grid of the portraits a student may pick; the row (v_parent) carries its position under R.id.position and reports taps to the host, which selects it with clickTag.
package com.belvitia.lelstudent.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.request.HeadPoraitRes;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The selection is a single index into the data list, and -1 means nothing is chosen yet.
 */
public class ModHeadAdapter extends BaseQuickAdapter<HeadPoraitRes.HeadPorait, BaseViewHolder> {
    private final View.OnClickListener listener;
    private int selectIndex = -1;

    public ModHeadAdapter(View.OnClickListener listener) {
        super(R.layout.item_mod_head);
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Reads the item at selectIndex, so it names a portrait only after clickTag has been called
     * with a valid position.
     */
    public HeadPoraitRes.HeadPorait getSelectSingle() {
        return getItem(selectIndex);
    }

    /**
     * Rebinds every row so the old choice loses its selected state and check mark; choosing 2 and
     * then 5 leaves only row 5 marked.
     */
    public void clickTag(int position) {
        selectIndex = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadPoraitRes.HeadPorait item) {
        // The header count is subtracted so the tag holds the data index that clickTag and
        // getSelectSingle expect.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        View parent = helper.getView(R.id.v_parent);
        parent.setTag(R.id.position, position);
        parent.setOnClickListener(listener);
        // The selected state and the check icon are both set on every bind, so a reused row never
        // keeps another row's selection.
        parent.setSelected(position == selectIndex);
        helper.setVisible(R.id.ivModHeadItemSelect, position == selectIndex);
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu)
                .into((ImageView) helper.getView(R.id.ivModHeadItem));
    }
}
