package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.RatingBar;

/**
 * Dialog in which the guest rates a venue with stars (the navigation screen closes it when it
 * goes away).
 */
public class RatingDialog {

    private final Dialog dialog;

    public RatingDialog(Context context) {
        dialog = new Dialog(context);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        dialog.setContentView(ratingBar);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
