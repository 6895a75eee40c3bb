/*
 * Shows a drag-and-match question. Each image in the question's alternatives appears twice: as a
 * fuzzy, non-draggable target in the left grid, and as a shuffled draggable copy in the right
 * grid. The learner drags each copy onto the target with the same mark. onCreateView binds the
 * views, then init builds both lists, wires the grids and fills detail with the question data and
 * a starting result. A drag carries "mark&&image" as plain text; the left grid's drop handler
 * compares marks and counts down intHasNum to set detail's subResult. Question audio drives the
 * round progress view through a Handler polling loop, and visibility changes start or stop it.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.DragGridViewAdapter;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 四十三号模板
 */

public class QTFortyThreeFragment extends BaseFragment {
    @BindView(R.id.gvDragList)
    MyGridView gvDragList;
    @BindView(R.id.gvDragleftList)
    MyGridView gvDragleftList;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivShowMediaLisenter)
    RelativeLayout ivShowMediaLisenter;
    Unbinder unbinder;
    //qt 是基本的数据根，单独拿出来
    private Question qt;
    private Context context;
    private List<DragImgLeft> dragImgRights, dragImgLefts;
    private DragGridViewAdapter dragGridViewAdapter;
    /**
     * Starting result copied into detail by init. The drop handler later writes 0 or 1 straight
     * into detail, not into this field.
     */
    private int subResult = -1;
    /**
     * Matches still needed; init sets it to the number of alternatives.
     */
    private int intHasNum = 0;//移动的图片剩余的个数
    /**
     * The grid item currently being dragged. It is hidden when the drag starts and shown again
     * unless a matching drop happened.
     */
    private View dragIv;
    private ClipData data;
    private ClipData.Item itemClip;
    private DragGridViewAdapter dragGridLeftAdapter;
    /**
     * Shared by every target item's listener for one drag: cleared on DRAG_STARTED, set by the
     * matching drop, and read on DRAG_ENDED.
     */
    private boolean isRight = false;
    private MediaPlayer mediaPlayer;//音频播放器
    private int PROGRESS_CIRCLE = 1;//定义一个变量，用于更新进度条
    private int mediaPlayIndex = -1;//当前正在播放音频item的index
    /**
     * Contains exoProgress only when the question has audio, so size() - 1 is then 0, its index.
     */
    private List<RoundPro> playAudioList;
    private Handler nHandler = new Handler() {                              //用于进度的更新
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {                                //进度条事件发生处理
                if (mediaPlayer.isPlaying()) {
                    int currentPostion = mediaPlayer.getCurrentPosition();    //获取当前播放位置
                    int maxduration = mediaPlayer.getDuration();            //获取歌曲最长播放时间
                    // The +1 keeps the bar from showing zero at the very start. Example: position
                    // 3000 ms of 12000 ms gives 3000*100/12000 = 25, plus 1 = 26.
                    int sPlayProgress = ((currentPostion * 100) / maxduration) + 1;//播放进度
                    playAudioList.get(mediaPlayIndex).setProgress(sPlayProgress);
                    exoProgress.setVisibility(View.VISIBLE);
                    // Re-posts itself while the player is playing. The first message that finds it
                    // stopped posts nothing, which ends the loop.
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);//1毫秒后再次更新进度
                }
            }
        }
    };
    /**
     * True while the fragment is visible. It gates drop handling and decides whether hiding the
     * fragment must stop audio.
     */
    private boolean hasStarted = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // init reads qt without a null check, so the fragment needs these arguments; detail
            // also exists only when they are present.
            qt = (Question) getArguments().getSerializable("FragmentData");//获取单题数据
            detail = new WorkQuestionDetail();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qtthirtyseven_fragment_gride, container, false);
        unbinder = ButterKnife.bind(this, v);
        context = getActivity();
        // init needs the bound views and the context set above, and setListener uses
        // playAudioList, which init creates.
        setView();
        init();
        setListener();
        return v;
    }

    private void setListener() {
        ivShowMediaLisenter.setOnClickListener(v -> {                    //播放音频开关
            if (null != qt) {
                if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                    playAudioFm(playAudioList.size() - 1);
                }
            }
        });
    }

    private void setView() {
        mediaPlayer = new MediaPlayer();
    }

    private void playAudioFm(int index) {
        try {
            // A previous item's bar is reset and its pending progress messages dropped before the
            // player is reused.
            if (mediaPlayIndex > -1) {
                playAudioList.get(mediaPlayIndex).setProgress(0);
                nHandler.removeMessages(PROGRESS_CIRCLE);
            }
            // reset puts the player back in the idle state, which setDataSource requires on a
            // player that has already played.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(qt.getAudioUrl());
            mediaPlayer.prepareAsync();
            // mediaPlayIndex is set only once preparation finishes, so the completion and stop
            // code sees -1 until playback actually begins.
            mediaPlayer.setOnPreparedListener(mp -> {
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                mediaPlayer.start();
                mediaPlayIndex = index;
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                if (mediaPlayIndex > -1) {
                    playAudioList.get(mediaPlayIndex).setProgress(0);
                }
                mediaPlayIndex = -1;
            });
        } catch (IOException e) {
            // setDataSource can throw IOException; the index returns to -1 so no bar is treated as
            // playing.
            mediaPlayIndex = -1;
            e.printStackTrace();
        }
    }

    private void init() {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        dragImgRights = new ArrayList<>();
        dragImgLefts = new ArrayList<>();
        playAudioList = new ArrayList<>();
        if (TextUtils.isEmpty(qt.getAudioUrl())) {
            // Without audio the button is hidden and exoProgress stays out of playAudioList.
            ivShowMediaLisenter.setVisibility(View.GONE);
        } else {
            ivShowMediaLisenter.setVisibility(View.VISIBLE);
            playAudioList.add(exoProgress);
        }
        // With no alternatives, init returns before the grids or detail's fields are set up.
        if (qt.getAlternamte() == null) {
            return;
        }
        for (int i = 0; i < qt.getAlternamte().size(); i++) {
            DragImgLeft left = new DragImgLeft();
            // Both copies of an item get the same index string as their mark, and only that mark
            // decides whether a drop is correct.
            left.setMark(i + "");
            left.setDrag(true);
            left.setImage(qt.getAlternamte().get(i).getImage());
            dragImgRights.add(left);

            DragImgLeft left2 = new DragImgLeft();
            left2.setImage(qt.getAlternamte().get(i).getImage());
            left2.setFuzzy(true);
            left2.setMark(i + "");
            left2.setDrag(false);
            dragImgLefts.add(left2);
        }
        intHasNum = dragImgRights.size();
        setLefttGrid();
        setRightGrid();
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        detail.setWrongAnswer("-1");
        detail.setScore(-1);
        // Only choice-type questions take their right answer from the first choice question.
        if (detail.getQuestionType().equals("选择题")) {
            detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
        }
        // Plays at once only when the question asks for audio first and has an audio URL.
        if (qt.isFirstAudio() && !TextUtils.isEmpty(qt.getAudioUrl())) {
            playAudioFm(playAudioList.size() - 1);
        }
    }

    /**
     * 设置左边的gv 显示配置
     */
    private void setLefttGrid() {
        dragGridLeftAdapter = new DragGridViewAdapter(dragImgLefts, context, 1);
        gvDragleftList.setAdapter(dragGridLeftAdapter);
        dragGridLeftAdapter.setHomeGridItemOnClickListener(new DragGridViewAdapter.HomeGridItemOnTouchListener() {
            @Override
            public void homeGridItemOnTouchListener(int pos, View view) {
            }

            @Override
            public boolean homeDragEventListener(int pos, View view, DragEvent event) {
                // Returning false to DRAG_STARTED means this view receives no further events for
                // that drag, so drops are ignored until the fragment has become visible.
                if (!hasStarted){
                    return false;
                }
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        LogUtil.e("1043", "拖拽开始：" + event.getX() + "___Y：" + event.getY());
                        isRight = false;
                        LogUtil.e("1043", "拖拽开始");
                        // Only plain-text clips, as built by startDrag, are accepted as drops.
                        return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    case DragEvent.ACTION_DROP:
                        // A drop at a non-positive coordinate restores the dragged item instead of
                        // checking it.
                        if (event.getX() > 0 && event.getY() > 0) {
                            itemClip = event.getClipData().getItemAt(0);
                            String clipAllText = itemClip.getText().toString();
                            // Splits at the first "&&". Example: "2&&pic.png" gives mark "2".
                            int beginIndex = itemClip.getText().toString().indexOf("&&");
                            String mark = clipAllText.substring(0, beginIndex);
                            String imageUrl = itemClip.getText().toString().substring(beginIndex + 2);
                            String rightMark = dragImgLefts.get(pos).getAllImge();
                            if (mark.equals(dragImgLefts.get(pos).getMark())) {//对比正确答案和实际答案
                                intHasNum -= 1;
                                // With 3 items, each correct drop gives subResult 0 (intHasNum 2,
                                // then 1); the third drop brings it to 0 and sets 1.
                                if (intHasNum < dragImgLefts.size()) {
                                    detail.setSubResult(0);
                                    if (intHasNum == 0) {
                                        detail.setSubResult(1);
                                    }
                                }
                                isRight = true;
                                // A matched target is hidden and loses its drag listener, so it
                                // cannot accept a second drop.
                                view.setVisibility(View.INVISIBLE);
                                view.setOnDragListener(null);
                            }
                        } else {
                            dragIv.setVisibility(View.VISIBLE);
                        }
                        LogUtil.e("1043", "放开被拖拽View___X：" + event.getX() + "___Y：" + event.getY() + "字母：" + event.getClipData().getItemAt(0).getText().toString() + "---" + intHasNum);
                        return true;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        LogUtil.e("1043", "被拖拽View进入目标区域");
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        LogUtil.e("1043", "被拖拽View离开目标区域");
                        return true;
                    // DRAG_ENDED reaches every listening target. The dragged item stays hidden
                    // only if some target set isRight during this drag.
                    case DragEvent.ACTION_DRAG_ENDED:
                        LogUtil.e("1043", "拖拽完成");
                        if (null != dragIv)
                            if (isRight) {
                                dragIv.setVisibility(View.INVISIBLE);
                            } else {
                                dragIv.setVisibility(View.VISIBLE);
                            }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置右边的gv 显示配置
     */
    private void setRightGrid() {
        intHasNum = dragImgRights.size();
        // Shuffling makes the order of the draggable copies differ from the order of the targets.
        Collections.shuffle(dragImgRights);
        dragGridViewAdapter = new DragGridViewAdapter(dragImgRights, context, 1);
        gvDragList.setAdapter(dragGridViewAdapter);
        dragGridViewAdapter.setHomeGridItemOnClickListener(new DragGridViewAdapter.HomeGridItemOnTouchListener() {
            @Override
            public void homeGridItemOnTouchListener(int pos, View view) {
                // A touch on a right-grid item starts the drag. The right grid ignores drag
                // events, so its items are never drop targets.
                startDrag(view, dragImgRights.get(pos));
            }

            @Override
            public boolean homeDragEventListener(int pos, View v, DragEvent event) {
                return false;
            }
        });
    }


    private void startDrag(View view, DragImgLeft dragImgLeft) {
        // The mark and image travel in the clip as one string, which the drop handler splits at
        // "&&".
        String all = dragImgLeft.getMark() + "&&" + dragImgLeft.getImage();

        // The source is hidden during the drag, and dragIv remembers it so the drop or end handler
        // can show it again.
        view.setVisibility(View.INVISIBLE);
        dragIv = view;
        itemClip = new ClipData.Item(all);
        String[] mineType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        data = new ClipData(null, mineType, itemClip);
        view.startDrag(data, new View.DragShadowBuilder(view), null, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible enables drops and replays the question audio when there is any.
            hasStarted = true;
            if (null != qt) {
                if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                    playAudioFm(playAudioList.size() - 1);
                }
            }
        } else {
            // Audio is stopped and the bar reset only if the fragment had been visible, so an
            // early call made while hidden touches nothing.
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

    @Override
    public void getNewAnser(boolean isRight) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the player is stopped and any pending progress messages are removed, so
        // the loop stops updating the bar.
        unbinder.unbind();
        FragmentChoseUtils.stopPlay(mediaPlayer);
        if (mediaPlayIndex > -1) {
            nHandler.removeMessages(PROGRESS_CIRCLE);
            playAudioList.get(mediaPlayIndex).setProgress(0);
        }
    }
}
