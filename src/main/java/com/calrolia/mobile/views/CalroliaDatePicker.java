/*
 * Builds its whole child tree in code at construction time. A vertical layout holds a label, a
 * horizontal row and a hidden error line. The row holds the display TextView and a hidden spinner.
 * The row's border is a fresh GradientDrawable each time: focus, mode and error calls only choose
 * its stroke colour and the end icon. Focus events of the inner TextView drive those colours and
 * are passed on to any listener given through setOnFocusChangeListener. Without attributes, only
 * the empty outer layout is added and progressBar stays null, which the icon methods check for.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

/**
 * Compound field with a label, a bordered row holding a read-only TextView with a spinner and end
 * icon, and an error line below it. Attributes come from the CalroliaEditText styleable. The mode
 * methods swap the border colour.
 */
public class CalroliaDatePicker extends LinearLayout implements View.OnFocusChangeListener {

    private static final int TYPE_TEXT_VARIATION_PASSWORD = 0x00000081;
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 0x00000012;
    /**
     * Read only in init, where true picks the bordered background; nothing in this class sets it
     * to anything but true.
     */
    private boolean isBorderView = true;
    /**
     * Stroke width in pixels, truncated to int for setStroke, so the border is 4 px wide.
     */
    private float mStrokeWidth = 4;
    /**
     * Comes from the radius_corner attribute in pixels, 1 when it is absent.
     */
    private float mCornerRadius;
    /**
     * Holds the last end icon placed by setIconDefault or setIconDisable.
     */
    private Drawable drawableEnd;
    private int hideShowIconTint;
    /**
     * Filled from the placeHolder attribute but shown as the label above the row; textPlaceHolder,
     * from text_placeholder, becomes the inner hint.
     */
    private String textHint;
    private String textPlaceHolder;
    private TextView textError;
    private ProgressBar progressBar;
    /**
     * Receives the focus events of the inner TextView, because the overridden
     * setOnFocusChangeListener stores the listener here.
     */
    private View.OnFocusChangeListener editTextFocusListener;
    private TextView editText;
    private LinearLayout layoutText;
    private TextView textView;
    /**
     * The colour fields are filled only when attributes exist; otherwise they stay 0, a fully
     * transparent colour.
     */
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private int layoutWidth;
    private int marginBottom, marginTop, marginLeft, marginRight, padding;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    /**
     * Fallback in pixels for each side padding that the XML leaves out.
     */
    private static final int DEFAULT_PADDING = 15;
    private int layoutHeight;
    /**
     * The inner TextView's size; if edLayoutWidth or edLayoutHeight is missing, it copies the
     * outer layout_width or layout_height.
     */
    private int mEdLayoutWidth;
    private int mEdLayoutHeight;
    private int ERROR_COLOR;

    private int WARNING_COLOR;

    public CalroliaDatePicker(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * Creates the children first, reads and applies the attributes, nests the children, sets fonts
     * and recycles the array. The three TextViews get the same attrs, so text attributes in the
     * XML reach the label, field and error line alike, until the code below overrides them.
     */
    public void init(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layoutText = new LinearLayout(context);
        textView = new TextView(context, attrs);
        textError = new TextView(context, attrs);
        editText = new TextView(context, attrs);
        // The listener is this view, so the focus of the inner TextView recolours the border.
        editText.setOnFocusChangeListener(this);

        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);

            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);
            WARNING_COLOR = ContextCompat.getColor(context, R.color.edittext_warning);
            ERROR_COLOR = ContextCompat.getColor(context, R.color.text_setting_logout);

