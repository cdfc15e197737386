/*
 * Styles a centred text badge with small padding. Each status setter makes the badge visible with
 * the given label and a fixed pair of background and text colours from resources. Check-in reuses
 * the success colours and check-out the cancelled colours; the label is shown as passed in.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

/**
 * Status badge of a reservation or order: the server's label on the success, waiting or cancelled
 * colours (a stay checked in shows as success, checked out as closed like cancelled).
 */
public class HistoryStatusView extends AppCompatTextView {

    public HistoryStatusView(Context context) {
        this(context, null);
    }

    public HistoryStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = AppUtils.dpToPixels(6);
        // Vertical padding is a third of the horizontal, using integer division: if 6 dp comes to
        // 18 px, top and bottom get 6 px.
        setPadding(padding, padding / 3, padding, padding / 3);
    }

    public void setSuccess(Context context, String label) {
        show(context, label, R.color.history_status_success, R.color.white);
    }

    public void setWaiting(Context context, String label) {
        show(context, label, R.color.history_status_waiting, R.color.white);
    }

    public void setCancelled(Context context, String label) {
        // Cancelled uses its own text colour instead of the white used by success and waiting.
        show(context, label, R.color.history_status_cancelled, R.color.text_history_status);
    }

    public void setCheckIn(Context context, String label) {
        setSuccess(context, label);
    }

    public void setCheckOut(Context context, String label) {
        setCancelled(context, label);
    }

    private void show(Context context, String label, int background, int textColor) {
        // Set every time, so a badge hidden earlier shows again whenever any status setter is
        // called.
        setVisibility(VISIBLE);
        setText(label);
        setBackgroundColor(ContextCompat.getColor(context, background));
        setTextColor(ContextCompat.getColor(context, textColor));
    }
}
