/*
 * Runs a two-sided speaking game over the template items passed in the intent: for each item the
 * left side reads the word first, then the right side, and each recording is scored by the TAI
 * oral evaluation SDK. A tap on a side's record button starts recording through ClickRecord and
 * playRecord. Meanwhile a main-thread Handler fills a ring for up to about 10 s and then stops the
 * recording, and the evaluation listener passes the final result to setStarShow. setStarShow shows
 * stars, adds the clip to the dialog list, adds to that side's total and posts NEXT_TIME, whose
 * recordConpelter either hands the turn across or moves index to the next item. Per-side state
 * fields (0, 1, 2) decide which button responds, and after the last item the side with the higher
 * total is shown.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.ParentWarDiaAdapter;
import com.belvitia.lelstudent.entity.online.ParentWarDialog;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.utils.onlinelesson.CreatNewMediaUtils;
import com.belvitia.lelstudent.view.VerticalProgressBar;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;
import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationParam;
import com.tencent.taisdk.TAIOralEvaluationRet;
import com.tencent.taisdk.TAIRecorderParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 在线课程 爸爸之战页面
 */
public class ParentWarActivity extends BaseActivity {
    @BindView( R.id.ivParentWarJinLeftbg )
    ImageView ivParentWarJinLeftbg;
    @BindView( R.id.ivParentWarJinRightbg )
    ImageView ivParentWarJinRightbg;
    @BindView( R.id.vpbParentWarLeft )
    VerticalProgressBar vpbParentWarLeft;//左侧进度
    /**
     * Gets the same progress as vpbParentWarLeft; setProgressBarTyple hides it while left is the
     * active side and shows it while left is inactive, so only visibility differs between the
     * pair.
     */
    @BindView( R.id.vpbParentWarLeftGray )
    VerticalProgressBar vpbParentWarLeftGray;

    @BindView( R.id.vpbParentWarRight )
    VerticalProgressBar vpbParentWarRight;
    @BindView( R.id.vpbParentWarRightGray )
    VerticalProgressBar vpbParentWarRightGray;
    @BindView( R.id.tvParentWarScore )
    TextView tvParentWarScore;//分数

    @BindView( R.id.rvParentWarDialog )
    RecyclerView rvParentWarDialog;//对话列表

    @BindView( R.id.llGameStarCommon )
    LinearLayout llGameStarCommon;//开场动画
    @BindView( R.id.lottieGameStarCommon )
    LottieAnimationView lottieGameStarCommon;

    @BindView( R.id.rlParentWarResult )
    RelativeLayout rlParentWarResult;//结果说明
    /**
     * Shows 1, 2 or 3 stars depending on the score band chosen in setStarShow.
     */
    @BindView( R.id.rbParentWarAnser )
    RatingBar rbParentWarAnser;
    /**
     * Set to a try-again, good-job or great image by the same score band as the stars.
     */
    @BindView( R.id.ivParentWarExtOrTry )
    ImageView ivParentWarExtOrTry;

    @BindView( R.id.rlParentWarLeftRec )
    RelativeLayout rlParentWarLeftRec;//左测录音
    @BindView( R.id.ivParentWarLeftRecImg )
    ImageView ivParentWarLeftRecImg;
    @BindView( R.id.xcpParentWarLeftRecPro )
    XCRoundProgressBar xcpParentWarLeftRecPro;//左侧进度条

    @BindView( R.id.rlParentWarRightRec )
    RelativeLayout rlParentWarRightRec;//右侧录音
    @BindView( R.id.ivParentWarRightRecImg )
    ImageView ivParentWarRightRecImg;
    @BindView( R.id.xcpParentWarRightRecPro )
    XCRoundProgressBar xcpParentWarRightRecPro;//右侧进度条

    @BindView( R.id.llGameParentWarResult )
    LinearLayout llGameParentWarResult;//结果
    @BindView( R.id.ivGameParentWarAnImg )
    ImageView ivGameParentWarAnImg;
    @BindView( R.id.tvGameParentWarAnser )
    TextView tvGameParentWarAnser;
    @BindView( R.id.tvGameParentWarQuit )
    TextView tvGameParentWarQuit;//退出
    @BindView( R.id.tvGameParentWarPlayAgain )
    TextView tvGameParentWarPlayAgain;//再玩一次

