/*
 * Runs one drag-and-drop matching question. A Question read from the fragment arguments becomes a
 * list of target cards and a shuffled grid of answer pictures, and the learner drags pictures onto
 * targets. A drag starts in the answer grid and carries the picture's position and image as plain
 * text. The target list's drop handler judges it: it fills the target, plays a right or wrong
 * sound and updates the inherited detail record. One MediaPlayer plays the question and
 * sub-question audio while a Handler loop drives the progress ring of the clip that is playing,
 * and visibility changes gate dragging and start or stop playback.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.DragGridViewAdapter;
import com.belvitia.lelstudent.adapter.DragRecyclerViewAdapter;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.lesson.DragImgLeft;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QTThirtySevenFragment extends BaseFragment {
    private Context context;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;
    @BindView(R.id.ivShowMediaLisenter)
    RelativeLayout ivShowMediaLisenter;
    @BindView(R.id.rvleftList)
    RecyclerView rvleftList;
    @BindView(R.id.gvDragList)
    MyGridView gvDragList;
    /**
     * Set only in onCreate from the arguments. init reads it without a null check, so the fragment
     * must be created with a Question under the FragmentData key.
     */
    private Question qt;
    private DragRecyclerViewAdapter dragLeftAdapter;
    /**
     * Answer pictures shown in the draggable grid. The list is shuffled before display, and a
     * drag's index refers to this shuffled order.
     */
    private List<DragImgLeft> dragImgRights;  //图片的集合
    private DragGridViewAdapter dragGridViewAdapter;
    private View dragIv;
    private int subResult = -1;
    /**
     * Target cards, one for each drag child question; the position passed to the drop handler
     * indexes this list.
     */
    private List<DragImgLeft> dragImgLefts;  //图片的集合
    private ClipData data;
    private ClipData.Item itemClip;
    /**
     * Count of targets still empty. It starts at the number of targets and drops by one for each
     * correct drop.
     */
    private int intHasNum = 0;
    /**
     * Whether the current drag ended in a match. It is reset when a drag starts and read when it
     * ends, to decide whether the dragged picture stays hidden.
     */
    private boolean isRight = false;
    Unbinder unbinder;
    private AudioPlayBackground bgPlay;
    private int PROGRESS_CIRCLE = 1;
    private MediaPlayer mediaPlayer;
    /**
     * Index into playAudioList of the ring that now shows progress, or -1 when nothing is playing.
     */
    private int mediaPlayIndex = -1;//音频序号
    /**
     * Progress rings that playback can report to. It always holds exoProgress, so the question
     * audio (index size minus one) and a sub-question's audio (index 0) both use it.
     */
    private List<RoundPro> playAudioList;
    /**
     * Each PROGRESS_CIRCLE message updates the active ring and posts itself again after 1 ms while
     * the player is playing. Once playback stops, the next message ends the loop.
     */
    private Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {
                if(mediaPlayer.isPlaying()) {
                    // Integer percent played: 1500 ms of 3000 ms gives 50, shown as 51, so the
                    // ring shows at least 1 once playback starts.
                    int pro = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
                    playAudioList.get(mediaPlayIndex).setProgress(pro+1);
                    exoProgress.setVisibility(View.VISIBLE);
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);
                }
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before init because init reads the bound views.
        View view = inflater.inflate(R.layout.qtthirtyseven_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        setView();
        init();
        setListener();
        return view;
    }

    private void setListener() {
        ivShowMediaLisenter.setOnClickListener(v -> {
            if (qt != null){
                if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                    int i= playAudioList.size()-1;
                    playAudioFm(qt.getAudioUrl(),i);
                }
            }
        });
    }

    private void setView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
    }

    private void playAudioFm(String AudioUrl, final int i) {
        if (TextUtils.isEmpty(AudioUrl)) {
            return;
        }
        try {
            // Before a new clip starts, the previous clip's ring is cleared and its pending ticks
            // are dropped, so the old ring stops advancing.
            if(mediaPlayIndex>-1){
                playAudioList.get(mediaPlayIndex).setProgress(0);
                nHandler.removeMessages(PROGRESS_CIRCLE);
            }
            // reset returns the shared player to idle so a new source can be set even mid-play.
            // Preparation is asynchronous, so start, the first tick and the index update all
            // happen in the prepared callback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AudioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                mediaPlayer.start();
                mediaPlayIndex = i;
            });
            // Completion clears the index, so a later call does not reset a ring that is already
            // idle.
            mediaPlayer.setOnCompletionListener(mediaPlayer12 -> {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                if (mediaPlayIndex > -1) {
                    playAudioList.get(mediaPlayIndex).setProgress(0);
                }
                mediaPlayIndex = -1;
            });
        } catch (IOException e) {
            mediaPlayIndex = -1;
            e.printStackTrace();
        }
    }

    private void playBgTrueOrFalse(boolean isTrue) {
        if (isTrue) {
            bgPlay.PlayAudio("exci_correct.mp3", true);
        } else {
            bgPlay.PlayAudio("exci_error.mp3", true);
        }
    }

    private void init() {

        bgPlay = new AudioPlayBackground(context);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        dragImgRights = new ArrayList<>();
        dragImgLefts = new ArrayList<>();
        playAudioList = new ArrayList<>();
        // Without question audio, the replay button is hidden; the ring is still there for the
        // sub-question audio of a filled card.
        if (TextUtils.isEmpty(qt.getAudioUrl())){
            ivShowMediaLisenter.setVisibility(View.GONE);
        }else{
            ivShowMediaLisenter.setVisibility(View.VISIBLE);
        }
        playAudioList.add(exoProgress);

        // A question without drag children builds no grids, leaves detail unset and skips
        // auto-play.
        if (qt.getApiDragChildQuestionList() == null) return;
        // Each child adds one target built from the first entry of its answer list. The left image
        // is shown, the right image is the picture that must land on it, and the full image
        // replaces the card once it is matched.
        for (int i = 0; i < qt.getApiDragChildQuestionList().size(); i++) {
            DragImgLeft dragImgRight = new DragImgLeft();
            dragImgRight.setImage(qt.getApiDragChildQuestionList().get(i).getAnswer().get(0).getLeftImage());
            dragImgRight.setRightImage(qt.getApiDragChildQuestionList().get(i).getAnswer().get(0).getRightImage());
            dragImgRight.setMark(i + "");
            dragImgRight.setDrag(false);
            dragImgRight.setAllImge(qt.getApiDragChildQuestionList().get(i).getAnswer().get(0).getAllImage());
            if(qt.getApiDragChildQuestionList().get(i).getSubQuestionAudio()!=null){
                dragImgRight.setSubQuestionAudio(qt.getApiDragChildQuestionList().get(i).getSubQuestionAudio());
            }
            dragImgLefts.add(dragImgRight);
        }
        // Alternatives are marked by index before setRightGrid shuffles their order.
        for (int i = 0; i < qt.getAlternamte().size(); i++) {
            DragImgLeft dragImgRight = new DragImgLeft();
            dragImgRight.setMark(i + "");
            dragImgRight.setDrag(true);
            dragImgRight.setImage(qt.getAlternamte().get(i).getImage());
            dragImgRights.add(dragImgRight);
        }
        intHasNum = dragImgLefts.size();
        setLefttGrid();
        setRightGrid();
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        // Initial record: subResult stays -1 until the first correct drop, and the wrong answer
        // and score are -1.
        detail.setSubResult(subResult);
        detail.setWrongAnswer("-1");
        detail.setScore(-1);

        //选择题总对错结果
        if (detail.getQuestionType().equals("选择题")) {
            detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
        }

        //自动播放题目
        if (qt.isFirstAudio() && !TextUtils.isEmpty(qt.getAudioUrl())) {
            int i= playAudioList.size()-1;
            playAudioFm(qt.getAudioUrl(),i);
        }
    }

    private void setLefttGrid() {
        dragLeftAdapter = new DragRecyclerViewAdapter(R.layout.drag_max_item_rv, dragImgLefts, getActivity());
        // Layout by target count. One target gets a vertical list. Two or three targets get a
        // horizontal grid with span 3, meaning up to 3 rows. Four or more targets use 2 rows, so 6
        // targets form 2 rows of 3 columns.
        if (dragImgLefts.size() == 1) {
            rvleftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            GridLayoutManager manager;
            if (dragImgLefts.size() < 4) {
                manager = new GridLayoutManager(getActivity(), 3);
            } else {
                manager = new GridLayoutManager(getActivity(), 2);
            }
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvleftList.setLayoutManager(manager);
        }
        rvleftList.setAdapter(dragLeftAdapter);
        //  Adapter要实现的接口
        dragLeftAdapter.setHomeGridItemOnClickListener(new DragRecyclerViewAdapter.HomeGridItemOnTouchListener() {

            // 必须重写的方法
            @Override
            public void homeGridItemOnTouchListener(int position, View v) {
                //当item项被点击的时候，此处没用到，所以依然为空

            }

            // 必须重写的方法
            @Override
            public boolean homeDragEventListener(int position, View v, DragEvent e) {
                // Drag events are refused until setUserVisibleHint has marked the fragment
                // visible.
                if (hasStarted == false) return false;
                //动作类型
                switch (e.getAction()) {
                    //拖拽开始
                    case DragEvent.ACTION_DRAG_STARTED:
                        isRight = false;
                        LogUtil.e("1037", "拖拽开始");
                        //这个描述会显示出哪一种，如果是text就是我们正在处理拖拽ClipData中的数据
                        if (e.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            return true;
                        } else {
                            return false;
                        }
                    //拖拽经过
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    //拖拽释放
                    case DragEvent.ACTION_DROP:
                        // Only a drop with positive coordinates is judged. Otherwise the picture
                        // reappears and the wrong sound plays.
                        if (e.getX() > 0 && e.getY() > 0) {

                            //这里我们使用ClipData来实现拖拽中的数据存储
                            //传递过来的有值的ClipData clipData，将其存在成员变量中
                            itemClip = e.getClipData().getItemAt(0);
                            //获取拖拽时传递的文本携带的数据ClipData.item值
                            String indexStr = itemClip.getText().toString().substring(0, itemClip.getText().toString().indexOf("&&"));
                            // The payload splits at the first &&: for 2&&pic.png, indexStr is 2
                            // and middleStr is pic.png.
                            String middleStr = itemClip.getText().toString().substring(indexStr.length() + 2);
                            //完整图片
                            String imageAllRight = dragImgLefts.get(position).getAllImge();
                            // A match needs the dragged picture's image to equal the target's
                            // right image. The index is looked up in the shuffled list that the
                            // grid positions came from.
                            if (dragImgRights.get(Integer.parseInt(indexStr)).getImage().equals(dragImgLefts.get(position).getRightImage())) {
                                // On each match the partial result is 0. When the count reaches 0
                                // the result becomes 1, which makes startDrag refuse further
                                // drags. With 3 targets, the third correct drop takes the count
                                // from 1 to 0.
                                intHasNum--;
                                if (intHasNum < dragImgLefts.size()) {
                                    playBgTrueOrFalse(true);
                                    detail.setSubResult(0);
                                    if (intHasNum == 0) {
                                        detail.setSubResult(1);
                                    }
                                } else {
                                    dragIv.setVisibility(View.VISIBLE);
                                    playBgTrueOrFalse(false);
                                }
                                isRight = true;
                                // The filled card shows its full image and drops its drag
                                // listener, so it takes no further drops. Then its sub-question
                                // audio plays on ring 0, or nothing plays if it has no audio.
                                Glide.with(context).load(imageAllRight).placeholder(R.mipmap.zhanweitu).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) v);
                                v.setOnDragListener(null);
                                playAudioFm(dragImgLefts.get(position).getSubQuestionAudio(),0);
                            } else {
                                playBgTrueOrFalse(false);
                                dragIv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dragIv.setVisibility(View.VISIBLE);
                            playBgTrueOrFalse(false);
                        }
                        LogUtil.e("1037", "放开被拖拽View___X：" + e.getX() + "___Y：" + e.getY() + "字母：" + e.getClipData().getItemAt(0).getText().toString() + "---" + intHasNum);
                        return true;
                    //拖拽结束
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Every registered target receives this event. The dragged picture stays
                        // hidden after a match; otherwise it reappears and the wrong sound plays.
                        LogUtil.e("1037", "拖拽完成");
                        if (dragIv != null) {
                            if (isRight) {
                                dragIv.setVisibility(View.INVISIBLE);
                            } else {
                                dragIv.setVisibility(View.VISIBLE);
                                playBgTrueOrFalse(false);
                            }
                        }
                        return false;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        LogUtil.e("1037", "被拖拽View进入目标区域");
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        LogUtil.e("1037", "被拖拽View离开目标区域");
                        return true;
                }
                return false;
            }
        });
    }

    private void setRightGrid() {
        // The shuffle happens before the adapter is built, so grid positions and list indexes
        // agree from then on.
        Collections.shuffle(dragImgRights);
        dragGridViewAdapter = new DragGridViewAdapter(dragImgRights, context, 1);
        gvDragList.setAdapter(dragGridViewAdapter);
        dragGridViewAdapter.setHomeGridItemOnClickListener(new DragGridViewAdapter.HomeGridItemOnTouchListener() {
            @Override
            public void homeGridItemOnTouchListener(int position, View v) {
                startDrag(v, dragImgRights.get(position), position);
            }

            @Override
            public boolean homeDragEventListener(int position, View v, DragEvent e) {
                return false;
            }
        });
    }

    /**
     * Packs the picture's position and image into the text that the drop handler parses. No drag
     * starts once the question is fully answered. The source view is hidden at once and kept in
     * dragIv, so the drop and end handlers can show it again.
     */
    private void startDrag(View v, final DragImgLeft image, int index) {
        //拖拽时需要将拖拽数据封装为ClipData，图片无法实现，所有我们使用图片所在View的position和Img拼装为文本
        String dragText = index + "&&" + image.getImage();
        //ClipData 成员变量 Item可以存储多种类型的拖拽内容,此处我们使用text来拖拽
        if (detail.getSubResult() == 1) return;
        v.setVisibility(View.INVISIBLE);
        dragIv = v;
        itemClip = new ClipData.Item(dragText);
        //实例化ClipData，mimeTypes为ClipDescription.MIMETYPE_TEXT_PLAIN
        data = new ClipData(null, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, itemClip);
        //启动拖拽， v.startDragAndDrop(data,new View.DragShadowBuilder(v),null,0);在Api24中才可以使用
        v.startDrag(data, new View.DragShadowBuilder(v), null, 0);
    }

    @Override
    public void getNewAnser(boolean bol) {

    }

    /**
     * Starts false, so drags are refused until the first visible callback.
     */
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // fragment 对用户可见时开始播放题目音频
            hasStarted = true;
            if(qt==null){
                return;
            }
            if(!TextUtils.isEmpty(qt.getAudioUrl())){
                int i= playAudioList.size()-1;
                playAudioFm(qt.getAudioUrl(),i);
            }
        } else {
            // Stopping runs only after a visible phase, so an early invisible callback leaves the
            // player alone. Otherwise the active ring is reset and its ticks are removed.
            if (hasStarted) {
                hasStarted = false;
                FragmentChoseUtils.stopPlay(mediaPlayer);
                if(mediaPlayIndex>-1){
                    nHandler.removeMessages(PROGRESS_CIRCLE);
                    playAudioList.get(mediaPlayIndex).setProgress(0);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After unbinding, the player is stopped and any running ring is reset, so progress ticks
        // end with the view.
        FragmentChoseUtils.stopPlay(mediaPlayer);
        if(mediaPlayIndex>-1){
            nHandler.removeMessages(PROGRESS_CIRCLE);
            playAudioList.get(mediaPlayIndex).setProgress(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // qt and detail are created only when arguments exist, and init relies on both.
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
            detail = new WorkQuestionDetail();
        }
    }
}
