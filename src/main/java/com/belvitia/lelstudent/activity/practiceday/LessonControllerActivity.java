/*
 * Runs a paged question session. It loads questions from one of four server endpoints, or uses a
 * single question passed in for error review, and builds one BaseFragment per question through
 * FragmentChoseUtils. The fragments sit in a non-swipeable pager, together with a timer, a page
 * label and a clickable progress strip. The shared index positions drives the pager, the label,
 * the title and the strip highlight, so every navigation path updates them together and then
 * rebuilds the strip. Answers are read back from each fragment's detail field: sumbitResult
 * collects them into answeList and computes accuracyRate, then homework goes to a teacher
 * submission and other modes go to the error-book submission, a grade dialog and the share page.
 * Nothing loads until the storage and audio permission check succeeds, and onDestroy stops the
 * timer, uploads the learning time span and releases the background audio player.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.PracticeShareActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.entity.PracticeShareData;
import com.belvitia.lelstudent.entity.RequestCommData;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkErrorDetail;
import com.belvitia.lelstudent.entity.lesson.WorkErrorSaveDetail;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.WorkSaveDetail;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.PermissionInfo;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.UploadLearn;
import com.belvitia.lelstudent.utils.activityresult.GetCheckPermission;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.dialog.ComDialogGrade;
import com.belvitia.lelstudent.view.dialog.ComDialogPlayGuide;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 作业/练习题目控制页面
 */
public class LessonControllerActivity extends BaseActivity {
    @BindView(R.id.rlShowGuide)
    RelativeLayout rlShowGuide;
    /**
     * Pager holding one fragment per question; initView calls setNoScroll(true), so pages change
     * only through the setCurrentItem calls in this class.
     */
    @BindView(R.id.fragment_container)
    NoScrollViewPage fragmentContainer;
    /**
     * Shows the 1-based page label, for example "3/8" when positions is 2 and there are eight
     * questions.
     */
    @BindView(R.id.tvPageShow)
    TextView tvPageShow;
    /**
     * Restarted from the current elapsed-realtime base when the questions are shown and stopped in
     * onDestroy; its elapsed time is the time reported to the share page.
     */
    @BindView(R.id.ctHWTime)
    Chronometer ctHWTime;
    /**
     * Horizontal strip with one circle per question, rebuilt by initProgressAdapter after every
     * move.
     */
    @BindView(R.id.rvProgress)
    RecyclerView rvProgress;
    @BindView(R.id.showTitle)
    LinearLayout showTitle;
    @BindView(R.id.ctHWTitle)
    TextView ctHWTitle;
    /**
     * Overlay image filled by showQuestionImg and hidden again when it is tapped.
     */
    @BindView(R.id.ivQuestionImageShow)
    ImageView ivQuestionImageShow;
    @BindView(R.id.ivLessonBack)
    ImageView ivLessonBack;
    @BindView(R.id.ivLessonControllerBg)
    ImageView ivLessonControllerBg;
    @BindView(R.id.rlContentMid)
    RelativeLayout rlContentMid;
    /**
     * In error-review mode this button and ivPrevious get different images and call getNewAnser on
     * the only fragment instead of paging.
     */
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;
    @BindView(R.id.tvCantPlay)
    TextView tvCantPlay;
    private ComDialogPlayGuide comDialogPlayGuide;
    /**
     * Read from the LESSONCONTROLLERDATA intent extra; its isError, intoTyple, bookId and stuas
     * values choose the loading path and the steps after submission.
     */
    private LessonIntoData lessonData;
    private Context context;
    private fragmentAdapter adapter;
    /**
     * Kept index-aligned with questionsList: every loader adds a fragment and its question
     * together, and only when FragmentChoseUtils returns a fragment for the question's template.
     */
    private List<BaseFragment> fragmentList;           //所有fragment页面
    private List<Question> questionsList;              //所有问题的集合
    private UploadLearn uploadLearn;                   //记录学习行为上传
    private lelCommonRequest request;                 //网络请求类
    /**
     * Zero-based index of the page on screen. It is shared by the pager, tvPageShow, showTitle and
     * ProgressAdapter, and sumbitResult resets it to the first unanswered question.
     */
    private int positions = 0;                        //当前页面页数
    /**
     * Filled only by sumbitResult, with every non-null fragment detail in page order; it is
     * cleared before each refill, after homework submission succeeds and when the submit dialog is
     * closed.
     */
    private List<WorkQuestionDetail> answeList;      //所有问题的回答结果的集合
    /**
     * Backing list of the progress strip, refilled from the fragment details on every rebuild;
     * entries can be null, and the adapter skips those.
     */
    private List<WorkQuestionDetail> detailList;
    /**
     * Percentage of correct answers from the last sumbitResult, truncated to an int; it is used by
     * both submissions, the full-score sound and the share page.
     */
    private int accuracyRate = 0;                     //当前部分的准确率
    /**
     * Result code handed to setResult after homework submission succeeds.
     */
    private int RESULT_PRAWORK = 3;                  //作业结束回调
    /**
     * Homework record, set only when intoTyple is 0; SubmitLessonResult reads its class, student
     * and work fields.
     */
    private MyLesson workS;
    private Gson gson;
    private ProgressAdapter progressAdapter;

