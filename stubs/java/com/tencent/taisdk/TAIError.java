// Stand-in for Tencent TAI SDK (com.tencent.taisdk): result code of a call; 0 means success.
package com.tencent.taisdk;

public class TAIError {
    public int code;
    public String requestId;

    public TAIError(int code, String requestId) {
        this.code = code;
        this.requestId = requestId;
    }
}
