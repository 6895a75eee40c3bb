/*
 * Runs a drag-and-drop matching question. Words from the question's alternatives fill a vertical
 * list on the left, and answer slots built from its child questions fill a four-column grid on the
 * right. Touches from either adapter move one floating TextView that follows the finger. On
 * release the drop point is tested against the cached slot rectangles, the slot takes the word
 * (swapping or clearing as needed), and the result is rewritten into the first entry of detail's
 * question list. All stored positions are relative to the background layout, whose window position
 * a pre-draw pass records before slot bounds are used.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.lep.Eva2226LAdapter;
import com.belvitia.lelstudent.adapter.lep.Eva2226RAdapter;
import com.belvitia.lelstudent.entity.lesson.ApiDragChildQuestion;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.entity.online.TextViewInfo;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on QTDrag: initQTDetail contributes one QTDrag, and getResultFillDrag rewrites the answer
 * list of the first question in detail.
 */
public class QTEva2226Fragment extends BasisQTFragment<QTDrag> {

    @BindView(R.id.tvQt2226Title)
    TextView tvQt2226Title;
    @BindView(R.id.rvQt2226LeftList)
    RecyclerView rvQt2226LeftList;
    @BindView(R.id.rvQt2226RightList)
    RecyclerView rvQt2226RightList;
    @BindView(R.id.llQt2226EnBg)
    LinearLayout llQt2226EnBg;
    @BindView(R.id.tvQt2226TextDrag)
    TextView tvQt2226TextDrag;
    @BindView(R.id.rlQt2226Bg)
    RelativeLayout rlQt2226Bg;

    private ContrallLessonActivity context;
    private Question qt; //题目实体

    private Eva2226LAdapter lAdapter;//左侧垂直排列
    private Eva2226RAdapter rAdapter;//右侧GridLayoutManager

    private List<TextViewInfo> dragLList;   //左侧字母集合
    private List<TextViewInfo> dragRList;   //右侧文字集合
    /**
     * The item picked on ACTION_DOWN is an element of dragLList (left) or of rAdapter's data
     * (right), so changes made through this reference change that list in place. Move and up
     * events read it and assume a down event set it first.
     */
    private TextViewInfo dragItemInfo; //临时存放数据用于拖动

    /**
     * Becomes true only once the views are bound and initData has run, so setUserVisibleHint
     * measures only views that exist.
     */
    private boolean isStart; //是否开始执行


    /**
     * The floating view's own layout params: handlers edit its margins and reapply it, which
     * places the view inside the background layout.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Stays null until the first pre-draw after getLocation; every stored location and margin
     * subtracts it, which turns window and raw coordinates into background coordinates.
     */
    private int[] bgLocation; //界面左上角位置
    private Unbinder unbinder;

    @Override
    public void getParameter(Bundle savedInstanceState) {
    }

    @Override
    public int setLayoutId() {
        // The layout is inflated directly in onCreateView instead of through this id.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            // Without the "FragmentData" argument qt stays null, and initData only shows an error
            // toast.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2226_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        isStart = true;
        return view;
    }

