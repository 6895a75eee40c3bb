// Stand-in for the yxp permission helper library: callback for PermissionUtil.request.
package com.yxp.permission.util.lib.callback;

public interface PermissionResultCallBack {
    /** Every requested permission is granted (after the granted ones were handed over). */
    void onPermissionGranted();

    /** The permissions granted (all of them, or those granted while others were refused). */
    void onPermissionGranted(String... permissions);

    /** Refused without a rationale to show (refused for good, or before any prompt). */
    void onPermissionDenied(String... permissions);

    /** Refused, and the system says a rationale should be shown before asking again. */
    void onRationalShow(String... permissions);
}
