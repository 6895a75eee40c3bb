package com.belvitia.lelstudent.request;

/**
 * Result of one lelCommonRequest call, delivered on the main thread. T (read from the subclass's type
 * argument) is what the response's result, or the field named by the key, is converted to.
 * onRequsetResultUI always runs last, after onSuccess, onError or onFailures.
 */
public abstract class lelCommonRequestCallback<T> {

    /** code 0; the value may be null. */
    public void onSuccess(T t) throws Exception {
    }

    /** Non-zero code: the server's msg, or the code itself for "-6006" (token expired) and "-2". */
    public void onError(String msg) {
    }

    /** Transport error, timeout, HTTP error or an unreadable response. */
    public void onFailures(Exception e) {
    }

    public void onRequsetResultUI() {
    }
}
