/*
 * Shows the intro screen for an evaluation or practice test and decides, from the intent extras,
 * which flow the start button runs. setData reads the test type and an optional PraTest once in
 * onCreate, and a PraTest switches the screen to practice wording and forces typeTest to 4.
 * onClick then either swaps to the second panel, or fetches practice questions and hands them to
 * ContrallLessonActivity, or fetches the evaluation set, which getPart caches in mApplication for
 * PartPageActivity to read. When the set shows earlier progress, ShowDialog lets the user continue
 * in PartPageActivity or reset through deleteTest, which refetches the set.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.lep.PraTest;
import com.belvitia.lelstudent.entity.lep.PraTestChild;
import com.belvitia.lelstudent.entity.lesson.PartChild;
import com.belvitia.lelstudent.entity.lesson.PartEva;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpwRecordActivity extends BaseActivity {

    @BindView(R.id.ivOpwRecordBack)
    ImageView ivOpwRecordBack;
    @BindView(R.id.ivOpwRecordDongHua)
    ImageView ivOpwRecordDongHua;
    @BindView(R.id.ivOpwRecordLanghua)
    ImageView ivOpwRecordLanghua;
    @BindView(R.id.tvOpwrecordBtn)
    TextView tvOpwrecordBtn;
    @BindView(R.id.tvOpwRecName)
    TextView tvOpwRecName;
    @BindView(R.id.rlOpwrecordBg)
    RelativeLayout rlOpwrecordBg;
    @BindView(R.id.tvOpwrecReaBtn)
    TextView tvOpwrecReaBtn;
    @BindView(R.id.rlopwrecreabg)
    RelativeLayout rlopwrecreabg;
    @BindView(R.id.tvOpwrecordTopTip)
    TextView tvOpwrecordTopTip;
    @BindView(R.id.tvOpwrecordMiddleTip)
    TextView tvOpwrecordMiddleTip;
    @BindView(R.id.tvOpwrecordBottomTip)
    TextView tvOpwrecordBottomTip;
    @BindView(R.id.rlOpwRecordAni)
    RelativeLayout rlOpwRecordAni;

    private Context context;
    private lelCommonRequest request;

    /**
     * Test mode sent by the caller under parttest_type, 0 when absent: 1 loads the intro
     * animation, 3 is the placement test whose button only switches panels, and 4 is forced when a
     * PraTest is present; the value is passed on to the server and to the next activity.
     */
    private int typeTest;
    /**
     * Practice data from the PraTestOpwData extra; it is non-null only on the practice path, where
     * getPraTestQuestion reads its parent id.
     */
    private PraTest praTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opw_record);
        ButterKnife.bind(this);
        context = this;

        // setData runs before request is assigned; this works because setData touches only views
        // and extras, and every network call waits for a click, by which time request is set.
        setData();
        request = lelCommonRequest.getInstance();
    }

    private void setData() {
        typeTest = getIntent().getIntExtra("parttest_type", 0);
        praTest = getIntent().getParcelableExtra("PraTestOpwData");
        // Without a PraTest the title and animation depend on typeTest; any type other than 1 or 3
        // keeps the layout's defaults.
        if (praTest == null) {
            if (typeTest == 1) {
                ivOpwRecordDongHua.setVisibility(View.VISIBLE);
                ivOpwRecordLanghua.setVisibility(View.VISIBLE);
                String introductionGif = "https://media.example/material/5406470440568832/SB5-girl-FOOT-TAP.gif";
                // DiskCacheStrategy.ALL keeps the fetched GIF on disk, so reopening the screen
                // does not download it again.
                Glide.with(context).load(introductionGif).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivOpwRecordDongHua);
                tvOpwRecName.setText(R.string.opwtestpage);
            } else if (typeTest == 3) {
                tvOpwRecName.setText(R.string.placementtest);
            }
        } else {
            tvOpwRecName.setText(R.string.petyoung);
            tvOpwrecordTopTip.setText(getString(R.string.bendaotijinbaohan));
            tvOpwrecordMiddleTip.setText(getString(R.string.shitiyidianzihua));
            tvOpwrecordBottomTip.setVisibility(View.GONE);
            tvOpwrecordBtn.setText(getString(R.string.kaishimokao));
            // Overriding typeTest means any parttest_type extra is ignored whenever practice data
            // is passed, so the start button always takes the practice branch.
            typeTest = 4;
        }
    }

    @OnClick({R.id.ivOpwRecordBack, R.id.tvOpwrecReaBtn, R.id.tvOpwrecordBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOpwRecordBack:
                onBackPressed();
                break;
            case R.id.tvOpwrecReaBtn:
                // Passes the current mode on and closes this screen, so going back from the guide
                // does not return here.
                Intent intent = new Intent(context, GuideLessonActivity.class);
                intent.putExtra("parttest_type", typeTest);
                startActivity(intent);
                finish();
                break;
            case R.id.tvOpwrecordBtn:
                // Type 3 needs no server call and reveals the second panel at once; type 4 loads
                // practice questions; every other type loads the evaluation set.
                if (typeTest == 3) {
                    rlOpwrecordBg.setVisibility(View.GONE);
                    rlopwrecreabg.setVisibility(View.VISIBLE);
                } else if (typeTest == 4) {
                    getPraTestQuestion();
                } else {
                    // Disabled to block repeat taps; getPart enables it again as soon as its
                    // request is sent, not when the reply arrives.
                    tvOpwrecordBtn.setEnabled(false);
                    getPart(false);
                }
                break;
        }
    }

    /**
     * Asks whether to go on with the existing attempt: confirming opens PartPageActivity, which
     * starts from the set cached by getPart, and closes this screen; declining clears the attempt
     * on the server through deleteTest.
     */
    private void ShowDialog() {
        String message = getString(R.string.tiptest);
        new CommomDialogText(this, R.style.dialog, message, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                Intent intent = new Intent(context, PartPageActivity.class);
                intent.putExtra("parttest_type", typeTest);
                startActivity(intent);
                finish();
            } else {
                deleteTest();
            }
        }).show();
    }

    //  清空测评
    private void deleteTest() {
        // Sends the test type to the cancel endpoint inside the token envelope from
        // OuterParametersToken. On success it shows the second panel and calls getPart(true), so
        // the fresh set replaces the cached one before the user starts.
        try {
            JSONObject jdata = new JSONObject();
            jdata.put("type", typeTest);
            JSONObject data = StringTUtils.OuterParametersToken(context);
            data.put("data", jdata);
            showLoading();
            request.upLoadData(data.toString(), lelConsts.OS_CANCLETEST, "", requestTag, new lelCommonRequestCallback<String>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(String s) {
                    rlOpwrecordBg.setVisibility(View.GONE);
                    rlopwrecreabg.setVisibility(View.VISIBLE);
                    //  根据type获取评测内容
                    getPart(true);
                }

                @Override
                public void onFailures(Exception e) {
                    // A transport failure is reported with a fixed timeout text, while a server
                    // error shows the message the server returned.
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

    //  获取评测内容
    private void getPart(boolean isReset) {
        // Posts the test type to the evaluation endpoint and, on success, stores the returned
        // PartEva in mApplication, where PartPageActivity reads it. With isReset true the result
        // is stored without null checks and nothing else happens, because deleteTest has already
        // switched panels.
        try {
            JSONObject jdata = new JSONObject();
            jdata.put("type", typeTest);
            JSONObject data = StringTUtils.OuterParametersToken(context);
            data.put("data", jdata);
            showLoading();
            tvOpwrecordBtn.setEnabled(true);
            request.upLoadData(data.toString(), lelConsts.OS_EVALUAT, "", requestTag, new lelCommonRequestCallback<PartEva>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(PartEva pPartEva) {
                    if (isReset) {
                        mApplication.setPPartEva(pPartEva);
                        return;
                    }
                    if (pPartEva == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    if (pPartEva.getList() == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    List<PartChild> partList = pPartEva.getList();
                    //  将题目内容放到缓存中
                    mApplication.setPPartEva(pPartEva);
                    //  判断内容是否重新更新,如果没有重新更新，是否多次测评
                    if (!pPartEva.isUpdate()) {
                        // For a set that was not updated, an entry past index 0 with isFinished 2
                        // gives PartPageActivity a later starting point, so the dialog is offered.
                        // For example, states [1, 2, 1] match at i = 1 and show it, while [2, 1,
                        // 1] match only at i = 0 and fall through to the second panel.
                        for (int i = 0; i < partList.size(); i++) {
                            if (partList.get(i).getIsFinished() == 2) {
                                if (i != 0) {
                                    ShowDialog();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when the set was updated, when no entry has state 2, or when only
                    // index 0 does.
                    rlOpwrecordBg.setVisibility(View.GONE);
                    rlopwrecreabg.setVisibility(View.VISIBLE);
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
    public boolean addLottieLoading() {
        return true;
    }

    //  获取测评题目
    private void getPraTestQuestion() {
        // Fetches the questions under the PraTest's parent id, stamps that id onto each child, and
        // passes the list with typeTest 4 to ContrallLessonActivity before closing this screen. An
        // empty list still opens the next screen; only a null list shows the data error.
        try {
            JSONObject jdata = new JSONObject();
            jdata.put("infoId", praTest.getParentId());
            JSONObject data = StringTUtils.OuterParametersToken(context);
            data.put("data", jdata);
            showLoading();
            tvOpwrecordBtn.setEnabled(true);
            request.upLoadData(data.toString(), lelConsts.PRATEST_BY_PRAENT, "", requestTag, new lelCommonRequestCallback<ArrayList<PraTestChild>>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(ArrayList<PraTestChild> data) {
                    if (data == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_data_error));
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setParentId(praTest.getParentId());
                    }
                    Intent intent = new Intent(context, ContrallLessonActivity.class);
                    intent.putExtra("parttest_type", typeTest);
                    intent.putExtra("PraTestOpwChildData", data);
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
    public void onBackPressed() {
        super.onBackPressed();
    }
}