    @BindView( R.id.rlParentWarJinLeft )
    RelativeLayout rlParentWarJinLeft;
    @BindView( R.id.ivParentWarWordImg )
    ImageView ivParentWarWordImg;
    @BindView( R.id.tvParentWarWord )
    TextView tvParentWarWord;//单词

    @BindView( R.id.rlParentWarJinRight )
    RelativeLayout rlParentWarJinRight;

    @BindView( R.id.ivParentWarBack )
    ImageView ivParentWarBack;//返回
    @BindView( R.id.tvParentWarTitle )
    TextView tvParentWarTitle;//标题
    @BindView( R.id.tvParentWarClick )
    TextView tvParentWarClick;//继续（点击屏幕）

    /**
     * Made visible once a recording is stopped by hand or by the timer, and hidden again when the
     * final evaluation result arrives.
     */
    @BindView( R.id.llRecordingLoading )
    RelativeLayout llRecordingLoading;//语音评测中。。。


    private QueryTemplateOut queryTemplateOut;
    private List< TemplateOutList > outList;
    private TemplateOutList outItem;
    /**
     * Position in outList of the item being read; advanced only when both sides reach state 2.
     */
    private int index;
    private List< ParentWarDialog > dialogList;
    private ParentWarDiaAdapter adapter;
    /**
     * Position of the dialog item last started for playback, so its play flag can be cleared when
     * another item is tapped or playback completes.
     */
    private int clickPos;
    private AudioPlayBackground playBackground;
    private AudioPlayCommon playCommon;

    private Context context;

    private String recordPath;

    private TAIOralEvaluation oral;
    /**
     * True from the start of recording until the final result arrives or the start fails; the
     * evaluation callbacks ignore data while it is false.
     */
    private boolean isRecord;
    /**
     * Side of the current recording; read later by the SDK callbacks, setStarShow and
     * recordConpelter, so it must not change while a recording is in progress.
     */
    private boolean isLeft;

