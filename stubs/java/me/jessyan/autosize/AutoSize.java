// Stand-in for AndroidAutoSize (me.jessyan.autosize): on init, adapts the density of every CustomAdapt activity when it is created or started.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private static boolean initialized;

    public static void initCompatMultiProcess(Context context) {
        if (initialized) return;
        initialized = true;
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { adapt(app, activity); }
            @Override public void onActivityStarted(Activity activity) { adapt(app, activity); }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static void adapt(Application app, Activity activity) {
        // Activities that do not implement CustomAdapt are left unscaled in this stub, while
        // AndroidAutoSize also adapts them, using the design size given in the manifest.
        if (!(activity instanceof CustomAdapt)) return;
        CustomAdapt adapt = (CustomAdapt) activity;
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) listener.onAdaptBefore(activity, activity);
        AutoSizeCompat.autoConvertDensity(activity.getResources(), adapt.getSizeInDp(), adapt.isBaseOnWidth());
        AutoSizeCompat.autoConvertDensity(app.getResources(), adapt.getSizeInDp(), adapt.isBaseOnWidth());
        if (listener != null) listener.onAdaptAfter(activity, activity);
    }
}
