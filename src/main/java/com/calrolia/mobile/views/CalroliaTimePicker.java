/*
 * A composite view that stacks a bold label above a value text view, and gives the value view a
 * rounded, bordered background with a time icon at its end. All three constructors go through
 * init, which reads the CalroliaEditText styleable attributes into fields and builds a vertical
 * inner layout holding the label and then the value view. That inner layout is the only child
 * added to this view. setText and getText act only on the value view; the label text comes from
 * the placeHolder attribute.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaTimePicker extends LinearLayout {

    private TextView textView;
    private TextView editText;
    private int layoutWidth;
    private int layoutHeight;
    private int mEdLayoutWidth;
    private int mEdLayoutHeight;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int padding;
    private int hideShowIconTint;
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 129;
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 18;
    private Drawable drawableEnd;
    /**
     * Only mStrokeWidth gets the initializer 4; mCornerRadius is assigned in init, from the
     * radius_corner attribute with a default of 1.
     */
    private float mCornerRadius,mStrokeWidth = 4;
    private boolean isBorderView = true;
    private String textHint;
    private String textPlaceHolder;
    private static final int DEFAULT_PADDING = 15;

    public CalroliaTimePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both children receive the same attrs, so any standard TextView attributes in the XML apply
     * to the label and the value view alike, before the calls below override text, colour, padding
     * and font.
     */
    public void init(Context context, final AttributeSet attrs) {
        LinearLayout linearLayout = new LinearLayout(context);
        textView = new TextView(context, attrs);
        editText = new TextView(context, attrs);

        // Without attributes the styleable defaults below apply, and both children are still
        // added, so setText and getText act on the shown editText.
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            DEFAULT_COLOR = ContextCompat.getColor(context, com.calrolia.mobile.R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, com.calrolia.mobile.R.color.edittext_primary);
            layoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, LayoutParams.WRAP_CONTENT);
            marginLeft = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginTop = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginRight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);
            marginBottom = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            // -1 marks an unset padding; padding() then uses the four per-side values instead of
            // one value for all sides.
            padding = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            // getDimensionPixelSize returns the default unchanged, so DEFAULT_PADDING counts as 15
            // raw pixels, not dp.
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);
            // The value view's size falls back to the outer layout_width and layout_height, so it
            // matches the label unless edLayoutWidth or edLayoutHeight is given.
            mEdLayoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutHeight, layoutHeight);
            mEdLayoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutWidth, layoutWidth);
            hideShowIconTint = typedArray.getColor(R.styleable.CalroliaEditText_hideShowPasswordIconTint, DEFAULT_COLOR);
            textHint = typedArray.getString(R.styleable.CalroliaEditText_placeHolder);
            textPlaceHolder = typedArray.getString(R.styleable.CalroliaEditText_text_placeholder);
            mCornerRadius = typedArray.getDimension(R.styleable.CalroliaEditText_radius_corner,1);

            if (isBorderView) {
                // The bordered shape is set on the value view only, in DEFAULT_COLOR; the label
                // and the outer layout get no background here.
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
            } else {
                padding(false);
            }

            showTimeIcon(true);
            // Weight 1 lets the value view share leftover space with the label inside the vertical
            // inner layout.
            LayoutParams edTextLayoutParams = new LayoutParams(mEdLayoutWidth, mEdLayoutHeight,1);
            editText.setLayoutParams(edTextLayoutParams);
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // This runs after the background step, so these fixed pixel values replace the padding
            // that padding(true) set.
            editText.setPadding(48, 0, 32, 0);
            // The value view starts with the resource placeholder string as real text, so the hint
            // set in setTextPlaceHolder shows only once the text is set to empty.
            editText.setText(getResources().getString(R.string.time_picker_placeholder));

            LayoutParams textViewLayoutParams = new LayoutParams(layoutWidth, layoutHeight,1);
            // Leaves a 6 dp gap between the label and the value view.
            textViewLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(6));
            textView.setLayoutParams(textViewLayoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LayoutParams(layoutWidth, layoutHeight, 1));
            textView.setText(textHint);
            linearLayout.addView(textView);
            linearLayout.addView(editText);
            setFont(context);
            setTextPlaceHolder(context);
            // Recycle comes after the last attribute read; reading the TypedArray after recycling
            // is not allowed.
            typedArray.recycle();

        }
        addView(linearLayout);
    }

    private void setTextPlaceHolder(Context context) {
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(),"fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }

    private void setFont(Context context) {
        try{
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid scaling it twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(),"fonts/Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));
        }catch (Exception e){
            textView.setTypeface(Typeface.DEFAULT);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Replaces only the end slot of the compound drawables and keeps the start, top and bottom
     * ones. setCompoundDrawables uses each drawable's bounds as they are, so the bounds are set to
     * the intrinsic size first, or the icon would not be drawn at a visible size.
     */
    private void showTimeIcon(boolean show) {
        if (show) {
            Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.ic_dropdown_time);
            int intrinsicHeight = d.getIntrinsicHeight();
            d.setBounds(0, 0, d.getIntrinsicWidth(), intrinsicHeight);
            this.drawableEnd = d;
            this.editText.setCompoundDrawables(this.editText.getCompoundDrawables()[0], this.editText.getCompoundDrawables()[1], d, this.editText.getCompoundDrawables()[3]);
        } else {
            this.editText.setCompoundDrawables(this.editText.getCompoundDrawables()[0], this.editText.getCompoundDrawables()[1], null, this.editText.getCompoundDrawables()[3]);
        }

    }

    private void setBackGroundOfLayout(final Drawable drawable) {
        // setBackground exists from API 16 (Jelly Bean); older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(drawable);
        } else {
            editText.setBackgroundDrawable(drawable);
        }
        padding(true);
    }

    // With a border the extra offset goes to the left, without it to the bottom
    private void padding(boolean isBorderVisible){
        int paddingForBorderDrawable = 0;
        int paddingForBorderDrawableBottom = 0;
        if (isBorderVisible) {
            paddingForBorderDrawable = 5;
        } else {
            paddingForBorderDrawableBottom = 5;
        }
        // Example: with a border and no padding attribute, the defaults give left 15+5=20, top 15,
        // right 15, bottom 15; with padding=10 the result is left 15, top 10, right 10, bottom 10.
        if (padding == -1) {
            editText.setPadding(paddingForBorderDrawable + paddingLeft, paddingTop, paddingRight, paddingForBorderDrawableBottom + paddingBottom);
        } else {
            editText.setPadding(padding + paddingForBorderDrawable, padding, padding, padding + paddingForBorderDrawableBottom);
        }
    }

    /**
     * Builds a filled rectangle with rounded corners and a border whose colour is passed in; the
     * float stroke width is truncated to whole pixels, so 4 stays 4.
     */
    private Drawable getShapeBackground(final int borderColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(mCornerRadius);
        gradientDrawable.setColor(getResources().getColor(R.color.edittext_background));
        gradientDrawable.setStroke((int)mStrokeWidth, borderColor);
        return gradientDrawable;
    }

    public void setText(String text){
        editText.setText(text);
    }

    /**
     * Returns the value view's current text; before any setText call this is the resource
     * placeholder string set in init, not an empty string.
     */
    public String getText(){
        return editText.getText().toString();
    }
}
