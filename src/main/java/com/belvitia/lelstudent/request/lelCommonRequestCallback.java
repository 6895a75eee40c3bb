package com.belvitia.lelstudent.request;

/**
 * Result of one lelCommonRequest call, delivered on the main thread. T (read from the subclass's type
 * argument) is what the response's result, or the field named by the key, is converted to.
 * onRequsetResultUI always runs last, after onSuccess, onError or onFailures.
 * Subclasses override onSuccess/onError/onFailures/onRequsetResultUI, or the short form
 * success/showAndroid12Dialog/error that those hand on to by default.
 */
public abstract class lelCommonRequestCallback<T> {

    /** code 0; the value may be null. */
    public void onSuccess(T t) throws Exception {
        success(t);
    }

    /** Non-zero code: the server's msg, or the code itself for "-6006" (token expired) and "-2". */
    public void onError(String msg) {
        int code = -1;
        try {
            code = Integer.parseInt(msg);
        } catch (NumberFormatException ignored) {
        }
        showAndroid12Dialog(msg, code);
    }

    /** Transport error, timeout, HTTP error or an unreadable response. */
    public void onFailures(Exception e) {
        error(e);
    }

    public void onRequsetResultUI() {
    }

    public void success(T t) {
    }

    /** A server error: its msg, and its code when msg is one (else -1). */
    public void showAndroid12Dialog(String msg, int code) {
    }

    public void error(Exception e) {
    }
}
