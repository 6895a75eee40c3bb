/*
 * Shows a checklist with one row each for notifications, camera, microphone, media volume and
 * storage at positions 0 to 4, plus the installed version and an update-check button. initData
 * loads the rows and shared helpers before initView, which sets each row's open flag from
 * notification state, music volume and a permission request. initView then starts a version check
 * that hides the loading overlay when it answers. Tapping a closed row opens the system app
 * details screen, and coming back re-runs initView to refresh every flag. Volume keys update the
 * volume row live.
 */
package com.belvitia.lelstudent.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.VersionInfo;
import com.belvitia.lelstudent.entity.online.JurisdictionEnty;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.APKVersionCodeUtils;
import com.belvitia.lelstudent.utils.CommonCheckVerson;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.main.WxUtilsKt;
import com.belvitia.lelstudent.utils.onlinelesson.NotificationsUtils;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.List;

public class JurisdictionActivity extends BaseActivity {
    @BindView(R.id.ivJurisdictionSuggest)
    TextView ivJurisdictionSuggest;
    @BindView(R.id.rvJurisdiction)
    RecyclerView rvJurisdiction;
    @BindView(R.id.tvJurisdictionCheckBtn)
    TextView tvJurisdictionCheckBtn;
    @BindView(R.id.tvJurisdictionVersion)
    TextView tvJurisdictionVersion;
    @BindView(R.id.rlJSDLoading)
    RelativeLayout rlJSDLoading;
    @BindView(R.id.ivJSDLoadTip)
    ImageView ivJSDLoadTip;
    @BindView(R.id.ivJurisdictionBack)
    ImageView ivJurisdictionBack;
    private Context context;
    /**
     * Row models read by fixed index 0 to 4, so the list must hold at least five entries or get
     * throws.
     */
    private List<JurisdictionEnty> jsdList;
    private JurisdictionAdapter jsdAdapter;
    private lelCommonRequest commonRequest;
    private Animation animation;
    /**
     * Request code for the app details screen; onActivityResult refreshes only for this code.
     */
    private static final int SETTING_CODE = 1;
    private AudioManager audioManager;
    /**
     * Last music-stream volume read; zero shows the volume row as closed.
     */
    private int voce;
    /**
     * Null until a version check returns non-null info; the check button does nothing while it is
     * null.
     */
    private VersionInfo versionInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurisdiction);
        ButterKnife.bind(this);
        context = this;
        // initData must come first, because initView reads jsdList, audioManager and animation,
        // which initData creates.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // setAdapter runs right away, so the rows show their default flags before any check
        // completes.
        jsdList = StringTUtils.getListData(context);
        setAdapter();
        commonRequest = lelCommonRequest.getInstance();
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }

    private void setListener() {
        ivJurisdictionBack.setOnClickListener(v -> finish());
        ivJurisdictionSuggest.setOnClickListener(v -> {
            //意见反馈
            WxUtilsKt.requestCustomer(mActivity, "5,1", false);
        });
        tvJurisdictionCheckBtn.setOnClickListener(v -> {
            //检查最新版本
            if (versionInfo == null) {
                return;
            }
            // ShowDelog opens the version info's link, or a fixed site when the link is empty.
            ShowDelog();
        });
    }


    private void initView() {
        // The overlay stays up until the version check answers either way; the permission result
        // does not affect it.
        setLoading(true);
        tvJurisdictionVersion.setText(lelConsts.MarkVersion + APKVersionCodeUtils.getVerName(this));

        //通知检查
        boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(context);
        jsdList.get(0).setOpen(notificationEnabled);
        //铃声检查
        voce = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Row 3 is open whenever the volume is above zero; for example, volume 0 gives closed and
        // volume 5 gives open.
        jsdList.get(3).setOpen(voce != 0);
        //权限检查
        PermissionUtil.getInstance().request(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String[] permissions) {
                for (String permission : permissions) {
                    // Keeps the text after the last dot, so android.permission.CAMERA gives
                    // CAMERA. WRITE_EXTERNAL_STORAGE matches no branch, so row 4 follows
                    // READ_EXTERNAL_STORAGE only.
                    String sub = permission.substring(permission.lastIndexOf(".") + 1);
                    if (sub.equals("CAMERA")) {
                        jsdList.get(1).setOpen(true);
                    } else if (sub.equals("RECORD_AUDIO")) {
                        jsdList.get(2).setOpen(true);
                    } else if (sub.equals("READ_EXTERNAL_STORAGE")) {
                        jsdList.get(4).setOpen(true);
                    }
                }
                // Pushes the changed flags to the list; the denied callback does the same for the
                // rows it closes.
                setAdapter();
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                for (String permission : permissions) {
                    String sub = permission.substring(permission.lastIndexOf(".") + 1);
                    if (sub.equals("CAMERA")) {
                        jsdList.get(1).setOpen(false);
                    } else if (sub.equals("RECORD_AUDIO")) {
                        jsdList.get(2).setOpen(false);
                    } else if (sub.equals("READ_EXTERNAL_STORAGE")) {
                        jsdList.get(4).setOpen(false);
                    }
                }
                setAdapter();
            }

            @Override
            public void onRationalShow(String[] permissions) {

            }

            @Override
            public void onPermissionGranted() {

            }
        });
        new CommonCheckVerson(context).checkUpdata(true, new CommonCheckVerson.OnVersionCallBack() {
            @Override
            public void onVersionSuccess(VersionInfo info) {
                // A null info leaves any earlier versionInfo in place; either way the button
                // becomes an underlined link and the overlay is hidden.
                if (info != null) {
                    versionInfo = info;
                }
                tvJurisdictionCheckBtn.setTextColor(Color.parseColor("#ff6a10"));
                tvJurisdictionCheckBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvJurisdictionCheckBtn.setText(getString(R.string.jurisdiction_update_new_version));
                setLoading(false);
            }

            @Override
            public void onVersionError() {
                // versionInfo is left untouched here, so the button stays inert unless an earlier
                // check succeeded.
                tvJurisdictionCheckBtn.setTextColor(Color.parseColor("#241a13"));
                tvJurisdictionCheckBtn.setText(getString(R.string.about_new_version_no));
                setLoading(false);
            }
        });
    }

    private void setLoading(boolean isLoading) {
        // animation is null only after onDestroy, so a version callback arriving after the screen
        // is gone returns here without touching views.
        if (animation == null) {
            return;
        }
        if (isLoading) {
            ivJSDLoadTip.startAnimation(animation);
            rlJSDLoading.setVisibility(View.VISIBLE);
        } else {
            ivJSDLoadTip.clearAnimation();
            rlJSDLoading.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        // The first call creates the adapter and sets up the list once; later calls pass the same
        // list to setNewData to redraw it. The child click listener is set again on every call.
        if (jsdAdapter == null) {
            jsdAdapter = new JurisdictionAdapter(R.layout.jurisdiction_item, jsdList);
            rvJurisdiction.setLayoutManager(new LinearLayoutManager(context));
            rvJurisdiction.setNestedScrollingEnabled(false);
            rvJurisdiction.setAdapter(jsdAdapter);
        } else {
            jsdAdapter.setNewData(jsdList);
        }
        jsdAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Volume can't be granted from the settings screen, so row 3 only shows a hint.
            // convert makes the button clickable only on closed rows, so open rows never reach
            // this handler.
            if (position == 3) {
                ToastUtils.showShort(context, getString(R.string.jurisdiction_adjust_volume));
            } else {
                startAppSettings();//通知（0），摄像头（1），麦克风（2），存储空间（4），跳转到应用信息
            }
        });
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Started for a result so that coming back triggers onActivityResult and a full refresh.
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_CODE) {
            // Re-reads notification state, volume and permissions and starts another version
            // check, which shows the overlay again.
            initView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up can only mark the volume row open and volume down only closed, and each
        // redraws just row 3 with setData. The key still goes to super, so it is not consumed
        // here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                rvJurisdiction.post(() -> {
                    voce = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (voce != 0) {
                        jsdList.get(3).setOpen(true);
                        jsdAdapter.setData(3, jsdList.get(3));
                    }
                });
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                rvJurisdiction.post(() -> {
                    voce = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (voce == 0) {
                        jsdList.get(3).setOpen(false);
                        jsdAdapter.setData(3, jsdList.get(3));

                    }
                });
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void ShowDelog() {
        Uri uri = null;
        // With no link in the version info, a fixed site address is opened instead; either way the
        // view intent goes to whatever app handles it.
        if (!TextUtils.isEmpty(versionInfo.getLinkUrl())) {
            uri = Uri.parse(versionInfo.getLinkUrl());
        } else {
            uri = Uri.parse("https://www.app-site.example/");
        }
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }

    }

    private class JurisdictionAdapter extends BaseQuickAdapter<JurisdictionEnty, BaseViewHolder> {

        public JurisdictionAdapter(int layoutResId, @Nullable List<JurisdictionEnty> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JurisdictionEnty item) {
            if (item == null) {
                return;
            }
            // Title and description come straight from the item; the button's look depends only on
            // isOpen.
            helper.setText(R.id.tvJurisdictionItemTitle, item.getJsdTitle());
            helper.setText(R.id.tvJurisdictionItemIntradu, item.getJsdInttraductuon());
            TextView tvJurisdictionItemBtn = helper.getView(R.id.tvJurisdictionItemBtn);
            boolean open = item.isOpen();
            if (open) {
                tvJurisdictionItemBtn.setText(getString(R.string.jurisdiction_open));
                // Setting flags to 0 clears any underline a recycled closed row left behind;
                // closed rows get underline plus anti-aliasing and an accent colour.
                tvJurisdictionItemBtn.getPaint().setFlags(0);
                tvJurisdictionItemBtn.setTextColor(Color.parseColor("#241a13"));
                tvJurisdictionItemBtn.setOnClickListener(null);
            } else {
                tvJurisdictionItemBtn.setText(getString(R.string.jurisdiction_close));
                tvJurisdictionItemBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//下划线
                tvJurisdictionItemBtn.setTextColor(Color.parseColor("#ff6a10"));
                helper.addOnClickListener(R.id.tvJurisdictionItemBtn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the animation turns setLoading into a no-op for callbacks that land after
        // destroy.
        animation = null;
    }
}
