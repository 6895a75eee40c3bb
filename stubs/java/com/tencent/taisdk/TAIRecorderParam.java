// Stand-in for Tencent TAI SDK (com.tencent.taisdk): recorder settings.
package com.tencent.taisdk;

public class TAIRecorderParam {
    public int fragSize = 1024;
    public boolean fragEnable;
    public boolean vadEnable;
    /** Silence in ms before end of speech; a Number because callers assign both int and long values. */
    public Number vadInterval = 5000;
}
