/*
 * Builds a compound form field: an inner vertical LinearLayout holding an optional bold label, an
 * EditText with a rounded bordered background, and a hidden error TextView, all set up from XML
 * attributes in init. The widget registers itself as the EditText's focus listener and text
 * watcher. It recolours the border on focus (active), blur (default), error and disable, and
 * forwards these events to at most one outside focus listener and one outside watcher. For
 * password input types it draws a visibility icon at the end of the field and toggles masking when
 * that icon is tapped; it hides the icon and re-masks whenever the text becomes empty.
 */
package com.calrolia.mobile.views;

import android.annotation.TargetApi;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CalroliaEditText extends LinearLayout implements View.OnFocusChangeListener  , TextWatcher {

    private final static int DEFAULT_PADDING = 15;
    /**
     * Compared by equality against the EditText's whole input type in init, so a password type
     * combined with any extra flag does not match and gets no visibility icon.
     */
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 0x00000012; // 18
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 0x00000081; // 129

    /**
     * Border and icon colours; they are assigned only in init when attributes are present,
     * otherwise they stay 0.
     */
    private int ACTIVE_COLOR ;
    private int DEFAULT_COLOR ;
    private int ERROR_COLOR;
    private int DEFAULT_ICON_COLOR;

    private int layoutWidth;
    private int layoutHeight;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private float mCornerRadius;
    /**
     * Border width in pixels, truncated to an int (4) each time a background shape is built.
     */
    private float mStrokeWidth = 4.0F;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private String textHint;
    private String textPlaceHolder;

    private EditText editText;
    private TextView textView;
    private TextView textError;

    private int hideShowIconTint;

    /**
     * Size of the EditText itself; each falls back to the outer layout width or height when its
     * own attribute is missing.
     */
    private int mEdLayoutHeight;
    private int mEdLayoutWidth;

    /**
     * Single outside listeners that receive events forwarded from the inner EditText; setting a
     * new one replaces the old one.
     */
    private View.OnFocusChangeListener editTextFocusListener;
    private TextWatcher editTextWatcher;
    /**
     * isPassword is fixed in init from the input type; isShowingPassword tracks whether the text
     * is currently unmasked and picks the icon tint.
     */
    private boolean isPassword = false;
    private boolean isShowingPassword = false;
    /**
     * Last icon placed at the end of the field; the touch listener uses its width for the hit
     * area.
     */
    private Drawable drawableEnd;

    public CalroliaEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates the three child views with the same attributes as this widget, so XML settings such
     * as inputType and text reach the EditText directly. All configuration happens only when attrs
     * is non-null; with null attrs just the empty inner layout is added, and the label, field and
     * error views are never attached.
     */
    public void init(Context context, AttributeSet attrs) {
        LinearLayout layout_main = new LinearLayout(context);

        textView = new TextView(context, attrs);
        textError = new TextView(context, attrs);
        editText = new EditText(context, attrs);
        // The children would otherwise carry the id read from attrs; only the EditText keeps it.
        textView.setId(View.NO_ID);
        textError.setId(View.NO_ID);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);

            DEFAULT_COLOR = ContextCompat.getColor(context,R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context,R.color.edittext_primary);
            ERROR_COLOR = ContextCompat.getColor(context,R.color.text_setting_logout);
            DEFAULT_ICON_COLOR = ContextCompat.getColor(context,R.color.edittext_icon);

            layoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, LayoutParams.WRAP_CONTENT);
            marginBottom = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            marginTop = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);
            // -1 marks that no overall padding was given; each side padding defaults to 15 px.
            padding = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);
            mEdLayoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutHeight, layoutHeight);
            mEdLayoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutWidth, layoutWidth);
            hideShowIconTint = typedArray.getColor(R.styleable.CalroliaEditText_hideShowPasswordIconTint, DEFAULT_COLOR);
            textHint = typedArray.getString(R.styleable.CalroliaEditText_placeHolder);
            textPlaceHolder = typedArray.getString(R.styleable.CalroliaEditText_text_placeholder);
            // Defaults to a 1 px corner radius when the attribute is absent.
            mCornerRadius = typedArray.getDimension(R.styleable.CalroliaEditText_radius_corner, 1);

            // The colours must already be read here, since the border starts in the default
            // colour.
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));

            // The input type comes from the XML attributes the EditText was built with.
            if (editText.getInputType() == TYPE_TEXT_VARIATION_PASSWORD ||
                    editText.getInputType() == TYPE_NUMBER_VARIATION_PASSWORD) {
                // We need to show the "show password" button indicator
                isPassword = true;
                editText.setMaxLines(1);
            } else if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                // only allow digits
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }

            // Text preset from XML shows the icon at once; an empty field starts without it.
            if (isPassword) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    showPasswordVisibilityIndicator(true);
                } else {
                    showPasswordVisibilityIndicator(false);
                }
            }

            // Returns false on every path, so the EditText still handles the touch normally. When
            // a finger lifts over the end icon of a password field, it toggles masking and turns
            // the event into a cancel so the EditText does not treat the same tap as a click.
            // Example: width 600, right padding 32 and icon width 48 give a hit area for x above
            // 520.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // No end icon (an empty password or a non-password field) means there is
                    // nothing to hit.
                    if (editText.getCompoundDrawables()[2] == null) {
                        return false;
                    }

                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }

                    if (isPassword) {
                        if (event.getX() > editText.getWidth() - editText.getPaddingRight() -
                                drawableEnd.getIntrinsicWidth()) {
                            togglePasswordVisibility();
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        return false;
                    }

                    return false;
                }
            });

            // The widget itself receives focus and text events and passes them on in onFocusChange
            // and onTextChanged.
            editText.setOnFocusChangeListener(this);
            editText.addTextChangedListener(this);

            editText.setLayoutParams(new LayoutParams(mEdLayoutWidth, mEdLayoutHeight));
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            // Fixed raw pixel padding, 48 left and 32 right, which replaces any padding from XML;
            // the right value also shifts the icon hit area.
            editText.setPadding(48, 0, 32, 0);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_size));

            LayoutParams layoutParams1 = new LayoutParams(layoutWidth, layoutHeight);
            // The label sits 6 dp above the field and the error text 6 dp below it.
            layoutParams1.setMargins(0,0,0, AppUtils.dpToPixels(6));
            textView.setLayoutParams(layoutParams1);

            layout_main.setLayoutParams(new LayoutParams(layoutWidth, layoutHeight));
            layout_main.setOrientation(LinearLayout.VERTICAL);

            // The label is added here when a hint is set. A later setTextHint attaches it if
            // needed.
            if(textHint != null && !textHint.isEmpty()) {
                textView.setInputType(InputType.TYPE_NULL);
                textView.setText(textHint);
                layout_main.addView(textView);
            }

            LayoutParams layoutParams = new LayoutParams(layoutWidth, layoutHeight);
            layoutParams.setMargins(0,AppUtils.dpToPixels(6),0,0);

            textError.setLayoutParams(layoutParams);
            textError.setVisibility(GONE);
            // Child order is label (if any), field, error; setTextHint inserts a missing label at
            // index 0 to keep this order.
            layout_main.addView(editText);
            layout_main.addView(textError);

            // These run after the views exist and override the text size, typeface and colours
            // that the shared attrs may have set.
            setFont(context);
            setErrorFont(context);
            setTextPlaceHolder(context);

            typedArray.recycle();
        }

        addView(layout_main);
    }

    /**
     * The EditText's placeholder comes from text_placeholder, while placeHolder feeds the label
     * above it.
     */
    private void setTextPlaceHolder(Context context){
        editText.setHint(textPlaceHolder);
        Typeface tf= TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf");
        editText.setTypeface(tf);
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }
    private void setFont(Context context){
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            Typeface tf= TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf");
            textView.setTypeface(tf);
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));
        } catch (Exception e) {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }
    private void setErrorFont(Context context){
        try {
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            Typeface tf= TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf");
            textError.setTypeface(tf);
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
     * Places or removes the end icon while keeping the other three compound drawables unchanged.
     */
    private void showPasswordVisibilityIndicator(boolean show) {

        if (show) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_visibility);
            // Mutated so the tint applies to this copy and not to other users of the same drawable
            // resource.
            drawable.mutate();

            // Change the tint of the icon depending on whether we are showing password or not
            if (isShowingPassword) {
                DrawableCompat.setTint(drawable, ACTIVE_COLOR);
            } else {
                DrawableCompat.setTint(drawable, DEFAULT_ICON_COLOR);
            }

            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();

            // setCompoundDrawables draws with the drawable's own bounds, so they must be set to
            // its intrinsic size or the icon would not appear.
            drawable.setBounds(0, 0, width, height);
            drawableEnd = drawable;

            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], drawable, editText.getCompoundDrawables()[3]);
        } else {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], null, editText.getCompoundDrawables()[3]);
        }
    }

    /**
     * Masks or unmasks depending on the current state, then flips the flag and redraws the icon so
     * its tint matches: active colour while text is visible, icon colour while masked.
     */
    public void togglePasswordVisibility() {

        // The selection is saved and restored around the transformation change so the cursor stays
        // where the user left it.
        int startSelection = editText.getSelectionStart();
        int endSelection = editText.getSelectionEnd();

        if (isShowingPassword) {
            maskPassword();
        } else {
            unmaskPassword();
        }

        editText.setSelection(startSelection, endSelection);

        // Flipped after masking and before the icon is redrawn, because the redraw reads this flag
        // for the tint.
        isShowingPassword = !isShowingPassword;

        showPasswordVisibilityIndicator(true);
    }

    private void unmaskPassword() {
        // A null transformation shows the raw text.
        editText.setTransformationMethod(null);
    }

    private void maskPassword() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Applies the shape to the EditText, not to this layout, using the older setter below API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackGroundOfLayout(Drawable shape){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            editText.setBackground(shape);
        } else {
            editText.setBackgroundDrawable(shape);
        }
    }

    /**
     * Returns a new rectangle with the configured corner radius, the normal fill colour and a
     * border in the given colour.
     */
    private Drawable getShapeBackground(int borderColor) {

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(mCornerRadius);
        border.setColor(getResources().getColor(R.color.edittext_background));
        border.setStroke((int) mStrokeWidth, borderColor);

        return border;
    }

    /**
     * Same shape as getShapeBackground, but with the disabled fill colour.
     */
    private Drawable getShapeBackgroundDisable(int borderColor) {

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(mCornerRadius);
        border.setColor(getResources().getColor(R.color.edittext_background_disable));
        border.setStroke((int) mStrokeWidth, borderColor);

        return border;
    }

    /**
     * Stores the listener instead of attaching it to this layout, so it receives the inner
     * EditText's focus changes through onFocusChange.
     */
    @Override
        public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        editTextFocusListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(v, hasFocus);
        }

        if (hasFocus){
            setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
            textError.setVisibility(GONE);
        }else{
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        }
    }

    public String getText(){
        return editText.getText().toString();
    }

    public void setText(String text){
        editText.setText(text);
    }

    /**
     * Sets the label text and, if init did not add the label, inserts it at the top of the inner
     * layout. The parent check fails when attrs was null, so in that case the label is never
     * shown.
     */
    public void setTextHint(String hint){
        textView.setText(hint);
        if (textView.getParent() == null && editText.getParent() instanceof LinearLayout) {
            textView.setInputType(InputType.TYPE_NULL);
            ((LinearLayout) editText.getParent()).addView(textView, 0);
        }
    }
    public void setFocus(){
        editText.requestFocus();
    }
    /**
     * Shows the message below the field on up to 20 lines and paints the border in the error
     * colour; the error stays until focus is gained or showActiveMode is called.
     */
    public void showErrorInfo(String msg){
        textError.setVisibility(VISIBLE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setText(msg);
        textError.setSingleLine(false);
        textError.setMaxLines(20);
        setBackGroundOfLayout(getShapeBackground(ERROR_COLOR));
    }
    /**
     * Clears the error and paints the active border without moving focus.
     */
    public void showActiveMode(){
        textError.setVisibility(GONE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setSingleLine(false);
        textError.setMaxLines(20);
        setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
    }

    /**
     * Checks only the given string against the platform email pattern; it does not read the field.
     */
    public boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Not forwarded; the outside watcher receives only onTextChanged and afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Keeps one watcher; a second call replaces the first.
     */
    public void addTextChangeListener(TextWatcher listener){
        this.editTextWatcher = listener;
    }
    /**
     * Enabling restores the default border even if focus or an error had set another colour;
     * disabling keeps the default border colour with the disabled fill.
     */
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        editText.setEnabled(enabled);

        //turn on
        if(enabled){
            setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        }
        // this is holding the turn off code
        else{
            setBackGroundOfLayout(getShapeBackgroundDisable(DEFAULT_COLOR));
        }
    }

    /**
     * Forwards first, then updates the icon for password fields. Clearing all text resets the
     * field to masked and removes the icon, so the next text typed starts hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editTextWatcher != null) {
            editTextWatcher.onTextChanged(s, start, before, count);
        }

        try {
            if (isPassword) {
                if (s.length() > 0) {
                    showPasswordVisibilityIndicator(true);
                } else {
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
        if (editTextWatcher != null) {
            editTextWatcher.afterTextChanged(s);
        }
    }



}
