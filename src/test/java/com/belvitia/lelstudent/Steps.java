package com.belvitia.lelstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belvitia.lelstudent.activity.MyApplication;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** What a user does besides tapping: taps away the newbie guide, waits for a page to slide in. */
public final class Steps {
    private Steps() {
    }

    /**
     * Taps away each page of each newbie guide (com.app.hubert.guide, stubs/java) laid over the whole window of the
     * activity the first time (the LEP home: two guides, one after the other), after its requests are answered, and
     * first closes a pop-up that the LEP home shows over it (the advert by its button, a tap a page; the coupons by
     * their close); the number of taps.
     */
    public static int dismissGuide(Activity a) throws Exception {
        Host.settle();
        int taps = 0;
        for (View decor = a.getWindow().getDecorView(); ; taps++) {
            Dialog d = Host.cover(decor);
            View next = d == null ? guide(a)
                    : d.findViewById(R.id.tvAdvertisementBtn) != null ? d.findViewById(R.id.tvAdvertisementBtn) : d.findViewById(R.id.ivCouponDialogClose);
            if (d == null && next == null) return taps;
            if (taps == 40 || next == null || !Host.tap(next)) throw new AssertionError("the newbie guide or a pop-up cannot be tapped away: " + (d != null ? d : next));
            Host.settle();
        }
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

    /**
     * A game's result upload refused once (the token has expired before the game's last move), then sent again from
     * the error dialog: the play time (mm:ss) that the result shows and the useTime that the second upload carries.
     */
    public static int[] uploadSentAgain(Host host, Activity game, Runnable lastMove) throws Exception {
        String token = MyApplication.instance.getPUserToken();
        MyApplication.instance.setPUserToken("expired");
        int uploads = Host.server().kept("UPLOAD_GAMEINFO").size();
        lastMove.run();
        if (!Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())) {
            throw new AssertionError("no error dialog after the refused upload");
        }
        MyApplication.instance.setPUserToken(token);
        String shown = ((TextView) game.findViewById(R.id.tvGameOnLResultScore)).getText().toString();
        int played = Integer.parseInt(shown.substring(0, 2)) * 60 + Integer.parseInt(shown.substring(3));
        for (int t = 0; t < 5000; t += 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (!host.tap("tvSubmitResultDalog") || !Host.await(() -> {
            try {
                return Host.server().kept("UPLOAD_GAMEINFO").size() == uploads + 1;
            } catch (Exception e) {
                return false;
            }
        })) throw new AssertionError("the upload is not sent again from the dialog");
        List<String> kept = Host.server().kept("UPLOAD_GAMEINFO");
        return new int[]{played, JsonParser.parseString(kept.get(kept.size() - 1)).getAsJsonObject().get("useTime").getAsInt()};
    }
}
