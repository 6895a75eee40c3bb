package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings and UI flags that are not tied to the student, in their own "AppSetting" file. */
public class SharedPrefUtils {
    private final SharedPreferences pref;

    private SharedPrefUtils(Context context) {
        pref = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
    }

    /** A view of the file for this context's application (the file itself is shared and cached by Android). */
    public static SharedPrefUtils getInstance(Context context) {
        return new SharedPrefUtils(context);
    }

    /** Missing keys read as "". */
    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return pref.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
