/*
 * Builds a phone number input: a vertical layout holding an optional label, an IntlPhoneInput row
 * and a hidden error text, all assembled in init from the XML attributes. The widget registers
 * itself as focus listener and text watcher of the phone input, forwards those events to the
 * single listener and watcher a caller has stored, and switches the border and cursor colour
 * between default and active as focus changes. Callers read the number and the selected country
 * through getters, and switch between error and normal display with showErrorInfo and
 * showActiveMode. An inner EditText built in init also carries password masking with a tappable
 * visibility icon.
 */
package com.calrolia.mobile.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calrolia.mobile.common.utils.AppUtils;
import com.calrolia.mobile.views.R;
import com.calrolia.mobile.views.intlphoneinput.IntlPhoneInput;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Field;

/**
 * Acts as its own focus listener and text watcher for phoneInputView, then relays those events to
 * the stored external listener and watcher.
 */
public class CalroliaPhoneEditText extends LinearLayout implements View.OnFocusChangeListener, TextWatcher {
    private static final int DEFAULT_PADDING = 15;
    /**
     * Equals TYPE_CLASS_NUMBER (2) | TYPE_NUMBER_VARIATION_PASSWORD (16), the combined input type
     * of a numeric password field, matched exactly against getInputType in init.
     */
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 18;
    /**
     * Equals TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), also matched as an exact
     * value.
     */
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 129;
    private IntlPhoneInput phoneInputView;
    private TextView textView,textError;
    private EditText editText;
    private int layoutWidth;
    private int layoutHeight;
    private int marginBottom;
    private int marginTop;
    private int marginLeft;
    private int marginRight;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int mEdLayoutWidth;
    private int mEdLayoutHeight;
    /**
     * Border stroke in pixels, cast to int (4) when the background is built.
     */
    private float mStrokeWidth = 4f;
    private float mCornerRadius;
    private String textHint;
    private String textPlaceHolder;
    /**
     * These colours are loaded from resources only when attrs is non-null; without attrs they stay
     * 0.
     */
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private int ERROR_COLOR;
    private LinearLayout layoutContent;
    /**
     * Only one external watcher and one focus listener are kept, and each setter replaces the
     * previous one.
     */
    private TextWatcher editTextWatcher;
    private OnFocusChangeListener editTextFocusListener;
    private int hideShowIconTint;
    private Drawable drawableEnd;
    /**
     * isPassword is fixed in init from the input type; isShowingPassword is true while masking is
     * off and picks the icon tint.
     */
    private boolean isPassword = false;
    private boolean isShowingPassword = false;
    /**
     * Never reassigned in this class, so the border and cursor colour updates always run.
     */
    private boolean isBorderView = true;
    public CalroliaPhoneEditText(Context context) {
        super(context);
        init(context,null);
    }

