package com.belvitia.lelstudent.destureview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Page gestures for a reader screen. bind() watches the activity's touches ahead of its views:
 * a horizontal swipe over the touch view reports "LEFT" (finger moved right: go to the page on the
 * left) or "RIGHT"; two fingers pinch-zoom the scale view (1x to 3x), and one finger pans it while
 * zoomed. Once a touch turns into a gesture the views below get a cancel instead of a tap.
 * With setFullGroup(true) gestures count anywhere in the window, not only over the touch view.
 */
public class GestureViewManager {

    public interface MoveLeftOrRight {
        void move(String direction);
    }

    private static final float MAX_SCALE = 3f;

    private final Window window;
    private final View touchView;
    private final View scaleView;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private final float swipeDistance;
    private MoveLeftOrRight moveListener;
    private boolean fullGroup;
    private float scale = 1f;
    private boolean tracking, gesture, swiping;
    private float downX, downY, lastX, lastY;

    private GestureViewManager(Activity activity, View touchView, View scaleView) {
        this.window = activity.getWindow();
        this.touchView = touchView;
        this.scaleView = scaleView;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        swipeDistance = 60 * activity.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public static GestureViewManager bind(Activity activity, View touchView, View scaleView) {
        GestureViewManager manager = new GestureViewManager(activity, touchView, scaleView);
        Window.Callback callback = manager.window.getCallback();
        manager.window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if ("dispatchTouchEvent".equals(method.getName()) && manager.onTouch((MotionEvent) args[0])) {
                        return true;
                    }
                    try {
                        return method.invoke(callback, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        return manager;
    }

    public void setMoveLeftOrRight(MoveLeftOrRight listener) {
        this.moveListener = listener;
    }

    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    /** Sets the zoom (1 = as laid out, which also drops any pan). */
    public void setScale(float value) {
        scale = Math.max(1f, Math.min(MAX_SCALE, value));
        scaleView.setScaleX(scale);
        scaleView.setScaleY(scale);
        if (scale == 1f) {
            scaleView.setTranslationX(0);
            scaleView.setTranslationY(0);
        } else {
            pan(0, 0);
        }
    }

    /** Returns true when the event is taken by a gesture and must not reach the views. */
    private boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            tracking = touchView.isShown() && (fullGroup || isOver(event));
            gesture = swiping = false;
            downX = lastX = event.getRawX();
            downY = lastY = event.getRawY();
        }
        if (!tracking) return false;
        boolean wasGesture = gesture;
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) gesture = true;
        float x = event.getRawX(), y = event.getRawY();
        if (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            // the first finger is lifting: follow the one that becomes first
            x += event.getX(1) - event.getX(0);
            y += event.getY(1) - event.getY(0);
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            float dx = x - downX, dy = y - downY;
            if (scale > 1f) {
                if (gesture || Math.hypot(dx, dy) > touchSlop) {
                    gesture = true;
                    pan(x - lastX, y - lastY);
                }
            } else if (!gesture && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                gesture = swiping = true;
            }
        }
        lastX = x;
        lastY = y;
        if (action == MotionEvent.ACTION_UP && swiping && scale == 1f && moveListener != null
                && Math.abs(x - downX) > swipeDistance) {
            moveListener.move(x > downX ? "LEFT" : "RIGHT");
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) tracking = false;
        if (gesture && !wasGesture) {
            // let the views drop the touch they started
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            window.superDispatchTouchEvent(cancel);
            cancel.recycle();
        }
        return gesture;
    }

    private boolean isOver(MotionEvent event) {
        Rect rect = new Rect();
        touchView.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Moves the zoomed view, keeping its edges over its own laid-out area. */
    private void pan(float dx, float dy) {
        float maxX = scaleView.getWidth() * (scale - 1) / 2;
        float maxY = scaleView.getHeight() * (scale - 1) / 2;
        scaleView.setTranslationX(Math.max(-maxX, Math.min(maxX, scaleView.getTranslationX() + dx)));
        scaleView.setTranslationY(Math.max(-maxY, Math.min(maxY, scaleView.getTranslationY() + dy)));
    }
}
