/*
 * Shows sentence evaluation results from the Tencent oral evaluation SDK. The suggested score
 * appears as outlined text, with three round progress bars for accuracy, fluency and completion.
 * The sentence is shown with each evaluated word coloured by its own accuracy. Each item must
 * carry a non-null result with a non-null word list.
 */
package com.belvitia.lelstudent.adapter.online;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIOralEvaluationWord;

import java.util.List;

public class SentSubmitAdapter extends BaseQuickAdapter<TemplateOutList, BaseViewHolder> {


    public SentSubmitAdapter(int layoutResId, List<TemplateOutList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateOutList item) {
        if (item == null) {
            return;
        }
        TAIOralEvaluationRet result = item.getResult();
        //获取得分
        StrokeTextView stvSentSubItemScore = (StrokeTextView) helper.getView(R.id.stvSentSubItemScore);
        // The cast truncates toward zero, so 87.6 shows "87". Fill and stroke get the same string
        // so the outline lines up with the text.
        stvSentSubItemScore.setText("" + (int) result.suggestedScore);
        stvSentSubItemScore.setStrokeText("" + (int) result.suggestedScore);

        //准确度
        XCRoundProgressBar xcpSentItemResprecise = ((XCRoundProgressBar) helper.getView(R.id.xcpSentItemResprecise));
        XCRoundProgressBar xcpSentItemResfluent = ((XCRoundProgressBar) helper.getView(R.id.xcpSentItemResfluent));
        XCRoundProgressBar xcpSentItemRescomp = ((XCRoundProgressBar) helper.getView(R.id.xcpSentItemRescomp));

        // Accuracy is used directly as a percentage, while fluency and completion are multiplied
        // by 100, so those two are taken as 0–1 fractions. For example, fluency 0.85 gives 85.
        // Negative results clamp to 0.
        xcpSentItemResprecise.setProgress((int) result.pronAccuracy > 0 ? (int) result.pronAccuracy : 0);
        xcpSentItemResfluent.setProgress((int) (result.pronFluency * 100) > 0 ? (int) (result.pronFluency * 100) : 0);
        xcpSentItemRescomp.setProgress((int) (result.pronCompletion * 100) > 0 ? (int) (result.pronCompletion * 100) : 0);
        List<TAIOralEvaluationWord> words = result.words;
        // The item's sentence is wrapped so that colour spans can be set on character ranges of
        // it.
        SpannableString word_name = new SpannableString(item.getWord());

        int fromIndex = 0;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i).word;
            int startIndex = item.getWord().toLowerCase().indexOf(word.toLowerCase(), fromIndex);
            if (startIndex !=-1){
                int end = startIndex + word.length();
                fromIndex = end;
                // Below 60 is red, 60 to below 80 is green, and 80 or more is dark. For example, a
                // word scored 75 turns green.
                if (words.get(i).pronAccuracy < 60) {
                    word_name.setSpan(new ForegroundColorSpan(Color.parseColor("#eb0c16")), startIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (words.get(i).pronAccuracy < 80) {
                    word_name.setSpan(new ForegroundColorSpan(Color.parseColor("#2fc102")), startIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    word_name.setSpan(new ForegroundColorSpan(Color.parseColor("#31362b")), startIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

        }
        helper.setText(R.id.tvSentSubItemContent, word_name);

    }
}
