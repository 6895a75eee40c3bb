package com.belvitia.lelstudent.utils.imageUtils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small day-stamps and choices kept across runs (update prompt day, ad limit day, chosen homework class). */
public class CommSharedUtil {
    private final SharedPreferences pref;

    private CommSharedUtil(Context context) {
        pref = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getSharedPreferences("CommShared", Context.MODE_PRIVATE);
    }

    /** A view of the file for this context's application (the file itself is shared and cached by Android). */
    public static CommSharedUtil getInstance(Context context) {
        return new CommSharedUtil(context);
    }

    /** Missing keys read as "". */
    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
