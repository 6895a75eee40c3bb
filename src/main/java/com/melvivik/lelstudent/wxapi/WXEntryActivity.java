/*
 * Relays a WeChat login callback: onCreate builds and registers the SDK handle and passes the
 * launching intent to handleIntent, which dispatches to onReq or onResp. onResp turns a successful
 * SendAuth response into an EventLogin posted on the default EventBus. It shows a toast from
 * string resources on denial or cancellation and routes a null response through weLoginFinish.
 */
package com.melvivik.lelstudent.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.main.EventLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent for later callbacks.
     */
    private IWXAPI api;

    private Context context;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("lellogin000WXACTI", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("lellogin000WXACTI", "onPause");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e("lellogin000WXACTI", "onCreateWX");
        super.onCreate(savedInstanceState);
        context = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boolean isHandleIntent = api.handleIntent(getIntent(), this);
        if (!isHandleIntent) {
            // Only a false return from handleIntent is logged, and that path also requests finish
            // here.
            LogUtil.d("WXEntryActivity", "onCreate: " + isHandleIntent);
            finish();
        }

        // Reached on both paths, so finish is always requested before onCreate returns.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.e("WXEntryActivity", String.valueOf(req.getType()));
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp == null) {
            weLoginFinish();
            return;
        }

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort(context, getString(R.string.wxcannotlogin));
                LogUtil.e("lellogin000WXLOGIN", "发送被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort(context, getString(R.string.wxcancle));
                LogUtil.e("lellogin000WXLOGIN", "发送取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                LogUtil.e("lellogin000WXLOGIN", "发送成功");
                // The response is cast to SendAuth.Resp only on success, to read its code.
                SendAuth.Resp response = (SendAuth.Resp) resp;
                String code = response.code;
                EventLogin msg = new EventLogin();
                // The event carries login type 0 and the code as its message.
                msg.setMsgLoginType(0);
                msg.setLoginMsg(code);
                EventBus.getDefault().post(msg);
                break;
            // Other error codes end without a toast or event.
            default:
                break;
        }
    }

    /**
     * Used only for the null-response case.
     */
    private void weLoginFinish() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current before the SDK parses the new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
