/*
 * Receives WeChat payment results for this package and routes the user by the extData string
 * returned with the response. The SDK handle from onCreate also serves onNewIntent; both hand
 * their intent to handleIntent, which dispatches to onResp. onResp first dismisses any progress
 * dialog, then picks the order-list, e-book library or recharge flow by extData. It opens
 * PaySuccessfulActivity on error code 0 and finishes for responses of type 5.
 */
package com.melvivik.lelstudent.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.book.PaySuccessfulActivity;
import com.belvitia.lelstudent.utils.ActivityManager;
import com.belvitia.lelstudent.utils.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private Context context;
    /**
     * Assigned only by createProgressDialog; every other use checks it for null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed when the activity stops so it is not left on screen.
        super.onStop();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void createProgressDialog() {
        mProgressDialog = new ProgressDialog(context, 3);
        //设置转轮转动
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back and outside touches cannot close it; only onStop or onResp do.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.wechat_paying));
        mProgressDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // extData echoes the value set on the payment request and selects the flow.
        String extString = ((PayResp) resp).extData;
        // Dismissed before the switch, so it closes whatever the result.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // There is no default case, so an unknown extData leaves this activity open.
        switch (extString) {
            case "MyOrderListActivity":
                // Other response types skip both the result switch and finish.
                if (resp.getType() == 5) {
                    switch (resp.errCode) {
                        case 0: //成功
                            Intent intent = new Intent(this, PaySuccessfulActivity.class); //支付成功页面
                            intent.putExtra("FROM", "MyOrderListActivity");
                            startActivity(intent);
                            // On order success, the activity ActivityManager holds as
                            // PayDetailActivity is closed as well.
                            Activity activity = ActivityManager.getActivity("PayDetailActivity");
                            activity.finish();
                            break;
                        case -1: //错误

                            break;
                        case -2: //取消
                            LogUtil.e("支付取消", "支付取消");
                            break;
                    }
                    finish();
                }
                break;
            case "FromLibraryFragmentPay":  //从电子书库支付
                if (resp.getType() == 5) {
                    switch (resp.errCode) {
                        case 0: //成功
                            Intent intent = new Intent(this, PaySuccessfulActivity.class); //支付成功页面
                            // The library flow passes a boolean extra where the order flow passes
                            // a FROM string.
                            intent.putExtra("FromLibraryFragment", true);
                            startActivity(intent);
                            finish();
                            break;
                        case -1: //错误

                            break;
                        case -2: //取消
                            LogUtil.e("支付取消", "支付取消");
                            break;
                    }
                    finish();
                }
                break;
            case "RechargePay":  //从充值
                if (resp.getType() == 5) {
                    switch (resp.errCode) {
                        case 0: //成功
                            // Recharge success starts the page with no extras.
                            Intent intent = new Intent(this, PaySuccessfulActivity.class); //支付成功页面
                            startActivity(intent);
                            break;
                        case -1: //错误

                            break;
                        case -2: //取消
                            LogUtil.e("支付取消", "支付取消");
                            break;
                    }
                    finish();
                }
                break;
        }
    }


}
