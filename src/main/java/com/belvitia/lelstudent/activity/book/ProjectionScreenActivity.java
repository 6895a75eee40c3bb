/*
 * Lets the user pick a screen-casting receiver and start mirroring this device's screen to it, in
 * one of three ways: from a list of discovered devices, from a typed pin code, or from a scanned
 * QR code. onCreate binds the views and calls initData, which binds LelinkSourceSDK; only a
 * successful bind leads to initSDKStatusListener, which registers the browse, connect and play
 * listeners and starts browsing. Those listeners forward results to the UIHandler as messages or
 * posted Runnables, so list updates, selection changes and toasts run on the thread that built the
 * handler. mSelectInfo is the shared selection: list clicks, pin or QR lookups and connect
 * callbacks set it, failures and exit clear it, and startMirror reads it. onDestroy unregisters
 * every listener and drains the handler.
 */
package com.belvitia.lelstudent.activity.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hpplay.common.utils.LeLog;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.ScanProjectscActivity;
import com.belvitia.lelstudent.adapter.ProjectionScAdapter;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.MyItemDecoration;
import com.belvitia.lelstudent.view.StrokeTextView;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投屏
 */
public class ProjectionScreenActivity extends BaseActivity {
    private static final String TAG = "ProjectionScreenActivity";
    @BindView(R.id.tvProjectionscScan)
    TextView tvProjectionscScan;
    @BindView(R.id.tvProjectionScBack)
    ImageView tvProjectionScBack;
    @BindView(R.id.stvProjectionScName)
    StrokeTextView stvProjectionScName;
    @BindView(R.id.ivProjectionScIsVoice)
    ImageView ivProjectionScIsVoice;
    @BindView(R.id.llProjectionScIsVoice)
    LinearLayout llProjectionScIsVoice;
    @BindView(R.id.tvProjectionScClose)
    ImageView tvProjectionScClose;
    @BindView(R.id.etProjectionscCode)
    EditText etProjectionscCode;
    @BindView(R.id.tvProjectionscLink)
    TextView tvProjectionscLink;
    @BindView(R.id.rvProjectionscList)
    RecyclerView rvProjectionscList;
    @BindView(R.id.tvProjectionscSeach)
    TextView tvProjectionscSeach;
    @BindView(R.id.tvprojectionscHelpBtn)
    TextView tvprojectionscHelpBtn;
    @BindView(R.id.ivProjectionscProductor)
    ImageView ivProjectionscProductor;
    @BindView(R.id.svProjectionsc)
    ScrollView svProjectionsc;

    /**
     * Built lazily by setAdapter on the first non-empty search result and null until then, which
     * is why the handler and onError check it before use.
     */
    private ProjectionScAdapter adapters;
    private Context context;
    private String mScreencode;
    /**
     * Read by startMirror and by the list click check that skips re-selecting the current device;
     * it may be replaced from SDK callbacks, handler messages and click handlers.
     */
    private LelinkServiceInfo mSelectInfo;// 选中想要投屏的设备信息

    /**
     * Created in initData before the SDK is bound, so every listener registered after a successful
     * bind finds it non-null.
     */
    private UIHandler mUiHandler;
    /**
     * Values for Message.what that UIHandler.handleMessage switches on; each must stay distinct.
     */
    private static final int MSG_CONNECT_SUCCESS = 102;
    private static final int MSG_CONNECT_FAILURE = 101;
    private static final int MSG_SEARCH_RESULT = 100;
    private static final int MSG_UPDATE = 103;
    // 上报更新
    private JSONObject objectContent = new JSONObject();
    private lelCommonRequest commonRequest;
    /**
     * Loaded from preferences in initData, flipped by the voice row and read only by startMirror,
     * so a change takes effect on the next mirror start.
     */
    private boolean isOpenVocie;// 是否打开声音
    /**
     * Preference key shared by initData (read), the voice toggle (write) and the exit dialog,
     * which writes false.
     */
    private static final String Dta_IsOpenVoice = "isOpenVocieDta";// 记录是否开启了声音

    /**
     * Reaches the activity through a WeakReference and drops any message that arrives after the
     * activity has been collected.
     */
    private class UIHandler extends Handler {

        private WeakReference<ProjectionScreenActivity> mReference;