    public CalroliaPhoneEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CalroliaPhoneEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Every child is built from the same attrs, so XML attributes such as inputType reach the
     * EditText and the IntlPhoneInput. All styling and assembly happen only when attrs is
     * non-null; otherwise only an empty LinearLayout is added.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        textView = new TextView(context,attrs);
        editText = new EditText(context, attrs);
        layoutContent = new LinearLayout(context,attrs);
        phoneInputView = new IntlPhoneInput(context, attrs);
        textError = new TextView(context,attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.CalroliaEditText);
            DEFAULT_COLOR = ContextCompat.getColor(context,R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context,R.color.edittext_primary);
            ERROR_COLOR = ContextCompat.getColor(context,R.color.text_setting_logout);
            // getLayoutDimension accepts the match_parent and wrap_content constants as well as
            // dimensions, and falls back to WRAP_CONTENT when the attribute is absent.
            layoutWidth = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutHeight = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginBottom = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            marginTop = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight = ta.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);

            padding = ta.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft = ta.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = ta.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = ta.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = ta.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);

            // The inner field's size defaults to the outer layout size when the custom size
            // attributes are missing.
            mEdLayoutHeight = ta.getLayoutDimension(R.styleable.CalroliaEditText_ama_ed_layout_height, layoutHeight);
            mEdLayoutWidth = ta.getLayoutDimension(R.styleable.CalroliaEditText_ama_ed_layout_width, layoutWidth);
            hideShowIconTint = ta.getColor(R.styleable.CalroliaEditText_ama_hideShowPasswordIconTint, DEFAULT_COLOR);
            textHint = ta.getString(R.styleable.CalroliaEditText_ama_setTextHint);
            textPlaceHolder = ta.getString(R.styleable.CalroliaEditText_ama_setPlaceHolder);
            // The default radius is 1 pixel, because getDimension returns pixels.
            mCornerRadius = ta.getDimension(R.styleable.CalroliaEditText_ama_setCornerRadius, 1.0f);

            if (isBorderView) {
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
                setCursorColor(DEFAULT_COLOR);
            }
            // Any other input type is left as set; a phone-class type instead limits key input to
            // the ten digits.
            if (editText.getInputType() == TYPE_TEXT_VARIATION_PASSWORD || editText.getInputType() == TYPE_NUMBER_VARIATION_PASSWORD) {
                this.isPassword = true;
                editText.setMaxLines(1);
            } else if(editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }
            // At construction the field has text only if XML supplied it, so the icon appears only
            // then; onTextChanged keeps it in step afterwards.
            if (isPassword) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    showPasswordVisibilityIndicator(true);
                } else {
                    showPasswordVisibilityIndicator(false);
                }

            }

            // Handles taps on the end compound drawable (index 2). Every path returns false, so
            // the EditText still receives the event. On a qualifying ACTION_UP the action is first
            // rewritten to ACTION_CANCEL, so the tap does not also count as an ordinary click.
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (editText.getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    if (isPassword) {
                        // The hit test uses the icon's width. For example, a width of 600, a
                        // paddingRight of 32 and an icon width of 48 give a threshold of 520, so
                        // only taps with x above 520 toggle visibility.
                        if (motionEvent.getX() > editText.getWidth() - editText.getPaddingRight() - drawableEnd.getIntrinsicWidth()) {
                            togglePasswordVisibility();
                            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                    return false;
                }
            });


            /** EditText field */
            phoneInputView.setOnFocusChangeListener(this);
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(mEdLayoutWidth, mEdLayoutHeight, 1f);
            editText.setLayoutParams(lay);
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            // These padding values are raw pixels, not dp.
            editText.setPadding(48,0,32,0);
            // edittext_size is already resolved to pixels, so the PX unit stops it from being
            // scaled a second time.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.edittext_size));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutWidth, layoutHeight, 1);
            // Leaves a 6 dp gap under the label, converted to pixels by AppUtils.
            lp.setMargins(0,0,0, AppUtils.dpToPixels(6));
            textView.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeight, 1f));
            // The label is added only for a non-empty hint, so the phone row moves to the top when
            // no hint is set.
            if (textHint != null && !textHint.isEmpty()) {
                textView.setInputType(InputType.TYPE_NULL);
                textView.setText(textHint);
                layout.addView(textView);
            }
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
            lp5.setMargins(0, AppUtils.dpToPixels(6),0,0);
            textError.setLayoutParams(lp5);
            // Starts hidden until showErrorInfo reveals it.
            textError.setVisibility(GONE);
            /** PhoneInputView */
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            layoutContent.setLayoutParams(lp2);
            layoutContent.setOrientation(LinearLayout.HORIZONTAL);
            // The order of the addView calls sets the vertical order: label, phone row, then error
            // text.
            layoutContent.addView(phoneInputView);
            layout.addView(layoutContent);
            layout.addView(textError);
            // Text changes from the phone input reach onTextChanged, which forwards them.
            phoneInputView.addTextChangeListener(this);

            setFont(context);
            setErrorFont(context);
            setTextPlaceHolder(context);
            // The recycle call must come after the last read from the TypedArray.
            ta.recycle();

        }
        // Added even without attrs, in which case it is an empty layout.
        addView(layout);
    }

    /**
     * Loads Roboto-Regular from assets through Calligraphy's TypefaceUtils. If no placeholder
     * attribute was set, the hint is null and none is shown.
     */
    private void setTextPlaceHolder(Context context) {
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }
    /**
     * If resolving the size, font or colour throws, the label falls back to the default typeface,
     * and any settings applied before the failure remain.
     */
    private void setFont(Context context) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.label_size));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));

        } catch (Exception ex) {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    private void setErrorFont(Context context) {
        try {
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.label_size));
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
     * Replaces only the end slot and keeps the start, top and bottom drawables. The icon is
     * mutated before tinting so the tint does not spread to other users of the same resource.
     * setCompoundDrawables needs explicit bounds, so they are set from the icon's intrinsic size.
     */
    private void showPasswordVisibilityIndicator(boolean shouldShow) {
        if (shouldShow) {
            // Password EditText
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_visibility);
            rightDrawable.mutate();
            if (isShowingPassword) {
                DrawableCompat.setTint(rightDrawable, ACTIVE_COLOR);
            } else {
                DrawableCompat.setTint(rightDrawable, DEFAULT_COLOR);
            }

            int intrinsicHeight = rightDrawable.getIntrinsicHeight();
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), intrinsicHeight);
            // Stored so that the touch handler can measure the icon's width.
            drawableEnd = rightDrawable;
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], rightDrawable, editText.getCompoundDrawables()[3]);
        } else {
            editText.setCompoundDrawables(editText.getCompoundDrawables()[0], editText.getCompoundDrawables()[1], null, editText.getCompoundDrawables()[3]);
        }
    }

    /**
     * Swapping the transformation method can move the cursor, so the selection is saved before the
     * swap and restored after it. The flag flips after the swap and before the icon is redrawn, so
     * the tint shows the new state: the active colour while the text is visible.
     */
    public void togglePasswordVisibility() {
        // Store current position of selection.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (isShowingPassword) {
            maskPassword();
        } else {
            unmaskPassword();

        }

        editText.setSelection(start, end);

        isShowingPassword = !isShowingPassword;
        showPasswordVisibilityIndicator(true);
    }

    private void unmaskPassword() {
        editText.setTransformationMethod(null);
    }

    private void maskPassword() {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    private void setBackGroundOfLayout(Drawable layBackGroundDrawable){
        editText.setBackground(layBackGroundDrawable);
    }

    private Drawable getShapeBackground(int colorStroke) {
        GradientDrawable mGradBg = new GradientDrawable();
        mGradBg.setShape(GradientDrawable.RECTANGLE);
        mGradBg.setCornerRadius(mCornerRadius);
        mGradBg.setColor(getResources().getColor(R.color.edittext_background));
        mGradBg.setStroke((int) mStrokeWidth, colorStroke);
        return mGradBg;
    }


    /**
     * Reads TextView's private mCursorDrawableRes and the Editor's mCursorDrawable through
     * reflection. It tints the cursor drawable with SRC_IN and puts the same drawable in both
     * slots of a two-element array. Any exception is swallowed; since the assignment is the last
     * step, a failure before it leaves the cursor unchanged.
     */
    public void setCursorColor(int color) {
        try {
            int mCursorDrawableRes;
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes = fCursorDrawableRes.getInt(this.editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(this.editText);
            Drawable[] drawables = new Drawable[2];
            Drawable drawable = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[0] = drawable;
            drawables[1] = drawable;
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            fCursorDrawable.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is stored, not set on this layout. It is invoked from onFocusChange, which is
     * registered on the number field of phoneInputView, so it receives that field's focus events,
     * and only when attrs were supplied.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        //private listener
        editTextFocusListener = f;

    }

    /**
     * The external listener runs before the border update, so it still sees the old border.
     * Gaining focus applies the active colour to the border and cursor, and losing focus restores
     * the default colour. Each call builds a new GradientDrawable.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //listener
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            if (isBorderView) {
                setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
                setCursorColor(ACTIVE_COLOR);
            }
        } else {
            if (isBorderView) {
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
                setCursorColor(DEFAULT_COLOR);
            }
        }
    }
    public void setPhoneDefault(String value){
        phoneInputView.setEmptyDefault(value);
    }
    /**
     * Passes the number and an ISO country code straight to phoneInputView.
     */
    public void setText(String number, String iso){
        phoneInputView.setNumber(number,iso);
    }

    public String getNumber(){
        return phoneInputView.getNumber();
    }
    public String getRawNumber(){
        // Removes spaces, then every occurrence of "+" followed by the dial code, then any
        // character that is not a digit or a dot. For example, "+44 7700 900" with dial code 44
        // becomes "+447700900" and then "7700900".
        return phoneInputView.getRawText().replace(" ", "").replace("+" + getCountryNumber(), "").replaceAll("[^\\d.]", "");
    }
    public String getPhoneNumber(){
        // Returns phoneInputView's text unchanged, unlike getRawNumber.
        return phoneInputView.getText();
    }

    public String getCountryCode() {
        return phoneInputView.getSelectedCountry().getCountryCode();
    }

    public String getCountryNumber() {
        // Concatenating with an empty string turns the dial code into text, so 44 becomes "44".
        return "" + phoneInputView.getSelectedCountry().getDialCode();
    }
    public void addTextChangeListener(TextWatcher watcher) {
        // Only onTextChanged is relayed to this watcher; this class never passes on the before and
        // after callbacks.
        editTextWatcher = watcher;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Forwards the change first; that call sits outside the try, so its exceptions still
     * propagate. For password fields, the icon shows while there is text. Emptying the text resets
     * the field to masked and hides the icon, so the next entry starts hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // listener
        if (editTextWatcher != null) {
            editTextWatcher.onTextChanged(s,start, before, count);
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
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Shows the message on up to 20 lines and has phoneInputView show its own error state;
     * showActiveMode reverses both.
     */
    public void showErrorInfo(String error){
        textError.setVisibility(VISIBLE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setText(error);
        textError.setSingleLine(false);
        textError.setMaxLines(20);
        phoneInputView.showErrorInfo();

    }

    public void showActiveMode(){
        // Hides the error text but keeps its last message; the line settings match those in
        // showErrorInfo.
        textError.setVisibility(GONE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setSingleLine(false);
        textError.setMaxLines(20);
        phoneInputView.showActiveMode();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
