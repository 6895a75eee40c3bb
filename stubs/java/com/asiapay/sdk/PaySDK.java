// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk), a payment service that cannot be reached
// here: every payment answers unpaid. After process() the PaymentResponse gets, once and on the main
// thread, a PayResult that is not successful (cancelled).
package com.asiapay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.asiapay.sdk.integration.PayData;
import com.asiapay.sdk.integration.PayResult;
import com.asiapay.sdk.integration.PaymentResponse;

public class PaySDK {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PayData requestData;
    private PaymentResponse response;
    private boolean pending;

    public PaySDK(Context context) {
    }

    public PayData getRequestData() {
        return requestData;
    }

    public void setRequestData(PayData requestData) {
        this.requestData = requestData;
    }

    public void process() {
        pending = true;
        main.post(this::answer);
    }

    public void responseHandler(PaymentResponse response) {
        this.response = response;
        main.post(this::answer);
    }

    private void answer() {
        if (!pending || response == null) return;
        pending = false;
        String order = requestData == null ? "" : requestData.getOrderRef();
        response.getResponse(new PayResult(false, "Cancelled: payment service not available (order " + order + ")"));
    }
}
