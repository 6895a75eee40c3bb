// Stand-in for the yxp permission helper library: asks for runtime permissions through a headless
// fragment of the calling activity and reports the outcome to a PermissionResultCallBack.
package com.yxp.permission.util.lib;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();
    private static final String TAG = "com.yxp.permission.request";

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, PermissionResultCallBack callBack) {
        List<String> missing = new ArrayList<>(), held = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED ? missing : held).add(p);
            }
        }
        if (missing.isEmpty()) {
            callBack.onPermissionGranted(permissions);
            callBack.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fragment.permissions = missing.toArray(new String[0]);
        fragment.held = held;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that owns one permission request and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        PermissionResultCallBack callBack;
        String[] permissions;
        /** The asked permissions that were granted before: handed over with those granted now. */
        List<String> held = new ArrayList<>();

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null || permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (names.length == 0) {
                callBack.onPermissionDenied(permissions);
                return;
            }
            List<String> granted = new ArrayList<>(held);
            List<String> refused = new ArrayList<>();
            boolean rational = true;
            for (int i = 0; i < names.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    refused.add(names[i]);
                    if (activity == null || !activity.shouldShowRequestPermissionRationale(names[i])) rational = false;
                }
            }
            if (!granted.isEmpty()) callBack.onPermissionGranted(granted.toArray(new String[0]));
            if (refused.isEmpty()) {
                callBack.onPermissionGranted();
                return;
            }
            // One refusal report: a rationale only when every refused permission may still be asked for.
            if (rational) callBack.onRationalShow(refused.toArray(new String[0]));
            else callBack.onPermissionDenied(refused.toArray(new String[0]));
        }
    }
}
