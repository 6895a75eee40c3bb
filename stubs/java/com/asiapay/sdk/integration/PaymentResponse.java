// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): receives the payment outcome.
package com.asiapay.sdk.integration;

public abstract class PaymentResponse {
    public abstract void getResponse(PayResult payResult);

    public abstract void onError(Data data);
}
