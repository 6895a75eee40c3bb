/*
 * Shows the teaching points of a template using the queryTemplateOut and modeCode fields inherited
 * from BaseUploadActivity. initData loads an optional tip image, copies the template's list into a
 * RecyclerView through TeaPointAdapter, reports the reading when the status is 2, and sets the
 * title. The back icon only finishes the activity.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseUploadActivity;
import com.belvitia.lelstudent.adapter.TeaPointAdapter;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.onlinelesson.ReportReadInfo;
import com.belvitia.lelstudent.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachPoint2Activity extends BaseUploadActivity {
    private Context context;
    @BindView(R.id.ivTeachPoint2Back)
    ImageView ivTeachPoint2Back;
    @BindView(R.id.tvTeachPoint2Title)
    TextView tvTeachPoint2Title;
    @BindView(R.id.rvTeachPoint2)
    RecyclerView rvTeachPoint2;
    @BindView(R.id.ivTeachPoint2TipImg)
    ImageView ivTeachPoint2TipImg;
    @BindView(R.id.rlTeachPoint2Content)
    RelativeLayout rlTeachPoint2Content;
    /**
     * Created on the first setAdapter call; later calls hand it new data instead of creating a new
     * adapter.
     */
    private TeaPointAdapter teaPointAdapter;
    /**
     * A separate copy of the template list, so the adapter doesn't share the list object returned
     * by getList.
     */
    private List<TemplateOutList> moduleDataList;

    @Override
    public float getSizeInDp() {
        return 355f;
    }

    /**
     * Views are bound before initData so the image, list and title views exist when they are
     * filled.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_point2);
        ButterKnife.bind(this);

        context = this;
        initData();
        setListener();
    }


    /**
     * Returns early when queryTemplateOut is null, which leaves the list empty, the title unset
     * and no reading reported.
     */
    private void initData() {
        if (null == this.queryTemplateOut) {
            return;
        }

        //提示图片，gif 按动图加载
        if (queryTemplateOut.getBook() != null) {
            String ipUrl = queryTemplateOut.getBook().getIpUrl();
            if (!TextUtils.isEmpty(ipUrl)) {
                // The non-short-circuit | evaluates both checks. Only the exact ".gif" or ".GIF"
                // spellings count, so a URL ending in ".Gif" loads as a still image. GIFs go
                // through asGif so they animate.
                if (ipUrl.contains(".gif") | ipUrl.contains(".GIF")) {
                    Glide.with(context).load(ipUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTeachPoint2TipImg);
                } else {
                    Glide.with(context).load(ipUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTeachPoint2TipImg);
                }
                // The tip image is only made visible when the URL is non-empty.
                ivTeachPoint2TipImg.setVisibility(View.VISIBLE);
            }
        }

        getData();
        //状态为2时上报阅读记录
        if (this.queryTemplateOut.getStaus() == 2) {
            ReportReadInformation();
        }
        // Concatenating with "" converts the title to a string; a null title would show as the
        // text "null".
        tvTeachPoint2Title.setText(this.queryTemplateOut.getQueryTempTitle() + "");
    }

    private void setListener() {
        ivTeachPoint2Back.setOnClickListener(view -> {
            finish();
        });
    }

    private void getData() {
        moduleDataList = new ArrayList<>();
        moduleDataList.addAll(queryTemplateOut.getList());
        setAdapter(moduleDataList);
    }

    /**
     * The first call sets up a vertical layout manager with auto measure and smooth scrollbars. It
     * also turns off nested scrolling and marks the list as fixed size. Later calls replace the
     * adapter's data with setNewData.
     */
    private void setAdapter(List<TemplateOutList> mdata) {
        if (teaPointAdapter == null) {
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvTeachPoint2.setLayoutManager(linearLayoutManager);

            teaPointAdapter = new TeaPointAdapter(R.layout.teaching_point_item, mdata, context);
            rvTeachPoint2.setAdapter(teaPointAdapter);
            rvTeachPoint2.setHasFixedSize(true);
            rvTeachPoint2.setNestedScrollingEnabled(false);
        } else {
            teaPointAdapter.setNewData(mdata);
        }
        // The empty child-click listener is set again on every call.
        teaPointAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
        });
    }


    /**
     * When unitId is -1, the shorter upload call sends only modeCode. Otherwise the call also
     * passes getBoolI() and the unitId. Both calls set the "REPORT_READ_UPDAPA" preference to true
     * on completion, and a JSONException only prints its stack trace.
     */
    private void ReportReadInformation() {
        try {
            ReportReadInfo reportReadInfo = new ReportReadInfo();
            JSONObject paramObj = StringTUtils.OuterParametersToken(context);

            if (this.queryTemplateOut.getUnitId() == -1) {
                reportReadInfo.ReportReadInfoUpLoad(paramObj, modeCode, () ->
                        SharedPrefStuUtils.getInstance(context).
                                putBoolean("REPORT_READ_UPDAPA", true));
            } else {
                reportReadInfo.ReportReadInfoUpLoad(paramObj, modeCode, this.queryTemplateOut.getBoolI(), this.queryTemplateOut.getUnitId(), () ->
                        SharedPrefStuUtils.getInstance(context).
                                putBoolean("REPORT_READ_UPDAPA", true));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
