/*
 * Builds a matching question: the left column shows images, each with optional audio, and the
 * right column shows text or images. The student drags a line from an item on one side to an item
 * on the other, and each link is recorded and graded. onCreateView builds the layout, then a
 * one-shot pre-draw pass measures every item box and dot centre so touches can be hit-tested.
 * Touches flow from DrawView through isTureStartLocation, setMachData and isTureEndLocation into
 * resultList, and GetMatchResult and CheckIsAllSubmit write the outcome into detail. One
 * MediaPlayer plays question or item audio while a Handler loop animates the matching progress
 * ring.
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
import android.util.TypedValue;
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
 * 连线题
 */

public class QTTwentyFragment extends BaseFragment {

    @BindView(R.id.llMatchLeft) LinearLayout llMatchLeft;
    @BindView(R.id.llMatchRight) LinearLayout llMatchRight;
    @BindView(R.id.ivShowMediaLisenter) RelativeLayout ivShowMediaLisenter;
    @BindView(R.id.rlMatchBg) RelativeLayout rlMatchBg;
    @BindView(R.id.exoProgress) RoundPro exoProgress;
    @BindView(R.id.ivPlayContent) ImageView ivPlayContent;

    private List<TextView> dianLeftList;//存储连线题左侧的点   只用来获取点的相对位置
    private List<View> contentRightList;//右侧内容 用来获取相对位置
    private List<TextView> dianRightList;//右侧点获取相对位置
    private List<ImageView> imgLeftList;//左侧图片 用来获取相对位置

    /**
     * Filled by testLocation with left picture boxes first, then right content boxes, each {left,
     * right, top, bottom} relative to rlMatchBg; when both columns have the same count, indices
     * below size/2 are left items.
     */
    private List<float[]> imgList;//用来判断点击的位置在几号图（从0开始）
    /**
     * Centre points {x, y} in the same order as imgList, so index i in both lists refers to the
     * same item.
     */
    private List<float[]> dianList;//所有点相对位置
    /**
     * Committed lines, each {x1, y1, x2, y2}; DrawView draws every entry on each frame, and
     * setStartData/setEndData drop entries that touch a dot being reused.
     */
    private List<float[]> list;

    /**
     * Progress rings for playable audio: one per left item whose answer audio is non-empty, in
     * item order, then the question ring last if the question has audio; mediaPlayIndex indexes
     * this list, not item indices.
     */
    private List<RoundPro> playAudioList;

    /**
     * Each entry is {left item index, imgList index of the right item}; GetMatchResult subtracts
     * the right count to get back to a right item.
     */
    private List<int[]> resultList;//用户匹配结果
    private List<String> rightDetail;
    private List<String> leftDetail;
    private List<String> answerLeft;
    private List<String> answerRight;
    private ConnectionDetail left;
    private ConnectionDetail right;
    private DrawView view;
    /**
     * A drag that starts on the left stores size/2 - 1 here, so the end search begins at the first
     * right box; a drag that starts on the right stores that box's index, which is at least
     * size/2, so the end search runs over the left boxes.
     */
    private int choseImg;//start表示所在几号图

