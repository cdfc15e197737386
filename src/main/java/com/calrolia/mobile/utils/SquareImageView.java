/*
 * Image view that measures itself as a square, taking its side from whichever dimension the parent
 * fixes.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        final boolean widthExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        final boolean heightExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // When exactly one side is EXACTLY, its size is copied to the other: width EXACTLY 300
        // with height AT_MOST 500 gives 300 by 300.
        if (widthExact ^ heightExact) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                height = width;
            } else {
                width = height;
            }
        } else {
            // When both sides or neither are exact, the smaller size is used, so 300 by 200
            // becomes 200 by 200.
            width = Math.min(width, height);
            height = width;
        }


        // The size comes from the measure specs alone; the drawable's own size plays no part.
        setMeasuredDimension(width,height);
    }
}
