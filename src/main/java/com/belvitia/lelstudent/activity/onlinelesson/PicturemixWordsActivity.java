/*
 * Runs a picture spelling game: the template passed in the intent holds a list of items, and each
 * item's image is shown with one blank letter cell per character of its word. Tapping a letter
 * button A–Z fills every cell whose character matches it; once all cells are filled, index moves
 * on and the next word is loaded, or a summary grid with the total time appears after the last
 * one. The fields index, out, trueCount and textViewList are shared state. setGameInfo sets them
 * for the current word, CreatTextView builds the cells, and clickBtnCompareData reads and advances
 * them. The chronometer only starts when the intro Lottie animation reaches its last frame. "Play
 * again" fetches the module's data from the server again and restarts at index 0.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.online.HyWordsAnserAdapter;
import com.belvitia.lelstudent.entity.online.LSWordOut;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayCommon;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 看图拼写单词游戏
public class PicturemixWordsActivity extends BaseActivity {


    @BindView(R.id.ivPMWordBack)
    ImageView ivPMWordBack;
    @BindView(R.id.tvPMWordTitle)
    TextView tvPMWordTitle;
    @BindView(R.id.ivPMWordImg)
    ImageView ivPMWordImg;
    @BindView(R.id.tvPMWordNumber)
    TextView tvPMWordNumber;

    @BindView(R.id.cmtPMWordTime)
    Chronometer cmtPMWordTime;
    @BindView(R.id.llPMWordTextAnswer)
    LinearLayout llPMWordTextAnswer;
    @BindView(R.id.tvPMWord_A)
    TextView tvPMWordA;
    @BindView(R.id.tvPMWord_B)
    TextView tvPMWordB;
    @BindView(R.id.tvPMWord_C)
    TextView tvPMWordC;
    @BindView(R.id.tvPMWord_D)
    TextView tvPMWordD;
    @BindView(R.id.tvPMWord_E)
    TextView tvPMWordE;
    @BindView(R.id.tvPMWord_F)
    TextView tvPMWordF;
    @BindView(R.id.tvPMWord_G)
    TextView tvPMWordG;
    @BindView(R.id.tvPMWord_H)
    TextView tvPMWordH;
    @BindView(R.id.tvPMWord_I)
    TextView tvPMWordI;
    @BindView(R.id.tvPMWord_J)
    TextView tvPMWordJ;
    @BindView(R.id.tvPMWord_K)
    TextView tvPMWordK;
    @BindView(R.id.tvPMWord_L)
    TextView tvPMWordL;
    @BindView(R.id.tvPMWord_M)
    TextView tvPMWordM;
    @BindView(R.id.tvPMWord_N)
    TextView tvPMWordN;
    @BindView(R.id.tvPMWord_O)
    TextView tvPMWordO;
    @BindView(R.id.tvPMWord_P)
    TextView tvPMWordP;
    @BindView(R.id.tvPMWord_Q)
    TextView tvPMWordQ;
    @BindView(R.id.tvPMWord_R)
    TextView tvPMWordR;
    @BindView(R.id.tvPMWord_S)
    TextView tvPMWordS;
    @BindView(R.id.tvPMWord_T)
    TextView tvPMWordT;
    @BindView(R.id.tvPMWord_U)
    TextView tvPMWordU;
    @BindView(R.id.tvPMWord_V)
    TextView tvPMWordV;
    @BindView(R.id.tvPMWord_W)
    TextView tvPMWordW;
    @BindView(R.id.tvPMWord_X)
    TextView tvPMWordX;
    @BindView(R.id.tvPMWord_Y)
    TextView tvPMWordY;
    @BindView(R.id.tvPMWord_Z)
    TextView tvPMWordZ;
    @BindView(R.id.rlHWordsOsShowAnswer)
    RelativeLayout rlHWordsOsShowAnswer;
    @BindView(R.id.tvHWordsOsShowAnswerbg)
    TextView tvHWordsOsShowAnswerbg;
    @BindView(R.id.ivHWordsOsShowAnImg)
    ImageView ivHWordsOsShowAnImg;
    @BindView(R.id.tvHWordsOsShowAnser)
    TextView tvHWordsOsShowAnser;
    @BindView(R.id.rvHWLSShowAnswerAll)
    RecyclerView rvHWLSShowAnswerAll;
    @BindView(R.id.tvHWLSShowAnswerTotalTime)
    TextView tvHWLSShowAnswerTotalTime;
    @BindView(R.id.tvHWLSShowPlayAgain)
    TextView tvHWLSShowPlayAgain;
    @BindView(R.id.tvHWLSQuit)
    TextView tvHWLSQuit;
    @BindView(R.id.ivHWLSShowAnswerAllNotId)
    ImageView ivHWLSShowAnswerAllNotId;
    @BindView(R.id.tvHWLSShowAnswerAllBg)
    TextView tvHWLSShowAnswerAllBg;
    @BindView(R.id.rlHWLSShowAnswerAll)
    RelativeLayout rlHWLSShowAnswerAll;
    @BindView(R.id.llGameStarCommon)
    LinearLayout llGameStarCommon;
    @BindView(R.id.lottieGameStarCommon)
    LottieAnimationView lottieGameStarCommon;

    /**
     * Position in outList of the word being spelled. clickBtnCompareData advances it, and initData
     * and the replay success callback reset it to 0.
     */
    private int index;
    /**
     * Number of answer cells filled for the current word, reset in setGameInfo. A letter that
     * occurs twice adds 2 in one tap. For "apple", tapping 'p' fills cells 1 and 2, so trueCount
     * goes up by 2.
     */
    private int trueCount;

    /**
     * Created on the first completed round and reused through setNewData on later rounds, so the
     * grid layout manager is set only once.
     */
    private HyWordsAnserAdapter anserAdapter;

    // 音频播放
    private AudioPlayCommon playCommon;

    // 音频播放-背景音
    private AudioPlayBackground playCommonBg;

    /**
     * The item currently on screen. clickBtnCompareData reads its word, so setGameInfo must have
     * set it before any letter is tapped.
     */
    private TemplateOutList out;
    // 当前模块的模板数据
    private QueryTemplateOut queryTemplateOut;

    /**
     * Answer cells in the same order as the current word's characters; clickBtnCompareData relies
     * on cell i matching word.charAt(i).
     */
    private List<TextView> textViewList;
    // 当前的提交请求工具类
    private lelCommonRequest commonRequest;

    // 当前需要显示的数据
    private List<TemplateOutList> outList;

    // 资源是否已释放
    private boolean isReleased;

    /**
     * Assigned in onCreate before initData, because initData and everything it calls build
     * players, views and Glide requests from it.
     */
    private Context context;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturemix_words);
        // Binding must happen before initData, which writes to the bound views.
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Background music starts on every resume and stops on every pause, so it plays only while
        // the activity is in the foreground; playCommonBg already exists because initData ran in
        // onCreate.
        playCommonBg.PlayAudio("picturemixwordsbg.mp3");
    }

    @Override
    protected void onPause() {
        super.onPause();
        playCommonBg.setMediaPlayStop();
    }

    /**
     * If the intent extra is missing or its list is empty, this returns before any word is loaded
     * or the intro animation starts, so the game never begins.
     */
    private void initData() {
        textViewList = new ArrayList<TextView>();
        playCommon = new AudioPlayCommon(context);
        playCommonBg = new AudioPlayBackground(context);
        // The whole template object arrives under the extra key "moduleCode".
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (queryTemplateOut == null){
            return;
        }
        outList = queryTemplateOut.getList();
        if (!TextUtils.isEmpty(queryTemplateOut.getQueryTempTitle())){
            tvPMWordTitle.setText(queryTemplateOut.getQueryTempTitle());
        }
        if (outList == null || outList.size() == 0){
            return;
        }
        // The request helper is obtained only once a playable list exists; the replay request
        // depends on it.
        commonRequest = lelCommonRequest.getInstance();
        index = 0;
        setGameInfo();
        // 判断是否播放指导视频
        if (!(TextUtils.isEmpty(queryTemplateOut.getGuideVideoUrl())) && queryTemplateOut.getStaus() == 2){
            // 播放指导视频
            // 动画先不执行，视频完成后再播放动画
            ComDialogPlayGuide dialogPlayGuide = new ComDialogPlayGuide(context, R.style.Dialog_Fullscreen, queryTemplateOut.getGuideVideoUrl(),
                    (dialog, isEnd) -> lottieGameStarCommon.playAnimation());
            // The guide video shows only when its URL is non-empty and getStaus() is 2. The dialog
            // callback starts the intro animation whatever isEnd is, so the timer cannot start
            // while the video is up.
            dialogPlayGuide.show();
        }else {
            // Without a guide video the intro animation starts at once.
            lottieGameStarCommon.playAnimation();
        }
    }

    private void setListener() {
        // 开始游戏动画监听
        lottieGameStarCommon.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener fires on every frame; only the final frame (fraction 1) hides the
                // intro overlay and starts the chronometer from zero, so the measured time
                // excludes the animation.
                if (animation.getAnimatedFraction() == 1){
                    lottieGameStarCommon.cancelAnimation();
                    llGameStarCommon.setVisibility(View.GONE);
                    cmtPMWordTime.setBase(SystemClock.elapsedRealtime());
                    cmtPMWordTime.start();
                }
            }
        });
        // 退出游戏
        ivPMWordBack.setOnClickListener(v -> {
            // Timer and audio players are released before finishing, so sound does not keep
            // playing after the screen closes.
            onDestroyUI();
            finish();
        });
        // 关闭答案弹窗
        tvHWordsOsShowAnswerbg.setOnClickListener(v -> {
            // Dismissing the per-word popup reveals the next word, which setGameInfo already
            // loaded underneath it.
            rlHWordsOsShowAnswer.setVisibility(View.GONE);
            tvHWordsOsShowAnswerbg.setVisibility(View.GONE);
        });

        // 再玩一次
        tvHWLSShowPlayAgain.setOnClickListener(v -> {
            // Replay fetches fresh data from the server instead of reusing the current outList.
            GetModuleTypeChildNewInfo();
        });
       // 退出
        tvHWLSQuit.setOnClickListener(v -> {
            onDestroyUI();
            finish();
        });
    }

    /**
     * Loads outList[index] into out, the picture and the answer cells, and clears the buttons used
     * for the previous word. For example, index 2 in a list of 5 shows "3/5".
     */
    private void setGameInfo() {
        out = outList.get(index);
        Glide.with(context.getApplicationContext()).load(out.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPMWordImg);
        String word = out.getWord();
        // Must be reset before the new word, otherwise the completion check in clickBtnCompareData
        // would compare against a leftover count.
        trueCount = 0;
        if (!(TextUtils.isEmpty(word))){
             // 生成答案的动态view
            CreatTextView(word.length());
        }
        resetBtn();
        int number = index + 1;
        tvPMWordNumber.setText(number+"/"+outList.size());
    }

    /**
     * Removes any previous cells, then adds one fixed-size cell per character. The right margin
     * shrinks as the word gets longer so the row keeps fitting: up to 6 letters uses dp_28, 12 or
     * more uses dp_15, and anything between uses dp_20. An 8-letter word therefore gets dp_20
     * spacing.
     */
    private void CreatTextView(int length) {
        if (textViewList.size() != 0){
            textViewList.clear();
            llPMWordTextAnswer.removeAllViews();
        }
        for (int i = 0; i < length; i++) {
            TextView textView = new TextView(context);
            //设置参数
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_40),(int) getResources().getDimension(R.dimen.dp_40));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.oval_sost_fff_ffd_3);
            textView.setTextColor(Color.parseColor("#374344"));
            textView.setTextSize(22);
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            int margin = (int) getResources().getDimension(R.dimen.dp_20);
            if (length <= 6){
                margin = (int) getResources().getDimension(R.dimen.dp_28);
            }else if (length >= 12){
                margin = (int) getResources().getDimension(R.dimen.dp_15);
            }
            lp.setMargins(0,0,margin,0);
            textView.setLayoutParams(lp);
            //添加到layout中
            llPMWordTextAnswer.addView(textView);
            textViewList.add(textView);
        }
    }

    /**
     * Each button passes a lowercase letter. The word is lowercased before comparing, so uppercase
     * letters in the data still match.
     */
    @OnClick({R.id.tvPMWord_A, R.id.tvPMWord_B, R.id.tvPMWord_C, R.id.tvPMWord_D, R.id.tvPMWord_E, R.id.tvPMWord_F, R.id.tvPMWord_G, R.id.tvPMWord_H, R.id.tvPMWord_I, R.id.tvPMWord_J, R.id.tvPMWord_K, R.id.tvPMWord_L, R.id.tvPMWord_M, R.id.tvPMWord_N, R.id.tvPMWord_O, R.id.tvPMWord_P, R.id.tvPMWord_Q, R.id.tvPMWord_R, R.id.tvPMWord_S, R.id.tvPMWord_T, R.id.tvPMWord_U, R.id.tvPMWord_V, R.id.tvPMWord_W, R.id.tvPMWord_X, R.id.tvPMWord_Y, R.id.tvPMWord_Z})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPMWord_A:
                clickBtnCompareData(tvPMWordA,'a');
                break;
            case R.id.tvPMWord_B:
                clickBtnCompareData(tvPMWordB,'b');
                break;
            case R.id.tvPMWord_C:
                clickBtnCompareData(tvPMWordC,'c');
                break;
            case R.id.tvPMWord_D:
                clickBtnCompareData(tvPMWordD,'d');
                break;
            case R.id.tvPMWord_E:
                clickBtnCompareData(tvPMWordE,'e');
                break;
            case R.id.tvPMWord_F:
                clickBtnCompareData(tvPMWordF,'f');
                break;
            case R.id.tvPMWord_G:
                clickBtnCompareData(tvPMWordG,'g');
                break;
            case R.id.tvPMWord_H:
                clickBtnCompareData(tvPMWordH,'h');
                break;
            case R.id.tvPMWord_I:
                clickBtnCompareData(tvPMWordI,'i');
                break;
            case R.id.tvPMWord_J:
                clickBtnCompareData(tvPMWordJ,'j');
                break;
            case R.id.tvPMWord_K:
                clickBtnCompareData(tvPMWordK,'k');
                break;
            case R.id.tvPMWord_L:
                clickBtnCompareData(tvPMWordL,'l');
                break;
            case R.id.tvPMWord_M:
                clickBtnCompareData(tvPMWordM,'m');
                break;
            case R.id.tvPMWord_N:
                clickBtnCompareData(tvPMWordN,'n');
                break;
            case R.id.tvPMWord_O:
                clickBtnCompareData(tvPMWordO,'o');
                break;
            case R.id.tvPMWord_P:
                clickBtnCompareData(tvPMWordP,'p');
                break;
            case R.id.tvPMWord_Q:
                clickBtnCompareData(tvPMWordQ,'q');
                break;
            case R.id.tvPMWord_R:
                clickBtnCompareData(tvPMWordR,'r');
                break;
            case R.id.tvPMWord_S:
                clickBtnCompareData(tvPMWordS,'s');
                break;
            case R.id.tvPMWord_T:
                clickBtnCompareData(tvPMWordT,'t');
                break;
            case R.id.tvPMWord_U:
                clickBtnCompareData(tvPMWordU,'u');
                break;
            case R.id.tvPMWord_V:
                clickBtnCompareData(tvPMWordV,'v');
                break;
            case R.id.tvPMWord_W:
                clickBtnCompareData(tvPMWordW,'w');
                break;
            case R.id.tvPMWord_X:
                clickBtnCompareData(tvPMWordX,'x');
                break;
            case R.id.tvPMWord_Y:
                clickBtnCompareData(tvPMWordY,'y');
                break;
            case R.id.tvPMWord_Z:
                clickBtnCompareData(tvPMWordZ,'z');
                break;
        }
    }

    /**
     * Scans every position of the current word. Each match fills that cell, disables the button,
     * plays the correct sound and increments trueCount. If no position matches, the error sound
     * plays instead.
     */
    private void clickBtnCompareData(TextView tvBtn,char obj) {
        int trueNum = 0;
        String word = out.getWord();
        if (TextUtils.isEmpty(word)){
            ToastUtils.showShort(context,getString(R.string.msg_get_game_data_error));
            return;
        }
        word = word.toLowerCase();
        // Guards the textViewList.get(i) call below; if cells and word disagree in length, the tap
        // is ignored without any sound.
        if (word.length() != textViewList.size()){
            return;
        }
        for (int i = 0; i < word.length(); i++) {
            char key = word.charAt(i);
            if (key == obj) {
                TextView textView = textViewList.get(i);
                if (textView != null) {
                    // A disabled button cannot be tapped again, which keeps the same letter's
                    // positions from being added to trueCount twice.
                    tvBtn.setEnabled(false);
                    tvBtn.setSelected(true);
                    textView.setText(String.valueOf(obj));
                    playCommon.PlayMedia("click_ture.mp3",true);
                    trueCount++;
                    // 表示可以进入下一个游戏
                    if (trueCount == word.length()){
                        // index is advanced before branching. When it reaches outList.size(),
                        // there is no next word and the summary is shown.
                        index++;
                        if (index < outList.size()){
                            // The popup reads out before setGameInfo replaces it, so it shows the
                            // word and image just solved; swapping these steps would show the next
                            // word's answer.
                            tvHWordsOsShowAnser.setText(out.getWord());
                            Glide.with(context.getApplicationContext()).load(out.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHWordsOsShowAnImg);
                            rlHWordsOsShowAnswer.setVisibility(View.VISIBLE);
                            tvHWordsOsShowAnswerbg.setVisibility(View.VISIBLE);
                            setGameInfo();
                            playCommon.PlayMedia("picturemixwords_next.mp3",true);
                        }else {
                            // 完成所有游戏后，显示答案
                            // 弹出答案
                            setAnserAdapter();
                            StringTUtils.setGameResult(cmtPMWordTime,tvHWLSShowAnswerTotalTime);
                            // The summary overlay stays up, with index equal to outList.size(),
                            // until replay resets it or the user quits.
                            tvHWLSShowAnswerAllBg.setVisibility(View.VISIBLE);
                            rlHWLSShowAnswerAll.setVisibility(View.VISIBLE);
                            playCommon.PlayMedia("gamecomplete.mp3",true);
                        }
                        // Returning here skips the rest of the loop and the error-sound check once
                        // the word is complete.
                        return;
                    }
                    // Marks that at least one position matched so the error sound is skipped; the
                    // loop keeps running to fill later positions with the same letter.
                    trueNum = 1;
                }
            }
        }

        if (trueNum != 0){
            return;
        }
        // Reached only when the tapped letter does not occur in the word.
        playCommon.PlayMedia("click_error.mp3",true);
    }

    /**
     * Only buttons marked selected, the ones used for the previous word, are re-enabled; the rest
     * are already enabled.
     */
    private void resetBtn(){
        if (tvPMWordA.isSelected()){
            resetBtnCommon(tvPMWordA);
        }
        if (tvPMWordB.isSelected()){
            resetBtnCommon(tvPMWordB);
        }
        if (tvPMWordC.isSelected()){
            resetBtnCommon(tvPMWordC);
        }
        if (tvPMWordD.isSelected()){
            resetBtnCommon(tvPMWordD);
        }
        if (tvPMWordE.isSelected()){
            resetBtnCommon(tvPMWordE);
        }
        if (tvPMWordF.isSelected()){
            resetBtnCommon(tvPMWordF);
        }
        if (tvPMWordG.isSelected()){
            resetBtnCommon(tvPMWordG);
        }
        if (tvPMWordH.isSelected()){
            resetBtnCommon(tvPMWordH);
        }
        if (tvPMWordI.isSelected()){
            resetBtnCommon(tvPMWordI);
        }
        if (tvPMWordJ.isSelected()){
            resetBtnCommon(tvPMWordJ);
        }
        if (tvPMWordK.isSelected()){
            resetBtnCommon(tvPMWordK);
        }
        if (tvPMWordL.isSelected()){
            resetBtnCommon(tvPMWordL);
        }
        if (tvPMWordM.isSelected()){
            resetBtnCommon(tvPMWordM);
        }
        if (tvPMWordN.isSelected()){
            resetBtnCommon(tvPMWordN);
        }
        if (tvPMWordO.isSelected()){
            resetBtnCommon(tvPMWordO);
        }
        if (tvPMWordP.isSelected()){
            resetBtnCommon(tvPMWordP);
        }
        if (tvPMWordQ.isSelected()){
            resetBtnCommon(tvPMWordQ);
        }
        if (tvPMWordR.isSelected()){
            resetBtnCommon(tvPMWordR);
        }
        if (tvPMWordS.isSelected()){
            resetBtnCommon(tvPMWordS);
        }
        if (tvPMWordT.isSelected()){
            resetBtnCommon(tvPMWordT);
        }
        if (tvPMWordU.isSelected()){
            resetBtnCommon(tvPMWordU);
        }
        if (tvPMWordV.isSelected()){
            resetBtnCommon(tvPMWordV);
        }
        if (tvPMWordW.isSelected()){
            resetBtnCommon(tvPMWordW);
        }
        if (tvPMWordX.isSelected()){
            resetBtnCommon(tvPMWordX);
        }
        if (tvPMWordY.isSelected()){
            resetBtnCommon(tvPMWordY);
        }
        if (tvPMWordZ.isSelected()){
            resetBtnCommon(tvPMWordZ);
        }
    }

    private void resetBtnCommon(TextView textView) {
        textView.setSelected(false);
        textView.setEnabled(true);
    }

    // 给动态的rcv添加数据
    private void setAnserAdapter() {
        // Progress is reported only when getStaus() is 2, the same condition that allows the guide
        // video; it runs once per finished round, including replays.
        if (queryTemplateOut.getStaus() == 2){
            // 汇报学生学习状态
            StringTUtils.ReportReadInformation(queryTemplateOut,context);
        }
        // One summary entry per item, in list order, holding its word and image URL.
        List<LSWordOut> list = new ArrayList<>();
        LSWordOut lsWordOut;
        for (int i = 0; i < outList.size(); i++) {
            lsWordOut = new LSWordOut();
            lsWordOut.setFirstTitle(outList.get(i).getWord());
            lsWordOut.setImgFirstUrl(outList.get(i).getImageUrl());
            list.add(lsWordOut);
        }
        if (anserAdapter == null){
            anserAdapter = new HyWordsAnserAdapter(R.layout.hywordsanser_item,list,context);
            // A three-column grid is set only when the adapter is first created; later rounds just
            // swap the data.
            rvHWLSShowAnswerAll.setLayoutManager(new GridLayoutManager(context,3));
            rvHWLSShowAnswerAll.setAdapter(anserAdapter);
        }else {
            anserAdapter.setNewData(list);
        }
    }

    // 重新请求游戏数据
    private void GetModuleTypeChildNewInfo() {
        // The request body is the outer parameter object from StringTUtils with a "data" object
        // holding this module's code. The response is read under the "templateOut" key and parsed
        // as a QueryTemplateOut.
        try {
            // 外部参数请求
            JSONObject jsonAll = StringTUtils.OuterParametersToken(context);
            // 内部参数
            JSONObject data = new JSONObject();
            data.put("moduleCode",queryTemplateOut.getModuleCode());
            jsonAll.put("data",data);
            // 开始请求
            showLoading();
            commonRequest.upLoadData(jsonAll.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut outPutBean) throws JSONException {
                    // A null result only shows a toast; the summary overlay from the finished
                    // round stays visible.
                    if (outPutBean == null){
                        ToastUtils.showShort(context,getString(R.string.msg_data_error));
                        return;
                    }
                    // 获取数据，刷新界面
                    outList = outPutBean.getList();
                    if (outList == null || outList.size() == 0){
                        return;
                    }
                    // 重置各个游戏状态
                    // 加载完成，开始播放动画
                    lottieGameStarCommon.playAnimation();
                    // The intro overlay and animation are shown again. The chronometer started
                    // below is restarted from zero by the animation listener at the final frame,
                    // so the new round's time still excludes the animation.
                    llGameStarCommon.setVisibility(View.VISIBLE);
                    // 隐藏结果弹出窗口
                    rlHWLSShowAnswerAll.setVisibility(View.GONE);
                    tvHWLSShowAnswerAllBg.setVisibility(View.GONE);
                    // Must be reset before setGameInfo, which reads outList.get(index); the old
                    // value equals the previous list's size and could be out of range.
                    index = 0;
                    cmtPMWordTime.setBase(SystemClock.elapsedRealtime());
                    cmtPMWordTime.start();
                    setGameInfo();
                }

                @Override
                public void onFailures(Exception e) {
                    // 告诉学生加载数据出错了
                    StringTUtils.requestBackLogShow(context,"请求超时");
                }

                @Override
                public void onError(String errorInfo) {
                    // The error text returned by the request helper is shown to the user as-is.
                    StringTUtils.requestBackLogShow(context,errorInfo);
                }
            });
        } catch (JSONException e) {
            // A JSON failure happens before showLoading, so no loading indicator is left on
            // screen; no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Shared by the back arrow, the quit button, the system back key and onDestroy; stops the
     * timer and releases both audio players once.
     */
    private void onDestroyUI(){
        if (isReleased){
            return;
        }
        isReleased = true;
        //  释放一些资源
        cmtPMWordTime.stop();
        playCommon.DestroyUtils();
        playCommonBg.DeleteMediaPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, which finishes the activity, so the timer and
        // players are still released on this path.
        onDestroyUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onDestroyUI();
        // Drops the chronometer reference once the activity is destroyed.
        cmtPMWordTime = null;
    }
}
