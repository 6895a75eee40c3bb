// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): outcome of a payment.
package com.asiapay.sdk.integration;

public class PayResult {
    private final boolean success;
    private final String successMsg;

    public PayResult(boolean success, String successMsg) {
        this.success = success;
        this.successMsg = successMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public String getErrMsg() {
        return success ? "" : successMsg;
    }
}
