// Stand-in for the AsiaPay PayDollar SDK (com.asiapay.sdk): error details of a failed request.
package com.asiapay.sdk.integration;

public class Data {
    private final String message;
    private final String error;

    public Data(String message, String error) {
        this.message = message;
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
