package com.belvitia.lelstudent.request;

/** Like lelCommonRequestCallback, but errors arrive as the server's code and msg. */
public abstract class lelRequestCallback<T> extends lelCommonRequestCallback<T> {

    public abstract void onError(int code, String msg);

    @Override
    public void onError(String msg) {
        int code = -1;
        try {
            code = Integer.parseInt(msg);
        } catch (NumberFormatException ignored) {
        }
        onError(code, msg);
    }
}