    /**
     * Checks the question, fills the title, builds both word lists, and schedules measurement. Any
     * early return leaves the adapters uncreated, so no drag can start.
     */
    private void initData() {
        //题目
        if (qt == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        if (!TextUtils.isEmpty(qt.getQuestionText())) {
            String s = FragmentChoseUtils.ReplaceString(qt.getQuestionText());
            tvQt2226Title.setText(s);
            tvQt2226Title.setVisibility(View.VISIBLE);
        } else {
            tvQt2226Title.setVisibility(View.INVISIBLE);
        }
        //选项
        if (qt.getAlternamte() == null) { //题目为空返回
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        //填空答案集合
        List<ApiDragChildQuestion> list = qt.getApiDragChildQuestionList();
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        //建立drag集合
        if (qt.getAlternamte() == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        // The lists and adapters must exist before setNewData, and params must be captured before
        // any touch handler edits margins.
        dragLList = new ArrayList<>();
        dragRList = new ArrayList<>();
        setLeftAdapter();
        setRightAdapter();
        params = (RelativeLayout.LayoutParams) tvQt2226TextDrag.getLayoutParams();
        //初始化左右两侧数据
        for (int i = 0; i < qt.getAlternamte().size(); i++) {
            TextViewInfo drag = new TextViewInfo();
            drag.setQuestionId(qt.getAlternamte().get(i).getQuestionId());
            // The word's index in dragLList travels with it into a slot, so the matching left view
            // can be found and shown again later.
            drag.setIndexByList(i);
            drag.setText(qt.getAlternamte().get(i).getText());
            dragLList.add(drag);
        }
        for (int i = 0; i < list.size(); i++) {
            TextViewInfo drag = new TextViewInfo();
            // The slot keeps its child question id as answerId and its correctAnswer as text;
            // getResultFillDrag compares the dropped word with that text. A non-numeric id makes
            // Long.parseLong throw NumberFormatException.
            drag.setAnswerId(Long.parseLong(list.get(i).getQuestionId()));
            drag.setText(list.get(i).getCorrectAnswer());
            drag.setSubImageUrl(list.get(i).getSubImageUrl());
            dragRList.add(drag);
        }
        lAdapter.setNewData(dragLList);
        rAdapter.setNewData(dragRList);
        //获得布局位置
        getLocation();
        getDragByLocation();
    }

    /**
     * rightAdapter
     */
    private void setRightAdapter() {
        rAdapter = new Eva2226RAdapter(R.layout.qteva2226r_item, (position, v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(position, event.getRawX(), event.getRawY(), false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event.getRawX(), event.getRawY(), false);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(position, event.getRawX(), event.getRawY(), false);
                    break;
            }
        });
        // Slots wrap four per row, so a drop is matched by both x and y ranges, not only by row.
        rvQt2226RightList.setLayoutManager(new GridLayoutManager(context, 4));
        rvQt2226RightList.setAdapter(rAdapter);
    }

    /**
     * leftAdapter
     */
    private void setLeftAdapter() {
        lAdapter = new Eva2226LAdapter(R.layout.qteva2226l_item, (position, v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(position, event.getRawX(), event.getRawY(), true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event.getRawX(), event.getRawY(), true);
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(position, event.getRawX(), event.getRawY(), true);
                    break;
            }
        });
        rvQt2226LeftList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvQt2226LeftList.setAdapter(lAdapter);
    }

    /**
     * adapter文本框拖动按下
     */
    private void onTouchDown(int position, float x, float y, boolean left) {
        // Assumes getViewByPosition returns a bound view for the touched position; its size and
        // position are recorded so a failed drop can send the floating view back there.
        TextView v;
        if (left) {
            dragItemInfo = dragLList.get(position);
            v = (TextView) lAdapter.getViewByPosition(rvQt2226LeftList, position, R.id.tvQt2226LItemText);
            dragItemInfo = getTextViewLocation(v, dragItemInfo);
            //最后一项只隐藏，保留占位
            if (position == dragLList.size() - 1) {
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
            tvQt2226TextDrag.setText(dragItemInfo.getText());
        } else {
            dragItemInfo = rAdapter.getData().get(position);
            v = (TextView) rAdapter.getViewByPosition(rvQt2226RightList, position, R.id.tvQt2226RItemText);
            // An empty slot gives nothing to drag. dragItemInfo still points at this empty slot,
            // so the same check makes the move and up handlers return early too.
            if (TextUtils.isEmpty(dragItemInfo.getDragText())) {
                return;
            } else {
                // Only the slot's visible text is cleared here; its dragText stays until release
                // decides whether it moves or goes back to the left list.
                v.setText("");
                tvQt2226TextDrag.setText(dragItemInfo.getDragText());
            }
        }
        dragItemInfo.setV(v);
        //偏移量
        params.topMargin = (int) (y - tvQt2226TextDrag.getHeight() / 2 - bgLocation[1]);
        params.leftMargin = (int) (x - tvQt2226TextDrag.getWidth() / 2 - bgLocation[0]);
        tvQt2226TextDrag.setLayoutParams(params);
        tvQt2226TextDrag.setVisibility(View.VISIBLE);
    }

    /**
     * adapter文本框拖动移动
     */
    private void onTouchMove(float x, float y, boolean left) {
        // A left word always follows the finger; a right slot moves only when it holds a word.
        if (!left) {
            if (TextUtils.isEmpty(dragItemInfo.getDragText())) {
                return;
            }
        }
        //偏移量
        params.topMargin = (int) (y - tvQt2226TextDrag.getHeight() / 2 - bgLocation[1]);
        params.leftMargin = (int) (x - tvQt2226TextDrag.getWidth() / 2 - bgLocation[0]);
        tvQt2226TextDrag.setLayoutParams(params);
    }

    /**
     * adapter文本框拖动松开
     */
    private void onTouchUp(int position, float x, float y, boolean left) {
        if (!left) {
            if (TextUtils.isEmpty(dragItemInfo.getDragText())) {
                return;
            }
        }
        // The drop point in background coordinates; onTouchDown uses the same subtraction.
        int tmpX = (int) (x - bgLocation[0]);
        int tmpY = (int) (y - bgLocation[1]);
        boolean isChange = false;
        if (rAdapter.getData() == null) {
            return;
        }
        //是否放置到对应位置
        for (int i = 0; i < rAdapter.getData().size(); i++) {
            if (rAdapter.getData().get(i).getLocation() == null) {
                continue;
            }
            int minX = rAdapter.getData().get(i).getLocation()[0];
            int maxX = rAdapter.getData().get(i).getLocation()[0] + rAdapter.getData().get(i).getWidth();
            int minY = rAdapter.getData().get(i).getLocation()[1];
            int maxY = rAdapter.getData().get(i).getLocation()[1] + rAdapter.getData().get(i).getHeight();
            if (tmpX <= maxX && tmpX >= minX && minY <= tmpY && maxY >= tmpY) {
                //位置正确重置位置信息 --> 要交换位置
                TextViewInfo replace = rAdapter.getData().get(i);
                //能够置换的左侧出现换位的情况
                if (!TextUtils.isEmpty(replace.getDragText())) {
                    TextView v = (TextView) lAdapter.getViewByPosition(rvQt2226LeftList, replace.getIndexByList(), R.id.tvQt2226LItemText);
                    TextViewInfo wayF = dragLList.get(replace.getIndexByList());
                    v.setVisibility(View.VISIBLE);
                    wayF = getTextViewLocation(v, wayF);
                    wayF.setV(v);
                    //对齐连线
                    params.topMargin = wayF.getLocation()[1];
                    params.leftMargin = wayF.getLocation()[0];
                }
                // A left drop copies the word's id, text and index into the slot. A right drop
                // moves the source slot's content the same way, then marks the source slot free.
                if (left) {
                    replace.setQuestionId(dragItemInfo.getQuestionId());
                    replace.setDragText(dragItemInfo.getText());
                    replace.setIndexByList(dragItemInfo.getIndexByList());
                } else {
                    replace.setQuestionId(dragItemInfo.getQuestionId());
                    replace.setDragText(dragItemInfo.getDragText());
                    replace.setIndexByList(dragItemInfo.getIndexByList());

                    // The source slot is emptied: empty text, word id 0 and index -1 mark a free slot.
                    dragItemInfo.setDragText("");
                    dragItemInfo.setQuestionId(0L);
                    dragItemInfo.setIndexByList(-1);

                    // The source slot is written before the target, so the target's new content is
                    // what the adapter holds last at index i.
                    rAdapter.setData(position, dragItemInfo);
                }
                rAdapter.setData(i, replace);
                isChange = true;
                break;
            }
        }
        //位置没有移动或位置移动失败
        if (!isChange) {
            if (!left) {
                //起始位置信息
                TextView v = (TextView) lAdapter.getViewByPosition(rvQt2226LeftList, dragItemInfo.getIndexByList(), R.id.tvQt2226LItemText);
                TextViewInfo wayF = dragLList.get(dragItemInfo.getIndexByList());
                dragItemInfo.setDragText("");
                dragItemInfo.setQuestionId(0L);
                dragItemInfo.setIndexByList(-1);
                rAdapter.setData(position, dragItemInfo);
                v.setVisibility(View.VISIBLE);
                wayF = getTextViewLocation(v, wayF);
                wayF.setV(v);
                //对齐连线
                params.topMargin = wayF.getLocation()[1];
                params.leftMargin = wayF.getLocation()[0];
                // The freed slot changed, so slot bounds are measured again on the next pre-draw.
                getDragByLocation();
            } else {
                dragItemInfo.getV().setVisibility(View.VISIBLE);
                params.topMargin = dragItemInfo.getLocation()[1];
                params.leftMargin = dragItemInfo.getLocation()[0];
            }
        } else {
            //更新右侧所有信息
            getDragByLocation();
        }
        // Recomputed after every release, including a failed drop, so the stored answers always
        // match the grid.
        getResultFillDrag();
        tvQt2226TextDrag.setLayoutParams(params);
        // The margins are applied before the view is hidden, so the next drag starts from a set
        // position.
        tvQt2226TextDrag.setVisibility(View.GONE);
    }

    /**
     * 获取文本信息
     */
    private TextViewInfo getTextViewLocation(TextView v, TextViewInfo info) {
        // Writes width, height, top-left and midpoint into info and returns that same object.
        // Example: view at window (40,200), background at (0,120), size 80x30 gives location
        // (40,80) and midpoint (80,95).
        int[] location = new int[2];
        int[] midLocation = new int[2];
        info.setWidth(v.getWidth());
        info.setHeight(v.getHeight());
        v.getLocationInWindow(location);
        location[0] = location[0] - bgLocation[0];
        location[1] = location[1] - bgLocation[1];
        //中点位置
        midLocation[0] = location[0] + info.getWidth() / 2;
        midLocation[1] = location[1] + info.getHeight() / 2;
        info.setLocationMid(midLocation);
        info.setLocation(location);
        return info;
    }

    /**
     * 获取背景布局在窗口中的位置
     */
    private void getLocation() {
        // A one-shot listener that removes itself after it reads the position. Returning false
        // cancels the current frame, so the next frame is drawn with bgLocation set.
        rvQt2226LeftList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bgLocation = new int[2];
                rlQt2226Bg.getLocationInWindow(bgLocation);
                rvQt2226LeftList.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 获取拖动view位置并赋值
     */
    private void getDragByLocation() {
        // Measures each right slot with a bound view and stores the view, size, location and
        // midpoint on its TextViewInfo. Slots with no bound view keep their earlier location, or a
        // null one, and onTouchUp skips a null one. It subtracts bgLocation, so the background
        // pass must already have run.
        rvQt2226RightList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (rAdapter.getData() != null) {
                    for (int i = 0; i < rAdapter.getData().size(); i++) {
                        TextViewInfo drag = rAdapter.getData().get(i);
                        if (drag != null) {
                            TextView v = (TextView) rAdapter.getViewByPosition(rvQt2226RightList, i, R.id.tvQt2226RItemText);
                            if (v != null) {
                                drag.setV(v);
                                int[] location = new int[2];
                                int[] midLocation = new int[2];
                                drag.setWidth(v.getWidth());
                                drag.setHeight(v.getHeight());
                                v.getLocationInWindow(location);
                                location[0] = location[0] - bgLocation[0];
                                location[1] = location[1] - bgLocation[1];
                                //中点位置
                                midLocation[0] = location[0] + drag.getWidth() / 2;
                                midLocation[1] = location[1] + drag.getHeight() / 2;

                                drag.setLocationMid(midLocation);
                                drag.setLocation(location);
                            }
                        }
                    }
                }
                rvQt2226RightList.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 收集拖放结果到答案列表
     */
    private void getResultFillDrag() {
        // Only filled slots are written, so an empty grid leaves the first question's answer list
        // empty and the page unanswered (-1). It is right (1) when every slot holds the word of
        // its correctAnswer (the slot's text), else wrong (0).
        ArrayList<DragDraw> dragDraws = detail.getQtList().get(0).getAnswerList();
        dragDraws.clear();
        int rightCount = 0;
        for (int i = 0; i < rAdapter.getData().size(); i++) {
            TextViewInfo drag = rAdapter.getData().get(i);
            if (!TextUtils.isEmpty(drag.getDragText())) {
                DragDraw dd = new DragDraw();
                dd.setLeftValueId(String.valueOf(drag.getAnswerId()));
                dd.setRightValue(String.valueOf(drag.getDragText()));
                dragDraws.add(dd);
                if (drag.getDragText().equals(drag.getText())) rightCount++;
            }
        }
        // Example: four slots with three filled, all correct, give rightCount 3, which is not 4,
        // so the result is 0.
        detail.getQtList().get(0).setSubResult(dragDraws.isEmpty() ? -1 : rightCount == rAdapter.getData().size() ? 1 : 0);
    }

    @Override
    public void initQTDetail(ArrayList<QTDrag> qtDetails) {
        // Reads qt, so it needs the argument stored in onCreate; it adds a single QTDrag carrying
        // the question number.
        detail.setQuestionType(qt.getQuestionType());
        QTDrag eva2226 = new QTDrag();
        eva2226.setQuestionNum(qt.getQuestionNum());
        qtDetails.add(eva2226);
    }

    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void setFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown after its views exist, the background and slot positions are
        // measured again, so hit-testing uses current positions.
        if (isVisibleToUser && isStart) {
            getLocation();
            getDragByLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreateView; unbinding sets the bound view fields to null.
        unbinder.unbind();
    }
}
