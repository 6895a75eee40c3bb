// Stand-in for Tencent TAI SDK (com.tencent.taisdk): evaluation events of a recording.
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {
    /** Each audio fragment with the result so far; data.bEnd marks the last one. */
    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    /** The whole evaluation once it has ended. */
    void onFinalEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    /** Voice activity detection found vadInterval ms without speech. */
    void onEndOfSpeech(boolean isSpeak);

    /** Input volume. */
    void onVolumeChanged(int volume);
}
