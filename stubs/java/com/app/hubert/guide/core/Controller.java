// Stand-in for NewbieGuide (com.app.hubert.guide): shows the pages as a dimmed overlay over the
// activity with the highlighted views cut out and each hint layout beside its view; a tap moves to
// the next page, and after the last the guide is removed. Shown at most showCounts times per label
// (kept in SharedPreferences) unless alwaysShow.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private Overlay overlay;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        int shown = prefs.getInt(builder.label, 0);
        if (builder.pages.isEmpty() || (!builder.alwaysShow && shown >= builder.showCounts)) return;
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        overlay = new Overlay(builder.activity);
        overlay.setOnClickListener(v -> {
            if (pageIndex + 1 < builder.pages.size()) showPage(pageIndex + 1);
            else remove();
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prefs.edit().putInt(builder.label, shown + 1).apply();
        overlay.post(() -> showPage(0));
        if (builder.listener != null) builder.listener.onShowed(this);
    }

    public void remove() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }

    private void showPage(int index) {
        if (overlay == null) return;
        pageIndex = index;
        overlay.removeAllViews();
        overlay.holes.clear();
        overlay.rounds.clear();
        int[] own = new int[2];
        overlay.getLocationInWindow(own);
        GuidePage page = builder.pages.get(index);
        for (HighLight h : page.highLights) {
            int[] loc = new int[2];
            h.view.getLocationInWindow(loc);
            RectF r = new RectF(loc[0] - own[0] - h.padding, loc[1] - own[1] - h.padding,
                    loc[0] - own[0] + h.view.getWidth() + h.padding, loc[1] - own[1] + h.view.getHeight() + h.padding);
            overlay.holes.add(r);
            overlay.rounds.add(h.shape == HighLight.Shape.ROUND_RECTANGLE ? (float) h.round : 0f);
            if (h.relativeGuide == null) continue;
            View hint = LayoutInflater.from(builder.activity).inflate(h.relativeGuide.layout, overlay, false);
            hint.measure(View.MeasureSpec.makeMeasureSpec(overlay.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int gap = h.relativeGuide.padding;
            float left = r.left, top = r.top;
            switch (h.relativeGuide.gravity) {
                case Gravity.LEFT: left = r.left - hint.getMeasuredWidth() - gap; break;
                case Gravity.RIGHT: left = r.right + gap; break;
                case Gravity.TOP: top = r.top - hint.getMeasuredHeight() - gap; break;
                default: top = r.bottom + gap; break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = (int) Math.max(0, left);
            lp.topMargin = (int) Math.max(0, top);
            overlay.addView(hint, lp);
        }
        overlay.invalidate();
    }

    /** Dimmed full-screen layer with transparent holes over the highlighted views. */
    static class Overlay extends FrameLayout {
        final List<RectF> holes = new ArrayList<>();
        final List<Float> rounds = new ArrayList<>();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB2000000);
            for (int i = 0; i < holes.size(); i++) {
                float r = i < rounds.size() ? rounds.get(i) : 0f;
                canvas.drawRoundRect(holes.get(i), r, r, clear);
            }
            canvas.restoreToCount(save);
        }
    }
}
