/*
 * Shows the screen that follows warm-up and counts down before moving on. Pressing the button, or
 * arriving with isSkipInto set, hides the first panel, shows the countdown panel, starts a
 * spinning animation and posts the first MyHandler message. Each message runs myHandlerGet, which
 * lowers timeIndex and reposts itself one second later until timeIndex is 1. It then opens
 * ContrallLessonActivity when the type is 3, or PartPageActivity otherwise, and finishes. When
 * publishIsLEP is true, an extra background is shown with a Lottie animation and a bobbing image,
 * and onDestroy stops all messages and animations.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.utils.PublishUtilKt;

import java.lang.ref.WeakReference;

/**
 * 热身结束开始部分测试或者正课开始上课
 */
public class WarmupOverActivity extends BaseActivity {
    @BindView(R.id.ivWarmOverBack)ImageView ivWarmOverBack;
    @BindView(R.id.tvSetWarmOvertips) TextView tvSetWarmOvertips;
    @BindView(R.id.tvWarmOverBtn) TextView tvWarmOverBtn;
    @BindView(R.id.rlWarmOverFirstbg) RelativeLayout rlWarmOverFirstbg;
    @BindView(R.id.tvWarmOverAnimation)TextView tvWarmOverAnimation;
    @BindView(R.id.tvWarmOverOrder) TextView tvWarmOverOrder;
    @BindView(R.id.tvWarmOverStartTip) TextView tvWarmOverStartTip;
    @BindView(R.id.llWarmOverSecBg) RelativeLayout llWarmOverSecBg;
    @BindView(R.id.lavLepExamBg) LottieAnimationView lavLepExamBg;
    @BindView(R.id.ivLepExamAniImg)ImageView ivLepExamAniImg;
    @BindView(R.id.rlWarmOverBg)RelativeLayout rlWarmOverBg;
    private WarmupOverActivity context;
    private MyHandler handler;
    private ObjectAnimator animator;
    /**
     * Countdown start value: 4 becomes 3 on the first tick at once, 2 after one second, 1 after
     * two, and the next screen opens after three.
     */
    private int timeIndex = 4;
    /**
     * Read from the parttest_type extra, or 0 if it is absent; it is forwarded unchanged to
     * whichever screen opens next.
     */
    private int typeTest;//3为开始上课
    /**
     * Endless bobbing animation for the LEP image, kept so onDestroy can cancel it.
     */
    private ObjectAnimator animators;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warmup_over);
        ButterKnife.bind(this);
        // Kept as the activity handed to MyHandler and used as the Intent context.
        context = this;
        initData();
    }


    private void initData(){
        typeTest = getIntent().getIntExtra("parttest_type", 0);
        // With isSkipInto set, the countdown starts at once without waiting for the button.
        if(getIntent().getBooleanExtra("isSkipInto", false)){
             setNext();
        }
        /**柑橘乐考部分需求*/
        if(PublishUtilKt.publishIsLEP()){
            rlWarmOverBg.setVisibility(View.VISIBLE);
            tvWarmOverStartTip.setTextColor(Color.parseColor("#fba324"));
            lavLepExamBg.playAnimation();
            // Moves the image 30 px down and back up over 2 s, and -1 repeats it without end.
            animators = ObjectAnimator.ofFloat(ivLepExamAniImg,"translationY",0f,30f,0f);
            animators.setDuration(2000);
            animators.setRepeatCount(-1);
            animators.start();
        }
    }

    @OnClick({R.id.ivWarmOverBack,R.id.tvWarmOverBtn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ivWarmOverBack:
                finish();
                break;
            case R.id.tvWarmOverBtn:
                setNext();
                break;
        }
    }

    /**
     * 下一步执行设置
     */
    private void setNext(){
        // The handler is created on first use and reused after that.
        if(handler==null){
            handler = new MyHandler(context);
        }
        rlWarmOverFirstbg.setVisibility(View.GONE);
        llWarmOverSecBg.setVisibility(View.VISIBLE);
        // The animation must start before the first message, because myHandlerGet returns without
        // acting while animator is null.
        roundAnmimation();
        // The first tick is not delayed, so the display changes to 3 right away.
        handler.sendEmptyMessage(0);
    }

    /**
     * handler时间执行判断
     */
    private void myHandlerGet(){
        // If a tick arrives before roundAnmimation has run, nothing is reposted and the countdown
        // stops here.
        if(animator==null){
            return;
        }
        if(timeIndex==1){
            animator.cancel();
            Intent intent;
            if(typeTest==3){
                intent= new Intent(context, ContrallLessonActivity.class);
            }else{
                intent= new Intent(context, PartPageActivity.class);
            }
            intent.putExtra("parttest_type", typeTest);
            startActivity(intent);
            // Finishing removes this screen, so going back does not return to the countdown.
            finish();
        }else{
            // Decrements before displaying, so a start of 4 shows 3, 2 and 1.
            --timeIndex;
            tvWarmOverOrder.setText(timeIndex+"");
            handler.sendEmptyMessageDelayed(0,1000L);
        }
    }

    /**
     * 热身动画设置
     */
    public void roundAnmimation() {
        // One full turn per second with linear speed, restarting each time, so the rotation looks
        // continuous.
        animator = ObjectAnimator.ofFloat(tvWarmOverAnimation, "rotation",0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    /**
     * Static and holding only a weak reference, so delayed messages do not keep a destroyed
     * activity alive; a message whose activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WarmupOverActivity> reference;

        public MyHandler(WarmupOverActivity cameraActivity) {
            reference = new WeakReference<>(cameraActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if ((reference != null && reference.get() != null)) {
                WarmupOverActivity activity = reference.get();
                if(msg.what==0){
                    activity.myHandlerGet();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Removing every pending message stops the countdown, so no next screen is opened
            // after this one is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        // The rotation and the LEP animation repeat without end, so they are stopped here.
        if(animator!=null&&animator.isRunning()){
            animator.cancel();
        }
        if(animators!=null){
            animators.cancel();
        }
        if(lavLepExamBg!=null){
            lavLepExamBg.cancelAnimation();
        }
    }
}
