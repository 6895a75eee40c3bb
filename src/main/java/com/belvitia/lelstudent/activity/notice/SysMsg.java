/*
 * Shows the student's system notices as a paged, pull-to-refresh list and lets the user mark all
 * of them read or open one. getNotice requests the page held in noticePages, merges the result
 * into noticeList and hands that list to NoticeAdapter through setAdapter. The refresh gesture and
 * the adapter's load-more callback both change noticePages and call getNotice again. Failed
 * requests roll the page back. Marking all read and tapping an unread item update the local list,
 * so rows redraw as read without a new fetch.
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
 * 系统消息通知
 */
public class SysMsg extends BaseActivity {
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
    private SharedPreferences preferences;
    private String corporationGuid;
    /**
     * One-based page sent as pageNum. Refresh resets it to 1, load-more increments it, and a
     * failed request undoes the increment.
     */
    private int noticePages = 1;
    private NoticeAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter is built on this same list, so clearing or
     * appending here changes what it shows.
     */
    private ArrayList<NoticeForSchOut> noticeList;
    private NoticeForSchOutList noticeForSchOutList;
    private lelCommonRequest commonRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        // Binding must happen before initView, because initView and the first request write to the
        // bound views.
        ButterKnife.bind(this);
        preferences = this.getSharedPreferences("StudentUser", Context.MODE_PRIVATE);
        commonRequest = lelCommonRequest.getInstance();
        // initView sends the first request; its success handler uses noticeList, which setListener
        // creates right after, before the response is handled.
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {

        noticeList = new ArrayList<>();
        previewModifyHead.setOnClickListener(v -> finish());  //左上角返回


        swipeLayoutNotice.setOnRefreshListener(() -> {
            // Starting again at page 1 makes the success handler clear the accumulated list
            // instead of appending to it.
            noticePages = 1;
            getNotice();
        });


        /**
         * 全部标记已读
         */
        tvAllHaveRead.setOnClickListener(v -> setReadItems());

    }

