// Casting devices found by the Lelink browse; the device set with setLelinkServiceInfo is marked as connected.
package com.belvitia.lelstudent.adapter;

import android.text.TextUtils;

import com.belvitia.lelstudent.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public class ProjectionScAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {
    private LelinkServiceInfo selectInfo;

    public ProjectionScAdapter(int layoutResId, List<LelinkServiceInfo> data) {
        super(layoutResId, data);
    }

    public void setLelinkServiceInfo(LelinkServiceInfo info) {
        selectInfo = info;
    }

    @Override
    protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
        helper.setText(R.id.tvProjectionscItemName, item.getName() == null ? "" : item.getName())
                .setVisible(R.id.ivProjectionscItemSelect, isSelected(item));
    }

    /** Same device as the activity decides it: equal uids when both have one, else equal IP and name. */
    private boolean isSelected(LelinkServiceInfo item) {
        if (selectInfo == null) return false;
        if (selectInfo.getUid() != null && item.getUid() != null) return TextUtils.equals(selectInfo.getUid(), item.getUid());
        return TextUtils.equals(selectInfo.getIp(), item.getIp()) && TextUtils.equals(selectInfo.getName(), item.getName());
    }
}
