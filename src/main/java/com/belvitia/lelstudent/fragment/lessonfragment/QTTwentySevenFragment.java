/*
 * Shows a matching question: each left item (an image loaded by Glide, or text) and each right
 * text item gets a small dot, and the learner drags from an item's box to an item on the other
 * side to draw a line between their dots. After the first layout pass, box rectangles and dot
 * centers are measured into parallel lists, left entries first and right entries after. Every
 * later hit test, drawn line and stored pair uses those shared indices. DrawView's touch handling
 * calls isTureStartLocation on press and isTureEndLocation on release; these update the drawn
 * lines in list and the index pairs in resultList, then grade the pairs into the inherited detail
 * record. Saved or correct answers are redrawn by showMyAnswer, and the audio bar plays and stops
 * with page visibility.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 连线
 */
public class QTTwentySevenFragment extends BaseFragment {

    /**
     * Container that receives the DrawView overlay; all measured positions are taken relative to
     * it.
     */
    @BindView(R.id.rlMatchBg)
    RelativeLayout rlMatchBg;
    @BindView(R.id.llMatchLeft)
    LinearLayout llMatchLeft;
    @BindView(R.id.llMatchRight)
    LinearLayout llMatchRight;
    /**
     * Audio progress bar, registered as a lifecycle observer in onCreateView and released in
     * onDestroyView.
     */
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;
    Unbinder unbinder;
    private LessonControllerActivity context;
    private Question qt;
    private ConnectionDetail left;
    private ConnectionDetail right;
    /**
     * Answer key from the question; answerRight holds, at each left index, the right-hand text
     * that should be linked to that left item, as GetMatchResult compares them.
     */
    private List<String> answerLeft;
    private List<String> answerRight;
    private List<String> leftDetail;
    private List<String> rightDetail;
    /**
     * Hit boxes as [left, right, top, bottom] relative to rlMatchBg; left-column items take the
     * first indices and right-column items follow.
     */
    private List<float[]> imgList;
    /**
     * Dot centers as [x, y] in the same frame and the same index order as imgList.
     */
    private List<float[]> dianList;
    /**
     * Views recorded while building the rows, so testLocation can measure them after layout.
     */
    private List<View> imgLeftList;
    private List<TextView> dianLeftList;
    private List<TextView> contentRightList;
    private List<TextView> dianRightList;
    /**
     * Linked pairs as [left index, right index], where the right index is the right item's
     * position in imgList, offset by the left count.
     */
    private List<int[]> resultList;
    /**
     * -1 until every left item is linked, then 0 if any link is wrong or 1 if all match.
     */
    private int subResult;
    /**
     * Pair built by the current drag; a fresh array is made on every press, so each stored pair is
     * its own object.
     */
    private int[] dext;
    /**
     * Rubber-band line drawn by DrawView; snapped to dot centers once a start or end is
     * recognised, and reset to 0 when a release misses.
     */
    private float startX = 0, startY = 0;
    private float endX = 0, endY = 0;
    /**
     * Finished lines as [startX, startY, endX, endY].
     */
    private List<float[]> list = new ArrayList<>();
    /**
     * True only after a press landed on an item; move and release events are ignored otherwise.
     */
    private boolean isDrawingStart = false;
    /**
     * Lower bound for the end search: half the item count minus one after a left start, so only
     * right items are scanned, or the pressed index after a right start, which sends the search to
     * the left items.
     */
    private int choseImg;
    /**
     * Type of the first left entry; "image" makes left items ImageViews, anything else makes them
     * TextViews.
     */
    private String leftType;
    private final String TYPE_TEXT = "text";
    private final String TYPE_IMAGE = "image";
    private DrawView view;
    /**
     * Keeps the first showMyAnswer call, made inside the pre-draw callback, from invalidating.
     */
    private boolean isFirst = true;
    /**
     * Set when a visible hint started audio, so hiding only stops playback that was begun.
     */
    private boolean hasStarted=false;

    /**
     * subResult starts at -1, meaning no complete answer yet.
     */
    public QTTwentySevenFragment() {
        // Required empty public constructor
        subResult = -1;
    }

