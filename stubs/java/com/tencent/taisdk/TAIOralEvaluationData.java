// Stand-in for Tencent TAI SDK (com.tencent.taisdk): one recorded audio fragment.
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public byte[] audio;
    public boolean bEnd;

    public TAIOralEvaluationData(byte[] audio, boolean bEnd) {
        this.audio = audio;
        this.bEnd = bEnd;
    }
}
