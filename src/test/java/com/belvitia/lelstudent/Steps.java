package com.belvitia.lelstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;

/** What a user does besides tapping: taps away the newbie guide, waits for a page to slide in. */
public final class Steps {
    private Steps() {
    }

    /**
     * Taps away each page of each newbie guide (com.app.hubert.guide, stubs/java) laid over the whole window of the
     * activity the first time (the LEP home: two guides, one after the other), after its requests are answered;
     * the number of taps.
     */
    public static int dismissGuide(Activity a) throws Exception {
        Host.settle();
        int taps = 0;
        for (View overlay; (overlay = guide(a)) != null; taps++) {
            if (taps == 20 || !Host.tap(overlay)) throw new AssertionError("the newbie guide cannot be tapped away");
            Host.settle();
        }
        return taps;
    }

    private static View guide(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View v = decor.getChildAt(i);
            if (v.getClass().getName().startsWith("com.app.hubert.guide.")) return v;
        }
        return null;
    }

    /**
     * Waits 0.7 s while the screen's slides finish (a ViewPager moving to the page its tab chose): frames of 16 ms,
     * each drawn, as the device would (a smooth scroll moves only when a frame is drawn).
     */
    public static void slide(Activity a) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < 700; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        Host.idle();
    }
}
