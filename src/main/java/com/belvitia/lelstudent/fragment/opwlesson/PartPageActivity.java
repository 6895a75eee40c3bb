/*
 * Steps the user through the cached evaluation set one item at a time, showing each item's image,
 * its title and a position counter. initData reads the PartEva that OpwRecordActivity stored in
 * mApplication; when the set was not updated, it starts at the first item with isFinished 2. The
 * next button opens ContrallLessonActivity for the current item with request code 80. A pass
 * result advances position, and passing the last item locks portrait, shows the result overlay and
 * uploads progress. submitAllProgress then opens a result screen chosen by typeTest and the
 * returned URL, and closes this one.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.entity.lesson.PartChild;
import com.belvitia.lelstudent.entity.lesson.PartEva;
import com.belvitia.lelstudent.entity.online.EvaResultPojo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartPageActivity extends BaseActivity {

    @BindView(R.id.ivPartPageResultBack)
    ImageView ivPartPageResultBack;
    @BindView(R.id.ivPartPageImage)
    ImageView ivPartPageImage;
    @BindView(R.id.llPartPageImgBg)
    LinearLayout llPartPageImgBg;
    @BindView(R.id.tvPartPageTitle)
    TextView tvPartPageTitle;
    @BindView(R.id.tvPartPageOder)
    TextView tvPartPageOder;
    @BindView(R.id.tvPartPageNext)
    TextView tvPartPageNext;
    @BindView(R.id.rlPartPageResult)
    RelativeLayout rlPartPageResult;

    private Activity context;
    private lelCommonRequest request;

    /**
     * Copied from parttest_type; it is set on each item before the item is opened and sent with
     * the final upload.
     */
    private int typeTest;
    /**
     * Set version taken from the cached PartEva, sent back both on each item and in the final
     * upload.
     */
    private int version;
    private List<PartChild> partList;
    /**
     * Index of the item on screen; it stays 0 unless getPart finds a starting point, and it only
     * moves forward, in onActivityResult.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_page);
        ButterKnife.bind(this);
        context = this;
        initData();
        setListener();
    }

    private void initData() {
        typeTest = getIntent().getIntExtra("parttest_type", 0);
        request = lelCommonRequest.getInstance();
        partList = new ArrayList<>();
        // getPart needs partList created on the line above and runs before the width adjustment.
        getPart();

        //  设置背景宽度
        int dw = getResources().getDisplayMetrics().widthPixels;
        // On screens up to 2200 px wide the image panel is fixed to the dp_600 dimension; wider
        // screens keep the layout's width.
        if (dw <= 2200) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llPartPageImgBg.getLayoutParams();
            params.width = (int) getResources().getDimension(R.dimen.dp_600);
            llPartPageImgBg.setLayoutParams(params);
        }
    }

    //  获取所有数据
    private void getPart() {
        // Without a cached set the method stops after the toast, leaving the list empty and the
        // views unfilled, so the next button does nothing.
        PartEva pPartEva = mApplication.getPPartEva();
        if (pPartEva == null) {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            return;
        }
        version = pPartEva.getVersion();
        // Clearing first makes a repeated call replace the list instead of appending to it.
        if (partList.size() != 0) {
            partList.clear();
        }
        partList.addAll(pPartEva.getList());
        //  判断是否更新过
        if (!pPartEva.isUpdate()) {
            // Only a set that was not updated picks a starting point: position becomes the first
            // index with isFinished 2, so states [1, 1, 2, 2] give 2. With no match, or with an
            // updated set, position keeps its current value.
            for (int i = 0; i < partList.size(); i++) {
                if (partList.get(i).getIsFinished() == 2) {
                    position = i;
                    break;
                }
            }
        }
        setDataUi();
    }

    private void setDataUi() {
        // Guards against an empty list or a position past the end, which leaves the previous
        // content on screen.
        if (partList.size() <= position) {
            return;
        }
        PartChild data = partList.get(position);
        if (data == null) {
            return;
        }
        Glide.with(context).load(data.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPartPageImage);
        tvPartPageTitle.setText("" + data.getTitle());
        // The counter is one-based: position 0 of a five-item list reads 1 / 5.
        tvPartPageOder.setText((position + 1) + " / " + partList.size());
    }

    //  设置下一个
    private void setListener() {
        // Stamps the current item with the type and version before sending it, so
        // ContrallLessonActivity gets both along with the item; request code 80 is matched in
        // onActivityResult.
        tvPartPageNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (partList.size() <= position) {
                    return;
                }
                PartChild data = partList.get(position);
                if (data != null) {
                    data.setType(typeTest);
                    data.setVersion(version);
                    Intent intent = new Intent(context, ContrallLessonActivity.class);
                    intent.putExtra("ContrallLessonData", data);
                    startActivityForResult(intent, 80);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies to request 80 are handled; any other reply leaves position where
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 80) {
                String result = data.getStringExtra("ControlLessonResult");
                if (result.equals("pass")) {
                    // With five items, a pass at position 3 moves to 4 and shows 5 / 5; a pass at
                    // position 4 is the last one and ends the evaluation.
                    if (position < partList.size() - 1) {
                        position++;
                        setDataUi();
                    } else {
                        //  已完成
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        rlPartPageResult.setVisibility(View.VISIBLE);
                        //  上传数据
                        submitAllProgress();
                    }
                } else if (result.equals("finish")) {
                    // A finish result closes this screen without uploading.
                    finish();
                }
            }
        }
    }

    //  上传全部进度
    private void submitAllProgress() {
        // Sends type and version inside the token envelope to the upload endpoint. A result screen
        // opens only on success, so after a failure or error the overlay stays up with a message.
        try {
            JSONObject jdata = new JSONObject();
            jdata.put("type", typeTest);
            jdata.put("version", version);
            JSONObject data = StringTUtils.OuterParametersToken(context);
            data.put("data", jdata);
            showLoading();
            request.upLoadData(data.toString(), lelConsts.UPLOADPART_ALLEVALUAT, "", requestTag, new lelCommonRequestCallback<EvaResultPojo>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(EvaResultPojo pojo) {
                    Intent intent = null;
                    // Type 1 opens the returned URL in WebActivity when one is given, otherwise
                    // EvaResultActivity with the pojo; every other type opens EvaPetResultActivity
                    // with the pojo.
                    if (typeTest == 1) {
                        if (TextUtils.isEmpty(pojo.getReturnUrl())) {
                            intent = new Intent(context, EvaResultActivity.class);
                            intent.putExtra("pojo", pojo);
                        } else {
                            intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", pojo.getReturnUrl());
                        }
                    } else {
                        intent = new Intent(mContext, EvaPetResultActivity.class);
                        intent.putExtra("pojo", pojo);
                    }
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(context, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
