// Stand-in for Tencent TAI SDK (com.tencent.taisdk): answer to start/stop of an evaluation.
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
