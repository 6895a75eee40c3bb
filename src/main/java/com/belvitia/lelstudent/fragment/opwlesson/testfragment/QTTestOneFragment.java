/*
 * A two-button listening check: tapping the progress bar plays a fixed audio clip. Button A
 * records 0 and button B records 1 into the first sub-question's result, then the guide activity
 * moves to its next page. The visibility hint starts playback when the page is shown and stops and
 * resets it when the page is hidden after being shown.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.question.QTChoice;
import com.belvitia.lelstudent.fragment.opwlesson.GuideLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;

public class QTTestOneFragment extends BasisQTFragment<QTChoice> {

    @BindView(R.id.rlOpwLessAudio)
    RelativeLayout rlOpwLessAudio;//试音
    @BindView(R.id.rpbOpwLessAudio)
    NewRoundProgressBar rpbOpwLessAudio;//试音
    @BindView(R.id.ivOpwLessBtnA)
    ImageView ivOpwLessBtnA;//A按钮
    @BindView(R.id.ivOpwLessBtnB)
    ImageView ivOpwLessBtnB;//B按钮


    private GuideLessonActivity context;
    private Unbinder unbinder;

    /**
     * Remains -1 until a button is chosen; 0 stands for A and 1 for B.
     */
    private int subResult = -1; //子题的答案-1
    private boolean hasStarted = false;

    @Override
    public void getParameter(Bundle savedInstanceState) {
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (GuideLessonActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qttest1_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Registers the progress bar as an observer of this fragment's lifecycle.
        getLifecycle().addObserver(rpbOpwLessAudio);
        // Maps any already-selected button to its value; with neither selected, subResult stays
        // -1.
        if (ivOpwLessBtnA.isSelected()) {
            subResult = 0;
        } else if (ivOpwLessBtnB.isSelected()) {
            subResult = 1;
        }
        rlOpwLessAudio.setVisibility(View.VISIBLE);
    }

    @Override
    public void initQTDetail(ArrayList<QTChoice> qtDetails) {
        QTChoice ct = new QTChoice();
        // Adds a single QTChoice; the button handlers write into the first question entry of
        // detail.
        qtDetails.add(ct);
    }

    @OnClick({R.id.rpbOpwLessAudio, R.id.ivOpwLessBtnA, R.id.ivOpwLessBtnB})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rpbOpwLessAudio:
                rpbOpwLessAudio.playMedia("zimua.mp3", true);
                break;
            case R.id.ivOpwLessBtnA:
                // Selection is kept exclusive, so only one button shows as chosen.
                ivOpwLessBtnA.setSelected(true);
                ivOpwLessBtnB.setSelected(false);
                subResult = 0;
                detail.getQtList().get(0).setSubResult(subResult);
                context.changeGuidNextPage();
                break;
            case R.id.ivOpwLessBtnB:
                ivOpwLessBtnA.setSelected(false);
                ivOpwLessBtnB.setSelected(true);
                subResult = 1;
                detail.getQtList().get(0).setSubResult(subResult);
                context.changeGuidNextPage();
                break;
        }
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
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            LogUtil.e("TAG----", "开始界面");
            // The hint can come before onCreate sets context; playback then does not start, though
            // hasStarted is already true.
            if (context == null) return;
            rpbOpwLessAudio.playMedia("zimua.mp3", true);
        } else { //处于可见->不可见状态
            // hasStarted makes the stop run only after a visible phase, so a hidden hint for a
            // page never shown does nothing.
            if (hasStarted) {
                hasStarted = false;
                LogUtil.e("TAG----", "结束界面");
                //跳转界面关闭进度条
                rpbOpwLessAudio.stopAndReset();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreateView; unbinding clears the bound view fields.
        unbinder.unbind();
    }
}
