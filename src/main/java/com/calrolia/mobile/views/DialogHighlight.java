/*
 * Shows a full-screen dialog on a transparent window that spotlights one screen area given by
 * rectF, with a description placed just below that area. The overlay view receives the rectangle
 * and forwards taps on it to the DialogListener, while the close icon dismisses the dialog. Any
 * dismissal stores "show_highlight" as false in SharedPref. The constructor only builds the
 * dialog, so callers must call showDialog to display it.
 */
package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.SharedPref;

public class DialogHighlight {

    private final DialogListener dialogListener;
    private Context context;
    private Dialog dialog;

    /**
     * rectF is read in the coordinates of the full-screen dialog: its left and bottom edges
     * position the description, and the whole rectangle goes to the overlay.
     */
    public DialogHighlight(final Context context, RectF rectF, DialogListener dialogListener) {
        this.context = context;
        this.dialogListener = dialogListener;

        dialog = new Dialog(context, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.highlight_dialog);

        //transparent window background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        //Views
        HighlightImageView bgOverlay = dialog.findViewById(R.id.bg_overlay);
        TextView txtDesc = dialog.findViewById(R.id.txt_desc);
        ImageView icClose = dialog.findViewById(R.id.ic_close);

        // The text starts at the rectangle's left edge and 6dp below its bottom edge, with 48dp
        // kept free on the right; the float edges are truncated, so a left of 100.7 gives 100 px
        // of padding.
        txtDesc.setPadding((int) rectF.left, (int) rectF.bottom + AppUtils.dpToPixels(6), AppUtils.dpToPixels(48), 0);
        bgOverlay.createBounds(rectF, AppUtils.dpToPixels(6));

        // Runs on every dismissal, whether from the close icon, hideDialog or a back-press cancel,
        // since a cancel also dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SharedPref.write("show_highlight", false);
            }
        });

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bgOverlay.createListener(new HighlightImageView.Listener() {
            @Override
            public void onClicked() {
                // A tap on the overlay only notifies the caller and leaves the dialog showing; the
                // caller decides whether to call hideDialog.
                dialogListener.onClicked();
            }
        });
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    public interface DialogListener {
        void onClicked();
    }
}
