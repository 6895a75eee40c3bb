/*
 * Runs a matching exercise in which the student drags a line from an item in the left column
 * (images with optional audio clips) to an item in the right column, or the reverse. Item views
 * are built from the Question passed in the arguments. A one-shot pre-draw pass then records each
 * image box and dot center in the coordinates of the drawing container. DrawView turns touches
 * into connections stored in resultList and lines stored in list, and each completed connection is
 * scored against the answer to set the result in detail. One MediaPlayer is shared by all audio
 * buttons, and nHandler drives the progress ring of whichever clip is playing.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.entity.lesson.ConnectionDetail;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *     设置连线页面
 * </p>
 */

public class QTFourtyTwoFragment extends BaseFragment {
    @BindView(R.id.llMatchLeft)
    LinearLayout llMatchLeft;
    @BindView(R.id.llMatchRight)
    LinearLayout llMatchRight;
    @BindView(R.id.ivPlayContent)
    ImageView ivPlayContent;
    @BindView(R.id.rlMatchBg)//画布
    RelativeLayout rlMatchBg;
    @BindView(R.id.exoProgress)
    RoundPro exoProgress;
    @BindView(R.id.ivShowMediaLisenter)
    RelativeLayout ivShowMediaLisenter;
    /**
     * Overlay added to rlMatchBg that draws the stored lines and the line being dragged, and
     * receives the touches that create them.
     */
    private DrawView view;
    private List<String> leftDetail;//左边连线内容
    private List<String> rightDetail;//右边连线内容
    private Question qt;//小题目
    private ConnectionDetail left;//左边连线内容
    private ConnectionDetail right;//右边连线内容
    private List<String> answerLeft;//答案左边连线内容
    private List<String> answerRight;//答案右边连线内容
    /**
     * Each entry is {startX, startY, endX, endY} of one drawn line, and DrawView.onDraw draws
     * every entry.
     */
    private List<float[]> list;//存储划线数组的集合、、、用于画线
    private List<ImageView> imgLeftList;//左边响应触摸的图片
    private List<ImageView> contentRightList;//右边响应触摸的内容
    private List<TextView> dianLeftList;//左边响应圆点的集合
    private List<TextView> dianRightList;//右边响应圆点的集合
    /**
     * Each entry is {left, right, top, bottom} of an item image relative to rlMatchBg. Left items
     * come first and right items follow, so an index below size()/2 means a left item.
     */
    private List<float[]> imgList;//左右两边选项内容的坐标集合
    /**
     * Each entry is {x, y} of a dot center, in the same order as imgList, so one index addresses
     * both an item box and its dot.
     */
    private List<float[]> dianList;//内容、图片、圆点上的坐标集合
    /**
     * Progress rings of the left items that have audio, in creation order, followed by exoProgress
     * when the question has its own audio. In that case size() - 1 addresses the whole-question
     * ring.
     */
    private List<RoundPro> playAudioList;//播放音频的进度条集合
    /**
     * Each entry is {left index, right index}, both indices into imgList, so the right one is
     * offset by the number of left items.
     */
    private List<int[]> resultList;//匹配连线的数组集合
    private float startX = 0;//开始画x坐标
    private float startY = 0;//开始画线y坐标
    private float endX = 0;//划线结束位置的x坐标
    private float endY = 0;//划线结束位置的y坐标
    /**
     * Set only when a touch starts on an item; while it is false, MOVE and UP events are ignored.
     */
    private boolean isDrawingStart = false;//是否具有开始（是否能够划线）
    /**
     * Lets the first showMyAnswer call, made during the pre-draw pass, skip invalidate.
     */
    private boolean isFirst = true;
    /**
     * Boundary used by the end search. Below imgList.size()/2 the drag started on the left, and
     * right items are searched from choseImg + 1; otherwise the left half is searched.
     */
    private int choseImg;//选择匹配的图片
    /**
     * The pair being built by the current drag.
     */
    private int[] dext;//存储匹配数组
    /**
     * Stays -1 until every left item is connected, then becomes 0 if any pair is wrong and 1 if
     * all are right.
     */
    private int subResult = -1;//提交结果判断
    private LessonControllerActivity context;
    Unbinder unbinder;

