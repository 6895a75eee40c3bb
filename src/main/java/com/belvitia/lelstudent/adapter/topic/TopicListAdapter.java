// Wrong-question book rows: number, question type and title of each wrong answer, with a delete button (rlDelete) as child click.
package com.belvitia.lelstudent.adapter.topic;

import android.content.Context;
import android.text.TextUtils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.TopicWrongEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicWrongEntity, BaseViewHolder> {
    private final Context context;

    public TopicListAdapter(int layoutResId, List<TopicWrongEntity> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicWrongEntity item) {
        // getAnswer may be null. In that case both the type and the title are shown as empty
        // strings.
        Question question = item.getAnswer();
        // The title falls back to the question text when the title is null or empty. A null
        // question gives a null title, which the chain below turns into "".
        String title = question == null ? null
                : TextUtils.isEmpty(question.getQuestionTitle()) ? question.getQuestionText() : question.getQuestionTitle();
        // The index is the 1-based data position, because header views are subtracted first: with
        // one header, the first row (layout position 1) shows "1". addOnClickListener registers
        // rlDelete as a child view, so the host handles deletes in its item-child click listener
        // with the row's position.
        helper.setText(R.id.tvTopicItemIndex, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1))
                .setText(R.id.tvTopicItemType, question == null || question.getQuestionType() == null ? "" : question.getQuestionType())
                .setText(R.id.tvTopicItemTitle, title == null ? "" : title)
                .addOnClickListener(R.id.rlDelete);
    }
}
