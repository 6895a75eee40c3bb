/*
 * Runs a word-spelling drag game: each word's letters are scattered at random positions, and a
 * dimmed copy of the word is shown along the bottom. The player drags the car over the scattered
 * letters in spelling order. initView loads the word list from the intent and starts the intro
 * animation, optionally after a guide video. setGameRacingData then builds one round. When drawing
 * starts, a one-shot pre-draw listener records the car's start point and each letter's rectangle.
 * onTouch moves and rotates the car, and IsCompareWordTrue either checks for hits or advances to
 * the next word or the result panel. Audio playback drives the round progress ring through
 * mHandler.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.RacingMBTv;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 单词赛车
 */
public class GameRacingActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Container for the scattered, draggable-target letters; cleared and refilled every round.
     */
    @BindView(R.id.rlGameRacinWord)
    RelativeLayout rlGameRacinWord;
    @BindView(R.id.ivGameRacinCar)
    ImageView ivGameRacinCar;
    /**
     * Row of dimmed letters spelling the current word, lit one by one as they are matched.
     */
    @BindView(R.id.llGameRacinWordQureShow)
    LinearLayout llGameRacinWordQureShow;
    @BindView(R.id.ivGameRacingBack)
    ImageView ivGameRacingBack;
    @BindView(R.id.tvGameRacingTitle)
    TextView tvGameRacingTitle;
    @BindView(R.id.tvGameRacingNumber)
    TextView tvGameRacingNumber;
    @BindView(R.id.cmtGameRacingTime)
    Chronometer cmtGameRacingTime;
    @BindView(com.belvitia.lelstudent.R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;
    @BindView(com.belvitia.lelstudent.R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.tvGameOnLResultScore)
    TextView tvGameOnLResultScore;
    @BindView(R.id.tvGameOnLResultPlayAgain)
    TextView tvGameOnLResultPlayAgain;
    @BindView(R.id.tvGameOnLResultQuit)
    TextView tvGameOnLResultQuit;
    @BindView(R.id.llGameOnLResult)
    LinearLayout llGameOnLResult;
    @BindView(com.belvitia.lelstudent.R.id.xcpGameRacingPro)
    XCRoundProgressBar xcpGameRacingPro;
    /**
     * Tapping this area replays the current word's audio.
     */
    @BindView(R.id.rlGameRacingLisenter)
    RelativeLayout rlGameRacingLisenter;

    /**
     * Alias for this activity, used when constructing views, dialogs and players.
     */
    private Context context;
    /**
     * Touch point inside the car at ACTION_DOWN, kept so the finger stays on the same spot of the
     * car while dragging.
     */
    private float firstClickX, firstClickY;
    /**
     * Offset from raw screen coordinates to the car parent's coordinates, fixed at ACTION_DOWN.
     */
    private float tempX, tempY;
    /**
     * Screen size in pixels, used to bound the random letter positions.
     */
    private int width, height;
    private QueryTemplateOut queryTemplateOut;
    private List<TemplateOutList> outList;
    private TemplateOutList outItem;
    /**
     * Position of the current word in outList.
     */
    private int index;
    private List<RacingMBTv> tvBottomTvList; //列表装入底部的TextView
    private List<RacingMBTv> tvMoveTvList; //列表装入随机的TextView
    /**
     * Position in tvBottomTvList of the next letter the car must reach; equals the list size once
     * the word is spelled.
     */
    private int wordIndex;//匹配到第几个单词的index
    /**
     * Position of the car within its parent before any drag, used to put it back at the start of each round.
     */
    private int[] carLocation;
    private boolean isFirstInto;
    /**
     * Car size, filled in the pre-draw pass so the hit test can use the car's centre.
     */
    private int w, h; // 车子的宽高
    /**
     * Starts false, so a drag only moves the car after an ACTION_UP has set it; cleared again when
     * a word is finished.
     */
    private boolean isCanMove; //是否可以移动
    /**
     * Raw touch point of the previous event, used to get the direction of motion.
     */
    private float ex, ey; // 记录上一次的位置
    /**
     * Last matched letter and match time, used to ignore a repeated hit on the same letter within
     * 100 ms.
     */
    private String lastWord;
    private long lastTime;
    /**
     * While true, the word audio waits for the intro animation to end instead of playing as soon
     * as the round is built.
     */
    private boolean isFirstIntoPlay;
    private AudioPlayCommon playCommon;
    private AudioPlayBackground playClick;
    /**
     * Message id for the progress-ring poll.
     */
    private static final int PROGRESS_CIRCLE = 0;

    /**
     * Polls playback every 100 ms and sets the ring to the percentage played, e.g. 1500 of 3000
     * gives 50. The loop stops by itself as soon as the player reports it is not playing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_CIRCLE) {
                //检测是否，正在播放
                if (!playCommon.isMediaPlaying())
                    return;
                int mediaMax = playCommon.getMediaCurrentTime() * 100 / playCommon.getMediaDurationTime();
                xcpGameRacingPro.setProgress(mediaMax);
                mHandler.sendEmptyMessageDelayed(PROGRESS_CIRCLE, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_racing);
        ButterKnife.bind(this);
        context = this;

        // The listeners are attached after initView, so the intro animation can already be running
        // when its update listener is added.
        initView();
        setListener();
        BgAudioKt.addRandomBgAudio(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        playCommon = new AudioPlayCommon(context);
        playClick = new AudioPlayBackground(context);
        //获取屏幕的宽度
        width = getResources().getDisplayMetrics().widthPixels;
        //获取屏幕的高度
        height = getResources().getDisplayMetrics().heightPixels;
        // With no template, or with an empty word list, the method returns before the lists are
        // created and no round starts.
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (queryTemplateOut == null) return;
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())) {
            tvGameRacingTitle.setText(queryTemplateOut.getQueryTempTitle());
        }
        if (outList == null || outList.size() == 0) return;
        tvBottomTvList = new ArrayList<>();
        tvMoveTvList = new ArrayList<>();
        carLocation = new int[2];
        isFirstInto = true;
        isFirstIntoPlay = true;
        index = 0;
        // A guide video is shown only when a URL exists and the status is 2; the game starts from
        // the dialog's callback, whatever the dialog result.
        if (!TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl()) && queryTemplateOut.getStaus() == 2) {
            ComDialogPlayGuide playGuide = new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen
                    , queryTemplateOut.getGuideVideoUrl(), (dialog, isConfirm) -> {
                lottieGameStarCommon.playAnimation();
                setGameRacingData();
            });
            playGuide.show();
        } else {
            lottieGameStarCommon.playAnimation();
            setGameRacingData();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Back and quit both release the audio players and the poll before closing.
        ivGameRacingBack.setOnClickListener(v -> {
            //销毁语音播放
            onDestroyUI();
            finish();
        });
        tvGameOnLResultQuit.setOnClickListener(v -> {
            //销毁语音播放
            onDestroyUI();
            finish();
        });
        // Replay restarts from the first word and plays the intro again, so the first word's audio
        // again waits for the animation to end.
        tvGameOnLResultPlayAgain.setOnClickListener(v -> {
            llGameOnLResult.setVisibility(View.GONE);
            index = 0;
            isFirstIntoPlay = true;
            setGameRacingData();
            lottieGameStarCommon.playAnimation();
            llGameStarCommon.setVisibility(View.VISIBLE);
        });
        rlGameRacingLisenter.setOnClickListener(view -> {
            if (outItem != null)
                playCommon.PlayMedia(outItem.getAudioUrl(), false);
        });
        // When the intro reaches its end, this hides the overlay, restarts the chronometer from
        // zero and plays the first word's audio once.
        lottieGameStarCommon.addAnimatorUpdateListener(animationUpdate -> {
            float value = (float) animationUpdate.getAnimatedFraction();
            if (value == 1) {
                llGameStarCommon.setVisibility(View.GONE);
                if (lottieGameStarCommon.isAnimating())
                    lottieGameStarCommon.cancelAnimation();
                cmtGameRacingTime.setBase(SystemClock.elapsedRealtime());
                cmtGameRacingTime.start();
                if (outItem == null) return;
                if (isFirstIntoPlay) {
                    isFirstIntoPlay = false;
                    playCommon.PlayMedia(outItem.getAudioUrl(), false);
                }

            }
        });
        // Each newly prepared clip resets the ring and restarts the poll, so only one poll loop is
        // ever queued; completion stops it and empties the ring.
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            @Override
            public void setPlayOnCompletion() {
                mHandler.removeMessages(PROGRESS_CIRCLE);
                xcpGameRacingPro.setProgress(0);
            }

            @Override
            public void setPlayOnPrepared() {
                if (mHandler.hasMessages(PROGRESS_CIRCLE)) {
                    xcpGameRacingPro.setProgress(0);
                    mHandler.removeMessages(PROGRESS_CIRCLE);
                }
                mHandler.sendEmptyMessage(PROGRESS_CIRCLE);
            }
        });
        ivGameRacinCar.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstClickX = event.getX();
                firstClickY = event.getY();
                ex = event.getRawX();
                ey = event.getRawY();
                // Example: car at x=100, touched 20 px inside it at raw x=350, gives tempX=230. A
                // later raw x of 400 then gives ax=400-20-230=150, so the car moves by the same 50
                // px as the finger.
                tempX = event.getRawX() - event.getX() - v.getX();
                tempY = event.getRawY() - event.getY() - v.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isCanMove || tvBottomTvList == null)
                    return true;
                // 当前触点坐标
                float sx = event.getRawX();
                float sy = event.getRawY();
                // 车子的新位置
                float ax = event.getRawX() - firstClickX - tempX;
                float ay = event.getRawY() - firstClickY - tempY;
                v.setX(ax);
                v.setY(ay);
                // 移动方向的角度
                double siz = Math.atan2(sx - ex, sy - ey);
                double radian = (siz * 180) / Math.PI;
                v.setRotation(180 - (float) radian);
                // The hit test runs on every move, so finishing a word takes effect on the move
                // after the last letter is matched.
                IsCompareWordTrue(ax, ay, v);
                ex = sx;
                ey = sy;
                break;
            case MotionEvent.ACTION_UP:
                isCanMove = true;
                break;
        }
        return true;
    }

    /**
     * 判断单词是否连接正确,正确得分
     */
    private void IsCompareWordTrue(float ax, float ay, View v) {
        //进入判断界面
        if (wordIndex < tvBottomTvList.size()) {
            //获取第几个单词
            String TBo = tvBottomTvList.get(wordIndex).getWord();
            //循环判断随机出现的字母，进行矩阵运算，判断车子的中心是否在其中
            for (int i = 0; i < tvMoveTvList.size(); i++) {
                //随机TextView的右下角坐标
                float leftX = tvMoveTvList.get(i).getLocalMid()[0];
                float leftY = tvMoveTvList.get(i).getLocalMid()[1];
                //随机TextView的左上角坐标
                float endX = tvMoveTvList.get(i).getLocal()[0];
                float endY = tvMoveTvList.get(i).getLocal()[1];
                // 随机TextView左上角x坐标 <= 车子的中心位置 <= 随机TextView右下角x坐标
                if (endX <= ax + w / 2 && ax + w / 2 <= leftX) {
                    //随机TextView左上角y坐标 <= 车子的中心位置y坐标 < 随机TextView右下角y坐标
                    if (leftY > ay + h / 2 && ay + h / 2 >= endY) {
                        //判断动画字母是否已经移除了
                        if (tvMoveTvList.get(i).getTvMB().getVisibility() == View.VISIBLE) {
                            //判断是否相等
                            if (TBo.equals(tvMoveTvList.get(i).getWord())) {
                                //这里是为了防止用户连续快速点击一个随机字母的相应
                                if (System.currentTimeMillis() - lastTime <= 100 && lastWord.equals(TBo)) {
                                    return;
                                }
                                //记录上次点击的时间和字母
                                lastTime = System.currentTimeMillis();
                                lastWord = TBo;
                                //将满足条件的底部的TextView设为不透明
                                tvBottomTvList.get(wordIndex).getTvMB().setAlpha(1.0f);
                                //将满足条件的动画TextView移除掉
                                tvMoveTvList.get(i).getTvMB().setVisibility(View.GONE);
                                wordIndex++;
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // The word is complete: the car is put back at its starting point and upright, and it
            // stays still until the finger is lifted.
            if (index >= outList.size()) return;
            index++;
            isCanMove = false;
            ivGameRacinCar.setX(carLocation[0]);
            ivGameRacinCar.setY(carLocation[1]);
            ivGameRacinCar.setRotation(0);
            if (index < outList.size()) {
                setGameRacingData();
            } else {
                //得分
                StringTUtils.setGameResult(cmtGameRacingTime, tvGameOnLResultScore);
                llGameOnLResult.setVisibility(View.VISIBLE);
                if (queryTemplateOut.getStaus() == 2)
                    StringTUtils.ReportReadInformation(queryTemplateOut, context);
                playClick.PlayAudio("gamecomplete.mp3", true);
            }
        }
    }

    /**
     * 设置游戏数据
     */
    private void setGameRacingData() {
        outItem = outList.get(index);
        if (outItem == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        if (TextUtils.isEmpty(outItem.getWord())) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        wordIndex = 0;
        String number = index + 1 + "/" + outList.size();
        tvGameRacingNumber.setText(number);
        if (tvBottomTvList.size() != 0)
            tvBottomTvList.clear();
        if (tvMoveTvList.size() != 0)
            tvMoveTvList.clear();
        rlGameRacinWord.removeAllViews();
        llGameRacinWordQureShow.removeAllViews();
        List<Character> charList = new ArrayList<>();
        List<int[]> locationList = new ArrayList<>();
        // Positions are chosen on a 10 px grid. Example: with randomX=360, x = (0..35 + 12) * 10
        // gives 120..470 px; y = (0..randomY/10-1 + 5) * 10 starts at 50 px. nextInt needs the
        // screen to exceed 240 dp by at least 10 px wide and 100 dp by at least 10 px high.
        int randomX = width - AppUtils.dpToPx(context, 240);
        int randomY = height - AppUtils.dpToPx(context, 100);
        // 使用Random类生成随机位置
        Random random = new Random();
        for (int i = 0; i < outItem.getWord().length(); i++) {
            char c = outItem.getWord().charAt(i);
            int[] location = new int[2];
            // 计算临时变量
            int num = randomX / 10;
            int x = random.nextInt(num) + 12;
            int y = random.nextInt(randomY / 10) + 5;
            // An x within 3 grid steps (30 px) of an earlier one is redrawn once per conflict, and
            // the new value is not checked against entries already passed, so overlap is reduced
            // but not excluded.
            for (int[] loc : locationList) {
                // 判断x是否与已经生成的位置的x差距太小
                if (Math.abs(loc[0] - x) < 3) {
                    x = random.nextInt(num) + 12;
                }
            }
            location[0] = x * 10;
            location[1] = y * 10;
            locationList.add(location);
            charList.add(c);
            CreatBottomTextViewInfo(c);
        }
        CreatMoveTextViewInfo(charList, locationList);
        //实现观察者监听
        //获取当前的视图树
        ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();
        // Coordinates can only be read once layout has run, so they are captured just before
        // drawing. Returning false skips that one frame, and the listener removes itself so it
        // runs once per round.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //在绘制之前调用的方法
                isFirstInto = false;
                carLocation[0] = (int) ivGameRacinCar.getX();
                carLocation[1] = (int) ivGameRacinCar.getY();
                w = ivGameRacinCar.getWidth();
                h = ivGameRacinCar.getHeight();
                GetAllViewLocationCoordinate();
                //执行后移除
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        // On later rounds the word audio plays right away, because no intro animation is pending.
        if (!isFirstIntoPlay)
            playCommon.PlayMedia(outItem.getAudioUrl(), false);
    }

    /**
     * 得到底部Textview左上角坐标   动画随机Textview右下角坐标
     */
    private void GetAllViewLocationCoordinate() {
        for (int i = 0; i < tvBottomTvList.size(); i++) {
            int[] location = new int[2];
            tvBottomTvList.get(i).getTvMB().getLocationInWindow(location);
            tvBottomTvList.get(i).setLocal(location);
        }
        //获取随机出现动画的Textview的右下角坐标
        for (int i = 0; i < tvMoveTvList.size(); i++) {
            int[] local = tvMoveTvList.get(i).getLocal();
            int[] ints = {local[0] + tvMoveTvList.get(i).getTvMB().getWidth(), local[1] + tvMoveTvList.get(i).getTvMB().getHeight()};
            tvMoveTvList.get(i).setLocalMid(ints);
        }
    }

    /**
     * 创建可以移动的动画TextView
     */
    private void CreatMoveTextViewInfo(List<Character> charList, List<int[]> locationList) {
        //打乱顺序
        Collections.shuffle(charList);
        for (int i = 0; i < charList.size(); i++) {
            TextView tView = new TextView(context);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The margins within the container make up the stored top-left corner used as the
            // rectangle origin in the hit test.
            mParams.setMargins(locationList.get(i)[0], locationList.get(i)[1], 0, 0);
            tView.setTextColor(Color.parseColor("#ffffff"));
            tView.setPadding(15, 0, 15, 0);
            tView.setTextSize(52);
            tView.setAlpha(1.0f);
            tView.setIncludeFontPadding(false);
            tView.setText(String.valueOf(charList.get(i)));
            tView.setLayoutParams(mParams);
            rlGameRacinWord.addView(tView);
            //分别装入字母，TextView和他的坐标位置
            RacingMBTv rTV = new RacingMBTv();
            rTV.setTvMB(tView);
            rTV.setWord(String.valueOf(charList.get(i)));
            rTV.setLocal(locationList.get(i));
            tvMoveTvList.add(rTV);
        }
    }

    /**
     * 创建底部的TextView
     */
    private void CreatBottomTextViewInfo(char c) {
        TextView mTv = new TextView(context);
        //宽高自适应内容
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTv.setTextColor(Color.parseColor("#ffffff"));
        mTv.setTextSize(60);
        mTv.setPadding((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10));
        mTv.setAlpha(0.2f);
        mTv.setIncludeFontPadding(false);
        mTv.setLayoutParams(mParams);
        mTv.setText(String.valueOf(c));
        //添加到父布局
        llGameRacinWordQureShow.addView(mTv);
        RacingMBTv rTV = new RacingMBTv();
        rTV.setWord(String.valueOf(c));
        rTV.setTvMB(mTv);
        //将创建的Textview装入到list集合中
        tvBottomTvList.add(rTV);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyUI();
    }

    /**
     * Releases both audio players and any queued poll; the back and quit buttons call it before
     * finish(), and onDestroy for the system back key.
     */
    private void onDestroyUI() {
        //销毁语音播放
        playCommon.DestroyUtils();
        playClick.DeleteMediaPlayer();
        if (mHandler.hasMessages(PROGRESS_CIRCLE))
            mHandler.removeMessages(PROGRESS_CIRCLE);
    }
}
