/*
 * Draws the source bitmap through a shader onto a new bitmap of the same size, filling only a
 * rounded rectangle inset by the margin, so the pixels outside it stay transparent. Corners meant
 * to stay sharp are then painted back as plain rectangles. key() names every setting, so Picasso
 * caches each combination of radius, margin and corners apart.
 */
package com.calrolia.mobile.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds an image's corners (radius in px) inside a margin: all four,
 * or only the top and/or bottom ones.
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int margin;
    private final boolean topCorners;
    private final boolean bottomCorners;

    public RoundedTransformation(int radius, int margin) {
        this(radius, margin, true, true);
    }

    public RoundedTransformation(int radius, int margin, boolean topCorners, boolean bottomCorners) {
        this.radius = radius;
        this.margin = margin;
        this.topCorners = topCorners;
        this.bottomCorners = bottomCorners;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // ARGB_8888 keeps an alpha channel, which the transparent margin and cut corners need.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float right = source.getWidth() - margin;
        float bottom = source.getHeight() - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square off the corners that stay sharp by painting over their quarter.
        if (!topCorners) {
            // The band is radius tall but stops at bottom: radius 10 on an image 6 px high with
            // margin 0 fills rows 0 to 6, not 0 to 10.
            canvas.drawRect(margin, margin, right, Math.min(margin + radius, bottom), paint);
        }
        if (!bottomCorners) {
            canvas.drawRect(margin, Math.max(bottom - radius, margin), right, bottom, paint);
        }
        // Picasso expects the source to be recycled when a different bitmap is returned, and the
        // output here is a new bitmap.
        if (source != output) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", margin=" + margin + ", top=" + topCorners + ", bottom=" + bottomCorners + ")";
    }
}
