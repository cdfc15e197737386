package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stand-in for the TopSnackbar library (not served): a message bar shown at the top of the
 * nearest CoordinatorLayout (else of the window's content frame) above the given view. Its
 * TextView has the id snackbar_text (material's id, the same value as the app's R.id.snackbar_text),
 * and its LayoutParams are the parent's kind, so callers can move it. LENGTH_LONG bars hide
 * themselves; LENGTH_INDEFINITE ones stay until dismissed.
 */
public class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_LONG = 0;
    private static final long LONG_MS = 2750;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hider = this::dismiss;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);
        view.setElevation(6 * density);
        TextView textView = new TextView(parent.getContext());
        textView.setId(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setPadding(padding, padding, padding, padding);
        view.addView(textView);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(match, wrap);
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(match, wrap, Gravity.TOP));
        }
    }

    /** A bar with the text, for the CoordinatorLayout or content frame that holds the view. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return new TSnackbar((ViewGroup) current, text, duration);
            }
            if (current instanceof FrameLayout && current.getId() == android.R.id.content) {
                fallback = (ViewGroup) current;
            } else if (fallback == null && current instanceof FrameLayout) {
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view");
        }
        return new TSnackbar(fallback, text, duration);
    }

    public View getView() {
        return view;
    }

    /** Adds the bar to its parent, on top of the other children. */
    public void show() {
        if (view.getParent() == null) {
            parent.addView(view);
        }
        view.bringToFront();
        if (duration != LENGTH_INDEFINITE) {
            handler.removeCallbacks(hider);
            handler.postDelayed(hider, LONG_MS);
        }
    }

    /** Removes the bar. */
    public void dismiss() {
        handler.removeCallbacks(hider);
        parent.removeView(view);
    }
}
