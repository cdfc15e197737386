/*
 * Wraps a LinearLayout whose child TextView with id name is found after inflation; bindTo sets its
 * text and setTextSize sets its size.
 */
package com.calrolia.mobile.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;

public class CalroliaHeaderView extends LinearLayout {

    public CalroliaHeaderView(Context context) {
        super(context);
    }

    public CalroliaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalroliaHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalroliaHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle)
    {
    }

    /**
     * Stays null until onFinishInflate runs, so bindTo and setTextSize need an instance inflated
     * from XML with such a child; otherwise they throw NullPointerException.
     */
    TextView name;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        name = (TextView) findViewById(R.id.name);

    }

    public void bindTo(String text){
        name.setText(text);
    }

    /**
     * The value is taken as raw pixels, not scaled sp, so callers pass a size already in pixels.
     */
    public void setTextSize(float dimension) {
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
    }
}
