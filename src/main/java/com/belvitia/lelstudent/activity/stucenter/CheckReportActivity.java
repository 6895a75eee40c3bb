/*
 * Report of one submitted homework (extra "LessonWorkId", a MyLesson): the server's record of the
 * last submission, its accuracy and each question's result with the right answer.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.WorkSaveDetail;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one homework report: onCreate reads the lesson, load posts the request, and its callback
 * passes the parsed report to show, which fills the summary line and the list.
 */
public class CheckReportActivity extends BaseActivity {
    private TextView tvSummary, tvEmpty;
    private ListView lvList;

    /**
     * Always true here; load shows the loading view before the request, and onRequsetResultUI
     * dismisses it.
     */
    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
        // A missing extra gives null, which closes the screen below; the views are looked up
        // first, so they exist before any finish.
        MyLesson lesson = (MyLesson) getIntent().getSerializableExtra("LessonWorkId");
        findViewById(R.id.ivCRBack).setOnClickListener(v -> finish());
        tvSummary = findViewById(R.id.tvCRSummary);
        tvEmpty = findViewById(R.id.tvCREmpty);
        lvList = findViewById(R.id.lvCRList);
        // Without a lesson there is no workId or classGuid to ask for, so the activity closes
        // before any request is sent.
        if (lesson == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvCRTitle)).setText(lesson.getWorkName());
        load(lesson);
    }

    /**
     * The body is the token parameters plus data {workId, classGuid}, posted to GET_WORK_REPORT;
     * the parsed WorkSaveDetail goes to show.
     */
    private void load(MyLesson lesson) {
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            data.put("workId", lesson.getWorkId());
            data.put("classGuid", lesson.getClassGuid());
            json.put("data", data);
            showLoading();
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_WORK_REPORT, "", requestTag, new lelCommonRequestCallback<WorkSaveDetail>() {
                @Override
                public void onSuccess(WorkSaveDetail report) {
                    show(report);
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(CheckReportActivity.this, msg);
                }

                @Override
                public void onFailures(Exception e) {
                    // Every exception is shown as the same timeout message, whatever its cause.
                    StringTUtils.requestBackLogShow(CheckReportActivity.this, "请求超时");
                }

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null report or a null question list still sets an empty adapter, so the empty text is
     * shown in place of the list.
     */
    private void show(WorkSaveDetail report) {
        List<String> rows = new ArrayList<>();
        if (report != null) {
            // For example, accuracy 80 with 2 submissions reads "正确率 80%    提交次数 2".
            tvSummary.setText("正确率 " + report.getAccuracyRate() + "%    提交次数 " + report.getSubCount());
            if (report.getWorkQuestionDetailInputList() != null) {
                for (WorkQuestionDetail d : report.getWorkQuestionDetailInputList()) rows.add(row(d));
            }
        }
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // tvEmpty is visible exactly when there are no rows.
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** "3. title  ✔" or "3. title  ✘ 正确答案: x"; subResult -1 unanswered, 0 wrong, >0 right. */
    private static String row(WorkQuestionDetail d) {
        // Uses the server's question number when it is non-empty, else a 1-based index: index 2
        // gives "3".
        String num = !TextUtils.isEmpty(d.getQuestionNuber()) ? d.getQuestionNuber() : String.valueOf(d.getIndex() + 1);
        // The title falls back to the question text, then to an empty string.
        String title = d.getQuestionTitle() != null ? d.getQuestionTitle() : d.getQuestionText() != null ? d.getQuestionText() : "";
        String text = num + ". " + title + "  ";
        // Only a positive subResult counts as right, and a right answer is not shown.
        if (d.getSubResult() > 0) return text + "✔";
        // The right answer is taken in this order: answer text, then raw answer, then the list
        // joined by " / ", so ["a","b"] gives "a / b".
        String answer = d.getRightAnswerText() != null ? d.getRightAnswerText() : d.getRightAnswer() != null ? d.getRightAnswer()
                : d.getRightAnswerList() != null ? TextUtils.join(" / ", d.getRightAnswerList()) : "";
        // A negative subResult shows "未作答" in place of the cross; the answer part is left off when
        // none was found.
        return text + (d.getSubResult() < 0 ? "未作答" : "✘") + (answer.isEmpty() ? "" : "  正确答案: " + answer);
    }
}
