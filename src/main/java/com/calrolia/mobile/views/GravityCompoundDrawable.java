package com.calrolia.mobile.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps a compound drawable of a TextView so it sits at the top of the text (plus a top offset in
 * px) instead of the vertical centre TextView gives it.
 */
public class GravityCompoundDrawable extends Drawable {

    private final Drawable drawable;
    private final int topOffset;

    public GravityCompoundDrawable(Drawable drawable, int topOffset) {
        this.drawable = drawable;
        this.topOffset = topOffset;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** TextView centres the canvas on the text; move up by half its height, less half the icon. */
    @Override
    public void draw(@NonNull Canvas canvas) {
        int halfCanvas = canvas.getHeight() / 2;
        int halfDrawable = drawable.getIntrinsicHeight() / 2;
        canvas.save();
        canvas.translate(0, -halfCanvas + halfDrawable + topOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
