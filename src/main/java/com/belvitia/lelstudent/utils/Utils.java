/*
 * Static helpers: a recursive delete that clears a folder from the bottom up, and two network
 * checks that both read the capabilities of the active network through one private lookup.
 */
package com.belvitia.lelstudent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;

/** File and network helpers. */
public class Utils {

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean deleteDir(File dir) {
        // A missing path counts as success, so deleting the same path twice returns true both
        // times.
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            // Children go first because File.delete fails on a folder that is not empty; their
            // results are ignored and only the final delete of dir decides what is returned.
            for (File child : children) deleteDir(child);
        }
        return dir.delete();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both callers treat a null result here as no network.
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }
}