    private MediaPlayer mediaPlayer;
    private int PROGRESS_CIRCLE = 1;
    /**
     * Index into playAudioList of the ring for the clip now playing, or -1 when none is playing.
     */
    private int mediaPlayIndex = -1;

    //进度条播放
    private Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the ring of the playing clip. Position 1500 ms of a 3000 ms clip
            // gives 1500 * 100 / 3000 + 1 = 51.
            if (msg.what == PROGRESS_CIRCLE) {
                boolean playing = mediaPlayer.isPlaying();
                if (playing) {
                    //进度条根据时间进行变化
                    int progress = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration() + 1;
                    playAudioList.get(mediaPlayIndex).setProgress(progress);
                    exoProgress.setVisibility(View.VISIBLE);

                    // The message reposts itself after 1 ms while playback continues; once the
                    // player stops playing, the chain ends.
                    nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // init reads qt without a null check, so the "FragmentData" argument must be present.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qtfortytwo_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = (LessonControllerActivity) getActivity();
        // setView must run first, because init fills the lists it creates and the click listener
        // reads playAudioList.
        setView();
        init();
        setListener();
        return rootView;
    }

    private void setView() {
        playAudioList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        imgList = new ArrayList<>();
        dianList = new ArrayList<>();
        imgLeftList = new ArrayList<>();
        dianLeftList = new ArrayList<>();
        contentRightList = new ArrayList<>();
        dianRightList = new ArrayList<>();
        resultList = new ArrayList<>();
        list = new ArrayList<float[]>();//用于划线
        // detail is the result record for this question. DrawView goes inside rlMatchBg, the same
        // container the item boxes and dots are measured against.
        detail = new WorkQuestionDetail();
        view = new DrawView(context);
        rlMatchBg.addView(view);
    }

    private void setListener() {

        ivShowMediaLisenter.setOnClickListener(v -> {
            if (qt != null && !TextUtils.isEmpty(qt.getAudioUrl())) {
                // Size minus one is the exoProgress ring, which init appends last when the
                // question has audio, and this branch runs only then.
                int index = playAudioList.size() - 1;
                playAudioFm(qt.getAudioUrl(), index);
            }
        });

    }

    private void init() {
        //判断是否有音频，并决定显示效果
        if (TextUtils.isEmpty(qt.getAudioUrl())) {
            ivShowMediaLisenter.setVisibility(View.GONE);
        } else {
            ivShowMediaLisenter.setVisibility(View.VISIBLE);
        }

        left = qt.getConnectionDetailLeft();//left
        right = qt.getConnectionDetailRight();//right

        answerLeft = qt.getAnswer().getLeft();//答案左右集合
        answerRight = qt.getAnswer().getRight();//答案左右集合

        // The | operator evaluates both sides. A missing column leaves the fragment with no items
        // and no pre-draw pass.
        if (left == null | right == null) {
            return;
        }
        leftDetail = left.getValue();//左
        rightDetail = right.getValue();//右

        qt.getConnectionDetailLeft().setValue(leftDetail);
        qt.getConnectionDetailRight().setValue(rightDetail);

        if (leftDetail == null | rightDetail == null) {
            return;
        }
        int leftNum = leftDetail.size();//左边元素个数
        int rightNum = rightDetail.size();//右边元素个数

        // All left items are created before any right item, so the left lists fill in column
        // order, which testLocation relies on.
        for (int i = 0; i < leftNum; i++) {//创建左侧LinearLayout
            LinearLayout itemLeftView = creatViewInfoLeft(leftNum, qt, i);//左侧视图，列的数目，小题目
            if (itemLeftView == null) return;
            llMatchLeft.addView(itemLeftView);//左侧添加内容
        }
        for (int j = 0; j < rightNum; j++) {//创建右侧LinearLayout
            LinearLayout itemLeftView = creatViewInfoRight(rightNum, qt, j);
            if (itemLeftView == null) return;
            llMatchRight.addView(itemLeftView);//右侧添加内容
        }

        //设置总的音频
        if (TextUtils.isEmpty(qt.getAudioUrl())) {
            ivShowMediaLisenter.setVisibility(View.INVISIBLE);
        } else {
            ivShowMediaLisenter.setVisibility(View.VISIBLE);
            // exoProgress is added after every left ring, so it sits at the end of the list.
            playAudioList.add(exoProgress);
        }

        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        // -1 marks the question as not answered; a score of -1 and a wrong answer of "-1" are the
        // matching unanswered defaults.
        detail.setSubResult(subResult);//小题是否提交，要判断是否全部选择正确
        detail.setScore(-1);
        detail.setWrongAnswer("-1");
        //根据是否是第一次播放来判断是否可以播放
        if (qt.isFirstAudio() && !TextUtils.isEmpty(qt.getAudioUrl())) {
            playAudioFm(qt.getAudioUrl(), playAudioList.size() - 1);
        }

        //获得左右布局完整画图的集合
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                testLocation();
                showMyAnswer(true);
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

    }
    //创建连线左侧样式

    private LinearLayout creatViewInfoLeft(int num, Question qt, int i) {
        LinearLayout lineLayout = new LinearLayout(context);//实例化
        // Every item except the last gets right-hand padding, wider when there are fewer items: 2
        // items use dp_105, 3 use dp_86, and any other count uses dp_15.
        if (i != num - 1) {//判断是否是最后一行
            if (num == 2) {//数目是2
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_105), 0);
            } else if (num == 3) {//数目是3
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_86), 0);
            } else {//其他数目
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
            }
        }
        getActivity().getLayoutInflater();
        View itemView = View.inflate(context, R.layout.line_que_item, (ViewGroup) null);//设置样式，容器id
        //左侧内容图片
        ImageView ivContent = (ImageView) itemView.findViewById(R.id.ivContent);
        RoundPro exoprocessleft = (RoundPro) itemView.findViewById(R.id.exoProgress);
        exoprocessleft.setTag(i);
        RelativeLayout ivShowMediaLeft = (RelativeLayout) itemView.findViewById(R.id.ivShowMediaLisenter);
        ivShowMediaLeft.setTag(i);
        //音频实现功能
        ivShowMediaLeft.setOnTouchListener((v, event) -> {
            // Touching the audio button cancels any pending drag and plays this item's clip, using
            // its own ring's position in playAudioList. Returning false leaves the event
            // unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDrawingStart = false;

                // The position of this item's own progress ring in playAudioList.
                int index = playAudioList.indexOf(exoprocessleft);
                playAudioFm(qt.getAnswerAudioList().get(i), index);
                LogUtil.e("1042:ivShowMediaLisenter", "ACTION_DOWN");
            }
            return false;
        });
        //左侧圆点
        TextView tvPoint = (TextView) itemView.findViewById(R.id.tvPoint);

        // Only items with audio get a ring in playAudioList. An item without audio has its button
        // set to GONE, so that button receives no touches.
        if (!TextUtils.isEmpty(qt.getAnswerAudioList().get(i))) {
            playAudioList.add(exoprocessleft);
        }
        ivShowMediaLeft.setVisibility(TextUtils.isEmpty(qt.getAnswerAudioList().get(i)) ? View.GONE : View.VISIBLE);
        //图片展示 内容
        Glide.with(context.getApplicationContext()).load(qt.getConnectionDetailLeft().getValue().get(i)).into(ivContent);

        lineLayout.addView(itemView);//添加容器id--itemView
        // imgLeftList and dianLeftList stay index-aligned with leftDetail.
        imgLeftList.add(ivContent);//左内容集合
        dianLeftList.add(tvPoint);//左侧坐标集合

        return lineLayout;
    }

    //音频播放
    private void playAudioFm(String url, int index) {
        try {
            // Stops the previous clip's progress updates and clears its ring before the player is
            // reused.
            if (mediaPlayIndex > -1) {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                playAudioList.get(mediaPlayIndex).setProgress(0);
            }
            // reset returns the player to idle, so a new data source can be set even while another
            // clip is playing or preparing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // prepareAsync returns at once, and the listeners set right after it are in place when
            // preparation completes.
            mediaPlayer.setOnPreparedListener(mp -> {
                // The index changes only when preparation succeeds; until then it still names the
                // previous ring.
                mediaPlayIndex = index;
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                mediaPlayer.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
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

    //创建连线右侧样式
    private LinearLayout creatViewInfoRight(int num, Question qt, int j) {
        // Uses the same padding rule as the left column, with each item stacked vertically and
        // centered.
        LinearLayout lineLayout = new LinearLayout(context);//实例化
        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (j != num - 1) {//判断是否是最后一行
            if (num == 2) {
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_105), 0);
            } else if (num == 3) {
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_86), 0);
            } else {
                lineLayout.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
            }
        }
        lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        lineLayout.setOrientation(LinearLayout.VERTICAL);
        lineLayout.setLayoutParams(lin);

        getActivity().getLayoutInflater();
        View itemView = View.inflate(context, R.layout.line_quebot_item, (ViewGroup) null);//设置样式，容器id
        //右侧内容图片
        ImageView ivContent = (ImageView) itemView.findViewById(R.id.ivContent);
        TextView tvPoint = (TextView) itemView.findViewById(R.id.tvPoint);

        Glide.with(context.getApplicationContext()).load(qt.getConnectionDetailRight().getValue().get(j)).into(ivContent);
        lineLayout.addView(itemView);//添加容器id--itemView
        // dianRightList and contentRightList stay index-aligned with rightDetail.
        dianRightList.add(tvPoint);//右侧坐标集合
        contentRightList.add(ivContent);//右侧坐标集合
        return lineLayout;
    }

    // 判断开始划线时触点是否在某个选项上
    public void isTureStartLocation() {
        // Hit-tests the touch-down point against every item box. On a hit, the start snaps to that
        // item's dot, drawing is enabled and the item's existing pair is dropped so it can be
        // redrawn. With no hit, isDrawingStart stays false and the gesture is ignored. A fresh
        // dext is made on each touch-down, so a pair already in resultList is not changed by the
        // next drag.
        dext = new int[2];
        for (int i = 0; i < imgList.size(); i++) {
            if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0] && startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {//判断开始触点在内容布局--左侧/右侧
                view.setStartData(dianList.get(i)[0], dianList.get(i)[1], true);
                // For a left item, choseImg becomes the last left index so the end search begins
                // at the first right item. With 3 items per side, imgList has 6 boxes, choseImg is
                // 2 and the search covers 3 to 5.
                if (i < imgList.size() / 2) {//匹配左侧
                    dext[0] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[0] == dext[0]) {
                            resultList.remove(j);
                        }
                    }
                    dext[0] = i;
                    choseImg = imgList.size() / 2 - 1;
                } else {//匹配右侧
                    dext[1] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[1] == dext[1]) {
                            resultList.remove(j);
                        }
                    }
                    choseImg = i;
                }
                break;
            }
        }
    }

    //判断结束划线时触点是否在另一侧的内容图片上
    public void isTureEndLocation() {

        // Completes or cancels the current drag at endX and endY. A hit on an item of the opposite
        // side snaps the end to its dot, replaces any pair already using that item, records dext,
        // rescores and redraws. A miss clears the line coordinates instead; because the start
        // item's pair was removed at touch-down, releasing elsewhere disconnects that item.
        if (choseImg < imgList.size() / 2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                    dext[1] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[1] == dext[1]) {
                            resultList.remove(j);
                        }
                    }
                    resultList.add(dext);
                    GetMatchResult();
                    log();
                    view.invalidate();
                    isDrawingStart = false;
                    return;
                }
            }
        } else {

            for (int i = 0; i < imgList.size() / 2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                    dext[0] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[0] == dext[0]) {
                            resultList.remove(j);
                        }
                    }

                    resultList.add(dext);

                    GetMatchResult();
                    log();
                    view.invalidate();
                    isDrawingStart = false;
                    return;
                }
            }
        }

        // Completeness is rechecked because removing a pair at touch-down may have left a left
        // item unconnected.
        CheckIsAllSubmit();//判断是否提交
        view.setEndData(0, 0, false);
        log();
        isDrawingStart = false;
    }

    //记录左右两侧图片与圆点的坐标
    private void testLocation() {

        // Must run after layout. Left boxes and dots are recorded before the right ones, giving
        // the order that imgList and dianList rely on. Each call appends, so another call would
        // add a second set of entries.
        for (int i = 0; i < imgLeftList.size(); i++) {
            getTopPictureLoaction(imgLeftList.get(i));                       //左侧点内容图片位置坐标
            getTopDianLoaction(dianLeftList.get(i));                         //左侧点圆圈坐标
        }
        for (int i = 0; i < dianRightList.size(); i++) {
            getTopDianLoaction(dianRightList.get(i));                       //右侧点圆圈坐标
            getTopTextLoaction(contentRightList.get(i));                       //右侧内容图片坐标
        }
    }

    //	获得匹配结果集
    private void GetMatchResult() {
        // Scores every pair by comparing answerRight.get(L), the expected right value for left
        // index L, with the chosen right value. The imgList index of the right item is turned back
        // into a rightDetail index by subtracting rightDetail.size(). With 3 items per side, pair
        // {1, 4} compares answerRight.get(1) with rightDetail.get(1).
        int result = 0;

        // Without answer lists nothing is scored, and subResult keeps its value.
        if (answerLeft == null | answerRight == null) return;

        for (int i = 0; i < resultList.size(); i++) {                               //从划线的集合中遍历
            String side;                                                             //用于存储答案中对应的右边内容
            side = answerRight.get(resultList.get(i)[0]);
            if (!side.equals(rightDetail.get(resultList.get(i)[1] - rightDetail.size()))) {
                result = result + 1;
            }
        }
        // Any mismatch gives 0 and no mismatch gives 1; CheckIsAllSubmit then sets -1 while
        // connections are still missing.
        if (result > 0) {
            subResult = 0;
        } else {
            subResult = 1;
        }

        CheckIsAllSubmit();//判断是否全部提交
    }

    //判断是否所有选项提交
    private void CheckIsAllSubmit() {
        // Publishes subResult to detail. With fewer pairs than left items the question counts as
        // unanswered (-1). Once it is complete, a wrong result records the student's answer and
        // passes false to setIsPlayTrueAnser, while a right result passes true.
        if (resultList.size() != leftDetail.size()) {//未全部连线则视为未提交
            subResult = -1;
        } else {
            if (subResult == 0) {
                setWrongAnswer();
                context.setIsPlayTrueAnser(false);
            } else {
                context.setIsPlayTrueAnser(true);
            }
        }
        //小题对错
        detail.setSubResult(subResult);
    }

    //设置错误答案

    private void setWrongAnswer() {
        // Builds the comma-joined string that showMyAnswer parses: all left values in order,
        // followed by the chosen right value for each connected left item. With left a,b, right
        // x,y and pairs {0,3} and {1,2}, the result is "a,b,y,x".
        String str;
        List<String> wrongAnswer = new ArrayList<>();
        wrongAnswer.addAll(leftDetail);
        for (int i = 0; i < leftDetail.size(); i++) {
            for (int j = 0; j < resultList.size(); j++) {
                if (resultList.get(j)[0] == i) {
                    wrongAnswer.add(rightDetail.get(resultList.get(j)[1] - rightDetail.size()));
                    break;
                }
            }
        }

        str = StringUtils.join(wrongAnswer, ",");
        detail.setWrongAnswer(str);

    }

    //展示提交的答案
    private void showMyAnswer(boolean isMyWrongAnser) {
        // Rebuilds list from an answer string rather than from touches. Passing true uses the
        // wrong answer stored in qt; passing false uses answerLeft followed by answerRight. The
        // string must hold the left count plus the right count of values, otherwise the method
        // returns with list already cleared.
        if (list.size() != 0) {
            list.clear();
        }
        List<String> wrongAsnser;
        if (isMyWrongAnser) {
            String wrongAnswer = qt.getWrongAnswer();
            if (TextUtils.isEmpty(wrongAnswer)) return;
            wrongAsnser = Arrays.asList(wrongAnswer.split(","));
        } else {
            wrongAsnser = new ArrayList<>();
            wrongAsnser.addAll(answerLeft);
            wrongAsnser.addAll(answerRight);
        }
        if (wrongAsnser == null) return;
        if (wrongAsnser.size() != leftDetail.size() + rightDetail.size()) return;
        // Creates one line per left item, starting at that item's dot.
        for (int i = 0; i < leftDetail.size(); i++) {
            float start[] = dianList.get(i);
            float end[] = new float[4];
            end[0] = start[0];
            end[1] = start[1];
            list.add(end);
        }
        for (int i = wrongAsnser.size() / 2; i < wrongAsnser.size(); i++) {
            String side;                                                             //用于存储右边的内容
            side = wrongAsnser.get(i);
            for (int j = 0; j < rightDetail.size(); j++) {
                if (side.equals(rightDetail.get(j))) {
                    float realPoint[] = dianList.get(wrongAsnser.size() / 2 + j);//找到对应的右侧坐标
                    float start[] = list.get(i - wrongAsnser.size() / 2);
                    start[2] = realPoint[0];
                    start[3] = realPoint[1];
                    break;
                }
            }
        }
        // The first call comes from the pre-draw pass, before the view is first drawn.
        if (!isFirst) {
            view.invalidate();
        }
        isFirst = false;

    }

    private void log() {
        // Writes every current pair to the log as left index and right index, or an empty marker
        // when there is none.
        if (resultList.size() != 0) {

            for (int i = 0; i < resultList.size(); i++) {
                LogUtil.e("lianxian+====", "连线+==" + resultList.get(i)[0] + "---" + resultList.get(i)[1]);
            }
        } else {
            LogUtil.e("lianxian+====", "连线+==  空");
        }
    }

    //获得左侧顶级图片坐标
    private void getTopPictureLoaction(ImageView imageView) {
        // Stores the box relative to rlMatchBg by subtracting the container's window position from
        // the image's. An image at window (300, 500) sized 120x80, in a container at (100, 200),
        // gives {200, 320, 300, 380}.
        int location[] = new int[2];
        int locationParent[] = new int[2];
        rlMatchBg.getLocationInWindow(locationParent);
        imageView.getLocationInWindow(location);
        int w = imageView.getWidth();                                               //左侧图片宽度
        int h = imageView.getHeight();                                              //左侧图片高度
        float point[] = new float[4];
        point[0] = location[0] - locationParent[0];
        point[1] = point[0] + w;
        point[2] = location[1] - locationParent[1];
        point[3] = point[2] + h;
        imgList.add(point);
    }

    //获得右侧内容图片坐标
    private void getTopTextLoaction(ImageView imageView) {
        // Uses the same box computation as for the left images, and the result is appended after
        // them.
        int location[] = new int[2];
        int locationParent[] = new int[2];
        rlMatchBg.getLocationInWindow(locationParent);
        imageView.getLocationInWindow(location);
        int w = imageView.getWidth();                                               //右侧图片宽度
        int h = imageView.getHeight();                                              //右侧图片高度
        float point[] = new float[4];
        point[0] = location[0] - locationParent[0];
        point[1] = point[0] + w;
        point[2] = location[1] - locationParent[1];
        point[3] = point[2] + h;
        imgList.add(point);
    }

    //获取圆点中心坐标
    private void getTopDianLoaction(TextView tview) {
        // Stores the dot center relative to rlMatchBg. The divisions by 2 are integer divisions,
        // so odd sizes round down.
        int location[] = new int[2];
        int locationParent[] = new int[2];
        rlMatchBg.getLocationInWindow(locationParent);
        tview.getLocationInWindow(location);
        float point[] = new float[2];
        point[0] = location[0] + tview.getWidth() / 2 - locationParent[0];
        point[1] = location[1] + tview.getHeight() / 2 - locationParent[1];
        dianList.add(point);
    }

    //获取新答案
    @Override
    public void getNewAnser(boolean isCurrent) {
        // Passing true redraws the stored wrong answer and passing false redraws the correct
        // answer.
        showMyAnswer(isCurrent);
    }

    /**
     * Called on each move. When the finger enters an item on the opposite side, the connection
     * completes without waiting for the finger to lift. isTureEndLocation clears isDrawingStart,
     * so the MOVE and UP events that follow are ignored.
     */
    private void setMachData() {

        if (choseImg < imgList.size() / 2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }
        } else {
            for (int i = 0; i < imgList.size() / 2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }

        }

    }

    /**
     * Lets the hide branch run only after a visible call, so audio is stopped only for a page that
     * was shown.
     */
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        // Becoming visible replays the question audio on the last ring.
        if (isVisibleToUser) {   //可见

            hasStarted = true;
            if (qt != null && !TextUtils.isEmpty(qt.getAudioUrl())) {
                playAudioFm(qt.getAudioUrl(), playAudioList.size() - 1);
            }
            LogUtil.e("TAG----", "开始界面");
        } else if (hasStarted) {

            hasStarted = false;
            LogUtil.e("TAG----", "结束界面");

            FragmentChoseUtils.stopPlay(mediaPlayer);
            if (mediaPlayIndex > -1) {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                playAudioList.get(mediaPlayIndex).setProgress(0);
            }
        }
    }

    /**
     * Stops playback and progress updates when the view goes away, and clears the active ring.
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
     * Keeps all of its state in the fragment's fields, so drawing and hit-testing share startX,
     * endX, list and isDrawingStart.
     */
    private class DrawView extends View {
        //创建Paint，实现划线、、、DITHER_FLAG设置防抖动
        Paint paint = new Paint(Paint.DITHER_FLAG);

        public DrawView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the stored lines first, then the line in progress from the snapped start to
            // the finger.
            super.onDraw(canvas);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#c89f5b"));//brush color
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(5f);

            //位匹配划线
            for (int i = 0; i < list.size(); i++) {
                float start[] = list.get(i);
                canvas.drawLine(start[0], start[1], start[2], start[3], paint);
            }
            if (!isDrawingStart) return;
            canvas.drawLine(startX, startY, endX, endY, paint);
            LogUtil.e("DrawViewPaint", "SX" + startX + "SY:" + startY + "EX:" + endX + "EY:" + endY);
        }

        /**
         * DOWN always returns true, so the view keeps receiving the gesture even when no item is
         * hit and MOVE and UP are then ignored.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();
                    LogUtil.e("1042:DrawView", "ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrawingStart) {
                        LogUtil.e("1042:DrawView", "ACTION_UP==true--isDrawingStart");
                        return false;
                    }
                    LogUtil.e("1042:DrawView", "ACTION_UP==false--isDrawingStart");
                    endX = event.getX();
                    endY = event.getY();
                    isTureEndLocation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDrawingStart) {
                        LogUtil.e("1042:DrawView", "ACTION_MOVE=false-isDrawingStart");
                        return false;
                    }
                    LogUtil.e("1042:DrawView", "ACTION_MOVE=true-isDrawingStart");
                    endX = event.getX();
                    endY = event.getY();
                    setMachData();
                    view.invalidate();

                    break;

            }
            return true;
        }

        /**
         * Every stored line with either end at this dot is removed before drawing is enabled, so a
         * connected item loses its old line when it is redrawn.
         */
        public void setStartData(float x, float y, boolean isStart) {
            startX = x;
            startY = y;
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i)[0] == startX && list.get(i)[1] == startY) || (list.get(i)[2] == startX && list.get(i)[3] == startY)) {
                    list.remove(i);
                }
            }
            isDrawingStart = isStart;
        }

        /**
         * With isEnd set, lines touching the target dot are removed and the new line from start to
         * end is stored. Otherwise all line coordinates reset to 0 and the view redraws.
         */
        public void setEndData(float x, float y, boolean isEnd) {
            if (isEnd) {/*结束*/
                endX = x;
                endY = y;
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i)[0] == endX && list.get(i)[1] == endY) || ((list.get(i)[2] == endX && list.get(i)[3] == endY))) {
                        list.remove(i);
                    }
                }
                float end[] = new float[4];
                end[0] = startX;
                end[1] = startY;
                end[2] = endX;
                end[3] = endY;

                list.add(end);
            } else {
                endY = 0;
                endX = 0;

                startX = 0;
                startY = 0;
                invalidate();
            }
        }

    }

}
