/*
 * Shows the notices of one class, passed in through the launching intent, in a pull-to-refresh
 * list that loads further pages as the user scrolls, and lets the user mark every notice read.
 * onCreate reads the cached corporation, binds the views, and then has initView request page 1
 * before setListener attaches the refresh, back and mark-all-read handlers. getNotice posts a page
 * request and, on success, merges the page into noticeList and passes it to setAdapter, which
 * attaches item clicks and load-more. noticePages is the page cursor that refresh, load-more and
 * failure rollback all share. Tapping an unread notice marks it read in the list and opens a
 * detail screen.
 */
package com.belvitia.lelstudent.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.entity.notice.NoticeForStuOutList;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleClassMsg extends BaseActivity {

    /**
     * A 1-based page number sent as pageNum. Refresh resets it to 1, load-more adds one, and a
     * failed request for page 2 or later takes that one back.
     */
    private int noticePages = 1;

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


    private lelCommonRequest commonRequest;
    /**
     * Set only from the cached corporation, and pull-to-refresh does nothing while it is null.
     */
    private String corporationGuid;
    private String classGuid;
    /**
     * The one list shared by every page load, the adapter and the click handler. Page 1 replaces
     * its contents and later pages are appended to it.
     */
    private ArrayList<NoticeForSchOut> noticeList;
    private NoticeAdapter adapter;
    private NoticeForStuOutList noticeForSchOutList;
    private SharedPreferences preferences;
    private CorporationInfo corporationInfo;

    @BindView(R.id.tvAllHaveRead)
    TextView tvAllHaveRead;
    @BindView(R.id.ivNoContent)
    ImageView ivNoContent;
    @BindView(R.id.noContentShow)
    RelativeLayout noContentShow;
    private ClassInfo classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("StudentUser", MODE_PRIVATE);
        // If the preferences file "StudentUser" has no "corporationInformation" entry,
        // corporationInfo stays null and getNotice returns before sending any request.
        Object corporationInfoItem = StringTUtils.getCachePrf("corporationInformation", preferences);
        if (corporationInfoItem != null) {
            corporationInfo = (com.belvitia.lelstudent.entity.classbean.CorporationInfo) corporationInfoItem;
            corporationGuid = corporationInfo.getCorporationGuid();
        }
        commonRequest = lelCommonRequest.getInstance();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {
        // noticeList is created here, after initView has already posted the first request, and the
        // success handler adds to it, so it must exist before any response is delivered.
        noticeList = new ArrayList<>();
        previewModifyHead.setOnClickListener(v -> finish());
        // The page goes back to 1 before the checks run. When the corporation or class is missing,
        // the spinner is switched off here because no request will turn it off.
        swipeLayoutNotice.setOnRefreshListener(() -> {
            noticePages = 1;
            if (corporationGuid == null || classInfo == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            }
            getNotice();
        });
        // Both checks are needed because setReadItems reads the guids of both the corporation and
        // the class.
        tvAllHaveRead.setOnClickListener(v -> {
            if (corporationInfo == null) {
                return;
            }
            if (classInfo == null) {
                return;
            }
            setReadItems();
        });
    }

    /**
     * Sends a mark-all-read request for this class. On any non-null response it sets isRead to 1
     * on every loaded notice and rebinds the list so the unread markers disappear. A failure
     * leaves the local list unchanged.
     */
    private void setReadItems() {
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(this);
            JSONObject jsonObject1 = new JSONObject();
            // This return comes before showLoading, so no loading overlay is left on screen.
            if (TextUtils.isEmpty(corporationInfo.getCorporationGuid())) {
                return;
            }
            jsonObject1.put("corporationGuid", corporationInfo.getCorporationGuid());
            jsonObject1.put("allRead", 1);
            jsonObject1.put("classGuid", classInfo.getClassGuid());
            jsonObject1.put("pageNum", 1);
            // noticeRange 2 is the same value getNotice sends and the detail intents pass as
            // rangeType.
            jsonObject1.put("noticeRange", 2);
            jsonObject.put("data", jsonObject1);
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NOTICEITEM_ALLHAVEREAD,
                    new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                            if (response != null) {
                                if (adapter != null) {
                                    // Only notices already loaded are changed here. Pages not yet
                                    // fetched take whatever read state the server returns for
                                    // them.
                                    if (noticeList != null && noticeList.size() > 0) {
                                        for (int i = 0; i < noticeList.size(); i++) {
                                            LogUtil.e("List：", "" + noticeList.size());
                                            noticeList.get(i).setIsRead(1);
                                        }
                                        adapter.setNewData(noticeList);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onFailures(Exception exception) {
                            // Shows a request-timeout message. The onError handler below shows the
                            // server's code instead.
                            StringTUtils.requestBackLogShow(SingleClassMsg.this, "请求超时");
                        }

                        @Override
                        public void onError(String code) {
                            StringTUtils.requestBackLogShow(SingleClassMsg.this, code);
                        }
                    }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void initView() {
        // The class arrives as the serializable "classInfo" extra. Without it the title is never
        // set, no request is made, and both refresh and mark-all-read stay inert because they
        // check classInfo.
        classInfo = (ClassInfo) getIntent().getSerializableExtra("classInfo");
        if (classInfo == null) {
            return;
        }
        templateName.setText("" + classInfo.getClassName());
        getNotice();
    }

    private void getNotice() {
        // Hidden until a non-empty page arrives or a failed request leaves notices shown, so
        // mark-all-read is never offered for an empty list.
        tvAllHaveRead.setVisibility(View.GONE);
        swipeLayoutNotice.setRefreshing(true);
        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(this);
            JSONObject jsonObject1 = new JSONObject();
            // This exits after stopping the spinner and before showLoading, so only the refresh
            // indicator needs undoing. The mark-all-read button stays hidden in this case.
            if (corporationInfo == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            }
            jsonObject1.put("classGuid", classInfo.getClassGuid());
            jsonObject1.put("pageNum", noticePages);
            jsonObject1.put("noticeRange", 2);
            jsonObject.put("data", jsonObject1);
            showLoading();
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_MY_NOTICE,
                    new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onRequsetResultUI() {
                            // Both the loading overlay and the pull-to-refresh spinner are cleared
                            // here.
                            dismissLoading();
                            swipeLayoutNotice.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                            if (response != null) {
                                // The page sits under "result". Gson maps it to
                                // NoticeForStuOutList, whose list getter supplies the notices of
                                // this page.
                                String jsonString = response.getJSONObject("result").toJSONString();
                                Gson gson = new Gson();
                                noticeForSchOutList = new NoticeForStuOutList();
                                noticeForSchOutList = gson.fromJson(jsonString, NoticeForStuOutList.class);
                                // Page 1 is a first load or a refresh, so it replaces the earlier
                                // contents; every later page is appended.
                                if (noticePages == 1) {
                                    if (noticeList.size() != 0) {
                                        noticeList.clear();
                                    }
                                }
                                noticeList.addAll(noticeForSchOutList.getNoticeForStuOutList());
                                // An empty result shows the no-content placeholder, hides the
                                // list, and leaves mark-all-read hidden.
                                if (noticeList == null || noticeList.size() <= 0) {
                                    noContentShow.setVisibility(View.VISIBLE);
                                    rvMyNotice.setVisibility(View.INVISIBLE);
                                } else {
                                    tvAllHaveRead.setVisibility(View.VISIBLE);
                                    noContentShow.setVisibility(View.INVISIBLE);
                                    rvMyNotice.setVisibility(View.VISIBLE);
                                    // The class name is stamped onto every notice, including those
                                    // from earlier pages, because convert prints it on each row.
                                    for (NoticeForSchOut singleNotice : noticeList) {
                                        singleNotice.setClassName(classInfo.getClassName());
                                    }
                                    setAdapter(noticeList);
                                }
                                // pages hold 10 notices; a short list means there is nothing more to load
                                if (noticeList.size() != 0) {
                                    // Example: on page 3 the threshold is 10*2+10 = 30. If page 3
                                    // brought 7 notices the list holds 27, below 30, so
                                    // loadMoreEnd stops further paging; a full 30 calls
                                    // loadMoreComplete to allow another page. The outer size check
                                    // keeps this away from the adapter when no notices have been
                                    // shown.
                                    if (noticeList.size() < 10 * (noticePages - 1) + 10) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailures(Exception exception) {
                            StringTUtils.requestBackLogShow(SingleClassMsg.this, "请求超时");
                            // Takes back the increment made by load-more so the next scroll
                            // retries the same page. For example, if page 3 fails the cursor
                            // returns to 2 and the next load-more asks for 3 again. Page 1 is
                            // never decremented.
                            if (noticePages > 1) {
                                noticePages--;
                            }
                            // Brings back the button that getNotice hid when notices are already
                            // on screen.
                            if (!noticeList.isEmpty()) {
                                tvAllHaveRead.setVisibility(View.VISIBLE);
                            }
                            if (adapter != null) {
                                // Marks the adapter's load-more footer as failed, which ends the
                                // loading state at the bottom of the list.
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(String code) {
                            StringTUtils.requestBackLogShow(SingleClassMsg.this, code);
                            // Same recovery as onFailures, with the server's error code shown in
                            // place of the timeout message.
                            if (noticePages > 1) {
                                noticePages--;
                            }
                            if (!noticeList.isEmpty()) {
                                tvAllHaveRead.setVisibility(View.VISIBLE);
                            }
                            if (adapter != null) {
                                adapter.loadMoreFail();
                            }
                        }
                    }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("CheckResult")
    private void setAdapter(ArrayList<NoticeForSchOut> noticeList) {
        // This is the same list object as the noticeList field, so later clears and appends are
        // seen by the click handler.
        final ArrayList<NoticeForSchOut> noticeForSchOuts = noticeList;
        if (adapter == null) {
            adapter = new NoticeAdapter(R.layout.notice_item, noticeForSchOuts);
            rvMyNotice.setLayoutManager(new LinearLayoutManager(this));
            rvMyNotice.setAdapter(adapter);
        } else {
            adapter.setNewData(noticeForSchOuts);
        }
        // Load-more moves the cursor forward before calling getNotice, and the failure handlers
        // take it back.
        adapter.setOnLoadMoreListener(() -> {
            ++noticePages;
            getNotice();
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeForSchOut noticeItem1 = noticeForSchOuts.get(position);
            // An unread notice is replaced in the adapter by a copy whose isRead is 1, so its
            // unread marker goes away. The original, still unread, is the object passed to the
            // detail screens.
            NoticeForSchOut noticeItem = new NoticeForSchOut();
            if (noticeItem1.getIsRead() == 0) {
                noticeItem.setIsRead(1);
                noticeItem.setContextType(noticeItem1.getContextType());
                noticeItem.setImageSmallUrl(noticeItem1.getImageSmallUrl());
                noticeItem.setImageUrl(noticeItem1.getImageUrl());
                noticeItem.setNoticeContent(noticeItem1.getNoticeContent());
                noticeItem.setNoticeId(noticeItem1.getNoticeId());
                noticeItem.setNoticeTitle(noticeItem1.getNoticeTitle());
                noticeItem.setNoticeType(noticeItem1.getNoticeType());
                noticeItem.setOperatorName(noticeItem1.getOperatorName());
                noticeItem.setRangeType(noticeItem1.getRangeType());
                noticeItem.setReleaseTime(noticeItem1.getReleaseTime());
                noticeItem.setRemark(noticeItem1.getRemark());
                noticeItem.setNid(noticeItem1.getNid());
                noticeItem.setClassName(noticeItem1.getClassName());
                adapter.setData(position, noticeItem);
            }
            // A contextType of "2" opens the HTML view with the notice content. Any other type
            // opens the detail screen with the notice id.
            if (noticeItem1.getContextType().toString().equals("2")) {
                //富文本点击事件
                Intent intent = new Intent(SingleClassMsg.this, NoticeHtmlActivity.class);
                intent.putExtra("noticeContent", noticeItem1.getNoticeContent());
                intent.putExtra("NoticeStu", noticeItem1);
                intent.putExtra("rangeType", 2);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SingleClassMsg.this, NoticeDetailActivity.class);
                intent.putExtra("NoticeDetailItem", noticeItem1.getNoticeId());
                intent.putExtra("NoticeStu", noticeItem1);
                intent.putExtra("rangeType", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds one notice to a notice_item row: class name, an important badge, title, content, time,
     * publisher and an unread marker.
     */
    private class NoticeAdapter extends BaseQuickAdapter<NoticeForSchOut, BaseViewHolder> {

        public NoticeAdapter(int notice_item, @Nullable List<NoticeForSchOut> data) {
            super(notice_item, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, NoticeForSchOut item) {
            LinearLayout llImrortant = (LinearLayout) helper.getView(R.id.llImrortant);
            if (item != null) {
                // The badge's layout params are changed in place. Important notices (noticeType 1)
                // get WRAP_CONTENT, and others get 0 by 0 so the badge takes no space.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llImrortant.getLayoutParams();
                helper.setGone(R.id.tvClassName, true).setText(R.id.tvClassName, getString(R.string.system_msg_class_prefix) + item.getClassName());
                if (item.getNoticeType() == 1) {
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_important)).setGone(R.id.llImrortant, true);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_normal)).setGone(R.id.llImrortant, false);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }

                String noticeTitle = item.getNoticeTitle();
                // Empty or null values become a single space, so a recycled row never keeps the
                // previous item's text.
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
                    helper.setText(R.id.tvUserInput, getString(R.string.system_msg_publish_prefix) +
                            operatorName + getString(R.string.system_msg_publish_suffix));
                } else {
                    helper.setText(R.id.tvUserInput, " ");
                }
                Integer integer = item.getIsRead();
                // "" + integer is never empty, so the marker shows only when isRead equals 0.
                helper.setGone(R.id.tvReadStatus, !(TextUtils.isEmpty("" + integer)) && integer == 0);

            }
        }
    }
}
