package com.belvitia.lelstudent.entity.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belvitia.lelstudent.entity.login.BindPhInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.StringTUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests of the verification-code flow: check the account, send a code (then count down on the
 * "get code" view), and bind / confirm with the code. Errors are shown with requestBackLogShow; onComplete
 * always follows.
 */
public class GetCodeCommonRequest {
    // Same form as lelConsts: paths the request layer puts after the server base.
    private static final String CHECK_USER_IS_HAVE = "api/CHECK_USER_IS_HAVE";
    private static final String SEND_VERIFICATION_CODE = "api/SEND_VERIFICATION_CODE";
    private static final String BIND_PHONE = "api/BIND_PHONE";
    private static final int COUNT_DOWN_SECONDS = 60;

    private Context context;
    private TextView tvCountDown;
    private CharSequence countDownText;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GetCodeCommonRequest() {
    }

    public GetCodeCommonRequest(Context context, TextView tvCountDown) {
        this.context = context;
        this.tvCountDown = tvCountDown;
    }

    public interface CallBacks {
        void onSumbit(String result);

        void onComplete();
    }

    /** Whether the account may go on (validType "register": it must be new). onSumbit gets the raw result. */
    public void CheckUserIsHave(Context context, BindPhInfo info, lelCommonRequest request, CallBacks callBacks) {
        this.context = context;
        send(request, CHECK_USER_IS_HAVE, accountData(info), callBacks, false);
    }

    /** Sends the code by SMS or e-mail; the result holds "code", the MD5 of the code sent. */
    public void getCode(BindPhInfo info, lelCommonRequest request, CallBacks callBacks) {
        send(request, SEND_VERIFICATION_CODE, accountData(info), callBacks, true);
    }

    /** Binds the phone / e-mail (or confirms the account for intoType 11) with the entered code; result as UserInfo JSON. */
    public void BindPhone(BindPhInfo info, lelCommonRequest request, CallBacks callBacks) {
        try {
            JSONObject data = accountData(info);
            data.put("code", info.getVCode());
            data.put("unionId", info.getUnionId());
            data.put("loginType", info.getLoginTyple());
            data.put("emailUser", info.getEmailUser());
            send(request, BIND_PHONE, data, callBacks, false);
        } catch (JSONException e) {
            e.printStackTrace();
            callBacks.onComplete();
        }
    }

    /** Stops the countdown (the screen is closing). */
    public void removeCallBack() {
        handler.removeCallbacksAndMessages(null);
    }

    private JSONObject accountData(BindPhInfo info) {
        JSONObject data = new JSONObject();
        try {
            data.put("account", info.getIntputPhone());
            data.put("bindType", info.getBindType());
            data.put("areaCode", info.getPhoneAreaCode() != null ? info.getPhoneAreaCode() : info.getSendType());
            data.put("validType", info.getValidType());
            data.put("intoType", info.getIntoType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void send(lelCommonRequest request, String url, JSONObject data, CallBacks callBacks, boolean countDown) {
        String json;
        try {
            JSONObject outer = StringTUtils.OuterParametersToken(context);
            outer.put("data", data);
            json = outer.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            callBacks.onComplete();
            return;
        }
        request.upLoadData(json, url, "", new lelCommonRequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (countDown) startCountDown();
                callBacks.onSumbit(result);
            }

            @Override
            public void onError(String msg) {
                StringTUtils.requestBackLogShow(context, msg);
            }

            @Override
            public void onFailures(Exception e) {
                StringTUtils.requestBackLogShow(context, "请求超时");
            }

            @Override
            public void onRequsetResultUI() {
                callBacks.onComplete();
            }
        });
    }

    private void startCountDown() {
        if (tvCountDown == null) return;
        if (countDownText == null) countDownText = tvCountDown.getText();
        handler.removeCallbacksAndMessages(null);
        tvCountDown.setEnabled(false);
        tick(COUNT_DOWN_SECONDS);
    }

    private void tick(int seconds) {
        if (seconds <= 0) {
            tvCountDown.setText(countDownText);
            tvCountDown.setEnabled(true);
            return;
        }
        tvCountDown.setText(seconds + "s");
        handler.postDelayed(() -> tick(seconds - 1), 1000);
    }
}
