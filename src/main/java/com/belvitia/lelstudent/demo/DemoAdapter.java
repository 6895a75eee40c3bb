// Sentences of the dubbing demo: text (scored words coloured), recording progress, score, record button (iv_record) and playback of the take; row, record and play views carry their position and item (R.id.position / R.id.pojo) for the host's click listener.
package com.belvitia.lelstudent.demo;

import android.text.TextUtils;
import android.view.View;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.online.StoryChildList;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Selection is a single index into the data, with -1 meaning none. The selected row gets the
 * active record and play icons, and every other row gets the grey ones.
 */
public class DemoAdapter extends BaseQuickAdapter<StoryChildList, BaseViewHolder> {
    private final View.OnClickListener listener;
    private int selectIndex = -1;

    public DemoAdapter(View.OnClickListener listener, int layoutResId) {
        super(layoutResId);
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /** Moves the selection and redraws the old and the new row. */
    public void setSelectIndex(int index) {
        // The index is used directly as an adapter position, here and in convert. Moving from 2 to
        // 5 redraws rows 2 and 5. Moving from -1 to 0 redraws only row 0, because an out-of-range
        // index skips its redraw.
        int old = selectIndex;
        selectIndex = index;
        if (old >= 0 && old < getData().size()) notifyItemChanged(old);
        if (index >= 0 && index < getData().size()) notifyItemChanged(index);
    }

    /**
     * Returns null when nothing is selected or when the index lies beyond the current data, for
     * example after the list has shrunk.
     */
    public StoryChildList getSelectSingle() {
        return selectIndex >= 0 && selectIndex < getData().size() ? getData().get(selectIndex) : null;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryChildList item) {
        // Compared with selectIndex as it stands, with no header offset, matching the positions
        // that setSelectIndex notifies.
        int position = helper.getLayoutPosition();
        boolean selected = position == selectIndex;
        // Recording progress ticks every 100 ms over the sentence's span (milliseconds).
        helper.setProgress(R.id.pbStoryDubbBar, item.getIndexSecond(), (item.getEndSecond() - item.getStartSecond()) / 100)
                .setText(R.id.tvStoryDubbContentEN, item.getSpannableString() != null ? item.getSpannableString() : (item.getEnName() == null ? "" : item.getEnName()))
                .setText(R.id.tvStoryDubbContentCN, item.getCnName() == null ? "" : item.getCnName())
                .setVisible(R.id.tvStoryDubbScore, item.getScore() != -1)
                .setText(R.id.tvStoryDubbScore, String.valueOf(item.getScore()))
                .setImageResource(R.id.iv_record, item.getRecording() ? R.mipmap.sdluyingzanting : selected ? R.mipmap.sdluying : R.mipmap.sdluying_huise);
        // A take exists only when voicePath is non-empty. Without one, the play button becomes
        // INVISIBLE and keeps its space, and the progress ring is GONE.
        boolean hasTake = !TextUtils.isEmpty(item.getVoicePath());
        helper.setVisible(R.id.ivStoryDubbPlayRecordBtn, hasTake);
        RoundPro progress = helper.getView(R.id.rpProgress);
        // The ring appears only while the take is playing.
        progress.setVisibility(hasTake && item.getPlayVoice() ? View.VISIBLE : View.GONE);
        if (hasTake) {
            progress.setProgress(item.getPlayVoiceProgress());
            // An unselected row gets the grey play icon. The selected row shows the pause icon
            // while its take plays and the play icon otherwise.
            helper.setImageResource(R.id.ivStoryDubbPlayRecordBtn, !selected ? R.mipmap.sd_bofanghuise
                    : item.getPlayVoice() ? R.mipmap.sdluyingzanting : R.mipmap.sdboifang);
        }
        // The row, record and play views all get the same position and item tags and the shared
        // listener, so the host tells them apart by view id. The tags are written again on every
        // bind because holders are recycled.
        for (int id : new int[]{R.id.v_parent, R.id.iv_record, R.id.ivStoryDubbPlayRecordBtn}) {
            View view = helper.getView(id);
            view.setTag(R.id.position, position);
            view.setTag(R.id.pojo, item);
            view.setOnClickListener(listener);
        }
    }
}