    private CreatNewMediaUtils mediaUtils;
    private int score;
    private int leftRecordScore;
    private int rightRecordScore;
    private int leftRecordTyple;//左侧的说话状态 0未处理 1作废 2完成
    private int rightRecordTyple;//右侧的说话状态
    /**
     * Ring of the side that was tapped; set before recording starts because both the timer and
     * StopRecodeing drive whichever ring it points to.
     */
    private XCRoundProgressBar xpbCommon;
    /**
     * Elapsed recording time in milliseconds, stepped by 100 on each timer tick.
     */
    private int recordIndex = 0;//语音最大时间为10s
    private static final int START_RECORD_TIME = 0;
    private static final int NEXT_TIME = 1;


    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_parent_war );
        ButterKnife.bind( this );
        // initData runs before setListener, so playCommon already exists when setListener checks
        // it and attaches the completion callback.
        context = this;
        initData();
        setListener();
        BgAudioKt.addRandomBgAudio( this );
    }

    private void initData() {
        //从上一级页面传入的数据
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra( "moduleCode" );
        // Without the extra, nothing is set up, though setListener still runs afterwards.
        if ( queryTemplateOut == null ) {
            return;
        }
        outList = queryTemplateOut.getList();
        if ( !TextUtils.isEmpty( queryTemplateOut.getQueryTempTitle() ) )
            tvParentWarTitle.setText( queryTemplateOut.getQueryTempTitle() );
        if ( queryTemplateOut.getStaus() == 2 ) StringTUtils.ReportReadInformation( queryTemplateOut, context );//新对话模式 - 课程点击链接上报
        if ( outList == null || outList.size() == 0 ) return;
        dialogList = new ArrayList<>();
        mediaUtils = new CreatNewMediaUtils();
        playBackground = new AudioPlayBackground( context );//播放背景音乐
        playCommon = new AudioPlayCommon( context );//播放对话
        index = 0;
        setAdapter();
        // Loads the first item and gives the turn to the left side.
        setParentWarData();
        lottieGameStarCommon.playAnimation();
        recordPath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/game_record/";
        // Clears recordings from earlier sessions. Clip names are built from the word plus
        // "left"/"right", so a clip from an earlier session with the same word would otherwise sit
        // at the same path.
        StringTUtils.deleteDirectory( recordPath );
    }

    private void setListener() {
        ivParentWarBack.setOnClickListener( v -> finish() );
        rlParentWarLeftRec.setOnClickListener( v -> {//点击左侧录音
            // Taps count only while this side is in state 0; the other side is held at 1 during a
            // recording, so its taps are ignored until recordConpelter reopens it.
            if ( leftRecordTyple != 0 ) return;
            xpbCommon = xcpParentWarLeftRecPro;
            // A second tap on the same side while recording ends the recording early through the
            // same path the timer uses.
            if ( isRecord ) {//录音中 再次点击 停止录音
                StopRecodeing();
                return;
            } else {//记录当前点击位置
                isLeft = true;
                ClickRecord();
            }
        } );
        rlParentWarRightRec.setOnClickListener( v -> {
            if ( rightRecordTyple != 0 ) return;
            xpbCommon = xcpParentWarRightRecPro;
            if ( isRecord ) {//录音中 再次点击 停止录音
                StopRecodeing();
            } else {//记录当前点击位置
                isLeft = false;
                ClickRecord();
            }
        } );
        // Setting any listener makes the overlay clickable, so while it is shown it absorbs taps
        // instead of passing them to views beneath.
        tvParentWarClick.setOnClickListener( v -> {
        } );//防误触

        //开场动画消失
        lottieGameStarCommon.addAnimatorUpdateListener( animator -> {//lottie动画是否播放停止
            // The fraction reaches 1 only on the last frame, so the intro layer is hidden exactly
            // when the animation finishes.
            if ( animator.getAnimatedFraction() == 1 ) llGameStarCommon.setVisibility( View.GONE );
        } );
        //退出
        tvGameParentWarQuit.setOnClickListener( v -> finish() );
        //再玩一次
        tvGameParentWarPlayAgain.setOnClickListener( v -> {
            llGameParentWarResult.setVisibility( View.GONE );
            llGameStarCommon.setVisibility( View.VISIBLE );
            lottieGameStarCommon.playAnimation();
            // setParentWarData also resets both turn states and isRecord, so only scores, bars and
            // the dialog list are reset here by hand.
            index = 0;
            leftRecordScore = 0;
            rightRecordScore = 0;
            vpbParentWarLeft.setProgress( 0 );
            vpbParentWarLeftGray.setProgress( 0 );
            vpbParentWarRight.setProgress( 0 );
            vpbParentWarRightGray.setProgress( 0 );
            setParentWarData();
            dialogList.clear();
            clickPos = 0;
            setAdapter();
        } );
        // Attached only if initData got far enough to create playCommon.
        if ( playCommon != null ) playCommon.setOnAudioPlayInterface( new AudioPlayInterface() {
            @Override public void setPlayOnPrepared() {
            }

            @Override public void setPlayOnCompletion() {
                if ( adapter == null ) return;
                // Clears the play flag of the item that was playing so the adapter redraws it as
                // stopped.
                if ( clickPos < dialogList.size() && dialogList.get( clickPos ).isPlay() ) {//播放结束
                    dialogList.get( clickPos ).setPlay( false );
                    adapter.setData( clickPos, dialogList.get( clickPos ) );
                }
            }
        } );
    }

    //开始对话流程
    private void setParentWarData() {
        // Assumes index is within outList; callers check index < outList.size() before coming
        // here.
        outItem = outList.get( index );
        if ( outItem == null ) {
            ToastUtils.showShort( context, getString( R.string.msg_data_error ) );
            return;
        }
        leftRecordTyple = 0;
        // Starting a round with left 0 and right 1 means only the left button responds, so the
        // left side always reads first.
        rightRecordTyple = 1;//左侧开始说话 所以右侧设一次说话作废状态
        isRecord = false;
        if ( outItem.getWord() != null ) {//单词或句子
            tvParentWarWord.setText( outItem.getWord() );
        }
        //设置图片
        Glide.with( context ).load( outItem.getImgUrl() ).placeholder( R.mipmap.zhanweitu ).error( R.mipmap.zhanweitu ).diskCacheStrategy( DiskCacheStrategy.ALL ).into( ivParentWarWordImg );
        //设置背景
        ivParentWarJinRightbg.setImageResource( R.mipmap.parentwar_pingziright_huise );
        ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_lvying_huise );
        setProgressBarTyple( vpbParentWarRightGray, false );
        ivParentWarJinLeftbg.setImageResource( R.mipmap.parentwar_pingzileft );
        ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_luying );
        setProgressBarTyple( vpbParentWarLeftGray, true );
    }

    private void ClickRecord() {
        // Highlights the tapped side and greys the other before recording begins.
        setClickBackgroundUi( isLeft );//设置当前点击背景
        if ( isLeft ) {
            // Blocks the other side for the length of this recording; a side already in state 2 is
            // left unchanged.
            if ( rightRecordTyple == 0 ) rightRecordTyple = 1;//右侧还没说话 右侧设为说话作废状态
        } else {
            if ( leftRecordTyple == 0 ) leftRecordTyple = 1;//左侧还没说话 左侧设为说话作废状态
        }
        playRecord( isLeft );
    }

    private void playRecord( boolean left ) {
        String leftright = left ? "left" : "right";
        isRecord = true;
        //启动语音评测
        if ( oral == null )
            oral = new TAIOralEvaluation();
        // setParamsZL also sets the recorder parameters on oral, so oral must exist before this
        // call.
        TAIOralEvaluationParam mParam = setParamsZL( outItem.getWord() );
        oral.startRecordAndEvaluation( mParam, error -> {
            // On a failed start the side's state is still 0, so the user can tap again.
            if ( error.code != 0 ) {
                ToastUtils.showShort( context, getString( R.string.read_deil_vertical_test_renew ) );
                isRecord = false;
                return;
            }
            runOnUiThread( () -> {
                if ( isLeft ) {
                    ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_luyingzhong );
                } else {
                    ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_luyingzhong );
                }
                // Removes any pending tick before restarting from zero, so two timer loops never
                // run at the same time.
                playHandler.removeMessages( START_RECORD_TIME );
                recordIndex = 0;
                playHandler.sendEmptyMessage( START_RECORD_TIME );
            } );
        } );

        //设置返回评测结果回调
        oral.setListener( new TAIOralEvaluationListener() {
            @Override public void onEvaluationData( TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error ) {
                // Each audio fragment is written under the same file name as the one setStarShow
                // later stores in the dialog item; this happens even after isRecord has gone
                // false.
                mediaUtils.writeRecordToSD( data.audio, recordPath, outItem.getWord() + leftright + "_ise.mp3", true, false );//返回语音并保存播放
                if ( !isRecord ) return;
                runOnUiThread( () -> {
                    LogUtil.e( "CatchButterfly_TAG", "语音评测中" + Arrays.toString( data.audio ) + "--" + data.bEnd + "--" + error.code + "--requestId:" + error.requestId );
                    // Intermediate fragments return here; only the final fragment, with bEnd set,
                    // carries the result that is acted on.
                    if ( !data.bEnd ) return;
                    //评测返回结果
                    isRecord = false;
                    llRecordingLoading.setVisibility( View.GONE );
                    // On an error or an empty result the button icon goes back to idle and no
                    // NEXT_TIME is posted, so the turn stays with this side for a retry.
                    if ( error.code != 0 ) {
                        if ( isLeft ) {
                            ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_luying );
                        } else {
                            ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_luying );
                        }
                        ToastUtils.showShort( context, getString( R.string.msg_error_testing_failure ) );
                    } else {
                        if ( result != null ) {
                            setStarShow( result, leftright );
                            LogUtil.e( "CatchButterfly_TAG", "语音评测分数" + result.suggestedScore );
                        } else {
                            if ( isLeft ) {
                                ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_luying );
                            } else {
                                ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_luying );
                            }
                            ToastUtils.showShort( context, getString( R.string.msg_error_testing_result_empty ) );
                        }
                    }
                } );
            }

            @Override public void onVolumeChanged( int volume ) {//返回音量
            }

            @Override public void onEndOfSpeech( boolean fromError ) {//在检测到语音输入结束后返回
                LogUtil.e( "CatchButterfly_TAG", "---onEndOfSpeech" );
            }

            @Override public void onFinalEvaluationData( TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error ) {
            }
        } );
    }

    //设置录音相关参数
    private TAIOralEvaluationParam setParamsZL( String refText ) {
        TAIOralEvaluationParam mParam = new TAIOralEvaluationParam();
        mParam.context = context;
        mParam.sessionId = UUID.randomUUID().toString();
        mParam.appId = "YOUR_APP_ID";
        mParam.soeAppId = "default";
        mParam.secretId = "YOUR_SECRET_ID";
        mParam.secretKey = "YOUR_SECRET_KEY";
        mParam.workMode = 0;
        mParam.evalMode = 0;
        mParam.storageMode = 1;
        mParam.fileType = 3;//音频后缀 mp3
        mParam.serverType = 0;
        mParam.textMode = 0;
        // Parses to 1.0, the lowest difficulty within the 1.0–5.0 range given below.
        mParam.scoreCoeff = Double.parseDouble( "1.0" );//评测内容难度系数 1.0-5.0 默认1.0
        mParam.refText = refText;//英文参考文本
        // workMode is set to 0 just above, so this first branch is taken: a 10 s timeout and 5
        // retries.
        if ( mParam.workMode == 0 ) {
            mParam.timeout = 10;//当Timeout为0时不启用超时功能，否则单位为s
            mParam.retryTimes = 5;//当RetryTimes为0时不启用重试功能，建议使用5（表示重试5次）
        } else {
            mParam.timeout = 12;//当Timeout为0时不启用超时功能，否则单位为s
            mParam.retryTimes = 0;//当RetryTimes为0时不启用重试功能，建议使用5（表示重试5次）
        }
        TAIRecorderParam recorderParam = new TAIRecorderParam();
        recorderParam.fragSize = 1024;
        recorderParam.fragEnable = true;//是否启用分片发送模式
        // With voice activity detection on, the SDK may end recording itself before the 10 s ring
        // finishes.
        recorderParam.vadEnable = true;//自动检测语音结束录音并停止
        recorderParam.vadInterval = 12;
        oral.setRecorderParam( recorderParam );//设置分片以及回调参数
        return mParam;
    }

    //设置评测结果展示
    private void setStarShow( TAIOralEvaluationRet result, String leftright ) {
        // The cast truncates, so a suggested score of 80.9 becomes 80 and falls in the two-star
        // band.
        score = (int) result.suggestedScore;
        tvParentWarScore.setText( score + "" );
        // Bands: below 60 gives one star, 60 to 80 inclusive gives two, above 80 gives three; for
        // example 75 gives two stars and the good-job sound.
        if ( score < 60 ) {
            rbParentWarAnser.setStar( 1 );
            ivParentWarExtOrTry.setImageResource( R.mipmap.tryagainpic );
            playCommon.PlayMedia( "gameflipfail.mp3", true );
        } else if ( score >= 60 && score <= 80 ) {
            rbParentWarAnser.setStar( 2 );
            ivParentWarExtOrTry.setImageResource( R.mipmap.goodjob );
            playCommon.PlayMedia( "fanHappyGood.mp3", true );
        } else if ( score > 80 ) {
            rbParentWarAnser.setStar( 3 );
            ivParentWarExtOrTry.setImageResource( R.mipmap.greatpic );
            playCommon.PlayMedia( "gameflipsuccess.mp3", true );
        }
        rlParentWarResult.setVisibility( View.VISIBLE );
        tvParentWarClick.setVisibility( View.VISIBLE );
        //录音对话框数据保存
        ParentWarDialog pwd = new ParentWarDialog();
        pwd.setWord( outItem.getWord() );//英语字
        pwd.setRecordPath( recordPath + outItem.getWord() + leftright + "_ise.mp3" );//录音地址
        if ( isLeft ) {
            leftRecordScore = leftRecordScore + score;
            // The running total is divided by the total number of items, so the bar shows average
            // progress over the whole game; with 3 items and scores 90 then 60, the bar reads 150
            // / 3 = 50 after two items.
            vpbParentWarLeft.setProgress( leftRecordScore / outList.size() );//进度
            vpbParentWarLeftGray.setProgress( leftRecordScore / outList.size() );
            pwd.setLeft( true );
        } else {
            rightRecordScore = rightRecordScore + score;
            vpbParentWarRight.setProgress( rightRecordScore / outList.size() );
            vpbParentWarRightGray.setProgress( rightRecordScore / outList.size() );
            pwd.setLeft( false );
        }
        dialogList.add( pwd );
        setAdapter();
        // The 1.8 s delay keeps the result panel visible before recordConpelter hides it and moves
        // the turn on.
        playHandler.sendEmptyMessageDelayed( NEXT_TIME, 1800 );
    }

    //对话框列表
    private void setAdapter() {
        if ( adapter == null ) {
            adapter = new ParentWarDiaAdapter( R.layout.parentwar_item, dialogList, context );
            rvParentWarDialog.setLayoutManager( new LinearLayoutManager( context ) );
            rvParentWarDialog.setAdapter( adapter );
        } else {
            // Both branches leave the adapter backed by dialogList, which is why the play-again
            // handler can clear the list and then call this.
            adapter.setNewData( dialogList );
        }
        // Keeps the newest recording in view.
        if ( dialogList.size() != 0 )
            rvParentWarDialog.scrollToPosition( dialogList.size() - 1 );

        // The listener is set again on every call; each tap stops the flag of the previously
        // played item, then plays the tapped clip from its stored path.
        adapter.setOnItemClickListener( ( baseAdapter, view, position ) -> {//item点击播放
            if ( dialogList.get( clickPos ).isPlay() ) {
                dialogList.get( clickPos ).setPlay( false );
                baseAdapter.setData( clickPos, dialogList.get( clickPos ) );
            }
            playCommon.PlayMedia( dialogList.get( position ).getRecordPath(), false );
            dialogList.get( position ).setPlay( true );
            baseAdapter.setData( position, dialogList.get( position ) );
            clickPos = position;
        } );
    }

    //动画移动底部面板
    private void setBottomAnimation( RelativeLayout relativeLayout, int Animarg ) {
        // The animation goes from 0 out to Animarg and back to 0, so the panel shakes aside and
        // returns to its place within 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat( relativeLayout, "translationX", 0, Animarg, 0 );
        animator.setDuration( 800 );
        animator.start();
    }

    private void setClickBackgroundUi( boolean isLeft ) {
        if ( isLeft ) {
            ivParentWarJinRightbg.setImageResource( R.mipmap.parentwar_pingziright_huise );
            ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_lvying_huise );
            // Passing false shows the grey bar on the inactive side; passing true hides it on the
            // active side.
            setProgressBarTyple( vpbParentWarRightGray, false );
            ivParentWarJinLeftbg.setImageResource( R.mipmap.parentwar_pingzileft );
            ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_luying );
            setProgressBarTyple( vpbParentWarLeftGray, true );
        } else {
            ivParentWarJinRightbg.setImageResource( R.mipmap.parentwar_pingziright );
            ivParentWarRightRecImg.setImageResource( R.mipmap.parentwar_luying );
            setProgressBarTyple( vpbParentWarRightGray, true );
            ivParentWarJinLeftbg.setImageResource( R.mipmap.parentwar_pingzileft_huise );
            ivParentWarLeftRecImg.setImageResource( R.mipmap.parentwar_lvying_huise );
            setProgressBarTyple( vpbParentWarLeftGray, false );
        }
    }

    //手动停止评测处理流程
    private void StopRecodeing() {
        if ( oral != null ) {
            // Does nothing when the SDK is not recording, for example after voice detection has
            // already ended it; the timer loop has stopped posting by then.
            if ( oral.isRecording() ) {
                //停止录制结束评测
                oral.stopRecordAndEvaluation( error -> {
                    playHandler.removeMessages( START_RECORD_TIME );
                    recordIndex = 0;
                    // Resets the ring of the side that was recording and shows the evaluating
                    // overlay until the final result arrives.
                    xpbCommon.setProgress( 0 );
                    llRecordingLoading.setVisibility( View.VISIBLE );
                    LogUtil.e( "CatchButterfly_TAG", "手动或时间到结束语音评测" );
                } );
            }
        }
    }

    //设置vpb背景
    private void setProgressBarTyple( VerticalProgressBar verticalProgressBar, boolean isGone ) {
        if ( isGone ) {
            // Visibility is changed only when it differs, so repeated calls with the same flag do
            // nothing.
            if ( verticalProgressBar.getVisibility() == View.VISIBLE )
                verticalProgressBar.setVisibility( View.GONE );
        } else {
            if ( verticalProgressBar.getVisibility() == View.GONE )
                verticalProgressBar.setVisibility( View.VISIBLE );
        }
    }

    private void recordConpelter() {//一轮讨论结束
        //关闭显示
        tvParentWarClick.setVisibility( View.GONE );
        rlParentWarResult.setVisibility( View.GONE );
        // The side that just read becomes 2; if the other side was only blocked (1), it reopens to
        // 0 and takes the highlight.
        if ( isLeft ) {
            leftRecordTyple = 2;//左侧对话完成
            if ( rightRecordTyple == 1 ) {//右侧对话作废
                rightRecordTyple = 0;
                setClickBackgroundUi( false );//右侧开始说话
            }
        } else {
            rightRecordTyple = 2;
            if ( leftRecordTyple == 1 ) {//左侧对话作废
                leftRecordTyple = 0;
                setClickBackgroundUi( true );//左侧开始说话
            }
        }
        setBottomAnimation( rlParentWarJinLeft, -(int) getResources().getDimension( R.dimen.dp_114 ) );
        setBottomAnimation( rlParentWarJinRight, (int) getResources().getDimension( R.dimen.dp_114 ) );
        //左右完成对话流程创建 左右皆是一轮对话完成
        if ( leftRecordTyple == 2 && rightRecordTyple == 2 ) {
            index++;
            if ( index < outList.size() ) {
                setParentWarData();
            } else {
                // Only a strictly higher left total shows the left result, so a tie shows the
                // right side's total and image.
                if ( leftRecordScore > rightRecordScore ) {
                    tvGameParentWarAnser.setText( leftRecordScore + getString( R.string.time_minute ) );
                    ivGameParentWarAnImg.setImageResource( R.mipmap.parentwar_resultleft );
                } else {
                    tvGameParentWarAnser.setText( rightRecordScore + getString( R.string.time_minute ) );
                    ivGameParentWarAnImg.setImageResource( R.mipmap.parentwar_resultright );
                }
                llGameParentWarResult.setVisibility( View.VISIBLE );
                playBackground.PlayAudio( "gamecomplete.mp3", true );
            }
        }
    }


    /**
     * Bound to the main looper, so both the ring updates and recordConpelter run on the UI thread.
     */
    private Handler playHandler = new Handler( Looper.getMainLooper() ) {//语音评测中进度条
        @Override public void handleMessage( Message msg ) {
            switch ( msg.what ) {
                case START_RECORD_TIME://开始录音
                    // Ticks come every 100 ms. At recordIndex 10000 the ring shows 100 and the
                    // counter becomes 10100, so the next tick, about 10.1 s in, stops the
                    // recording instead of posting again.
                    if ( recordIndex > 10000 ) {//录音进度条结束 语音评测自动调用
                        StopRecodeing();
                    } else {
                        if ( xpbCommon == null ) return;
                        // Turns elapsed milliseconds into a percentage; for example 2500 ms gives
                        // 2500 * 100 / 10000 = 25.
                        int ms = recordIndex * 100 / 10000;
                        xpbCommon.setProgress( ms );
                        recordIndex += 100;
                        playHandler.sendEmptyMessageDelayed( START_RECORD_TIME, 100 );
                    }
                    break;

                case NEXT_TIME://下一轮对话
                    recordConpelter();
                    break;
            }
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        if ( playBackground != null ) playBackground.DeleteMediaPlayer();
        // Drops the pending timer ticks and any pending NEXT_TIME, so recordConpelter cannot run
        // after the activity is destroyed.
        playHandler.removeCallbacksAndMessages( null );
        if ( mediaUtils != null ) mediaUtils.destoryTask();
    }
}
