/*
 * Runs a timed sequence of question pages and submits the answers, in one of several modes chosen
 * by the launch extras. typeTest 3 is an adaptive leveled run: each screen fetches a question set
 * for the current level and step, scores it, raises or lowers the level, and relaunches itself
 * with the new state until the step reaches 8. typeTest 4 works through a list of practice tests,
 * one screen per test, relaunching with the next position. Otherwise pageType 0 fetches questions
 * by number and returns "pass" on upload, and pageType 1 shows questions passed in and posts an
 * accuracy event. Each mode builds two parallel lists, questions and their fragments, hands them
 * to the pager and shows page 0; submitting first collects each fragment's first answer into
 * answerList.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.lep.LepEvalResultActivity;
import com.belvitia.lelstudent.activity.lep.PraTestResultActivity;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengePojo;
import com.belvitia.lelstudent.entity.lep.LepSpeakingChallengeTopicPojo;
import com.belvitia.lelstudent.entity.lep.PraTestChild;
import com.belvitia.lelstudent.entity.lep.PraTestResult;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.PartChild;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.QuestionInfo;
import com.belvitia.lelstudent.entity.lesson.question.QTInterface;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.event.QTFragmentBtnEvent;
import com.belvitia.lelstudent.event.SpeakingChallengeEndEvent;
import com.belvitia.lelstudent.fragment.opwlesson.testfragment.BasisQTFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.SingleClickUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.lesson.Anticlockwise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课后练习页面
 */
