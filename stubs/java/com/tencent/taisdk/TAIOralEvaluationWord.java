// Stand-in for Tencent TAI SDK (com.tencent.taisdk): score of one word of the reference text.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public String word;
    /** 0..100. */
    public double pronAccuracy;

    public TAIOralEvaluationWord(String word, double pronAccuracy) {
        this.word = word;
        this.pronAccuracy = pronAccuracy;
    }
}
