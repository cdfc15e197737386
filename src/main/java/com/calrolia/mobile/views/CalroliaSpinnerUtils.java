package com.calrolia.mobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Colour and resource helpers of the CalroliaSpinner views.
 */
final class CalroliaSpinnerUtils {

    private CalroliaSpinnerUtils() {
    }

    /** The colour with its red, green and blue scaled by the factor (below 1 darkens). */
    static int darker(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.max((int) (Color.red(color) * factor), 0),
                Math.max((int) (Color.green(color) * factor), 0),
                Math.max((int) (Color.blue(color) * factor), 0));
    }

    /** The colour moved towards white: factor 1 keeps it, 0 gives white. */
    static int lighter(int color, float factor) {
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * factor + 255 * (1 - factor)),
                (int) (Color.green(color) * factor + 255 * (1 - factor)),
                (int) (Color.blue(color) * factor + 255 * (1 - factor)));
    }

    static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** Whether the layout runs right to left. */
    static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