            // getLayoutDimension returns the MATCH_PARENT (-1) or WRAP_CONTENT (-2) constants or a
            // pixel size, with WRAP_CONTENT as the fallback.
            layoutWidth = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, LayoutParams.WRAP_CONTENT);
            layoutHeight = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, LayoutParams.WRAP_CONTENT);

            marginBottom = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            marginTop = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);

            // -1 marks an absent android:padding.
            padding = attributeArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft = attributeArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = attributeArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = attributeArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = attributeArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);


            mEdLayoutHeight = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutHeight, layoutHeight);
            mEdLayoutWidth = attributeArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutWidth, layoutWidth);

            hideShowIconTint = attributeArray.getColor(R.styleable.CalroliaEditText_hideShowPasswordIconTint, DEFAULT_COLOR);
            textHint = attributeArray.getString(R.styleable.CalroliaEditText_placeHolder);
            textPlaceHolder = attributeArray.getString(R.styleable.CalroliaEditText_text_placeholder);

            mCornerRadius = attributeArray.getDimension(R.styleable.CalroliaEditText_radius_corner, 1);

            // With isBorderView true, this branch paints the row with a border in the default
            // colour.
            if (isBorderView) {
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
            } else {
                padding(false);
            }
            // This runs before progressBar is created below, so setIconDefault skips its null
            // progress bar here and only sets the end icon.
            setDefaultMode();

            layoutText.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth,
                    layoutHeight, 1.0f);
            layoutText.setLayoutParams(layoutParams);
            layoutText.setGravity(Gravity.CENTER_VERTICAL);


            // A small indeterminate spinner; its tint is set only from API 21, where
            // setIndeterminateTintList exists.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.bg_reservation)));
            }
            // Stays hidden until setLoadingMode.
            progressBar.setVisibility(GONE);

            // A weight of 1 lets the text take the row width left over beside the spinner.
            editText.setLayoutParams(new LinearLayout.LayoutParams(mEdLayoutWidth, mEdLayoutHeight, 1.0f));
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams labelViewLayout = new LinearLayout.LayoutParams(layoutWidth,
                    layoutHeight, 1.0f);
            // The bottom margin of AppUtils.dpToPixels(6f) separates the label from the bordered
            // row.
            labelViewLayout.setMargins(0, 0, 0, AppUtils.dpToPixels(6f));
            textView.setLayoutParams(labelViewLayout);


            LinearLayout.LayoutParams textErrorLayoutParams = new
                    LinearLayout.LayoutParams(layoutWidth,
                    layoutHeight);
            // The same AppUtils.dpToPixels(6f) value is used as a top margin to set the error line
            // below the row.
            textErrorLayoutParams.setMargins(0, AppUtils.dpToPixels(6f), 0, 0);
            textError.setLayoutParams(textErrorLayoutParams);
            textError.setVisibility(GONE);

            layout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams viewLayoutParams = new
                    LinearLayout.LayoutParams(layoutWidth,
                    layoutHeight, 1.0f);

            layout.setLayoutParams(viewLayoutParams);
            textView.setText(textHint);

            // Child order sets the layout: text then spinner in the row, and label, row and error
            // line from top to bottom.
            layoutText.addView(editText);
            layoutText.addView(progressBar);
            layout.addView(textView);
            layout.addView(layoutText);
            layout.addView(textError);

            setFont(context);
            setErrorFont(context);
            setTextPlaceHolder(context);

            // Must come after the last attribute read, because the TypedArray may not be used once
            // it is recycled.
            attributeArray.recycle();
        }

        // Added even without attributes, in which case the layout is empty.
        this.addView(layout);
    }


    /**
     * A null text_placeholder leaves the field without a hint.
     */
    private void setTextPlaceHolder(Context context) {
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }


    /**
     * On any exception, such as a missing font asset, the label falls back to the default
     * typeface; a size or colour already applied before the failure stays.
     */
    private void setFont(Context context) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));
        } catch (Exception ex) {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }


    private void setErrorFont(Context context) {
        try {
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            textError.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
            textError.setTextColor(getResources().getColor(R.color.text_setting_logout));
        } catch (Exception ex) {
            textError.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Disabling fills the row with the disabled background but keeps the default stroke; enabling
     * returns to the default border, which replaces any error or warning colour.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        } else {
            setBackGroundOfLayout(getShapeBackgroundDisable(DEFAULT_COLOR));
        }
    }

    private Drawable getShapeBackgroundDisable(int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(mCornerRadius);
        gradientDrawable.setColor(getResources().getColor(R.color.edittext_background_disable));
        gradientDrawable.setStroke((int) mStrokeWidth, strokeColor);
        return gradientDrawable;
    }


    /**
     * setBackground exists only from API 16, so older versions use setBackgroundDrawable. Padding
     * is set again after each change so the row keeps its insets whichever drawable is used.
     */
    private void setBackGroundOfLayout(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layoutText.setBackground(drawable);
        } else {
            layoutText.setBackgroundDrawable(drawable);
        }
        padding(true);
    }

    /**
     * Sets 48 px left and 32 px right with no vertical padding, whatever the flag.
     */
    private void padding(boolean isDrawable) {
        layoutText.setPadding(48, 0, 32, 0);
    }

    /**
     * Builds a new drawable on each call, so a colour change never alters a drawable already in
     * use.
     */
    private Drawable getShapeBackground(int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(mCornerRadius);
        gradientDrawable.setColor(getResources().getColor(R.color.edittext_background));
        gradientDrawable.setStroke((int) mStrokeWidth, strokeColor);

        return gradientDrawable;
    }

    public void setText(String s) {
        editText.setText(s);

    }

    /**
     * Returns an empty string after setLoadingMode, because setIconLoading clears the text.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setDefaultMode() {
        setIconDefault();
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
    }

    /**
     * Shows the warning icon at the end together with a warning-coloured border.
     */
    public void setWarningMode() {
        setIconDisable();
        setBackGroundOfLayout(getShapeBackground(WARNING_COLOR));
    }

    /**
     * Shows the spinner, clears the text and puts a "checking" hint in a light colour.
     * setDefaultMode later brings back the icon but not the earlier text, hint or hint colour.
     */
    public void setLoadingMode() {
        setIconLoading();
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
    }

    private void setIconDefault() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dropdown_date);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Explicit bounds are needed because setCompoundDrawables draws the drawable only inside
        // its bounds; without them the icon would have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), intrinsicHeight);

        drawableEnd = drawable;
        // The array holds left, top, right and bottom drawables, so this keeps three of them and
        // replaces only the right one.
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1],
                drawableEnd, editText.getCompoundDrawables()[3]);
        editText.setTextColor(getResources().getColor(R.color.edittext_text));
    }

    private void setIconDisable() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_input_warning);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), intrinsicHeight);

        drawableEnd = drawable;
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1],
                drawableEnd, editText.getCompoundDrawables()[3]);
        editText.setTextColor(getResources().getColor(R.color.edittext_text));
    }

    private void setIconLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        // Passing null shows an empty field, so the hint below becomes visible.
        editText.setText(null);
        editText.setHint(getResources().getString(R.string.reservation_dining_checking_availability_spinner_warning));
        editText.setHintTextColor(getResources().getColor(R.color.calrolia_text_light));
        editText.setCompoundDrawables(null, null, null, null);
    }


    /**
     * The message can wrap over up to 20 lines, and the border turns to the error colour. The next
     * focus gain hides the message and gives an active border.
     */
    public void showErrorInfo(String s) {
        textError.setVisibility(VISIBLE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setText(s);
        textError.setSingleLine(false);
        textError.setMaxLines(20);

        setBackGroundOfLayout(getShapeBackground(ERROR_COLOR));
    }

    /**
     * Hides any error message and returns to the default border rather than the active one.
     */
    public void showActiveMode() {
        textError.setVisibility(GONE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setSingleLine(false);
        textError.setMaxLines(20);

        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));

    }


    /**
     * Does not call super, so the listener is never attached to this container itself; it receives
     * the inner TextView's events, with that TextView as v.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.editTextFocusListener = onFocusChangeListener;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (this.editTextFocusListener != null) {
            this.editTextFocusListener.onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
            textError.setVisibility(GONE);
        } else {
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        }
    }
}
