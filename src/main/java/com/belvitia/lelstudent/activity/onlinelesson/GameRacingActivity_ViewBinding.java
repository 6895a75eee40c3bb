/*
 * Binds each view field of GameRacingActivity to the view with the same resource id, looked up
 * under a given root. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType takes a description naming each field, for use when a view is absent or
 * of the wrong type. unbind clears every bound field and the stored target, so the same binding
 * can be cleared only once.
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

/**
 * 单词赛车
 */
public class GameRacingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private GameRacingActivity target;

    /**
     * Looks views up from the whole window, so setContentView must already have run.
     */
    public GameRacingActivity_ViewBinding(GameRacingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is typed to the class its field declares, so a layout that changes a view's type
     * or removes an id makes binding fail here rather than at first use.
     */
    public GameRacingActivity_ViewBinding(GameRacingActivity target, View source) {
        this.target = target;

        target.rlGameRacinWord = Utils.findRequiredViewAsType(source, R.id.rlGameRacinWord, "field 'rlGameRacinWord'", RelativeLayout.class);
        target.ivGameRacinCar = Utils.findRequiredViewAsType(source, R.id.ivGameRacinCar, "field 'ivGameRacinCar'", ImageView.class);
        target.llGameRacinWordQureShow = Utils.findRequiredViewAsType(source, R.id.llGameRacinWordQureShow, "field 'llGameRacinWordQureShow'", LinearLayout.class);
        target.ivGameRacingBack = Utils.findRequiredViewAsType(source, R.id.ivGameRacingBack, "field 'ivGameRacingBack'", ImageView.class);
        target.tvGameRacingTitle = Utils.findRequiredViewAsType(source, R.id.tvGameRacingTitle, "field 'tvGameRacingTitle'", TextView.class);
        target.tvGameRacingNumber = Utils.findRequiredViewAsType(source, R.id.tvGameRacingNumber, "field 'tvGameRacingNumber'", TextView.class);
        target.cmtGameRacingTime = Utils.findRequiredViewAsType(source, R.id.cmtGameRacingTime, "field 'cmtGameRacingTime'", Chronometer.class);
        target.lottieGameStarCommon = Utils.findRequiredViewAsType(source, R.id.lottieGameStarCommon, "field 'lottieGameStarCommon'", LottieAnimationView.class);
        target.llGameStarCommon = Utils.findRequiredViewAsType(source, R.id.llGameStarCommon, "field 'llGameStarCommon'", LinearLayout.class);
        target.tvGameOnLResultScore = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultScore, "field 'tvGameOnLResultScore'", TextView.class);
        target.tvGameOnLResultPlayAgain = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultPlayAgain, "field 'tvGameOnLResultPlayAgain'", TextView.class);
        target.tvGameOnLResultQuit = Utils.findRequiredViewAsType(source, R.id.tvGameOnLResultQuit, "field 'tvGameOnLResultQuit'", TextView.class);
        target.llGameOnLResult = Utils.findRequiredViewAsType(source, R.id.llGameOnLResult, "field 'llGameOnLResult'", LinearLayout.class);
        target.xcpGameRacingPro = Utils.findRequiredViewAsType(source, R.id.xcpGameRacingPro, "field 'xcpGameRacingPro'", XCRoundProgressBar.class);
        target.rlGameRacingLisenter = Utils.findRequiredViewAsType(source, R.id.rlGameRacingLisenter, "field 'rlGameRacingLisenter'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GameRacingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlGameRacinWord = null;
        target.ivGameRacinCar = null;
        target.llGameRacinWordQureShow = null;
        target.ivGameRacingBack = null;
        target.tvGameRacingTitle = null;
        target.tvGameRacingNumber = null;
        target.cmtGameRacingTime = null;
        target.lottieGameStarCommon = null;
        target.llGameStarCommon = null;
        target.tvGameOnLResultScore = null;
        target.tvGameOnLResultPlayAgain = null;
        target.tvGameOnLResultQuit = null;
        target.llGameOnLResult = null;
        target.xcpGameRacingPro = null;
        target.rlGameRacingLisenter = null;
    }
}
