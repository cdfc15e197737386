/*
 * Wraps one CalroliaAlertDialog created with a fixed title; showDialog and dismissDialog pass
 * straight through to it, and setButtonClose fills its positive button.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.view.View;

import com.calrolia.mobile.R;

/**
 * Tells the guest that the reservation change was sent; its one button closes it.
 */
public class ModifyReservationDialog {

    private final Context context;
    private final CalroliaAlertDialog dialog;

    public ModifyReservationDialog(Context context) {
        this.context = context;
        dialog = new CalroliaAlertDialog(context)
                .setCancel(false)
                .setTitle(R.string.book_modification_title);
    }

    public void showDialog() {
        dialog.showDialog();
    }

    public void dismissDialog() {
        dialog.dismissDialog();
    }

    public void setButtonClose(View.OnClickListener listener) {
        // The button label is the platform's own OK string, so it follows the device language, and
        // the caller's listener receives the click.
        dialog.setButtonPositive(context.getString(android.R.string.ok), listener);
    }
}
