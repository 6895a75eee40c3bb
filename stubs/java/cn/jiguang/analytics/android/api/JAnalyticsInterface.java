// Stand-in for JAnalytics (cn.jiguang.analytics), an analytics cloud service not reached here:
// nothing is recorded or sent.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
