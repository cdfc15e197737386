package com.calrolia.mobile.views.mask;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shaped banner image of the voucher cards; the shape is the image its layout gives it.
 */
public class PorterShapeImageView extends AppCompatImageView {

    public PorterShapeImageView(Context context) {
        super(context);
    }

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
