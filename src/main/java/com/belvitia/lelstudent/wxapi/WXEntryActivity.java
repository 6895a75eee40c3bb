/*
 * Relays the result of a WeChat login. onCreate builds the SDK handle, registers the app id and
 * hands the launching intent to handleIntent, which dispatches to onReq or onResp. A successful
 * response yields an authorization code, which is wrapped in an EventLogin and posted on the
 * default EventBus for the subscriber that continues the login. Denial or cancellation only shows
 * a toast. finish is requested at the end of onCreate whether or not the intent was handled.
 */
package com.belvitia.lelstudent.wxapi;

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
     * Created in onCreate and reused by onNewIntent, which depends on onCreate having run.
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
        // The trailing true is the SDK's signature-check flag.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A false return means the intent held no WeChat callback; that case is only logged.
        boolean isHandleIntent = api.handleIntent(getIntent(), this);
        if (!isHandleIntent) {
            LogUtil.d("WXEntryActivity", "onCreate: " + isHandleIntent);
        }

        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.e("WXEntryActivity", String.valueOf(req.getType()));
    }

    @Override
    public void onResp(BaseResp resp) {

        // A null response closes the activity without any toast or event.
        if (resp == null) { finish(); return; }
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
                // The cast to SendAuth.Resp happens only on ERR_OK, where the code field is read.
                SendAuth.Resp response = (SendAuth.Resp) resp;
                String code = response.code;
                EventLogin msg = new EventLogin();
                // Subscribers receive login type 0 with the raw code as the message.
                msg.setMsgLoginType(0);
                msg.setLoginMsg(code);
                EventBus.getDefault().post(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first so getIntent points at the newest intent before the SDK parses it.
        api.handleIntent(intent, this);
    }
}
