/*
 * A Material TabLayout whose tabs use a Roboto Medium typeface from the app assets, loaded by each
 * constructor. When a tab is added, addTab lets the superclass build the tab view, then restyles
 * every TextView inside it with that typeface, a slight negative letter spacing on API 21 and
 * above, and a pixel text size from a dimension resource.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaTabLayout extends TabLayout {

    Typeface calligraphyTypeface;

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        if (calligraphyTypeface != null) {
            ViewGroup tabStrip = (ViewGroup) getChildAt(0);
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(tab.getPosition());
            final int tabChildCount = tabView.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = tabView.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(calligraphyTypeface);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((TextView) tabViewChild).setLetterSpacing(-0.024f);
                    }
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.offers_tab));
                }
            }
        }
    }

    public CalroliaTabLayout(Context context) {
        super(context);
        initCalligraphyTypeface();
    }

    public CalroliaTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalligraphyTypeface();
    }

    public CalroliaTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCalligraphyTypeface();
    }

    private void initCalligraphyTypeface() {
        calligraphyTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Roboto-Medium.ttf");
    }
}
