package com.calrolia.mobile.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The larger quantity stepper of the in-room dining detail screen; it works as CalroliaMinPlus.
 */
public class CalroliaMinPlusDiningv2 extends CalroliaMinPlus {

    public CalroliaMinPlusDiningv2(Context context) {
        super(context);
    }

    public CalroliaMinPlusDiningv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float textSizeSp() {
        return 20;
    }
}
