package com.belvitia.lelstudent.request;

/**
 * Answer of the permission notice dialog (Ext.kt isShowDialog): true once the user agreed to ask,
 * false when every permission is already held. Implement onPermissionApply, or the steps it hands
 * on to; the lambda form is OnPermissionListener { isApply -> } (PermissionListenerForms.kt).
 */
public interface OnPermissionListener {

    default void onPermissionApply(Boolean isApply) {
        if (Boolean.TRUE.equals(isApply)) requestPermission();
        else onPermissionGranted();
    }

    /** The user agreed to the notice: ask the system for the permissions now. */
    default void requestPermission() {
    }

    /** Every permission was already held, so no notice was shown. */
    default void onPermissionGranted() {
    }

    /** Not called by isShowDialog: closing the notice without agreeing gives no answer. */
    default void onPermissionDenied() {
    }
}