    /**
     * 全部标记已读
     */
    private void setReadItems() {
        try {
            // The token wrapper from StringTUtils carries the request parameters under "data", the
            // same shape getNotice builds.
            JSONObject outJsonObject = StringTUtils.OuterParametersToken(this);
            JSONObject inJsonObject = new JSONObject();
            // allRead set to 1 asks the server to mark every notice in range 3 read; range 3 is
            // the same value the list request uses.
            inJsonObject.put("allRead", 1);
            inJsonObject.put("pageNum", 1);
            inJsonObject.put("noticeRange", 3);
            outJsonObject.put("data", inJsonObject);
            showLoading();
            commonRequest.upLoadData(outJsonObject.toString(), lelConsts.GET_NOTICEITEM_ALLHAVEREAD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                    // On success only the local copies are flagged read and rebound; nothing is
                    // fetched again.
                    if (response != null && adapter != null && noticeList != null && noticeList.size() > 0) {
                        for (int i = 0; i < noticeList.size(); i++) {
                            noticeList.get(i).setIsRead(1);
                        }
                        adapter.setNewData(noticeList);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(SysMsg.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(SysMsg.this, msg);
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        corporationGuid = getIntent().getStringExtra("corporationGuid");
        // getNotice is called last here, after the title is set.
        templateName.setText(getString(R.string.msg_page_notice_system));
        getNotice();
    }

    private void getNotice() {
        // The mark-all button stays hidden until a response shows that at least one notice exists.
        tvAllHaveRead.setVisibility(View.GONE);
        swipeLayoutNotice.setRefreshing(true);
        try {
            JSONObject outJsonObject = StringTUtils.OuterParametersToken(this);
            JSONObject inJsonObject = new JSONObject();
            inJsonObject.put("pageNum", noticePages);
            inJsonObject.put("noticeRange", 3);
            outJsonObject.put("data", inJsonObject);
            showLoading();
            commonRequest.upLoadData(outJsonObject.toString(), lelConsts.GET_NEWNOTICELIST_SCHOOL, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                    swipeLayoutNotice.setRefreshing(false);
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) throws JSONException {
                    if (null != response) {
                        // The "result" object is re-serialized to a string so Gson can map it onto
                        // NoticeForSchOutList.
                        String data = response.getJSONObject("result").toJSONString();
                        Gson gson = new Gson();
                        noticeForSchOutList = new NoticeForSchOutList();
                        noticeForSchOutList = gson.fromJson(data, NoticeForSchOutList.class);
                        // Page 1 means a first load or a refresh, so old rows are dropped; any
                        // other page appends.
                        if (noticePages == 1) { //分页清空数据
                            if (noticeList.size() != 0)
                                noticeList.clear();
                        }
                        noticeList.addAll(noticeForSchOutList.getNoticeForSchOutList());
                        if (null != noticeList && noticeList.size() > 0) { //存在数据
                            noContentShow.setVisibility(View.INVISIBLE);
                            rvMyNotice.setVisibility(View.VISIBLE);
                            tvAllHaveRead.setVisibility(View.VISIBLE);
                            // setAdapter is reached only when the list is non-empty, so the
                            // adapter exists before the load-more check below uses it.
                            setAdapter(noticeList);
                        } else { //没有数据
                            noContentShow.setVisibility(View.VISIBLE);
                            rvMyNotice.setVisibility(View.INVISIBLE);
                        }
                        if (noticeList.size() != 0) { //获取数据
                            // Compares the total rows with page times 10. For example, on page 2
                            // the limit is 20: with 17 rows, loadMoreEnd stops further loading;
                            // with 20, loadMoreComplete allows another page.
                            if (noticeList.size() < ((noticePages - 1) * 10 + 10))
                                adapter.loadMoreEnd();
                            else
                                adapter.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(SysMsg.this, "请求超时");
                    // Undoing the increment makes the next load-more ask for the same page. If
                    // loading page 3 fails, noticePages drops to 2, and the next scroll raises it
                    // back to 3.
                    if (noticePages > 1)
                        noticePages--;
                    if (adapter != null)
                        adapter.loadMoreFail();
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(SysMsg.this, msg);
                    if (noticePages > 1)
                        noticePages--;
                    if (adapter != null)
                        adapter.loadMoreFail();
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部类Adapter
     */
    private class NoticeAdapter extends BaseQuickAdapter<NoticeForSchOut, BaseViewHolder> {

        /**
         * Rows are bound from the list passed in, which setAdapter supplies as the activity's
         * noticeList.
         */
        public NoticeAdapter(int layoutResId, List<NoticeForSchOut> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeForSchOut item) {
            LinearLayout llImportant = helper.getView(R.id.llImrortant);

            if (item != null) {
                // The important-badge container is sized to its content for important notices and
                // to 0×0 otherwise, in addition to the visibility toggle.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llImportant.getLayoutParams();
                //班级名称暂时不显示
                helper.setGone(R.id.tvClassName, false);

                // A noticeType of 1 marks an important notice; every other value is rendered as
                // normal.
                if (item.getNoticeType() == 1) {  //重要通知
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_important)).setGone(R.id.llImrortant, true);
                } else {  //普通通知
                    lp.height = 0;
                    lp.width = 0;
                    helper.setText(R.id.tvImportant, getString(R.string.system_msg_normal)).setGone(R.id.llImrortant, false);
                }

                String noticeTitle = item.getNoticeTitle(); //设置标题
                if (!TextUtils.isEmpty(noticeTitle)) {
                    helper.setText(R.id.tvTitle, noticeTitle);
                } else {
                    // A single space keeps the text view from showing a recycled row's old text.
                    helper.setText(R.id.tvTitle, " ");
                }

                String noticeContent = item.getNewsNoticeContent(); //设置内容
                if (!TextUtils.isEmpty(noticeContent)) {
                    helper.setText(R.id.tvContent, noticeContent);
                } else {
                    helper.setText(R.id.tvContent, " ");
                }

                String releaseTime = item.getReleaseTime();  //设置时间
                if (!TextUtils.isEmpty(releaseTime)) {
                    helper.setText(R.id.tvTime, releaseTime);
                } else {
                    helper.setText(R.id.tvTime, " ");
                }


                String userInput = item.getOperatorName();  //发布者
                if (!TextUtils.isEmpty(userInput)) {
                    // The publisher name is wrapped in a prefix and suffix from string resources.
                    helper.setText(R.id.tvUserInput, getString(R.string.system_msg_publish_prefix) + userInput + getString(R.string.system_msg_publish_suffix));
                } else {
                    helper.setText(R.id.tvUserInput, " ");
                }
                // A null read flag returns early and leaves the read-status view untouched.
                if (item.getIsRead() == null) return;
                int ysOrNo = item.getIsRead();
                // The unread marker is shown only when isRead is 0.
                helper.setGone(R.id.tvReadStatus, !TextUtils.isEmpty(ysOrNo + "") && ysOrNo == 0);
            }
        }
    }


    private void setAdapter(ArrayList<NoticeForSchOut> noticeList) {
        // The first call creates the adapter and layout manager; later calls reuse them and swap
        // in the list.
        if (adapter == null) {
            adapter = new NoticeAdapter(R.layout.notice_item, noticeList);
            rvMyNotice.setLayoutManager(new LinearLayoutManager(this));
            rvMyNotice.setAdapter(adapter);
        } else {
            adapter.setNewData(noticeList);
        }

        /**
         * 上拉加载
         */
        adapter.setOnLoadMoreListener(() -> {
            noticePages++;
            getNotice();
        });


        /**
         * 单条item点击
         */
        adapter.setOnItemClickListener((adapter, view, i) -> {
            NoticeForSchOut bean = noticeList.get(i);
            NoticeForSchOut inBean = new NoticeForSchOut();
            // An unread item is replaced at its position by a new copy with isRead set to 1, so
            // the row redraws as read. The bean passed to the next screen is the one taken before
            // the replacement.
            if (bean.getIsRead() != null && bean.getIsRead() == 0) {
                inBean.setIsRead(1);
                inBean.setContextType(bean.getContextType());
                inBean.setImageSmallUrl(bean.getImageSmallUrl());
                inBean.setImageUrl(bean.getImageUrl());
                inBean.setNoticeContent(bean.getNoticeContent());
                inBean.setNewsNoticeContent(bean.getNewsNoticeContent());
                inBean.setNoticeId(bean.getNoticeId());
                inBean.setNoticeTitle(bean.getNoticeTitle());
                inBean.setNoticeType(bean.getNoticeType());
                inBean.setOperatorName(bean.getOperatorName());
                inBean.setRangeType(bean.getRangeType());
                inBean.setReleaseTime(bean.getReleaseTime());
                inBean.setRemark(bean.getRemark());
                inBean.setNid(bean.getNid());
                adapter.setData(i, inBean);
            }
            Intent intent;
            /*跳转到系统通知*/
            if (bean.getContextType().toString().equals("2")) { /*富文本预览*/
                intent = new Intent(this, NoticeHtmlActivity.class);
                intent.putExtra("noticeContent", bean.getNoticeContent());
                intent.putExtra("NoticeStu", bean);
            } else {
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("NoticeDetailItem", bean.getNoticeId());
                intent.putExtra("NoticeStu", bean);
            }
            // rangeType 3 matches the noticeRange used by this screen's requests.
            intent.putExtra("rangeType", 3);
            startActivity(intent);
        });
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }


}