        UIHandler(ProjectionScreenActivity screenActivity) {
            this.mReference = new WeakReference<>(screenActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProjectionScreenActivity screenActivity = this.mReference.get();
            if (screenActivity == null) {
                return;
            }

            // Only obj is used from each message; MSG_CONNECT_SUCCESS also carries the connect
            // type in arg1, which is ignored here.
            switch (msg.what) {
                case MSG_SEARCH_RESULT:
                    try {
                        if (null != msg.obj) {
                            // The unchecked cast relies on onBrowse always putting a
                            // List<LelinkServiceInfo> in obj; any exception thrown here or inside
                            // setAdapter is only logged.
                            screenActivity.setAdapter((List<LelinkServiceInfo>) msg.obj);
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                    break;

                case MSG_CONNECT_FAILURE:
                    if (msg.obj != null) {
                        // obj is the text built by onDisconnect; when no code pair mapped to a
                        // text, obj is null and neither the selection is cleared nor a toast is
                        // shown.
                        mSelectInfo = null;
                        Toast.makeText(screenActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_CONNECT_SUCCESS:
                    try {
                        if (null != msg.obj) {
                            // The device reported by onConnect becomes the selection and is passed
                            // to the adapter, which is redrawn; before the first search result
                            // there is no adapter, and setAdapter applies the selection later.
                            screenActivity.mSelectInfo = (LelinkServiceInfo) msg.obj;
                            if (adapters != null) {
                                adapters.setLelinkServiceInfo(mSelectInfo);
                                adapters.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        mSelectInfo = null;
                        LogUtil.e(TAG, e.toString());
                    }
                    break;

                case MSG_UPDATE:
                    List<LelinkServiceInfo> lelinkServiceInfo= (List<LelinkServiceInfo>) msg.obj;
                    // Logs only the first entry of the list carried in obj.
                    LogUtil.e(context.getClass().getName(), "链接的设备：" + lelinkServiceInfo.get(0).getName());
                    break;


                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 设备搜索状态监听
     */
    IBrowseListener iBrowseListener = new IBrowseListener() {

        @Override
        public void onBrowse(int state, List<LelinkServiceInfo> list) {
            /**
             * 返回可用的投屏设备信息，需要开发者自行在界面上展示
             */
            LeLog.i(TAG, "-------------->list size : " + list.size());
            if (state == -1) {//权限错误
                // A state of -1 is treated as a permission failure and only shows a toast; every
                // other state forwards the list, even an empty one, which setAdapter then ignores.
                mUiHandler.post(() -> Toast.makeText(getApplicationContext(),
                        getString(R.string.msg_error_authoirty_failure),
                        Toast.LENGTH_SHORT).show());
            } else {//正常情况下
                if (null != mUiHandler) {
                    Message msg = Message.obtain(null, MSG_SEARCH_RESULT, list);
                    mUiHandler.sendMessage(msg);
                }
            }

        }
    };

    /**
     * 设备播放状态监听
     */
    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        // This text is a field of the listener, not a local. A (what, extra) pair with no mapping
        // below leaves it null.
        String text = null;

        // Maps a (what, extra) pair to a string resource stored in text. For example, what 211000
        // with extra 211004 gives msg_error_lebo_mirror_device_unsupported, reports it to the
        // server and toasts it from the 211000 block. By contrast, what 210030 with extra 210012
        // gives msg_error_lebo_stop, which the block at the end toasts.
        @Override
        public void onError(int what, int extra) {
            LogUtil.d(TAG, "onError what:" + what + " extra:" + extra);
            // Reset on every call so that text mapped by an earlier error is not shown again for a
            // pair with no mapping.
            text = null;
            // Within this group, any extra not listed falls back to msg_error_lebo_unknow, while
            // 210002 leaves text null, so no toast appears for it.
            if (what == 210000) {
                if (extra == 210001) {
                    text = getString(R.string.msg_error_lebo_file_not_exist);
                } else if (extra == 210004) {
                    text = getString(R.string.msg_error_lebo_im_off_line);
                } else if (extra == 210002) {
                } else if (extra == 210003) {
                    text = getString(R.string.msg_error_lebo_im_unsupported);
                } else {
                    text = getString(R.string.msg_error_lebo_unknow);
                }
            } else if (what == 211000) {
                if (extra == 211001) {
                    text = getString(R.string.msg_error_lebo_mirror_unsupported);
                } else if (extra == 211002) {
                    text = getString(R.string.msg_error_lebo_mirror_reject);
                } else if (extra == 211004) {
                    text = getString(R.string.msg_error_lebo_mirror_device_unsupported);
                    // Of all the pairs, only this one is also uploaded through addErrorUpload.
                    addErrorUpload(text);
                } else if (extra == 211026) {
                    text = getString(R.string.projection_screen_hint);
                }
                if (mUiHandler != null) {
                    mUiHandler.post(() -> {
                        if (adapters != null) {
                            adapters.setLelinkServiceInfo(null);
                            adapters.notifyDataSetChanged();
                        }
                        mSelectInfo = null;
                        if (text != null) {
                            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else if (what == 211010) {
                if (extra == 211012) {
                    text = getString(R.string.msg_error_lebo_mirror_get_info);
                } else if (extra == 211011) {
                    text = getString(R.string.msg_error_lebo_mirror_get_port);
                } else if (extra == 211026) {// 设备资源被其他应用占用
                    text = getString(R.string.projection_screen_hint);
                    mUiHandler.post(() -> {});
                } else if (extra == 211027) {
                    text = getString(R.string.msg_error_lebo_preempt_unsupported);
                }
            } else if (what == 210010) {
                    if (extra == 210012) {
                        text = getString(R.string.msg_error_lebo_no_respondsed);
                    } else if (extra == 211026) {
                        text = getString(R.string.projection_screen_hint);
                        mUiHandler.post(() -> {});
                    } else if (extra == 22100) {// 此协议不支持关联性
                        text = getString(R.string.msg_error_lebo_relevance_data_unsupported);
                    } else if (extra == 211027) {
                        text = getString(R.string.msg_error_lebo_preempt_unsupported);
                    }
                } else if (what == 210030) {
                    if (extra == 210012) {
                        text = getString(R.string.msg_error_lebo_stop);
                    }
                } else if (what == 210020) {
                    if (extra == 210012) {
                        text = getString(R.string.msg_error_lebo_pause);
                    }
                } else if (what == 210040 && extra == 210012) {
                    text = getString(R.string.msg_error_lebo_resume);
            }else if(what==211005){
                if(extra == 211031){// 强制取消推流
                    text = getString(R.string.msg_error_lebo_force_stop);
                }else if(extra==211030){// 抢占取消推流
                    text = getString(R.string.msg_error_lebo_preemp_stop);
                }
            }else if(what==211020 && extra == 211036){// 设备掉线
                text = getString(R.string.msg_error_lebo_newwork_broken);
            }
            // The 211000 branch shows its own toast.
            if (what != 211000 && text != null && mUiHandler != null) {
                // Copies the field into a local so the posted toast shows the text as it is now,
                // even if a later onError call resets the field before the Runnable runs.
                String message = text;
                mUiHandler.post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void onInfo(int what, int extra) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
        }

        @Override
        public void onSeekComplete(int position) {
        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onStop() {
        }
    };

    /**
     * 连接状态监听
     */
    IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int type) {
            LogUtil.e("ProjectionScreenActivity-IConnectListener-onConnect", type);
            LogUtil.e(TAG, "onConnect:" + info.getName());
            if (null != mUiHandler) {
                // Passes the connected device as obj and the connect type as arg1, to be applied
                // to mSelectInfo on the handler's thread.
                Message msg = Message.obtain(null, MSG_CONNECT_SUCCESS, type, 0, info);
                mUiHandler.sendMessage(msg);
            }

        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int errorCode, int extra) {
            LogUtil.e("ProjectionScreenActivity-IConnectListener-onDisconnect", extra);
            LogUtil.e(TAG, "onDisconnect:" + info.getName() + " disConnectType:" + errorCode + " extra:" + extra);
            String text = null;
            // Code 212000 names the device when it has a name, for example "<name>" +
            // msg_error_lebo_disconnect; a nameless device gets msg_error_lebo_pin_disconnect
            // instead.
            if (errorCode == 212000) {
                if (null != mUiHandler) {
                    text = TextUtils.isEmpty(info.getName()) ? getString(R.string.msg_error_lebo_pin_disconnect) :
                            info.getName() + getString(R.string.msg_error_lebo_disconnect);
                }

            } else if (errorCode == 212010) {
                // Under 212010 the reason string is appended to the device name, for example extra
                // 212014 gives name + msg_error_lebo_connect_timeout; unlisted extras and unlisted
                // codes leave text null.
                if (extra == 212011) {
                    text = info.getName() + getString(R.string.msg_error_lebo_connect_failue);
                } else if (extra == 212012) {
                    text = info.getName() + getString(R.string.msg_error_lebo_wait);

                } else if (extra == 212013) {
                    text = info.getName() + getString(R.string.msg_error_lebo_connect_reject);

                } else if (extra == 212014) {
                    text = info.getName() + getString(R.string.msg_error_lebo_connect_timeout);

                } else if (extra == 212015) {
                    text = info.getName() + getString(R.string.msg_error_lebo_connect_blacklist);
                }
            }
            if (null != mUiHandler) {
                // Sent even when text is null; MSG_CONNECT_FAILURE then does nothing, so the
                // selection survives an unmapped disconnect.
                Message msg = Message.obtain(null, MSG_CONNECT_FAILURE, text);
                mUiHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection_screen);
        // Must run before initData, which sets the image on the bound ivProjectionScIsVoice;
        // context is assigned before initData because the preference lookup there uses it.
        ButterKnife.bind(this);
        commonRequest = lelCommonRequest.getInstance();
        context = this;
        initData();
        inSetListener();
    }

    private void inSetListener() {
        // Back first closes the help overlay if it is showing and restores the close button; only
        // when the overlay is hidden does it finish the activity.
        tvProjectionScBack.setOnClickListener(view -> {
            if (svProjectionsc.getVisibility() == View.VISIBLE) {
                svProjectionsc.setVisibility(View.GONE);
                tvProjectionScClose.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        });

        tvprojectionscHelpBtn.setOnClickListener(view -> {
            // Chooses the help image by the language code from AppUtils: "ct" and "en" have their
            // own drawables, and any other code uses the default image.
            if (AppUtils.getSysTemLalanguage(context).equals("ct")) {
                ivProjectionscProductor.setImageResource(R.drawable.projectsc_hk_tu);
            } else if (AppUtils.getSysTemLalanguage(context).equals("en")) {
                ivProjectionscProductor.setImageResource(R.drawable.projectsc_en_tu);
            } else {
                ivProjectionscProductor.setImageResource(R.drawable.projectsc_tu);
            }


            svProjectionsc.setVisibility(View.VISIBLE);
            // The close button is hidden while help is shown; the back button makes it visible
            // again.
            tvProjectionScClose.setVisibility(View.INVISIBLE);
        });

        ivProjectionscProductor.setOnClickListener(view -> {
            svProjectionsc.setVisibility(View.GONE);
        });

        ivProjectionscProductor.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed.
            return false;
        });

        tvProjectionScClose.setOnClickListener(view -> {
            showDialogExit();
        });

        tvProjectionscLink.setOnClickListener(view -> {
            getPincodeDevice();
        });

        tvProjectionscScan.setOnClickListener(view -> {
            // Request code 32 is the one onActivityResult accepts for a scan result.
            startActivityForResult(new Intent(context, ScanProjectscActivity.class), 32);
        });

        llProjectionScIsVoice.setOnClickListener(view -> {
            // Flips the flag and its icon, then saves it at once so initData restores it the next
            // time the screen opens.
            if (isOpenVocie) {// 如果是开启则点击关闭，反之
                isOpenVocie = false;
                ivProjectionScIsVoice.setImageResource(R.drawable.oval_so_32abd3);
            } else {
                isOpenVocie = true;
                ivProjectionScIsVoice.setImageResource(R.mipmap.projectsc_vchoiced);
            }
            // 记录 是否开启了声音
            SharedPrefUtils.getInstance(context).putBoolean(Dta_IsOpenVoice, isOpenVocie);
        });
    }

    private void initData() {
        mUiHandler = new UIHandler(this);
        // The bind result arrives in the callback; the screen works only after success, because
        // that is the only path that registers listeners and starts browsing.
        LelinkSourceSDK.getInstance().bindSdk(getApplicationContext(),
                "YOUR_APP_ID", "YOUR_APP_SECRET",
                success -> {

                    LeLog.i("onBindCallback", "--------->" + success);
                    if (success) {//绑定成功，初始化监听
                        initSDKStatusListener();
                    } else {
                        // On failure only a toast is shown, so no search runs and the list stays
                        // empty.
                        ToastUtils.showShort(context, getString(R.string.msg_error_screen_unsupport));
                    }
                    // Debug mode is enabled after either outcome.
                    LelinkSourceSDK.getInstance().setDebugMode(true);
                });

        // Defaults to off when nothing has been stored, and the icon is set to match.
        isOpenVocie = SharedPrefUtils.getInstance(context).getBoolean(Dta_IsOpenVoice, false);
        if (isOpenVocie) {
            ivProjectionScIsVoice.setImageResource(R.mipmap.projectsc_vchoiced);
        } else {
            ivProjectionScIsVoice.setImageResource(R.drawable.oval_so_32abd3);
        }
    }

    private void initSDKStatusListener() {
        // All three listeners are set before startBrowse so that the first search results and
        // connection events have a receiver.
        LelinkSourceSDK.getInstance().setBrowseResultListener(iBrowseListener);//设置设备搜索状态监听
        LelinkSourceSDK.getInstance().setConnectListener(iConnectListener);//设置设备连接状态监听
        LelinkSourceSDK.getInstance().setPlayListener(playerListener);//设置播放状态监听
        LelinkSourceSDK.getInstance().startBrowse();//开始搜索远程设备
        List<LelinkServiceInfo> connectInfos = LelinkSourceSDK.getInstance().getConnectInfos();//得到已连接的设备
        // When the SDK already reports connected devices, the first one becomes the selection, and
        // setAdapter marks it when the list is first built.
        if (null != connectInfos && connectInfos.size() != 0) {
            mSelectInfo = connectInfos.get(0);// 得到连接好的设备
        }


    }

    /**
     * 设置数据
     */
    private void setAdapter(List<LelinkServiceInfo> list) {
        // Null or empty results are ignored, so the list keeps its previous contents and the
        // searching label stays visible.
        if (null == list) return;
        if (list.size() == 0) return;
        if (tvProjectionscSeach.getVisibility() == View.VISIBLE) {
            tvProjectionscSeach.setVisibility(View.GONE);
        }

        tvProjectionscSeach.setVisibility(View.GONE);

        // The first result creates the adapter and configures the RecyclerView once; later results
        // only replace the data, so decorations are not added again.
        if (adapters == null) {
            adapters = new ProjectionScAdapter(R.layout.projectionsc_item, list);
            // 设置关闭嵌套滚动
            rvProjectionscList.setNestedScrollingEnabled(false);
            rvProjectionscList.setLayoutManager(new LinearLayoutManager(context));
            MyItemDecoration decoration = new MyItemDecoration(context, LinearLayoutManager.VERTICAL);
            decoration.setDrawable(getResources().getDrawable(R.drawable.yellow_dot_line));
            rvProjectionscList.addItemDecoration(decoration);
            // An existing selection is applied before the adapter is attached, so the first render
            // already shows it.
            if (mSelectInfo != null) {
                adapters.setLelinkServiceInfo(mSelectInfo);
                adapters.notifyDataSetChanged();
            }
            rvProjectionscList.setAdapter(adapters);
        } else {// 刷新列表

            adapters.setNewData(list);
        }

        rvProjectionscList.setVisibility(View.VISIBLE);
        // The click listener is reset on every result so that its closure captures the newest
        // list; position indexes into that list.
        adapters.setOnItemClickListener((adapter, view, position) -> {
            LelinkServiceInfo info = list.get(position);
            // Clicking the current device does nothing: devices match by uid when both have one,
            // and otherwise by the same ip and name.
            if (null != mSelectInfo) {
                if (null != mSelectInfo.getUid() && null != info.getUid()
                        && TextUtils.equals(mSelectInfo.getUid(), info.getUid())) {
                    return;
                }
                if (TextUtils.equals(mSelectInfo.getIp(), info.getIp())
                        && TextUtils.equals(mSelectInfo.getName(), info.getName())) {
                    return;
                }
            }
            // 断开当前设备，连接新设备
            LelinkSourceSDK.getInstance().stopPlay();
            // Playback is stopped first, then the clicked device becomes the selection that
            // startMirror reads.
            mSelectInfo = info;
            startMirror();
        });
    }

    private void showDialogExit() {
        // Confirming stops playback, stores the voice setting as off, clears the selection and
        // finishes; cancelling only dismisses the dialog.
        CommomDialogText dialog = new CommomDialogText(context, R.style.dialog, getString(R.string.msg_dialog_exit), new CommomDialogText.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    LelinkSourceSDK.getInstance().stopPlay();
                    SharedPrefUtils.getInstance(context).putBoolean(Dta_IsOpenVoice, false);
                    mSelectInfo = null;
                    finish();
                }
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for request code 32; a missing intent is ignored, and
        // an empty "ProjectionScreenData" extra shows a scan-failure toast.
        if (resultCode == RESULT_OK && requestCode == 32) {
            if (data == null) return;
            String screenData = data.getStringExtra("ProjectionScreenData");
            if (TextUtils.isEmpty(screenData)) {
                ToastUtils.showShort(context, getString(R.string.msg_error_scan_failue));
                return;
            }
            getQRCodeDevice(screenData);
        }
    }

    /**
     * 上报投屏错误信息
     */
    private void addErrorUpload(String text) {
        // The upload body is the parameter object from StringTUtils plus a "data" object holding
        // the error text, type 1, the object's "deviceTerminal" value and an empty remark. If
        // "deviceTerminal" is missing, get throws JSONException, which is caught here, and nothing
        // is sent.
        try {
            JSONObject json = new JSONObject();
            objectContent = StringTUtils.OuterParametersToken(getApplicationContext());
            // Appending "" makes a null text arrive as the string "null".
            json.put("errorInfo", text + "");
            json.put("errorType", 1);//错误类型为1的暂时为上报投屏的
            json.put("deviceInfo", objectContent.get("deviceTerminal"));
            json.put("remark", "");
            objectContent.put("data", json);
            commonRequest.upLoadData(objectContent.toString(), lelConsts.GET_ERROR, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onSuccess(String result) throws JSONException {
                    LogUtil.i("投屏错误上报", "上报成功");
                }

                @Override
                public void onFailures(Exception e) {
                    LogUtil.i("投屏错误上报", "onFailures");
                    // Failures are reported to the user with a fixed toast; a success is only
                    // logged.
                    ToastUtils.showShort(ProjectionScreenActivity.this, "请求超时");
                }

                @Override
                public void onError(String content) {
                    LogUtil.i("投屏错误上报", content);
                    StringTUtils.requestBackLogShow(ProjectionScreenActivity.this, content);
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
     * 投屏码连接投屏
     */
    public void getPincodeDevice() {
        // The trimmed code is kept in mScreencode because startMirror also passes it as an option;
        // an empty code shows projection_screen_hint and stops here.
        mScreencode = etProjectionscCode.getText().toString().trim();
        if (TextUtils.isEmpty(mScreencode)) {
            ToastUtils.showShort(context, getString(R.string.projection_screen_hint));
            return;
        }
        // Result 1 counts as success, storing the resolved device and starting the mirror through
        // the handler; any other result posts msg_error_lebo_get_device.
        LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(mScreencode, (i, serviceInfo) -> {
            if (i == 1) {
                mSelectInfo = serviceInfo;
                mUiHandler.post(() -> startMirror());
            } else {
                mUiHandler.post(() -> Toast.makeText(getApplicationContext(), getString(R.string.msg_error_lebo_get_device), Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * 扫一扫投屏
     */
    public void getQRCodeDevice(String screenInfo) {
        LogUtil.d(TAG, screenInfo);
        // Same flow as the pin path, but a result other than 1 is only logged, with no toast.
        LelinkSourceSDK.getInstance().addQRCodeToLelinkServiceInfo(screenInfo, (i, serviceInfo) -> {
            LogUtil.d(TAG, "onParceResult: resultCode " + i + "  ,info =" + serviceInfo);
            if (i == 1) {
                mSelectInfo = serviceInfo;
                mUiHandler.post(() -> startMirror());
            }
        });
    }

    /**
     * 开始投屏
     */
    private void startMirror() {
        // Builds the mirror request from mSelectInfo, mScreencode and isOpenVocie; the numeric
        // option keys and levels are passed to the SDK unchanged.
        LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
        lelinkPlayerInfo.setOption(1048625, false);
        lelinkPlayerInfo.setLelinkServiceInfo(mSelectInfo);
        lelinkPlayerInfo.setBitRateLevel(4);
        lelinkPlayerInfo.setResolutionLevel(1);
        lelinkPlayerInfo.setOption(65542, mScreencode);
        lelinkPlayerInfo.setOption(1048592, true);
        // Uses the flag's value at call time, so toggling the voice row during an active mirror
        // has no effect until the next start.
        lelinkPlayerInfo.setMirrorAudioEnable(isOpenVocie);//是否开启投屏音频
        LelinkSourceSDK.getInstance().startMirror(lelinkPlayerInfo);// 开始镜像投屏
    }

    @Override
    protected void onDestroy() {
        // Browsing stops and all three listeners are unregistered before super.onDestroy, so the
        // SDK no longer calls into this activity.
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().setBrowseResultListener(null);
        LelinkSourceSDK.getInstance().setConnectListener(null);
        LelinkSourceSDK.getInstance().setPlayListener(null);
        if (mUiHandler != null) {
            // Passing null removes every pending message and posted Runnable, including queued
            // toasts and startMirror calls.
            mUiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
