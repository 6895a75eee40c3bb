package com.belvitia.lelstudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.core.widget.NestedScrollView;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** Plays the host's part under Robolectric: creates each activity the app starts, plays videos to their end, taps views. */
public class Host {
    public Activity current;

    /** Robolectric with the backend stand-in: one per JVM, outside the sandboxes, started before the app's classes load. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                StandInServer.shared();
            } catch (Exception e) {
                throw new InitializationError(e);
            }
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin").build();
        }

        /** Each test is a fresh process: the screens of this test get no events of later tests (EventBus is static). */
        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            try {
                Field bus = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.afterTest(method, bootstrappedMethod);
        }
    }

    public static StandInServer server() throws Exception {
        return StandInServer.shared();
    }

    /** Logs in on the login screen (a student of stubs/server/data/accounts.json); follow() opens the screen it starts. */
    public Activity login(String account, String password) throws Exception {
        launch(LelLoginActivity.class);
        ((EditText) current.findViewById(R.id.etLoginUser)).setText(account);
        ((EditText) current.findViewById(R.id.etLoginPwd)).setText(password);
        ((CheckBox) current.findViewById(R.id.cbAgree)).setChecked(true);
        tap("tvLoginSumbit");
        if (!await(() -> !MyApplication.instance.getPUserToken().isEmpty())) throw new AssertionError("login failed");
        return current;
    }

    /** Runs the main looper until the app's requests are answered: no new one for half a second (10 s at most). */
    public static void settle() throws Exception {
        long seen = -1, quietSince = System.currentTimeMillis();
        for (long end = quietSince + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            long now = server().handled();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive on other threads); false after 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    public Activity launch(Class<? extends Activity> launcher) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        current = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return current;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Forgets the activities that the app started so far. */
    public void drain() {
        while (nextStarted() != null) { }
    }

    /** A field of the object, declared in its class or a superclass, read by reflection. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Creates the activity of the next started intent, as Android would; null when the app started none. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        Intent next = nextStarted();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return current;
    }

    /** The device plays each video of the current screen to its end. */
    public void finishVideos() {
        finishVideos(current.getWindow().getDecorView());
        idle();
    }

    private void finishVideos(View v) {
        if (v instanceof VideoView && shadowOf((VideoView) v).getOnCompletionListener() != null) {
            shadowOf((VideoView) v).getOnCompletionListener().onCompletion(null);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishVideos(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Taps the view with this id name, in the showing dialog first, then in the screen; false when neither shows it. */
    public boolean tap(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", BuildConfig.APPLICATION_ID);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (v == null || !v.isShown()) v = current.findViewById(id);
        return v != null && tap(v);
    }

    /**
     * Touches the view as a finger does: a press and release at its centre in its own window, after a scroll container
     * around it has been scrolled to it as a swipe would; false when it is not shown, has no size, lies outside its window
     * or lies under a dialog that its screen shows (a finger touches the dialog then).
     */
    public static boolean tap(View v) {
        View root = v.getRootView();
        layout(root);
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || cover(v) != null) return false;
        for (View p = v; p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView) {
                Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
                ((ViewGroup) p).offsetDescendantRectToMyCoords(v, r);
                int x = r.centerX() - p.getScrollX(), y = r.centerY() - p.getScrollY();
                if (x < 0 || y < 0 || x >= p.getWidth() || y >= p.getHeight()) p.scrollTo(r.centerX() - p.getWidth() / 2, r.centerY() - p.getHeight() / 2);
                layout(root);
            }
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) return false;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
        return true;
    }

    /** The last dialog shown over the view's screen (its window or its activity), still showing, when it is another window than the view's; else null. */
    static Dialog cover(View v) {
        View root = v.getRootView();
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = activity(d.getContext());
            if (d.isShowing() && owner != null && (owner.getWindow().getDecorView() == root || owner == activity(v.getContext()))) top = d;
        }
        return top != null && top.getWindow().getDecorView() != root ? top : null;
    }

    private static Activity activity(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The contrast ratio of two opaque colours, as text-readability rules measure it (1 to 21). */
    public static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double l = 0;
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double v = ((c >> (16 - 8 * i)) & 0xFF) / 255.0;
            l += weight[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Lays the window out again where a change asked for it, as the next frame would. */
    public static void layout(View root) {
        idle();
        if (root.isLayoutRequested() && root.getWidth() > 0) frame(root);
    }

    /** Lays the view out again in its place, at its own size, as the next frame would. */
    public static void frame(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** Draws the current screen (and a showing dialog over it) to a PNG. */
    public void shoot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams a = dialog.getWindow().getAttributes();
            // the dim the system draws behind a dialog that asks for it
            if ((a.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (255 * a.dimAmount), 0, 0, 0));
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The contrast ratio of a text's colour over what the view under it draws at the text's middle (natively). */
    public static double contrast(TextView text, View under) {
        int[] t = new int[2], u = new int[2];
        text.getLocationInWindow(t);
        under.getLocationInWindow(u);
        return contrast(text.getCurrentTextColor(), pixel(under, t[0] - u[0] + text.getWidth() / 2, t[1] - u[1] + text.getHeight() / 2));
    }

    /** The colour that the view draws at (x, y) of itself (natively). */
    public static int pixel(View v, int x, int y) {
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        return drawn.getPixel(x, y);
    }

    /** The colour of the view's own background at its middle (natively), without what lies on it. */
    public static int ground(View v) {
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.getBackground().setBounds(0, 0, v.getWidth(), v.getHeight());
        v.getBackground().draw(new Canvas(drawn));
        return drawn.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }
}
