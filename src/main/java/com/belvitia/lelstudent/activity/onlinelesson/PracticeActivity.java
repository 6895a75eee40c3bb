/*
 * Runs a timed practice session over a list of questions: the intent supplies question numbers,
 * one request fetches their contents, and each question with a known template becomes a fragment
 * in a swipe-locked pager. The shared positions field is the single index that the previous and
 * next arrows, the counter label and the submit dialog all read and move. Stepping past the last
 * question scores every fragment's detail into one flat list of per-blank results, asks for
 * confirmation, then shows an overlay with the right and wrong counts, a grid of results and the
 * wrong answers written out. On destroy a usage record is uploaded.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.fragmentAdapter;
import com.belvitia.lelstudent.adapter.spark.SparkPraResultAdapter;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.upload.UploadUtil;
import com.belvitia.lelstudent.utils.upload.UploadUtilKt;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PracticeActivity extends BaseActivity {
    @BindView(R.id.ctSparkPraTime)
    Chronometer ctSparkPraTime;
    @BindView(R.id.tvSparkPraName)
    TextView tvSparkPraName;
    @BindView(R.id.nsvpSparkPraContain)
    NoScrollViewPage nsvpSparkPraContain;
    @BindView(R.id.ivSparkPraLast)
    ImageView ivSparkPraLast;
    @BindView(R.id.ivSparkPraNext)
    ImageView ivSparkPraNext;
    @BindView(R.id.ivSparkPraBack)
    ImageView ivSparkPraBack;
    @BindView(R.id.tvSparkPraNumber)
    TextView tvSparkPraNumber;
    @BindView(R.id.rlSparkPraResult)
    RelativeLayout rlSparkPraResult;
    @BindView(R.id.ivSparkPraResultClose)
    ImageView ivSparkPraResultClose;
    @BindView(R.id.rvSparkPraResultList)
    RecyclerView rvSparkPraResultList;
    @BindView(R.id.tvSparkPraResultTure)
    TextView tvSparkPraResultTure;
    @BindView(R.id.tvSparkPraResultError)
    TextView tvSparkPraResultError;
    @BindView(R.id.llPraResultErrorList)
    LinearLayout llPraResultErrorList;
    @BindView(R.id.tvPraResultClose)
    TextView tvPraResultClose;

    private Context context;
    private fragmentAdapter adapter;
    private Gson gson;
    /**
     * Index of the page on screen; starts at 0 and is kept within 0..questionsList.size()-1 by the
     * arrow handlers.
     */
    private int positions = 0;

    /**
     * Kept index-aligned with fragmentList: entry i is the question that the fragment at i shows.
     */
    private List<Question> questionsList;
    private lelCommonRequest request;
    private List<TemplateOutList> outList;
    QueryTemplateOut out;
    String outTitle;
    private List<BaseFragment> fragmentList;
    private SparkPraResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
        // Full-screen with hidden system bars; the submit dialog's dismiss listener applies the
        // same setup again.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    private void initData() {

        // The extra stored under "moduleCode" is the whole QueryTemplateOut. Returning early
        // leaves the request and the lists unset, so no questions load and the arrows are not
        // usable.
        out = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        if (out == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        outTitle = getIntent().getStringExtra("title");
        tvSparkPraName.setText(outTitle);
        outList = out.getList();
        if (outList == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }

        nsvpSparkPraContain.setNoScroll(true);
        request = lelCommonRequest.getInstance();
        gson = new Gson();
        questionsList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        List<String> mudelNameList = new ArrayList<>();

        if (outList == null || outList.size() == 0) {
            return;
        }

        // Collects each entry's question number in order, and the request asks for all of them at
        // once.
        for (int i = 0; i < outList.size(); i++) {
            mudelNameList.add(outList.get(i).getQuestionNum());
        }

        getQuestionContents(mudelNameList);

    }


    private void setListener() {
        // The back arrow and the close text on the result overlay both end the activity; leaving
        // is not blocked while an answer is in progress.
        ivSparkPraBack.setOnClickListener(view -> finish());
        tvPraResultClose.setOnClickListener(view -> finish());

        ivSparkPraNext.setOnClickListener(view -> {
            nextQuestion();
        });
        ivSparkPraLast.setOnClickListener(view -> {
            previousQuestion();
        });
        ivSparkPraResultClose.setOnClickListener(view -> {
            rlSparkPraResult.setVisibility(View.GONE);
        });
        // An empty listener makes the overlay clickable, so taps on it are consumed and don't
        // reach the pager and arrows underneath.
        rlSparkPraResult.setOnClickListener(view -> {
        });
    }

    //按题号获取题目内容
    private void getQuestionContents(List<String> mudelNameList) {
        try {
            showLoading();

            // Starts from the common token parameters and adds the question numbers under
            // data.questionNumbers before serializing the body.
            JSONObject jsonObject = StringTUtils.OuterParametersTokenFast(context);

            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("questionNumbers", mudelNameList);
            jsonObject.put("data", jsonObjectData);

            String data = new Gson().toJson(jsonObject);

            request.upLoadData(data, lelConsts.GETALLBOOKWORKINFOS, "",
                    new lelCommonRequestCallback<String>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(String data) throws JSONException {
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            if (AppUtils.isResultEmpty(data)) {
                                ToastUtils.showShort(context, getString(R.string.msg_data_error));
                                return;
                            }
                            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                            // Entries are turned into Question beans in server order, and that
                            // order becomes the page order.
                            JSONArray jsonArray = jsonObject.getJSONArray("QuestionOutList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                org.json.JSONObject object = jsonArray.getJSONObject(i);
                                Question questionBean = gson.fromJson(object.toString(), Question.class);

                                // Only the first question in the response is flagged as first
                                // audio, and only when it has an audio URL.
                                if (i == 0 && !TextUtils.isEmpty(questionBean.getAudioUrl())) {
                                    questionBean.setFirstAudio(true);
                                }

                                // A template with no matching fragment drops the question from
                                // both lists, so indices stay aligned but the page count can be
                                // smaller than the number of questions returned.
                                BaseFragment practicepictsFragmnet = FragmentChoseUtils.getPicsFragment(questionBean.getQuestionTemplate());
                                if (practicepictsFragmnet == null) {
                                    continue;
                                }
                                fragmentList.add(practicepictsFragmnet);
                                questionsList.add(questionBean);
                            }

                            // Runs only after the lists are filled, because the adapter and the
                            // counter depend on their final size.
                            setViewShow();
                        }

                        @Override
                        public void onFailures(Exception e) {
                            ToastUtils.showShort(context, "请求超时");
                        }

                        @Override
                        public void onError(String data) {
                            StringTUtils.requestBackLogShow(context, data);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setViewShow() {

        if (questionsList.size() == 0) {
            return;
        }
        // The chronometer counts from the moment the questions are shown, not from activity
        // creation.
        ctSparkPraTime.setBase(SystemClock.elapsedRealtime());//开始计时
        ctSparkPraTime.start();

        showTitle(0);

        adapter = new fragmentAdapter(getSupportFragmentManager()
                , fragmentList, questionsList);
        // The limit of size-1 keeps every page's fragment alive, so sumbitResult can read the
        // detail of every fragment, including pages far from the current one.
        nsvpSparkPraContain.setOffscreenPageLimit(questionsList.size() - 1);
        nsvpSparkPraContain.setAdapter(adapter);

        nsvpSparkPraContain.setCurrentItem(positions, true);

    }

    //上一题
    private void previousQuestion() {
        // With one question, or on the first page, nothing happens.
        if (questionsList.size() <= 1) {
            return;
        }
        if (positions == 0) {
            return;
        }
        positions--;
        nsvpSparkPraContain.setCurrentItem(positions, true);
        showTitle(positions);
    }

    //下一题
    private void nextQuestion() {
        if (questionsList.size() == 0) {
            return;
        }

        // On the last page the next arrow submits instead of moving. For example, with 5
        // questions, positions 4 triggers sumbitResult.
        if (positions == questionsList.size() - 1) {
            sumbitResult();
            return;
        }
        positions++;
        nsvpSparkPraContain.setCurrentItem(positions, true);
        showTitle(positions);
    }

    //完形填空需要将几个空格答案提取出来
    private void sumbitResult() {

        List<WorkQuestionDetail> detailList = new ArrayList<>();
        //答错的
        int wrongTotal = 0;
        //答错题目前几条数据坐标，跳转到此行
        int wrongPosition = -1;
        //答对的
        int trueTotal = 0;

        // Flattens the answers. A fragment with a result list (several blanks) gives one entry per
        // blank, labelled "page - blank"; any other fragment gives its own detail, labelled with
        // its page number. Result -1 and 0 both count as wrong, but only -1 records the first page
        // to jump back to; any other value counts as right. Example: page 0 results [1, -1] and
        // page 1 result 0 give the labels "1 - 1", "1 - 2" and "2", with 1 right, 2 wrong and a
        // jump page of 0.
        for (int i = 0; i < fragmentList.size(); i++) {
            WorkQuestionDetail detail = fragmentList.get(i).detail;

            if (detail.getListResult() != null) {
                for (int j = 0; j < detail.getListResult().size(); j++) {
                    int answer = detail.getListResult().get(j);

                    if (answer == -1) {
                        wrongTotal++;
                        if (wrongPosition < 0) {
                            wrongPosition = i;
                        }
                    } else if (answer == 0) {
                        wrongTotal++;
                    } else {
                        trueTotal++;
                    }

                    // Each blank gets a fresh detail holding its page index, its own result and,
                    // when a right-answer list is present, the answer at the same blank index j.
                    WorkQuestionDetail detailResult = new WorkQuestionDetail();
                    detailResult.setIndex(i);
                    detailResult.setSubResult(answer);

                    detailResult.setQuestionNum(detail.getQuestionNum());
                    detailResult.setQuestionType(detail.getOptionKeyType());
                    //完型填空
                    detailResult.setQuestionNuber((i + 1) + " - " + (j + 1));

                    if (detail.getRightAnswerList() != null) {
                        detailResult.setRightAnswer(detail.getRightAnswerList().get(j));
                    }
                    detailList.add(detailResult);
                }
            } else {

                if (detail.getSubResult() == -1) {
                    wrongTotal += 1;
                    if (wrongPosition < 0) {
                        wrongPosition = i;
                    }
                } else if (detail.getSubResult() == 0) {
                    wrongTotal += 1;
                } else {
                    trueTotal += 1;
                }
                detail.setQuestionNuber((i + 1) + "");
                detailList.add(detail);
            }
        }

        // Copied into final locals so the dialog lambda can capture them.
        int finalWrongPosition = wrongPosition;
        int finalRightTotal = trueTotal;
        int finalWrongTotal = wrongTotal;
        CommomDialogText dialogText2 = new CommomDialogText(context, R.style.dialog, getString(R.string.msg_dialog_content_commit),
                (dialog, confirm) -> {
                    dialog.dismiss();
                    // Confirming fills the counts, the grid and the wrong-answer list and opens
                    // the overlay. Declining moves the pager, positions and the counter to the
                    // first page that recorded -1, if any.
                    if (confirm) {
                        tvSparkPraResultTure.setText("" + finalRightTotal);
                        tvSparkPraResultError.setText("" + finalWrongTotal);
                        setAnswerListAdapter(detailList);
                        creatQueAnser(detailList);
                    } else if (finalWrongPosition >= 0) {

                        nsvpSparkPraContain.setCurrentItem(finalWrongPosition);
                        positions = finalWrongPosition;
                        showTitle(finalWrongPosition);
                    }

                });
        dialogText2.setOnDismissListener(dialogInterface ->
                ImmersionBar.with(mActivity)
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init());
        dialogText2.show();
    }

    //生成错题答案列表
    private void creatQueAnser(List<WorkQuestionDetail> detailList) {
        // Cleared first so that submitting again does not append duplicate rows.
        llPraResultErrorList.removeAllViews();
        for (WorkQuestionDetail detail : detailList) {
            // Every entry whose result is not exactly 1 gets a row: the label between the di/ti
            // strings, the question text (when present) with a line break and indent, the right
            // answer in orange, then the right-answer text.
            if (detail.getSubResult() != 1) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(12);
                textView.setText(Html.fromHtml(getString(R.string.di) + detail.getQuestionNuber() + getString(R.string.ti) + (TextUtils.isEmpty(detail.getQuestionText()) ? "" :
                        FragmentChoseUtils.ReplaceStringes(detail.getQuestionText()) + "<br />&emsp &emsp &emsp") + "<font color='#fe6a41'>" + detail.getRightAnswer() +
                        "</font>" + (TextUtils.isEmpty(detail.getRightAnswerText()) ? "" : " " + detail.getRightAnswerText())));
                textView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_8), 0, 0);
                llPraResultErrorList.addView(textView);
            }
        }
    }

    private void setAnswerListAdapter(List<WorkQuestionDetail> detailList) {
        rlSparkPraResult.setVisibility(View.VISIBLE);
        // The adapter and its 9-column grid are created on the first submit; later submits only
        // swap in the new list.
        if (resultAdapter == null) {
            resultAdapter = new SparkPraResultAdapter(R.layout.sparkpraresult_item
                    , detailList);
            //每行显示9个
            GridLayoutManager layoutManager = new GridLayoutManager(context, 9);
            rvSparkPraResultList.setLayoutManager(layoutManager);
            rvSparkPraResultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.setNewData(detailList);
        }
    }

    private void showTitle(int position) {
        // The counter is built from the positions field; for example, positions 2 of 5 shows
        // "3/5".
        tvSparkPraNumber.setText(positions + 1 + "/" + questionsList.size());

    }

    /**
     * Created when the activity object is constructed, before onCreate runs.
     */
    UploadUtil uploadUtil = UploadUtilKt.createUploadUtil(PracticeActivity.this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (out == null) {
            return;
        }
        // Reports type 1 with the book id, or 0 when no book is set, the module and template
        // codes, the util's creation time and the current time as the end.
        uploadUtil.upLoad(1, out.getBook() != null ? out.getBook().getBookId() : 0,
                out.getModuleCode(), out.getTemplateCode(),
                null, uploadUtil.getCreateTime(), System.currentTimeMillis());
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
