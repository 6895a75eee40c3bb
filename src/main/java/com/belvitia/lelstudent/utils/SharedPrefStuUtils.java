package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The student's store, the "StudentUser" preferences file: token ("studentToken_v2"), user info,
 * area ("AREA_TIP") and flags. MyApplication's Preference delegates use the same file.
 */
public class SharedPrefStuUtils {
    public static final String FILE = "StudentUser";
    private final SharedPreferences pref;

    private SharedPrefStuUtils(Context context) {
        pref = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A view of the file for this context's application (the file itself is shared and cached by Android). */
    public static SharedPrefStuUtils getInstance(Context context) {
        return new SharedPrefStuUtils(context);
    }

    public SharedPreferences getPref() {
        return pref;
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
