/*
 * Plain notice detail: title, time, author, text and pictures. Shows what the list passed
 * ("NoticeStu": NoticeStu or NoticeForSchOut; "NoticeItemClass": NoticeItem), then loads the full
 * notice by id ("NoticeDetailItem") and reports it read with the list's "rangeType".
 */
package com.belvitia.lelstudent.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.notice.NoticeForSchOut;
import com.belvitia.lelstudent.entity.request.NoticeItem;
import com.belvitia.lelstudent.entity.request.NoticeStu;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.MyGridView;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.ivNoticeBack) ImageView ivNoticeBack;
    @BindView(R.id.tvNoticeDetailTitle) TextView tvNoticeDetailTitle;
    @BindView(R.id.tvNoticeDetailTime) TextView tvNoticeDetailTime;
    @BindView(R.id.tvNoticeDetailContent) TextView tvNoticeDetailContent;
    @BindView(R.id.ivNoticeOnePicture) ImageView ivNoticeOnePicture;
    @BindView(R.id.gvNoticeDetailImgs) MyGridView gvNoticeDetailImgs;
    @BindView(R.id.noticeTitleNotId) RelativeLayout noticeTitleNotId;
    @BindView(R.id.tvCreater) TextView tvCreater;

    private String noticeId;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        ivNoticeBack.setOnClickListener(v -> finish());
        Intent intent = getIntent();
        Serializable notice = intent.getSerializableExtra("NoticeStu");
        if (notice instanceof NoticeStu) {
            NoticeStu stu = (NoticeStu) notice;
            noticeId = stu.getNoticeId();
            show(stu.getNoticeTitle(), stu.getReleaseTime(), stu.getOperatorName(), stu.getNoticeContent(), null);
        } else if (notice instanceof NoticeForSchOut) {
            NoticeForSchOut out = (NoticeForSchOut) notice;
            noticeId = out.getNoticeId();
            show(out.getNoticeTitle(), out.getReleaseTime(), out.getOperatorName(), out.getNoticeContent(), out.getImageUrl());
        }
        NoticeItem item = (NoticeItem) intent.getSerializableExtra("NoticeItemClass");
        if (item != null) show(null, null, null, item.getNoticeContent(), null);
        if (intent.getStringExtra("NoticeDetailItem") != null) noticeId = intent.getStringExtra("NoticeDetailItem");
        if (!TextUtils.isEmpty(noticeId)) {
            loadDetail();
            reportRead(intent.getIntExtra("rangeType", 0));
        }
    }

    /** Null values keep what is shown; imageUrl may list several pictures separated by commas. */
    private void show(String title, String time, String creator, String content, String imageUrl) {
        if (title != null) tvNoticeDetailTitle.setText(title);
        if (time != null) tvNoticeDetailTime.setText(time);
        if (creator != null) tvCreater.setText(creator);
        if (content != null) tvNoticeDetailContent.setText(content);
        if (TextUtils.isEmpty(imageUrl)) return;
        ArrayList<String> pictures = new ArrayList<>();
        for (String url : imageUrl.split(",")) if (!url.trim().isEmpty()) pictures.add(url.trim());
        ivNoticeOnePicture.setVisibility(pictures.size() == 1 ? View.VISIBLE : View.GONE);
        gvNoticeDetailImgs.setVisibility(pictures.size() > 1 ? View.VISIBLE : View.GONE);
        if (pictures.size() == 1) {
            Glide.with(this).load(pictures.get(0)).into(ivNoticeOnePicture);
            ivNoticeOnePicture.setOnClickListener(v -> openPictures(pictures, 0));
        } else if (pictures.size() > 1) {
            gvNoticeDetailImgs.setAdapter(new ArrayAdapter<String>(this, 0, pictures) {
                @Override
                public View getView(int position, View convertView, android.view.ViewGroup parent) {
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                    // A square as wide as its column, before its picture comes.
                    image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gvNoticeDetailImgs.getColumnWidth()));
                    image.setAdjustViewBounds(true);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(getContext()).load(getItem(position)).into(image);
                    return image;
                }
            });
            gvNoticeDetailImgs.setOnItemClickListener((parent, view, position, id) -> openPictures(pictures, position));
        }
    }

    private void openPictures(ArrayList<String> pictures, int index) {
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putStringArrayListExtra("pictures", pictures);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    private void loadDetail() {
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            data.put("noticeId", noticeId);
            json.put("data", data);
            showLoading();
            lelCommonRequest.getInstance().setTag(requestTag);
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_NOTICEDETAIL, "noticeForStuDetailedOut", new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject detail) {
                    if (detail != null)
                        show(detail.getString("noticeTitle"), detail.getString("releaseTime"), detail.getString("operatorName"),
                                detail.getString("noticeContent"), detail.getString("imageUrl"));
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(NoticeDetailActivity.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(NoticeDetailActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Same read report as NoticeHtmlActivity. */
    private void reportRead(int rangeType) {
        try {
            CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", getSharedPreferences("StudentUser", Context.MODE_PRIVATE));
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            if (corporation != null) data.put("corporationGuid", corporation.getCorporationGuid());
            data.put("noticeId", noticeId);
            data.put("rangeType", rangeType);
            json.put("data", data);
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_NOTICEITEM_HAVEREAD, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject obj) {
                }

                @Override
                public void onFailures(Exception e) {
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(NoticeDetailActivity.this, msg);
                }
            }, "Common");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
