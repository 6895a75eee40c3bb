/*
 * Binds the game-flip screen's views into the fields of a GameFlipAudioActivity and routes taps on
 * two of them to the activity's onViewClicked. Every lookup goes through the ButterKnife Utils
 * helpers, which throw when an id is missing from the layout or the view has the wrong type, so
 * the layout and these fields must stay in step. The constructor does all the binding at once.
 * unbind later clears every field and removes both click listeners, and it may run only once per
 * binding.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;

/**
 * Holds the bound activity until unbind, and keeps the two views that got listeners so those
 * listeners can be removed later.
 */
public class GameFlipAudioActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private GameFlipAudioActivity target;

    /**
     * The back image view that got a click listener, kept only so unbind can clear that listener.
     */
    private View view7f0802a5;
    /**
     * The count text view that got a click listener, kept for the same reason.
     */
    private View view7f080b04;

    /**
     * Uses the window's decor view as the search root, so the activity must already have set its
     * content view or every required lookup fails.
     */
    public GameFlipAudioActivity_ViewBinding(GameFlipAudioActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it, and source is the root
     * that every id is searched under.
     */
    public GameFlipAudioActivity_ViewBinding(final GameFlipAudioActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message raised when the id is absent,
        // naming both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.ivGameflipBack, "field 'ivGameflipBack' and method 'onViewClicked'");
        target.ivGameflipBack = Utils.castView(view, R.id.ivGameflipBack, "field 'ivGameflipBack'", ImageView.class);
        view7f0802a5 = view;
        // A debouncing listener turns a burst of rapid taps into a single onViewClicked call
        // rather than one call per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views share this handler, so the activity must tell them apart by
                // the view passed in.
                target.onViewClicked(v);
            }
        });
        // The reset image is bound without a listener, so any tap on it is handled elsewhere.
        target.ivGameFlipReset = Utils.findRequiredViewAsType(source, R.id.ivGameFlipReset, "field 'ivGameFlipReset'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvGameFlipNumb, "field 'tvGameFlipNumb' and method 'onViewClicked'");
        target.tvGameFlipNumb = Utils.castView(view, R.id.tvGameFlipNumb, "field 'tvGameFlipNumb'", TextView.class);
        view7f080b04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The chronometer is only bound here; starting and stopping it is left to the activity.
        target.ctGameFlipHWTime = Utils.findRequiredViewAsType(source, R.id.ctGameFlipHWTime, "field 'ctGameFlipHWTime'", Chronometer.class);
        target.rlALLGameFlipItem = Utils.findRequiredViewAsType(source, R.id.rlALLGameFlipItem, "field 'rlALLGameFlipItem'", RelativeLayout.class);
        target.rvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.rvCommonCurrentRanking, "field 'rvCommonCurrentRanking'", RecyclerView.class);
        target.tvCommonCurrentRankingNmb = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRankingNmb, "field 'tvCommonCurrentRankingNmb'", TextView.class);
        target.tvCommonGameRegionPlayBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionPlayBtn, "field 'tvCommonGameRegionPlayBtn'", TextView.class);
        target.tvCommonGameRegionShowBtn = Utils.findRequiredViewAsType(source, R.id.tvCommonGameRegionShowBtn, "field 'tvCommonGameRegionShowBtn'", TextView.class);
        target.tvGameRegionAllRightName = Utils.findRequiredViewAsType(source, R.id.tvGameRegionAllRightName, "field 'tvGameRegionAllRightName'", TextView.class);
        target.tvGameCurrentRecord = Utils.findRequiredViewAsType(source, R.id.tvGameCurrentRecord, "field 'tvGameCurrentRecord'", TextView.class);
        target.tvGameBestRecord = Utils.findRequiredViewAsType(source, R.id.tvGameBestRecord, "field 'tvGameBestRecord'", TextView.class);
        target.rlCommonCompleteGameBg = Utils.findRequiredViewAsType(source, R.id.rlCommonCompleteGameBg, "field 'rlCommonCompleteGameBg'", RelativeLayout.class);
        target.tvGameCommonShowWC = Utils.findRequiredViewAsType(source, R.id.tvGameCommonShowWC, "field 'tvGameCommonShowWC'", TextView.class);
        target.ivShowGameClose = Utils.findRequiredViewAsType(source, R.id.ivShowGameClose, "field 'ivShowGameClose'", ImageView.class);
        target.ivShowImagCache = Utils.findRequiredViewAsType(source, R.id.ivShowImagCache, "field 'ivShowImagCache'", ImageView.class);
        target.rlCommonShowWechartBg = Utils.findRequiredViewAsType(source, R.id.rlCommonShowWechartBg, "field 'rlCommonShowWechartBg'", RelativeLayout.class);
        target.llGameFlipShowPicture = Utils.findRequiredViewAsType(source, R.id.llGameFlipShowPicture, "field 'llGameFlipShowPicture'", LinearLayout.class);
        target.tvCommonCurrentRanking = Utils.findRequiredViewAsType(source, R.id.tvCommonCurrentRanking, "field 'tvCommonCurrentRanking'", TextView.class);
        // The field name and layout id differ, so renaming either side needs a matching change on
        // this line.
        target.ivResultImg = Utils.findRequiredViewAsType(source, R.id.ivGameParentWarAnImg, "field 'ivResultImg'", ImageView.class);
        // Also bound under a different id than its field name, namely tvGameParentWarAnser.
        target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarAnser, "field 'tvGameOnLResultScore'", TextView.class);
        target.tvGameParentWarPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarPlayAgain, "field 'tvGameParentWarPlayAgain'", TextView.class);
        target.tvGameParentWarQuit = Utils.findRequiredViewAsType(source, R.id.tvGameParentWarQuit, "field 'tvGameParentWarQuit'", TextView.class);
        target.llGameParentWarResult = Utils.findRequiredViewAsType(source, R.id.llGameParentWarResult, "field 'llGameParentWarResult'", LinearLayout.class);
        target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
        target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
        target.llCommonShowshareFriend = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFriend, "field 'llCommonShowshareFriend'", LinearLayout.class);
        target.llCommonShowshareAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareAll, "field 'llCommonShowshareAll'", LinearLayout.class);
        target.llCommonShowshareFb = Utils.findRequiredViewAsType(source, R.id.llCommonShowshareFb, "field 'llCommonShowshareFb'", LinearLayout.class);
        target.llCommonShowSaveAll = Utils.findRequiredViewAsType(source, R.id.llCommonShowSaveAll, "field 'llCommonShowSaveAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GameFlipAudioActivity target = this.target;
        // A second unbind fails fast rather than clearing fields that may already have been
        // rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the work below, so the binding counts as spent even if a
        // later step throws.
        this.target = null;

        // Nulling each field drops the activity's references to the views bound above.
        target.ivGameflipBack = null;
        target.ivGameFlipReset = null;
        target.tvGameFlipNumb = null;
        target.ctGameFlipHWTime = null;
        target.rlALLGameFlipItem = null;
        target.rvCommonCurrentRanking = null;
        target.tvCommonCurrentRankingNmb = null;
        target.tvCommonGameRegionPlayBtn = null;
        target.tvCommonGameRegionShowBtn = null;
        target.tvGameRegionAllRightName = null;
        target.tvGameCurrentRecord = null;
        target.tvGameBestRecord = null;
        target.rlCommonCompleteGameBg = null;
        target.tvGameCommonShowWC = null;
        target.ivShowGameClose = null;
        target.ivShowImagCache = null;
        target.rlCommonShowWechartBg = null;
        target.llGameFlipShowPicture = null;
        target.tvCommonCurrentRanking = null;
        target.ivResultImg = null;
        target.tvGameOnLResultScore = null;
        target.tvGameParentWarPlayAgain = null;
        target.tvGameParentWarQuit = null;
        target.llGameParentWarResult = null;
        target.lottieGameStarCommon = null;
        target.llGameStarCommon = null;
        target.llCommonShowshareFriend = null;
        target.llCommonShowshareAll = null;
        target.llCommonShowshareFb = null;
        target.llCommonShowSaveAll = null;

        // The listeners capture target, so removing them drops that last reference before the
        // saved views are released.
        view7f0802a5.setOnClickListener(null);
        view7f0802a5 = null;
        view7f080b04.setOnClickListener(null);
        view7f080b04 = null;
    }
}
