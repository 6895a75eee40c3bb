/*
 * Shows a matching question. Images from a shuffled grid are dragged onto empty slots grouped
 * under each sub-question's heading word. onCreate reads the Question from the arguments.
 * onCreateView then binds the views, prepares the audio player, builds both lists from the
 * question and sets the click listener. startDrag packs the dragged image's sub-question text and
 * image URL into plain-text ClipData. Each slot's drag listener checks that text against its own,
 * fills itself on a match, and counts down intHasNum to set the result in detail. An optional
 * question audio plays through a MediaPlayer while a Handler loop drives the progress ring.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.DragGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.AnswerImage;
import com.belvitia.lelstudent.entity.lesson.ApiDragChildQuestion;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 配对
 */
public class QTThirtyFourFragment extends BaseFragment {
    /**
     * Grid of draggable answer images, filled from the shuffled dragImgLefts list.
     */
    @BindView(R.id.gvDragList)
    MyGridView gvDragList;
    /**
     * Horizontal list with one column per sub-question; each column holds its own vertical list of
     * drop slots.
     */
    @BindView(R.id.rlFirstLeval)
    RecyclerView rlFirstLeval;
    Unbinder unbinder;

    /**
     * The only ring ever put in playAudioList, and only when the question has an audio URL.
     */
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivShowMediaLisenter)
    RelativeLayout ivShowMediaLisenter;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;

    private DragHorAdapter dragHorAdapter;
    private DragGridViewAdapter dragGridViewAdapter;
    private AudioPlayBackground bgPlay;

    /**
     * Set from getActivity in onCreateView before init runs, because init and the adapters use it.
     */
    private Context context;
    private Question qt;
    //答案集合
    private List<DragImgLeft> dragImgLefts;
    /**
     * Filled with the same entries as dragImgLefts but kept in the original order, since only
     * dragImgLefts is shuffled.
     */
    private List<DragImgLeft> dragImgRights;
    private AnswerImage item;

    /**
     * Clip built by the latest startDrag call.
     */
    private ClipData data;
    /**
     * A field shared by every slot's listener. It is reset when a drag starts and set true by a
     * matching drop, so at drag end all slots agree whether the dragged cell is used up.
     */
    private boolean isRight;//判断是否是正确答案
    /**
     * Starts at the total number of answer images and drops by one per correct match; 0 means
     * every image has been placed.
     */
    private int intHasNum;//剩余数量
    private int PROGRESS_CIRCLE = 1;//音频播放进度圈圈标识
    private MediaPlayer mediaPlayer;
    /**
     * Holds exoProgress at index 0 when there is audio and is empty otherwise, so size() - 1 is 0
     * or -1.
     */
    private List<RoundPro> playAudioList;//音频播放集合，便于根据具体的位置操作ui
    /**
     * Set only once the player is prepared and reset to -1 on completion or a load error; the stop
     * paths use it to find which ring to reset.
     */
    private int mediaPlayIndex = -1;//正在播放音频在集合中的下标，用于判断是哪个音频在播放


    /**
     * 答题情况的记录
     */
    private int subResult = -1;

    /**
     * 正在被拖拽的View
     */
    private ImageView dragIv;

    /**
     * Holds the latest clip item; startDrag creates it and a drop replaces it with the item read
     * from the event.
     */
    private ClipData.Item itemClip;

    /**
     * The question arrives as a Serializable under "FragmentData"; detail is a fresh
     * WorkQuestionDetail that init later fills with this question's data.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
            detail = new WorkQuestionDetail();
        }
    }

    /**
     * The order matters: binding comes first because init touches bound views, and context must be
     * set before init builds the adapters.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qtthirtyfour_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        setView();
        init();
        setListener();
        return view;
    }

    /**
     * Stops the player, and if a ring is tracked it cancels pending progress messages so the loop
     * cannot update a ring of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        FragmentChoseUtils.stopPlay(mediaPlayer);
        if (mediaPlayIndex > -1) {
            nHandler.removeMessages(PROGRESS_CIRCLE);
            playAudioList.get(mediaPlayIndex).setProgress(0);
        }
    }

    /**
     * Tapping the audio button replays the question audio. With audio present,
     * playAudioList.size() - 1 is 0, which is exoProgress.
     */
    private void setListener() {
        //播放题目语音
        ivShowMediaLisenter.setOnClickListener(view -> {
            if (qt != null) {
                if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                    playAudioFm(playAudioList.size() - 1);
                }
            }
        });
    }

    //设置音频播放控件
    private void setView() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 音频播放信息Handler
     */
    private Handler nHandler = new Handler() {
        // Runs one progress step and posts the next with a 1 ms delay while the player is playing;
        // once playback stops, no message is reposted and the loop ends.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {
                if (mediaPlayer.isPlaying()) {
                    // Percent played plus one. For example, at 3000 ms of a 12000 ms track,
                    // 3000*100/12000 = 25, so the ring shows 26.
                    int curr = (int) ((mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration()) + 1;
                    playAudioList.get(mediaPlayIndex).setProgress(curr);
                    exoProgress.setVisibility(View.VISIBLE);
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);
                }
            }
        }
    };

    /**
     * 播放语音
     *
     * @param index 播放控件在集合中的下标
     */
    private void playAudioFm(int index) {
        //如果当前的index是-1，则表示当前没有音频在播放
        try {
            // Resets the ring of any audio still playing and cancels its loop before the player is
            // reused.
            if (mediaPlayIndex > -1) {
                playAudioList.get(mediaPlayIndex).setProgress(0);
                nHandler.removeMessages(PROGRESS_CIRCLE);
            }
            // reset returns the player to its idle state, so setDataSource is accepted again on a
            // replay.
            mediaPlayer.reset();
            String url = qt.getAudioUrl();
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous; playback, the progress loop and the index assignment
            // all wait for the prepared callback.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                QTThirtyFourFragment.this.mediaPlayer.start();
                //无论上次播放到哪里，都是从头开始重新播放
                mediaPlayIndex = index;
            });
            // When playback ends it stops the loop, empties the ring and marks that nothing is
            // playing.
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                if (mediaPlayIndex > -1)
                    playAudioList.get(mediaPlayIndex).setProgress(0);
                mediaPlayIndex = -1;
            });
        } catch (IOException e) {
            mediaPlayIndex = -1;
            e.printStackTrace();
        }
    }

    /**
     * Builds the drag data and the answer record from qt, so qt must be non-null by this point.
     */
    private void init() {
        bgPlay = new AudioPlayBackground(context);
        dragImgLefts = new ArrayList<>();
        dragImgRights = new ArrayList<>();
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        playAudioList = new ArrayList<>();
        //如果有语音
        if (!TextUtils.isEmpty(qt.getAudioUrl())) {
            ivShowMediaLisenter.setVisibility(View.VISIBLE);
            playAudioList.add(exoProgress);
        } else {
            ivShowMediaLisenter.setVisibility(View.GONE);
        }

        // Without drag sub-questions it returns here, before the lists, the detail fields or
        // autoplay are set up.
        if (qt.getApiDragChildQuestionList() == null) return;
        //遍历拿出答案
        for (int a = 0; a < qt.getApiDragChildQuestionList().size(); a++) {
            for (int b = 0; b < qt.getApiDragChildQuestionList().get(a).getAnswer().size(); b++) {
                DragImgLeft left = new DragImgLeft();
                left.setImage(qt.getApiDragChildQuestionList().get(a).getAnswer().get(b).getImage());
                left.setMark(qt.getApiDragChildQuestionList().get(a).getSubQuestionText());
                dragImgLefts.add(left);

                DragImgLeft right = new DragImgLeft();
                right.setImage(qt.getApiDragChildQuestionList().get(a).getAnswer().get(b).getImage());
                right.setMark(qt.getApiDragChildQuestionList().get(a).getSubQuestionText());
                dragImgRights.add(right);
            }
        }

        setLeftRv();

        // Must come after the flatten above, because it takes its count and its cells from
        // dragImgLefts.
        setRightGrid();

        // The record starts unanswered: subResult -1, wrong answer "-1" and score -1 until drops
        // update subResult.
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        detail.setWrongAnswer("-1");
        detail.setScore(-1);
        //如果是选择题
        if (detail.getQuestionType().equals("选择题")) {
            // The correct answer is filled only for the 选择题 type, taken from the first choice
            // question.
            detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
        }
        // Plays the audio straight away only when the question is marked to autoplay and has a
        // URL.
        if (qt.isFirstAudio() && !TextUtils.isEmpty(qt.getAudioUrl())) {
            playAudioFm(playAudioList.size() - 1);
        }
    }

    /**
     * Copies each sub-question's text into its answer images, which is the value a drop compares
     * the dragged mark against. It also gives each sub-question its column index.
     */
    private void setLeftRv() {
        for (ApiDragChildQuestion childQuestion : qt.getApiDragChildQuestionList()) {
            for (AnswerImage answerImage : childQuestion.getAnswer()) {
                answerImage.setText(childQuestion.getSubQuestionText());
            }
        }
        for (int i = 0; i < qt.getApiDragChildQuestionList().size(); i++) {
            qt.getApiDragChildQuestionList().get(i).setHorIndex(i);
        }
        //设置左边
        dragHorAdapter = new DragHorAdapter(R.layout.drag_hor_item, qt.getApiDragChildQuestionList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlFirstLeval.setLayoutManager(linearLayoutManager);
        // Adds dp_23 of left spacing before every column except the first.
        rlFirstLeval.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (parent.getChildPosition(view) != 0) {
                    outRect.left = (int) context.getResources().getDimension(R.dimen.dp_23);
                }
            }
        });
        rlFirstLeval.setAdapter(dragHorAdapter);
    }

    /**
     * Takes the count before shuffling and then shuffles dragImgLefts in place. The adapter and
     * the touch callback both use that same shuffled list, so a grid position always maps to the
     * image shown there.
     */
    private void setRightGrid() {
        //设置右边
        intHasNum = dragImgLefts.size();
        Collections.shuffle(dragImgLefts);
        dragGridViewAdapter = new DragGridViewAdapter(dragImgLefts, context, 0);
        gvDragList.setAdapter(dragGridViewAdapter);
        dragGridViewAdapter.setHomeGridItemOnClickListener(new DragGridViewAdapter.HomeGridItemOnTouchListener() {
            @Override
            public void homeGridItemOnTouchListener(int position, View view) {
                startDrag(view, dragImgLefts.get(position));
            }

            @Override
            public boolean homeDragEventListener(int position, View view, DragEvent dragEvent) {
                return false;
            }
        });
    }

    /**
     * Visibility drives both audio and dragging. Becoming visible sets hasStarted and plays the
     * audio. Becoming hidden stops playback and resets the ring, and the slots then reject drags
     * while hasStarted is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            if (qt != null) {
                if (TextUtils.isEmpty(qt.getAudioUrl())) {
                    return;
                }
                playAudioFm(playAudioList.size() - 1);
            }
        } else {
            if (hasStarted) {
                hasStarted = false;
                FragmentChoseUtils.stopPlay(mediaPlayer);
                if (mediaPlayIndex > -1) {
                    nHandler.removeMessages(PROGRESS_CIRCLE);
                    playAudioList.get(mediaPlayIndex).setProgress(0);
                }
            }
        }
    }

    private boolean hasStarted = false;

    @Override
    public void getNewAnser(boolean isIdea) {

    }

    /**
     * 设置左侧列表
     */
    private class DragHorAdapter extends BaseQuickAdapter<ApiDragChildQuestion, BaseViewHolder> {
        /**
         * Shows one column per sub-question, titled with its text.
         */
        public DragHorAdapter(int layoutResId, @Nullable List<ApiDragChildQuestion> data) {
            super(layoutResId, data);

        }

        /**
         * Gives each answer its row and column index, then gives the column its own vertical slot
         * list with dp_23 top spacing between rows.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, ApiDragChildQuestion item) {
            helper.setText(R.id.tvHeadWord, item.getSubQuestionText());

            RecyclerView rlVer = helper.getView(R.id.rlSecondRightItem);
            helper.getPosition();
            for (int i = 0; i < item.getAnswer().size(); i++) {
                item.getAnswer().get(i).setVerIndex(i);
                item.getAnswer().get(i).setHorIndex(item.getHorIndex());
            }
            DragVerAdapter dragVerAdapter = new DragVerAdapter(R.layout.drag_ver_item, item.getAnswer(), item.getHorIndex());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rlVer.setLayoutManager(linearLayoutManager);
            if (rlVer.getItemDecorationCount() == 0)
            rlVer.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildPosition(view) != 0) {
                        outRect.top = (int) context.getResources().getDimension(R.dimen.dp_23);
                    }
                }
            });
            rlVer.setAdapter(dragVerAdapter);
        }
    }

    /**
     * 设置答案内容
     * 主要是被拖拽区域，所以需要控制这些区域的事件
     */
    private class DragVerAdapter extends BaseQuickAdapter<AnswerImage, BaseViewHolder> {

        private int horPosition;

        /**
         * horPosition records which column these slots belong to.
         */
        public DragVerAdapter(int layoutResId, @Nullable List<AnswerImage> data, int horPosition) {
            super(layoutResId, data);
            this.horPosition = horPosition;
        }

        /**
         * Each slot image gets a drag listener that judges drops against this row's AnswerImage
         * text.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, AnswerImage answerImage) {
            ImageView ivContent = baseViewHolder.getView(R.id.ivCorrectImg);
            ivContent.setOnDragListener((view, dragEvent) -> {
                // Returning false here rejects the whole drag while the page is not marked as
                // started.
                if (!hasStarted) {
                    return false;
                }
                //获取事件
                final int action = dragEvent.getAction();
                //判断事件类型
                switch (action) {
                    ///拖拽事件开始了
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Every slot sees this event. The slot takes part only if the clip is
                        // plain text, which startDrag always sets.
                        isRight = false;
                        boolean aa = dragEvent.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                        LogUtil.e("ACTION_DRAG_STARTED1034", aa);
                        return aa;
                    //拖拽事件进入目标区域
                    case DragEvent.ACTION_DRAG_ENTERED:
                        return true;
                    //拖拽事件在目标区域位置上，会连续调用
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    //拖拽事件释放
                    case DragEvent.ACTION_DROP:
                        // Only drops with both coordinates above zero are judged; the else branch
                        // restores the dragged cell and plays the error sound.
                        if (dragEvent.getX() > 0 && dragEvent.getY() > 0) {
                            //获取数据
                            itemClip = dragEvent.getClipData().getItemAt(0);
                            // The payload is "mark&&image". For example, "A&&img.png" gives ss =
                            // "A" and s = "img.png".
                            String ss = itemClip.getText().toString().substring(0, itemClip.getText().toString().indexOf("&&"));
                            String s = itemClip.getText().toString().substring(ss.length() + "&&".length());
                            // A match needs the dragged mark to equal this slot's sub-question
                            // text. A mismatch does nothing here and leaves isRight false, so the
                            // drag-end handling restores the cell.
                            if (ss.equals(answerImage.getText())) {
                                playBgTrueOrFalse(true);
                                //正确说明完成了一个
                                intHasNum--;
                                // After any decrement the count is below the total, so a partial
                                // answer records 0. For example, with 5 images, the first match
                                // leaves 4 and records 0, and the fifth leaves 0 and records 1.
                                if (intHasNum < dragImgLefts.size()) {
                                    detail.setSubResult(0);
                                    //说明全部做完了，可以认为是答对了
                                    if (intHasNum == 0) {
                                        detail.setSubResult(1);
                                    }
                                }
                                isRight = true;
                                // Shows the dragged image in the slot, then removes the listener
                                // so a filled slot ignores later drags.
                                Glide.with(context).load(s).placeholder(R.mipmap.zhanweitu).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view);
                                //如果正确，信息获取完成后，将监听置为空
                                view.setOnDragListener(null);
                            }
                        } else {
                            LogUtil.e("optionContent1034ACTION_DROP", itemClip.getText().toString());
                            dragIv.setVisibility(View.VISIBLE);
                            playBgTrueOrFalse(false);
                        }
                        LogUtil.e("1034", "放开被拖拽View___X：" + dragEvent.getX() + "___Y：" + dragEvent.getY() + "字母：" + dragEvent.getClipData().getItemAt(0).getText().toString() + "---" + intHasNum);
                        return true;
                    //拖拽事件结束
                    case DragEvent.ACTION_DRAG_ENDED:
                        LogUtil.e("1034", "拖拽完成");
                        if (dragIv != null) {
                            if (isRight) {
                                dragIv.setVisibility(View.INVISIBLE);

                            } else {
                                LogUtil.e("optionContent1034ACTION_DRAG_ENDED", itemClip.getText().toString());
                                dragIv.setVisibility(View.VISIBLE);
                                playBgTrueOrFalse(false);
                            }
                            dragIv = null;
                        }
                        return false;
                    //拖拽事件离开目标区域
                    case DragEvent.ACTION_DRAG_EXITED:
                        LogUtil.e("1034", "被拖拽View离开目标区域");
                        return true;

                }
                return false;
            });
        }
    }

    /**
     * 设置拖拽的行为
     *
     * @param v 被拖拽的View
     */
    private void startDrag(View v, DragImgLeft leftContent) {
        String optionContent = leftContent.getMark() + "&&" + leftContent.getImage();
        LogUtil.e("optionContent1034startDrag", optionContent);
        v.setVisibility(View.INVISIBLE);
        dragIv = (ImageView) v;

        itemClip = new ClipData.Item(optionContent);

        //标签
        String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        data = new ClipData(null, mimeType, itemClip);

        //拖动阴影
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

        //启动拖放操作
        v.startDrag(data, myShadow, null, 0);
    }

    /**
     * 播放背景音乐
     *
     * @param rightOrWrone true表示正确的，false表示错误的
     */
    private void playBgTrueOrFalse(boolean rightOrWrone) {
        // Plays the correct or error sound effect through AudioPlayBackground, chosen by the flag.
        if (rightOrWrone) {
            bgPlay.PlayAudio("exci_correct.mp3", true);
        } else {
            bgPlay.PlayAudio("exci_error.mp3", true);
        }
    }
}
