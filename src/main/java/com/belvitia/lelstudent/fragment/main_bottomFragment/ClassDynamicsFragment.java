/*
 * Class dynamics page of the home pager: the notices of the student's class (noticeRange 2) at the
 * cached corporation, first page, with pull-to-refresh. A tap opens the notice as the class notice
 * list does. Logged out or without a class, only a hint shows.
 */
package com.belvitia.lelstudent.fragment.main_bottomFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeHtmlActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOutList;
import com.belvitia.lelstudent.fragment.spark.BasisFragment;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 班级动态
 */
public class ClassDynamicsFragment extends BasisFragment {

    /**
     * Also read by the request callbacks, which check it for null before touching it.
     */
    private SwipeRefreshLayout srfClassDynamics;
    private TextView tvClassDynamicsEmpty;
    private DynamicsAdapter adapter;

    public ClassDynamicsFragment() {
    }

    @Override
    public void getParameter(Bundle bundle) {
    }

    @Override
    public int setLayoutId() {
        // No layout id is given here; onCreateView below inflates the layout itself.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_dynamics, container, false);
    }

    @Override
    public void setFragment() {
        // requireView throws unless onCreateView has already returned a view, so this must run
        // after it.
        View view = requireView();
        srfClassDynamics = view.findViewById(R.id.srfClassDynamics);
        tvClassDynamicsEmpty = view.findViewById(R.id.tvClassDynamicsEmpty);
        RecyclerView rvClassDynamics = view.findViewById(R.id.rvClassDynamics);
        // The adapter is created only here, and setUserVisibleHint treats a non-null adapter as
        // the sign that the views are ready.
        adapter = new DynamicsAdapter();
        rvClassDynamics.setLayoutManager(new LinearLayoutManager(mContext));
        rvClassDynamics.setAdapter(adapter);
        // The position is looked up in the adapter's current data, so a tap after a refresh opens
        // the notice now shown at that row.
        adapter.setOnItemClickListener((a, v, i) -> openNotice(adapter.getItem(i)));
        // Pulling reloads the same first page and replaces the list.
        srfClassDynamics.setOnRefreshListener(this::getDynamics);
        getDynamics();
    }

    @Override
    public void onClick(View v, int position) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before setFragment, while adapter is still null; once the views
        // exist, the list is reloaded every time the page becomes visible.
        if (isVisibleToUser && adapter != null) getDynamics();
    }

    private void getDynamics() {
        // The class comes from the corporation object cached in shared preferences under
        // "corporationInformation"; nothing is fetched to find it.
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation",
                SharedPrefStuUtils.getInstance(mContext).getPref());
        // Checked in this order, so with neither a token nor a cached corporation the first hint
        // is the one shown; no request is sent and the list is emptied.
        if (TextUtils.isEmpty(MyApplication.instance.getPUserToken()) || corporation == null) {
            showList(new ArrayList<>(), TextUtils.isEmpty(MyApplication.instance.getPUserToken()) ? "登录后查看班级动态" : "加入班级后查看班级动态");
            srfClassDynamics.setRefreshing(false);
            return;
        }
        try {
            // The body is the token envelope from OuterParametersToken with the query under
            // "data"; pageNum is fixed at 1, so only the first page is ever loaded.
            JSONObject json = StringTUtils.OuterParametersToken(mContext);
            JSONObject data = new JSONObject();
            data.put("corporationGuid", corporation.getCorporationGuid());
            data.put("pageNum", 1);
            data.put("noticeRange", 2);
            json.put("data", data);
            RequestUtilsKt.createRequest(this).upLoadData(json.toString(), lelConsts.GET_NEWNOTICELIST_SCHOOL, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                    // A null response leaves the current list as it is.
                    if (response == null || srfClassDynamics == null) return;
                    com.alibaba.fastjson.JSONObject result = response.getJSONObject("result");
                    // The "result" object is turned back into a JSON string and parsed with Gson
                    // into the notice list type.
                    NoticeForSchOutList list = result == null ? null : new Gson().fromJson(result.toJSONString(), NoticeForSchOutList.class);
                    // A missing result or list becomes an empty list, which shows the empty hint;
                    // a present list is copied into a new ArrayList handed to the adapter.
                    showList(list == null || list.getNoticeForSchOutList() == null
                            ? new ArrayList<>() : new ArrayList<>(list.getNoticeForSchOutList()), "暂无班级动态");
                }

                @Override
                public void onError(String msg) {
                    // Errors only show a message; the list keeps what it had.
                    StringTUtils.requestBackLogShow(mContext, msg);
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(mContext, "请求超时");
                }

                @Override
                public void onRequsetResultUI() {
                    // The spinner is stopped here rather than in onSuccess or onError.
                    if (srfClassDynamics != null) srfClassDynamics.setRefreshing(false);
                }
            }, "Common");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The hint shows only when there is nothing to list. */
    private void showList(List<NoticeForSchOut> notices, String emptyHint) {
        adapter.setNewData(notices);
        tvClassDynamicsEmpty.setText(emptyHint);
        tvClassDynamicsEmpty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** contextType 2 is a web notice; others open the detail screen by id. */
    private void openNotice(NoticeForSchOut item) {
        Intent intent;
        // contextType is a boxed value, so it is null-checked first; null goes to the detail
        // screen.
        if (item.getContextType() != null && item.getContextType() == 2) {
            intent = new Intent(mContext, NoticeHtmlActivity.class);
            intent.putExtra("noticeContent", item.getNoticeContent());
        } else {
            intent = new Intent(mContext, NoticeDetailActivity.class);
            intent.putExtra("NoticeDetailItem", item.getNoticeId());
        }
        // Both screens also get the whole item, so NoticeForSchOut must be Serializable or
        // Parcelable for this putExtra to compile.
        intent.putExtra("NoticeStu", item);
        intent.putExtra("rangeType", 2);
        startActivity(intent);
    }

    private static class DynamicsAdapter extends BaseQuickAdapter<NoticeForSchOut, BaseViewHolder> {
        DynamicsAdapter() {
            super(R.layout.item_class_dynamics, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeForSchOut item) {
            // Class name, operator name and release time are joined with two spaces, skipping
            // empty ones; for example a null operator between "Class 2" and "T" gives "Class 2
            // T".
            StringBuilder info = new StringBuilder();
            for (String s : new String[]{item.getClassName(), item.getOperatorName(), item.getReleaseTime()}) {
                if (!TextUtils.isEmpty(s)) info.append(info.length() > 0 ? "  " : "").append(s);
            }
            helper.setText(R.id.tvDynamicsTitle, item.getNoticeTitle())
                    .setText(R.id.tvDynamicsInfo, info.toString());
        }
    }
}
