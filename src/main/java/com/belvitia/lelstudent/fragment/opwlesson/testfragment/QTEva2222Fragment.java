/*
 * A drag-and-drop fill-in question: the Question passed in arguments supplies candidate words for
 * a horizontal bottom list, and the student drags them into a flowing top list inside a drop zone.
 * Touch events from either list's adapter go to onTouchDown, onTouchMove and onTouchUp, which move
 * one floating TextView over the background and, on release, insert, reorder or return the dragged
 * chip. Every stored coordinate is relative to rlQt2222sBg's window position, which a one-shot
 * pre-draw listener captures together with the drop zone bounds, so that measurement must happen
 * before any release is handled. After each release the top chips are re-measured and the joined
 * answer ids and a right/wrong flag are written into the first entry of detail's question list.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.adapter.lep.Eva2222BAdapter;
import com.belvitia.lelstudent.entity.lesson.ApiDragChildQuestion;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTEval;
import com.belvitia.lelstudent.entity.online.TextViewInfo;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.online.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filling the words
 */
public class QTEva2222Fragment extends BasisQTFragment<QTEval> {
    @BindView(R.id.rlQt2222sBg)
    RelativeLayout rlQt2222sBg;
    @BindView(R.id.tvQt2222sTitle)
    TextView tvQt2222sTitle;
    @BindView(R.id.rvTopTextList)
    RecyclerView rvTopTextList;
    @BindView(R.id.rvBottomTextList)
    RecyclerView rvBottomTextList;
    /**
     * Drop zone; its bounds are measured into dragBgInfo and hit-tested on every release.
     */
    @BindView(R.id.rlQt2222sEndBg)
    LinearLayout rlQt2222sEndBg;
    @BindView(R.id.llQt2222sEnd)
    RelativeLayout llQt2222sEnd;
    @BindView(R.id.tvTopTextTip)
    TextView tvTopTextTip;
    /**
     * Floating copy of the dragged chip, positioned only through the margins held in params.
     */
    @BindView(R.id.tvQt2222TextDrag)
    TextView tvQt2222TextDrag;
    private Unbinder unbinder;
    @BindView(R.id.ivQt2222sImg)
    ImageView ivQt2222sImg;

