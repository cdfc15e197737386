package com.kogitune.activity_transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the activity_transition library (not served): the enter animation of a screen.
 * Nothing in the app sends start-view extras, so the target view fades in over the duration
 * (instantly when the activity is restored), and the listener sees its start and end.
 */
public class ActivityTransition {

    private int duration;
    private View toView;
    private Animator.AnimatorListener enterListener;

    private ActivityTransition() {
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition();
    }

    public ActivityTransition duration(int duration) {
        this.duration = duration;
        return this;
    }

    public ActivityTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ActivityTransition enterListener(Animator.AnimatorListener listener) {
        this.enterListener = listener;
        return this;
    }

    /** Runs the enter animation and returns the matching exit transition. */
    public ExitActivityTransition start(Bundle savedInstanceState) {
        ObjectAnimator enter = ObjectAnimator.ofFloat(toView, View.ALPHA, 0f, 1f);
        enter.setDuration(savedInstanceState == null ? duration : 0);
        if (enterListener != null) {
            enter.addListener(enterListener);
        }
        enter.start();
        return new ExitActivityTransition(toView, duration);
    }
}
