// Stand-in for JPush (cn.jpush.android), a push cloud service not reached here: init gives the
// install a local registration id (kept in SharedPreferences); no pushes ever arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_local", Context.MODE_PRIVATE);
        if (!prefs.contains("registration_id")) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void setDebugMode(boolean debug) {
    }
}
