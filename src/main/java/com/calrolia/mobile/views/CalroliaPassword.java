/*
 * Builds a labelled form field as a vertical layout holding an optional label row, an EditText and
 * a hidden error line, all configured in init from the XML attributes. The class registers itself
 * as the EditText's focus and text listener. It redraws the field's rounded border in idle,
 * focused, error or disabled colors and forwards events to at most one external focus listener and
 * one text watcher. For password input types a tap on the end drawable toggles masking, and
 * clearing the text masks it again. With null attributes (the Context-only constructor) only an
 * empty inner layout is added.
 */
package com.calrolia.mobile.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaPassword extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {

    private TextView textView;
    private EditText editText;

    private int marginBottom;
    private int marginTop;
    private int marginLeft;
    private int marginRight;

    private int layoutWidth;
    private int layoutHeight;

    /**
     * Border stroke colors for the idle, focused and error states. They are resolved from color
     * resources only when attributes are present, and stay 0 otherwise.
     */
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private int ERROR_COLOR;

    private float mCornerRadius;
    /**
     * Stroke width in pixels, truncated to an int when passed to GradientDrawable.setStroke.
     */
    private float mStrokeWidth = 4f;

    private int mEdLayoutHeight;
    private int mEdLayoutWidth;

    /**
     * Receives the inner EditText's focus changes, not this layout's own, because onFocusChange
     * forwards them from the EditText.
     */
    private View.OnFocusChangeListener editTextFocusListener;

    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private String textHint;
    private String textPlaceHolder;
    private TextView textError;
    private TextView textChanges;

    /**
     * Raw pixels, used only as the fallback value for getDimensionPixelSize.
     */
    private static final int DEFAULT_PADDING = 15;

    /**
     * 0x81 is TYPE_CLASS_TEXT (0x1) plus TYPE_TEXT_VARIATION_PASSWORD (0x80), and 0x12 is
     * TYPE_CLASS_NUMBER (0x2) plus TYPE_NUMBER_VARIATION_PASSWORD (0x10). The check in init uses
     * exact equality, so an input type carrying any extra flag is not treated as a password.
     */
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 0x00000081;
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 0x00000012;

    private boolean isPassword = false;

    /**
     * Starts false to match the EditText's initial masked state. togglePasswordVisibility flips
     * it, and onTextChanged resets it when the text becomes empty.
     */
    private boolean isShowingPassword = false;

    // raw drawable used for the end icon
    private Drawable drawableEnd;

    // at which color those raw icon should be tinted
    private int hideShowIconTint;

    private void showPasswordVisibilityIndicator(boolean show) {
    }

    public CalroliaPassword(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // Builds the label row, the input field and the error text from the XML attributes
    public void init(Context context, AttributeSet attrs) {

        //First initialize layout
        LinearLayout linLayout = new LinearLayout(context);
        // A RelativeLayout row lets the label and the change label be pinned to opposite edges in
        // setFont.
        RelativeLayout linRow = new RelativeLayout(context);

        // Initialize child views
        textView = new TextView(context, attrs);
        // The child views are built from the same attrs, so they inherit XML attributes such as
        // inputType and text. Clearing the ids keeps the three text views from repeating this
        // view's XML id.
        textChanges = new TextView(context, attrs);
        textError = new TextView(context, attrs);
        editText = new EditText(context, attrs);
        textView.setId(View.NO_ID);
        textChanges.setId(View.NO_ID);
        textError.setId(View.NO_ID);

        // Every child view is configured and attached only inside this block, so without
        // attributes nothing but the empty linLayout is added at the end.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);
            ERROR_COLOR = ContextCompat.getColor(context, R.color.text_setting_logout);

            // getLayoutDimension returns either pixels or MATCH_PARENT (-1) / WRAP_CONTENT (-2),
            // and these are passed straight into LayoutParams below.
            layoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);

            marginBottom = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            marginTop = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);

            // The -1 fallback marks the case where no uniform padding attribute was set.
            padding = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);

            // The EditText's own size falls back to the outer layout size when
            // edLayoutHeight/edLayoutWidth are absent.
            mEdLayoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutHeight, layoutHeight);
            mEdLayoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutWidth, layoutWidth);
            hideShowIconTint = typedArray.getColor(R.styleable.CalroliaEditText_hideShowPasswordIconTint, DEFAULT_COLOR);

            textHint = typedArray.getString(R.styleable.CalroliaEditText_placeHolder);
            textPlaceHolder = typedArray.getString(R.styleable.CalroliaEditText_text_placeholder);

            mCornerRadius = typedArray.getDimension(R.styleable.CalroliaEditText_radius_corner, 1.0f);

            // Draws the idle border before any focus event arrives.
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));

            // The EditText inherited inputType from attrs, so this reads the XML value.
            if (editText.getInputType() == TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == TYPE_NUMBER_VARIATION_PASSWORD) {
                isPassword = true;
                editText.setMaxLines(1);
            } else if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                // Phone fields accept only the ten digits, so characters such as + or spaces
                // cannot be typed.
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }

            if (isPassword) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    showPasswordVisibilityIndicator(true);
                } else {
                    showPasswordVisibilityIndicator(false);
                }
            }
            // The touch handler always returns false so the EditText keeps its normal cursor and
            // selection handling. It only intercepts an ACTION_UP that lands on the end drawable
            // of a password field.
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editText.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    if (isPassword) {
                        // The tap zone is the icon width measured in from the right padding. For
                        // example, with width 600, right padding 32 and a 48px icon, the threshold
                        // is 600-32-48=520, and only x > 520 toggles.
                        if (event.getX() > editText.getWidth() - editText.getPaddingRight() - editText.getCompoundDrawables()[2].getIntrinsicWidth()) {
                            togglePasswordVisibility();
                            // Turning the event into a cancel stops the EditText from treating the
                            // icon tap as an ordinary tap.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                    return false;
                }
            });

            editText.setOnFocusChangeListener(this);
            editText.addTextChangedListener(this);

            editText.setLayoutParams(new LinearLayout.LayoutParams(mEdLayoutWidth, mEdLayoutHeight, 1));
            editText.setTextColor(getResources().getColor(R.color.edittext_text));

              // These are raw pixels, not dp. The right padding of 32 feeds the tap-zone
              // calculation in the touch handler.
              editText.setPadding(48, 0, 32, 0);

            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.edittext_size)));

            // The label and the change label share one params object. RelativeLayout converts it
            // into separate RelativeLayout.LayoutParams when each view is added to linRow.
            LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            textlayoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(6));

            textView.setLayoutParams(textlayoutParams);
            textChanges.setLayoutParams(textlayoutParams);


            linLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    layoutWidth,
                    layoutHeight,
                    1
            );

            linLayout.setLayoutParams(layoutParams);
            linRow.setLayoutParams(layoutParams);


            // The label row is attached only when the placeHolder attribute is non-empty.
            if (textHint != null && !textHint.isEmpty()) {
                textView.setInputType(InputType.TYPE_NULL);
                textView.setText(textHint);
                textChanges.setInputType(InputType.TYPE_NULL);
                textChanges.setText(getResources().getString(com.calrolia.mobile.views.R.string.profile_password_change_label));
                linRow.addView(textView);
                linRow.addView(textChanges);
                linLayout.addView(linRow);
            }


            // The error line takes the outer width and height, with a 6dp gap above it.
            LinearLayout.LayoutParams errorlayoutParams = new LinearLayout.LayoutParams(
                    layoutWidth,
                    layoutHeight,
                    1
            );

            errorlayoutParams.setMargins(0, AppUtils.dpToPixels(6), 0, 0);

            textError.setLayoutParams(errorlayoutParams);

            textError.setVisibility(GONE);


            linLayout.addView(editText);
            linLayout.addView(textError);

            // This runs after the views are attached, so setFont can cast the label params to
            // RelativeLayout.LayoutParams.
            setFont(context);
            setErrorFont(context);
            setTextPlaceHolder(context);
            typedArray.recycle();
        }
        addView(linLayout);
    }


    private void setTextPlaceHolder(Context context) {
        editText.setHint(textPlaceHolder);
        // The typeface applies to both typed text and the hint.
        editText.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }

    private void setFont(Context context) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.label_size)));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/" + "Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));

            textChanges.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.label_size)));
            textChanges.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/" + "Roboto-Bold.ttf"));
            textChanges.setTextColor(getResources().getColor(com.calrolia.mobile.views.R.color.calrolia_base_color));

            // The cast holds only after the label was added to linRow. Without a label row it
            // throws, and the catch applies the default typeface to textView alone.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            RelativeLayout.LayoutParams layoutChanges = (RelativeLayout.LayoutParams) textChanges.getLayoutParams();
            layoutChanges.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            textView.setLayoutParams(layoutParams);
            textChanges.setLayoutParams(layoutChanges);
        } catch (Exception e) {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    private void setErrorFont(Context context) {
        try {
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension((R.dimen.label_size)));
            textError.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/" + "Roboto-Regular.ttf"));
            textError.setTextColor(getResources().getColor(R.color.text_setting_logout));
        } catch (Exception e) {
            textError.setTypeface(Typeface.DEFAULT);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The visibility state lives in isShowingPassword rather than being read from the EditText, so
     * the flag and the transformation must change together.
     */
    public void togglePasswordVisibility() {
        // first back up the current cursor position
        int cursorPos = editText.getSelectionStart();
        int cursorPosEnd = editText.getSelectionEnd();

        if (isShowingPassword) {
            // hide password
            maskPassword();
        } else {
            // show password
            unmaskPassword();
        }

        // restore the cursor position
        editText.setSelection(cursorPos, cursorPosEnd);

        // flip the visibility flag
        isShowingPassword = !isShowingPassword;

        showPasswordVisibilityIndicator(true);
    }

    private void unmaskPassword() {
        editText.setTransformationMethod(null);
    }

    private void maskPassword() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @SuppressLint("ResourceAsColor")
    private void setBackGroundOfLayout(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(background);
        } else {
            editText.setBackgroundDrawable(background);
        }

    }

    /**
     * Each call builds a new drawable with a fixed fill color. Only the stroke color varies, so
     * every state change replaces the whole background.
     */
    private Drawable getShapeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mCornerRadius);
        drawable.setColor(getResources().getColor(R.color.edittext_background));
        drawable.setStroke((int) mStrokeWidth, color);
        return drawable;
    }

    /**
     * Same shape as getShapeBackground, but with the disabled fill color.
     */
    private Drawable getShapeBackgroundDisable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mCornerRadius);
        drawable.setColor(getResources().getColor(R.color.edittext_background_disable));
        drawable.setStroke((int) mStrokeWidth, color);
        return drawable;
    }

    /**
     * This overrides View's setter, so the listener is stored here and invoked from onFocusChange
     * for the EditText, with the EditText as v.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener editTextFocusListener) {
        this.editTextFocusListener = editTextFocusListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The external listener is notified before the border is restyled.
        if (editTextFocusListener != null)
            editTextFocusListener.onFocusChange(v, hasFocus);

        // Any focus change replaces the border, including an error border set by showErrorInfo,
        // while the error text stays visible.
        if (hasFocus) {
            setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
        } else {
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        }

    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Shows the message and paints the border in the error color until the next focus change or
     * setEnabled call redraws it.
     */
    public void showErrorInfo(String errorMessage) {
        textError.setVisibility(VISIBLE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setText(errorMessage);
        setBackGroundOfLayout(getShapeBackground(ERROR_COLOR));
    }

    public boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Holds a single external watcher; each addTextChangeListener call replaces the previous one.
     */
    private TextWatcher editTextWatcher;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only onTextChanged reaches the external watcher. beforeTextChanged and afterTextChanged
        // are not forwarded.
        if (editTextWatcher != null)
            editTextWatcher.onTextChanged(s, start, before, count);

        try {
            if (isPassword) {
                if (s.length() > 0) {
                    showPasswordVisibilityIndicator(true);
                } else {
                    // when the password text is empty, we should restore the "mask state"
                    isShowingPassword = false;
                    maskPassword();
                    showPasswordVisibilityIndicator(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    public void addTextChangeListener(TextWatcher editTextWatcher) {
        this.editTextWatcher = editTextWatcher;
    }

    /**
     * Enables or disables the layout and the EditText together, and switches between the idle
     * border and the disabled fill. Both keep the default stroke color.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        if(enabled){
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        }else {
            setBackGroundOfLayout(getShapeBackgroundDisable(DEFAULT_COLOR));
        }
    }

    /**
     * Returns the right-aligned change label. It is created in every case but attached only when
     * placeHolder was set.
     */
    public TextView getTextChanges() {
        return textChanges;
    }
}
