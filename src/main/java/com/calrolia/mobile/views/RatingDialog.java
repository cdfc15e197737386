/*
 * Builds the whole dialog in code: a vertical layout holding a five-star bar and an OK button,
 * padded 16dp on every side. The button's click reads the bar and passes the value as a string to
 * OnRatingListener. Nothing here dismisses the dialog on submit, so the caller calls dismissDialog
 * when it is done with the rating.
 */
package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.calrolia.mobile.utils.AppUtils;

/**
 * Dialog in which the guest rates the route just walked with one to five stars. Submitting hands
 * the rating to the listener; the caller closes the dialog once the rating is stored.
 */
public class RatingDialog {

    public interface OnRatingListener {
        void onRatingSubmit(String rate);
    }

    private final Dialog dialog;

    public RatingDialog(Context context, final OnRatingListener listener) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = AppUtils.dpToPixels(16);
        layout.setPadding(padding, padding, padding, padding);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        // Starts at five stars, so submitting without touching the bar rates the route 5.
        ratingBar.setRating(5f);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar can be dragged down to zero stars; rounding and then taking the max with
                // 1 turns that into "1", so the listener only ever gets a whole number from "1" to
                // "5".
                listener.onRatingSubmit(String.valueOf(Math.max(1, Math.round(ratingBar.getRating()))));
            }
        });
        layout.addView(submit);
        dialog.setContentView(layout);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
