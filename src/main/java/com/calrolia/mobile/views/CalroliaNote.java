/*
 * Builds a notes input field: a vertical inner layout holding an EditText with a notes icon at its
 * start and a 1 dp bottom rule under it, wrapped in this LinearLayout. Every constructor calls
 * init, which reads styling from the CalroliaEditText attributes. The class registers itself as
 * the EditText's text and focus listener. It passes each event on to a single watcher or focus
 * listener supplied by the caller, and on focus changes it switches the rule and cursor between
 * the active and default colours. Text is read and written directly through the inner EditText.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Field;

public class CalroliaNote extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {
    private static final int DEFAULT_PADDING = 15;
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 129;
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 18;
    private int padding, paddingLeft, paddingTop, paddingBottom, paddingRight;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int layoutWidth, layoutHeight;
    /**
     * The colours are resolved from resources in init, and only when attributes are given; without
     * attributes all three stay 0.
     */
    private int BG_ET_COLOR, ACTIVE_COLOR, DEFAULT_COLOR;
    /**
     * This flag starts true and gates the background, the cursor colouring and the recolouring on
     * focus changes.
     */
    private boolean isBorderView = true;
    private int hideShowIconTint;
    private Drawable drawableStart;
    private int mEdLayoutWidth;
    private int mEdLayoutHeight;
    private float mCornerRadius;
    private TextWatcher textWatcher;
    private EditText editText;
    private String textHint;
    private String textPlaceHolder;
    private View.OnFocusChangeListener editTextFocusListener;
    private View borderBottom;

    public CalroliaNote(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaNote(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaNote(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Setup layout
        LinearLayout linearLayout = new LinearLayout(context);

        // Setup EditText
        editText = new EditText(context, attrs);

        borderBottom = new View(context, attrs);
        // The border also reads attrs, which can give it the layout's android:id; clearing the id
        // keeps it off the border view.
        borderBottom.setId(View.NO_ID);

        // Without attributes only the empty inner layout is attached; the EditText is created but
        // not added to any parent.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            BG_ET_COLOR = ContextCompat.getColor(context, R.color.white);
            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);

            // Get layout attributes
            layoutWidth = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Get Margins specific attributes
            marginBottom = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginBottom, 0);
            marginTop = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginTop, 0);
            marginLeft = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginLeft, 0);
            marginRight = a.getLayoutDimension(R.styleable.CalroliaEditText_android_layout_marginRight, 0);

            // Get Padding attributes
            padding = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_padding, -1);
            paddingLeft = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingTop, DEFAULT_PADDING);
            paddingRight = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = a.getDimensionPixelSize(R.styleable.CalroliaEditText_android_paddingBottom, DEFAULT_PADDING);

            // Get EditText attributes
            mEdLayoutHeight = a.getLayoutDimension(R.styleable.CalroliaEditText_edit_text_height, layoutHeight);
            mEdLayoutWidth = a.getLayoutDimension(R.styleable.CalroliaEditText_edit_text_width, layoutWidth);

            hideShowIconTint = a.getColor(R.styleable.CalroliaEditText_hide_show_icon_tint, DEFAULT_COLOR);
            textHint = a.getString(R.styleable.CalroliaEditText_hint);
            textPlaceHolder = a.getString(R.styleable.CalroliaEditText_placeHolder);


            // Get Drawable attributes
            mCornerRadius = a.getDimension(R.styleable.CalroliaEditText_radius_corner, 1);

            if (isBorderView) {
                setBackGroundOfLayout();
                setCursorColor(DEFAULT_COLOR);
            }

            // Styling EditText
            showNotesIcon(true);
            editText.addTextChangedListener(this);
            editText.setOnFocusChangeListener(this);
            // Weight 1 lets the EditText share spare space in the vertical inner layout with the
            // border, which also has weight 1.
            editText.setLayoutParams(new LayoutParams(mEdLayoutWidth, mEdLayoutHeight, 1));
            editText.setTextColor(getResources().getColor(R.color.edittext_text));
            // This puts 16 dp above the text, 8 dp below it and none at the sides; Gravity.TOP
            // keeps the text at the top when the field is taller than its content.
            editText.setPadding(0, AppUtils.dpToPixels(16), 0, AppUtils.dpToPixels(8));
            editText.setGravity(Gravity.TOP);

            // Styling bottomBorder
            borderBottom.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(1), 1));
            borderBottom.setBackgroundColor(DEFAULT_COLOR);

            // Styling layout
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(editText);
            linearLayout.addView(borderBottom);

            // This runs after both children are added and sets the size, hint, font and hint
            // colour on the EditText.
            setTextPlaceHolder(context);

            a.recycle();
        }
        addView(linearLayout);
    }

    /**
     * getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling it
     * a second time. The hint comes from the placeHolder attribute; it is null when that attribute
     * is absent, which leaves no hint.
     */
    private void setTextPlaceHolder(Context context) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_history_content));
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(this.getResources().getColor(R.color.edittext_placeholder));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The icon is wrapped in GravityCompoundDrawable with an 8 dp value, and both the wrapper and
     * the icon get the icon's intrinsic size. This is needed because setCompoundDrawables, unlike
     * its WithIntrinsicBounds variant, draws with the bounds already set. Indexes 1 to 3 of
     * getCompoundDrawables are top, right and bottom, so only the start slot changes. The padding
     * of 16 is in raw pixels, and drawableStart keeps the unwrapped icon.
     */
    private void showNotesIcon(boolean show) {
        if (show) {
            Drawable notesIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_dining_notes);
            Drawable imgIndicator = new GravityCompoundDrawable(notesIcon, AppUtils.dpToPixels(8));

            notesIcon.setBounds(0, 0, notesIcon.getIntrinsicWidth(), notesIcon.getIntrinsicHeight());
            imgIndicator.setBounds(0, 0, notesIcon.getIntrinsicWidth(), notesIcon.getIntrinsicHeight());

            drawableStart = notesIcon;
            editText.setCompoundDrawables(imgIndicator, editText.getCompoundDrawables()[1], editText.getCompoundDrawables()[2], editText.getCompoundDrawables()[3]);
            editText.setCompoundDrawablePadding(16);
        } else {
            editText.setCompoundDrawables(null, editText.getCompoundDrawables()[1], editText.getCompoundDrawables()[2], editText.getCompoundDrawables()[3]);
            editText.setCompoundDrawablePadding(16);
        }
    }

    private void setBackGroundOfLayout() {
        editText.setBackgroundColor(BG_ET_COLOR);
    }

    private Drawable getShapeBackground(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke(AppUtils.dpToPixels(1), strokeColor);

        return shape;
    }

    /**
     * Reads the cursor resource id and the editor object from TextView's private fields by
     * reflection, loads that drawable and tints it with SRC_IN so the colour replaces its pixels
     * but keeps its shape. The tinted drawable is stored as both entries of the editor's cursor
     * array. Any exception, such as a missing field or a resource id of 0, is swallowed, and the
     * cursor keeps its current look.
     */
    public void setCursorColor(int color) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Drawable drawable = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = {drawable, drawable};
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            fCursorDrawable.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is stored rather than registered on this layout, so callers receive the inner
     * EditText's focus changes through onFocusChange; passing null stops the forwarding.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.editTextFocusListener = l;
    }

    /**
     * The caller's listener runs first and receives the EditText as v; then the rule and cursor
     * switch to the active colour on focus and back to the default colour when focus is lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            if (isBorderView) {
                borderBottom.setBackgroundColor(ACTIVE_COLOR);
                setCursorColor(ACTIVE_COLOR);
            }

        } else {
            if (isBorderView) {
                borderBottom.setBackgroundColor(DEFAULT_COLOR);
                setCursorColor(DEFAULT_COLOR);
            }
        }
    }

    /**
     * Returns the current text as a plain String, without any spans.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Holds a single watcher: a later call replaces it and null stops the forwarding. The three
     * TextWatcher methods below pass each EditText callback to it unchanged.
     */
    public void textChangesListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, i, i1, i2);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(charSequence, i, i1, i2);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }
}
