package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the activity_transition library (not served): the exit animation of a screen;
 * the view fades out over the enter duration, then the activity finishes without a window
 * animation.
 */
public class ExitActivityTransition {

    private final View view;
    private final int duration;
    private Animator.AnimatorListener exitListener;

    ExitActivityTransition(View view, int duration) {
        this.view = view;
        this.duration = duration;
    }

    public void exitListener(Animator.AnimatorListener listener) {
        this.exitListener = listener;
    }

    /** Plays the exit animation, then finishes the activity. */
    public void exit(final Activity activity) {
        ObjectAnimator exit = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        exit.setDuration(duration);
        if (exitListener != null) {
            exit.addListener(exitListener);
        }
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        exit.start();
    }
}
