// Stand-in for Tencent TAI SDK (com.tencent.taisdk): parameters of one evaluation.
package com.tencent.taisdk;

import android.content.Context;

public class TAIOralEvaluationParam {
    public Context context;
    public String sessionId;
    public String appId;
    public String soeAppId;
    public String secretId;
    public String secretKey;
    public String token;
    /** 0 streaming (fragments while recording), 1 once at the end. */
    public int workMode;
    public int evalMode;
    /** 1 returns the recorded audio in the data, 0 does not. */
    public int storageMode;
    /** 1 raw PCM, 3 mp3. */
    public int fileType;
    public int serverType;
    /** 0 plain text, 1 structured (JSON word list). */
    public int textMode;
    public double scoreCoeff;
    public String refText;
    public int timeout;
    public int retryTimes;
}
