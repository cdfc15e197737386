/*
 * Builds a compound input field: a label TextView stacked above a horizontal row that holds an
 * EditText and an add ImageView, all created from the same XML attributes. init reads the
 * CalroliaEditText styleable only when attributes are given, styles the children, installs touch,
 * text and focus listeners on the EditText, and then adds the label and row to this vertical
 * layout. The row's rounded border and the cursor tint share one color state, DEFAULT_COLOR while
 * unfocused and ACTIVE_COLOR while the EditText has focus, and onFocusChange switches between
 * them. Password mode is detected from the EditText's input type and tracked in isShowingPassword,
 * which the touch listener flips and the text watcher clears.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Field;

public class CalroliaShareEditText extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Equals TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD (0x01 | 0x80), and is
     * matched against the EditText's input type by exact equality.
     */
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 0x00000081;
    /**
     * Equals TYPE_CLASS_NUMBER combined with TYPE_NUMBER_VARIATION_PASSWORD (0x02 | 0x10).
     */
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 0x00000012;
    private EditText editText;
    private ImageView imgAdd;
    private String textHint, textPlaceHolder;
    private LinearLayout linearLayout;
    private TextView textView;
    /**
     * The caller's listener, which receives focus changes of the inner EditText rather than of
     * this layout.
     */
    private OnFocusChangeListener editTextFocusListener;
    private Drawable drawableEnd;
    private int padding, paddingLeft, paddingTop, paddingRight, paddingBottom, hideShowIconTint;
    private int layoutHeight, layoutWidth, marginLeft, marginRight, marginTop, marginBottom;
    /**
     * The border and cursor colors are assigned only when attributes are present and otherwise
     * stay 0.
     */
    private int DEFAULT_COLOR, ACTIVE_COLOR,mEdLayoutWidth,mEdLayoutHeight;
    private float mCornerRadius;
    /**
     * Stroke width in pixels, truncated to an int when it is applied.
     */
    private float mStrokeWidth = 4;
    /**
     * isBorderView is never reassigned in this class, so the border and cursor tinting always run.
     */
    private boolean isPassword = false, isShowingPassword = false ,isBorderView=true;
    /**
     * In pixels, because it serves as the default of getDimensionPixelSize.
     */
    private static final int DEFAULT_PADDING = 15;

    public CalroliaShareEditText(Context context) {
        super(context);
        init(context, null);

    }

    public CalroliaShareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public CalroliaShareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Every child gets the same AttributeSet, so XML attributes such as inputType apply to the
     * EditText as well as to the label and icon. Without attributes, the row still gets added but
     * is empty, because the EditText and icon are added only inside the attrs branch.
     */
    public void init(Context context, AttributeSet attrs) {
        linearLayout = new LinearLayout(context, attrs);

        textView = new TextView(context, attrs);
        editText = new EditText(context, attrs);
        imgAdd = new ImageView(context, attrs);


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);
            // getLayoutDimension accepts match_parent and wrap_content as well as sizes, and
            // returns them as -1, -2 or pixels.
            layoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginBottom = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_mBottom, 0);
            marginTop = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_mTop, 0);
            marginLeft = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_mLeft, 0);
            marginRight = typedArray.getLayoutDimension(R.styleable.CalroliaEditText_layout_mRight, 0);
            padding = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_layout_padding, -1);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_layout_paddingLeft, DEFAULT_PADDING);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_layout_paddingTop, DEFAULT_PADDING);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_layout_paddingRight, DEFAULT_PADDING);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CalroliaEditText_layout_paddingBottom, DEFAULT_PADDING);
            // When edLayoutHeight or edLayoutWidth is absent, the row falls back to the outer
            // layout's height or width.
            mEdLayoutHeight=typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutHeight, layoutHeight);
            mEdLayoutWidth=typedArray.getLayoutDimension(R.styleable.CalroliaEditText_edLayoutWidth, layoutWidth);
            hideShowIconTint = typedArray.getColor(R.styleable.CalroliaEditText_hideShowPasswordIconTint, DEFAULT_COLOR);
            textHint = typedArray.getString(R.styleable.CalroliaEditText_placeHolder);
            textPlaceHolder = typedArray.getString(R.styleable.CalroliaEditText_text_placeholder);

            // Without the attribute, the corner radius defaults to 1 pixel.
            mCornerRadius = typedArray.getDimension(R.styleable.CalroliaEditText_cornerRadius, 1f);
            if(isBorderView) {
                // Draws the initial unfocused border and cursor tint before any focus event
                // arrives.
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
                setCursorColor(DEFAULT_COLOR);
            }
            // This is an exact comparison, so an input type that carries extra flags, such as
            // textPassword plus textNoSuggestions, does not enable password mode.
            if (editText.getInputType() == TYPE_TEXT_VARIATION_PASSWORD ||
                    editText.getInputType() == TYPE_NUMBER_VARIATION_PASSWORD) {
                isPassword = true;
                editText.setMaxLines(1);

            }

            // Phone input is narrowed to the ten digits, so characters such as + or - that the
            // phone class allows are rejected.
            if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            }

            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // index 2 is the right-hand compound drawable
                    Drawable rightDrawable = editText.getCompoundDrawables()[2];
                    // Without a right-hand drawable there is nothing to hit test, and the event
                    // passes through untouched.
                    if (rightDrawable == null)
                        return false;

                    // Acts only on finger lift, so a single tap toggles once.
                    if (event.getAction() != MotionEvent.ACTION_UP)
                        return false;

                    // A tap counts when it lands right of the drawable's left edge: with width
                    // 600, right padding 30 and a 48-pixel icon, any x above 522 toggles.
                    if (isPassword && event.getX() >
                            (editText.getWidth()
                                    - editText.getPaddingRight()
                                    - rightDrawable.getIntrinsicWidth())) {

                        togglePasswordVisibility();
                        // Turning the event into a cancel before returning false lets the EditText
                        // still receive it, but not as a completed tap.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    return false;


                }

            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if(isPassword) {
                            // Whenever the text becomes empty, isShowingPassword resets to false.
                            if (charSequence.length() <= 0) {
                                isShowingPassword = false;
                            }
                        }

                    } catch (Exception e) {
                        // Exceptions are printed and not rethrown, so typing continues.
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Registers this view through the EditText's own method; the overridden
            // setOnFocusChangeListener below only stores a listener for forwarding.
            editText.setOnFocusChangeListener(this);


            // Weight 1 lets the EditText take the row's remaining width beside the icon.
            LayoutParams editTextParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
            editTextParams.setMargins(0, 0, AppUtils.dpToPixels(8f), 0);
            editText.setLayoutParams(editTextParams);
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittext_size));
            // The transparent background lets the row's rounded border drawable show through.
            editText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

            // The label reuses the outer layout's width and height attributes.
            LayoutParams textViewParams = new LayoutParams(
                    layoutWidth, layoutHeight, 1.0f);
            textViewParams.setMargins(0, 0, 0, AppUtils.dpToPixels(6f));
            textView.setLayoutParams(textViewParams);


            imgAdd.setImageResource(android.R.drawable.ic_input_add);
            imgAdd.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(new LayoutParams(
                    mEdLayoutWidth, mEdLayoutHeight, 1.0f));
            // These paddings are raw pixels, not converted from dp.
            linearLayout.setPadding(48, 0, 32, 0);

            // The placeHolder attribute fills the label, while text_placeholder becomes the
            // EditText hint in setTextPlaceHolder.
            if (textHint!=null && !textHint.isEmpty()){
                textView.setInputType(InputType.TYPE_NULL);
                textView.setText(textHint);
            }



            linearLayout.addView(editText);
            linearLayout.addView(imgAdd);

            // These run after the views are configured, so the fonts set here override any
            // typeface the attributes gave the label or the EditText.
            setFont(context);
            setTextPlaceHolder(context);
            // Recycled only after the last attribute read, because the array cannot be used
            // afterwards.
            typedArray.recycle();
        }

        setOrientation(VERTICAL);

        // The label is added before the row, which puts it above the row in the vertical layout.
        addView(textView);
        addView(linearLayout);

    }

    private void setTextPlaceHolder(Context context) {

        // A null text_placeholder leaves the EditText without a hint.
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().getColor(R.color.edittext_placeholder));
    }

    private void setFont(Context context) {
        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_size));
            textView.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf"));
            textView.setTextColor(getResources().getColor(R.color.edittext_hint));
        } catch (Exception e) {
            // If any step throws, the label falls back to the default typeface, and a size or
            // color set before the failing step remains.
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Flips the show/hide password state, keeping the current selection.
     */
    public void togglePasswordVisibility() {

        // The selection is captured and reapplied so that the cursor stays where it was across the
        // toggle.
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();

        editText.setSelection(selStart, selEnd);
        isShowingPassword = !isShowingPassword;



    }

    private void unmaskPassword() {
        editText.setTransformationMethod(null);
    }

    /**
     * Builds a new rectangle on each call; the fill always comes from edittext_background, and
     * only the stroke uses the given color.
     */
    private Drawable getShapeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mCornerRadius);
        drawable.setColor(getResources().getColor(R.color.edittext_background));
        drawable.setStroke((int) mStrokeWidth, color);

        return drawable;
    }

    private void setBackGroundOfLayout(Drawable drawable) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // setBackground exists from API 16; earlier versions use the older setBackgroundDrawable.
        if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            linearLayout.setBackground(drawable);
        } else {
            linearLayout.setBackgroundDrawable(drawable);
        }
    }


    /**
     * Reads TextView's private mCursorDrawableRes and the editor's mCursorDrawable by reflection,
     * then tints the cursor drawable with SRC_IN and stores it in both slots of a two-element
     * array. Any exception, such as a missing field, is swallowed, and the cursor drawable is then
     * not replaced.
     */
    public void setCursorColor(int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = {drawable, drawable};

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does not call super, so the listener is never attached to this layout itself and is invoked
     * only from onFocusChange for the inner EditText.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        editTextFocusListener = onFocusChangeListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The caller is notified before the border and cursor are restyled.
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(view, hasFocus);
        }
        // Each focus change allocates a fresh border drawable in the matching color.
        if (hasFocus) {
            if(isBorderView) {
                setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
                setCursorColor(ACTIVE_COLOR);
            }
        } else {
           if(isBorderView) {
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
                setCursorColor(DEFAULT_COLOR);
            }
        }

    }

    public ImageView getImgAdd() {
        return imgAdd;
    }

    public String getText(){
        // Concatenating with an empty string turns the Editable into a String.
        return  editText.getText()+"";
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