    /**
     * Cast of the host activity in onCreate; hosting this fragment in any other activity type
     * throws ClassCastException there.
     */
    private ContrallLessonActivity context;
    /**
     * One entry per alternative, in order, with indexByList equal to its position; the bottom list
     * never changes size, chips are only hidden and shown again.
     */
    private List<TextViewInfo> dragBList;
    private Eva2222BAdapter tAdapter;
    private Eva2222BAdapter bAdapter;
    /**
     * The floating view's own layout params, mutated in place and re-applied after every change.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Drop zone top-left corner relative to bgLocation.
     */
    private int[] dragLocation;
    /**
     * Window position of rlQt2222sBg; stays null until getLocation's pre-draw pass runs, and every
     * coordinate calculation subtracts it.
     */
    private int[] bgLocation;
    /**
     * Chip currently being dragged; set in onTouchDown and read by onTouchUp and getNewDragInfo.
     */
    private TextViewInfo dragItemInfo;
    /**
     * Drop zone size, top-left and centre, all relative to bgLocation.
     */
    private TextViewInfo dragBgInfo;
    /**
     * Set once the view is built, so setUserVisibleHint only measures after views are bound.
     */
    private boolean isStart;
    private Question qt;//question entity class
    private List<String> anserList;//list of correct answers to the question

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (ContrallLessonActivity) getActivity();
        if (getArguments() != null) {
            // With no "FragmentData" argument qt stays null and initData stops after a toast,
            // leaving the lists without data.
            qt = (Question) getArguments().getSerializable("FragmentData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qteva2222_fragment, container, false);
        // Binding must precede initData, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        isStart = true;
        setListener();
        return view;
    }

    @Override
    public void getParameter(Bundle savedInstanceState) {

    }

    /**
     * Validates the question, fills the title and image, builds both adapters and the bottom chip
     * data, and measures positions on the first page.
     */
    private void initData() {
        if (qt == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        if (!TextUtils.isEmpty(qt.getQuestionText())) {
            String replace = FragmentChoseUtils.ReplaceString(qt.getQuestionText());
            tvQt2222sTitle.setText(replace);
            tvQt2222sTitle.setVisibility(View.VISIBLE);
        } else {
            tvQt2222sTitle.setVisibility(View.GONE);
        }
        if (qt.getAlternamte() == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        // Requires at least one sub-question; only the first one's correct answer is used.
        ApiDragChildQuestion apiDragChildQuestion = qt.getApiDragChildQuestionList().get(0);//Get the first sub-question
        if (apiDragChildQuestion != null && apiDragChildQuestion.getCorrectAnswer() != null) {
            // For example "12,15,7" gives ["12","15","7"]; entries are later compared by exact
            // string equality with the chip answer ids, so spaces around commas keep an entry from
            // matching.
            String[] split = apiDragChildQuestion.getCorrectAnswer().split(",");
            if (split == null) {
                ToastUtils.showShort(context, getString(R.string.msg_data_error));
                return;
            } else {
                anserList = Arrays.asList(split);//Get a list of correct answers about the question
            }
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        if (qt.getAlternamte() == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        dragBList = new ArrayList<>();
        setTopAdapter();
        setBottomAdapter();
        // Taken after the adapters are set up; onTouchDown, onTouchMove and onTouchUp all write
        // into this same object.
        params = (RelativeLayout.LayoutParams) tvQt2222TextDrag.getLayoutParams();
        // indexByList records each chip's bottom slot so a chip dragged back out of the top list
        // can find and re-show its origin.
        for (int i = 0; i < qt.getAlternamte().size(); i++) {
            TextViewInfo textViewInfo = new TextViewInfo();
            textViewInfo.setAnswerId(qt.getAlternamte().get(i).getAnswerId());
            textViewInfo.setIndexByList(i);
            textViewInfo.setText(qt.getAlternamte().get(i).getText());
            dragBList.add(textViewInfo);
        }
        bAdapter.setNewData(dragBList);

        if (!TextUtils.isEmpty(qt.getImageUrl())) {
            Glide.with(context).load(qt.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivQt2222sImg);
            ivQt2222sImg.setVisibility(View.VISIBLE);
        }

        if (context.getPageIndex() == 0) {//第一页时获取位置坐标
            // Other pages are measured from setUserVisibleHint when they become visible.
            getLocation();
        }
    }


    private void setBottomAdapter() {
        // isAlpha true marks the bottom list as the drag source in all three handlers.
        bAdapter = new Eva2222BAdapter(R.layout.qteva2222b_item, (position, v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(position, event.getRawX(), event.getRawY(), true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event.getRawX(), event.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(position, event.getRawX(), event.getRawY(), true);
                    break;
            }
        }, rvBottomTextList);
        rvBottomTextList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvBottomTextList.setAdapter(bAdapter);
    }

    private void setTopAdapter() {
        // isAlpha false marks the top list as the drag source.
        tAdapter = new Eva2222BAdapter(R.layout.qteva2222t_item, (position, v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(position, event.getRawX(), event.getRawY(), false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event.getRawX(), event.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                    onTouchUp(position, event.getRawX(), event.getRawY(), false);
                    break;
            }
        }, rvTopTextList);


        rvTopTextList.setLayoutManager(new FlowLayoutManager());
        rvTopTextList.setAdapter(tAdapter);

        // Width/height ratio picks the drop zone width: 2048x1536 gives 1.333, so dp_300;
        // 1920x1080 gives 1.777, so dp_400.
        float v = (float) WindowUtil.getRealWindowWidth(mContext) / WindowUtil.getRealWindowHeight(mContext);
        if (v < 1.5) {//4:3  1.333
            llQt2222sEnd.getLayoutParams().width = ExtKt.px(mContext, R.dimen.dp_300);
            rvTopTextList.getLayoutParams().width = ExtKt.px(mContext, R.dimen.dp_300);
        } else {//16:9  1.777   17:10 1.7
            llQt2222sEnd.getLayoutParams().width = ExtKt.px(mContext, R.dimen.dp_400);
            rvTopTextList.getLayoutParams().width = ExtKt.px(mContext, R.dimen.dp_400);
        }
    }

    /**
     * touch down event
     */
    private void onTouchDown(int position, float x, float y, boolean isAlpha) {
        // Measures the touched chip before hiding it, then shows the floating copy centred on the
        // finger.
        TextView viewByPosition;
        if (isAlpha) {
            dragItemInfo = dragBList.get(position);
            viewByPosition = (TextView) bAdapter.getViewByPosition(rvBottomTextList,position,R.id.tvQt2222ItemText);
            // Stores the bottom chip's size and position relative to bgLocation on its data entry,
            // for restoring it on a miss.
            dragItemInfo = getTextViewLocation(viewByPosition, dragItemInfo);
            // The last bottom chip keeps its space while hidden; any other collapses so the
            // following chips shift left.
            if (position == dragBList.size() - 1) {
                viewByPosition.setVisibility(View.INVISIBLE);
            } else {
                viewByPosition.setVisibility(View.GONE);
            }
        } else {
            // Top chips already carry locations recorded by getDragByLocation.
            dragItemInfo = tAdapter.getData().get(position);
            viewByPosition = (TextView) tAdapter.getViewByPosition(rvTopTextList,position,R.id.tvQt2222ItemText);
            viewByPosition.setVisibility(View.INVISIBLE);
        }
        dragItemInfo.setV(viewByPosition);
        tvQt2222TextDrag.setText(dragItemInfo.getText());
        // Centres the floating view on the finger: rawY 500, height 40, bgLocation y 100 gives
        // topMargin 500 - 20 - 100 = 380.
        params.topMargin = (int) (y - tvQt2222TextDrag.getHeight() / 2 - bgLocation[1]);
        params.leftMargin = (int) (x - tvQt2222TextDrag.getWidth() / 2 - bgLocation[0]);
        tvQt2222TextDrag.setLayoutParams(params);
        tvQt2222TextDrag.setVisibility(View.VISIBLE);
    }

    /**
     * move event
     */
    private void onTouchMove(float x,float y){
        params.topMargin = (int) (y - tvQt2222TextDrag.getHeight() / 2 - bgLocation[1]);
        params.leftMargin = (int) (x - tvQt2222TextDrag.getWidth() / 2 - bgLocation[0]);
        tvQt2222TextDrag.setLayoutParams(params);
    }

    /**
     * touch up event
     */
    private void onTouchUp(int position, float x, float y, boolean isAlpha) {
        // Drop zone edges relative to bgLocation; dragBgInfo must already have been filled by
        // getLocation.
        int l = dragBgInfo.getLocation()[0];
        int r = dragBgInfo.getLocation()[0] + dragBgInfo.getWidth();
        int t = dragBgInfo.getLocation()[1];
        int b = dragBgInfo.getLocation()[1] + dragBgInfo.getHeight();
        // Finger position converted into the same frame as the drop zone edges.
        int ax = (int) (x - bgLocation[0]);
        int ay = (int) (y - bgLocation[1]);
        if (l <= ax && r >= ax && t <= ay && b >= ay) {
            // The first chip dropped into an empty top list is simply appended.
            if (tAdapter.getData().size() == 0) {
                tAdapter.addData(getNewDragInfo());
            } else {
                boolean isAdd = false;
                if (tAdapter.getData() != null) {
                    // Checks each top chip that has a measured location; the first one passing the
                    // bounds test gets the new chip inserted at its index, pushing it right.
                    for (int i = 0; i < tAdapter.getData().size(); i++) {
                        if (tAdapter.getData().get(i).getLocation() != null) {
                            int ll = tAdapter.getData().get(i).getLocation()[0];
                            int rr = tAdapter.getData().get(i).getLocation()[0] + tAdapter.getData().get(i).getWidth();
                            int tt = tAdapter.getData().get(i).getLocation()[1];
                            int bb = tAdapter.getData().get(i).getLocation()[1] + tAdapter.getData().get(i).getHeight();
                            if (l <= ll && rr >= ax && tt <= ay && bb >= ay) {
                                // When reordering within the top list the old entry is removed
                                // first so the chip is not duplicated.
                                if (!isAlpha) {
                                    tAdapter.remove(position);
                                    if (position < i) {
                                        i--;
                                    }
                                }
                                tAdapter.addData(i, getNewDragInfo());
                                isAdd = true;
                                break;
                            }
                        }
                    }
                }

                // No chip matched: the chip goes to the end, after removing its old entry if it
                // came from the top list.
                if (!isAdd) {
                    if (!isAlpha) {
                        tAdapter.remove(position);
                    }
                    tAdapter.addData(getNewDragInfo());
                }
            }
        } else {
            // A bottom chip dropped outside the zone becomes visible again in its slot.
            if (isAlpha) {
                params.topMargin = dragItemInfo.getLocation()[1];
                params.leftMargin = dragItemInfo.getLocation()[0];
                dragItemInfo.getV().setVisibility(View.VISIBLE);
            } else {
                // A top chip dropped outside the zone leaves the top list and its origin chip in
                // the bottom list, found through indexByList, is shown again.
                tAdapter.remove(position);
                if (tAdapter.getData().size() == 1) {
                    tAdapter.notifyDataSetChanged();
                }
                TextView viewByPosition = (TextView) bAdapter.getViewByPosition(rvBottomTextList, dragItemInfo.getIndexByList(),R.id.tvQt2222ItemText);
                // The bottom view is absent when that slot has no bound view; restoring it is
                // then skipped.
                if (viewByPosition != null) {
                    TextViewInfo oldDragInfo = dragBList.get(dragItemInfo.getIndexByList());
                    viewByPosition.setVisibility(View.VISIBLE);
                    // Re-measures the restored bottom chip, since other chips may have shifted while
                    // it was hidden.
                    oldDragInfo = getTextViewLocation(viewByPosition, oldDragInfo);
                    oldDragInfo.setV(viewByPosition);
                    params.topMargin = oldDragInfo.getLocation()[1];
                    params.leftMargin = oldDragInfo.getLocation()[0];
                }
            }
        }
        // Locations are read on the next pre-draw because the adapter changes above are not laid
        // out yet; the result check needs only the data.
        getDragByLocation();
        getResultFillDrag();
        tvQt2222TextDrag.setLayoutParams(params);
        tvQt2222TextDrag.setVisibility(View.GONE);
        // The hint shows only while the top list is empty.
        if (tAdapter.getData().size() != 0) {
            tvTopTextTip.setVisibility(View.GONE);
        } else {
            tvTopTextTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A fresh entry so the top list never shares the location, size or view fields of the bottom
     * entry; text, slot index and answer id are copied.
     */
    private TextViewInfo getNewDragInfo() {
        TextViewInfo newDragInfo = new TextViewInfo();
        newDragInfo.setText(dragItemInfo.getText());
        newDragInfo.setIndexByList(dragItemInfo.getIndexByList());
        newDragInfo.setAnswerId(dragItemInfo.getAnswerId());
        return newDragInfo;
    }

    /**
     * Get coordinates
     */
    private TextViewInfo getTextViewLocation(TextView v, TextViewInfo dragInfo) {
        // Mutates and returns the same entry; for example a view at window (300,700) with
        // bgLocation (0,100) and size 80x40 gets location (300,600) and centre (340,620).
        int[] location = new int[2];
        int[] locationCenter = new int[2];
        dragInfo.setWidth(v.getWidth());
        dragInfo.setHeight(v.getHeight());
        v.getLocationInWindow(location);
        location[0] = location[0] - bgLocation[0];
        location[1] = location[1] - bgLocation[1];
        locationCenter[0] = location[0] + dragInfo.getWidth() / 2;
        locationCenter[1] = location[1] + dragInfo.getHeight() / 2;
        dragInfo.setLocationMid(locationCenter);
        dragInfo.setLocation(location);
        return dragInfo;
    }

    /**
     * Removes itself after one run, so each call measures once; returning false cancels that
     * single draw pass.
     */
    private void getLocation() {
        //Read the view positions once, right before the next draw
        rvBottomTextList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bgLocation = new int[2];
                dragLocation = new int[2];
                dragBgInfo = new TextViewInfo();

                // Both views are read in window coordinates so their difference is independent of
                // the window's offset.
                rlQt2222sBg.getLocationInWindow(bgLocation);
                rlQt2222sEndBg.getLocationInWindow(dragLocation);

                dragLocation[0] = dragLocation[0] - bgLocation[0];
                dragLocation[1] = dragLocation[1] - bgLocation[1];

                int[] locationCenter = new int[2];
                dragBgInfo.setWidth(rlQt2222sEndBg.getWidth());
                dragBgInfo.setHeight(rlQt2222sEndBg.getHeight());
                locationCenter[0] = dragLocation[0] + dragBgInfo.getWidth() / 2;
                locationCenter[1] = dragLocation[1] + dragBgInfo.getHeight() / 2;
                dragBgInfo.setLocationMid(locationCenter);
                dragBgInfo.setLocation(dragLocation);
                rvBottomTextList.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * After the top list changes, records each bound top chip's view, size and bg-relative
     * position for later hit tests and drags.
     */
    private void getDragByLocation() {
        rvTopTextList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tAdapter.getData() != null) {
                    for (int i = 0; i < tAdapter.getData().size(); i++) {
                        TextViewInfo adata = tAdapter.getData().get(i);
                        if (adata != null) {
                            TextView viewByPosition = (TextView) tAdapter.getViewByPosition(rvTopTextList,i, R.id.tvQt2222ItemText);
                            if (viewByPosition != null) {
                                // Also clears the INVISIBLE set in onTouchDown on a chip dragged
                                // within the top list.
                                viewByPosition.setVisibility(View.VISIBLE);
                                adata.setV(viewByPosition);
                                int[] location = new int[2];
                                int[] locationCenter = new int[2];
                                adata.setWidth(viewByPosition.getWidth());
                                adata.setHeight(viewByPosition.getHeight());
                                viewByPosition.getLocationInWindow(location);
                                location[0] = location[0] - bgLocation[0];
                                location[1] = location[1] - bgLocation[1];
                                locationCenter[0] = location[0] + adata.getWidth() / 2;
                                locationCenter[1] = location[1] + adata.getHeight() / 2;
                                adata.setLocationMid(locationCenter);
                                adata.setLocation(location);
                            }
                        }
                    }
                }
                rvTopTextList.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Measurement is repeated whenever the page becomes visible after the view exists; before
        // onCreateView isStart is false and nothing happens.
        if (isVisibleToUser && isStart) {//Re-read positions when the page becomes visible
            getLocation();
        }
    }

    private void setListener() {
    }

    @Override
    public void setFragment() {

    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void onClick(View view, int what) {

    }

    /**
     * Get user answer
     */
    private void getResultFillDrag() {
        int rightCount = 0;//Number of correct questions
        String answer = "";
        //Judgment result 01. User answer (tadapter) / correct answer (anserlist)
        for (int i = 0; i < tAdapter.getData().size(); i++) {
            String answerId = String.valueOf(tAdapter.getData().get(i).getAnswerId());//Get the ID of each option the user selects
            if (i == tAdapter.getData().size() - 1) {
                answer = answer + tAdapter.getData().get(i).getAnswerId();
            } else {
                answer = answer + tAdapter.getData().get(i).getAnswerId() + ",";
            }
            //Judge the correctness of the answer selected by the user: the correct id at this place of the sentence
            if (i < anserList.size() && answerId.equals(anserList.get(i))) {//Correct
                rightCount++;
            }
        }
        // Right only when the sentence is the correct ids in their order, with no chip missing or extra.
        if (rightCount == anserList.size() && rightCount == tAdapter.getData().size()) {
            // Index 0 is the single entry that initQTDetail adds.
            detail.getQtList().get(0).setSubResult(1);//Judge the result of the topic. 1: correct; 0: incorrect
            LogUtil.e("2222s", "正确:1");
        } else {
            detail.getQtList().get(0).setSubResult(0);//Judge the result of the topic. 1: correct; 0: incorrect
            LogUtil.e("2222s", "错误:0");
        }
        // Saved in top-list order, comma separated, with no trailing comma.
        detail.getQtList().get(0).setSentenceDraggedAnswer(answer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void initQTDetail(ArrayList<QTEval> qtList) {
        // Reads qt, so it expects onCreate to have received the question argument.
        detail.setQuestionType(qt.getQuestionType());
        QTEval qtEval = new QTEval();
        qtEval.setQuestionNum(qt.getQuestionNum());
        // Exactly one entry per fragment; getResultFillDrag writes into it.
        qtList.add(qtEval);
    }
}
