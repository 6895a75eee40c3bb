/*
 * Shows a paged, horizontally scrolling list of after-class exercises (MyLesson) fetched from the
 * server, optionally filtered by a class picked from a drop-down. onCreate binds views and calls
 * initView, which loads the class list for the picker and requests page 1. Each response goes
 * through onSuccess into the shared lessons list that EACAdapter displays, and scrolling to the
 * end bumps pageNum and requests again. Picking a class resets pageNum to 1 and refetches, so the
 * list is replaced rather than extended. Tapping an item opens the exercise screen or its report,
 * and isClick blocks a second launch until the activity resumes.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.EACAdapter;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.entity.lesson.MyLesson;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.GetClassListCommon;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseAfterClassActivity extends BaseActivity {

    @BindView(R.id.ivEACBack)
    ImageView ivEACBack;
    @BindView(R.id.tvEACChoiceClass)
    TextView tvEACChoiceClass;
    @BindView(R.id.rvEACList)
    RecyclerView rvEACList;

    /* 年级选择弹出框 **/
    private SpinerPopWindow<ClassInfo> gradePopWindow;
    @BindView(R.id.tvNoEACList)
    TextView tvNoEACList;

    private Context context;
    // 请求网络接口
    private lelCommonRequest request;
    /**
     * 所有作业列表
     **/
    private List<MyLesson> lessons;
    /**
     * One-shot tap gate: cleared before a screen is launched and set again in onResume, so
     * repeated taps before the next screen opens start only one activity.
     */
    private boolean isClick;

    private EACAdapter adapter;
    private int pageNum;//当前页码
    /**
     * clickPosition and clickLesson are remembered on every tap so onActivityResult updates the
     * same row.
     */
    private int clickPosition;
    private MyLesson clickLesson;
    private List<ClassInfo> classInfoList;
    /**
     * Sent as the filter in every list request; unset until a class is picked.
     */
    private String classGuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_after_class);
        ButterKnife.bind(this);
        context = this;

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the tap gate whenever this screen returns to the front, including after the
        // exercise or report screen closes.
        isClick = true;
    }

    private void initView() {
        request = lelCommonRequest.getInstance();
        lessons = new ArrayList<>();
        classInfoList = new ArrayList<>();
        pageNum = 1;
        // The two requests are independent; the list request does not wait for the class list.
        getClassInfos();
        getExerciseAfterClass();
    }

    private void getClassInfos() {
        GetClassListCommon getClassListCommon = new GetClassListCommon(context);
        getClassListCommon.getClassList(request, list -> {

            // A ClassInfo with only its name set is added first, so the "all" option always sits
            // at index 0 of the picker, ahead of the server's classes.
            ClassInfo classInfo = new ClassInfo();
            classInfo.setClassName(getString(R.string.exercise_after_class_all));
            classInfoList.add(classInfo);

            if (list != null && list.size() != 0) {
                classInfoList.addAll(list);
            }
            gradePopWindow = new SpinerPopWindow<>(context, classInfoList, itemClickListener);

        });

    }

    /**
     * 课后作业
     **/
    private void getExerciseAfterClass() {
        // Switches back to the list view before loading, so an earlier empty-state message is
        // hidden while the new page loads.
        tvNoEACList.setVisibility(View.GONE);
        rvEACList.setVisibility(View.VISIBLE);
        showLoading();
        JSONObject jsonObject;
        try {
            // Starts from the common token envelope and nests the query (class, page, type 1)
            // under "data".
            jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject data = new JSONObject();
            data.put("classGuid", classGuid);
            data.put("pageNum", pageNum);
            data.put("type", 1);
            jsonObject.put("data", data);
            request.upLoadData(jsonObject.toString(), lelConsts.GET_EXERCISEAC, "homeWorkOutList", new lelCommonRequestCallback<List<MyLesson>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<MyLesson> datas) throws JSONException {
                    // A null result leaves the list and the load-more state untouched.
                    if (datas == null) return;

                    // Only page 1 replaces the list; later pages append. After a class pick,
                    // pageNum is 1, so the old class's rows are dropped before the new first page
                    // is added.
                    if (ExerciseAfterClassActivity.this.lessons.size() != 0 && pageNum == 1)
                        lessons.clear();
                    lessons.addAll(datas);

                    if (lessons.size() != 0) {
                        rvEACList.setVisibility(View.VISIBLE);
                        tvNoEACList.setVisibility(View.GONE);
                        setAdapter();
                        // Assumes pages of 10: the test is lessons.size() < 10 * pageNum. On page
                        // 2 with 17 items, 17 < 20, so the last page has arrived and load-more is
                        // switched off; with exactly 20 it stays on for page 3.
                        if (lessons.size() < 10 * (pageNum - 1) + 10) {
                            adapter.setEnableLoadMore(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        tvNoEACList.setVisibility(View.VISIBLE);
                        rvEACList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    // The adapter exists only after a non-empty success, so earlier failures just
                    // show the message.
                    if (adapter != null) adapter.loadMoreFail();
                    if (pageNum > 1) pageNum--;
                    StringTUtils.requestBackLogShow(ExerciseAfterClassActivity.this.context, "请求超时");
                }

                @Override
                public void onError(String errorMsg) {
                    if (adapter != null) adapter.loadMoreFail();
                    if (pageNum > 1) pageNum--;
                    StringTUtils.requestBackLogShow(ExerciseAfterClassActivity.this.context, errorMsg);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        if (adapter == null) {
            adapter = new EACAdapter(R.layout.exerciseac_item, lessons);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Horizontal layout, so load-more fires when the list is scrolled to its right end.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvEACList.setLayoutManager(layoutManager);
            rvEACList.setAdapter(adapter);
        } else {
            adapter.setNewData(lessons);
        }
        // Both listeners are set again on every successful page; each call replaces the previous
        // one.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            final MyLesson lesson = lessons.get(position);
            if (lesson == null)
                return;
            clickPosition = position;
            clickLesson = lesson;
            if (isClick) {
                isClick = false;
                switch (view.getId()) {
                    case R.id.ivECAItemStart:
                        StartLearnExerciseAC();
                        break;
                    case R.id.ivECAItemReport:
                        // A report needs at least one submission; with none the tap is ignored and
                        // the gate reopened here, since no screen is launched to trigger onResume.
                        if (lesson.getSubmitCount() == 0) {
                            isClick = true;
                            return;
                        }
                        Intent intent = new Intent(context, CheckReportActivity.class);
                        intent.putExtra("LessonWorkId", lesson);
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // pageNum is raised before the request, so the page-1 check in onSuccess is false and
            // the new rows are appended.
            pageNum++;
            getExerciseAfterClass();
        }, rvEACList);


    }

    /**
     * 课后作业
     */
    private void StartLearnExerciseAC() {
        LessonIntoData lessonIntoData = new LessonIntoData();
        // Passes type 0, the tapped lesson and its row index to LessonControllerActivity.
        lessonIntoData.setIntoTyple(0);
        lessonIntoData.setWorkS(clickLesson);
        lessonIntoData.setIndex(clickPosition);
        Intent intent = new Intent(context, LessonControllerActivity.class);
        intent.putExtra("LESSONCONTROLLERDATA", lessonIntoData);
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(intent, 1258);
    }

    @OnClick({R.id.ivEACBack, R.id.tvEACChoiceClass, R.id.ivEACChoiceClassBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEACBack:
                finish();
                break;
            case R.id.ivEACChoiceClassBtn:
            case R.id.tvEACChoiceClass:
                // 选择班级，班级列表为空时提示
                if (classInfoList != null && classInfoList.size() != 0) {
                    ChoiceClass();
                } else {
                    ToastUtils.showShort(context, getString(R.string.msg_error_no_class));
                }
                break;
        }
    }


    /**
     * 选择班级
     **/
    private void ChoiceClass() {
        gradePopWindow.setData(classInfoList);
        // Matches the popup's width to the class label it drops down from.
        gradePopWindow.setWidth(tvEACChoiceClass.getWidth());
        gradePopWindow.showAsDropDown(tvEACChoiceClass);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            gradePopWindow.dismiss();
            if (classInfoList == null) return;
            // Index 0 is the "all" entry, whose classGuid is whatever a ClassInfo with only a name
            // holds.
            classGuid = classInfoList.get(position).getClassGuid();
            tvEACChoiceClass.setText(classInfoList.get(position).toString());
            // Back to page 1 so the next response replaces the list instead of extending it.
            pageNum = 1;
            getExerciseAfterClass();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from that screen counts: the local submit count rises by one and that
        // row is redrawn without a refetch, which also lets its report tap through.
        if (requestCode == 1258 && resultCode == 3) {
            clickLesson.setSubmitCount(clickLesson.getSubmitCount() + 1);
            if (adapter != null) {
                adapter.setData(clickPosition, clickLesson);
            }
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

}
