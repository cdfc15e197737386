/*
 * Gives every instance the same look whichever constructor runs. Each constructor calls
 * initializeView after the superclass, so the background, bold font, text size and colour set
 * there replace values coming from XML or the style.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.calrolia.mobile.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaBottomButton extends AppCompatButton {

    public CalroliaBottomButton(Context context) {
        super(context);
        initializeView(context, null, 0);
    }

    public CalroliaBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context, attrs, 0);
    }

    public CalroliaBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context, attrs, defStyleAttr);
    }

    private void initializeView(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(R.drawable.bg_bottom_button);

        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_button_font));
        // A null transformation method shows the text as written instead of the button's default
        // all-caps.
        setTransformationMethod(null);
        setTextColor(context.getResources().getColor(R.color.text_primary_button));

        // setStateListAnimator exists only from API 21; clearing it removes the pressed elevation
        // animation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
            setTransformationMethod(null);
        }
    }
}
