// Plays a game animation once and then runs the next step; an animation without a composition runs the step at once.
package com.belvitia.lelstudent.utils.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;

public class GameLottie {

    public static void playThen(LottieAnimationView view, Runnable next) {
        view.removeAllAnimatorListeners();
        if (view.getComposition() == null) {
            next.run();
            return;
        }
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.removeAllAnimatorListeners();
                if (!(view.getContext() instanceof Activity) || !((Activity) view.getContext()).isFinishing()) next.run();
            }
        });
        view.playAnimation();
    }
}
