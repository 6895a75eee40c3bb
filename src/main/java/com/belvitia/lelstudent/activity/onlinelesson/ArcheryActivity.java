/*
 * Runs a listening-and-choice archery quiz. Each question plays an audio clip and shows up to
 * three pictures, and the learner taps the picture whose position matches the question's word A, B
 * or C. Questions arrive as a serialized intent extra and are walked by index. setGameArcheryData
 * loads one question, a picture tap picks an aiming animation on the shared bow view, the
 * animation's midpoint fires the hit animation on the chosen target, and that hit's end moves to
 * the next question or the result panel. animState tells the bow listener which phase is running,
 * isCannotClick blocks further taps, and a main-thread handler drives the circular audio progress
 * bar.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.GameArchery;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.util.List;

/*
功能描述：射箭游戏
*/
public class ArcheryActivity extends BaseActivity{
    @BindView(R.id.ivArcheryBack)
    ImageView ivArcheryBack;
    @BindView(R.id.tvArcheryTitle)
    TextView tvArcheryTitle;
    @BindView(R.id.xcpArcheryPro)
    XCRoundProgressBar xcpArcheryPro;
    @BindView(R.id.rlArcheryLisenter)
    RelativeLayout rlArcheryLisenter;
    @BindView(R.id.tvArcheryNumber)
    TextView tvArcheryNumber;
    @BindView(R.id.cmtArcheryTime)
    Chronometer cmtArcheryTime;
    @BindView(R.id.lavArcheryWait)
    LottieAnimationView lavArcheryWait;
    @BindView(R.id.lavArcheryBoonFirst)
    LottieAnimationView lavArcheryBoonFirst;
    @BindView(R.id.lavArcheryBoonSecond)
    LottieAnimationView lavArcheryBoonSecond;
    @BindView(R.id.lavArcheryBoonThird)
    LottieAnimationView lavArcheryBoonThird;
    @BindView(R.id.ivArcheryImgFirst)
    ImageView ivArcheryImgFirst;
    @BindView(R.id.ivArcheryImgSecond)
    ImageView ivArcheryImgSecond;
    @BindView(R.id.ivArcheryImgThird)
    ImageView ivArcheryImgThird;
    @BindView(R.id.tvGameParentWarAnser)
    TextView tvGameOnLResultScore;
    @BindView(R.id.tvGameParentWarPlayAgain)
    TextView tvGameOnLResultPlayAgain;
    @BindView(R.id.tvGameParentWarQuit)
    TextView tvGameOnLResultQuit;
    @BindView(R.id.llGameParentWarResult)
    LinearLayout llGameOnLResult;
    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;
    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.ivGameParentWarAnImg)
    ImageView ivResultImg;//结果页图片
    @BindView(R.id.iv_top_right)
    ImageView iv_top_right;

    /**
     * The activity itself, kept so listeners and helpers can be handed a Context.
     */
    private Context context;
    /**
     * Position of the current question in outList; it runs from 0 up to outList.size(), and
     * reaching size ends the game in nextArchery.
     */
    private int index;
    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    /**
     * Question on screen; its word decides which picture is correct, and its audio is what the
     * replay control plays.
     */
    private TemplateOutList outItem;

    private String urlResultGif;//结果页的gif
    /**
     * True from a start or restart until the opening animation finishes; while set,
     * setGameArcheryData loads pictures but leaves the audio to that animation's end listener.
     */
    private boolean isFirst;//是否是第一次加载

    /**
     * Handler message code for one tick of the audio progress bar.
     */
    private static final int PROGRESS_CIRCLE=0;
    private AudioPlayCommon playCommon;//项目常用类
    private AudioPlayBackground playBackground;//项目常用类

    /**
     * Set when a picture is tapped and cleared only after the question is reloaded or advanced, so
     * taps during the animations are ignored.
     */
    private boolean isCannotClick;//是否禁止点击

    /**
     * Phase of the bow view: 0 waiting, 1 to 3 a correct shot at the first, second or third
     * picture, 4 a miss; always set through changeAnim.
     */
    private int animState=0;

    /**
     * Parsed once in addLottieCache, so a phase change swaps compositions without reading assets
     * again.
     */
    private LottieComposition waitComposition,upComposition,midComposition,downComposition,failComposition;
    /**
     * Hit animation over the last chosen picture; null until the first shot, which makes
     * BoonAnimation do nothing before then.
     */
    private LottieAnimationView lottieBoon;
    /**
     * Picture tapped last, compared by identity with the three picture views.
     */
    private ImageView choiceImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archery);
        // Views must be bound before initView, which starts animations on them.
        ButterKnife.bind(this);
        context=this;
        initView();
        // Listeners are attached even when initView returned early for a missing extra; playCommon
        // already exists because it is created before that check.
        setLitener();
        BgAudioKt.addRandomBgAudio(this);

    }

    private void initView() {
        lavArcheryWait.playAnimation();
        playCommon=new AudioPlayCommon(context);
        playBackground=new AudioPlayBackground(context);
        queryTemplateOut= (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        // Without the "moduleCode" extra no question, title or compositions are loaded.
        if (queryTemplateOut==null)return;
        outList=queryTemplateOut.getList();
        urlResultGif=queryTemplateOut.getBook().getIpUrl();
        // Compositions must be cached before setGameArcheryData, whose changeAnim(0) applies
        // waitComposition.
        addLottieCache();
        if (queryTemplateOut.getBook().isOPW()){
            Glide.with(mContext).load("https://media.example/material/5406470440568832/SB5-girl-FOOT-TAP.gif").asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_top_right);
        }else {
            iv_top_right.setImageResource(R.mipmap.onlin_mengwu);
        }
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())){
            tvArcheryTitle.setText(queryTemplateOut.getQueryTempTitle());
        }
        // An empty question list leaves the game unstarted, with no question and no opening
        // animation.
        if (outList==null||outList.size()==0)return;
        index=0;
        isFirst=true;
        // Shows the first question's pictures and counter; its audio waits because isFirst is set.
        setGameArcheryData();

        // With a guide video and status 2, the opening animation starts only from the dialog's
        // callback, so the timer and audio begin after the guide; otherwise it starts at once.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl())&&queryTemplateOut.getStaus()==2){
            ComDialogPlayGuide playGuide=new ComDialogPlayGuide(context,R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(), (dialog, which) -> lottieGameStarCommon.playAnimation());
            playGuide.show();
        }else {
            lottieGameStarCommon.playAnimation();
        }
    }

    /**
     * Loads synchronously on the main thread during onCreate; the isOPW flag picks between two
     * asset folders that hold the same five roles: wait, up, mid, down and fail.
     */
    private void addLottieCache() {
        if (queryTemplateOut.getBook().isOPW()){
            waitComposition= LottieCompositionFactory.fromAssetSync(mContext,"archery_opw/wait.json").getValue();
            upComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery_opw/up.json").getValue();
            midComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery_opw/mid.json").getValue();
            downComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery_opw/down.json").getValue();
            failComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery_opw/fail.json").getValue();
        } else {
            waitComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery/wait.json").getValue();
            upComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery/firstdata.json").getValue();
            midComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery/seconddata.json").getValue();
            downComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery/threedata.json").getValue();
            failComposition=LottieCompositionFactory.fromAssetSync(mContext,"archery/lose.json").getValue();
        }
    }

    private void setLitener() {
        // Back and quit both release audio and pending progress ticks before closing.
        ivArcheryBack.setOnClickListener(view -> {
            onDestroyUI();
            finish();
        });
        tvGameOnLResultQuit.setOnClickListener(view -> {
            onDestroyUI();
            finish();
        });
        // Restart hides the results, rewinds to question 0 and replays the opening animation,
        // whose end listener restarts the chronometer and the first clip.
        tvGameOnLResultPlayAgain.setOnClickListener(view -> {
            llGameOnLResult.setVisibility(View.GONE);
            index=0;
            isFirst=true;
            setGameArcheryData();
            lottieGameStarCommon.playAnimation();
            llGameStarCommon.setVisibility(View.VISIBLE);
        });
        //重新播放
        rlArcheryLisenter.setOnClickListener(view -> {
            // Pending ticks are dropped first, so only the tick loop started by the new onPrepared
            // updates the bar.
            if (outItem==null)return;
            xcpArcheryPro.setProgress(0);
            if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }
            playCommon.PlayMedia(outItem.getAudioUrl(), false);
        });
        // The prepared callback starts the tick loop; completion resets the bar and stops it.
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                xcpArcheryPro.setProgress(0);
                mHandler.removeMessages(PROGRESS_CIRCLE);
            }

            @Override
            public void setPlayOnPrepared() {
                mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
        // All three pictures share the same guard and differ only in which view becomes choiceImg.
        ivArcheryImgFirst.setOnClickListener(view -> {
            //已经点击，不再响应点击事件
            if (isCannotClick)return;
            choiceImg= ivArcheryImgFirst;
            ClickItemShowAnimation();
        });
        ivArcheryImgSecond.setOnClickListener(view -> {
            //已经点击，不再响应点击事件
            if (isCannotClick)return;
            choiceImg=ivArcheryImgSecond;
            ClickItemShowAnimation();
        });
        ivArcheryImgThird.setOnClickListener(view -> {
            //已经点击，不再响应点击事件
            if (isCannotClick)return;
            choiceImg=ivArcheryImgThird;
            ClickItemShowAnimation();
        });
        //开始过渡图的监听
        lottieGameStarCommon.addAnimatorUpdateListener(valueAnimator -> {
            //动画播放完毕
            if (valueAnimator.getAnimatedFraction()==1){
                // Runs at the opening animation's last frame: it hides the overlay, clears
                // isFirst, plays the current clip and starts the chronometer from zero.
                llGameStarCommon.setVisibility(View.GONE);
                lottieGameStarCommon.cancelAnimation();
                isFirst=false;
                if (outItem==null)return;
                playCommon.PlayMedia(outItem.getAudioUrl(),false);
                cmtArcheryTime.setBase(SystemClock.elapsedRealtime());
                cmtArcheryTime.start();
            }
        });
        //拉动瞄准第一个图
        lavArcheryBoonFirst.addAnimatorUpdateListener(valueAnimator -> {
            // Each hit animation ends by moving to the next question, and nextArchery also unlocks
            // taps.
            if (valueAnimator.getAnimatedFraction()==1){
                LogUtil.e("ArcheryActivity_TAG","开始时间3:"+System.currentTimeMillis());
                //动画播放完毕
                nextArchery();
            }
        });
        //拉动瞄准第二个图
        lavArcheryBoonSecond.addAnimatorUpdateListener(valueAnimator -> {
            //动画播放完毕
            if (valueAnimator.getAnimatedFraction()==1){
                nextArchery();
            }
        });
        //拉动瞄准第三个图
        lavArcheryBoonThird.addAnimatorUpdateListener(valueAnimator -> {
            //动画播放完毕
            if (valueAnimator.getAnimatedFraction()==1){
                nextArchery();
            }
        });
        //射箭动画监听
        lavArcheryWait.addAnimatorUpdateListener(valueAnimator -> {
            // In phases 1 to 3 the hit starts at the first frame at or past the shot's middle,
            // while the chosen picture is still shown; the hit then hides it. Phase 4 waits for the miss
            // animation to end, then reloads the same question, since index is not advanced, and
            // unlocks taps.
            switch (animState){
                case 0:
                    break;
                case 1:
                case 2:
                case 3:
                    if (valueAnimator.isRunning()&&valueAnimator.getAnimatedFraction()>=0.5f&&choiceImg.getVisibility()==View.VISIBLE){
                        CompareIsTrue();
                    }
                    break;
                case 4:
                    if (valueAnimator.getAnimatedFraction()==1){
                        setGameArcheryData();
                        isCannotClick=false;
                    }
                    break;
            }
        });
    }

    /**
     * 点击图片后的动画
     */
    private void ClickItemShowAnimation() {
        // Taps are locked before anything else, so nothing more is accepted while the shot plays.
        isCannotClick=true;
        // The correct picture is fixed by position: A is the first, B the second, C the third. Any
        // other word, or a picture in another position, counts as a miss. outItem and its word are
        // expected to be non-null here.
        if (outItem.getWord().equals("A")&&choiceImg==ivArcheryImgFirst){//选择正确
            changeAnim(1);
        }else if (outItem.getWord().equals("B")&&choiceImg==ivArcheryImgSecond){//选择正确
            changeAnim(2);
        }else if (outItem.getWord().equals("C")&&choiceImg==ivArcheryImgThird){//选择正确
            changeAnim(3);
        }else {//选择错误
            changeAnim(4);
        }
    }

    /**
     * The phase is recorded before the composition is swapped, so the bow listener reads the new
     * state from the new animation's first frame.
     */
    private void changeAnim(int state) {
        animState=state;
        switch (state){
            case 0:
                lavArcheryWait.setComposition(waitComposition);
                break;
            case 1:
                lavArcheryWait.setComposition(upComposition);
                break;
            case 2:
                lavArcheryWait.setComposition(midComposition);
                break;
            case 3:
                lavArcheryWait.setComposition(downComposition);
                break;
            case 4:
                lavArcheryWait.setComposition(failComposition);
                break;
        }
        lavArcheryWait.playAnimation();
    }

    /**
     * 比较结果是否正确
     */
    private void CompareIsTrue(){

        // Maps the tapped picture to the hit animation over the same slot; if choiceImg matches
        // none, the previous lottieBoon stays.
        if (choiceImg==ivArcheryImgFirst){
            lottieBoon=lavArcheryBoonFirst;
        }else if (choiceImg==ivArcheryImgSecond){
            lottieBoon=lavArcheryBoonSecond;
        }else if (choiceImg==ivArcheryImgThird){
            lottieBoon=lavArcheryBoonThird;
        }
        BoonAnimation(true);
    }

    /**
     * 获取下一道题
     */
    private void nextArchery() {
        // With 3 questions, index goes 0, 1, 2, and the third hit makes it 3, which ends the game.
        index++;
        if (index<outList.size()){
            setGameArcheryData();
        }else {
            // End of game: the bow returns to waiting, elapsed time goes into the result text, the
            // panel is shown, completion is reported when status is 2, and then the result gif or
            // a bundled fallback picture loads and the completion sound plays.
            changeAnim(0);
            StringTUtils.setGameResult(cmtArcheryTime,tvGameOnLResultScore);
            llGameOnLResult.setVisibility(View.VISIBLE);
            //是否完成课件,完成后上报
            if (queryTemplateOut.getStaus()==2)StringTUtils.ReportReadInformation(queryTemplateOut, context);
            if (TextUtils.isEmpty(urlResultGif)){
                Glide.with(this).load(R.mipmap.sdshou).into(ivResultImg);
            }else {
                Glide.with(this).load(urlResultGif).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivResultImg);
            }
            playBackground.PlayAudio("gamecomplete.mp3",true);
        }
        // Taps are unlocked in both branches.
        isCannotClick=false;
    }

    /**
     *配置当前题目的图片和音频
     */
    private void setGameArcheryData() {
        // Restores the picture hidden by the previous hit and resets the bow before loading, while
        // choiceImg still points at last question's chosen slot.
        BoonAnimation(false);
        changeAnim(0);
        // get throws if index is outside the list; callers keep it below size.
        outItem=outList.get(index);

        if (outItem==null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        List<GameArchery>list= outItem.getApiLessonArcheryChildOuts();
        if (list==null||list.size()==0) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        // Children map to picture views by order: child 0 to the first, 1 to the second, and every
        // later child to the third, so with four children the fourth replaces the third.
        for (int i = 0; i < list.size(); i++) {
            ImageView iv;
            if (i==0) iv= ivArcheryImgFirst;
            else if (i==1)iv= ivArcheryImgSecond;
            else iv= ivArcheryImgThird;
            Glide.with(context.getApplicationContext()).load(list.get(i).getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
        }
        // The counter is one-based: index 0 of 5 questions shows "1/5".
        tvArcheryNumber.setText((index + 1) + "/" + outList.size());
        // For the first question, the opening animation's end starts the audio and chronometer
        // instead.
        if (isFirst)return;
        xcpArcheryPro.setProgress(0);
        if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
            mHandler.removeMessages(PROGRESS_CIRCLE);
        }
        playCommon.PlayMedia(outItem.getAudioUrl(), false);
    }

    /**
     * Bound to the main looper, so ticks update the progress bar on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PROGRESS_CIRCLE://击打进度
                    // The loop ends once playback stops, because no further tick is posted.
                    if (!playCommon.isMediaPlaying()) return;
                    // Percentage of the clip played, such as 1500 of 3000 giving 50, redrawn every
                    // 100 ms.
                    int value=(int)playCommon.getMediaCurrentTime()*100/playCommon.getMediaDurationTime();
                    xcpArcheryPro.setProgress(value);
                    // 递归调用
                    mHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
                    break;
            }
        }
    };

    /**
     * 过渡动画
     *
     * @param state 是否播放射中动画
     */
    private void BoonAnimation(boolean state) {
        if (lottieBoon==null)return;
        // true hides the chosen picture under the hit animation; false resets the bow and shows
        // the picture again.
        if (state){
            choiceImg.setVisibility(View.GONE);
            lottieBoon.playAnimation();
        }else {
            changeAnim(0);
            choiceImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Audio and ticks are released after the default back handling.
        onDestroyUI();
    }


    private void onDestroyUI(){
        playCommon.DestroyUtils();
        playBackground.DeleteMediaPlayer();
        // Messages are cleared only when a progress tick is queued.
        if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Audio is released through onDestroyUI on back, quit and the back arrow, and again here.
        onDestroyUI();
        super.onDestroy();
    }
}
