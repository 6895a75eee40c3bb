/*
 * Shows each graded question as a numbered circle: the text is the question index, and the
 * background is one drawable when getSubResult() is 0 and another for any other value.
 */
package com.belvitia.lelstudent.adapter.book;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;

import java.util.List;

public class GradeFunAdapter extends BaseQuickAdapter<WorkQuestionDetail , BaseViewHolder> {
    public GradeFunAdapter(int layoutResId, @Nullable List<WorkQuestionDetail> data) {
        super(layoutResId, data);
    }

    /**
     * Only passes through to the base class.
     */
    @Override
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkQuestionDetail item) {

        TextView textView = (TextView) helper.getView(R.id.tvGsitContent);
        // Concatenating with "" turns the int index into text; for example, 3 becomes "3".
        textView.setText(""+item.getIndex());
        if(item.getSubResult()==0){
            textView.setBackgroundResource(R.drawable.oval_so_e7513d);
        }else{
            textView.setBackgroundResource(R.drawable.oval_so_0cc40c);
        }

    }
}
