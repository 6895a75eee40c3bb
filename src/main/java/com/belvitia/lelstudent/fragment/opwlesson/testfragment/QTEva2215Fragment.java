/*
 * Shows a matching question as a row of images and a row of text boxes, each with a connector dot,
 * and lets the learner drag lines between the rows on a DrawView overlay inside rl2215MatchBg.
 * onCreateView builds both rows from the Question passed in the arguments. A one-shot pre-draw
 * listener then records each box's bounds and each dot's centre, and draws any stored answer.
 * Touches on the overlay snap to dots: a press inside a box picks the start, and a release or a
 * drag into a box on the other row ends the line and records the pair of indices. Each pair is
 * checked against the expected answer, and the outcome and the chosen pairs are written into the
 * first QTDrag of the inherited detail.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.belvitia.lelstudent.entity.lesson.ConnectionDetail;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QTEva2215Fragment extends BasisQTFragment<QTDrag> {
    @BindView(R.id.tv2215MatchTitle)
    TextView tv2215MatchTitle;
    @BindView(R.id.ll2215MatchLeft)
    LinearLayout ll2215MatchLeft;
    @BindView(R.id.rl2215MatchBg)
    RelativeLayout rl2215MatchBg;
    @BindView(R.id.ll2215MatchRigh)
    LinearLayout ll2215MatchRigh;
    private Unbinder unbinder;
    private Question qt;
    private ContrallLessonActivity context;
    private DrawView view;
    /**
     * Result handed to the answer entry: -1 when the number of pairs differs from the number of
     * images; otherwise 0 if GetMatchResult found any wrong pair, or 1 if it found none.
     */
    private int subResult = -1;
    private int with;

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void getParameter(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ContrallLessonActivity or this cast throws; it is also the Context
        // for every view built in code.
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            // The question arrives as a Serializable under "FragmentData" and is read by initData
            // and showMyAnswer.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2215_fragment, container, false);
        // setView must run before initData, because it creates the lists that the row builders
        // fill and adds the overlay.
        unbinder = ButterKnife.bind(this, view);
        setView();
        initData();
        return view;
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void setFragment() {

    }

    /**
     * Dots and boxes are kept in creation order; testLocation reads each dot list in step with its
     * box list.
     */
    private List<TextView> dianLeftList;
    private List<TextView> dianRightList;
    private List<ImageView> imgLeftList;
    private List<TextView> contentRightList;
    /**
     * Bounds of each box as {left, right, top, bottom} relative to rl2215MatchBg: all image boxes
     * first, then all text boxes, so index i here and in dianList refer to the same item.
     */
    private List<float[]> imgList;
    /**
     * Dot centres as {x, y}, in the same order and coordinates as imgList.
     */
    private List<float[]> dianList;

    private void setView() {
        imgList = new ArrayList<>();
        dianList = new ArrayList<>();
        imgLeftList = new ArrayList<>();
        dianLeftList = new ArrayList<>();
        contentRightList = new ArrayList<>();
        dianRightList = new ArrayList<>();
        resultList = new ArrayList<>();
        list = new ArrayList<>();
        // The overlay is added without position rules, so it sits at the layout's top-left and its
        // touch coordinates match offsets measured against rl2215MatchBg.
        view = new DrawView(context);
        rl2215MatchBg.addView(view);
        with = getResources().getDisplayMetrics().widthPixels;
    }

    private ConnectionDetail left;
    private ConnectionDetail right;

    private List<String> answerLeft;
    private List<String> answerRight;

    private List<String> leftDetail;
    private List<String> rightDetail;

    private void initData() {
        if (!TextUtils.isEmpty(qt.getQuestionText())) {
            tv2215MatchTitle.setText(qt.getQuestionText());
        }
        // The image row is built from the Question's right-hand connection detail and the text row
        // from its left-hand one; the answer lists are crossed over the same way.
        left = qt.getConnectionDetailRight();
        right = qt.getConnectionDetailLeft();
        answerLeft = qt.getAnswer().getRight();
        answerRight = qt.getAnswer().getLeft();

        // If either detail is missing, both rows stay empty and no pre-draw listener is
        // registered.
        if (left == null | right == null) {
            return;
        }
        leftDetail = left.getValue();
        rightDetail = right.getValue();
        if (leftDetail == null | rightDetail == null) {
            return;
        }

        int leftValue = leftDetail.size();
        int rightValue = rightDetail.size();
        for (int i = 0; i < leftValue; i++) {//有几个答案显示几个布局
            // Every column gets the same width and spacing, chosen by the item count in
            // getWithMar.
            LinearLayout result = creatViewInfoLeft(leftValue, leftDetail.get(i), i);
            if (result == null) {
                return;
            }
            ll2215MatchLeft.addView(result);
        }
        for (int i = 0; i < rightValue; i++) {
            LinearLayout result = creatViewInfoRight(rightValue, rightDetail.get(i), i);
            if (result == null) {
                return;
            }
            ll2215MatchRigh.addView(result);
        }

        // Positions exist only after layout, so measuring and drawing the stored answer wait for
        // the first pre-draw pass.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        testLocation();
                        showMyAnswer(true);
                        // The listener removes itself so measuring runs once; a second run would
                        // append duplicate entries to imgList and dianList.
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false skips this draw pass, so the next pass paints the lines
                        // set up above.
                        return false;
                    }
                });
    }

    /**
     * Builds one image column: a box whose image Glide loads from the given string, with a dot
     * after it. Both views are appended to imgLeftList and dianLeftList so that testLocation finds
     * them in the same order.
     */
    private LinearLayout creatViewInfoLeft(int valueSize, String image, int count) {
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        HashMap<String, Integer> hs = getWithMar(valueSize);
        int with = hs.get("with");
        int height = (int) getResources().getDimension(R.dimen.dp_85);
        int margin = hs.get("margin");
        int padding = (int) getResources().getDimension(R.dimen.dp_3);
        //设置从右往左的间距
        if (count != valueSize - 1) {
            ll.setPadding(0, 0, margin, 0);
        }

        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lin);


        ImageView im = new ImageView(context);
        im.setBackgroundResource(R.mipmap.kuang);
        im.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams lims = new LinearLayout.LayoutParams(with, height);
        im.setScaleType(ImageView.ScaleType.FIT_CENTER);//设置等比例填充布局
        im.setLayoutParams(lims);
        Glide.with(context.getApplicationContext()).load(image).into(im);
        ll.addView(im);
        imgLeftList.add(im);

        TextView tv = new TextView(context);
        LinearLayout.LayoutParams linText = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_5), (int) context.getResources().getDimension(R.dimen.dp_5));
        tv.setBackgroundResource(R.drawable.text_dian);
        linText.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_m_3), 0, 0);
        tv.setLayoutParams(linText);
        ll.addView(tv);
        dianLeftList.add(tv);

        return ll;
    }

    /**
     * Builds one text column, mirroring creatViewInfoLeft except that the dot comes before the
     * box. It fills dianRightList and contentRightList.
     */
    private LinearLayout creatViewInfoRight(int valueSize, String image, int count) {
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        HashMap<String, Integer> hs = getWithMar(valueSize);
        int with = hs.get("with");
        int height = (int) getResources().getDimension(R.dimen.dp_85);
        int margin = hs.get("margin");
        int padding = (int) getResources().getDimension(R.dimen.dp_3);

        //设置从右往左的间距
        if (count != valueSize - 1) {
            ll.setPadding(0, 0, margin, 0);
        }

        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lin);


        TextView tv = new TextView(context);
        LinearLayout.LayoutParams linText = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_5), (int) context.getResources().getDimension(R.dimen.dp_5));
        tv.setBackgroundResource(R.drawable.text_dian);
        linText.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.dp_m_3));
        tv.setLayoutParams(linText);
        ll.addView(tv);
        dianRightList.add(tv);

        TextView im = new TextView(context);
        im.setBackgroundResource(R.mipmap.kuang);
        im.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams lims = new LinearLayout.LayoutParams(with, height);
        im.setGravity(Gravity.CENTER);
        im.setLayoutParams(lims);
        im.setText(image);
        // Font size follows label length: a 3-character label gets 30dp, a 6-character one 16dp,
        // and 8 or more characters 12dp.
        if (image.length() <= 4) {
            im.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        } else if (image.length() < 8) {
            im.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            im.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        ll.addView(im);
        contentRightList.add(im);

        return ll;
    }

    private boolean isDrawingStart = false;

    /**
     * Measures image items first and text items second, each box followed by its dot. With 3 of
     * each, the images are indices 0 to 2 and the texts 3 to 5 in both imgList and dianList.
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

    /**
     * Runs on ACTION_DOWN with the raw touch point in startX/startY. It finds the first box
     * containing the point and snaps the start to that box's dot; setStartData also removes lines
     * already on that dot and begins drawing. It then drops any recorded pair that uses this item.
     * A press outside every box leaves isDrawingStart false, so the following move and up events
     * are ignored.
     */
    public void isTureStartLocation() {
        // A fresh array for every drag, because the finished pair is stored in resultList by
        // reference.
        dext = new int[2];
        for (int i = 0; i < imgList.size(); i++) {
            if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0] &&
                    startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {
                view.setStartData(dianList.get(i)[0], dianList.get(i)[1], true);

                // Indices below half the list are image boxes.
                if (i < imgList.size() / 2) {
                    dext[0] = i;

                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[0] == dext[0]) {
                            resultList.remove(j);
                        }
                    }

                    dext[0] = i;

                    // Setting choseImg to half minus one makes isTureEndLocation and setMachData
                    // search from half upward, which covers only the text boxes.
                    choseImg = imgList.size() / 2 - 1;

                } else {

                    dext[1] = i;

                    for (int k = 0; k < resultList.size(); k++) {
                        if (resultList.get(k)[1] == dext[1]) {
                            resultList.remove(k);
                        }
                    }
                    // A choseImg at or above half makes the end search cover only the image boxes.
                    choseImg = i;
                }
                return;
            }
        }
    }

    /**
     * Side of the current start: half minus one for an image start, otherwise the text box's own
     * index.
     */
    private int choseImg;

    /**
     * Picks the box width and the gap between columns from the item count. 2 items get dp_130
     * boxes with dp_60 gaps, shrinking step by step to dp_90 and dp_15 for 6 items. Any other
     * count, including 1 or more than 6, gets dp_85 and dp_8. Both values come back under the keys
     * "with" and "margin".
     */
    private HashMap<String,Integer> getWithMar(int leftValueSize){
        int horizontalMargin;
        int with;
        if(leftValueSize==2){
            with =(int) getResources().getDimension(R.dimen.dp_130);
            horizontalMargin = (int)getResources().getDimension(R.dimen.dp_60);
        }else if(leftValueSize==3){
            horizontalMargin = (int)context.getResources().getDimension(R.dimen.dp_40);
            with =(int) getResources().getDimension(R.dimen.dp_120);

        }else if(leftValueSize==4){
            horizontalMargin = (int)context.getResources().getDimension(R.dimen.dp_30);
            with = (int)getResources().getDimension(R.dimen.dp_110);
        }
        else if(leftValueSize==5){
            horizontalMargin = (int)context.getResources().getDimension(R.dimen.dp_20);
            with = (int)getResources().getDimension(R.dimen.dp_100);
        }else if(leftValueSize==6){
            horizontalMargin = (int)context.getResources().getDimension(R.dimen.dp_15);
            with = (int)getResources().getDimension(R.dimen.dp_90);
        }
        else{
            horizontalMargin = (int)context.getResources().getDimension(R.dimen.dp_8);
            with = (int)getResources().getDimension(R.dimen.dp_85);
        }
        HashMap<String,Integer> hs = new HashMap<>(2);
        hs.put("with",with);
        hs.put("margin",horizontalMargin);
        return hs;
    }

    /**
     * Ends a drag at endX/endY, checking only boxes on the other row. On a hit it snaps to that
     * box's dot, stores the line, replaces any pair already using that item, then grades and
     * repaints. On a miss it clears the live line. Because the start item's line and pair were
     * already removed when the drag began, that item is left unconnected.
     */
    public void isTureEndLocation() {
        if (choseImg < imgList.size() / 2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]
                        && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    view.setEndData(dianList.get(i)[0], dianList.get(i)[1], true);

                    dext[1] = i;

                    for (int j = 0; j < resultList.size(); j++) {
                        if (resultList.get(j)[1] == dext[1]) {
                            resultList.remove(j);
                        }
                    }
                    // dext now holds {image index, text index}; for example {1, 4} joins image 1
                    // to the second of three texts.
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
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]
                        && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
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
        // A miss can still have lowered the pair count, so the completion state is refreshed.
        CheckIsAllSubmit();
        view.setEndData(0, 0, false);
        log();
        isDrawingStart = false;
    }

    /**
     * The first showMyAnswer call runs inside the pre-draw listener, whose next pass paints
     * anyway; later calls need an explicit invalidate.
     */
    private boolean isFirst = true;

    /**
     * Rebuilds the painted lines from a stored answer. With isWrong it uses the question's
     * comma-separated wrong answer; otherwise it uses answerLeft followed by answerRight. Only the
     * second half is read: entry half+k names the text joined to image k. With texts "a","b",
     * "x,y,b,a" joins image 0 to "b" (dot 3) and image 1 to "a" (dot 2).
     */
    private void showMyAnswer(boolean isWrong) {
        if (list.size() != 0) {
            list.clear();
        }
        List<String> answerForShow;
        if (isWrong) {
            String wrongAnswer = qt.getWrongAnswer();
            if (TextUtils.isEmpty(wrongAnswer)) {
                return;
            }
            answerForShow = Arrays.asList(wrongAnswer.split(","));
        } else {
            answerForShow = new ArrayList<>();
            answerForShow.addAll(answerLeft);
            answerForShow.addAll(answerRight);
        }
        if (answerForShow == null) {
            return;
        }
        // A length mismatch leaves list empty, so no lines are shown.
        if (answerForShow.size() != leftDetail.size() + rightDetail.size()) {
            return;
        }
        // One line per image, starting at its dot; the loop below fills in the far end.
        for (int stemContent = 0; stemContent < leftDetail.size(); stemContent++) {
            float[] dianc = dianList.get(stemContent);
            float[] line = new float[4];
            line[0] = dianc[0];
            line[1] = dianc[1];
            list.add(line);
        }
        for (int i = answerForShow.size() / 2; i < answerForShow.size(); i++) {
            String lable = answerForShow.get(i);
            for (int j = 0; j < rightDetail.size(); j++) {
                if (lable.equals(rightDetail.get(j))) {
                    float[] dianc = dianList.get(answerForShow.size() / 2 + j);
                    float[] line = list.get(i - answerForShow.size() / 2);
                    line[2] = dianc[0];
                    line[3] = dianc[1];
                    break;
                }
            }
        }
        if (!isFirst) {
            view.invalidate();
        }
        isFirst = false;

    }

    /**
     * Logs each recorded pair as image index and text index, or an empty marker when there are
     * none.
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
     * Shared by the fragment and DrawView: these first hold the raw touch point, then the dot
     * centre once snapped; a failed end resets all four to 0.
     */
    private float startX = 0;
    private float startY = 0;
    private float endX = 0;
    private float endY = 0;

    /**
     * Overlay that paints every stored line and, while a drag is active, a line from the start dot
     * to the finger; it routes touches to the fragment's start and end checks.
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
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeWidth(5);

            // Stored lines are painted first; the live line is added only while dragging.
            for (int i = 0; i < list.size(); i++) {
                float[] line;
                line = list.get(i);
                canvas.drawLine(line[0], line[1], line[2], line[3], paint);
            }
            if (!isDrawingStart) return;
            canvas.drawLine(startX, startY, endX, endY, paint);
            LogUtil.e("DrawViewPaint", "SX" + startX + "SY:" + startY +
                    "EX:" + endX + "EY:" + endY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //得到开始的坐标
                    isDrawingStart = false;
                    startX = event.getX();
                    startY = event.getY();
                    isTureStartLocation();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves after a press outside every box are ignored.
                    if (!isDrawingStart) return false;
                    //得到结束的坐标
                    endX = event.getX();
                    endY = event.getY();
                    // Dragging into a box on the other row completes the line without waiting for
                    // release.
                    setMachData();
                    this.invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    //得到抬手的坐标
                    if (!isDrawingStart) return false;
                    endX = event.getX();
                    endY = event.getY();
                    isTureEndLocation();
                    break;
            }
            //返回true，让自己处理触摸拖动事件
            return true;
        }

        /**
         * Moves the start onto the chosen dot and removes lines whose either end sits on it, so an
         * item holds one line at a time. Exact float comparison finds them because both values
         * come from the same dianList entry.
         */
        public void setStartData(float startX, float startY, boolean istart) {
            QTEva2215Fragment.this.startX = startX;
            QTEva2215Fragment.this.startY = startY;
            for (int i = 0; i < list.size(); i++) {
                if ((list.get(i)[0] == QTEva2215Fragment.this.startX && list.get(i)[1] == QTEva2215Fragment.this.startY) |
                        (list.get(i)[2] == QTEva2215Fragment.this.startX && list.get(i)[3] == QTEva2215Fragment.this.startY)) {
                    list.remove(i);
                }
            }
            isDrawingStart = istart;
        }

        /**
         * On success, snaps the end to the target dot, removes lines already touching that dot and
         * stores the new start-to-end line. On failure, zeroes all coordinates and repaints so the
         * live line disappears.
         */
        public void setEndData(float endX, float endY, boolean isSucceed) {
            if(isSucceed){
                QTEva2215Fragment.this.endX = endX;
                QTEva2215Fragment.this.endY = endY;
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i)[0] == QTEva2215Fragment.this.endX && list.get(i)[1] == QTEva2215Fragment.this.endY) |
                            (list.get(i)[2] == QTEva2215Fragment.this.endX && list.get(i)[3] == QTEva2215Fragment.this.endY)) {
                        list.remove(i);
                    }
                }
                float[] line = new float[4];
                line[0] = startX;
                line[1] = startY;
                line[2] = QTEva2215Fragment.this.endX;
                line[3] = QTEva2215Fragment.this.endY;
                list.add(line);
            }else{
                QTEva2215Fragment.this.endX =0;
                QTEva2215Fragment.this.endY = 0;
                startX = 0;
                startY =0;
                this.invalidate();
            }
        }
    }

    /**
     * Stores the image box relative to rl2215MatchBg. Example: the layout at window (0,200) and a
     * 120x85 image at (40,260) give {40,160,60,145}.
     */
    private void getTopPictureLoaction(ImageView im) {
        int[] location = new int[2];
        int[] location2 = new int[2];
        rl2215MatchBg.getLocationInWindow(location2);
        im.getLocationInWindow(location);

        int top = location[0] - location2[0];//相对背景的水平距离
        int bottom = location[1] - location2[1];//相对背景的垂直距离

        int viewheight = im.getWidth();//获得视图的宽度
        int viewwidth = im.getHeight();//获得视图的高度

        float[] sp = new float[4];
        sp[0] = top;
        sp[1] = top + viewheight;
        sp[2] = bottom;
        sp[3] = bottom + viewwidth;
        imgList.add(sp);
    }

    /**
     * Works like getTopPictureLoaction for a text box; the result also goes into imgList, after
     * all the image boxes.
     */
    private void getTopTextLoaction(TextView im) {
        int[] location = new int[2];
        int[] location2 = new int[2];
        rl2215MatchBg.getLocationInWindow(location2);
        im.getLocationInWindow(location);

        int top = location[0] - location2[0];//相对背景的水平距离
        int bottom = location[1] - location2[1];//相对背景的垂直距离

        int viewheight = im.getWidth();//获得视图的宽度
        int viewwidth = im.getHeight();//获得视图的高度

        float[] sp = new float[4];
        sp[0] = top;
        sp[1] = top + viewheight;
        sp[2] = bottom;
        sp[3] = bottom + viewwidth;
        imgList.add(sp);
    }

    /**
     * Stores the dot's centre: a 10x10 dot at window (45,350), with the layout at (0,200), gives
     * {50,155}.
     */
    private void getTopDianLoaction(TextView im) {
        int[] location = new int[2];
        int[] location2 = new int[2];
        rl2215MatchBg.getLocationInWindow(location2);
        im.getLocationInWindow(location);

        int top = location[0] + im.getWidth() / 2 - location2[0];//中心点相对背景的水平距离
        int bottom = location[1] + im.getHeight() / 2 - location2[1];//中心点相对背景的垂直距离

        float[] sp = new float[2];
        sp[0] = top;
        sp[1] = bottom;
        dianList.add(sp);
    }

    /**
     * Grades every recorded pair: the text at sb[1] minus rightDetail.size() must equal
     * answerRight[sb[0]]. For pair {1, 4} with three texts, text 1 is compared with
     * answerRight[1]. Any mismatch sets subResult to 0, otherwise 1, before CheckIsAllSubmit may
     * replace it with -1.
     */
    private void GetMatchResult() {
        // Without an answer key nothing is graded and subResult keeps its current value.
        if (answerLeft == null | answerRight == null) {
            return;
        }
        int subWrong = 0;
        for (int i = 0; i < resultList.size(); i++) {
            int[] sb = resultList.get(i);
            String rightStr = answerRight.get(sb[0]);
            String rightJg = rightDetail.get(sb[1] - rightDetail.size());
            if (!rightStr.equals(rightJg)) {
                subWrong++;
            }
        }

        if (subWrong > 0) {
            subResult = 0;
        } else {
            subResult = 1;
        }
        CheckIsAllSubmit();
    }

    private List<int[]> resultList;

    /**
     * The chosen pairs are written out only when the pair count equals the image count. The result
     * always goes to entry 0 of detail's list, the one added in initQTDetail.
     */
    private void CheckIsAllSubmit() {
        if (resultList.size() != leftDetail.size()) {
            subResult = -1;
        } else {
            setWrongAnswer();
        }
        detail.getQtList().get(0).setSubResult(subResult);
    }


    /**
     * Replaces the entry's answer list with one DragDraw per connected image, in image order,
     * pairing the image string with the first recorded text for it; images without a pair add
     * nothing.
     */
    private void setWrongAnswer() {

        ArrayList<DragDraw> ddList = detail.getQtList().get(0).getAnswerList();
        ddList.clear();
        for (int count = 0; count < leftDetail.size(); count++) {
            DragDraw dd = new DragDraw();
            dd.setLeftType("image");
            dd.setLeftValue(leftDetail.get(count));
            for (int i = 0; i < resultList.size(); i++) {
                String right;
                int[] sb = resultList.get(i);
                if (sb[0] == count) {
                    right = rightDetail.get(sb[1] - rightDetail.size());
                } else {
                    continue;
                }
                dd.setRightType("text");
                dd.setRightValue(right);
                ddList.add(dd);
                break;
            }
        }

    }

    /**
     * Pair under construction as {image index, text index}; both values index imgList and
     * dianList.
     */
    private int[] dext;
    /**
     * Lines to paint as {x1, y1, x2, y2} in overlay coordinates.
     */
    private List<float[]> list;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Called on every move: if the finger is inside a box on the other row, isTureEndLocation
     * finishes the drag at once and clears isDrawingStart, so later moves are ignored.
     */
    private void setMachData() {
        if (choseImg < imgList.size() / 2) {
            for (int i = choseImg + 1; i < imgList.size(); i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]
                        && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }
        } else {
            for (int i = 0; i < imgList.size() / 2; i++) {
                if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0]
                        && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
                    isTureEndLocation();
                }
            }
        }
    }

    @Override
    public void initQTDetail(ArrayList<QTDrag> qtList) {
        detail.setQuestionType(qt.getQuestionType());
        QTDrag eva = new QTDrag();
        eva.setQuestionNum(qt.getQuestionNum());
        qtList.add(eva);
    }
}
