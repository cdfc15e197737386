/*
 * Styles an AppCompatButton as the primary button: its background drawable, bold font, pixel text
 * size and text color are fixed in code, so any XML values for these are overridden. The button
 * can also hide its label by shrinking the text to zero and later restore it.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaPrimaryButton extends AppCompatButton {

    public CalroliaPrimaryButton(Context context) {
        super(context);
        initializeView(context, null, 0);
    }

    public CalroliaPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context, attrs, 0);
    }

    public CalroliaPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context, attrs, defStyleAttr);
    }

    private void initializeView(Context context, AttributeSet attrs, int defStyle) {

        setBackgroundResource(R.drawable.bg_primary_button);

        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/" + "Roboto-Bold.ttf"));

        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.text_button_font)));

        // To ignore ALL CAPS
        setTransformationMethod(null);

        setTextColor(context.getResources().getColor(R.color.text_primary_button));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removing the state list animator drops the default press and elevation animation on
            // Lollipop and later.
            setStateListAnimator(null);
            setTransformationMethod(null);
        }
    }


    /**
     * The label is hidden by setting size 0 in the default unit. It is restored with the pixel
     * dimension used at construction, and no progress view is created here.
     */
    public void showProgressBar(boolean show) {
        if(show)
            setTextSize(0);
        else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.text_button_font)));
        }
    }


}
