package com.belvitia.lelstudent.utils;

import android.os.Environment;

/** Device storage check. */
public class CommonUtils {

    /** True when external storage is mounted and writable. */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