    /**
     * Reads the Question passed as a serializable argument under the "FragmentData" key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.qttwentysix_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        // setView must run before init, because init adds views into the lists and fills the
        // detail record that setView creates.
        setView();
        init();
        getLifecycle().addObserver(rpb_audio);
        return view;
    }

    /**
     * Creates the empty lists and a new detail record, and adds DrawView to rlMatchBg so it
     * receives touches inside that container.
     */
    private void setView() {
        imgList = new ArrayList<>();
        dianList = new ArrayList<>();
        imgLeftList = new ArrayList<>();
        dianLeftList = new ArrayList<>();
        contentRightList = new ArrayList<>();
        dianRightList = new ArrayList<>();
        resultList = new ArrayList<>();
        detail = new WorkQuestionDetail();
        view = new DrawView(context);
        rlMatchBg.addView(view);
    }

    /**
     * Reads both columns and the answer key, builds one row view per entry, fills detail with
     * defaults, optionally autoplays audio, then defers measurement to the next pre-draw.
     */
    private void init() {
        left = qt.getConnectionDetailLeft();
        right = qt.getConnectionDetailRight();
        answerLeft = qt.getAnswer().getLeft();
        answerRight = qt.getAnswer().getRight();
        // leftType is read before the null check below, guarded by its own null test.
        if (left != null && left.getType().size() > 0) {
            leftType = left.getType().get(0);
        }
        // If either column is missing, no rows are built and detail keeps its empty values.
        if (left == null | right == null) {
            return;
        }
        leftDetail = left.getValue();
        rightDetail = right.getValue();
        if (leftDetail == null | rightDetail == null) {
            return;
        }
        int countLeft = leftDetail.size();
        int countRight = rightDetail.size();
        // Left rows are added in order, so the index i used here becomes the item's index in
        // imgList and dianList.
        for (int i = 0; i < countLeft; i++) {
            LinearLayout lineViewLeft = creatViewInfoLeft(countLeft, leftDetail.get(i), i);
            if (lineViewLeft == null) {
                return;
            }
            llMatchLeft.addView(lineViewLeft);
        }
        // Right rows follow, and their measured entries are appended after all left ones.
        for (int i = 0; i < countRight; i++) {
            LinearLayout lineViewRight = creatViewInfoRight(countRight, rightDetail.get(i), i);
            if (lineViewRight == null) {
                return;
            }
            llMatchRight.addView(lineViewRight);
        }
        // detail starts as unanswered: subResult -1, wrong answer "-1" and score -1.
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);
        detail.setWrongAnswer("-1");
        detail.setScore(-1);
        // For a question typed "选择题", the correct answer is taken from its first choice question.
        if (detail.getQuestionType().equals("选择题")) {
            detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
        }
        //需要自动播放音频时，播放音频
        if (qt.isFirstAudio()) {
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        }
        // Positions are only valid after layout, so measurement waits for the window's next
        // pre-draw. The listener records positions, draws the stored answer, removes itself and
        // returns false, which cancels that one frame.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        testLocation();
                        showMyAnswer(true);
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    /**
     * Builds one vertical left item: a dp_105 by dp_85 framed box holding an image or text, with a
     * dot below it pulled up by the dp_m_3 top margin. The box and dot are appended to imgLeftList
     * and dianLeftList at the same index.
     */
    private LinearLayout creatViewInfoLeft(int countLeft, String leftDetail, int index) {
        LinearLayout lineView = new LinearLayout(context);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every item except the last gets right padding that shrinks as the count grows: dp_105
        // for 2 items, dp_50 for 3, dp_20 for 4, and dp_15 for any other count.
        if (index != countLeft - 1) {
            if (countLeft == 2) {
                lineView.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_105), 0);
            } else if (countLeft == 3) {
                lineView.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_50), 0);
            } else if (countLeft == 4) {
                lineView.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_20), 0);
            } else {
                lineView.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_15), 0);
            }
        }
        lineView.setGravity(Gravity.CENTER_HORIZONTAL);
        lineView.setOrientation(LinearLayout.VERTICAL);
        lineView.setLayoutParams(llparams);
        View llphAlone;
        TextView dian = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_5), (int) context.getResources().getDimension(R.dimen.dp_5));
        dian.setBackgroundResource(R.drawable.text_dian);
        llp.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_m_3), 0, 0);
        dian.setLayoutParams(llp);
        // For image type, the entry string is handed to Glide as the load source for the
        // ImageView.
        if (TYPE_IMAGE.equals(leftType)) {
            ImageView phAlone = new ImageView(context);
            phAlone.setBackgroundResource(R.mipmap.kuang);
            phAlone.setScaleType(ImageView.ScaleType.FIT_CENTER);
            phAlone.setPadding((int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3));
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_105), (int) context.getResources().getDimension(R.dimen.dp_85));
            phAlone.setLayoutParams(layoutParams);
            llphAlone = phAlone;
            Glide.with(context.getApplicationContext()).load(leftDetail).into(phAlone);
        } else {
            TextView phAlone = new TextView(context);
            phAlone.setBackgroundResource(R.mipmap.kuang);
            phAlone.setPadding((int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3),
                    (int) context.getResources().getDimension(R.dimen.dp_3));
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_105), (int) context.getResources().getDimension(R.dimen.dp_85));
            phAlone.setLayoutParams(layoutParams);
            phAlone.setGravity(Gravity.CENTER);
            phAlone.setText(leftDetail);
            llphAlone = phAlone;
        }
        lineView.addView(llphAlone);
        lineView.addView(dian);
        dianLeftList.add(dian);
        imgLeftList.add(llphAlone);
        return lineView;
    }

    /**
     * Follows the same sizing and spacing rules as the left builder, but is always text, and the
     * dot sits above the box with the dp_m_3 bottom margin.
     */
    private LinearLayout creatViewInfoRight(int countRight, String rightDetail, int index) {
        LinearLayout lineViewInfos = new LinearLayout(context);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (index != countRight - 1){
            if (countRight == 2) {
                lineViewInfos.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_105), 0);
            } else if (countRight == 3) {

                lineViewInfos.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_50), 0);
            } else if (countRight == 4) {
                lineViewInfos.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_20), 0);
            } else {
                lineViewInfos.setPadding(0, 0, (int) context.getResources()
                        .getDimension(R.dimen.dp_15), 0);
            }
        }
        lineViewInfos.setGravity(Gravity.CENTER_HORIZONTAL);
        lineViewInfos.setOrientation(LinearLayout.VERTICAL);
        lineViewInfos.setLayoutParams(llparams);
        TextView phAlone = new TextView(context);
        phAlone.setBackgroundResource(R.mipmap.kuang);
        phAlone.setPadding((int) context.getResources().getDimension(R.dimen.dp_3),
                (int) context.getResources().getDimension(R.dimen.dp_3),
                (int) context.getResources().getDimension(R.dimen.dp_3),
                (int) context.getResources().getDimension(R.dimen.dp_3));
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_105), (int) context.getResources().getDimension(R.dimen.dp_85));
        phAlone.setLayoutParams(layoutParams);
        phAlone.setGravity(Gravity.CENTER);
        phAlone.setText(rightDetail);
        TextView dian = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_5), (int) context.getResources().getDimension(R.dimen.dp_5));
        dian.setBackgroundResource(R.drawable.text_dian);
        llp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp_m_3));
        dian.setLayoutParams(llp);
        lineViewInfos.addView(dian);
        lineViewInfos.addView(phAlone);
        contentRightList.add(phAlone);
        dianRightList.add(dian);
        return lineViewInfos;
    }


    /**
     * 判断起点坐标是否落在某个图片或文字区域内，是则以对应的点作为连线起点
     */
    public void isTureStartLocation() {
        // Hit-tests the press against every measured box in index order and stops at the first
        // match. A hit snaps the line start to that item's dot and removes any stored pair already
        // using the item, so dragging again replaces its link. With 3 items per side, a press in
        // box 1 gives dext[0] = 1 and choseImg = 2; a press in box 4 gives dext[1] = 4 and
        // choseImg = 4. A miss leaves isDrawingStart false.
        dext = new int[2];
        for (int i = 0; i < imgList.size(); i++) {
            // Bounds are inclusive on all four sides.
            if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0] && startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {
                view.setStartData(dianList.get(i)[0], dianList.get(i)[1], true);
                // The first half of imgList is treated as the left column, which lines up only
                // when both columns have the same number of items.
                if (i < imgList.size() / 2) {
                    dext[0] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[0] == dext[0]) {
                            resultList.remove(j);
                        }
                    }
                    dext[0] = i;
                    choseImg = imgList.size() / 2 - 1;
                    break;
                } else {
                    dext[1] = i;
                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[1] == dext[1]) {
                            resultList.remove(j);
                        }
                    }
                    choseImg = i;
                    break;
                }
            }
        }
    }

    /**
     * Runs on release after a valid start and searches only the opposite column for the box under
     * the release point. A hit snaps the end to that dot, drops any pair already using the end
     * item, stores dext as a new pair, regrades and redraws.
     */
    public void isTureEndLocation() {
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
                    // The stored pair is the dext array itself; the next press allocates a new
                    // one, so this pair is not overwritten.
                    resultList.add(dext);
                    GetMatchResult();
                    log();
                    view.invalidate();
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
                    return;
                }
            }
        }
        // No target was hit. The pressed item's old link was already removed at press, so
        // completeness is rechecked, and the rubber-band line is cleared.
        CheckIsAllSubmit();
        view.setEndData(0, 0, false);
        log();
    }

    /**
     * 自定义View进行画线
     */
    private class DrawView extends View {
        /**
         * Overlay that both draws the lines and receives the drag gestures; its coordinates are
         * compared directly with the rectangles measured relative to rlMatchBg.
         */
        Paint paint = new Paint(Paint.DITHER_FLAG);

        public DrawView(Context context) {
            super(context);
        }

        /**
         * Draws every saved line in list, then the current start-to-end line; after a reset, both
         * ends of that last line sit at 0, 0.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#c89f5b"));
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(5);
            for (int i = 0; i < list.size(); i++) {
                canvas.drawLine(list.get(i)[0], list.get(i)[1], list.get(i)[2], list.get(i)[3], paint);
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Down always returns true so the view keeps the gesture; move and release do nothing
            // unless the press hit an item.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDrawingStart) {
                        return false;
                    }
                    // Move only extends the free end; nothing is stored until release.
                    endX = event.getX();
                    endY = event.getY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrawingStart) {
                        return false;
                    }
                    endX = event.getX();
                    endY = event.getY();
                    isTureEndLocation();
                    invalidate();
                    break;
            }
            return true;
        }

        /**
         * Sets the line start to a dot and drops saved lines that start or end exactly there.
         * Exact float equality works because lines store the same dot coordinates taken from
         * dianList.
         */
        public void setStartData(float x, float y, boolean isTure) {
            startX = x;
            startY = y;
            //清除存在起点或终点的线条数据
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i)[0] == startX && list.get(i)[1] == startY || list.get(i)[2] == startX && list.get(i)[3] == startY) {
                    list.remove(i);
                }
            }
            isDrawingStart = isTure;
        }

        /**
         * On a hit, drops saved lines touching the end dot and saves the new line from the current
         * start; a miss zeroes both ends and redraws.
         */
        public void setEndData(float x, float y, boolean isTure) {
            if (isTure) {
                endX = x;
                endY = y;
                //清除存在起点或终点的线条数据
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i)[0] == endX && list.get(i)[1] == endY || list.get(i)[2] == endX && list.get(i)[3] == endY) {
                        list.remove(i);
                    }
                }
                //保存新数据
                float[] point = new float[4];
                point[0] = startX;
                point[1] = startY;
                point[2] = endX;
                point[3] = endY;
                list.add(point);
            } else {
                endX = endY = startX = startY = 0;
                invalidate();
            }

        }
    }


    /**
     * Writes each stored pair to the error log, or a single empty marker when there are none.
     */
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
     * Grades all stored pairs: a pair [l, r] is correct when answerRight at l equals the right
     * text at r minus the right count. With 3 items per side, pair [0, 4] compares answerRight[0]
     * with rightDetail[1]. Any mismatch gives 0, otherwise 1; CheckIsAllSubmit then resets the
     * result to -1 if not every left item is linked.
     */
    private void GetMatchResult() {
        // Without an answer key, subResult and detail are left untouched.
        if (answerLeft == null | answerRight == null) {
            return;
        }
        int j = 0;
        for (int i = 0; i < resultList.size(); i++) {
            if (!answerRight.get(resultList.get(i)[0]).equals(rightDetail.get(resultList.get(i)[1] - rightDetail.size()))) {
                j++;
            }
        }
        if (j > 0) {
            subResult = 0;
        } else {
            subResult = 1;
        }
        CheckIsAllSubmit();
    }

    /**
     * Only a full set of pairs, one per left item, counts as an answer; otherwise subResult
     * becomes -1. For a full set, a wrong result saves the learner's links and passes false to the
     * activity's setIsPlayTrueAnser, and any other value passes true. The result is copied into
     * detail in every case.
     */
    private void CheckIsAllSubmit() {
        if (resultList.size() != leftDetail.size()) {
            subResult = -1;
        } else {
            if (subResult == 0) {
                setWrongAnswer();
                context.setIsPlayTrueAnser(false);
            } else {
                context.setIsPlayTrueAnser(true);
            }
        }
        detail.setSubResult(subResult);
    }

    /**
     * Encodes the links as all left entries, followed by the linked right text for each left
     * index, joined by commas; left items without a pair add nothing. For left [A, B], right [x,
     * y] and pairs [0, 3], [1, 2], the result is "A,B,y,x". showMyAnswer splits this format at the
     * commas and reads its second half as right texts in left order.
     */
    private void setWrongAnswer() {
        List<String> allAnser = new ArrayList<>();
        allAnser.addAll(leftDetail);
        for (int i = 0; i < leftDetail.size(); i++) {
            for (int j = 0; j < resultList.size(); j++) {
                if (resultList.get(j)[0] == i) {
                    allAnser.add(rightDetail.get(resultList.get(j)[1] - rightDetail.size()));
                    break;
                }
            }
        }
        String answer = StringUtils.join(allAnser, ",");
        detail.setWrongAnswer(answer);
    }

    //获取左边图片位置信息
    private void getTopPictureLoaction(View img) {
        // Records the view's box as [left, right, top, bottom] relative to rlMatchBg by
        // subtracting both window positions. A 105 by 85 view at window position 300, 500, under a
        // container at 20, 200, gives [280, 385, 300, 385].
        int location[] = new int[2];
        int rootlocation[] = new int[2];
        rlMatchBg.getLocationInWindow(rootlocation);
        img.getLocationInWindow(location);
        int width = img.getWidth(); //获取宽度
        int height = img.getHeight(); //获取高度
        float rect[] = new float[4];
        rect[0] = location[0] - rootlocation[0];
        rect[1] = location[0] - rootlocation[0] + width; //右边界
        rect[2] = location[1] - rootlocation[1];
        rect[3] = location[1] - rootlocation[1] + height; //下边界
        imgList.add(rect);
    }

    //获取底部图片位置信息
    private void getDownPictureLoaction(TextView img) {
        // Applies the same measurement to right-column text boxes, appending to the same imgList.
        int location[] = new int[2];
        int rootlocation[] = new int[2];
        rlMatchBg.getLocationInWindow(rootlocation);
        img.getLocationInWindow(location);
        int width = img.getWidth(); //获取宽度
        int height = img.getHeight(); //获取高度
        float rect[] = new float[4];
        rect[0] = location[0] - rootlocation[0];
        rect[1] = location[0] - rootlocation[0] + width; //右边界
        rect[2] = location[1] - rootlocation[1];
        rect[3] = location[1] - rootlocation[1] + height; //下边界
        imgList.add(rect);
    }

    //获取点位置信息
    private void getTopDianLoaction(TextView dian) {
        // Records the dot's center relative to rlMatchBg; integer division halves the size, so a 5
        // pixel dot at window x 122 under a container at 20 gives 122 + 2 - 20 = 104.
        int location[] = new int[2];
        int rootlocation[] = new int[2];
        rlMatchBg.getLocationInWindow(rootlocation);
        dian.getLocationInWindow(location);
        int width = dian.getWidth(); //获取宽度
        int height = dian.getHeight(); //获取高度
        float rect[] = new float[2];
        rect[0] = location[0] + width / 2 - rootlocation[0];
        rect[1] = location[1] + height / 2 - rootlocation[1];
        dianList.add(rect);
    }

    /**
     * Appends measurements for the left column first, then the right, keeping imgList and dianList
     * index-aligned with the offsets used by resultList and setWrongAnswer. It appends without
     * clearing, so it must run once and only after layout.
     */
    private void testLocation() {
        for (int i = 0; i < imgLeftList.size(); i++) {
            getTopPictureLoaction(imgLeftList.get(i));
            getTopDianLoaction(dianLeftList.get(i));
        }
        for (int i = 0; i < dianRightList.size(); i++) {
            getTopDianLoaction(dianRightList.get(i));
            getDownPictureLoaction(contentRightList.get(i));
        }
    }

    /**
     * Redraws either the stored learner answer (true) or the answer key (false).
     */
    @Override
    public void getNewAnser(boolean isWrongAnser) {
        showMyAnswer(isWrongAnser);
    }

    /**
     * Rebuilds list from a comma-separated answer. The first half holds left entries; the second
     * half holds right texts, matched by equality against rightDetail. Each left item i gets a
     * line from its dot to the dot of the right item named at position half + i. Only the drawn
     * lines change; resultList and grading are not touched. An empty stored answer, or one whose
     * count differs from the total item count, leaves list cleared.
     */
    private void showMyAnswer(boolean isWrongAnser) {
        if (list.size() != 0) {
            list.clear();
        }
        List<String> allAnser;
        if (isWrongAnser) {
            String wrongAnswer = qt.getWrongAnswer();
            if (TextUtils.isEmpty(wrongAnswer)) {
                return;
            }
            allAnser = Arrays.asList(wrongAnswer.split(","));
        } else {
            allAnser = new ArrayList<>();
            allAnser.addAll(answerLeft);
            allAnser.addAll(answerRight);
        }
        if (allAnser == null) {
            return;
        }
        // The count check also makes the half split line up with the left column when both columns
        // are the same size.
        if (allAnser.size() != leftDetail.size() + rightDetail.size()) {
            return;
        }
        // One line per left item starts at its dot; its end stays at 0, 0 until a matching right
        // text is found.
        for (int i = 0; i < leftDetail.size(); i++) {
            float[] point = dianList.get(i);
            float[] biaozhu = new float[4];
            biaozhu[0] = point[0];
            biaozhu[1] = point[1];
            list.add(biaozhu);
        }
        for (int i = allAnser.size() / 2; i < allAnser.size(); i++) {
            String onez = allAnser.get(i);
            for (int j = 0; j < rightDetail.size(); j++) {
                if (onez.equals(rightDetail.get(j))) {
                    // A right text matched at j uses dot half + j; with 3 items per side, the
                    // second right item is dot 4.
                    float[] point = dianList.get((allAnser.size()/2) + j);
                    float[] one = list.get(i - allAnser.size() / 2);
                    one[2] = point[0];
                    one[3] = point[1];
                    break;
                }
            }
        }
        // The first call runs inside the pre-draw callback, where invalidating is skipped.
        if (!isFirst) {
            view.invalidate();
        }
        isFirst = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----","setUserVisibleHint "+isVisibleToUser);
        if(isVisibleToUser){
            hasStarted=true;
            if(qt==null){
                return;
            }
            if(TextUtils.isEmpty(qt.getAudioUrl())){
                return;
            }
            rpb_audio.playMedia(qt.getAudioUrl(),false);
        }else if(hasStarted){
            hasStarted=false;
            rpb_audio.stopAndReset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getLifecycle().removeObserver(rpb_audio);
        rpb_audio.release();
        unbinder.unbind();
    }
}
