/*
 * Base of the word games of the games centre (balloon 2, flip 3, frogger 4): fetches the game's
 * rounds (QUERYBYLEVEL with the level for LEP/Finger, else GET_PLAYGAMEINFO), runs the intro
 * animation, and at the end uploads the play time and shows the player's records, the school (or
 * region) top list and the screenshot share card. The view fields are public so that each game's
 * own ViewBinding can fill them.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.game.GameBallCompInfo;
import com.belvitia.lelstudent.entity.game.ShowSchoolInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.game.GameCommon;
import com.belvitia.lelstudent.utils.game.GameLottie;
import com.belvitia.lelstudent.utils.game.ImgTransUtil;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses call initRank after binding and then getGameInformation, which hands the rounds to
 * onGameData. startIntro runs before each play, and uploadTime at the end fills the records and
 * the ranking.
 */
public abstract class GameRankActivity extends BaseActivity {

    public ImageView ivShowGameClose;
    public TextView tvCommonCurrentRanking, tvCommonCurrentRankingNmb, tvCommonGameRegionPlayBtn, tvCommonGameRegionShowBtn,
            tvGameRegionAllRightName, tvGameCurrentRecord, tvGameBestRecord, tvGameCommonShowWC;
    public RelativeLayout rlCommonCompleteGameBg, rlCommonShowWechartBg;
    public RecyclerView rvCommonCurrentRanking;
    public LinearLayout llGameStarCommon, llCommonShowshareFriend, llCommonShowshareAll, llCommonShowshareFb, llCommonShowSaveAll;
    public LottieAnimationView lottieGameStarCommon;

    /**
     * commonRequest, common and playBackground stay null until initRank runs; onDestroy checks
     * playBackground for null.
     */
    protected lelCommonRequest commonRequest;
    protected GameCommon common;
    protected AudioPlayBackground playBackground;
    /**
     * Last screenshot taken by shareShot; the three share choices send it.
     */
    private Bitmap shot;
    /**
     * Cached school info, loaded in uploadTime; when it is null, the top-list title names the
     * region and the share card uses the default footer.
     */
    private CorporationInfo corporationInfo;
    /**
     * Student name from the last record, drawn on the share card and on the subclasses' panels.
     */
    protected String playName;

    /** Game type of the game, upload and ranking requests. */
    protected abstract int gameType();

    /** The card the school footer is drawn into under the screenshot. */
    protected abstract LinearLayout shareCard();

    /** Rounds arrived; isPlayAgain when asked for by the panel's play-again button. */
    protected abstract void onGameData(QueryTemplateOut data, boolean isPlayAgain);

