/*
 * Interactive exercises of the student's classes (homework type 2; after-class exercises are type
 * 1 in ExerciseAfterClassActivity): a paged horizontal list; start opens the exercise, report the
 * result once something was submitted.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.EACAdapter;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveExerActivity extends BaseActivity {
    /**
     * Request code that ties the exercise launched by the start tap to the check in
     * onActivityResult; any other request or result code passes through untouched.
     */
    private static final int REQUEST_EXERCISE = 1258;
    /**
     * List shared with the adapter. load appends each page to it, the click handlers read from it,
     * and clickPosition indexes into it.
     */
    private final List<MyLesson> lessons = new ArrayList<>();
    private RecyclerView rvList;
    private TextView tvEmpty;
    private EACAdapter adapter;
    /**
     * pageNum is the page the next load asks for: it starts at 1, goes up on load-more and goes
     * back down if that request fails. clickPosition records the row of the last child tap, so a
     * later result can be applied to that row.
     */
    private int pageNum = 1, clickPosition;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_exer);
        ((TextView) findViewById(R.id.tvIETitle)).setText(getString(R.string.interactive_exer_title));
        findViewById(R.id.ivIEBack).setOnClickListener(v -> finish());
        rvList = findViewById(R.id.rvIEList);
        tvEmpty = findViewById(R.id.tvNoIEList);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new EACAdapter(R.layout.exerciseac_item, lessons);
        rvList.setAdapter(adapter);
        // clickPosition is set before the view id is checked, so a report tap also overwrites it.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            MyLesson lesson = lessons.get(position);
            clickPosition = position;
            if (view.getId() == R.id.ivECAItemStart) {
                // The start tap packs into type 0, the lesson and its row index into one
                // LessonIntoData under "LESSONCONTROLLERDATA". It starts the screen for a result
                // so that a submission can be counted on return.
                LessonIntoData data = new LessonIntoData();
                data.setIntoTyple(0);
                data.setWorkS(lesson);
                data.setIndex(position);
                startActivityForResult(new Intent(this, LessonControllerActivity.class).putExtra("LESSONCONTROLLERDATA", data), REQUEST_EXERCISE);
            } else if (view.getId() == R.id.ivECAItemReport && lesson.getSubmitCount() > 0) {
                startActivity(new Intent(this, CheckReportActivity.class).putExtra("LessonWorkId", lesson));
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // The page number is raised before the request so it asks for the next page; the
            // failure callbacks undo this.
            pageNum++;
            load();
        }, rvList);
        load();
    }

    /**
     * The request body is the token parameters plus data {pageNum, type 2}. If building the JSON
     * throws, the catch below is reached before showLoading, so no spinner is left open.
     */
    private void load() {
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            data.put("pageNum", pageNum);
            data.put("type", 2);
            json.put("data", data);
            showLoading();
            // The request is tagged with requestTag so it can be cancelled by tag.
            lelCommonRequest.getInstance().setTag(requestTag);
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_EXERCISEAC, "homeWorkOutList", new lelCommonRequestCallback<List<MyLesson>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<MyLesson> page) {
                    // Only page 1 replaces the list; later pages append. For example, a second
                    // full page of 10 brings the list to 20 rows, and a third page of 4 ends it at
                    // 24.
                    if (pageNum == 1) lessons.clear();
                    if (page != null) lessons.addAll(page);
                    adapter.setNewData(lessons);
                    // pages hold 10: a short page is the last one
                    if (page == null || page.size() < 10) adapter.loadMoreEnd();
                    else adapter.loadMoreComplete();
                    // The empty text depends on the whole list, not on this page, so an empty last
                    // page still leaves earlier rows visible.
                    tvEmpty.setVisibility(lessons.isEmpty() ? View.VISIBLE : View.GONE);
                    rvList.setVisibility(lessons.isEmpty() ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFailures(Exception e) {
                    // The rollback makes the next load-more ask for the same page again. For
                    // example, a failing page 3 sets pageNum back to 2, and the next scroll asks
                    // for 3 again. Page 1 stays 1.
                    if (pageNum > 1) pageNum--;
                    adapter.loadMoreFail();
                    StringTUtils.requestBackLogShow(InteractiveExerActivity.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    if (pageNum > 1) pageNum--;
                    adapter.loadMoreFail();
                    StringTUtils.requestBackLogShow(InteractiveExerActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The exercise screen answers 3 after a submission: the row's count goes up. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The size check keeps clickPosition inside the current list before it is used as an
        // index.
        if (requestCode == REQUEST_EXERCISE && resultCode == 3 && clickPosition < lessons.size()) {
            MyLesson lesson = lessons.get(clickPosition);
            lesson.setSubmitCount(lesson.getSubmitCount() + 1);
            // The updated lesson goes back to the adapter at the same row. After the first
            // submission the count is 1, so the report tap in onCreate starts working for that
            // row.
            adapter.setData(clickPosition, lesson);
        }
    }
}
