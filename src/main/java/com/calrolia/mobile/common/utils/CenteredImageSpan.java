/*
 * Only drawing is overridden: the image is moved so its vertical middle sits halfway between the
 * font's ascent and descent.
 */
package com.calrolia.mobile.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Image span drawn centred on the text line instead of on its baseline.
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so e.g. y=100, ascent=-20, descent=6 gives 100 + (-14)/2 = 93.
        int lineCentre = y + (metrics.descent + metrics.ascent) / 2;
        // Restoring afterwards undoes the translation for later drawing on the same canvas.
        canvas.save();
        // Shifting up by half the bounds height puts the drawable's middle on lineCentre.
        canvas.translate(x, lineCentre - drawable.getBounds().height() / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