    /** Wires the end panel; call after the views are bound. */
    protected void initRank() {
        commonRequest = lelCommonRequest.getInstance();
        common = new GameCommon(this, commonRequest);
        playBackground = new AudioPlayBackground(this);
        // That share option is always hidden.
        llCommonShowshareFb.setVisibility(View.GONE);
        ivShowGameClose.setOnClickListener(v -> finish());
        // Play-again fetches the rounds again with isPlayAgain true.
        tvCommonGameRegionPlayBtn.setOnClickListener(v -> getGameInformation(true));
        tvCommonGameRegionShowBtn.setOnClickListener(v -> shareShot());
        tvGameCommonShowWC.setOnClickListener(v -> rlCommonShowWechartBg.setVisibility(View.GONE));
        // The three choices differ only in the first argument (1, 2 or 3) given to
        // showInformationToWechart.
        llCommonShowshareFriend.setOnClickListener(v -> common.showInformationToWechart(1, shareCard(), shot, rlCommonShowWechartBg));
        llCommonShowshareAll.setOnClickListener(v -> common.showInformationToWechart(2, shareCard(), shot, rlCommonShowWechartBg));
        llCommonShowSaveAll.setOnClickListener(v -> common.showInformationToWechart(3, shareCard(), shot, rlCommonShowWechartBg));
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /** Shows the intro animation over the board, then starts. */
    protected void startIntro(Runnable start) {
        // Hides the end panel of any earlier play before the intro.
        rlCommonCompleteGameBg.setVisibility(View.GONE);
        llGameStarCommon.setVisibility(View.VISIBLE);
        // start runs only when the intro animation ends.
        GameLottie.playThen(lottieGameStarCommon, () -> {
            llGameStarCommon.setVisibility(View.GONE);
            start.run();
        });
    }

    /** Extra "useNewGameRequest" (LEP/Finger): ask by the student's level. */
    protected boolean useNewGameRequest() {
        // False when the extra is missing.
        return getIntent().getBooleanExtra("useNewGameRequest", false);
    }

    protected void getGameInformation(boolean isPlayAgain) {
        try {
            JSONObject body = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            // data holds the game type, plus levelId only for level requests with a logged-in
            // student.
            data.put("type", gameType());
            StudentInfo userInfo = mApplication.getPUserInfo();
            if (useNewGameRequest() && userInfo != null) data.put("levelId", userInfo.getLevelId());
            body.put("data", data);
            showLoading();
            // Level requests go to QUERYBYLEVEL and all others to GET_PLAYGAMEINFO, with
            // "templateOut" as the third argument.
            commonRequest.upLoadData(body.toString(), useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO,
                    "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut out) {
                            // Missing or empty rounds show an error toast, and onGameData is not
                            // called, so the game does not start.
                            if (out == null || out.getList() == null || out.getList().isEmpty()) {
                                ToastUtils.showShort(GameRankActivity.this, getString(R.string.msg_get_game_data_error));
                                return;
                            }
                            // The end panel is hidden before the rounds are handed over, so
                            // play-again returns to the board.
                            rlCommonCompleteGameBg.setVisibility(View.GONE);
                            onGameData(out, isPlayAgain);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            ToastUtils.showShort(GameRankActivity.this, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String error) {
                            StringTUtils.requestBackLogShow(GameRankActivity.this, error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Uploads the play time (seconds), then shows the records and the top list. */
    protected void uploadTime(int seconds) {
        // The completion sound plays before the upload, whatever its result.
        playBackground.PlayAudio("gamecomplete.mp3", true);
        // School info is read from the "StudentUser" preferences, and an empty guid is sent when
        // none is cached.
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", getSharedPreferences("StudentUser", 0));
        String guid = corporationInfo != null && corporationInfo.getCorporationGuid() != null ? corporationInfo.getCorporationGuid() : "";
        common.UploadInformation(String.valueOf(gameType()), getRlLottieLoading(), getLottieLoading(), guid, seconds,
                new GameCommon.UploadInfoCallBack() {
                    @Override
                    public void UploadResult(GameBallCompInfo info) {
                        // A null result shows nothing and leaves the panel hidden.
                        if (info == null) return;
                        // The ranking is asked for with the same type and guid as the upload.
                        common.getGameRank(String.valueOf(gameType()), guid, tvCommonCurrentRankingNmb, rvCommonCurrentRanking);
                        showRecords(info);
                        rlCommonCompleteGameBg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void UploadErrorResult(String error) {
                        // The dialog either sends the same seconds again through uploadTime or
                        // closes the game.
                        CommomDialogText dialog = new CommomDialogText(GameRankActivity.this, R.style.dialog, error, (d, confirm) -> {
                            d.dismiss();
                            if (confirm) uploadTime(seconds);
                            else finish();
                        });
                        dialog.setPositiveButton(getString(R.string.recommit));
                        dialog.show();
                    }
                });
    }

    protected void showRecords(GameBallCompInfo info) {
        // The region title is used when no school info was cached at upload.
        tvCommonCurrentRanking.setText(corporationInfo == null ? "TOP 5 in Region:" : "TOP 5 in School:");
        // The name is kept only when non-empty; otherwise an earlier name stays.
        if (info.getThisRecord() != null && !TextUtils.isEmpty(info.getThisRecord().getStudentName())) {
            playName = info.getThisRecord().getStudentName();
            tvGameRegionAllRightName.setText(playName);
        }
        // Each record's use time is formatted by TimeToData; a missing record leaves its text as
        // it was.
        if (info.getThisRecord() != null) tvGameCurrentRecord.setText(StringTUtils.TimeToData(info.getThisRecord().getUseTime()));
        if (info.getBestRecord() != null) tvGameBestRecord.setText(StringTUtils.TimeToData(info.getBestRecord().getUseTime()));
    }

    /** Screenshot of the panel (without its two buttons), then the school card and the share choices. */
    private void shareShot() {
        // The buttons are made INVISIBLE, not GONE, so the layout does not shift in the
        // screenshot; they are shown again right after it.
        tvCommonGameRegionShowBtn.setVisibility(View.INVISIBLE);
        tvCommonGameRegionPlayBtn.setVisibility(View.INVISIBLE);
        shot = ImgTransUtil.getViewBitmap(getWindow().getDecorView());
        tvCommonGameRegionShowBtn.setVisibility(View.VISIBLE);
        tvCommonGameRegionPlayBtn.setVisibility(View.VISIBLE);
        // Without a school guid, the footer is built from CreatSchoolInfomation's result, with no
        // request.
        if (corporationInfo == null || TextUtils.isEmpty(corporationInfo.getCorporationGuid())) {
            common.CreatSchoolInformation(this, common.CreatSchoolInfomation(), playName, shareCard(), rlCommonShowWechartBg);
            return;
        }
        common.getCorporationInformationSchool(getRlLottieLoading(), getLottieLoading(), corporationInfo.getCorporationGuid(),
                new GameCommon.GetSchoolInfoCallBack() {
                    @Override
                    public void schoolInfoResult(ShowSchoolInfo schoolInfo) {
                        // A null school answer shows a share error toast and builds no card.
                        if (schoolInfo == null) {
                            ToastUtils.showShort(GameRankActivity.this, getString(R.string.msg_error_share));
                            return;
                        }
                        common.CreatSchoolInformation(GameRankActivity.this, schoolInfo, playName, shareCard(), rlCommonShowWechartBg);
                    }

                    @Override
                    public void schoolInfoErrorResult(String error) {
                        StringTUtils.requestBackLogShow(GameRankActivity.this, error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the background player, which is null when initRank never ran.
        if (playBackground != null) playBackground.DeleteMediaPlayer();
        super.onDestroy();
    }
}
