/*
 * Shows a label above a bordered value box: a bold label TextView sits over a value TextView that
 * has a rounded stroked background and a chevron on its right. Both views sit in an inner vertical
 * LinearLayout that becomes this layout's single child. Sizes and the label and placeholder
 * strings come from the same styled attribute set as the text area. All of that setup runs only
 * when an AttributeSet is given, so the single-argument constructor leaves the inner layout empty.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaTextView extends LinearLayout {

    /**
     * A plain TextView that shows the value; it carries the border background, the chevron and the
     * placeholder.
     */
    private TextView editText;
    /**
     * The label above the value, with its text taken from ama_setTextHint.
     */
    private TextView textView;
    /**
     * Keeps the chevron drawable that is placed in the value view's right slot.
     */
    private Drawable drawableEnd;

    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Cast to int when the shape is built, which gives a stroke of 4 pixels.
     */
    private float mStrokeWidth = 4f;
    private float mCornerRadius;
    private int layoutHeight;
    private int layoutWidth;
    private int marginBottom;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int mEdLayoutHeight;
    private int mEdLayoutWidth;
    private int hideShowIconTint;
    private String textHint;
    private String textPlaceHolder;
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;



    private boolean isBorderView = true;


    private static final int DEFAULT_PADDING = 15;

    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 18;
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 129;


    public CalroliaTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attrs nothing is styled or added to lin, and lin is attached empty.
     */
    public void init(Context context, AttributeSet attrs) {
        LinearLayout lin = new LinearLayout(context);
        // Both views are built from the same attrs, so XML text attributes apply to the label and
        // the value alike.
        textView = new TextView(context, attrs);
        editText = new TextView(context, attrs);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);
            layoutWidth =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            marginBottom =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom,
                            0);
            marginTop =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight,
                            0);
            padding = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft =
                    a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft,
                            DEFAULT_PADDING);
            paddingTop =
                    a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop,
                            DEFAULT_PADDING);
            paddingRight =
                    a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight,
                            DEFAULT_PADDING);
            paddingBottom =
                    a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom,
                            DEFAULT_PADDING);
            // The default is the outer height read above, so with no ama_ed_layout_height the
            // value view takes the layout's own height.
            mEdLayoutHeight =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_ama_ed_layout_height,
                            layoutHeight);
            mEdLayoutWidth =
                    a.getLayoutDimension(R.styleable.CalroliaEditText_ama_ed_layout_width,
                            layoutWidth);
            hideShowIconTint =
                    a.getColor(R.styleable.CalroliaEditText_ama_hideShowPasswordIconTint,
                            DEFAULT_COLOR);
            textHint = a.getString(R.styleable.CalroliaEditText_ama_setTextHint);
            textPlaceHolder = a.getString(R.styleable.CalroliaEditText_ama_setPlaceHolder);

            mCornerRadius =
                    a.getDimension(R.styleable.CalroliaEditText_ama_setCornerRadius, 1);

            // The shape reads mCornerRadius, so this call must stay after the corner radius is
            // read just above.
            if (isBorderView) {
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
            }
            showChevron(true);
            editText.setLayoutParams(new LayoutParams(mEdLayoutWidth,
                    mEdLayoutHeight, 1.0f));
            editText.setTextColor(getResources().
                    getColor(R.color.edittext_text));
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL
            );
            // Raw pixels, not dp: 48 on the left, 32 on the right, and no vertical padding.
            editText.setPadding(48, 0 ,32, 0);
            LinearLayout.LayoutParams layoutParams =
                    new LayoutParams(layoutWidth, layoutHeight, 1.0f);
            // Leaves a 6-pixel gap below the label.
            layoutParams.setMargins(0, 0, 0, 6);
            textView.setLayoutParams(layoutParams);
            lin.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linLayoutParam =
                    new LayoutParams(layoutWidth, layoutHeight, 1.0f);

            lin.setLayoutParams(linLayoutParam);
            textView.setText(textHint);
            // The label is added before the value, so the label sits on top.
            lin.addView(textView);
            lin.addView(editText);
            setFont(context);
            setTextPlaceHolder(context);
            a.recycle();
        }
        this.addView(lin);
    }

    /**
     * The hint stays null if ama_setPlaceHolder is absent, and then no placeholder shows.
     */
    private void setTextPlaceHolder(Context context) {
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(),
                "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().
                getColor(R.color.edittext_placeholder));
    }

    /**
     * On any exception the label falls back to the default typeface; the size or font already set
     * before the throw are kept.
     */
    private void setFont(Context context) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension((R.dimen.label_size)));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(),
                    "fonts/Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));
        } catch (Exception exception){
            textView.setTypeface(Typeface.DEFAULT);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only the right slot (index 2 of left, top, right, bottom) changes. Bounds are set to the
     * intrinsic size because setCompoundDrawables uses them as given.
     */
    private void showChevron(boolean show) {
        if (show) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_chevron_down);
            int intrisicHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), intrisicHeight);
            drawableEnd = drawable;
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0],
                    editText.getCompoundDrawables()[1],
                    drawable,
                    editText.getCompoundDrawables()[3]);
        } else {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0],
                    editText.getCompoundDrawables()[1],
                    null,
                    editText.getCompoundDrawables()[3]);
        }
    }

    /**
     * setBackground exists from API 16 (JELLY_BEAN); older devices take the equivalent
     * setBackgroundDrawable.
     */
    private void setBackGroundOfLayout(Drawable shapeBackground) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(shapeBackground);
        } else {
            editText.setBackgroundDrawable(shapeBackground);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Builds a rectangle filled with edittext_background and stroked in the given color. With the
     * defaults, a corner radius of 1 px and mStrokeWidth 4f give rounded corners of 1 px and a
     * 4-pixel border.
     */
    private Drawable getShapeBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(mCornerRadius);
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke((int)mStrokeWidth, color);
        return shape;
    }

    /**
     * Returns the value view's text, which is empty rather than null when nothing is set.
     */
    public String getText() { return editText.getText().toString(); }

}