    /**
     * Returned to the caller as indexMark when homework submission succeeds.
     */
    private int index = 1; //用于标记当前作业的序号
    /**
     * Epoch-millisecond strings around the session: learnStar is set in initView only for a real
     * book id, and learnEnd is set in onDestroy.
     */
    private String learnStar;
    private String learnEnd;
    private AudioPlayBackground bgPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_controller);
        ButterKnife.bind(this);
        context = this;
        lessonData = (LessonIntoData) getIntent().getSerializableExtra("LESSONCONTROLLERDATA");
        // The rest of the set-up runs inside the permission callback, so if storage or recording
        // permission is refused, no question is ever loaded or shown.
        new GetCheckPermission(new GetCheckPermission.OnPermissionCheckListener() {
            @Override
            public void onPermissionCheck(PermissionInfo info) {
                if (info.getSuccess()) {
                    initView();
                    setListener();
                }
            }
        }).checkPermission(this, true, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
    }

    private void initView() {
        request = lelCommonRequest.getInstance();
        questionsList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        answeList = new ArrayList<>();
        detailList = new ArrayList<>();

        // Only this exact book id swaps the background image; every other id keeps the layout's
        // default.
        if (String.valueOf(lessonData.getBookId()).equals("4585115981251667")) {
            ivLessonControllerBg.setImageResource(R.mipmap.lesson_bg_centerrace);
        }

        // A book id of -1 means no learning upload: uploadLearn and learnStar stay unset, and
        // UplaodLearnLesson returns early on the same test.
        if (lessonData.getBookId() != -1) {
            learnStar = String.valueOf(System.currentTimeMillis());
            uploadLearn = new UploadLearn(request, context);
        }
        bgPlay = new AudioPlayBackground(context);
        gson = new Gson();

        fragmentContainer.setNoScroll(true);

        // Error-review mode shows only the one Question carried in lessonData. It hides the timer,
        // page label and strip, shows tvCantPlay, and returns before any network loading.
        if (lessonData.isError()) {
            ivPrevious.setImageResource(R.mipmap.wodehuida);
            ivNext.setImageResource(R.mipmap.zhengquedaan);
            tvCantPlay.setVisibility(View.VISIBLE);
            ctHWTime.setVisibility(View.GONE);
            tvPageShow.setVisibility(View.GONE);
            rvProgress.setVisibility(View.GONE);

            Question question = lessonData.getQuestion();
            if (question == null) return;
            String questionTemplate = question.getQuestionTemplate();

            // The list loaders below set the same first-audio flag, but only on the question at
            // index 0 and only when it has an audio URL.
            if (!TextUtils.isEmpty(question.getAudioUrl())) {
                question.setFirstAudio(true);
            }
            // A question with no template, or with a template FragmentChoseUtils does not map,
            // leaves both lists empty, and setViewShow then closes the screen.
            if (!TextUtils.isEmpty(questionTemplate)) {
                BaseFragment fragment = FragmentChoseUtils.getFragment(question.getQuestionTemplate());
                if (fragment != null) {
                    fragmentList.add(fragment);
                    questionsList.add(question);
                }
            }
            setViewShow();
            return;
        }
        // intoTyple picks the source: 0 loads homework by workId, 1 loads one question by number,
        // 2 loads book work by contentId sent as workSeriesId, and 3 loads several questions by
        // number. Any other value loads nothing.
        if (lessonData.getIntoTyple() == 0) {
            workS = lessonData.getWorkS();
            if (workS == null) return;
            index = lessonData.getIndex();
            getHomeworkInfomation();

        } else if (lessonData.getIntoTyple() == 1) {
            String questionNum = lessonData.getQuestionNum();
            if (TextUtils.isEmpty(questionNum)) return;
            getQuestionContent(questionNum);
        } else if (lessonData.getIntoTyple() == 2) {
            getBookworkInfomation(lessonData.getContentId());
        } else if (lessonData.getIntoTyple() == 3) {
            List<String> questionNums = lessonData.getQuestionNums();
            if (questionNums == null) return;
            getQuestionContents(questionNums);
        }
    }

    private void initProgressAdapter() {
        // Rebuilt from scratch every time, because each circle's look depends on the current
        // detail of its fragment and on positions.
        detailList.clear();
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment baseFragment = fragmentList.get(i);
            WorkQuestionDetail detail = baseFragment.detail;
            detailList.add(detail);
        }
        if (progressAdapter != null) {
            progressAdapter = null;
        }
        // A new layout manager and a new adapter are installed on each call, instead of notifying
        // the existing adapter of changes.
        rvProgress.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        progressAdapter = new ProgressAdapter(R.layout.progress_item, (ArrayList<WorkQuestionDetail>) detailList);
        rvProgress.setAdapter(progressAdapter);

        progressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a circle jumps straight to that question, shows the submit image when it
                // is the last one, and rebuilds the strip so the highlight moves.
                switch (view.getId()){
                    case R.id.rlBg:
                        positions = position;
                        tvPageShow.setText(positions + 1 + "/" + questionsList.size());
                        fragmentContainer.setCurrentItem(positions, true);
                        showTitle(positions);
                        if (positions != questionsList.size() - 1) {
                            ivNext.setImageResource(R.mipmap.next);
                        } else {
                            ivNext.setImageResource(R.mipmap.submit);
                        }
                        initProgressAdapter();
                        break;
                }
            }
        });

        // With the current page beyond index 4, scrolls toward four items past it so the
        // highlighted circle is not left at the edge; for example, positions 6 scrolls toward item
        // 10.
        if (positions > 4) {
            rvProgress.smoothScrollToPosition(positions + 4);
        }
    }

    /**
     * Loads several questions by number: the fastjson token parameters get a data.questionNumbers
     * array, are serialised with Gson, and are posted to GETALLBOOKWORKINFOS.
     */
    private void getQuestionContents(List<String> questionNumbers) {
        try {
            showLoading();
            JSONObject mainPa = StringTUtils.OuterParametersTokenFast(context);
            JSONObject dataPa = new JSONObject();
            dataPa.put("questionNumbers", questionNumbers);

            mainPa.put("data", dataPa);
            String upLoadMessage = gson.toJson(mainPa);
            request.upLoadData(upLoadMessage, lelConsts.GETALLBOOKWORKINFOS, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    // Hides the loading overlay for every outcome; parsing happens only in
                    // onSuccess.
                    dismissLoading();
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    if (!TextUtils.isEmpty(result)) {
                        // When AppUtils.isResultEmpty reports true, the data-error toast is shown
                        // and nothing is added; otherwise each QuestionOutList entry becomes a
                        // Question.
                        if (AppUtils.isResultEmpty(result)) {
                            ToastUtils.showShort(context, context.getString(R.string.msg_data_error));
                            return;
                        }
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(result);
                        JSONArray jsonArray = jsonObjects.getJSONArray("QuestionOutList");
                        int lengths = jsonArray.length();
                        for (int i = 0; i < lengths; i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Question question = gson.fromJson(jsonObject.toString(), Question.class);
                            if (i == 0 && !TextUtils.isEmpty(question.getAudioUrl())) {
                                question.setFirstAudio(true);
                            }
                            // Questions whose template is empty or unmapped are dropped silently,
                            // so the page count can be smaller than QuestionOutList; an index
                            // stays 0 only for the first entry, even if that one is dropped.
                            if (!TextUtils.isEmpty(question.getQuestionTemplate())) {
                                BaseFragment fragment = FragmentChoseUtils.getFragment(question.getQuestionTemplate());
                                if (fragment != null) {
                                    fragmentList.add(fragment);
                                    questionsList.add(question);
                                }
                            }
                        }
                        // Called once, after the whole array is parsed; if nothing survived,
                        // setViewShow shows a toast and closes the screen.
                        setViewShow();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same parsing as getQuestionContents, but the request uses the org.json token parameters with
     * data.workSeriesId and is posted to GETALLBOOKWORKINFO.
     */
    private void getBookworkInfomation(int workId) {
        try {
            showLoading();
            org.json.JSONObject mainPa = StringTUtils.OuterParametersToken(context);
            org.json.JSONObject dataPa = new org.json.JSONObject();
            dataPa.put("workSeriesId", workId);

            mainPa.put("data", dataPa);

            request.upLoadData(mainPa.toString(), lelConsts.GETALLBOOKWORKINFO, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    if (!TextUtils.isEmpty(result)) {
                        if (AppUtils.isResultEmpty(result)) {
                            ToastUtils.showShort(context, context.getString(R.string.msg_data_error));
                            return;
                        }
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(result);
                        JSONArray jsonArray = jsonObjects.getJSONArray("QuestionOutList");
                        int lengths = jsonArray.length();
                        for (int i = 0; i < lengths; i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Question question = gson.fromJson(jsonObject.toString(), Question.class);
                            if (i == 0 && !TextUtils.isEmpty(question.getAudioUrl())) {
                                question.setFirstAudio(true);
                            }
                            if (!TextUtils.isEmpty(question.getQuestionTemplate())) {
                                BaseFragment fragment = FragmentChoseUtils.getFragment(question.getQuestionTemplate());
                                if (fragment != null) {
                                    fragmentList.add(fragment);
                                    questionsList.add(question);
                                }
                            }
                        }
                        setViewShow();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file or a whole directory tree depth-first, removing the children recursively
     * before the directory itself. For an empty directory delete runs twice; the second call
     * returns false because the directory is already gone.
     */
    private void deleteDir(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteDir(files[i]);
                }
            }
        }
        file.delete();
    }


    /**
     * Loads the homework questions for workS by workId from GETALLHOMEWORKINFO; when
     * AppUtils.isResultEmpty reports true, a no-practice message is shown instead of the
     * data-error one.
     */
    private void getHomeworkInfomation() {
        try {
            showLoading();
            org.json.JSONObject mainPa = StringTUtils.OuterParametersToken(context);
            org.json.JSONObject dataPa = new org.json.JSONObject();
            dataPa.put("workId", workS.getWorkId());

            mainPa.put("data", dataPa);

            request.upLoadData(mainPa.toString(), lelConsts.GETALLHOMEWORKINFO, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    if (!TextUtils.isEmpty(result)) {
                        if (AppUtils.isResultEmpty(result)) {
                            ToastUtils.showShort(context, context.getString(R.string.msg_no_pratice));
                            return;
                        }
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(result);
                        JSONArray jsonArray = jsonObjects.getJSONArray("QuestionOutList");
                        int lengths = jsonArray.length();
                        LogUtil.e("+++++++++++++", "耗时中3：" + System.currentTimeMillis());
                        for (int i = 0; i < lengths; i++) {
                            org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Question question = gson.fromJson(jsonObject.toString(), Question.class);
                            if (i == 0 && !TextUtils.isEmpty(question.getAudioUrl())) {
                                question.setFirstAudio(true);
                            }
                            if (!TextUtils.isEmpty(question.getQuestionTemplate())) {
                                BaseFragment fragment = FragmentChoseUtils.getFragment(question.getQuestionTemplate());
                                if (fragment != null) {
                                    fragmentList.add(fragment);
                                    questionsList.add(question);
                                }
                            }
                        }
                        setViewShow();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a single question by number with the token-less OuterParameters and a fastjson
     * result. The question is read from result.QuestionOut, and unlike the list loaders no
     * first-audio flag is set.
     */
    private void getQuestionContent(String questionNum) {
        try {
            org.json.JSONObject mainPa = StringTUtils.OuterParameters(context);
            org.json.JSONObject dataPa = new org.json.JSONObject();
            dataPa.put("questionNum", questionNum);
            mainPa.put("data", dataPa);

            showLoading();
            request.upLoadData(mainPa.toString(), lelConsts.GET_GLY_QUESTION, new lelCommonRequestCallback<JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(JSONObject result) throws JSONException {
                    if (result != null) {
                        JSONObject jsonObject = result.getJSONObject("result");
                        JSONObject questionOut = jsonObject.getJSONObject("QuestionOut");
                        Question question = new Gson().fromJson(questionOut.toJSONString(), Question.class);
                        if (!TextUtils.isEmpty(question.getQuestionTemplate())) {
                            BaseFragment fragment = FragmentChoseUtils.getFragment(question.getQuestionTemplate());
                            if (fragment != null) {
                                fragmentList.add(fragment);
                                questionsList.add(question);
                            }
                        }
                        setViewShow();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // Timeouts here go through requestBackLogShow rather than a toast.
                    StringTUtils.requestBackLogShow(context,"请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            }, "Common");
        } catch (Exception e) {
            // Any exception, including errors while building the request JSON, is only printed,
            // and the screen stays empty.
            e.printStackTrace();
        }
    }


    /**
     * Called once the questions are loaded. An empty list means no question matched a fragment, so
     * the user gets the data-error toast and the screen closes.
     */
    private void setViewShow() {
        if (questionsList.size() != 0) {
            // The timer starts here, when the questions are ready, not when the screen opens.
            ctHWTime.setBase(SystemClock.elapsedRealtime());
            ctHWTime.start();
            showTitle(0);
            // With one question the next button shows submit at once, except in error-review mode,
            // where the button keeps its review image.
            if (questionsList.size() == 1) {
                if (!lessonData.isError()) {
                    ivNext.setImageResource(R.mipmap.submit);
                }
            } else {
                ivNext.setImageResource(R.mipmap.next);
            }
            tvPageShow.setText(positions + 1 + "/" + questionsList.size());
            adapter = new fragmentAdapter<>(getSupportFragmentManager(), fragmentList, questionsList);
            // Keeping size-1 pages off screen keeps every fragment alive, so their detail objects
            // survive paging and sumbitResult can read all of them; for example, eight questions
            // give a limit of 7.
            fragmentContainer.setOffscreenPageLimit(questionsList.size() - 1);
            fragmentContainer.setAdapter(adapter);
            fragmentContainer.setCurrentItem(positions, true);
            // The guide video dialog appears only when a guide URL exists and stuas is 2; a
            // successful ReportReadInformation later sets stuas to 1.
            if (!TextUtils.isEmpty(lessonData.getGuideVideoUrl()) && lessonData.getStuas() == 2) {
                comDialogPlayGuide = new ComDialogPlayGuide(this, R.style.Dialog_Fullscreen, lessonData.getGuideVideoUrl(), new ComDialogPlayGuide.DialogCreateListener() {
                    @Override
                    public void onCreateClick(Dialog dialog, boolean isCommit) {

                    }
                });
                comDialogPlayGuide.show();
            }
            initProgressAdapter();
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            finish();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes immediately, with no prompt and without submitting any answers.
        finish();
    }

    private void setListener() {
        rlShowGuide.setOnClickListener(v -> {

        });

        ivLessonBack.setOnClickListener(v -> {
            finish();
        });
        ivNext.setOnClickListener(v -> {
            // Error-review mode always has exactly one fragment, so index 0 is used: next asks it
            // for getNewAnser(false) and previous asks for getNewAnser(true).
            if (lessonData.isError()) {
                BaseFragment baseFragment = fragmentList.get(0);
                baseFragment.getNewAnser(false);
            } else {
                nextQuestion();
            }
        });
        ivPrevious.setOnClickListener(v -> {
            if (lessonData.isError()) {
                BaseFragment baseFragment = fragmentList.get(0);
                baseFragment.getNewAnser(true);
            } else {
                previousQuestion();
            }

        });

        ivQuestionImageShow.setOnClickListener(v -> {
            ivQuestionImageShow.setVisibility(View.GONE);
        });
    }

    /**
     * 作业控制器   -- 作业提交
     */
    private void SubmitLessonResult() {
        // Posts the homework result, built from workS, accuracyRate and the complete answeList, to
        // SUBMIT_WORKDETAL; sumbitResult must have filled both values first.
        showLoading();
        RequestCommData requestCommData = StringTUtils.requestCommData(context);
        WorkSaveDetail workSaveDetail = new WorkSaveDetail();
        workSaveDetail.setAccuracyRate(accuracyRate);
        workSaveDetail.setClassGuid(workS.getClassGuid());
        workSaveDetail.setClassName(workS.getClassName());
        workSaveDetail.setCorporationGuid(workS.getCorporationGuid());
        workSaveDetail.setStudentName(workS.getStudentName());
        workSaveDetail.setSubCount(workS.getSubmitCount());
        workSaveDetail.setWorkId(workS.getWorkId());
        workSaveDetail.setWorkName(workS.getWorkName());
        workSaveDetail.setWorkQuestionDetailInputList(answeList);

        requestCommData.setData(workSaveDetail);
        String uploadMessage = gson.toJson(requestCommData);
        request.upLoadData(uploadMessage, lelConsts.SUBMIT_WORKDETAL, new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtil.e("lelStudent+++++++++++", "作业提交成功");
                // On success the homework is marked with status 1, answeList is emptied, and the
                // caller receives RESULT_PRAWORK with indexMark before the screen closes.
                answeList.clear();
                Intent data = new Intent();
                workS.setWorkStatus(1);
                data.putExtra("indexMark", index);
                setResult(RESULT_PRAWORK, data);
                data.putExtra("LessonWorkId", workS);
                finish();
            }

            @Override
            public void onFailures(Exception e) {
                ToastUtils.showShort(context, "请求超时");
            }

            @Override
            public void onError(String error) {
                StringTUtils.requestBackLogShow(context, error);
            }
        });
    }


    /**
     * 提交错题本
     */
    private void SubmitErrorLessonResult(boolean isBookWork) {
        showLoading();
        // Copies only the question number, result and wrong answer from each collected detail into
        // the error-book payload, which is tagged with the book, module and template codes from
        // lessonData.
        List<WorkErrorDetail> errorDetailList = new ArrayList<>();
        for (int i = 0; i < answeList.size(); i++) {
            WorkQuestionDetail workQuestionDetail = answeList.get(i);
            WorkErrorDetail errorDetail = new WorkErrorDetail();
            errorDetail.setQuestionNum(workQuestionDetail.getQuestionNum());
            errorDetail.setSubResult(workQuestionDetail.getSubResult());
            errorDetail.setWrongAnswer(workQuestionDetail.getWrongAnswer());
            errorDetailList.add(errorDetail);
        }

        WorkErrorSaveDetail errorSaveDetail = new WorkErrorSaveDetail();
        errorSaveDetail.setQuestionBankSelectVoList(errorDetailList);
        errorSaveDetail.setBookId(lessonData.getBookId());
        errorSaveDetail.setModuleCode(lessonData.getModeCode());
        errorSaveDetail.setTemplateCode(lessonData.getTemplateCode());

        RequestCommData requestCommData = StringTUtils.requestCommData(context);
        requestCommData.setData(errorSaveDetail);
        String uploadMessage = gson.toJson(requestCommData);
        request.upLoadData(uploadMessage, lelConsts.SUBMIT_ERRORWORKDETAL, new lelCommonRequestCallback<String>() {
            @Override
            public void onRequsetResultUI() {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                // With isBookWork true, the only value passed here, success opens the grade dialog
                // for the same answeList and redraws the strip.
                if (isBookWork) {
                    alertGDialog(answeList);
                    initProgressAdapter();
                }
            }

            @Override
            public void onFailures(Exception e) {
                ToastUtils.showShort(context, "请求超时");
            }

            @Override
            public void onError(String error) {
                StringTUtils.requestBackLogShow(context, error);
            }
        });
    }

    /**
     * 前一个问题
     */
    private void previousQuestion() {
        // Does nothing when there are no questions or only one; on page 0 it only refreshes the
        // label and the strip.
        if (questionsList.size() == 0) {
            return;
        }
        if (questionsList.size() != 1) { //只有一题就不需要翻页了。
            if (positions != 0) {
                positions--;
                fragmentContainer.setCurrentItem(positions, true);
                showTitle(positions);
                // Stepping back always leaves the last page, so the button is set back to the next
                // image.
                if (positions != questionsList.size() - 1) {
                    ivNext.setImageResource(R.mipmap.next);
                }
            }
            tvPageShow.setText(positions + 1 + "/" + questionsList.size());
            initProgressAdapter();
            dismissLoading();
        }
    }


    /**
     * 下一个问题
     */
    private void nextQuestion() {
        // On the last page, or when there is only one question, this submits; otherwise
        // showSingleDialog decides whether to move forward.
        if (questionsList.size() == 0) {
            return;
        }
        if (questionsList.size() == 1) { //如果只有一题就直接提交
            sumbitResult();
        } else {
            if (positions == questionsList.size() - 1) { //最后一题，提交结果
                sumbitResult();
            } else {
                //当前答案的结果
                BaseFragment baseFragment = fragmentList.get(positions);
                WorkQuestionDetail detail = baseFragment.detail;
                List<WorkQuestionDetail> currentItem = new ArrayList<>();
                currentItem.add(detail);
                showSingleDialog(detail);
                tvPageShow.setText(positions + 1 + "/" + questionsList.size());
            }
        }
    }

    private void showSingleDialog(WorkQuestionDetail workQuestionDetail) { //单一提交弹出框
        // Treated as finished only when answeList holds one entry per question and positions is
        // its last index, as sumbitResult sets up; for example, 5 questions, positions 4 and
        // answeList size 5. Calls from mid-list pages find answeList shorter and just move on.
        if (positions == answeList.size() - 1 && answeList.size() == questionsList.size()) {
            if (lessonData.getStuas() == 2) {
                ReportReadInformation();
            }
            // The error-book submission is skipped when the last detail is still unanswered (-1).
            if (workQuestionDetail.getSubResult() != -1) {
                SubmitErrorLessonResult(true);
            }
        } else {
            nextQue();
        }
    }

    private void nextQue() {
        // Switches the button to submit when stepping onto the last page; with 5 questions that
        // happens as positions goes from 3 to 4.
        if (positions == questionsList.size() - 2) {
            ivNext.setImageResource(R.mipmap.submit);
        }
        positions++;
        fragmentContainer.setCurrentItem(positions, true);
        tvPageShow.setText(positions + 1 + "/" + questionsList.size());
        showTitle(positions);
        initProgressAdapter();
        dismissLoading();
    }

    /**
     * 提交答案
     */
    private void sumbitResult() {
        // Walks every fragment in order and stops at the first unanswered detail, pointing
        // positions at it and showing a prompt with its 1-based number; null details are skipped
        // and not counted.
        if (answeList.size() != 0) {
            answeList.clear();    //避免重复添加进来的集合
        }
        float correct = 0;
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment baseFragment = fragmentList.get(i);
            WorkQuestionDetail detail = baseFragment.detail;
            if (detail != null) {
                if (detail.getSubResult() == -1) {//当碰到未答的题目的时候    停止   并定位在没有答的题目那一部分
                    positions = i;
                    alertDialog(true, getResources().getString(R.string.tipson) + (positions + 1) + getResources().getString(R.string.tipsend));
                    return;
                }
                if (detail.getSubResult() == 1) {   //作业完成的对题数量
                    correct++;
                }
                answeList.add(detail);
            }
        }
        // Float division comes before scaling and truncation: 3 correct of 4 gives 75, and 3 of 7
        // gives 42.
        accuracyRate = (int) ((correct / answeList.size()) * 100);  //正确率
        // Homework (intoTyple 0) asks for confirmation before submitting to the teacher; every
        // other mode goes to showSingleDialog with the last collected detail.
        if (lessonData.getIntoTyple() == 0) {
            if (answeList.get(answeList.size() - 1).getSubResult() == -1) {
                showSingleDialog(answeList.get(answeList.size() - 1));
            } else {
                alertDialog(false, getResources().getString(R.string.submitteacher));
            }
        } else {
            showSingleDialog(answeList.get(answeList.size() - 1));
        }
    }

    /**
     * 成绩对话框
     */
    private void alertGDialog(List<WorkQuestionDetail> answeList) {
        // Numbers each answer from 1 for display in the grade dialog; this writes into the same
        // detail objects the fragments hold.
        for (int i = 0; i < answeList.size(); i++) {
            WorkQuestionDetail workQuestionDetail = answeList.get(i);
            workQuestionDetail.setIndex(i + 1);
        }
        ComDialogGrade gradeDialog = new ComDialogGrade(context, R.style.Dialog_Fullscreen, answeList, (dialog, isCommit) -> {
            dialog.dismiss();
            if (isCommit) {
                // A full score first plays all_pass.mp3 and opens the share page 1500 ms later
                // through a Handler on the current thread.
                if (accuracyRate == 100) {
                    bgPlay.PlayAudio("all_pass.mp3", true);
                    new Handler().postDelayed(() -> {
                        skipPracticeShare(answeList);
                    }, 1500);
                } else {
                    skipPracticeShare(answeList);
                }
            }
        });
        gradeDialog.show();
        //将对话框的宽度设置为屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        // Widens the dialog window to the full display width; this runs after show() so that the
        // window exists.
        WindowManager.LayoutParams lp = gradeDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        gradeDialog.getWindow().setAttributes(lp);
    }

    private void skipPracticeShare(List<WorkQuestionDetail> answeList) {
        // Sends the book data, answer count, score and elapsed timer text to
        // PracticeShareActivity, then closes this screen.
        String time = StringTUtils.setGameResultByMS(ctHWTime);
        Intent intent = new Intent(context, PracticeShareActivity.class);
        PracticeShareData practiceShareData = new PracticeShareData();
        practiceShareData.setBookName(lessonData.getBookName());
        practiceShareData.setBookLogo(lessonData.getBookLogo());
        practiceShareData.setBookId(lessonData.getBookId());
        practiceShareData.setQuestions(answeList.size() + "");
        practiceShareData.setScore(accuracyRate + "");
        practiceShareData.setTime(time);
        intent.putExtra("PracticeShareData", practiceShareData);
        startActivity(intent);
        finish();

    }


    /**
     * isWrong true is the unanswered-question prompt with one middle button, which returns the
     * pager to positions as sumbitResult set it. isWrong false offers submit and close, and
     * closing clears the collected answers so the next attempt starts empty.
     */
    private void alertDialog(boolean isWrong, String title) {
        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog, isWrong, title, (dialog1, isSubmit) -> {
            dialog1.dismiss();
            if (isSubmit) {
                if (!isWrong) {
                    //作业提交
                    SubmitLessonResult();
                    // Reading info is reported together with the homework submission only while
                    // stuas is 2.
                    if (lessonData.getStuas() == 2) {
                        ReportReadInformation();
                    }
                } else {
                    tvPageShow.setText(positions + 1 + "/" + questionsList.size());
                    fragmentContainer.setCurrentItem(positions, true);
                    showTitle(positions);

                    if (positions != questionsList.size() - 1) {
                        ivNext.setImageResource(R.mipmap.next);
                    } else {
                        ivNext.setImageResource(R.mipmap.submit);
                    }
                    initProgressAdapter();
                }
            } else {
                //选择关闭，清除答题结果
                answeList.clear();
            }
        });
        if (isWrong) {
            dialog.setMidPositiveButton(getString(R.string.lesson_controller_dialog_middle_btn));
        } else {
            dialog.setPositiveButton(getString(R.string.lesson_controller_dialog_pos_btn));
            dialog.setNegativeButton(getString(R.string.lesson_controller_dialog_nag_btn));
        }
        dialog.show();
    }

    public void isShowLoadingAnimation(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    /**
     * Shows the image at url over the page; the tap listener set in setListener hides it again.
     */
    public void showQuestionImg(String url) {
        ivQuestionImageShow.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).into(ivQuestionImageShow);
    }

    //上报阅读信息
    private void ReportReadInformation() {
        // A successful report sets stuas to 1, which stops later stuas == 2 checks from reporting
        // again, and stores REPORT_READ_UPDAPA as true in shared preferences.
        try {
            ReportReadInfo readInfo = new ReportReadInfo();
            org.json.JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            // A unitId of -1 selects the upload form without book and unit ids.
            if (lessonData.getUnitId() == -1) {
                readInfo.ReportReadInfoUpLoad(jsonObject, lessonData.getModeCode(), () -> {
                    lessonData.setStuas(1);
                    SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true);
                });
            } else {
                readInfo.ReportReadInfoUpLoad(jsonObject, lessonData.getModeCode(), lessonData.getBookId(), lessonData.getUnitId(), () -> {
                    lessonData.setStuas(1);
                    SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", true);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新题目中标题内容
     *
     * @param position 题目位置
     */
    private void showTitle(int position) {
        // position must be a valid index into questionsList; an empty title is shown as two
        // spaces, so the previous question's title does not stay on screen.
        Question question = questionsList.get(position);
        String title = question.getQuestionTitle();
        if (!TextUtils.isEmpty(title)) {
            ctHWTitle.setText(title);
        } else {
            ctHWTitle.setText("  ");
        }
    }

    public void setIsPlayTrueAnser(boolean isPlayTrue) {
    }

    /**
     * 上传学习行为
     */
    private void UplaodLearnLesson(int intoType) {
        // Runs only for a real book id, the same case in which initView created uploadLearn and
        // set learnStar; intoType is passed through unchanged, and onDestroy passes 1.
        if (lessonData == null) return;
        if (lessonData.getBookId() == -1 || uploadLearn == null) return;
        uploadLearn.UplaodInfo(lessonData.getBookId(), lessonData.getModeCode(), learnEnd, learnStar, intoType, lessonData.getTemplateCode(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ctHWTime.stop();
        // learnEnd is stamped at destruction, so the uploaded span covers the whole time spent on
        // this screen.
        learnEnd = String.valueOf(System.currentTimeMillis());
        UplaodLearnLesson(1);
        if (bgPlay != null) {
            bgPlay.DeleteMediaPlayer();
        }
    }

    /**
     * Draws one circle per question from its detail: result 1 shows a tick, 0 shows a cross, and
     * anything else shows an empty circle; the current page overrides this with the read style and
     * no icon.
     */
    private class ProgressAdapter extends BaseQuickAdapter<WorkQuestionDetail, BaseViewHolder> {
        public ProgressAdapter(int layoutResId, ArrayList<WorkQuestionDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WorkQuestionDetail item) {
            if (item == null) return;
            RelativeLayout relativeLayout = helper.getView(R.id.rlBg);
            ImageView ivStatu = helper.getView(R.id.ivStatu);
            // Registers rlBg clicks so the activity's item-child listener can jump to that page.
            helper.addOnClickListener(R.id.rlBg);
            if (item.getSubResult() == 1) { //对的
                ivStatu.setImageResource(R.mipmap.gou_white);
                ivStatu.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.circle_hasread);
            } else if (item.getSubResult() == 0) { //错的
                ivStatu.setImageResource(R.mipmap.cha_white);
                ivStatu.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.circle_wrongread);
            } else {
                ivStatu.setVisibility(View.INVISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.circle_unread);
            }
            // Reads the activity's positions field directly, which is why the strip is rebuilt
            // after every move.
            if (positions == helper.getAdapterPosition()) {
                relativeLayout.setBackgroundResource(R.drawable.circle_read);
                ivStatu.setVisibility(View.INVISIBLE);
            }
        }
    }
}
