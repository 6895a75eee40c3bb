// Stand-in for AndroidAutoSize (me.jessyan.autosize): global settings (here only the adapt listener).
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private onAdaptListener mOnAdaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        mOnAdaptListener = listener;
        return this;
    }
}
