/*
 * Lists a school's notices page by page; the user can open a notice or mark all of them read.
 * onCreate loads cached corporation info. initView then chooses corporationGuid and requests page
 * 1 through getNotice, and setListener wires back, pull-to-refresh and mark-all. Each getNotice
 * response replaces or extends noticeList, and setAdapter shows that list in NoticeAdapter, which
 * asks for the next page on load-more. noticePages and noticeList are shared by all these paths:
 * load-more raises the page, refresh resets it to 1, and a failed load steps it back.
 */
package com.belvitia.lelstudent.activity.notice;

import android.content.Context;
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

public class SchoolMsg extends BaseActivity {

    @BindView(R.id.ivNoContent)
    ImageView ivNoContent;
    @BindView(R.id.noContentShow)
    RelativeLayout noContentShow;
    @BindView(R.id.rvMyNotice)
    RecyclerView rvMyNotice;
    @BindView(R.id.swipeLayoutNotice)
    SwipeRefreshLayout swipeLayoutNotice;

    private SharedPreferences preferences;

    private lelCommonRequest commonRequest;
    /**
     * Stays null until the first non-empty page arrives; the error handlers and mark-all check for
     * this.
     */
    private NoticeAdapter adapter;
    /**
     * Created in setListener, which runs after initView has already sent the first request, so it
     * must exist before that request's onSuccess appends to it.
     */
    private ArrayList<NoticeForSchOut> noticeList;
    private NoticeForSchOutList noticeForSchOutList;
    /**
     * A 1-based page number sent as pageNum. It is never lowered below 1.
     */
    private int noticePages = 1;
    /**
     * Taken from the cached corporation info, then replaced by a non-null intent extra. While it
     * is null, no list request is made.
     */
    private String corporationGuid;

