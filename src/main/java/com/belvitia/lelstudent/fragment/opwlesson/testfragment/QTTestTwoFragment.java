/*
 * A lesson page records the learner saying a fixed word, has OralHelper's evaluation SDK score it,
 * and then moves the hosting GuideLessonActivity to its next page. Tapping the record button stops
 * any playback and calls playRecord. When the start callback reports code 0, the recording overlay
 * appears and a ring counts down totalTime. Recording ends on a tap on that ring, when the ring
 * completes, or when the final evaluation data arrives. isFocueRecord is the shared flag that lets
 * the first of these advance the page and makes the others return early. SDK callbacks are moved
 * onto the UI thread with runOnUiThread.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.question.QTEval;
import com.belvitia.lelstudent.fragment.opwlesson.GuideLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.OralHelper;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.NewRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;

import java.util.ArrayList;

public class QTTestTwoFragment extends BasisQTFragment<QTEval> {
    private GuideLessonActivity context;

    @BindView(R.id.ivRecordBtn)
    ImageView ivRecordBtn;
    @BindView(R.id.rpbRecordProgress)
    NewRoundProgressBar rpbRecordProgress;
    @BindView(R.id.tvComRecordingContent)
    TextView tvComRecordingContent;
    @BindView(R.id.ivComRecordingStop)
    ImageView ivComRecordingStop;
    @BindView(R.id.rpbComRecordingProgress)
    NewRoundProgressBar rpbComRecordingProgress;
    @BindView(R.id.vlvComRecordingLine1)
    VoiceLineView vlvComRecordingLine1;
    @BindView(R.id.vlvComRecordingLine2)
    VoiceLineView vlvComRecordingLine2;
    @BindView(R.id.rlComRecordingBg)
    RelativeLayout rlComRecordingBg;
    private Unbinder unbinder;
    private String recordPath;
    private long totalTime;//录音最长时长
    private String wordEng;//测评内容
    /**
     * True once recording was stopped by a tap, by the ring finishing, or by onDestroy, or once the
     * evaluation advanced the page. Async SDK
     * callbacks check it and return early, so the page is not advanced twice.
     */
    private boolean isFocueRecord;
    /**
     * Created in initData, so it exists only after onCreateView. The stop paths null-check it.
     */
    private OralHelper helper;

    @Override
    public void getParameter(Bundle bundle) {

    }

    @Override
    public void setFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is any other activity. The page relies on it for
        // toasts, page changes and runOnUiThread.
        context = (GuideLessonActivity) getActivity();
    }

    @Override
    public int setLayoutId() {
        // onCreateView below inflates qttest2_fragment itself instead of using this id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qttest2_fragment, container, false);
        // Binding must come before initData and setListener, because both dereference the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void initQTDetail(ArrayList<QTEval> qte) {
        // Adds one empty QTEval, so the list grows by one entry on every call.
        qte.add(new QTEval());
    }

    @Override
    public void onClick(View view, int position) {

    }

    private void setListener() {

        rpbComRecordingProgress.setCallBackListener(new NewRoundProgressBar.RoundProCallBack() {
            @Override
            public void completeRound() {
                // When the countdown runs out, it takes the same path as a tap on the ring.
                stopRecordFocus();
            }
        });

        //开始录音并评测
        ivRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback on the playback ring first, so playback and the new recording do
                // not run together.
                if (rpbRecordProgress.getPlayCommon().isMediaPlaying()) {
                    rpbRecordProgress.stopAndReset();
                }
                playRecord();
            }
        });

        //播放录音文件
        rpbRecordProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null path shows a toast instead of playing.
                if (TextUtils.isEmpty(recordPath)) {
                    ToastUtils.showShort(context, getString(R.string.msg_please_complete_record));
                    return;
                }
                rpbRecordProgress.playMedia(recordPath, false);
            }
        });

        //停止说话
        rpbComRecordingProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecordFocus();
            }
        });
    }

    private void initData() {
        // Passed to setParamsZL as the evaluation limit and to the ring as its countdown, so the
        // ring finishes together with the evaluation limit: milliseconds, as QTEva2213/2221 pass.
        totalTime = 5000;
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        tvComRecordingContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_90));

        //添加监听生命周期
        getLifecycle().addObserver(rpbRecordProgress);
        // Both rings are registered as lifecycle observers so they follow the fragment's
        // lifecycle.
        getLifecycle().addObserver(rpbComRecordingProgress);

        helper = new OralHelper(context);
    }

    /**
     * 停止录音并进入下一页
     */
    private void stopRecordFocus() {
        // The flag is read before it is overwritten below. For example, if a tap stops recording
        // and the ring then completes, the first call shows the loading animation and advances,
        // while the second finds true and only hides the overlay.
        boolean alreadyStopped = isFocueRecord;
        if (!isFocueRecord) {//防止连续点击下一页事件
            context.isPlayAnimation(true, getString(R.string.sentence_assessment) + "...");
        }
        showRecording(false);

        // Set before the helper is stopped so the start and evaluation callbacks that follow
        // return early. If the helper is not recording, the stop call is skipped but the page
        // still advances unless it already did.
        isFocueRecord = true;
        if (helper != null && helper.isRecording()) {
            //结束语音评测
            helper.stopRecordAndEvaluation(taiCommonCallback -> {
                LogUtil.e("ACTION_UP", "结束语音评测 -- stopRecordAndEvaluation");
            });
        }

        if (!alreadyStopped) {
            // The only advance on the stop path, so each recording session moves the page at most
            // once.
            context.changeGuidNextPage();
        }
    }

    /**
     * 录音并评测 A
     */
    private void playRecord() {
        // The evaluated text is fixed. showRecording also displays it in the overlay.
        wordEng = "A";
        LogUtil.e("智聆评测内容", wordEng);
        // Cleared for the new session so the start and evaluation callbacks below are handled
        // again.
        isFocueRecord = false;
        // The cast is lossless here: 5000 fits in an int.
        TAIOralEvaluationParam taiOralEvaluationParam = helper.setParamsZL(wordEng, (int) totalTime, false);
        helper.startRecordAndEvaluation(taiOralEvaluationParam, taiError -> context.runOnUiThread(() -> {
            // A start callback that arrives after a stop is ignored, so the overlay stays hidden.
            if (isFocueRecord) {
                return;
            }
            if (taiError.code == 0) {
                LogUtil.e("智聆评测", "开始评测中");
                //开始录音
                showRecording(true);
                // The ring counts the same totalTime given to setParamsZL above. Its completion
                // triggers stopRecordFocus.
                rpbComRecordingProgress.setPlayRound(totalTime);
            } else {
                ToastUtils.showShort(context, getString(R.string.msg_testing_again));
                // On a start error the overlay stays hidden and the page does not move, so the
                // learner can tap record again.
                showRecording(false);

            }
        }));

        //录音监听器
        helper.setListener(new TAIOralEvaluationListener() {
            @Override
            public void onEndOfSpeech(boolean b) {
                //停止说话时回调
            }

            @Override
            public void onEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                context.runOnUiThread(() -> {
                    // Only the final segment (bEnd) is handled. Intermediate data is ignored.
                    if (taiOralEvaluationData.bEnd) {
                        // The loading animation is hidden even when the flag is set, because
                        // stopRecordFocus is what showed it.
                        context.isPlayAnimation(false, "");
                        // After a stop by tap or by the ring, the page has already advanced, so
                        // the result is not used to advance again.
                        if (isFocueRecord) {
                            return;
                        }
                        if (taiError.code != 0) {
                            // An evaluation error hides the overlay but leaves the page in place.
                            showRecording(false);
                        } else {
                            if (taiOralEvaluationData.bEnd && taiOralEvaluationRet != null) {
                                if (!isFocueRecord) {
                                    // Set before advancing so a later ring completion or tap finds
                                    // it true and does not advance again.
                                    isFocueRecord = true;
                                    context.changeGuidNextPage();
                                }
                                LogUtil.e("TeacherWordActivity", "语音评测分数" + taiOralEvaluationRet.suggestedScore);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinalEvaluationData(TAIOralEvaluationData taiOralEvaluationData, TAIOralEvaluationRet taiOralEvaluationRet, TAIError taiError) {
                //停止说话后会回调该函数
            }

            @Override
            public void onVolumeChanged(int i) {
                //录音音量变化，此处设置动图
                context.runOnUiThread(() -> {
                    // The views are nulled by unbind in onDestroy, and a queued volume update can
                    // still run after that.
                    if (vlvComRecordingLine1 == null) return;
                    // The SDK volume is scaled by 8 for the line views. For example, a volume of
                    // 10 becomes 80.
                    vlvComRecordingLine1.setVolume(i * 8);
                    vlvComRecordingLine2.setVolume(i * 8);
                });
            }
        });
    }

    //控制录音播放动画
    private void showRecording(boolean isShow) {
        // Returns once the views are unbound, since callbacks can call this after onDestroy.
        if (rlComRecordingBg == null) return;
        if (isShow) {//显示
            rlComRecordingBg.setVisibility(View.VISIBLE);
            tvComRecordingContent.setText(wordEng);
        } else {//隐藏
            rlComRecordingBg.setVisibility(View.GONE);
            // Hiding also stops the countdown ring.
            rpbComRecordingProgress.setPlayRoundStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the views. The flag set next makes any pending SDK callback return
        // before touching them.
        unbinder.unbind();
        isFocueRecord = true;
        // The stop callback does nothing here, because the page is being destroyed and must not
        // advance.
        if (helper != null && helper.isRecording()) {
            helper.stopRecordAndEvaluation(taiCommonCallback -> {
            });
        }
    }
}
