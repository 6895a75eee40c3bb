/*
 * Fetches a list of head portraits from the server, shows them in a grid and saves the one the
 * student picks as their portrait. onCreate binds the views, builds the grid and its
 * ModHeadAdapter, starts the fetch and then wires the listeners. The adapter holds the current
 * selection index, which the item click handler changes and the save button reads. When the save
 * request succeeds, the cached StudentInfo is updated, the image URL is returned to the caller
 * with result code 4, a RefreshUserInfoEvent is posted and the screen closes.
 */
package com.belvitia.lelstudent.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.adapter.ModHeadAdapter;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.request.HeadPoraitRes;
import com.belvitia.lelstudent.event.RefreshUserInfoEvent;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.ExtKt;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.RequestUtilsKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.lelConsts;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifierHeadActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.preview_modify_head)
    ImageView previewModifyHead;
    @BindView(R.id.template_name)
    TextView templateName;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_save_head)
    RelativeLayout rlSaveHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ModHeadAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_head);
        ButterKnife.bind(this);
        // The adapter is created here, so this must run before getHead, whose success callback
        // fills the adapter, and before initListener, whose save listener reads it.
        setRecyclerView();
        getHead();
        initListener();
    }

    private void setRecyclerView() {
        ExtKt.setGridManager(recyclerView, mContext, 4, 1, false, true, true);
        adapter = new ModHeadAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Only delegates, so leaving with back sets no result and the caller gets no "urlImg" extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initListener() {
        // Tapping the preview closes the screen without saving anything.
        previewModifyHead.setOnClickListener(v -> finish());
        rlSaveHead.setOnClickListener(v -> {
            // A selection index of -1 means nothing is chosen, so tapping save does nothing and no
            // request is sent until an item is picked.
            if (adapter.getSelectIndex() != -1)
                saveHeadImg();
        });

    }

    private void saveHeadImg() {
        // Relies on a selected item existing; the only caller runs after the -1 check.
        String imageUrl = adapter.getSelectSingle().getImageUrl();
        try {
            // The token payload from OuterParametersTokenData is the outer object, and the chosen
            // URL is nested under its "data" key.
            JSONObject jsonObject = StringTUtils.OuterParametersTokenData(getApplicationContext());
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("imageUrl", imageUrl);
            jsonObject.put("data", jsonParam);
            RequestUtilsKt.createRequest(mActivity).upLoadData(jsonObject.toString(), lelConsts.UPDATE_MYHEADPORTAIT, "", new lelCommonRequestCallback<String>() {

                @Override
                public void onSuccess(String result) throws JSONException {
                    // Writes the new URL into the application's cached StudentInfo and stores it
                    // back, so screens that read the cached user see the new portrait.
                    StudentInfo pUserInfo = MyApplication.instance.getPUserInfo();
                    pUserInfo.setHeadPortrait(imageUrl);
                    MyApplication.instance.setPUserInfo(pUserInfo);
                    Intent intent1 = new Intent();
                    intent1.putExtra("urlImg", imageUrl);
                    // The caller reads result code 4 and the "urlImg" extra, while the posted
                    // event reaches any EventBus subscribers that refresh user info.
                    setResult(4, intent1);
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    finish();
                }

                // Server errors and request failures on save are ignored, so the screen stays open
                // with the same selection.
                @Override
                public void onError(String result) {

                }

                @Override
                public void onFailures(Exception e) {

                }

                @Override
                public void onRequsetResultUI() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks only from views whose id is v_parent; other ids fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_parent) {
            // The position is stored as a view tag under R.id.position, and the cast needs that
            // tag to be an Integer.
            int position = (int) v.getTag(R.id.position);
            // Tapping the item that is already selected does nothing, so clickTag only runs when
            // the selection actually changes.
            if (position != adapter.getSelectIndex()) {
                adapter.clickTag(position);
            }
        }
    }

    private void getHead() {
        try {
            // The loading indicator shown here is hidden in onRequsetResultUI.
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersTokenData(mActivity);
            JSONObject jsonParam = new JSONObject();
            // The request body puts a device field with the value 1 under "data" in the token
            // payload.
            jsonParam.put("device", 1);
            jsonObject.put("data", jsonParam);
            RequestUtilsKt.createRequest(mActivity).upLoadData(jsonObject.toString(), lelConsts.GET_HEAD_PORTAIT, "", new lelCommonRequestCallback<HeadPoraitRes>() {

                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(HeadPoraitRes headPoraitRes) {
                    LogUtil.e("TAGMC", "获取头像成功");
                    // Replaces the adapter's whole data set with the returned list.
                    adapter.setNewData(headPoraitRes.getHeadPoraitList());
                }

                @Override
                public void onError(String result) {
                    // Server-side errors are shown to the user through requestBackLogShow with the
                    // returned text.
                    StringTUtils.requestBackLogShow(mActivity,result);
                }

                @Override
                public void onFailures(Exception e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