    private CorporationInfo corporationInfo;

    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tvAllHaveRead)
    TextView tvAllHaveRead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);

        preferences = getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        corporationInfo = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", preferences);
        commonRequest = lelCommonRequest.getInstance();

        // Starts the first page request before setListener creates noticeList.
        initView();

        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {

        noticeList = new ArrayList<>();
        /**返回键*/
        previewModifyHead.setOnClickListener(view -> {
            finish();
        });

        // Refresh always restarts from page 1, so its response replaces the list instead of
        // appending to it.
        swipeLayoutNotice.setOnRefreshListener(() -> {
            noticePages = 1;//重置
            if (corporationGuid == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            }
            getNotice();

        });

        tvAllHaveRead.setOnClickListener(view -> {
            // Mark-all uses the cached corporation's guid, not the corporationGuid field, so it
            // does nothing without cached info even when an intent extra supplied a guid.
            if (corporationInfo == null) return;

            setReadItems();
        });

    }


    /**
     * description：设置已读通知
     */
    private void setReadItems() {

        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(SchoolMsg.this);

            JSONObject jsonObject1 = new JSONObject();
            // This return happens before showLoading, so an empty guid leaves no loading view to
            // dismiss.
            if (TextUtils.isEmpty(corporationInfo.getCorporationGuid())) return;
            jsonObject1.put("corporationGuid", corporationInfo.getCorporationGuid());
            // These are fixed values; only corporationGuid varies between calls.
            jsonObject1.put("allRead", 1);
            jsonObject1.put("pageNum", 1);
            jsonObject1.put("noticeRange", 1);
            jsonObject.put("data", jsonObject1);

            showLoading();

            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NOTICEITEM_ALLHAVEREAD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onError(String errorStr) {
                    StringTUtils.requestBackLogShow(SchoolMsg.this, errorStr);
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject obj) throws JSONException {
                    // The response body is not inspected. Any non-null result marks every loaded
                    // notice as read locally and pushes the list back into the adapter.
                    if (obj != null) {

                        if (adapter != null) {

                            if (noticeList != null && noticeList.size() > 0) {
                                for (int i = 0; i < noticeList.size(); i++) {
                                    noticeList.get(i).setIsRead(1);
                                }
                                adapter.setNewData(noticeList);
                            }

                        }

                    }

                }

                @Override
                public void onFailures(Exception exception) {
                    StringTUtils.requestBackLogShow(SchoolMsg.this, "\u8bf7\u6c42\u8d85\u65f6");
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        //设置标题
        templateName.setText(getString(R.string.msg_page_notice_school));

        // Without cached info, the empty placeholder is shown straight away.
        if (corporationInfo != null) {
            corporationGuid = corporationInfo.getCorporationGuid();
        } else
            noContentShow.setVisibility(View.VISIBLE);

        // The intent extra replaces the value taken from the cache only when the extra is present.
        String extraGuid = getIntent().getStringExtra("corporationGuid");
        // Example: no cache, extra "G" → corporationGuid "G". getNotice still runs, but it stops
        // at its corporationInfo check and sends nothing.
        if (extraGuid != null) corporationGuid = extraGuid;

        if (corporationGuid == null) return;


        getNotice();

    }


    /**
     * description：获取校园通知
     */
    private void getNotice() {

        // Mark-all stays hidden until a response yields a non-empty list.
        tvAllHaveRead.setVisibility(View.GONE);
        swipeLayoutNotice.setRefreshing(true);

        try {
            JSONObject jsonObject = StringTUtils.OuterParametersToken(SchoolMsg.this);

            JSONObject jsonObject1 = new JSONObject();
            // The check is on corporationInfo, but the value sent is the corporationGuid field,
            // which may have come from the intent extra.
            if (corporationInfo == null) {
                swipeLayoutNotice.setRefreshing(false);
                return;
            } else {
                jsonObject1.put("corporationGuid", corporationGuid);
            }
            jsonObject1.put("pageNum", noticePages);
            jsonObject1.put("noticeRange", 1);
            jsonObject.put("data", jsonObject1);

            showLoading();


            // onRequsetResultUI dismisses both the loading view and the refresh spinner that this
            // method turned on.
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_NEWNOTICELIST_SCHOOL, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                    swipeLayoutNotice.setRefreshing(false);
                }

                @Override
                public void onError(String errorStr) {
                    StringTUtils.requestBackLogShow(SchoolMsg.this, errorStr);

                    if (adapter != null) {
                        // Stepping the page back lets the next load-more request the same page
                        // again. Page 1 stays at 1. The adapter's load-more state is set to
                        // failed.
                        if (noticePages > 1) noticePages--;
                        adapter.loadMoreFail();
                    }

                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject obj) throws JSONException {
                    if (obj != null) {
                        // Only the "result" object is parsed, with Gson, into NoticeForSchOutList.
                        String json = obj.getJSONObject("result").toJSONString();
                        Gson gson = new Gson();

                        noticeForSchOutList = new NoticeForSchOutList();
                        noticeForSchOutList = gson.fromJson(json, NoticeForSchOutList.class);
                        // Page 1 replaces the list's contents, and later pages append to it. The
                        // same list object is kept, because the adapter and the click handler hold
                        // it.
                        if (noticePages == 1) {
                            if (noticeList.size() != 0) {
                                noticeList.clear();
                            }
                        }

                        noticeList.addAll(noticeForSchOutList.getNoticeForSchOutList());
                        if (noticeList != null && noticeList.size() > 0) {
                            noContentShow.setVisibility(View.INVISIBLE);
                            rvMyNotice.setVisibility(View.VISIBLE);
                            tvAllHaveRead.setVisibility(View.VISIBLE);
                            // Every non-empty response goes through setAdapter, which installs the
                            // listeners again.
                            setAdapter(noticeList);
                        } else {
                            noContentShow.setVisibility(View.VISIBLE);
                            rvMyNotice.setVisibility(View.INVISIBLE);
                        }

                        // Returning here also skips the load-more calls, which need an adapter
                        // that may not exist yet.
                        if (noticeList.size() == 0) {
                            return;
                        }
                        //通知总数判断
                        int cursor = noticePages - 1;
                        // This assumes 10 notices per page. Page 3 gives cursor 2 and Total 30: 27
                        // loaded items ends load-more, while 30 leaves it open for page 4.
                        int Total = 10 + cursor * 10;
                        if (noticeList.size() < Total) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onFailures(Exception exception) {
                    StringTUtils.requestBackLogShow(SchoolMsg.this, "\u8bf7\u6c42\u8d85\u65f6");
                    if (adapter != null) {
                        if (noticePages > 1) noticePages--;
                        adapter.loadMoreFail();
                    }
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**创建适配器，设置数据*/
    private void setAdapter(ArrayList<NoticeForSchOut> noticeForSchOutsList) {

        // The first call creates the adapter and layout manager around the given list; later calls
        // only replace its data.
        if (adapter == null) {

                adapter = new NoticeAdapter(R.layout.notice_item, noticeForSchOutsList);
                rvMyNotice.setLayoutManager(new LinearLayoutManager(this));
                rvMyNotice.setAdapter(adapter);
                //给它加上加载更多的监听器
            } else {
                adapter.setNewData(noticeForSchOutsList);

            }

            // Both listeners are set on every call, each replacing the previous one. Load-more
            // raises the page number, and getNotice then appends the result.
            adapter.setOnLoadMoreListener(() -> {
                noticePages++;
                getNotice();
            });

            /**adapter的点击事件*/
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // Indexes the list passed to setAdapter, which is noticeList, the same list the
                // adapter shows.
                NoticeForSchOut noticeFou = noticeForSchOutsList.get(position);

                NoticeForSchOut updateItem = new NoticeForSchOut();
                // An unread item is replaced in the adapter by a copy with isRead 1, so the row
                // redraws as read. noticeFou itself keeps isRead 0 and is what the next screen
                // receives.
                if (noticeFou.getIsRead() == 0) {

                    updateItem.setIsRead(1);
                    updateItem.setContextType(noticeFou.getContextType());
                    updateItem.setImageSmallUrl(noticeFou.getImageSmallUrl());
                    updateItem.setImageUrl(noticeFou.getImageUrl());
                    updateItem.setNoticeContent(noticeFou.getNoticeContent());
                    updateItem.setNoticeId(noticeFou.getNoticeId());
                    updateItem.setNoticeTitle(noticeFou.getNoticeTitle());
                    updateItem.setNoticeType(noticeFou.getNoticeType());
                    updateItem.setOperatorName(noticeFou.getOperatorName());
                    updateItem.setRangeType(noticeFou.getRangeType());
                    updateItem.setReleaseTime(noticeFou.getReleaseTime());
                    updateItem.setRemark(noticeFou.getRemark());
                    updateItem.setNid(noticeFou.getNid());
                    adapter.setData(position, updateItem);
                }

                // Content type "2" opens the WebView screen with the notice content. Any other
                // type opens NoticeDetailActivity with the notice id. Both screens get the whole
                // notice and rangeType 1.
                if (noticeFou.getContextType().toString().equals("2")) {
                    Intent intent = new Intent(this, NoticeHtmlActivity.class);
                    intent.putExtra("noticeContent", noticeFou.getNoticeContent());
                    intent.putExtra("NoticeStu", noticeFou);
                    intent.putExtra("rangeType", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, NoticeDetailActivity.class);
                    intent.putExtra("NoticeDetailItem", noticeFou.getNoticeId());
                    intent.putExtra("NoticeStu", noticeFou);
                    intent.putExtra("rangeType", 1);
                    startActivity(intent);
                }
            });

    }


    /**
     * Description :校内通知展示适配器
     */
    private class NoticeAdapter extends BaseQuickAdapter<NoticeForSchOut, BaseViewHolder> {


        /**
         * Binds each NoticeForSchOut into the given item layout.
         */
        public NoticeAdapter(int resourId, List<NoticeForSchOut> list) {
            super(resourId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeForSchOut item) {
            LinearLayout llImrortant = helper.getView(R.id.llImrortant);//重要系图标
            if (item != null) {

                // Besides toggling visibility, the badge's layout params are set to wrap content
                // for type 1 and to zero size otherwise.
                RelativeLayout.LayoutParams lp01 = (RelativeLayout.LayoutParams) llImrortant.getLayoutParams();

                helper.setGone(R.id.tvClassName, false);


                // Only noticeType 1 shows the important label; any other value shows the normal
                // label.
                if (item.getNoticeType() == 1) {
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_important));
                    helper.setGone(R.id.llImrortant, true);
                    lp01.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp01.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_normal));
                    helper.setGone(R.id.llImrortant, false);
                    lp01.height = 0;
                    lp01.width = 0;
                }

                String title = item.getNoticeTitle();
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.tvTitle, title);
                } else {
                    // Missing values are written as a single space, so a recycled row never keeps
                    // the previous item's text.
                    helper.setText(R.id.tvTitle, " ");
                }

                String content = item.getNoticeContent();
                if (!TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tvContent, content);
                } else {
                    helper.setText(R.id.tvContent, " ");
                }

                String time = item.getReleaseTime();
                if (!TextUtils.isEmpty(time)) {
                    helper.setText(R.id.tvTime, time);
                } else {
                    helper.setText(R.id.tvTime, " ");
                }

                String userInput = item.getOperatorName();
                if (!TextUtils.isEmpty(userInput)) {
                    // The operator name is wrapped between the prefix and suffix string resources.
                    helper.setText(R.id.tvUserInput, getString(R.string.system_msg_publish_prefix) + userInput + getString(R.string.system_msg_publish_suffix));
                } else {
                    helper.setText(R.id.tvUserInput, " ");
                }

                int isRead = item.getIsRead();
                // isRead + "" is never empty, so the argument is always isRead == 0: true for 0,
                // false for 1.
                helper.setGone(R.id.tvReadStatus, TextUtils.isEmpty(isRead + "") ? !TextUtils.isEmpty(null) : isRead == 0);


            }
        }

    }


    /**
     * Overrides BaseActivity's hook with true; showLoading and dismissLoading above also come from
     * BaseActivity.
     */
    @Override
    public boolean addLottieLoading() {
        return true;
    }


}
