/*
 * An opening lesson page plays a welcome audio clip chosen by system language and asks whether the
 * learner heard it. Either answer moves GuideLessonActivity to the next page, and the negative one
 * first shows a toast. Audio starts when the view is created and again each time the page becomes
 * visible. It stops when the page stops being visible after having been shown. Tapping the ring
 * replays the clip through setCallbackplay. The ring observes the fragment lifecycle from initData
 * until onDestroyView.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.question.QTChoice;
import com.belvitia.lelstudent.fragment.opwlesson.GuideLessonActivity;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;

import java.util.ArrayList;

public class QTTestZeroFragment extends BasisQTFragment<QTChoice> {
    @BindView(R.id.rpb_audio)
    NewRoundProgressBar rpbAudio;
    @BindView(R.id.tvOpwRecReaOk)
    TextView tvOpwRecReaOk;
    @BindView(R.id.tvOpwRecReaUn)
    TextView tvOpwRecReaUn;

    private Unbinder unbinder;
    private GuideLessonActivity context;
    private String audioUrl;//语音地址

    @Override
    public void getParameter(Bundle bundle) {

    }

    @Override
    public void setFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is not GuideLessonActivity. It is also read by
        // initData's language check.
        context = (GuideLessonActivity) getActivity();
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initData, which uses rpbAudio.
        View view = inflater.inflate(R.layout.qttest0_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void initQTDetail(ArrayList<QTChoice> qte) {

    }

    //界面是否已开始显示，用于只在显示过之后才停止音频
    private boolean hasStarted = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //由false->true时，说明新的界面开始显示。
        //由true->false时，说明老的界面关闭
        LogUtil.e("TAG----", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            hasStarted = true;
            //播放音频
            LogUtil.e("TAG----", "开始界面");
            // context is null until onCreate, and this hint can arrive before that.
            if (context == null) {
                return;
            }
            rpbAudio.playMedia(audioUrl, true);
        } else {
            // Cleared on the first hide, so repeated hidden hints call stopAndReset only once.
            if (hasStarted) {
                hasStarted = false;
                LogUtil.e("TAG----", "结束界面");
                rpbAudio.stopAndReset();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is removed before release, while rpbAudio is still bound. unbind in
        // onDestroy nulls it later.
        getLifecycle().removeObserver(rpbAudio);
        rpbAudio.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initData() {

        //判断系统语言英文及繁体
        if (AppUtils.getSysTemLalanguage(context).equals("en")) {
            // "en" selects the English clip, "ct" the second clip, and any other language the
            // default one.
            audioUrl = "welcometest_en.mp3";
        } else if (AppUtils.getSysTemLalanguage(context).equals("ct")) {
            audioUrl = "welcometest_ft.mp3";
        } else {
            audioUrl = "welcometest.mp3";
        }
        //添加监听生命周期
        getLifecycle().addObserver(rpbAudio);
        // Playback starts as soon as the view is created, independent of the visibility hint.
        rpbAudio.playMedia(audioUrl, true);
        //由于点击了rpbAudio需要重复播放以下
        rpbAudio.setCallbackplay(() -> rpbAudio.playMedia(audioUrl, true));
    }

    @OnClick({R.id.tvOpwRecReaOk, R.id.tvOpwRecReaUn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOpwRecReaOk:
                context.changeGuidNextPage();
                break;
            case R.id.tvOpwRecReaUn:
                // The toast is shown, but the page still advances.
                ToastUtils.showShort(context, getString(R.string.pleaseopenvoice));
                context.changeGuidNextPage();
                break;
        }
    }
}
