/*
 * Renders a book's units as a sequence of cards showing the unit name, a status badge, an icon
 * loaded by Glide and a background colour. Layout position drives three per-row choices: the first
 * card gets no left margin, the last card hides its next indicator, and the colour cycles through
 * five drawables. Taps on the icon area go to the adapter's child-click listener rather than being
 * handled here.
 */
package com.belvitia.lelstudent.adapter.online;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.UnitChildsOut;
import com.belvitia.lelstudent.utils.AppUtils;

import java.util.List;

public class QueryUnitDataAdapter extends BaseQuickAdapter<UnitChildsOut, BaseViewHolder> {

    private Context context;
    /**
     * The last-row check below relies on this being the same list the adapter displays.
     */
    private List<UnitChildsOut> data;

    public QueryUnitDataAdapter(int layoutResId, List<UnitChildsOut> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitChildsOut item) {
        if (item == null) {
            return;
        }
        int pos = helper.getLayoutPosition();
        // 获取item根布局对象
        LinearLayout linearLayout = helper.getView(R.id.llQueryUnitDataItem);
        // 获取item根布局放置孩子的布局方式的对象
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // With five units, only position 4 hides the arrow. Both branches set visibility so a
        // recycled row never keeps a hidden arrow.
        if (pos == data.size() - 1) {
            helper.setVisible(R.id.ivQueryUnitDataItemNext, false);
        } else {
            helper.setVisible(R.id.ivQueryUnitDataItemNext, true);
        }
        // lp is changed in place, which needs the root's parent to be a RelativeLayout or the cast
        // above fails. Both branches reset the margin because a card reused at another position
        // must lose or regain its 16dp gap, which AppUtils converts to pixels.
        if (helper.getLayoutPosition() != 0) {
            lp.setMargins(AppUtils.dpToPx(context, 16f), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(item.getCnName())) {
            helper.setText(R.id.tvQueryUnitDataItemName, item.getCnName());
        } else {
            helper.setText(R.id.tvQueryUnitDataItemName, "");
        }
        // Status 1 shows a tick on a green oval and status 2 uses orange. Any other value,
        // including 0 or an unknown code, falls to blue, and in those last two cases the oval
        // drawable serves as both image and background.
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.tvQueryUnitDataItemTip, R.mipmap.querydatagou);
            helper.setBackgroundRes(R.id.tvQueryUnitDataItemTip, R.drawable.greenovel_bg);
        } else if (item.getStatus() == 2) {
            helper.setImageResource(R.id.tvQueryUnitDataItemTip, R.drawable.orangeovel_bg);
            helper.setBackgroundRes(R.id.tvQueryUnitDataItemTip, R.drawable.orangeovel_bg);
        } else {
            helper.setImageResource(R.id.tvQueryUnitDataItemTip, R.drawable.blueovel_bg);
            helper.setBackgroundRes(R.id.tvQueryUnitDataItemTip, R.drawable.blueovel_bg);
        }
        // The modulo makes colours repeat every five rows. For example, position 7 gives 2, the
        // dark-yellow drawable.
        showImageBg(helper.getLayoutPosition() % 5, helper);

        Glide.with(context.getApplicationContext()).load(item.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.ivQueryUnitDataItemImag));
        // Registering the child click here lets the host's item-child-click listener receive taps
        // on the icon area.
        helper.addOnClickListener(R.id.llQueryUnitDataItemImag);
    }

    /**
     * 开如资源图片动态换背景颜色
     *
     * @param pos
     * @param helper
     */
    private void showImageBg(int pos, BaseViewHolder helper) {
        // 图片
        int bgResId = R.drawable.rectangle_so_c4fa64_24;
        // The caller passes a position modulo 5, so values are 0 to 4 for normal rows. A negative
        // position such as -1 gives -1 % 5 = -1 and lands in default.
        switch (pos) {
            case 0:
                bgResId = R.drawable.rectangle_so_c4fa64_24;
                break;
            case 1:
                bgResId = R.drawable.orangetwentyfour_bg;
                break;
            case 2:
                bgResId = R.drawable.dyellowtwentyfour_bg;
                break;
            case 3:
                bgResId = R.drawable.rectangle_so_fa94a7_24;
                break;
            case 4:
                bgResId = R.drawable.violettwentyfour_bg;
                break;
            default:
                bgResId = R.drawable.rectangle_so_c4fa64_24;
                break;
        }
        helper.setBackgroundRes(R.id.llQueryUnitDataItemImag, bgResId);
    }
}
