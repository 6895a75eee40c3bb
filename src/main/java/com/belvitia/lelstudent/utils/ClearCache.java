package com.belvitia.lelstudent.utils;

import android.content.Context;

import java.io.File;

/** Clearing of the app's cache and download folders. */
public class ClearCache {

    /** Empties the app's internal cache folder. */
    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir().getPath(), false);
    }

    /** Deletes a folder with everything in it. */
    public static void deleteDirWihtFile(File dir) {
        Utils.deleteDir(dir);
    }

    /** Deletes everything inside path, and path itself too when deleteThisPath is true. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null || path.isEmpty()) return;
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) Utils.deleteDir(child);
        }
        if (deleteThisPath) file.delete();
    }
}
