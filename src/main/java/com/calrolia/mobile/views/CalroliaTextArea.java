/*
 * Builds a bordered note-entry field: an inner vertical LinearLayout stacks a top border strip, an
 * EditText with a notes icon on its left, and a bottom border strip, and that inner layout becomes
 * this layout's single child. Styled attributes are read once in init and copied into fields that
 * size the inner views. The class registers itself as the EditText's TextWatcher and focus
 * listener. It forwards those events to one caller-supplied watcher and one focus listener, and on
 * each focus change it retints the cursor through reflection.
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

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Field;

/**
 * Callers reach the internal EditText only through getText, setText, textChangesListener and
 * setOnFocusChangeListener, because the field is private and created in init.
 */
public class CalroliaTextArea extends LinearLayout implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * Built in init from the same AttributeSet as this layout, so XML text attributes written on
     * the layout also reach this field.
     */
    private EditText editText;
    /**
     * Keeps the raw notes icon, not the GravityCompoundDrawable wrapper that is actually placed on
     * the EditText.
     */
    private Drawable drawableStart;
    /**
     * The two strips are full-width views whose height is mStrokeWidth dp and whose background
     * color is the border color.
     */
    private View borderTop;
    private View borderBottom;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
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
    /**
     * Used as dp for the border strip height, so the value 1 gives a strip of dpToPixels(1)
     * pixels.
     */
    private int mStrokeWidth = 1;
    /**
     * Resolved from color resources in init; DEFAULT_COLOR paints the borders and the idle cursor,
     * and ACTIVE_COLOR tints the cursor while the field has focus.
     */
    private int BG_ET_COLOR;
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private boolean isBorderView = true;
    /**
     * Set by the overridden setOnFocusChangeListener and called from onFocusChange with the
     * EditText's focus events.
     */
    private View.OnFocusChangeListener editTextFocusListener;
    private static final int DEFAULT_PADDING = 15;
    private static final int TYPE_NUMBER_VARIATION_PASSWORD = 18;
    private static final int TYPE_TEXT_VARIATION_PASSWORD = 129;
    /**
     * The single watcher that receives the forwarded TextWatcher callbacks; null means no
     * forwarding.
     */
    private TextWatcher textWatcher;

    public CalroliaTextArea(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaTextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaTextArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Setup runs for every constructor. With null attrs, the styled attributes fall back to their
     * defaults.
     */
    public void init(Context context, AttributeSet attrs) {
        // The inner container stacks the borders above and below the field; it is built here and
        // attached to this layout only at the end of init.
        LinearLayout lin = new LinearLayout(context);
        editText = new EditText(context, attrs);
        borderTop = new View(context, attrs);
        borderBottom = new View(context, attrs);
        // A view built from attrs takes android:id from the XML, so resetting to NO_ID stops the
        // border strips from carrying that id.
        borderTop.setId(View.NO_ID);
        borderBottom.setId(View.NO_ID);

        {
            // The TypedArray stays open for all the reads below and is recycled only after
            // setTextPlaceHolder, once no attribute is needed any more.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalroliaEditText);
            BG_ET_COLOR = ContextCompat.getColor(context, com.calrolia.mobile.views.R.color.white);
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
            // The default is the outer height read just above, so this read must stay after
            // layoutHeight; with layout_height 48dp and no ama_ed_layout_height, the EditText gets
            // the same 48dp in pixels.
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

            // The cursor tint needs editText to exist already, which holds because it is created
            // at the top of init.
            if (isBorderView) {
                setBackGroundOfLayout();
                setCursorColor(DEFAULT_COLOR);
            }
            showNotesIcon(true);
            // The layout listens to its own EditText; the callbacks below pass the events on to
            // the stored watcher and focus listener.
            editText.addTextChangedListener(this);
            editText.setOnFocusChangeListener(this);
            // Inside the vertical inner layout, weight 1 gives the EditText the height left over
            // between the two borders.
            editText.setLayoutParams(new LayoutParams(mEdLayoutWidth,
                    mEdLayoutHeight, 1.0f));
            editText.setTextColor(getResources().
                    getColor(R.color.edittext_text));
            // Fixed padding of 12, 10, 12 and 12 dp (left, top, right, bottom) overrides any
            // padding the EditText took from attrs.
            editText.setPadding(AppUtils.
                    dpToPixels(12), AppUtils.
                    dpToPixels(10), AppUtils.
                    dpToPixels(12), AppUtils.
                    dpToPixels(12));
            editText.setGravity(Gravity.CENTER_VERTICAL);
            borderTop.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(mStrokeWidth)));
            borderBottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(mStrokeWidth)));
            borderTop.setBackgroundColor(DEFAULT_COLOR);
            borderBottom.setBackgroundColor(DEFAULT_COLOR);
            lin.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams =
                    new LayoutParams(layoutWidth, layoutHeight, 1.0f);
            lin.setLayoutParams(layoutParams);
            // The order of the addView calls sets the stacking: top border, then the field, then
            // the bottom border.
            lin.addView(borderTop);
            lin.addView(editText);
            lin.addView(borderBottom);
            setTextPlaceHolder(context);
            a.recycle();
        }
        this.addView(lin);
    }

    /**
     * Text size comes from a dimen already converted to pixels, so COMPLEX_UNIT_PX keeps it from
     * being scaled a second time; the hint is the ama_setPlaceHolder string, and no hint shows if
     * that attribute is absent.
     */
    private void setTextPlaceHolder(Context context) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.calrolia.mobile.views.R.dimen.text_history_content));
        editText.setHint(textPlaceHolder);
        editText.setTypeface(TypefaceUtils.load(context.getAssets(),
                "fonts/Roboto-Regular.ttf"));
        editText.setHintTextColor(getResources().
                getColor(R.color.edittext_placeholder));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so only the left slot is replaced
     * and the other three are kept. Bounds are set by hand because setCompoundDrawables uses them
     * as given. The 8 dp drawable padding is applied in both branches.
     */
    private void showNotesIcon(boolean show) {
        if (show) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), com.calrolia.mobile.views.R.drawable.ic_dining_notes);
            GravityCompoundDrawable compoundDrawable =
                    new GravityCompoundDrawable(drawable, AppUtils.dpToPixels(10));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            compoundDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawableStart = drawable;
            editText.setCompoundDrawables(compoundDrawable,
                    editText.getCompoundDrawables()[1],
                    editText.getCompoundDrawables()[2],
                    editText.getCompoundDrawables()[3]);
            editText.setCompoundDrawablePadding(AppUtils.dpToPixels(8));
        } else {
            editText.setCompoundDrawables(null,
                    editText.getCompoundDrawables()[1],
                    editText.getCompoundDrawables()[2],
                    editText.getCompoundDrawables()[3]);
            editText.setCompoundDrawablePadding(AppUtils.dpToPixels(8));
        }
    }

    /**
     * A plain white color replaces the EditText's theme background.
     */
    private void setBackGroundOfLayout() {
        editText.setBackgroundColor(BG_ET_COLOR);
    }

    private Drawable getShapeBackground(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke(mStrokeWidth, strokeColor);
        return shape;
    }
    /**
     * Reads TextView's private cursor resource id and Editor object by reflection, tints that
     * drawable with SRC_IN, and stores it twice in the Editor's mCursorDrawable array. If any
     * field lookup or access throws, the exception is swallowed and the cursor keeps its current
     * look.
     */
    public void setCursorColor(@ColorInt int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // Get the drawable and set a color filter
            Drawable drawable = ContextCompat.getDrawable(getContext(),
                    drawableResId);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Drawable[] drawables = new Drawable[]{drawable, drawable};

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the listener instead of attaching it to this layout, so the caller receives focus
     * changes of the inner EditText, passed on by onFocusChange.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.editTextFocusListener = l;
    }

    /**
     * The caller's listener runs first, with the EditText as the view. Both branches paint the
     * borders DEFAULT_COLOR, so focus changes only the cursor tint between ACTIVE_COLOR and
     * DEFAULT_COLOR.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(view, hasFocus);
        }
        if (hasFocus) {
            if (isBorderView) {
                borderTop.setBackgroundColor(DEFAULT_COLOR);
                borderBottom.setBackgroundColor(DEFAULT_COLOR);
                setCursorColor(ACTIVE_COLOR);
            }
        } else {
            if (isBorderView) {
                borderTop.setBackgroundColor(DEFAULT_COLOR);
                borderBottom.setBackgroundColor(DEFAULT_COLOR);
                setCursorColor(DEFAULT_COLOR);
            }
        }
    }

    /**
     * Returns an empty string, not null, when the field holds no text.
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Setting text fires the TextWatcher callbacks, so a watcher set through textChangesListener
     * also sees changes made in code.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Holds one watcher at a time: a second call replaces the first, and passing null stops
     * forwarding.
     */
    public void textChangesListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    /**
     * The three callbacks pass their arguments unchanged to the stored watcher when one is set.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }
}
