package com.belvitia.lelstudent.utils.language;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's language setting: 0 follows the system, 1 English, 2 simplified Chinese, 3 traditional
 * Chinese. The choice is kept in the "language_setting" preferences file and applied to each
 * activity's base context (BasisActivity.attachBaseContext).
 */
public class MultiLanguageUtil {
    public static final int FOLLOW_SYSTEM = 0;
    public static final int ENGLISH = 1;
    public static final int SIMPLIFIED_CHINESE = 2;
    public static final int TRADITIONAL_CHINESE = 3;
    private static final String FILE = "language_setting";
    private static final String KEY = "language_type";
    private static final MultiLanguageUtil instance = new MultiLanguageUtil();
    private Locale systemLocale = Locale.getDefault();

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /** Remembers the device's own language, used while the setting follows the system. */
    public void saveSystemCurrentLanguage(Context context) {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        systemLocale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }

    public int getLanguageType(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY, FOLLOW_SYSTEM);
    }

    /** Stores the choice and applies it to the activity's and the application's resources. */
    public void updateLanguage(Activity activity, int type) {
        activity.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY, type).commit();
        Locale locale = getLocale(type);
        Locale.setDefault(locale);
        apply(activity.getResources(), locale);
        apply(activity.getApplicationContext().getResources(), locale);
    }

    /** A context whose resources use the chosen language; the given one when the setting follows the system. */
    public static Context attachBaseContext(Context context) {
        int type = instance.getLanguageType(context);
        if (type == FOLLOW_SYSTEM) return context;
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(instance.getLocale(type));
        return context.createConfigurationContext(config);
    }

    private Locale getLocale(int type) {
        switch (type) {
            case ENGLISH:
                return Locale.ENGLISH;
            case SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            default:
                return systemLocale;
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
