// Stand-in for Tencent TAI SDK (com.tencent.taisdk): evaluation result.
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    /** 0..100. */
    public double suggestedScore;
    /** 0..100. */
    public double pronAccuracy;
    /** 0..1. */
    public double pronFluency;
    /** 0..1. */
    public double pronCompletion;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();
}
