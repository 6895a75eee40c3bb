/*
 * Shows the student a paged notice list with pull-to-refresh. onCreate binds the views and fires
 * the first request. getNotice posts a JSON body carrying the current page number; its callback
 * parses the reply with Gson, adds the notices to noticeList and passes that list to setAdapter,
 * which creates or refreshes the NoticeAdapter. Pull-to-refresh resets the page to 1, and
 * load-more derives the next page from how many notices are held, so noticePages and noticeList
 * are the state every request reads and updates. Tapping a row opens either a detail screen or an
 * HTML screen, depending on the notice's content type.
 */
package com.belvitia.lelstudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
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
import com.belvitia.lelstudent.BuildConfig;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.notice.NoticeDetailActivity;
import com.belvitia.lelstudent.activity.notice.NoticeHtmlActivity;
import com.belvitia.lelstudent.entity.request.NoticeForStu;
import com.belvitia.lelstudent.entity.request.NoticeStu;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotific extends BaseActivity {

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
    private NoticeForStu noticeForStu;
    private lelCommonRequest commonRequest;
    private ArrayList<NoticeStu> noticeList;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by pull-to-refresh and
     * is recomputed from noticeList.size() on load-more, where the code treats a page as 10 items.
     */
    private int noticePages = 1;
    /**
     * Created by the first successful response, so it is null until then; the failure callbacks
     * check for that.
     */
    private NoticeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        // Must be set before initView, because initView issues the first request through it at
        // once.
        commonRequest = lelCommonRequest.getInstance();
        initView();
        // setListener creates noticeList, which the success callback reads, so it has to exist
        // before any response is handled.
        setListener();
    }

    /**
     * 监听滑动监听
     */
    private void setListener() {
        // One accumulated list shared by all pages; setAdapter receives this same list instance.
        noticeList = new ArrayList<>();
        previewModifyHead.setOnClickListener(v -> finish());
        swipeLayoutNotice.setOnRefreshListener(() -> {
            // Going back to page 1 makes the success callback clear the old notices before adding
            // the fresh first page.
            noticePages = 1;
            getNotice();
        });

    }

    /**
     * 获取返回的数据
     */
    private void initView() {
        getNotice();
    }

    /**
     * 表示网络获取的数据
     */
    private void getNotice() {
        try {
            JSONObject body = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("pageNum", noticePages);
            data.put("rangeType", 2);
            body.put("data", data);
            body.put("source", "ANDROID");
            body.put("publishId", BuildConfig.PUBLISHID);
            // data was already put into body, but body holds the same JSONObject, so these later
            // keys still appear in body.toString().
            data.put("language", AppUtils.getSysTemLalanguage(mContext));
            data.put("area", SharedPrefStuUtils.getInstance(this).getString("AREA_TIP"));
            // The spinner is shown for every request, load-more included, and onRequsetResultUI
            // switches it off.
            swipeLayoutNotice.setRefreshing(true);
            commonRequest.upLoadData(body.toString(), lelConsts.GET_NEWNOTICELIST, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    swipeLayoutNotice.setRefreshing(false);
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject result) throws JSONException {
                    if (result != null) {
                        // The object under the "result" key is turned back into a string so that
                        // Gson can map it onto NoticeForStu.
                        String json = result.getJSONObject("result").toJSONString();
                        Gson gson = new Gson();
                        noticeForStu = new NoticeForStu();
                        noticeForStu = gson.fromJson(json, NoticeForStu.class);
                        ArrayList<NoticeStu> list = noticeForStu.getNoticeList();
                        /**第一次网络请求，清除列表内容*/
                        if (noticePages == 1 && noticeList.size() != 0) {
                            noticeList.clear();
                        }
                        noticeList.addAll(list);
                        if (noticeForStu != null) {
                            setAdapter(noticeList);
                        }
                        if (noticeList.size() != 0) {
                            // Example: on page 3 the threshold is (3-1)*10+10 = 30. Holding 27
                            // notices means the last page came back short, so load-more ends;
                            // holding 30 means more may follow. When the list is empty, neither
                            // call is made.
                            if (noticeList.size() < ((noticePages - 1) * 10 + 10)) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }

                    }


                }

                @Override
                public void onFailures(Exception e) {

                    // If the very first request fails, no adapter exists yet, so there is nothing
                    // to mark.
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(String message) {
                    // The server's message is shown to the user first, then the load-more state is
                    // set to failed.
                    StringTUtils.requestBackLogShow(SystemNotific.this, message);
                    if(adapter != null){
                        adapter.loadMoreFail();
                    }

                }
            }, "Common");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置适配器
     */
    private void setAdapter(final ArrayList<NoticeStu> list) {
        // The first call creates the adapter and layout manager once; later calls hand the same
        // list to setNewData.
        if (adapter == null) {
            adapter = new NoticeAdapter(R.layout.notice_list_item, list);
            rvMyNotice.setLayoutManager(new LinearLayoutManager(SystemNotific.this));
            rvMyNotice.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        // Listeners are registered again on each successful response. Integer division gives the
        // next page: 20 notices make 20/10+1 = 3, and 25 notices also give 3.
        adapter.setOnLoadMoreListener(() -> {
            noticePages = noticeList.size() / 10 + 1;
            getNotice();
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // list is noticeList as passed in, so position indexes the accumulated notices across
            // all pages.
            NoticeStu stu = list.get(position);
            Intent intent;
            // Content type "1" sends the notice id and the whole NoticeStu to the detail screen;
            // any other value sends only the content text to the HTML screen.
            if (stu.getContextType().toString().equals("1")) {
                intent = new Intent(SystemNotific.this, NoticeDetailActivity.class);
                intent.putExtra("NoticeDetailItem", stu.getNoticeId());
                intent.putExtra("NoticeStu", stu);
            } else {
                intent = new Intent(this, NoticeHtmlActivity.class);
                intent.putExtra("noticeContent", stu.getNoticeContent());
            }
            startActivity(intent);
        });

    }

    private class NoticeAdapter extends BaseQuickAdapter<NoticeStu, BaseViewHolder> {

        public NoticeAdapter(int layoutResId, List<NoticeStu> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeStu item) {
            if (item != null) {
                // A notice type of 1 gets the important badge and text; every other value gets the
                // normal one.
                if (item.getNoticeType() == 1) {
                    helper.setBackgroundRes(R.id.ivNoticeTyple, R.drawable.notice_typle_imp);
                    helper.setText(R.id.ivNoticeTyple,getString(R.string.system_msg_important));
                } else {
                    helper.setBackgroundRes(R.id.ivNoticeTyple, R.drawable.notice_typle_uni);
                    helper.setText(R.id.ivNoticeTyple,getString(R.string.system_msg_normal));
                }
                String sNoticeTitle = item.getNoticeTitle();
                if (!TextUtils.isEmpty(sNoticeTitle)) {
                    helper.setText(R.id.noticeTitle, sNoticeTitle);
                } else {
                    // Setting a blank string instead of skipping the call overwrites any text left
                    // in a recycled row.
                    helper.setText(R.id.noticeTitle, "      ");
                }
                String sNoticeContent = item.getNoticeContent();
                if (!TextUtils.isEmpty(sNoticeContent)) {
                    helper.setText(R.id.noticeContent, sNoticeContent);
                } else {
                    helper.setText(R.id.noticeContent, "                    ");
                }
                String releaseTime = item.getReleaseTime();
                String name = item.getOperatorName();
                if (!TextUtils.isEmpty(releaseTime)) {
                    // Only releaseTime decides which text is shown; the operator name is
                    // concatenated as it comes.
                    helper.setText(R.id.timeAndname, releaseTime + " " + name + "  "+getString(R.string.system_msg_publish_suffix));
                } else {
                    helper.setText(R.id.timeAndname, "     ");
                }

            }

        }

    }
}