    private float startX = 0;
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;
    /**
     * The pair being drawn; a new array is made on each touch-down and that same object is
     * appended to resultList when the line lands.
     */
    private int[] dext;
    private boolean isDrawingStart = false;
    /**
     * Lets the first showMyAnswer call, made from the pre-draw listener, skip its invalidate.
     */
    private boolean isFirst = true;
    /**
     * -1 means not every left item is linked, 0 means at least one link is wrong, 1 means every
     * link matches the answer.
     */
    private int subResult = -1;
    private LessonControllerActivity context;
    private MediaPlayer mediaPlayer;
    private Question qt;
    private int PROGRESS_CIRCLE = 1;
    /**
     * Progress loop: while the player is playing, each message sets the active ring to
     * position*100/duration + 1 and reposts itself after 1 ms, for example 3000 ms into a 12000 ms
     * clip gives 26. It ends by itself once playback stops; playAudioFm, completion, hiding and
     * onDestroyView also remove pending messages.
     */
    private Handler nHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE && mediaPlayer.isPlaying()) {
                int rr=(mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration() + 1);
                playAudioList.get(mediaPlayIndex).setProgress(rr);
                exoProgress.setVisibility(View.VISIBLE);
                nHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 1);
            }
        }
    };

    /**
     * Index in playAudioList of the ring being animated, -1 when nothing is tracked; it is set
     * only once the player has prepared.
     */
    private int mediaPlayIndex = -1;
    Unbinder unbinder;
    /**
     * Set when the page becomes visible, so hiding it stops audio only if it had been shown.
     */
    private boolean hasStarted = false;

    /**
     * The question arrives as a Serializable under "FragmentData"; without arguments qt stays
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    /**
     * Order matters: views are bound before setView adds the overlay to rlMatchBg, setView creates
     * the lists before init fills them, and setListener runs after init so the question ring is
     * already last in playAudioList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.qtfortytwo_fragment, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        context= (LessonControllerActivity) getActivity();
        setView();
        init();
        setListener();
        return inflate;
    }

    /**
     * Allocates every list and the player, then adds DrawView as a child of rlMatchBg so it covers
     * the matching area; the overlay still takes touches through its own onTouchEvent.
     */
    private void setView() {
        playAudioList=new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        dianLeftList = new ArrayList<>();
        imgLeftList = new ArrayList<>();
        list = new ArrayList<>();
        dianList = new ArrayList<>();
        dianRightList = new ArrayList<>();
        resultList = new ArrayList<>();
        contentRightList = new ArrayList<>();
        imgList = new ArrayList<>();
        detail = new WorkQuestionDetail();

        view = new DrawView(context);
        view.setClickable(false);
        rlMatchBg.addView(view);
    }

    /**
     * The question button plays the question audio on the last ring in playAudioList, which init
     * appended after all left-item rings.
     */
    private void setListener() {
        ivShowMediaLisenter.setOnClickListener(v -> {
            if (qt != null && !TextUtils.isEmpty(qt.getAudioUrl())) {
                int index=playAudioList.size()-1;
                playAudioFm(qt.getAudioUrl(), ivShowMediaLisenter,index);
            }
        });
    }

    /**
     * Reads both sides and their answers, then builds the left items and then the right items;
     * each item creator appends views to the lists used later for measuring. Stores default detail
     * values, may autoplay the question audio, and defers measuring to a pre-draw listener because
     * window positions are only valid after layout.
     */
    private void init() {
        left = qt.getConnectionDetailLeft();
        right = qt.getConnectionDetailRight();
        answerLeft = qt.getAnswer().getLeft();
        answerRight = qt.getAnswer().getRight();

        // If either side or its value list is missing, the page gets no items and no detail
        // defaults are stored.
        if (left == null | right == null) {
            return;
        } else {
            leftDetail = left.getValue();
            rightDetail = right.getValue();
            if (rightDetail == null|leftDetail == null) {
                return;
            }
        }

        int numberLeft = leftDetail.size();
        int numberRight = rightDetail.size();

        for (int a = 0; a < numberLeft; a++) {
            LinearLayout infoLeft = creatViewInfoLeft(numberLeft, leftDetail.get(a),a);
            if (infoLeft == null) {
                return;
            }
            llMatchLeft.addView(infoLeft);
        }
        for (int i = 0; i < numberRight; i++) {
            LinearLayout infoRight = creatViewInfoRight(numberRight, rightDetail.get(i),i);
            if (infoRight == null) {
                return;
            }
            llMatchRight.addView(infoRight);
        }

        // The question ring is appended after every left ring, so when it is present it is the
        // last element.
        if (TextUtils.isEmpty(qt.getAudioUrl())) {
            ivShowMediaLisenter.setVisibility(View.INVISIBLE);
        } else {
            ivShowMediaLisenter.setVisibility(View.VISIBLE);

            playAudioList.add(exoProgress);
        }
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        // Defaults mean not yet answered: result -1, score -1 and wrong answer "-1".
        detail.setScore(-1);
        detail.setWrongAnswer("-1");
        //播放第一段音频
        if(qt.isFirstAudio()){
            if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                int index=playAudioList.size()-1;
                playAudioFm(qt.getAudioUrl(),ivShowMediaLisenter,index);
            }
        }
        // Runs once, on the first pre-draw: measures boxes and dots, then draws any answer stored
        // in qt.getWrongAnswer(), and unregisters itself. Returning false cancels the current draw
        // pass.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                testLocation();
                showMyAnswer(true);
                // 执行一次后移除监听器
                getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Every item except the last gets right padding chosen by column size: dp_105 for 2, dp_86 for
     * 3, dp_20 for 4 and dp_15 otherwise. The image is loaded with Glide from the left value at
     * index. The item's image and dot are appended to imgLeftList and dianLeftList in index order,
     * which testLocation relies on.
     */
    private LinearLayout creatViewInfoLeft(int numberLeft, String s, int index) {
        LinearLayout layoutWrong = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(index==numberLeft-1){

        }else{
            if (numberLeft == 2) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_105),0);
            } else if (numberLeft == 3) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_86),0);
            } else if (numberLeft == 4) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_20),0);
            }else{
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_15),0);
            }
        }
        layoutWrong.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutWrong.setOrientation(LinearLayout.VERTICAL);
        layoutWrong.setLayoutParams(params);

        getActivity().getLayoutInflater();
        View ivInfo = View.inflate(context, R.layout.top_1020_item, null);
        ImageView ivContent = ivInfo.findViewById(R.id.ivContent);
        ImageView ivPlay = ivInfo.findViewById(R.id.ivPlayContent);
        RoundPro exoProgress = ivInfo.findViewById(R.id.exoProgress);

        exoProgress.setTag(index);

        ivPlay.setTag(index);
        //用以处理背景点击事件
        RelativeLayout ivShowMediaLisenter = ivInfo.findViewById(R.id.ivShowMediaLisenter);
        ivShowMediaLisenter.setTag(index);
        //处理单个点击播放事件
        ivPlay.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                int in= playAudioList.indexOf(exoProgress);
                playAudioFm(qt.getAnswerAudioList().get(index),ivShowMediaLisenter,in);
            }
            return  false;
        });
        TextView tvPoint = ivInfo.findViewById(R.id.tvPoint);
        // Only items with answer audio get a ring in playAudioList.
        if(!TextUtils.isEmpty(qt.getAnswerAudioList().get(index))){
            playAudioList.add(exoProgress);
        }

        // Hides the play area when this item has no answer audio.
        ivShowMediaLisenter.setVisibility(TextUtils.isEmpty(qt.getAnswerAudioList().get(index))?View.GONE:View.VISIBLE);

        Glide.with(context.getApplicationContext()).load(qt.getConnectionDetailLeft().getValue().get(index)).into(ivContent);
        layoutWrong.addView(ivInfo);
        imgLeftList.add(ivContent);
        dianLeftList.add(tvPoint);
        return layoutWrong;
    }

    /**
     * Resets the ring of any clip already being tracked and cancels its progress loop before
     * reusing the single player. Preparation is asynchronous: only when the player is ready does
     * mediaPlayIndex switch to the new ring and the loop start. Completion resets that ring and
     * clears the index, and an IOException while setting the data source leaves nothing tracked.
     */
    private void playAudioFm(String audio,RelativeLayout mRelativeLayout, int index){
        try {
            if (mediaPlayIndex > -1) {
                playAudioList.get(mediaPlayIndex).setProgress(0L);
                nHandler.removeMessages(PROGRESS_CIRCLE);
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audio);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayIndex=index;
                nHandler.sendEmptyMessage(PROGRESS_CIRCLE);
                mediaPlayer.start();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                nHandler.removeMessages(PROGRESS_CIRCLE);
                if (mediaPlayIndex > -1) {
                    playAudioList.get(mediaPlayIndex).setProgress(0L);
                }
                mediaPlayIndex=-1;
            });

        } catch (IOException e) {
            mediaPlayIndex=-1;
            e.printStackTrace();
        }
    }

    /**
     * Padding follows the same rule as the left column. Template QT1021 shows text sized by
     * length: 1 character uses dp_30, fewer than 8 use dp_16, and longer text uses dp_13. QT1020
     * swaps in an image layout loaded by Glide. The content view and the dot are appended to
     * contentRightList and dianRightList in index order.
     */
    private LinearLayout creatViewInfoRight(int numberRight, String s,int index) {
        LinearLayout layoutWrong = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(index==numberRight-1){

        }else{
            if (numberRight == 2) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_105),0);
            } else if (numberRight == 3) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_86),0);
            } else if (numberRight == 4) {
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_20),0);
            }else{
                layoutWrong.setPadding(0,0, (int) context.getResources().getDimension(R.dimen.dp_15),0);
            }
        }
        layoutWrong.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutWrong.setOrientation(LinearLayout.VERTICAL);
        layoutWrong.setLayoutParams(params);

        getActivity().getLayoutInflater();
        View textInfo = View.inflate(context, R.layout.line_tvbot_item, null);

        if(qt.getQuestionTemplate().equals("QT1021")){
            String content = qt.getConnectionDetailRight().getValue().get(index);
            TextView ivContent = textInfo.findViewById(R.id.ivContent);
            ivContent.setText(TextUtils.isEmpty(content)?"":content);

            // Null or empty content becomes "", so the length checks below never see null.
            content=TextUtils.isEmpty(content)?"":content;
            if(content.length()==1){
                ivContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_30));
            }else if(content.length()<8){
                ivContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_16));
            }else{
                ivContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_13));
            }
            contentRightList.add(ivContent);
        }else if(qt.getQuestionTemplate().equals("QT1020")){
            // The QT1020 layout replaces the text layout inflated above, so tvPoint below is
            // looked up in the image layout.
            textInfo = View.inflate(context, R.layout.line_quebot_item, null);
            ImageView ivContent = textInfo.findViewById(R.id.ivContent);
            Glide.with(context.getApplicationContext()).load(qt.getConnectionDetailRight().getValue().get(index)).into(ivContent);
            contentRightList.add(ivContent);
        }

        TextView tvPoint = textInfo.findViewById(R.id.tvPoint);
        layoutWrong.addView(textInfo);
        dianRightList.add(tvPoint);
        return layoutWrong;
    }

    /**
     * Finds the first box that holds the touch, snaps the line start to that item's dot and starts
     * drawing. A start on the left clears links from that left item and a start on the right
     * clears links to that right item, so dragging again replaces a link. A touch outside every
     * box leaves isDrawingStart false, so move and up events are ignored. With 3 items per side,
     * box 1 sets choseImg to 2 and box 4 sets it to 4.
     */
    public void isTureStartLocation() {
        dext = new int[2];
        for (int i = 0; i < imgList.size(); i++) {
            if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0] && startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {
                view.setStartData(dianList.get(i)[0], dianList.get(i)[1], true);
                if(i<imgList.size()/2){
                    dext[0] = i;
                    for (int a = 0; a < resultList.size(); a++) {
                        if (resultList.get(a)[0] == dext[0]) {
                            resultList.remove(a);
                        }
                    }
                    dext[0]=i;
                    choseImg=imgList.size()/2-1;
                }else{
                    dext[1] = i;
                    for (int a = 0; a < resultList.size(); a++) {
                        if (resultList.get(a)[1] == dext[1]) {
                            resultList.remove(a);
                        }
                    }
                    choseImg=i;
                }

                break;
            }
        }
    }

    /**
     * Searches only the opposite column. On a hit it snaps the end to that dot, drops any other
     * link to the target item, appends the pair, grades and redraws.
     */
    public void isTureEndLocation() {  //找到点
        if(choseImg<imgList.size()/2) {
            for (int i = choseImg+1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                    dext[1] = i;
                    //去重
                    for (int a = 0; a < resultList.size(); a++) {
                        if (resultList.get(a)[1] == dext[1]) {
                            resultList.remove(a);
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
        }else{
            for (int i = 0; i < imgList.size()/2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                    dext[0] = i;
                    for (int a = 0; a < resultList.size(); a++) {
                        if (resultList.get(a)[0] == dext[0]) {
                            resultList.remove(a);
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
        // No target was hit: links cleared at touch-down stay cleared, so a drag that misses
        // removes them. Completeness is rechecked, the live line is cleared and dext is not saved.
        CheckIsAllSubmit();
        view.setEndData(0, 0, false);
        log();
        isDrawingStart = false;
    }

    /**
     * Must run after layout. Left picture boxes are appended before right content boxes, and left
     * dots before right dots, so imgList and dianList share one index space: left items, then
     * right items.
     */
    private void testLocation() {
        for (int i = 0; i < imgLeftList.size(); i++) {
            getTopPictureLoaction(imgLeftList.get(i));
            getTopDianLoaction(dianLeftList.get(i));
        }
        for (int i = 0; i < dianRightList.size(); i++) {
            getTopDianLoaction(dianRightList.get(i));
            getTopTextLoaction(contentRightList.get(i));
        }
    }

    //需要判断题目是否完成
    private void GetMatchResult() {
        // Counts links whose right item differs from answerRight at the left index; any mismatch
        // gives 0, otherwise 1. The right item is found by subtracting the right count from the
        // stored imgList index; with 3 per side, the pair {0, 4} compares answerRight[0] with
        // rightDetail[1].
        if (answerLeft == null | answerRight == null) {
            return;
        }else{
            int flag=0;
            for (int i = 0; i < resultList.size(); i++) {
                int dext[] = resultList.get(i);
                String answerR = answerRight.get(dext[0]);
                flag+=!answerR.equals(rightDetail.get(dext[1]-rightDetail.size()))?1:0;
            }
            if(flag>0){
                subResult=0;
            }else{
                subResult=1;
            }
        }
        CheckIsAllSubmit();
    }

    /**
     * Sets the result to -1 until the number of links equals the left count. When the links are
     * complete, a wrong result also records the wrong-answer string, and the activity's
     * setIsPlayTrueAnser flag is set to false for a wrong answer and true otherwise. The result is
     * then stored in detail.
     */
    private void CheckIsAllSubmit() {
        if(resultList.size() != leftDetail.size()){
            subResult = -1;
        }else{
            if(subResult==0){//出现了不符合上方答案的下半部分值，答案错误
                setWrongAnswer();
                context.setIsPlayTrueAnser(false);
            }else{
                context.setIsPlayTrueAnser(true);
            }
        }
        detail.setSubResult(subResult);
    }

    /**
     * Builds the string that showMyAnswer parses: all left values, then for each left index the
     * right value linked to it, joined with commas. With left a,b where a links to x and b to y,
     * it gives "a,b,x,y".
     */
    private void setWrongAnswer() {
        List<String> listWrong=new ArrayList<>();
        listWrong.addAll(leftDetail);
        for (int i = 0; i < leftDetail.size(); i++) {//遍历上部字段
            for (int a = 0; a < resultList.size(); a++) {
                int dianId[] = resultList.get(a);
                if(dianId[0]==i){
                    listWrong.add(rightDetail.get(dianId[1]-rightDetail.size()));
                    break;
                }
            }
        }
        String join = StringUtils.join(listWrong, ",");
        detail.setWrongAnswer(join);
    }

    /**
     * 步骤  1、存起来  2、遍历存起来的id 找到对应连线的点的位置
     * @param isWrong
     */
    private void showMyAnswer(boolean isWrong) {
        // Rebuilds list from an answer string: left dots become line starts, and the second half
        // of the string, one right value per left position, is matched by text against rightDetail
        // to set each line's end. isWrong reads qt.getWrongAnswer(), while false uses answerLeft
        // followed by answerRight. list is cleared even when the string is then rejected for
        // having a count other than left plus right. These lines are display only, because
        // resultList is not touched.
        if (list.size() != 0) {
            list.clear();
        }
        List<String> wrongAnswer=new ArrayList<>();
        if(isWrong){
            String answer = qt.getWrongAnswer();
            if(TextUtils.isEmpty(answer)){
                return;
            }else{
                String[] split = answer.split(",");
                wrongAnswer = Arrays.asList(split);
            }
        }else{
            wrongAnswer.addAll(answerLeft);
            wrongAnswer.addAll(answerRight);
        }
        if(wrongAnswer==null) return;
        if(wrongAnswer.size() != leftDetail.size()+rightDetail.size()){
            return;
        }
        for (int a = 0; a < leftDetail.size(); a++) {
            float point[] = dianList.get(a);
            float dianPoint[] = new float[4];
            dianPoint[0] = point[0];
            dianPoint[1] = point[1];
            list.add(dianPoint);
        }

        for (int i = wrongAnswer.size()/2; i < wrongAnswer.size(); i++) {
            String answer = wrongAnswer.get(i);
            for (int k = 0; k < rightDetail.size(); k++) {
                if(!answer.equals(rightDetail.get(k))){
                    continue;
                }
                float point[] = dianList.get(wrongAnswer.size()/2 + k);
                float dianPoint[] = list.get(i-wrongAnswer.size()/2);
                dianPoint[2] = point[0];
                dianPoint[3] = point[1];
                break;
            }
        }

        // The first call comes from the pre-draw listener and skips invalidate; later calls,
        // through getNewAnser, redraw.
        if (!isFirst) {
            view.invalidate();
        }
        isFirst = false;
    }

    private void log() {
        if (resultList.size() != 0) {
            for (int i = 0; i < resultList.size(); i++) {
                LogUtil.e("lianxian+====", "连线+==" + resultList.get(i)[0] + "---" + resultList.get(i)[1]);
            }
        } else {
            LogUtil.e("lianxian+====", "连线+==  空");
        }
    }

    /**
     * Box in rlMatchBg coordinates, the parent that holds the overlay: window position minus the
     * container's window position. An image at (120,300) in a container at (20,100), sized 80x60,
     * gives {100,180,200,260}.
     */
    private void getTopPictureLoaction(ImageView img) {
        int[] location = new int[2];
        int[] doorLocatinon = new int[2];
        rlMatchBg.getLocationInWindow(doorLocatinon);
        img.getLocationInWindow(location); //获取在窗口内的坐标
        int width = img.getWidth();
        int height = img.getHeight();
        float[] vv = new float[4];
        vv[0] = location[0] - doorLocatinon[0];
        vv[1] = vv[0] + width;
        vv[2] = location[1] - doorLocatinon[1];
        vv[3] = vv[2] + height;
        imgList.add(vv);
    }

    /**
     * Same box calculation for right content; these boxes follow all left boxes because
     * testLocation calls this in its second loop.
     */
    private void getTopTextLoaction(View img) {
        int[] location = new int[2];
        int[] doorLocatinon = new int[2];
        rlMatchBg.getLocationInWindow(doorLocatinon);
        img.getLocationInWindow(location); //获取在窗口内的坐标

        int width = img.getWidth();
        int height = img.getHeight();
        float[] vv = new float[4];
        vv[0] = location[0] - doorLocatinon[0];
        vv[1] = vv[0] + width;
        vv[2] = location[1] - doorLocatinon[1];
        vv[3] = vv[2] + height;
        imgList.add(vv);
    }

    /**
     * Dot centre in rlMatchBg coordinates; width/2 and height/2 use integer division, so odd sizes
     * round down.
     */
    private void getTopDianLoaction(TextView dian) {
        int[] location = new int[2];
        int[] doorLocatinon = new int[2];
        rlMatchBg.getLocationInWindow(doorLocatinon);
        dian.getLocationInWindow(location); //获取在窗口内的坐标
        int width = dian.getWidth();
        int height = dian.getHeight();
        float[] vv = new float[2];
        vv[0] = location[0] + width / 2 - doorLocatinon[0];
        vv[1] = location[1] + height / 2 - doorLocatinon[1];
        dianList.add(vv);
    }

    /**
     * Called with true to redraw qt's stored wrong answer, or with false to show the correct
     * answer as lines.
     */
    @Override
    public void getNewAnser(boolean isWrong) {
        showMyAnswer(isWrong);
    }

    /**
     * Overlay that both paints and handles touch: every committed line in list is drawn on each
     * frame, plus the live line while isDrawingStart is set. It reads and writes the fragment's
     * start and end fields directly.
     */
    private class DrawView extends View {
        Paint paint = new Paint(Paint.DITHER_FLAG);

        public DrawView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#c89f5b"));
            paint.setStrokeCap(Paint.Cap.SQUARE);//先设置普通的线头
            paint.setStrokeWidth(5f);
            float[] v = null;
            for (int c = 0; c < list.size(); c++) {
                v = list.get(c);
                canvas.drawLine(v[0], v[1], v[2], v[3], paint); //xy是坐标
            }
            if (!isDrawingStart) {
                return;
            }
            canvas.drawLine(startX, startY, endX, endY, paint);//xy是坐标
            LogUtil.e("DrawViewPaint", "SX" + startX + "SY:" + startY + "EX:" + endX + "EY:" + endY);
        }

        /**
         * Down always returns true so that later events of the gesture arrive, and it tries to
         * start a line. Move and up are ignored unless that start hit a box. Move updates the end
         * point, and setMachData may finish the link as soon as the finger enters a target box,
         * before it lifts; up or cancel finishes the line with the last end point.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isDrawingStart) {
                        return false;
                    }
                    endX = event.getX();
                    endY = event.getY();
                    setMachData();
                    view.invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrawingStart) {
                        return false;
                    }
                    endX = event.getX();
                    endY = event.getY();
                    isTureEndLocation();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (!isDrawingStart) {
                        return false;
                    }
                    isTureEndLocation();
                    break;
            }
            return true;
        }

        /**
         * Replaces the start with the dot centre and removes committed lines that touch this dot
         * at either end; exact float comparison matches because both values come from the same
         * dianList entries.
         */
        public void setStartData(float x, float y, boolean ff) {
            startX = x;
            startY = y;
            for (int a = 0; a < list.size(); a++) {
                if ((list.get(a)[0] == startX && list.get(a)[1] == startY) || (list.get(a)[2] == startX && list.get(a)[3] == startY)) {
                    list.remove(a);
                }
            }
            isDrawingStart = ff;
        }

        /**
         * With true, removes lines that touch the end dot and commits start-to-end as a new line;
         * with false, zeroes all four coordinates and redraws so the live line disappears.
         */
        public void setEndData(float x, float y, boolean ff) {
            if (ff) {
                endX = x;
                endY = y;
                for (int a = 0; a < list.size(); a++) {
                    if ((list.get(a)[0] == endX && list.get(a)[1] == endY) || (list.get(a)[2] == endX && list.get(a)[3] == endY)) {
                        list.remove(a);
                    }
                }
                float[] vv = new float[4];
                vv[0] = startX;
                vv[1] = startY;
                vv[2] = endX;
                vv[3] = endY;
                list.add(vv);
            } else {
                endY = 0f;
                endX = 0f;
                startX = 0f;
                startY = 0f;
                invalidate();
            }
        }
    }

    /**
     * Runs the same opposite-column hit test as isTureEndLocation on every move; a hit completes
     * the link at once, and because that clears isDrawingStart the rest of the gesture is ignored.
     */
    private void setMachData() {
        if(choseImg<imgList.size()/2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }
        }else{
            for (int i = 0; i < imgList.size()/2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }
        }
    }

    /**
     * Becoming visible plays the question audio on the last ring; becoming hidden after having
     * been shown stops the player, cancels the progress loop and resets the active ring.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            if (qt == null) {
                return;
            }
            //播放题目音频
            if (!TextUtils.isEmpty(qt.getAudioUrl())) {
                int index=playAudioList.size()-1;
                playAudioFm(qt.getAudioUrl(), ivShowMediaLisenter,index);
            }
        } else {
            if (hasStarted) {
                hasStarted = false;
                FragmentChoseUtils.stopPlay(mediaPlayer);
                if (mediaPlayIndex > -1) {
                    nHandler.removeMessages(PROGRESS_CIRCLE);
                    playAudioList.get(mediaPlayIndex).setProgress(0L);
                }
            }
        }
    }

    /**
     * Unbinds the views, stops playback, removes pending progress messages and resets the active
     * ring.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        FragmentChoseUtils.stopPlay(mediaPlayer);

        if(mediaPlayIndex>-1){
            nHandler.removeMessages(PROGRESS_CIRCLE);
            playAudioList.get(mediaPlayIndex).setProgress(0L);
        }
    }

}
