/*
 * Binds the views of a hide-and-seek activity screen to the activity's fields, then clears them
 * again. A constructor looks up each view by its resource id in a root view and assigns it to the
 * matching field on the activity. The lookups are independent of each other, so their order
 * carries no meaning. unbind() reverses this by nulling every field it set, and it can run only
 * once per binding object. Between construction and unbind(), the activity's view fields point at
 * live views from its layout.
 */
package com.belvitia.lelstudent.activity.onlinelesson;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class HideAndSeekActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound. It is non-null from construction until unbind() runs, and
     * unbind() uses the null state to detect a second call.
     */
    private HideAndSeekActivity target;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The layout must therefore already be set on the activity before this runs, or the
     * required lookups will fail.
     */
    public HideAndSeekActivity_ViewBinding(HideAndSeekActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Searches for the views under source rather than the window, which lets the caller bind from
     * any view subtree that contains all the listed ids.
     */
    public HideAndSeekActivity_ViewBinding(HideAndSeekActivity target, View source) {
        this.target = target;

        // Each call finds the view with the given id under source and casts it to the requested
        // class. If the id is missing or the type does not match, it fails with an exception whose
        // message uses the quoted field description, so one absent view stops the whole binding.
        target.tvHideAndSeeLottie1 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie1, "field 'tvHideAndSeeLottie1'", TextView.class);
        target.rlHideAndSeeBg1 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg1, "field 'rlHideAndSeeBg1'", RelativeLayout.class);
        target.tvHideAndSeeLottie2 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie2, "field 'tvHideAndSeeLottie2'", TextView.class);
        target.rlHideAndSeeBg2 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg2, "field 'rlHideAndSeeBg2'", RelativeLayout.class);
        target.tvHideAndSeeLottie3 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie3, "field 'tvHideAndSeeLottie3'", TextView.class);
        target.rlHideAndSeeBg3 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg3, "field 'rlHideAndSeeBg3'", RelativeLayout.class);
        target.tvHideAndSeeLottie4 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie4, "field 'tvHideAndSeeLottie4'", TextView.class);
        target.rlHideAndSeeBg4 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg4, "field 'rlHideAndSeeBg4'", RelativeLayout.class);
        // From the fifth TextView on, no RelativeLayout follows in between, because the matching
        // Bg5 to Bg7 layouts are bound further down. Since every lookup is independent, this
        // ordering has no effect on the result.
        target.tvHideAndSeeLottie5 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie5, "field 'tvHideAndSeeLottie5'", TextView.class);
        target.tvHideAndSeeLottie6 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie6, "field 'tvHideAndSeeLottie6'", TextView.class);
        target.tvHideAndSeeLottie7 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeLottie7, "field 'tvHideAndSeeLottie7'", TextView.class);
        target.tvHideAndSeeText1 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText1, "field 'tvHideAndSeeText1'", TextView.class);
        target.tvHideAndSeeText2 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText2, "field 'tvHideAndSeeText2'", TextView.class);
        target.tvHideAndSeeText3 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText3, "field 'tvHideAndSeeText3'", TextView.class);
        target.tvHideAndSeeText4 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText4, "field 'tvHideAndSeeText4'", TextView.class);
        target.tvHideAndSeeText5 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText5, "field 'tvHideAndSeeText5'", TextView.class);
        target.tvHideAndSeeText6 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText6, "field 'tvHideAndSeeText6'", TextView.class);
        target.tvHideAndSeeText7 = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText7, "field 'tvHideAndSeeText7'", TextView.class);
        target.ivHideAndSeeBack = Utils.findRequiredViewAsType(source, R.id.ivHideAndSeeBack, "field 'ivHideAndSeeBack'", ImageView.class);
        target.tvHideAndSeeTitle = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeTitle, "field 'tvHideAndSeeTitle'", TextView.class);
        // Casts to the project's own progress-bar class, so the view with this id in the layout
        // must be that class or a subclass of it.
        target.xcpHideAndSeePro = Utils.findRequiredViewAsType(source, R.id.xcpHideAndSeePro, "field 'xcpHideAndSeePro'", XCRoundProgressBar.class);
        target.rlHideAndSeeLisenter = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeLisenter, "field 'rlHideAndSeeLisenter'", RelativeLayout.class);
        target.tvHideAndSeeNumber = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeNumber, "field 'tvHideAndSeeNumber'", TextView.class);
        // Binds a Chronometer, the standard Android widget that displays elapsed time. Whatever
        // starts or stops it lives in the activity.
        target.cmtHideAndSeeTime = Utils.findRequiredViewAsType(source, R.id.cmtHideAndSeeTime, "field 'cmtHideAndSeeTime'", Chronometer.class);
        target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
        target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
        target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
        target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
        // Binds a Lottie animation view that shares the screen with the result panel bound just
        // above it.
        target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
        target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
        // These three layouts finish the numbered Bg1 to Bg7 set that was started higher up. A new
        // numbered view needs a line here and a matching null in unbind().
        target.rlHideAndSeeBg5 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg5, "field 'rlHideAndSeeBg5'", RelativeLayout.class);
        target.rlHideAndSeeBg6 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg6, "field 'rlHideAndSeeBg6'", RelativeLayout.class);
        target.rlHideAndSeeBg7 = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg7, "field 'rlHideAndSeeBg7'", RelativeLayout.class);

        // This is a separate field from the numbered tvHideAndSeeText1 to tvHideAndSeeText7 fields
        // and has its own id.
        target.tvHideAndSeeText = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeText, "field 'tvHideAndSeeText'", TextView.class);

        // There are seven animation views, numbered to line up with the seven Lottie text views
        // and background layouts above.
        target.lavHideAndSeeAnim1 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim1, "field 'lavHideAndSeeAnim1'", LottieAnimationView.class);
        target.lavHideAndSeeAnim2 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim2, "field 'lavHideAndSeeAnim2'", LottieAnimationView.class);
        target.lavHideAndSeeAnim3 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim3, "field 'lavHideAndSeeAnim3'", LottieAnimationView.class);
        target.lavHideAndSeeAnim4 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim4, "field 'lavHideAndSeeAnim4'", LottieAnimationView.class);
        target.lavHideAndSeeAnim5 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim5, "field 'lavHideAndSeeAnim5'", LottieAnimationView.class);
        target.lavHideAndSeeAnim6 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim6, "field 'lavHideAndSeeAnim6'", LottieAnimationView.class);
        target.lavHideAndSeeAnim7 = Utils.findRequiredViewAsType(source, R.id.lavHideAndSeeAnim7, "field 'lavHideAndSeeAnim7'", LottieAnimationView.class);

        // The NotId suffix appears in both the field name and the resource id, so the field and
        // the layout entry must be renamed together.
        target.tvHideAndSeeBaseLineNotId = Utils.findRequiredViewAsType(source, R.id.tvHideAndSeeBaseLineNotId, "field 'tvHideAndSeeBaseLineNotId'", TextView.class);

        // Only four of these layouts exist, numbered 1 to 4, and they are bound next to the single
        // LinearLayout below.
        target.rlHideAndSeeBg1NotId = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg1NotId, "field 'rlHideAndSeeBg1NotId'", RelativeLayout.class);
        target.rlHideAndSeeBg2NotId = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg2NotId, "field 'rlHideAndSeeBg2NotId'", RelativeLayout.class);
        target.rlHideAndSeeBg3NotId = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg3NotId, "field 'rlHideAndSeeBg3NotId'", RelativeLayout.class);
        target.rlHideAndSeeBg4NotId = Utils.findRequiredViewAsType(source, R.id.rlHideAndSeeBg4NotId, "field 'rlHideAndSeeBg4NotId'", RelativeLayout.class);
        target.llHideAndSeeNotId = Utils.findRequiredViewAsType(source, R.id.llHideAndSeeNotId, "field 'llHideAndSeeNotId'", LinearLayout.class);

        // The last two lookups bind a separate image view and the layout that holds it.
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
        target.rlTipsNext = Utils.findRequiredViewAsType(source, R.id.rlTipsNext, "field 'rlTipsNext'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the nulling below still reaches the
        // activity after this.target has been reset.
        HideAndSeekActivity target = this.target;
        // A second call to unbind(), or a call on an already cleared binding, throws here instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the view fields are nulled, so the binding stops referring
        // to the activity even while its views are being released.
        this.target = null;

        // Nulling each field drops the activity's references to its views, so they can be
        // collected once the window lets go of them. Any field bound in the constructor but left
        // out here would keep its view alive.
        target.tvHideAndSeeLottie1 = null;
        target.rlHideAndSeeBg1 = null;
        target.tvHideAndSeeLottie2 = null;
        target.rlHideAndSeeBg2 = null;
        target.tvHideAndSeeLottie3 = null;
        target.rlHideAndSeeBg3 = null;
        target.tvHideAndSeeLottie4 = null;
        target.rlHideAndSeeBg4 = null;
        target.tvHideAndSeeLottie5 = null;
        target.tvHideAndSeeLottie6 = null;
        target.tvHideAndSeeLottie7 = null;
        target.tvHideAndSeeText1 = null;
        target.tvHideAndSeeText2 = null;
        target.tvHideAndSeeText3 = null;
        target.tvHideAndSeeText4 = null;
        target.tvHideAndSeeText5 = null;
        target.tvHideAndSeeText6 = null;
        target.tvHideAndSeeText7 = null;
        target.ivHideAndSeeBack = null;
        target.tvHideAndSeeTitle = null;
        // After this point, any activity code that still uses the progress bar or other bound
        // views would see null.
        target.xcpHideAndSeePro = null;
        target.rlHideAndSeeLisenter = null;
        target.tvHideAndSeeNumber = null;
        target.cmtHideAndSeeTime = null;
        target.tvGameOnLResultScore = null;
        target.tvGameOnLResultPlayAgain = null;
        target.tvGameOnLResultQuit = null;
        target.llGameOnLResult = null;
        target.lottieGameStarCommon = null;
        target.llGameStarCommon = null;
        target.rlHideAndSeeBg5 = null;
        target.rlHideAndSeeBg6 = null;
        target.rlHideAndSeeBg7 = null;

        // This field is released separately from the numbered text fields, matching its separate
        // lookup above.
        target.tvHideAndSeeText = null;

        // Nulls the seven animation views, mirroring the lookup block in the constructor.
        target.lavHideAndSeeAnim1 = null;
        target.lavHideAndSeeAnim2 = null;
        target.lavHideAndSeeAnim3 = null;
        target.lavHideAndSeeAnim4 = null;
        target.lavHideAndSeeAnim5 = null;
        target.lavHideAndSeeAnim6 = null;
        target.lavHideAndSeeAnim7 = null;

        target.tvHideAndSeeBaseLineNotId = null;

        // Releases the four numbered NotId layouts and then the LinearLayout that belongs with
        // them.
        target.rlHideAndSeeBg1NotId = null;
        target.rlHideAndSeeBg2NotId = null;
        target.rlHideAndSeeBg3NotId = null;
        target.rlHideAndSeeBg4NotId = null;

        target.llHideAndSeeNotId = null;

        // These are the last two fields bound in the constructor. Once they are cleared, every
        // field that the binding set has been nulled.
        target.ivNext = null;
        target.rlTipsNext = null;
    }
}
