/*
 * Rounds its corners by clipping its drawing to a rounded-rectangle outline, not by changing the
 * bitmap, so any image set on it gets the same corners.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrolia.mobile.utils.AppUtils;

/**
 * Image view clipped to rounded corners (6dp), used for the dining menu tiles.
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = AppUtils.dpToPixels(6);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rectangle uses the view's size at the moment the outline is requested, so
                // the corners stay correct after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
