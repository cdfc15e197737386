package com.calrolia.mobile.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Gives drawables recoloured with an app colour, without changing other users of the same image.
 */
public class DrawableHelper {

    private final Context context;

    public DrawableHelper(Context context) {
        this.context = context;
    }

    /** A copy of the drawable tinted with the colour resource. */
    public Drawable tint(@DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
