/*
 * Shows the class notices for one corporation in a swipe-to-refresh RecyclerView, with paged
 * loading and a mark-all-read action. onCreate reads a cached CorporationInfo from the StudentUser
 * preferences. initView then takes the corporationGuid intent extra and calls getNotice, which
 * posts the page number and guid and appends the parsed NoticeForSchOut items to noticeList.
 * setAdapter creates NoticeAdapter once over that list and wires load-more to the next page and
 * item taps to a detail screen. noticeList and noticePages are shared state: refresh resets the
 * page to 1 and clears the list, failures roll the page back, and setReadItems flips every loaded
 * item to read.
 */
package com.belvitia.lelstudent.activity.notice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级消息
 */

public class ClassMsg extends BaseActivity {

    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rvMyNotice)
    RecyclerView rvMyNotice;
    @BindView(R.id.swipeLayoutNotice)
    SwipeRefreshLayout swipeLayoutNotice;
    @BindView(R.id.tvAllHaveRead)
    TextView tvAllHaveRead;
    @BindView(R.id.ivNoContent)
    ImageView ivNoContent;
    @BindView(R.id.noContentShow)
    RelativeLayout noContentShow;
    /**
     * 1-based page number sent as pageNum; load-more increments it, refresh resets it to 1, and a
     * failed later page decrements it again so the next attempt asks for the same page.
     */
    private int noticePages = 1;
    private lelCommonRequest commonRequest;
    private NoticeForSchOutList noticeForSchOutList;
    private String corporationGuid;
    private NoticeAdapter adapter;
    private CorporationInfo corporationInfo;
    private SharedPreferences preferences;
    /**
     * All notices loaded so far across pages; the adapter is handed this same list, so changes
     * made here are what the rows show after setNewData.
     */
    private ArrayList<NoticeForSchOut> noticeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        // The cached CorporationInfo may be null; in that case initView shows the empty view, and
        // both getNotice and the mark-all-read button return without sending anything.
        preferences = getSharedPreferences("StudentUser", MODE_PRIVATE);
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", preferences);
        commonRequest = lelCommonRequest.getInstance();
        // Views must be bound before initView and setListener touch them.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // noticeList is allocated here, after initView has already called getNotice, so
        // getNotice's success handler depends on this running before the first response is
        // delivered.
        noticeList = new ArrayList<>();
        previewModifyHead.setOnClickListener(view -> finish());
        swipeLayoutNotice.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts at page 1, and getNotice's success handler then clears the
            // old rows before adding the new page; without a guid there is nothing to fetch, so
            // the spinner is stopped at once.
            noticePages = 1;
            if (corporationGuid == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            }
            getNotice();
        });
        tvAllHaveRead.setOnClickListener(v -> {
            if (corporationInfo == null) return;
            setReadItems();
        });
    }

    /**
     * 设置全部已读
     */
    private void setReadItems() {
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(ClassMsg.this);
            JSONObject jsonObject1 = new JSONObject();
            // Returns before any request or loading dialog when the cached guid is empty, so the
            // tap then has no visible effect.
            if (TextUtils.isEmpty(corporationInfo.getCorporationGuid())) return;
            jsonObject1.put("corporationGuid", corporationInfo.getCorporationGuid());
            // The body asks the server to mark all notices read and uses the same noticeRange
            // value 2 as getNotice.
            jsonObject1.put("allRead", 1);
            jsonObject1.put("pageNum", 1);
            jsonObject1.put("noticeRange", 2);
            jsonObject.put("data", jsonObject1);
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NOTICEITEM_ALLHAVEREAD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                    if (response == null) return;
                    // On success the list is updated locally instead of being fetched again: every
                    // loaded item gets isRead 1 and setNewData redraws the rows, which hides each
                    // unread badge.
                    if (adapter != null && noticeList != null && noticeList.size() > 0) {
                        for (int i = 0; i < noticeList.size(); i++) {
                            noticeList.get(i).setIsRead(1);
                        }
                        adapter.setNewData(noticeList);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(ClassMsg.this, "请求超时");
                }

                @Override
                public void onError(String errMsg) {
                    StringTUtils.requestBackLogShow(ClassMsg.this, errMsg);
                }
            }, "Common");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置内容
     */
    private void initView() {
        templateName.setText(getString(R.string.system_msg_title_class));
        if (corporationInfo != null) {
            corporationGuid = corporationInfo.getCorporationGuid();
        } else {
            noContentShow.setVisibility(View.VISIBLE);
        }
        // The intent extra replaces the guid taken from the cached info, so when there is no extra
        // corporationGuid ends up null and no first load is made, even if the cache had a guid.
        corporationGuid = getIntent().getStringExtra("corporationGuid");
        if (corporationGuid == null) return;
        getNotice();
    }

    /**
     * 获取消息
     */
    private void getNotice() {
        // The mark-all-read button stays hidden until a response containing at least one notice
        // shows it again.
        tvAllHaveRead.setVisibility(View.GONE);
        swipeLayoutNotice.setRefreshing(true);
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(ClassMsg.this);
            JSONObject jsonObject1 = new JSONObject();
            // A null cached CorporationInfo stops the request even though the guid sent comes from
            // the intent; the spinner is turned off here so the refresh indicator does not stay
            // on.
            if (corporationInfo == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            }
            jsonObject1.put("corporationGuid", corporationGuid);
            jsonObject1.put("pageNum", noticePages);
            jsonObject1.put("noticeRange", 2);
            jsonObject.put("data", jsonObject1);
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NEWNOTICELIST_SCHOOL, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    // Hides the dialog shown before upLoadData and stops the refresh spinner.
                    dismissLoading();
                    swipeLayoutNotice.setRefreshing(false);
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                    if (response == null) return;
                    // The result object is serialised back to a string and parsed by Gson into
                    // NoticeForSchOutList; its notices are appended after the list is cleared for
                    // page 1.
                    String result = response.getJSONObject("result").toJSONString();
                    Gson gson = new Gson();
                    noticeForSchOutList = new NoticeForSchOutList();
                    noticeForSchOutList = gson.fromJson(result, NoticeForSchOutList.class);
                    if (noticePages == 1 && noticeList.size() != 0) {
                        noticeList.clear();
                    }
                    noticeList.addAll(noticeForSchOutList.getNoticeForSchOutList());
                    if (noticeList != null && noticeList.size() > 0) {
                        tvAllHaveRead.setVisibility(View.VISIBLE);
                        noContentShow.setVisibility(View.INVISIBLE);
                        rvMyNotice.setVisibility(View.VISIBLE);
                        setAdapter(noticeList);
                    } else {
                        noContentShow.setVisibility(View.VISIBLE);
                        rvMyNotice.setVisibility(View.INVISIBLE);
                    }
                    if (noticeList.size() != 0) {
                        // Each page is treated as 10 notices, so a total below noticePages*10
                        // means the last page came back short and load-more is ended. Example: on
                        // page 2 with 17 items, 17 < 20 gives loadMoreEnd; with 20 items
                        // loadMoreComplete lets the next scroll request page 3.
                        if (noticeList.size() < (noticePages - 1) * 10 + 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(ClassMsg.this, "请求超时");
                    // Rolling the counter back keeps noticePages in step with what is loaded: if
                    // page 3 fails the counter returns to 2, and the next load-more asks for page
                    // 3 again. Page 1 is not decremented.
                    if (noticePages > 1) noticePages--;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(String errMsg) {
                    StringTUtils.requestBackLogShow(ClassMsg.this, errMsg);
                    // Same rollback as in onFailures, for errors reported with a message.
                    if (noticePages > 1) noticePages--;
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }
            }, "Common");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置消息的适配器
     */
    private void setAdapter(ArrayList<NoticeForSchOut> noticeList) {
        // The adapter is created once, and later calls only replace its data; the load-more and
        // click listeners below are set again on every call.
        if (adapter == null) {
            adapter = new NoticeAdapter(R.layout.notice_item, noticeList);
            rvMyNotice.setLayoutManager(new LinearLayoutManager(ClassMsg.this));
            rvMyNotice.setAdapter(adapter);
        } else {
            adapter.setNewData(noticeList);
        }
        //设置加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Load-more advances the page and fetches it, and the response is appended to
            // noticeList.
            noticePages++;
            getNotice();
        });
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            // position indexes the list passed in, which is the same list the adapter holds.
            NoticeForSchOut item = noticeList.get(position);
            NoticeForSchOut item2 = new NoticeForSchOut();
            // An unread item is replaced in the adapter by a copy with isRead 1, so its row
            // redraws without the unread badge; the original item, still unread, is what is passed
            // on to the next screen.
            if (item.getIsRead() == 0) {
                item2.setIsRead(1);
                item2.setContextType(item.getContextType());
                item2.setImageSmallUrl(item.getImageSmallUrl());
                item2.setImageUrl(item.getImageUrl());
                item2.setNoticeContent((item.getNoticeContent()));
                item2.setNoticeId(item.getNoticeId());
                item2.setNoticeTitle((item.getNoticeTitle()));
                item2.setNoticeType((item.getNoticeType()));
                item2.setOperatorName(item.getOperatorName());
                item2.setRangeType(item.getRangeType());
                item2.setReleaseTime(item.getReleaseTime());
                item2.setRemark((item.getRemark()));
                item2.setNid(item.getNid());
                item2.setClassName(item.getClassName());
                adapter1.setData(position, item2);
            }
            Intent intent = null;
            // contextType "2" opens NoticeHtmlActivity with the notice content; any other value
            // opens NoticeDetailActivity with the notice id. Both receive the whole item and
            // rangeType 2.
            if (item.getContextType().toString().equals("2")) {
                intent = new Intent(ClassMsg.this, NoticeHtmlActivity.class);
                intent.putExtra("noticeContent", item.getNoticeContent());
                intent.putExtra("NoticeStu", item);
            } else {
                intent = new Intent(ClassMsg.this, NoticeDetailActivity.class);
                intent.putExtra("NoticeDetailItem", item.getNoticeId());
                intent.putExtra("NoticeStu", item);
            }
            intent.putExtra("rangeType", 2);
            startActivity(intent);
        }));
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    /**
     * Binds one notice to a notice_item row; setGone(id, true) shows a view and setGone(id, false)
     * hides it as gone.
     */
    private class NoticeAdapter extends BaseQuickAdapter<NoticeForSchOut, BaseViewHolder> {
        public NoticeAdapter(int layoutResId, List<NoticeForSchOut> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeForSchOut item) {
            LinearLayout llImpoText = helper.getView(R.id.llImrortant);
            if (item != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llImpoText.getLayoutParams();
                helper.setGone(R.id.tvClassName, true).setText(R.id.tvClassName, getString(R.string.system_msg_class_prefix) + item.getClassName());
                // noticeType 1 marks an important notice and shows the tag at its natural size;
                // any other type sizes the tag container 0x0 and hides it so it takes no room.
                if (item.getNoticeType() == 1) {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_important)).setGone(R.id.llImrortant, true);
                } else {
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_normal)).setGone(R.id.llImrortant, false);
                }
                // Empty text fields are set to a single space so a recycled row never keeps the
                // previous item's text.
                String noticeTitle = item.getNoticeTitle();
                if (!TextUtils.isEmpty(noticeTitle)) {
                    helper.setText(R.id.tvTitle, noticeTitle);
                } else {
                    helper.setText(R.id.tvTitle, " ");
                }
                String noticeContent = item.getNoticeContent();
                if (!TextUtils.isEmpty(noticeContent)) {
                    helper.setText(R.id.tvContent, noticeContent);
                } else {
                    helper.setText(R.id.tvContent, " ");
                }
                String releaseTime = item.getReleaseTime();
                if (!TextUtils.isEmpty(releaseTime)) {
                    helper.setText(R.id.tvTime, releaseTime);
                } else {
                    helper.setText(R.id.tvTime, " ");
                }
                String operatorName = item.getOperatorName();
                if (!TextUtils.isEmpty(operatorName)) {
                    helper.setText(R.id.tvUserInput, getString(R.string.system_msg_publish_prefix) + operatorName + getString(R.string.system_msg_publish_suffix));
                } else {
                    helper.setText(R.id.tvUserInput, " ");
                }
                // The unread badge is shown only when isRead is 0.
                int isRead = item.getIsRead();
                helper.setGone(R.id.tvReadStatus, TextUtils.isEmpty("" + isRead) ? false : isRead == 0 ? true : false);
            }
        }
    }
}
