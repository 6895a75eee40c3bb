/*
 * Runs a picture-matching question: two groups of items, each an image with a small dot, are built
 * from the question's left and right values, and the learner drags from an image on one side to an
 * image on the other to join their dots with a line. After the first layout pass, image bounds and
 * dot centres are measured relative to rlMatchBg, and the DrawView overlay uses them to hit-test
 * touches and snap line ends to dots. Each joined pair goes into resultList, which GetMatchResult
 * checks against the answer and CheckIsAllSubmit writes into detail. showMyAnswer redraws lines
 * from a saved answer or the correct one, while an audio progress bar plays the question audio.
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
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 连线
 */
public class QTTwentySixFragment extends BaseFragment {
    /**
     * Ends of the line being dragged; onDraw always draws this line after the stored ones, and
     * setEndData with false zeroes all four.
     */
    private float startX = 0;
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;
    @BindView(R.id.llMatchLeft)
    LinearLayout llMatchLeft;
    @BindView(R.id.llMatchRight)
    LinearLayout llMatchRight;
    @BindView(R.id.rlMatchBg)
    RelativeLayout rlMatchBg;
    /**
     * Committed lines as {startX, startY, endX, endY} between dot centres.
     */
    private List<float[]> list = new ArrayList<>();
    /**
     * True only while a touch that began on an item image is being dragged; MOVE and UP are
     * ignored otherwise.
     */
    private boolean isDrawingStart = false;
    private Question qt;
    private List<ImageView> imgLeftList;
    private List<TextView> dianLeftList;
    private List<ImageView> contentRightList;
    private List<TextView> dianRightList;
    /**
     * Dot centres {x, y} and image bounds {left, right, top, bottom}, filled by testLocation with
     * all left items first and then all right items, so one index names the same item in both
     * lists and imgList.size() / 2 is taken as the first right index.
     */
    private List<float[]> dianList;
    private List<float[]> imgList;
    private DrawView view;
    private ConnectionDetail left, right;
    private List<String> leftDetail, rightDetail, answerLeft, answerRight;
    /**
     * Side marker for the end search: the right index itself when the drag began on the right, or
     * half minus one when it began on the left, so isTureEndLocation can start its right-side scan
     * at choseImg + 1.
     */
    private int choseImg;
    /**
     * Joined pairs {left index, imgList index of the right item}; the second value still carries
     * the offset of the left items.
     */
    private List<int[]> resultList;
    /**
     * Pair being built: the start side's slot is set on ACTION_DOWN, the other on a successful
     * drop, and this same array is then stored in resultList, so a new one is made for each touch.
     */
    private int[] dext;
    private LessonControllerActivity context;
    /**
     * Suppresses invalidate on the first showMyAnswer, which runs inside the pre-draw pass.
     */
    private boolean isFirst = true;
    /**
     * -1 while not every left item is joined, 0 when some pair is wrong, 1 when all pairs are
     * right.
     */
    private int subResult = -1;
    Unbinder unbinder;
    /**
     * Set when the fragment becomes visible, so stopAndReset runs only after a start.
     */
    private boolean hasStarted = false;
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpb_audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The question arrives under the FragmentData key; init dereferences it without a
            // check.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qttwentysix_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = (LessonControllerActivity) getActivity();
        // setView must run before init: init fills the item lists and writes to detail, both of
        // which setView creates.
        setView();
        init();
        // The progress bar follows the fragment lifecycle until onDestroyView removes it.
        getLifecycle().addObserver(rpb_audio);
        return view;
    }

    private void setView() {
        imgList = new ArrayList<>();
        dianList = new ArrayList<>();
        imgLeftList = new ArrayList<>();
        dianLeftList = new ArrayList<>();
        contentRightList = new ArrayList<>();
        dianRightList = new ArrayList<>();
        resultList = new ArrayList<>();
        detail = new WorkQuestionDetail();
        // The overlay that draws lines and takes touches; its coordinates are compared with
        // positions measured relative to rlMatchBg.
        view = new DrawView(context);
        rlMatchBg.addView(view);
    }

    private void init() {
        left = qt.getConnectionDetailLeft();
        right = qt.getConnectionDetailRight();
        answerLeft = qt.getAnswer().getLeft();
        answerRight = qt.getAnswer().getRight();
        // Without either side's values nothing is built, and no pre-draw listener is registered.
        if (left == null | right == null) {
            return;
        }
        leftDetail = left.getValue();
        rightDetail = right.getValue();
        if (leftDetail == null | rightDetail == null) {
            return;
        }

        int leftSize = leftDetail.size();
        int rightSize = rightDetail.size();

        // Each call also appends the item's image and dot to the side's lists, so a list index
        // equals its value index.
        for (int i = 0; i < leftSize; i++) {
            LinearLayout vi = creatViewInfoLeft(leftSize, leftDetail.get(i), i, true);
            if (vi != null) {
                llMatchLeft.addView(vi);
            } else {
                //跳过本题不作处理
                return;
            }
        }

        for (int i = 0; i < rightSize; i++) {
            LinearLayout vi = creatViewInfoLeft(rightSize, rightDetail.get(i), i, false);
            if (vi != null) {
                llMatchRight.addView(vi);
            } else {
                //跳过本题不作处理
                return;
            }
        }


        // detail starts as unanswered: subResult -1, wrong answer "-1" and score -1.
        detail.setQuestionNum(qt.getQuestionNum());
        detail.setQuestionTitle(qt.getQuestionTitle());
        detail.setQuestionType(qt.getQuestionType());
        detail.setSubResult(subResult);//题提交
        detail.setWrongAnswer("-1");
        detail.setScore(-1);


        // Only when the type equals the choice-question label is the right answer copied from the
        // first choice question.
        if (detail.getQuestionType().equals("选择题")) {
            List<apiQuestion> choiceQuestions = qt.getApiChoiceQuestions();
            detail.setRightAnswer(choiceQuestions.get(0).getCorrectAnswer());
        }
        if (qt.isFirstAudio()) {
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        }

        // Positions exist only after layout, so measuring and the first drawing of the saved
        // answer wait for the next pre-draw pass; the listener removes itself so this runs once,
        // and returning false cancels that frame.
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

    /**
     * Builds one item: a framed image loaded by Glide and a small dot, stacked vertically. Every
     * item but the last gets right padding chosen by the count: 2 items take dp_105, 3 take dp_50,
     * 4 take dp_20, more take dp_15. Left items put the dot under the image and right items above
     * it, with a negative margin pulling the dot over the image edge. Views are appended to the
     * side's lists in call order.
     */
    private LinearLayout creatViewInfoLeft(int size, String url, int i, boolean isLeft) {

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams supPa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (i != size - 1) {
            if (size == 2) {
                ll.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_105), 0);
            } else if (size == 3) {
                ll.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_50), 0);
            } else if (size == 4) {
                ll.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_20), 0);
            } else {
                ll.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.dp_15), 0);
            }

        }
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(supPa);
        ImageView img = new ImageView(context);
        img.setBackgroundResource(R.mipmap.kuang);
        img.setPadding((int) context.getResources().getDimension(R.dimen.dp_3)
                , (int) context.getResources().getDimension(R.dimen.dp_3)
                , (int) context.getResources().getDimension(R.dimen.dp_3)
                , (int) context.getResources().getDimension(R.dimen.dp_3));
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_105)
                , (int) context.getResources().getDimension(R.dimen.dp_85));
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setLayoutParams(pa);
        Glide.with(context.getApplicationContext()).load(url).into(img);
        TextView tv = new TextView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_5)
                , (int) context.getResources().getDimension(R.dimen.dp_5));
        tv.setBackgroundResource(R.drawable.text_dian);
        if (isLeft) {
            lp.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_m_3), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp_m_3));
        }

        tv.setLayoutParams(lp);

        if (isLeft) {
            ll.addView(img);
            ll.addView(tv);
            dianLeftList.add(tv);
            imgLeftList.add(img);
        } else {
            ll.addView(tv);
            ll.addView(img);
            contentRightList.add(img);
            dianRightList.add(tv);
        }
        return ll;
    }

    /**
     * Overlay that draws the committed lines and the drag line, and passes touches to the
     * fragment's hit tests.
     */
    private class DrawView extends View {
        Paint paint;

        public DrawView(Context context) {
            super(context);
            paint = new Paint(Paint.DITHER_FLAG);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#c89f5b"));
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(5);
            for (int i = 0; i < list.size(); i++) {
                float[] point = list.get(i);
                canvas.drawLine(point[0], point[1], point[2], point[3], paint);
            }
            // The drag line is drawn last; after a reset all four coordinates are 0, so it has
            // zero length.
            canvas.drawLine(startX, startY, endX, endY, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                // DOWN records the raw point; isTureStartLocation then snaps it to a dot and sets
                // isDrawingStart only if it lands on an image.
                case MotionEvent.ACTION_DOWN:
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();//判断起点是否满足条件
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (isDrawingStart) {
                        endX = event.getX();
                        endY = event.getY();
                        invalidate();
                    } else {
                        // Returning false when the touch did not start on an image leaves the
                        // gesture unhandled.
                        return false;
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A miss erases the drag line, but lines and pairs removed at touch-down stay
                    // removed, so dragging off a joined item and letting go unjoins it.
                    if (isDrawingStart) {
                        endX = event.getX();
                        endY = event.getY();
                        isTureEndLocation();
                        invalidate();
                    } else {
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag is handled like a miss: the result state is refreshed and
                    // the drag line cleared.
                    if (isDrawingStart) {
                        isDrawingStart = false;
                        CheckIsAllSubmit();
                        setEndData(0, 0, false);
                    }
                    break;

                default:
                    break;
            }

            return true;
        }


        /**
         * Lines with either end exactly on the new start dot are removed, so re-joining an item
         * replaces its old line; exact float comparison works because both values come from
         * dianList.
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
         * On a hit, lines already touching the target dot are dropped before the new line is
         * stored; on a miss the drag coordinates are zeroed and the view redrawn.
         */
        public void setEndData(float x, float y, boolean isTrue) {
            if (isTrue) {
                endX = x;
                endY = y;
                //遍历线删除
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i)[0] == endX && list.get(i)[1] == endY) || (list.get(i)[2] == endX && list.get(i)[3] == endY)) {
                        list.remove(i);
                    }
                }
                float[] newline = new float[]{startX, startY, endX, endY};
                list.add(newline);
            } else {
                endY = 0;
                endX = 0;
                startX = 0;
                startY = 0;
                invalidate();
            }

        }
    }

    /**
     * Finds the image containing the touch and snaps the start to its dot. An index of at least
     * half counts as a right item in slot 1, otherwise a left item in slot 0; old pairs using it
     * are removed. Example with 3 and 3 items: a touch on imgList[4] sets dext[1] = 4 and choseImg
     * = 4; a touch on imgList[1] sets dext[0] = 1 and choseImg = 2.
     */
    public void isTureStartLocation() {
        dext = new int[2];
        for (int i = 0; i < imgList.size(); i++) {
            if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0]) {
                if (startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {
                    view.setStartData(dianList.get(i)[0], dianList.get(i)[1], true);

                    if (i >= imgList.size() / 2) {
                        dext[1] = i;
                        for (int j = 0; j < resultList.size(); j++) {
                            if (resultList.get(j)[1] == dext[1]) {
                                resultList.remove(j);
                            }
                        }
                        choseImg = i;
                        break;
                    } else {
                        dext[0] = i;
                        for (int j = 0; j < resultList.size(); j++) {
                            if (resultList.get(j)[0] == dext[0]) {
                                resultList.remove(j);

                            }
                        }
                        choseImg = imgList.size() / 2 - 1;
                        break;
                    }

                }
            }
        }

    }

    public void isTureEndLocation() {
        // Only the opposite side is searched: with 3 and 3 items, choseImg 2 tries indices 3 to 5
        // and choseImg 4 tries 0 to 2. A hit replaces any pair already using the target, stores
        // dext and re-scores; a drop anywhere else falls through to the reset below.
        if (choseImg < imgList.size() / 2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]) {
                    if (endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                        view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                        dext[1] = i;
                        for (int j = 0; j < resultList.size(); j++) {
                            if (resultList.get(j)[1] == dext[1]) {
                                resultList.remove(j);

                            }
                        }
                        resultList.add(dext);
                        //判断正确答案
                        GetMatchResult();
                        log();
                        view.invalidate();
                        return;

                    }
                }
            }
        } else {
            for (int i = 0; i < imgList.size() / 2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]) {
                    if (endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                        view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);
                        dext[0] = i;
                        for (int j = 0; j < resultList.size(); j++) {
                            if (resultList.get(j)[0] == dext[0]) {
                                resultList.remove(j);

                            }
                        }

                        resultList.add(dext);
                        //判断正确答案
                        GetMatchResult();
                        log();
                        view.invalidate();
                        return;
                    }
                }
            }

        }

        // Reached only on a miss: pairs removed at touch-down change the count, so the
        // completeness state is refreshed before the drag line is cleared.
        CheckIsAllSubmit();
        view.setEndData(0, 0, false);
        log();
    }

    /**
     * Left items are measured before right ones so that list indices match the layout of imgList
     * and dianList described above.
     */
    private void testLocation() {
        for (int i = 0; i < imgLeftList.size(); i++) {
            getTopPictureLoaction(imgLeftList.get(i));
            getTopDianLoaction(dianLeftList.get(i));
        }
        for (int i = 0; i < dianRightList.size(); i++) {
            getTopDianLoaction(dianRightList.get(i));
            getTopPictureLoaction(contentRightList.get(i));
        }

    }

    //得到匹配结果
    private void GetMatchResult() {
        if (answerLeft == null | answerRight == null) {
            return;
        }

        int orderNum = 0;
        for (int i = 0; i < resultList.size(); i++) {
            int[] result = resultList.get(i);
            String A = answerRight.get(result[0]);
            String B = rightDetail.get(result[1] - rightDetail.size());
            if (!A.equals(B)) {
                orderNum++;
            }
        }
        if (orderNum > 0) {
            subResult = 0;//错误
        } else {
            subResult = 1;//正确
        }
        CheckIsAllSubmit();
    }

    //检查是否所有线都连接
    private void CheckIsAllSubmit() {
        if (resultList.size() != leftDetail.size()) {
            subResult = -1;
        } else {
            if (subResult == 0) {
                setWrongAnswer();
                context.setIsPlayTrueAnser(false);
            } else {
                detail.setWrongAnswer("-1");
                context.setIsPlayTrueAnser(true);
            }
        }
        detail.setSubResult(subResult);
    }

    //设置错误答案
    private void setWrongAnswer() {
        List<String> wrongAnswers = new ArrayList<>();
        wrongAnswers.addAll(leftDetail);
        for (int i = 0; i < leftDetail.size(); i++) {
            for (int j = 0; j < resultList.size(); j++) {
                int[] result = resultList.get(j);
                if (result[0] == i) {
                    String joinKey = rightDetail.get(result[1] - rightDetail.size());
                    wrongAnswers.add(joinKey);
                    break;
                }
            }
        }
        String joinAnswer = StringUtils.join(wrongAnswers, ",");
        detail.setWrongAnswer(joinAnswer);
    }

    //显示答案连线
    private void showMyAnswer(boolean isUser) {
        if (list.size() != 0) {
            list.clear();
        }
        List<String> sb = null;
        if (isUser) {
            String wrongAnswer = qt.getWrongAnswer();
            // An empty saved answer returns with the lines already cleared.
            if (TextUtils.isEmpty(wrongAnswer)) {
                return;
            }
            String[] wrong = wrongAnswer.split(",");
            sb = Arrays.asList(wrong);
        } else {
            sb = new ArrayList<>();
            sb.addAll(answerLeft);
            sb.addAll(answerRight);
        }

        if (sb == null) {
            return;
        }
        if (sb.size() != leftDetail.size() + rightDetail.size()) {
            return;
        }
        // Only the user's answer replaces resultList and is re-scored; showing the correct answer
        // leaves the learner's pairs as they were.
        if (isUser) {
            resultList.clear();
        }
        for (int i = 0; i < leftDetail.size(); i++) {
            float[] f = dianList.get(i);
            float[] line = new float[4];
            line[0] = f[0];
            line[1] = f[1];
            list.add(line);
        }
        for (int i = sb.size() / 2; i < sb.size(); i++) {
            String name = sb.get(i);
            for (int j = 0; j < rightDetail.size(); j++) {
                if (name.equals(rightDetail.get(j))) {
                    // The right item's dot is reached by offsetting j by half of sb; the line is
                    // the one whose index is the entry's position in the second half.
                    float[] f = dianList.get(j + sb.size() / 2);
                    float[] line = list.get(i - sb.size() / 2);
                    line[2] = f[0];
                    line[3] = f[1];
                    if (isUser) {
                        resultList.add(new int[]{i - sb.size() / 2, j + sb.size() / 2});
                    }
                    break;
                }
            }
        }
        if (isUser) {
            GetMatchResult();
        }
        // The first call runs during pre-draw, which is cancelled, so the redraw is requested only
        // on later calls.
        if (!isFirst) {
            view.invalidate();
        }
        isFirst = false;
    }

    //所有日志
    private void log() {
        if (resultList.size() != 0) {
            for (int i = 0; i < resultList.size(); i++) {
                LogUtil.e("lianxian+====", "连线+==" + resultList.get(i)[0] + "---" + resultList.get(i)[1]);
            }
        } else {
            LogUtil.e("lianxian+====", "连线+==  空");
        }

    }

    //记录图片相对连线区域的范围
    private void getTopPictureLoaction(ImageView imageView) {
        int[] location = new int[2];
        int[] imgLocation = new int[2];
        rlMatchBg.getLocationInWindow(imgLocation);
        imageView.getLocationInWindow(location);
        int width = imageView.getWidth();
        int heigth = imageView.getHeight();
        float[] p = new float[4];
        p[0] = location[0] - imgLocation[0];
        p[1] = p[0] + width;
        p[2] = location[1] - imgLocation[1];
        p[3] = p[2] + heigth;
        imgList.add(p);
    }

    //记录圆点中心相对连线区域的位置
    private void getTopDianLoaction(TextView textView) {
        int[] location = new int[2];
        int[] imgLocation = new int[2];
        rlMatchBg.getLocationInWindow(imgLocation);
        textView.getLocationInWindow(location);
        int x = location[0] + textView.getWidth() / 2 - imgLocation[0];
        int y = location[1] + textView.getHeight() / 2 - imgLocation[1];
        float[] p = new float[]{x, y};

        dianList.add(p);
    }

    @Override
    public void getNewAnser(boolean isRight) {
        showMyAnswer(isRight);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {// 可见
            hasStarted = true;
            LogUtil.e("TAG----", "开始界面");
            if (qt == null) {
                return;
            }
            if (TextUtils.isEmpty(qt.getAudioUrl())) {
                return;
            }
            rpb_audio.playMedia(qt.getAudioUrl(), false);
        } else {// 不可见
            if (hasStarted) {
                hasStarted = false;
                LogUtil.e("TAG----", "结束界面");
                rpb_audio.stopAndReset();

            }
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
