// After-class homework cards: name, class and submission count, with start (ivECAItemStart) and report (ivECAItemReport) buttons as child clicks.
package com.belvitia.lelstudent.adapter;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EACAdapter extends BaseQuickAdapter<MyLesson, BaseViewHolder> {

    public EACAdapter(int layoutResId, List<MyLesson> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLesson item) {
        helper.setText(R.id.tvECAItemName, item.getWorkName() == null ? "" : item.getWorkName())
                .setText(R.id.tvECAItemClass, item.getClassName() == null ? "" : item.getClassName())
                .setText(R.id.tvECAItemCount, mContext.getString(R.string.eac_submit_count, item.getSubmitCount()))
                .addOnClickListener(R.id.ivECAItemStart)
                .addOnClickListener(R.id.ivECAItemReport);
        // A report exists only after a submission; the host ignores report taps until then.
        helper.getView(R.id.ivECAItemReport).setAlpha(item.getSubmitCount() == 0 ? 0.4f : 1f);
    }
}
