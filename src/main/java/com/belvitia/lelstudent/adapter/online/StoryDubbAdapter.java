/*
 * Binds the sentences of a story dubbing exercise to rows. Each row shows a clip progress bar, its
 * number out of the total, the clip length, English and Chinese text, an optional score and a
 * record button. Once a recording exists, a play button with round progress appears too. Only rows
 * flagged choiced get active, clickable buttons, and the others show greyed icons. Playback state
 * and progress live on the items, so the row reflects them on each redraw.
 */
package com.belvitia.lelstudent.adapter.online;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.util.List;

public class StoryDubbAdapter extends BaseQuickAdapter<StoryChildList, BaseViewHolder> {

    private List<StoryChildList> data;

    public StoryDubbAdapter(int layoutResId, List<StoryChildList> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryChildList item) {
        //设置进度
        double time = (item.getEndSecond() - item.getStartSecond()) / 1000.0;
        // The bar's maximum is the clip length in tenths of a second, so indexSecond is read in
        // the same unit. For example, start 1000 and end 3500 give 2.5 s and a maximum of 25.
        helper.setProgress(R.id.pbStoryDubbBar, item.getIndexSecond(), (int) (time * 10));
        // Numbering is 1-based against the stored list's size, so the third row of eight reads
        // "3/8".
        int pos = helper.getLayoutPosition() + 1;
        //设置序号
        helper.setText(R.id.tvStoryDubbNumb, pos + "/" + data.size());
        String timeStr = String.valueOf(time);
        helper.setText(R.id.tvStoryDubbTime, timeStr + "s");
        //设置内容
        if (item.getSpannableString() != null) {
            // A spannable set on the item takes precedence over the plain English name.
            helper.setText(R.id.tvStoryDubbContentEN, item.getSpannableString());
        } else if (!TextUtils.isEmpty(item.getEnName())) {
            helper.setText(R.id.tvStoryDubbContentEN, item.getEnName());
        } else {
            helper.setText(R.id.tvStoryDubbContentEN, "");
        }
        if (!TextUtils.isEmpty(item.getCnName())) {
            helper.setText(R.id.tvStoryDubbContentCN, item.getCnName());
        } else {
            helper.setText(R.id.tvStoryDubbContentCN, "");
        }
        //设置分数
        int score = item.getScore();
        // A score of -1 means not yet scored. Any other value, including 0, is shown.
        if (score != -1) {
            helper.setVisible(R.id.tvStoryDubbScore, true);
            helper.setText(R.id.tvStoryDubbScore, score + "");
        } else {
            helper.setVisible(R.id.tvStoryDubbScore, false);
        }
        //设置录音按钮
        if (item.isChoiced()) {
            // Only a choiced row gets the active record icon and a click listener.
            helper.setImageResource(R.id.ivStoryDubbRecordBtn, R.mipmap.sdluying);
            helper.addOnClickListener(R.id.ivStoryDubbRecordBtn);
        } else {
            helper.setImageResource(R.id.ivStoryDubbRecordBtn, R.mipmap.sdluying_huise);
        }
        //设置录音播放按钮
        if (TextUtils.isEmpty(item.getVoicePath())) {
            helper.setVisible(R.id.rlStoryDubbPlayRecord, false);
        } else {
            helper.setVisible(R.id.rlStoryDubbPlayRecord, true);
            RoundPro roundPro = helper.getView(R.id.rpProgress);
            //设置录音播放进度
            if (item.isPlayVoice()) {
                // While playing, the round progress shows playVoiceProgress and the button shows
                // the pause icon.
                roundPro.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sdluyingzanting);
                roundPro.setProgress(item.getPlayVoiceProgress());
            } else {
                roundPro.setVisibility(View.GONE);
                helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sdboifang);
            }
            // This runs after the icon choice above, so a row that is not choiced always ends with
            // the greyed play icon. Only choiced rows register the play click.
            if (!item.isChoiced()) {
                helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, R.mipmap.sd_bofanghuise);
            } else {
                helper.addOnClickListener(R.id.ivStoryDubbPlayRecordBtn);
            }
        }
    }
}
