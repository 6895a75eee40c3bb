/*
 * Both getters read this app's PackageInfo afresh on each call. When the package manager cannot
 * find it, they fall back to "" and 0.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** This app's version name and code from the package manager. */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        // The long version code is cast to int, so only its low 32 bits survive.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
