/*
 * Shows a sideways-scrolling menu of five mini-games and opens the activity for whichever game is
 * tapped. Text buttons reach onViewClicked through the ButterKnife binding. Game images and
 * animations get listeners in setListener. Both paths pass a game type from 2 to 6 through
 * clickItem to playGuidIntoGame, which chooses the activity to start. Background music starts in
 * onResume, stops in onStop and is released in onDestroy. The publish flavour from PublishUtilKt
 * decides which title is shown, which music plays and which flag the balloon and flip games
 * receive.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.CatchButterflyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.GameFroggerActivity;
import com.belvitia.lelstudent.activity.onlinelesson.MonkeyTreeActivity;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.BgAudioKt;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayInterface;
import com.belvitia.lelstudent.utils.spark.WindowUtil;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.StrokeTextView;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 游戏中心
 */
public class GamesCenterActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call.
     */
    @BindView(R.id.ivGamesCenterBack)
    ImageView ivGamesCenterBack;
    @BindView(R.id.tvGamesCenterTitle)
    StrokeTextView tvGamesCenterTitle;
    @BindView(R.id.gradeCenter)
    ImageView gradeCenter;
    @BindView(R.id.stvGameBallBtn)
    StrokeTextView stvGameBallBtn;
    @BindView(R.id.ivGameBall)
    ImageView ivGameBall;
    @BindView(R.id.stvGameFlipBtn)
    TextView stvGameFlipBtn;
    @BindView(R.id.tvLepTitle)
    TextView tvLepTitle;
    @BindView(R.id.ivGameFlip)
    ImageView ivGameFlip;
    @BindView(R.id.stvGameFroggerBtn)
    TextView stvGameFroggerBtn;
    @BindView(R.id.frogAni)
    LottieAnimationView frogAni;
    @BindView(R.id.stvGameButterflyBtn)
    TextView stvGameButterflyBtn;
    @BindView(R.id.catchAni)
    LottieAnimationView catchAni;
    @BindView(R.id.stvGameMonkeyBtn)
    TextView stvGameMonkeyBtn;
    @BindView(R.id.monkeyLotAni)
    LottieAnimationView monkeyLotAni;
    @BindView(R.id.tvClickRepeat)
    TextView tvClickRepeat;
    @BindView(R.id.obsvContent)
    ObservableScrollView obsvContent;
    @BindView(R.id.obsvBg)
    HorizontalScrollView obsvBg;

    /**
     * This activity, stored before initView uses it to build the audio helpers and before the
     * click paths use it to build intents.
     */
    private Context context;
    /**
     * Real window width in pixels, read once in initData.
     */
    private int width;
    /**
     * Shared instance from lelCommonRequest.getInstance, used to post game-information requests.
     */
    private lelCommonRequest commonRequest;
    /**
     * Plays the track chosen in onResume. onStop stops it and onDestroy releases it.
     */
    private AudioPlayBackground playBackground;
    /**
     * Second player. Its callbacks are registered in setListener, and it is stopped and released
     * together with the background player.
     */
    private AudioPlayCommon playCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_center);
        ButterKnife.bind(this);
        context = this;
        // Order matters here. Binding must come first because initView starts animations on bound
        // views. initView must run before setListener, because setListener registers callbacks on
        // the playCommon that initView creates.
        initView();
        initData();
        setListener();
        //动态申请权限
        new GetCheckPermission().checkPermission(
                this, true, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvantGardeLT-Demi.ttf");
        //播放背景音乐
        playBackground = new AudioPlayBackground(context);
        playCommon = new AudioPlayCommon(context);
        //获取单例实类
        commonRequest = lelCommonRequest.getInstance();
        // Start the three game animations at once. The same views also act as click targets in
        // setListener.
        monkeyLotAni.playAnimation();
        frogAni.playAnimation();
        catchAni.playAnimation();
    }

    private void initData() {
        //初始化窗口宽高
        width = WindowUtil.getRealWindowWidth(mContext);
        // The LEP flavour shows its own title and hides the grade-centre image. Other flavours
        // only swap the title views and leave gradeCenter as the layout set it.
        if (PublishUtilKt.publishIsLEP()){
            tvLepTitle.setVisibility(View.VISIBLE);
            tvGamesCenterTitle.setVisibility(View.GONE);
            gradeCenter.setVisibility(View.GONE);
        }else{
            tvLepTitle.setVisibility(View.GONE);
            tvGamesCenterTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // Type codes are 2 balloon, 3 flip, 4 frogger, 5 butterfly and 6 monkey. onViewClicked
        // uses the same codes, so an image and its text button open the same game.
        ivGameBall.setOnClickListener(v -> clickItem(2));
        ivGameFlip.setOnClickListener(v -> clickItem(3));
        frogAni.setOnClickListener(v -> clickItem(4));
        catchAni.setOnClickListener(v -> clickItem(5));
        monkeyLotAni.setOnClickListener(v -> clickItem(6));
        //音频指导
        playCommon.setOnAudioPlayInterface(new AudioPlayInterface() {
            // Both guidance-audio callbacks are empty, so a clip preparing or finishing triggers
            // nothing on this screen.
            @Override
            public void setPlayOnPrepared() {

            }

            @Override
            public void setPlayOnCompletion() {

            }
        });
        //背景跟随内容横向滚动
        obsvContent.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Only the horizontal offset is copied. For example, content scrolled to x=300
                // moves the background to x=300 as well, so both layers stay aligned.
                obsvBg.scrollTo(x, 0);
            }
        });
    }

    /**
     * The generated binding calls this for the five text buttons and the back arrow. Each button
     * maps to the same type code as its image in setListener.
     */
    @OnClick({R.id.stvGameBallBtn, R.id.stvGameFlipBtn, R.id.stvGameFroggerBtn, R.id.stvGameButterflyBtn, R.id.stvGameMonkeyBtn, R.id.ivGamesCenterBack})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivGamesCenterBack:
                finish();
                break;
            case R.id.stvGameBallBtn:
                clickItem(2);
                break;
            case R.id.stvGameFlipBtn:
                clickItem(3);
                break;
            case R.id.stvGameFroggerBtn:
                clickItem(4);
                break;
            case R.id.stvGameButterflyBtn:
                clickItem(5);
                break;
            case R.id.stvGameMonkeyBtn:
                clickItem(6);
                break;
            default:
                break;
        }
    }

    /**
     * 点击的item
     *
     * @param gameTyple
     */
    private void clickItem(int gameTyple) {
        // Single entry point for both click paths. It forwards the type unchanged.
        playGuidIntoGame(gameTyple);
    }

    /**
     * 根据游戏类型进入对应的游戏
     *
     * @param gameTyple
     */
    private void playGuidIntoGame(int gameTyple) {
        // Balloon and flip receive the useNewGameRequest flag as an extra. Types 4 to 6 start with
        // no extras, and any other value opens nothing.
        if (gameTyple == 2) {
            //气球
            Intent intent = new Intent(context, GameBallonActivity.class);
            intent.putExtra("useNewGameRequest", useNewGameRequest());
            startActivity(intent);
        } else if (gameTyple == 3) {
            //翻牌
            Intent intent = new Intent(context, GameFlipActivity.class);
            intent.putExtra("useNewGameRequest", useNewGameRequest());
            startActivity(intent);
        } else if (gameTyple == 4) {
            //点点蛙
            startActivity(new Intent(context, GameFroggerActivity.class));
        } else if (gameTyple == 5) {
            //捕蝴蝶
            startActivity(new Intent(context, CatchButterflyActivity.class));
        } else if (gameTyple == 6) {
            //猴子摘树
            startActivity(new Intent(context, MonkeyTreeActivity.class));
        }

    }

    /**
     * desc   : 获取游戏信息
     */
    private void getGameInformation(int gameTyple) {
        // Asks the server for the game template of one type, then opens that game with it.
        // showLoading here is paired with dismissLoading in onRequsetResultUI.
        try {
            showLoading();
            //必传外参封装类
            JSONObject outerParametersToken = StringTUtils.OuterParametersToken(context);
            //需要传的预先封装类
            JSONObject jsonObject = new JSONObject();
            // type carries the same 2 to 6 code. Under the new request, the stored student's
            // levelId is added, and it is skipped without error when no student info exists.
            jsonObject.put("type", gameTyple);
            if (useNewGameRequest()){
                StudentInfo pUserInfo = mApplication.getPUserInfo();
                if (pUserInfo!=null){
                    jsonObject.put("levelId",pUserInfo.getLevelId());
                }
            }
            // The payload is nested under data inside the common outer parameters. The endpoint
            // follows useNewGameRequest: QUERYBYLEVEL for LEP or Finger, GET_PLAYGAMEINFO
            // otherwise.
            outerParametersToken.put("data", jsonObject);
            //发送请求，获取数据
            commonRequest.upLoadData(outerParametersToken.toString(),
                    useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO,
                    "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {

                        @Override
                        public void onRequsetResultUI() {
                            // Closes the loading view opened before the request was sent.
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut entity) throws JSONException {
                            // A null entity ends the flow with no message and no navigation.
                            if (entity == null) {
                                return;
                            } else {
                                Intent intent = null;
                                // Types 4 to 6 clear the template title before the entity is
                                // passed on as the moduleCode extra.
                                if (gameTyple==4){
                                    entity.setQueryTempTitle("");
                                    intent=new Intent(context, GameFroggerActivity.class);
                                }else if (gameTyple==5){
                                    entity.setQueryTempTitle("");
                                    intent=new Intent(context, CatchButterflyActivity.class);
                                }else if (gameTyple==6){
                                    entity.setQueryTempTitle("");
                                    intent=new Intent(context, MonkeyTreeActivity.class);
                                }
                                intent.putExtra("moduleCode", entity);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {
                            // Exceptions show a timeout toast. Error strings from the server go to
                            // requestBackLogShow in onError instead.
                            ToastUtils.showShort(context, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String str) {
                            StringTUtils.requestBackLogShow(context, str);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean useNewGameRequest(){
        // True for the LEP and Finger flavours. It decides the extra passed to balloon and flip,
        // and the endpoint and levelId used in getGameInformation.
        return PublishUtilKt.publishIsLEP()||PublishUtilKt.publishIsFinger();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置播放模式
        if (PublishUtilKt.publishIsLEP()) {
            // LEP picks a random track from its list on every resume, so returning from a game can
            // change the music. Other flavours always replay backgroundcent.mp3.
            playBackground.PlayAudio(ArraysKt.random(BgAudioKt.getLepBgAudios(), Random.Default));
        }else{
            playBackground.PlayAudio("backgroundcent.mp3");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止播放
        playBackground.setMediaPlayStop();
        // Both players stop while a launched game covers this screen, and onResume restarts the
        // background music on return.
        playCommon.setMediaPlayStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除MediaPlayer播放资源
        playBackground.DeleteMediaPlayer();
        // Releases both players for good. Neither audio field may be used after this.
        playCommon.DestroyUtils();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Opens GameResultActivity only when checkAndToLogin returns true. Otherwise nothing starts
     * from here.
     */
    public void skipGameResult(View mView) {
        if (ExtKt.checkAndToLogin(mContext)){
            startActivity(new Intent(context,GameResultActivity.class));
        }
    }
}