public class ContrallLessonActivity extends BaseActivity {
    @BindView(R.id.ivContraLesBack)
    ImageView ivContraLesBack;
    @BindView(R.id.tvContraLesName)
    TextView tvContraLesName;
    @BindView(R.id.actContraLesTime)
    Anticlockwise actContraLesTime;
    @BindView(R.id.nvpContraLesContain)
    NoScrollViewPage nvpContraLesContain;
    @BindView(R.id.ivContraLesLast)
    ImageView ivContraLesLast;
    @BindView(R.id.tvContraLesNumber)
    TextView tvContraLesNumber;
    @BindView(R.id.ivContraLesNext)
    ImageView ivContraLesNext;
    @BindView(R.id.tvContraLesSubmit)
    TextView tvContraLesSubmit;
    @BindView(R.id.ivImageShowPageClose)
    ImageView ivImageShowPageClose;
    @BindView(R.id.ivImageShowPageImg)
    ImageView ivImageShowPageImg;
    @BindView(R.id.rlImageShowPage)
    RelativeLayout rlImageShowPage;
    @BindView(R.id.ivImageShowPageOpen)
    ImageView ivImageShowPageOpen;
    @BindView(R.id.tvImageShowPageBg)
    TextView tvImageShowPageBg;
    /**
     * Set from the intent. In pageType 0 it supplies the question numbers, and it also supplies
     * the ids sent with the pageType 0 upload.
     */
    private PartChild partChild;
    /**
     * Kept index-aligned with questionsList: a question whose template yields no fragment is left
     * out of both lists, so page i always shows questionsList.get(i).
     */
    private List<BasisQTFragment<QTInterface>> fragmentList;
    private int pageType = 0 ;
    private List<Question> questionsList;
    private ArrayList<QTInterface> answerList;
    public AudioPlayBackground playBackground;
    private lelCommonRequest request;
    /**
     * In typeTest 3 this is the current step of the run: it starts at 3, is sent as "type" when
     * fetching questions, and setUpDimensionReset moves it up by one. In typeTest 4 it is the
     * position in praTestList and defaults to 0.
     */
    private int index = 3;//等级index
    /**
     * Level sent with each typeTest 3 request. A value of -1 from the intent means none was
     * passed, and initView then replaces it with mLevel.
     */
    private int levelCount;
    /**
     * Null on the first screen of a typeTest 3 run. setQuestionGuidContent uses that to decide
     * between building pages in place and relaunching.
     */
    private List<Question> questions;//获取的情况题目
    /**
     * -1 means no change is pending, 1 means the last set raised the level and 0 means it lowered
     * it. A raise right after a lower, or a lower right after a raise, resets instead of moving
     * the level again.
     */
    private int isUp = -1;//对前一题目进行比较，高中低
    private TranslateAnimation showAnimation, hideAnimation;
    /**
     * The student's starting level, read once in initView. setUpDimensionReset restores levelCount
     * to it.
     */
    private int mLevel;
    private Context context;
    private int typeTest ;//控制/随堂测试  LEP/随堂录音训练
    private ArrayList<PraTestChild> praTestList;
    private Gson gson;
    private boolean isCheck = true;
    /**
     * Whole-number percentage of answers with subResult 1, truncated. For example, 7 right out of
     * 9 gives 77.
     */
    private int accuracyRate = 0 ;//正确率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contrall_lesson);
        ButterKnife.bind(this);
        context = this;
        // The extras must be read before initView, because initView chooses its branch from
        // typeTest and pageType.
        getIntentIndata();
        initView();
        setListener();
    }

    /**
     * 获取数据  额外数据  开始类型
     */
    private void getIntentIndata() {
        typeTest  = getIntent().getIntExtra("parttest_type" , 0 );
        pageType = getIntent().getIntExtra("type" , pageType );
        // Only the typeTest 3 and 4 branches read run state here. A relaunch carries index, level,
        // question list and isUp forward, so the run continues across screen instances.
        if (this.typeTest == 3) {
            index = getIntent().getIntExtra("LEP_LevelIndex", index);
            levelCount = getIntent().getIntExtra("LEP_levelCount", -1);
            questions = (List<Question>) getIntent().getSerializableExtra("LEP_levelList");
            isUp = getIntent().getIntExtra("LEP_levelIsUp", isUp);
            partChild = (PartChild) getIntent().getSerializableExtra("ContrallLessonData");
        }else if (typeTest == 4){
            praTestList = getIntent().getParcelableArrayListExtra("PraTestOpwChildData" );
            index = getIntent().getIntExtra("LEP_LevelIndex", 0 );
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void initView() {
        playBackground = new AudioPlayBackground(context);
        questionsList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        answerList = new ArrayList<>();
        gson = new Gson();
        request = lelCommonRequest.getInstance();
        if (typeTest == 3){
            // A missing student record or a null level both fall back to level 1.
            StudentInfo studentInfo = mApplication.getPUserInfo();
            //获取评测等级
            if (studentInfo == null) {
                mLevel = 1;
            } else {
                mLevel = studentInfo.getLevel() == null ? 1 : studentInfo.getLevel();
            }
            tvContraLesSubmit.setText(R.string.next);
            if (levelCount == -1) levelCount = mLevel;
            //开启board 1 、初始等级、初始技能，2 、上次页面返回：传了数据进来
            if (questions == null) {
                //纬度开启，开启初始计时fragment
                upLoadTestRecord(1  );
                MyApplication.instance.setPPetStartTime(System.currentTimeMillis());
               setQuestionGuidContent();
            } else {
                setFragmentList(questions);
            }
            ivImageShowPageOpen.setVisibility(View.GONE);
        }else  if (typeTest == 4){
            tvContraLesSubmit.setText(R.string.next);
            if (praTestList == null) {
                ToastUtils.showShort(context,getString(R.string.msg_data_error));
                finish();
                return;
            }
            // index comes from the extras. A null entry or null number list ends the screen with
            // an error toast instead of showing empty pages.
            PraTestChild currentPraTestChild = praTestList.get(index);
            if (currentPraTestChild == null ||
                    currentPraTestChild.getQuestionNumList() == null) {
                ToastUtils.showShort(context,getString(R.string.msg_data_error));
                finish();
                return;
            }
            getQuestionContents(currentPraTestChild.getQuestionNumList());
            ivImageShowPageOpen.setVisibility(View.GONE);
        } else if (pageType == 0) {
            partChild = (PartChild) getIntent().getSerializableExtra("ContrallLessonData");
            // With no part data the screen stays open with an empty pager and no message.
            if (partChild == null)return;
            if (partChild.getQuestionList() != null) {
                List<String> questionNums = new ArrayList<>();
                for (int i = 0; i < partChild.getQuestionList().size(); i++) {
                    questionNums.add(((QuestionInfo) partChild.getQuestionList().get(i)).getQuestionNum());
                }
                getQuestionContents(questionNums);
            } else {
                ToastUtils.showShort(context,getString(R.string.msg_data_error));
            }
        } else if (pageType == 1) {
            ivImageShowPageOpen.setVisibility(View.GONE);//展示模式亮图层关闭
            // Questions arrive complete here, so no request is made and pages are built straight
            // from the list.
            List<Question> questionlist = (ArrayList<Question>) getIntent().getSerializableExtra("questionData");
            for (int i = 0; i < questionlist.size(); i++) {
                Question question = questionlist.get(i);
                // Only the first question gets the first-audio flag, and only when it has an audio
                // URL.
                if (i == 0 && !TextUtils.isEmpty(question.getAudioUrl())){
                    question.setFirstAudio(true);
                }
                BasisQTFragment<QTInterface> fragment = FragmentChoseUtils.getControlFragment(question.getQuestionTemplate());
                if (fragment != null) {
                    fragmentList.add(fragment);
                    questionsList.add(question);
                }
            }
            setViewShow();
        }
    }

    /**
     * Fire-and-forget notice, with all callbacks empty. It is sent with 1 when a typeTest 3 run
     * starts and with 2 when it ends.
     */
    private void upLoadTestRecord(int type) {
        // Untagged: the run's end finishes the screen at once, and a tagged request would be
        // cancelled with it.
        request
                .addParameter("type" , type)
                .startRequest(lelConsts.UPLOAD_RECORD , "" , new lelCommonRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {

                    }

                    @Override
                    public void onSuccess(String content) throws Exception {

                    }

                    @Override
                    public void onFailures(Exception e) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    private void setListener() {
        // Both animations must exist before the listener below is attached to hideAnimation.
        ShowChlidAnimation();
        HideChlidAnimation();
        // Submit taps go through the single-click helper with 500 passed in, rather than straight
        // to the click handler.
        SingleClickUtilsKt.setOnSingleClickListener(tvContraLesSubmit, this::onClick, 500);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The open button reappears only after the slide-out finishes, so the panel can be
                // opened again.
                ivImageShowPageOpen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // When the countdown runs out, the last page submits and any other page advances, just as
        // if the user had tapped.
        actContraLesTime.setOnTimeCompleteListener(() -> {
            actContraLesTime.stop();
            //最后一页则提交，否则进入下一页
            if (nvpContraLesContain.getCurrentItem() >= questionsList.size() - 1) {
                upLoadResult();
            } else {
                changeNextPage();
            }
        });
    }

    @OnClick({R.id.ivContraLesBack, R.id.ivContraLesLast, R.id.ivContraLesNext, R.id.tvContraLesSubmit,
            R.id.ivImageShowPageClose, R.id.ivImageShowPageOpen, R.id.rlImageShowPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivContraLesBack:
                showDialogExit();
                break;
            case R.id.ivContraLesLast:
                changeLastPage();
                break;
            case R.id.ivContraLesNext:
                // The timer is stopped first. changePage then restarts it for the new page.
                actContraLesTime.stop();
                changeNextPage();
                break;
            case R.id.ivImageShowPageOpen:
                rlImageShowPage.setVisibility(View.VISIBLE);
                tvImageShowPageBg.setVisibility(View.VISIBLE);
                rlImageShowPage.startAnimation(showAnimation);
                ivImageShowPageOpen.setVisibility(View.GONE);
                break;
            case R.id.ivImageShowPageClose:
                // The panel is hidden and the slide-out starts at once. The open button comes back
                // when that animation ends.
                rlImageShowPage.setVisibility(View.GONE);
                tvImageShowPageBg.setVisibility(View.GONE);
                rlImageShowPage.startAnimation(hideAnimation);
                break;
            case R.id.tvContraLesSubmit:
                upLoadResult();
                break;
            default:
                break;
        }
    }

    /**
     * The countdown is paused while the dialog is up. Cancelling resumes it, and confirming leaves
     * through onBackPressed, which reports "finish".
     */
    private void showDialogExit() {
        //退出提示
        CommomDialogText alertDialog = new CommomDialogText(mContext, R.style.dialog, getString(R.string.str_exitlesson),
                (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        onBackPressed();
                    } else {
                        //继续计时
                        actContraLesTime.onResume();
                    }
                });
        alertDialog.show();
        //弹框期间暂停计时
        actContraLesTime.onPause();
    }

    /**
     * 根据题号请求题目内容
     */
    private void getQuestionContents(List<String> questionIds) {
        try {
            showLoading();
            // The request body is the token parameters with a "data" object holding the question
            // numbers.
            JSONObject jsonObject = StringTUtils.OuterParametersTokenFast(context);
            JSONObject object = new JSONObject();
            object.put("questionNumbers", questionIds);
            jsonObject.put("data", object);
            String content = gson.toJson(jsonObject);
            request.upLoadData(content, lelConsts.GETALLBOOKWORKINFOS, "",
                    new lelCommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {
                            // Runs for every outcome and closes the loading view opened above.
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(String content) throws JSONException {
                            commonFragmentCreate(content);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            ToastUtils.showShort(context,"请求超时");
                        }

                        @Override
                        public void onError(String errorMsg) {
                            StringTUtils.requestBackLogShow(context, errorMsg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取fragment 及 控制fragment
     */
    private void commonFragmentCreate(String content) throws JSONException {
        // An empty response changes nothing. A response flagged empty by AppUtils shows a toast
        // but leaves any existing pages in place.
        if (!TextUtils.isEmpty(content)) {
            if (AppUtils.isResultEmpty(content)){
                ToastUtils.showShort(context,getString(R.string.msg_data_error));
                return;
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject(content);
            JSONArray jsQTArray = jsonObject.getJSONArray("QuestionOutList");
            int size = jsQTArray.length();
            // Both lists are cleared together so a repeated fetch does not add pages twice or
            // shift the two lists out of step.
            if (questionsList.size() != 0) questionsList.clear();
            if (fragmentList.size() != 0) fragmentList.clear();
            for (int j = 0; j < size; j++) {
                org.json.JSONObject js = jsQTArray.getJSONObject(j);
                Question question = gson.fromJson(js.toString(), Question.class);
                // Practice tests limit each question to one play and never set the first-audio
                // flag. The other modes flag only the first question, and only when it has audio.
                if (typeTest == 4){
                    question.setPlayLimit(1);
                }else if (j == 0 && !TextUtils.isEmpty(question.getAudioUrl())){
                    question.setFirstAudio(true);
                }
                BasisQTFragment<QTInterface> fragment = FragmentChoseUtils.getControlFragment(question.getQuestionTemplate());
                // Questions with no matching fragment are dropped. For example, if 5 questions
                // arrive and the third has an unsupported template, 4 pages are shown and numbered
                // 1 to 4.
                if (fragment != null) {
                    fragmentList.add(fragment);
                    questionsList.add(question);
                }
            }
            setViewShow();
        }
    }

    /**
     * Builds pages from a list already in memory, with the same flag and filtering rules as
     * commonFragmentCreate, then shows the first page.
     */
    private void setFragmentList(List<Question> questions){
        if (questionsList.size() != 0) questionsList.clear();
        if (fragmentList.size() != 0) fragmentList.clear();
        for (int j = 0; j < questions.size(); j++) {
            Question question = questions.get(j);
            if (j == 0 && !TextUtils.isEmpty(question.getAudioUrl())){
                question.setFirstAudio(true);
            }
            BasisQTFragment<QTInterface> fragment = FragmentChoseUtils.getControlFragment(question.getQuestionTemplate());
            if (fragment != null) {
                fragmentList.add(fragment);
                questionsList.add(question);
            }
        }
        setViewShow();
    }

    private void setViewShow(){
        // If filtering leaves no pages, the screen shows an error and closes instead of showing an
        // empty pager.
        if (questionsList.size() != 0) {
            setAdapter();
            changePage(0);
        }else {
            //自适应完毕无数据
            ToastUtils.showShort(context,getString(R.string.msg_data_error));
            finish();
        }
    }

    private void setAdapter(){
        fragmentAdapter adapter = new fragmentAdapter(getSupportFragmentManager(), fragmentList, questionsList);
        // The limit is the page count minus one, so every question's fragment stays attached while
        // the user is on another page. upLoadResult reads answers from all of them.
        nvpContraLesContain.setOffscreenPageLimit(fragmentList.size() - 1);
        // Swiping is turned off, so pages change only through changePage.
        nvpContraLesContain.setNoScroll(true);
        nvpContraLesContain.setAdapter(adapter);
    }

    /**
     * 显示或隐藏加载框
     */
    public void isPlayAnimation(boolean isNext, String title) {
        // Public so other code can show a titled loading view or close it.
        if (isNext) {
            showLoading(title);
        } else {
            dismissLoading();
        }
    }

    public int getPageIndex() {
        return nvpContraLesContain.getCurrentItem();
    }

    public void changeNextPage() {
        changePage(nvpContraLesContain.getCurrentItem() + 1);
    }

    public void changeLastPage() {
        changePage(nvpContraLesContain.getCurrentItem() - 1);
    }

    /**
     * 切换页面：重置计时、设置ViewPager索引、按钮显示、题号与标题
     */
    public void changePage(int pageIndex) {
        // Every page change restarts the countdown with 60, including moves back to an earlier
        // page.
        actContraLesTime.reStart(60);
        nvpContraLesContain.setCurrentItem(pageIndex);
        // The back arrow is hidden on page 0, and on every page in modes 3 and 4, so those runs
        // only move forward.
        if (pageIndex == 0) {
            ivContraLesLast.setVisibility(View.GONE);
        } else {
            if (typeTest == 3 || typeTest == 4){
                ivContraLesLast.setVisibility(View.GONE);
            }else {
                ivContraLesLast.setVisibility(View.VISIBLE);
            }
        }
        // On the last page the submit button replaces the next arrow. For example, with 5
        // questions, page 4 shows submit and pages 0 to 3 show next.
        if (pageIndex == questionsList.size() - 1) {
            ivContraLesNext.setVisibility(View.GONE);
            tvContraLesSubmit.setVisibility(View.VISIBLE);
        } else {
            ivContraLesNext.setVisibility(View.VISIBLE);
            tvContraLesSubmit.setVisibility(View.GONE);
        }
        // Shown one-based. Page index 2 of 5 reads "3 / 5".
        tvContraLesNumber.setText((pageIndex + 1) + " / " + questionsList.size());
        tvContraLesName.setText(questionsList.get(pageIndex).getQuestionTitle());
        // The example image panel loads a GIF only when typeTest is 1.
        if (typeTest == 1) {
            Question question = questionsList.get(pageIndex);
            if (question == null)return;
            Glide.with(context).load(question.getExampleImage()).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImageShowPageImg);
        }
    }

    /**
     * 提交 ，判断是否都已经做完
     */
    private void upLoadResult(){
        if (answerList.size() != 0) answerList.clear();
        boolean isComplete = false;
        int currentIndex = 0 ;
        for (int i = 0; i < fragmentList.size(); i++) {
            // Only the first entry of each fragment's answer list is collected. Fragments with no
            // entries are skipped, so answerList can be shorter than the page count.
            ArrayList<QTInterface> qtLists = fragmentList.get(i).detail.getQtList();
            if (qtLists.size() == 0)continue;
            // isComplete becomes true at the first fragment whose answer has subResult -1.
            // currentIndex records that page so the dialog can jump back to it.
            if (!isComplete && qtLists.get(0).getSubResult() == -1) {
                isComplete = true;
                currentIndex = i;
            }
            answerList.add(qtLists.get(0));
        }
        // The leveled run submits without checking for unanswered pages. Practice tests always ask
        // first, and the other modes ask only when a page is unanswered.
        if (typeTest == 3){
            // LEP LOGIC；
            SubmitLessonResult();
        }else if (typeTest == 4){
            showDialogCheck(getString(R.string.ninshifouxuyaojiancha));
        } else if (isComplete){
            alertDialog(false , getString(R.string.submittip) , currentIndex);
        }else {
            SubmitLessonResult();
        }
    }


    /**
     * 提示
     */
    private void alertDialog(boolean isCloseCurrent, String title ,int position) {
        CommomDialogText alertDialog = new CommomDialogText(context, R.style.dialog,isCloseCurrent ,
                title,
                (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // With isCloseCurrent false, confirming submits and cancelling jumps to
                        // the given page. With true, confirming does nothing beyond closing the
                        // dialog.
                        if (!isCloseCurrent){
                            SubmitLessonResult();
                        }
                    } else {
                        // For example, if pages 0 to 4 exist and page 2 is the first unanswered
                        // one, cancelling opens page 2 with a fresh countdown.
                        changePage(position);
                    }
                });
        if (isCloseCurrent){
            alertDialog.setMidPositiveButton(getString(R.string.lesson_controller_dialog_middle_btn));
        }else {
            alertDialog.setPositiveButton(getString(R.string.lesson_controller_dialog_pos_btns));
            alertDialog.setNegativeButton(getString(R.string.lesson_controller_dialog_nag_btns));
        }
        alertDialog.show();
    }

    /**
     * 提示是否需要检查，确认则提交，否则回到第一题检查
     */
    private void showDialogCheck(String message) {
        CommomDialogText alertDialog = new CommomDialogText(context, R.style.dialog, message,
                (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        SubmitLessonResult();
                    }else {
                        // Choosing to check returns to page 0 and posts an event so question pages
                        // can react.
                        changePage(0);
                        EventBus.getDefault().post(new QTFragmentBtnEvent());
                    }
                });
        alertDialog.setPositiveButton(getString(R.string.lesson_controller_dialog_pos_btns));
        alertDialog.setNegativeButton(getString(R.string.jiancha));
        alertDialog.show();
    }

    /**
     * 提交上传结果
     */
    private void SubmitLessonResult() {
        if (typeTest == 3){
            LiquidationResult();
        }else if (typeTest == 4){
            upLoadAnswerData();
        }else {
            if (pageType == 0) {
                //随堂练习
                upLoadAnswerData();
            } else if (pageType == 1) {
                //口语挑战
                int rightSum = 0;
                // Counts answers with subResult 1. With an empty answerList the division is
                // 0.0/0.0, which is NaN, and the int cast turns that into 0.
                for (int i = 0; i < answerList.size(); i++) {
                    if (answerList.get(i).getSubResult() == 1) rightSum++;
                }
                accuracyRate = (int) (((double) rightSum / (double) answerList.size()) * 100);
                LepSpeakingChallengePojo speakingChallengePojo = getIntent().getParcelableExtra("speakingChallengePojo");
                boolean isAll = false;
                // isAll is true only when the challenge data has a topic list and its last topic
                // has status 0.
                if (speakingChallengePojo != null && speakingChallengePojo.getTopicList() != null) {
                    LepSpeakingChallengeTopicPojo lastPojo = (LepSpeakingChallengeTopicPojo) speakingChallengePojo.getTopicList().get(speakingChallengePojo.getTopicList().size() - 1);
                    if (lastPojo.getStatus() == 0) {
                        //最后一个话题状态为 0
                        isAll = true;
                    }
                }
                // The pass flag is accuracy of at least 60. For example, 6 right of 10 gives 60
                // and passes, while 5 of 9 gives 55 and does not.
                EventBus.getDefault().post(
                        new SpeakingChallengeEndEvent((LepSpeakingChallengePojo) getIntent().getParcelableExtra("speakingChallengePojo"),
                                accuracyRate >= 60, isAll));
                finish();
            }
        }
    }
    /**
     * 答题结果上传逻辑
     */
    private void upLoadAnswerData(){
        try {
            JSONObject jsonObject = new JSONObject();
            String url ;
            // startType is 3 when the list holds one test. Otherwise it is 2 for the last position
            // and 1 for every other position, so 3 tests give 1, 1, 2.
            if (typeTest == 4){
                int  startType = 3 ;
                if (praTestList.size() != 1){
                    if (index == 0){
                        startType = 1;
                    }else {
                        if (index != praTestList.size() - 1){
                            startType = 1 ;
                        }else {
                            startType = 2 ;
                        }
                    }
                }
                jsonObject.put("startType",startType);
                jsonObject.put("parentId",praTestList.get(index).getParentId());
                jsonObject.put("evaluatingId",praTestList.get(index).getEvaluatingId());
                url = lelConsts.UPLOADPART_PRATEST;
            }else if (typeTest == 3){
                //教评相关提交课型 为3
                jsonObject.put("type", 3);
                url = lelConsts.UPLOADPART_EVALUAT;
            }else {
                jsonObject.put("evaluatingId", partChild.getEvaluatingId());
                jsonObject.put("type", partChild.getType());
                jsonObject.put("version", partChild.getVersion());
                url = lelConsts.UPLOADPART_EVALUAT;
            }
            // The answer objects are serialized by Gson together with the rest of the body.
            jsonObject.put("answers", answerList);
            JSONObject object = StringTUtils.OuterParametersTokenFast(context);
            object.put("data", jsonObject);
            String content = gson.toJson(object);
            showLoading();
            // LEP relaunches or finishes the screen while this is in flight, so it goes untagged.
            request.upLoadData(content, url, "", typeTest == 3 ? null : requestTag, new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }
                @Override
                public void onSuccess(String content) {
                    if (typeTest == 4){
                        // Advances to the next test. After the last one, the response is parsed
                        // into the result page, which opens only if the response has content.
                        // Otherwise the next screen is launched with the new position and the same
                        // list.
                        index++;
                        if (index >= praTestList.size()){
                            //进入结果页面
                            if (!TextUtils.isEmpty(content)){
                                Gson gson = new Gson();
                                PraTestResult result = gson.fromJson(content, PraTestResult.class);

                                Intent intent = new Intent(mContext, PraTestResultActivity.class);
                                intent.putExtra("PraTestResultData" ,result );

                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(mContext ,ContrallLessonActivity.class);
                            intent.putExtra("parttest_type" , typeTest);
                            intent.putExtra("LEP_LevelIndex" , index);
                            intent.putExtra("PraTestOpwChildData",praTestList);
                            startActivity(intent);
                        }
                        // This screen closes in both cases, so each test in the list has its own
                        // screen.
                        finish();
                    }else if (typeTest != 3){
                        Intent intent = new Intent();
                        intent.putExtra("ControlLessonResult", "pass");//通过
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Failures in the leveled run are silent, because that screen may already have
                    // been replaced.
                    if (typeTest != 3){
                        StringTUtils.requestBackLogShow(context, "请求超时");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (typeTest != 3){
                        StringTUtils.requestBackLogShow(context, errorMsg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交 逻辑
     */
    private void LiquidationResult() {
        // An empty answer list stops the submit with a toast, and no level change happens.
        if (answerList.size() == 0){
            //空列表
            ToastUtils.showShort(context,getString(R.string.huidaliebiaoweikong));
            return;
        }
        int rightSum = 0 ;
        for (int i = 0; i < answerList.size(); i++) {
            QTInterface answer = answerList.get(i);
            if (answer.getSubResult() == 1) {
                rightSum++;
                // A correct answer that has a score of 0 is given 100 before upload. Correct
                // answers with a non-zero score keep it.
                if (answer.getScore() == 0) {
                    answer.setScore(100);
                }
            }
        }
        accuracyRate  = (int) (((double) rightSum / (double) answerList.size()) * 100);
        int dimension = changeDimensionCompare() ;
        // Both requests start without waiting for each other. The level decision and the next
        // screen depend only on the first one succeeding.
        uploadQuestionGuidContent(dimension);
        upLoadAnswerData();
    }


    /**
     * 评测等级请求接口
     */
    private void setQuestionGuidContent() {
        showLoading();
        RequestUtilsKt.createRequest(this)
                .addParameters("level" , levelCount , "type" , index)
                .startRequest(lelConsts.QUESTION_GUID, "", new lelCommonRequestCallback<ArrayList<Question>>() {
                    @Override
                    public void onRequsetResultUI() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(ArrayList<Question> content) throws Exception {
                        // An empty set moves to the next step and asks again. From step 6, empty
                        // replies go to 7 and then 8, where the run ends with the end record, the
                        // summary upload and the result page.
                        if (content.size() == 0){
                            if (index >= 8){
                                //开启结果  发起结果请求
                                upLoadTestRecord(2);
                                uploadQuestionGuidContent(10);
                                Intent intent = new Intent(mContext, LepEvalResultActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                setUpDimensionReset();
                                setQuestionGuidContent();
                            }
                        }else {
                            // The first screen of a run fills its own pages. Later sets go to a
                            // new screen instance through intoNextLevelAndIndex.
                            if (questions == null){
                                setFragmentList(content);
                                questions = content;
                            }else {
                                questions = content;
                                intoNextLevelAndIndex(content);
                            }
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        ToastUtils.showShort(context,"请求超时");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        StringTUtils.requestBackLogShow(context, errorMsg);
                    }
                });
    }

    /**
     * 提交评测结果
     *
     * dimension == 10 时上报从开始评测起的总用时
     */
    private void uploadQuestionGuidContent(int dimension) {
        showLoading();
        int ptTime = 0;
        // Only the summary call with dimension 10 reports ptTime, as whole seconds since the start
        // time set when the run began. Other calls send 0.
        if (dimension == 10){
            ptTime = (int) ((System.currentTimeMillis() - MyApplication.instance.getPPetStartTime()) / 1000);
        }
        // The summary goes untagged: the screen finishes right after sending it.
        (dimension == 10 ? request : RequestUtilsKt.createRequest(this))
                .addParameters("accuracy",accuracyRate,"level" , levelCount , "type" , dimension , "ptTime",ptTime)
                .startRequest(lelConsts.UPLOAD_QUESTION_GUID, "", new lelCommonRequestCallback<String>() {
                    @Override
                    public void onRequsetResultUI() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        LogUtil.e("ContrallLesson" ,"提交：levelCount--"+levelCount+"--type--"+dimension );
                        // The summary only reports, so it stops here without changing the level or
                        // the step.
                        if (dimension == 10)return;
                        //将  上一等级传给  下一等级  作为等级升降标准
                        if (accuracyRate < 60){
                            //错误率较高
                            if (levelCount == 0) {
                                //最低的一组（ 不降level ）
                                setUpDimensionReset();
                            }else {
                                if (isUp == 1){
                                    //上次为升级 本次重置初始dimension
                                    setUpDimensionReset();
                                }else {
                                    // For example, at level 2 with 40 and isUp -1, the level
                                    // becomes 1 with isUp 0 and the same step is asked again. A
                                    // second low score then lowers it to 0.
                                    levelCount--;
                                    //设置升降位为低
                                    isUp = 0;
                                }
                            }
                        }else if (accuracyRate >= 60 && accuracyRate < 80){
                            setUpDimensionReset();
                        }else {
                            if (isUp == 0){
                                //上次为降级  直接重置
                                setUpDimensionReset();
                            }else {
                                // For example, at level 3 with 85 and isUp -1, the level becomes 4
                                // and the step stays the same. If the next set scores 50, the
                                // lower-after-raise rule resets to the next step at mLevel.
                                levelCount++;
                                isUp = 1;
                            }
                        }
                        // The run ends only when index equals 8 after the changes above. Otherwise
                        // the next question set is fetched, which relaunches this screen.
                        if (index == 8){
                            upLoadTestRecord(2);
                            uploadQuestionGuidContent(10);
                            Intent intent = new Intent(mContext, LepEvalResultActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            setQuestionGuidContent();
                        }
                    }

                    @Override
                    public void onFailures(Exception e) {
                        ToastUtils.showShort(context,"请求超时");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        StringTUtils.requestBackLogShow(context, errorMsg);
                    }
                });
    }

    /**
     * 重置升降状态，进入下一维度，等级恢复为初始等级
     */
    private void setUpDimensionReset() {
        // Clearing isUp makes the next step start without a pending raise or lower.
        isUp = -1;
        index++;
        levelCount = mLevel;
    }

    /**
     * 将当前 index 转换为提交的 dimension
     */
    private int changeDimensionCompare() {
        //默认 1
        int startComparedimension = 1 ;
        // Steps 3 to 7 map to 1, 4, 5, 2 and 3, and any other step gives 1. The result is sent as
        // the upload's "type".
        if (index == 3){
            startComparedimension = 1 ;
        }else if (index == 4){
            startComparedimension = 4 ;
        }else if (index == 5){
            startComparedimension = 5 ;
        }else if (index == 6){
            startComparedimension = 2 ;
        }else if (index == 7){
            startComparedimension = 3 ;
        }
        return startComparedimension;
    }

    /**
     * 前往 next index
     */
    private void intoNextLevelAndIndex(List<Question> questions) {
        // Carries the full run state forward. The new screen reads it in getIntentIndata and,
        // since the question list is non-null, builds its pages directly.
        Intent intent = new Intent(context, ContrallLessonActivity.class);
        intent.putExtra("parttest_type" , typeTest);
        intent.putExtra("LEP_LevelIndex" , index);
        intent.putExtra("LEP_levelCount" , levelCount);
        intent.putExtra("LEP_levelList" , (Serializable) questions);
        intent.putExtra("LEP_levelIsUp" , isUp);
        startActivity(intent);
        // Switching off the transition makes the relaunch look like the same screen showing new
        // questions.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 图片面板滑入动画
     */
    private void ShowChlidAnimation() {
        // Slides the panel in from one full width to the right of its place over 700 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        showAnimation.setDuration(700);
    }

    /**
     * 图片面板滑出动画
     */
    private void HideChlidAnimation() {
        // Slides the panel from its place to one full width to the right over 700 ms.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        hideAnimation.setDuration(700);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog instead of leaving, so onBackPressed runs only after
        // the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // "finish" tells the caller the user left, as opposed to the "pass" set after a successful
        // upload.
        intent.putExtra("ControlLessonResult", "finish");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the audio player and stops the animations and countdown, so the timer cannot
        // fire submit or page changes after the screen is gone.
        playBackground.DeleteMediaPlayer();
        hideAnimation.cancel();
        showAnimation.cancel();
        if (actContraLesTime != null) {
            actContraLesTime.stop();
        }
    }

}
