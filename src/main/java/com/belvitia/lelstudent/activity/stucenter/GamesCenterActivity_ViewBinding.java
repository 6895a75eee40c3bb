/*
 * Connects GamesCenterActivity's view fields to the views in its layout and sends clicks on the
 * five text buttons and the back arrow to onViewClicked. The constructor looks up each view by id
 * under a root view and fails at once if a view is missing or has the wrong type. It keeps the
 * clickable views so that unbind can later remove their listeners. unbind clears every field and
 * listener, and it may run only once.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.belvitia.lelstudent.view.StrokeTextView;

/**
 * desc   : 游戏中心
 */
public class GamesCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null, and that null also marks the bindings as
     * already cleared.
     */
    private GamesCenterActivity target;

    /**
     * These clickable views are held only so unbind can detach the listeners set on them.
     */
    private View viewStvGameBallBtn;
    private View viewStvGameFlipBtn;
    private View viewStvGameFroggerBtn;
    private View viewStvGameButterflyBtn;
    private View viewStvGameMonkeyBtn;
    private View viewIvGamesCenterBack;

    public GamesCenterActivity_ViewBinding(GamesCenterActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public GamesCenterActivity_ViewBinding(final GamesCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.stvGameBallBtn, "field 'stvGameBallBtn' and method 'onViewClicked'");
        // castView checks that the found view is a StrokeTextView before assigning it, and fails
        // with the field name if it is not.
        target.stvGameBallBtn = Utils.castView(view, R.id.stvGameBallBtn, "field 'stvGameBallBtn'", StrokeTextView.class);
        viewStvGameBallBtn = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a fast
        // double tap does not start a game twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no @OnClick need only the typed lookup. Their listeners, where any exist, are
        // set in the activity's setListener.
        target.ivGameBall = Utils.findRequiredViewAsType(source, R.id.ivGameBall, "field 'ivGameBall'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stvGameFlipBtn, "field 'stvGameFlipBtn' and method 'onViewClicked'");
        target.stvGameFlipBtn = Utils.castView(view, R.id.stvGameFlipBtn, "field 'stvGameFlipBtn'", TextView.class);
        viewStvGameFlipBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLepTitle= Utils.findRequiredViewAsType(source, R.id.tvLepTitle, "field 'tvLepTitle'", TextView.class);
        target.ivGameFlip = Utils.findRequiredViewAsType(source, R.id.ivGameFlip, "field 'ivGameFlip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stvGameFroggerBtn, "field 'stvGameFroggerBtn' and method 'onViewClicked'");
        target.stvGameFroggerBtn = Utils.castView(view, R.id.stvGameFroggerBtn, "field 'stvGameFroggerBtn'", TextView.class);
        viewStvGameFroggerBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.frogAni = Utils.findRequiredViewAsType(source, R.id.frogAni, "field 'frogAni'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.stvGameButterflyBtn, "field 'stvGameButterflyBtn' and method 'onViewClicked'");
        target.stvGameButterflyBtn = Utils.castView(view, R.id.stvGameButterflyBtn, "field 'stvGameButterflyBtn'", TextView.class);
        viewStvGameButterflyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.catchAni = Utils.findRequiredViewAsType(source, R.id.catchAni, "field 'catchAni'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.stvGameMonkeyBtn, "field 'stvGameMonkeyBtn' and method 'onViewClicked'");
        target.stvGameMonkeyBtn = Utils.castView(view, R.id.stvGameMonkeyBtn, "field 'stvGameMonkeyBtn'", TextView.class);
        viewStvGameMonkeyBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.monkeyLotAni = Utils.findRequiredViewAsType(source, R.id.monkeyLotAni, "field 'monkeyLotAni'", LottieAnimationView.class);
        // The back arrow is wired the same way, so its taps also pass through the debounce before
        // onViewClicked finishes the activity.
        view = Utils.findRequiredView(source, R.id.ivGamesCenterBack, "field 'ivGamesCenterBack' and method 'onViewClicked'");
        target.ivGamesCenterBack = Utils.castView(view, R.id.ivGamesCenterBack, "field 'ivGamesCenterBack'", ImageView.class);
        viewIvGamesCenterBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are looked up with type checks but get no listeners from this
        // binding.
        target.tvGamesCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvGamesCenterTitle, "field 'tvGamesCenterTitle'", StrokeTextView.class);
        target.gradeCenter = Utils.findRequiredViewAsType(source, R.id.gradeCenter, "field 'gradeCenter'", ImageView.class);
        target.tvClickRepeat = Utils.findRequiredViewAsType(source, R.id.tvClickRepeat, "field 'tvClickRepeat'", TextView.class);
        target.obsvContent = Utils.findRequiredViewAsType(source, R.id.obsvContent, "field 'obsvContent'", ObservableScrollView.class);
        target.obsvBg = Utils.findRequiredViewAsType(source, R.id.obsvBg, "field 'obsvBg'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        GamesCenterActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity holds no views once unbinding is done.
        target.stvGameBallBtn = null;
        target.ivGameBall = null;
        target.stvGameFlipBtn = null;
        target.tvLepTitle = null;
        target.ivGameFlip = null;
        target.stvGameFroggerBtn = null;
        target.frogAni = null;
        target.stvGameButterflyBtn = null;
        target.catchAni = null;
        target.stvGameMonkeyBtn = null;
        target.monkeyLotAni = null;
        target.ivGamesCenterBack = null;
        target.tvGamesCenterTitle = null;
        target.gradeCenter = null;
        target.tvClickRepeat = null;
        target.obsvContent = null;
        target.obsvBg = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // the activity and would keep it reachable from the view.
        viewStvGameBallBtn.setOnClickListener(null);
        viewStvGameBallBtn = null;
        viewStvGameFlipBtn.setOnClickListener(null);
        viewStvGameFlipBtn = null;
        viewStvGameFroggerBtn.setOnClickListener(null);
        viewStvGameFroggerBtn = null;
        viewStvGameButterflyBtn.setOnClickListener(null);
        viewStvGameButterflyBtn = null;
        viewStvGameMonkeyBtn.setOnClickListener(null);
        viewStvGameMonkeyBtn = null;
        viewIvGamesCenterBack.setOnClickListener(null);
        viewIvGamesCenterBack = null;
    }
}
