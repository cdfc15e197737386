/*
 * Builds a dropdown form field: a vertical stack of a label, a bordered row holding the selection
 * text and a small progress bar, and a hidden error line, with the choices shown in a PopupWindow
 * that wraps a ListView. Items arrive through setItems or setAdapter, which wrap or adopt a
 * CalroliaSpinnerBaseAdapter and fill the selection text from selectedIndex or from the hint. A
 * touch opens or closes the popup; a list click records the index, clears nothingSelected,
 * collapses and notifies the item listener, while the popup's dismiss listener reports an empty
 * choice and restores the default border. Mode methods swap the border colour, the trailing icon
 * and the progress bar, and saved instance state keeps the index, the selection flag and whether
 * the popup was open.
 */
package com.calrolia.mobile.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Calrolia Spinner
 */
public class CalroliaSpinner extends LinearLayout {


    /**
     * Use this if you need to perform an action when an item in the the spinner has been selected.
     *
     * @param <T> the type of the item in the dropdown
     */
    public interface OnItemSelectedListener<T> {

        /**
         * Called when an item in the dropdown has been selected.
         *
         * @param view      the spinner view
         * @param position  the position which the item has been placed in the dropdown
         * @param id        the id of the selected item
         * @param identifer the selected item as returned by the adapter
         */
        void onItemSelected(CalroliaSpinner view, int position, long id, T identifer);

    }

    /**
     * Use this if you need to perform an action when nothing in the dropdown has been selected.
     */
    public interface OnNothingSelectedListener {

        /**
         * Called when nothing in the dropdown has been selected.
         *
         * @param view the spinner view
         */
        void onNothingSelected(CalroliaSpinner view);
    }

    /**
     * Fallback padding, in pixels, for each side when the android padding attributes are absent.
     */
    private static final int DEFAULT_PADDING = 15;

    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int paddingRight;
    /**
     * Holds -1 when android:padding is not set, since -1 is the default passed to
     * getDimensionPixelSize.
     */
    private int padding;

    private int arrowColor;
    /**
     * Derived from arrowColor with CalroliaSpinnerUtils.lighter at factor 0.8, and recomputed
     * whenever setArrowColor changes the arrow colour.
     */
    private int arrowColorDisabled;
    private int textColor;
    private int hintColor;

    /**
     * Whatever icon sits beside the selection text at the moment: the arrow, the date or time
     * icon, or the warning icon. animateArrow animates the level of this same object, so it must
     * be non-null whenever hideArrow is false.
     */
    private Drawable arrowDrawable;
    /**
     * Bordered horizontal row that holds textSpinner and progressBar; each mode change replaces
     * its background.
     */
    private LinearLayout layoutText;
    private int layoutWidth;
    private int layoutHeight;
    /**
     * -1 means no colour attribute was given; init then falls back to backgroundSelector.
     */
    private int backgroundColor;
    private int backgroundSelector;
    private int marginLeft;
    private int marginTop;
    private int marginBottom;
    private int marginRight;
    /**
     * Size of the selection text inside the row; it defaults to the row's own layoutWidth and
     * layoutHeight when asLayoutWidth or asLayoutHeight is absent.
     */
    private int asLayoutWidth;
    private int asLayoutHeight;
    private boolean asDate;
    private boolean asTime;
    /**
     * Border thickness in raw pixels, truncated to an int when the shape is built.
     */
    private float mStrokeWidth = 4f;
    /**
     * Border corner radius in pixels; it defaults to 1 when the corner_radius attribute is
     * missing.
     */
    private float mCornerRadius;

    private PopupWindow popupWindow;
    /**
     * True from the moment the popup opens until an item is clicked. The dismiss listener reads it
     * to decide whether to call onNothingSelected, and the adapter setup reads it to show the hint
     * instead of an item.
     */
    private boolean nothingSelected;

    /**
     * Either a LayoutParams constant (MATCH_PARENT or WRAP_CONTENT) or a height in pixels;
     * calculatePopupWindowHeight interprets it.
     */
    private int popupWindowHeight;
    /**
     * A cap on the popup height in pixels; 0 means no cap.
     */
    private int popupWindowMaxHeight;
    /**
     * Index of the last chosen or restored item. It keeps its value (0 at start) even while
     * nothingSelected is true.
     */
    private int selectedIndex;

    private boolean hideArrow;
    private boolean rtl;
    private Context context;

    private CalroliaSpinnerBaseAdapter adapter;
    private ListView listView;
    private TextView textSpinner;
    private TextView textViewHint;
    /**
     * Text of the label above the field, read from the labelText attribute; it is distinct from
     * hintText, which fills the selection line before a choice.
     */
    private String textHint;
    private String textPlaceHolder;
    private TextView textError;
    private ProgressBar progressBar;
    private OnItemSelectedListener onItemSelectedListener;
    private OnNothingSelectedListener onNothingSelectedListener;

    /**
     * Placeholder shown in the selection line while nothing is selected. It is never null, so
     * TextUtils.isEmpty is the check for whether a hint exists.
     */
    private String hintText;

    /**
     * Border colours for the idle, open, warning and error states, loaded from colour resources in
     * init.
     */
    private int DEFAULT_COLOR;
    private int ACTIVE_COLOR;
    private int WARNING_COLOR;
    private int ERROR_COLOR;


    public CalroliaSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Creates the child views, reads attributes and builds the popup before the layout is
     * assembled. Both setBackgroundColor and the mode helpers touch popupWindow and layoutText, so
     * those two must exist before they are called.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutText = new LinearLayout(context);
        // The inner TextViews are built with the same attrs, so XML text attributes on the spinner
        // also style them.
        textSpinner = new TextView(context, attrs);
        textViewHint = new TextView(context, attrs);
        textError = new TextView(context, attrs);
        // Passing attrs also hands each inner view the spinner's android:id, so the id is cleared
        // to keep it unique in the hierarchy.
        textSpinner.setId(View.NO_ID);
        textViewHint.setId(View.NO_ID);
        textError.setId(View.NO_ID);
        TypedArray typedArray = null;
        // Obtained outside the try block but recycled in the finally block, so the array is
        // released even when reading an attribute throws.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalroliaSpinner);
        // Captured before textColor is set, so the later comparison applies a colour only when it
        // differs from the theme's default for a TextView.
        int defaultTextColor = textSpinner.getTextColors().getDefaultColor();
        try {

            rtl = CalroliaSpinnerUtils.isRtl(context);
            DEFAULT_COLOR = ContextCompat.getColor(context, R.color.edittext_secondary);
            ACTIVE_COLOR = ContextCompat.getColor(context, R.color.edittext_primary);
            WARNING_COLOR = ContextCompat.getColor(context, R.color.edittext_warning);
            ERROR_COLOR = ContextCompat.getColor(context, R.color.text_setting_logout);
            layoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_layoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginBottom = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_marginBottom, 0);
            marginTop = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_marginTop, 0);
            marginLeft = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_marginLeft, 0);
            marginRight = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_marginRight, 0);
            mCornerRadius = typedArray.getDimension(R.styleable.CalroliaSpinner_corner_radius, 1);
            asLayoutHeight = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_asLayoutHeight, layoutHeight);
            asLayoutWidth = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_asLayoutWidth, layoutWidth);
            padding = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_android_padding, -1);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_android_paddingLeft, DEFAULT_PADDING);
            paddingTop = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_android_paddingTop, DEFAULT_PADDING);
            paddingRight = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_android_paddingRight, DEFAULT_PADDING);
            paddingBottom = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_android_paddingBottom, DEFAULT_PADDING);
            textHint = typedArray.getString(R.styleable.CalroliaSpinner_labelText);
            textPlaceHolder = typedArray.getString(R.styleable.CalroliaSpinner_textHint);
            backgroundColor = typedArray.getColor(R.styleable.CalroliaSpinner_ms_background_color, -1);
            backgroundSelector = typedArray.getResourceId(R.styleable.CalroliaSpinner_ms_background_selector, 0);
            textColor = ContextCompat.getColor(context, R.color.edittext_text);
            hintColor = ContextCompat.getColor(context, R.color.edittext_hint);
            arrowColor = ContextCompat.getColor(context, R.color.bg_reservation);
            hideArrow = typedArray.getBoolean(R.styleable.CalroliaSpinner_ms_hide_arrow, false);
            asDate = typedArray.getBoolean(R.styleable.CalroliaSpinner_asDate, false);
            asTime = typedArray.getBoolean(R.styleable.CalroliaSpinner_asTime, false);
            // A missing ms_hint becomes an empty string, so the hint never shows unless it is set.
            hintText = typedArray.getString(R.styleable.CalroliaSpinner_ms_hint) == null ? "" : typedArray.getString(R.styleable.CalroliaSpinner_ms_hint);
            popupWindowMaxHeight = typedArray.getDimensionPixelSize(R.styleable.CalroliaSpinner_ms_dropdown_max_height, 0);
            popupWindowHeight = typedArray.getLayoutDimension(R.styleable.CalroliaSpinner_ms_dropdown_height, ViewGroup.LayoutParams.WRAP_CONTENT);
            arrowColorDisabled = CalroliaSpinnerUtils.lighter(arrowColor, 0.8f);
        } finally {
            typedArray.recycle();

        }
        nothingSelected = true;
        Resources res = getResources();
        int topPadding = res.getDimensionPixelSize(R.dimen.ms__padding_top);
        int leftPadding = rtl ? res.getDimensionPixelSize(R.dimen.ms__padding_left) : res.getDimensionPixelSize(R.dimen.ms__padding_left);


        // Child gravity is START rather than LEFT, so the content follows the layout direction set
        // just below when rtl is true.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (rtl) {
                setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }

        listView = new ListView(context);
        listView.setId(getId());
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        // Order matters here. nothingSelected is cleared before collapse() dismisses the popup,
        // because the dismiss listener would otherwise report nothing selected for a real choice.
        // The item listener runs last, after the text and colour already show the new selection.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                nothingSelected = false;
                // The displayed text is the item's toString, so any item type works as long as it
                // renders as a readable label.
                Object item = adapter.get(position);
                adapter.notifyItemSelected(position);

                setTextColor(textColor);
                textSpinner.setText(item.toString());
                collapse();

                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(CalroliaSpinner.this, position, id, item);
                }
            }
        });

        // The popup is focusable and outside-touchable, so a tap outside or the back key dismisses
        // it and runs the dismiss listener below.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(16.0f);
            popupWindow.setBackgroundDrawable(CalroliaSpinnerUtils.getDrawable(context, R.drawable.calrolia_spinner_drawable));
        } else {
            popupWindow.setBackgroundDrawable(CalroliaSpinnerUtils.getDrawable(context, R.drawable.calrolia_spinner_drop_down_shadow));
        }

        // An explicit background colour wins over a selector resource, and the selector applies
        // only when no colour was given.
        if (backgroundColor != -1) {
            setBackgroundColor(backgroundColor);
        } else if (backgroundSelector != 0) {
            setBackgroundResource(backgroundSelector);
        }

        if (textColor != defaultTextColor) {
            setTextColor(textColor);
        }

        // Runs for every dismissal, whether from collapse() or from an outside tap. It resets the
        // arrow and the border so the field never stays in its open look, and it reports an empty
        // choice only when no item was clicked since the popup opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (nothingSelected) {
                    if (onNothingSelectedListener != null) {
                        onNothingSelectedListener.onNothingSelected(CalroliaSpinner.this);
                    }
                }

                if (!hideArrow)
                    animateArrow(false);
                setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
            }
        });

        //setLayout

        layoutText.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 1.0 lets the row take the spare space in the vertical parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth,
                layoutHeight, 1.0f);
        layoutText.setLayoutParams(layoutParams);

        layoutText.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(layoutWidth,
                layoutHeight);
        // The error line sits 6dp below the bordered row and is hidden until showErrorInfo.
        errorLayoutParams.setMargins(0, AppUtils.dpToPixels(6), 0, 0);
        textError.setLayoutParams(errorLayoutParams);
        textError.setVisibility(View.GONE);


        // Uses the small platform style; the view stays hidden until setLoadingMode calls
        // setIconLoading.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.bg_reservation)));
        }

        //setTextSpinner
        textSpinner.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Weight 1.0 lets the selection text fill the row beside the progress bar.
        LinearLayout.LayoutParams layoutParamsSpinner = new LinearLayout.LayoutParams(asLayoutWidth,
                asLayoutHeight, 1.0f);
        textSpinner.setLayoutParams(layoutParamsSpinner);
        Typeface RobotoRegular = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf");
        textSpinner.setTypeface(RobotoRegular);
        // Starts in the hint colour, because nothing is selected yet; a list click switches it to
        // textColor.
        textSpinner.setTextColor(getResources().getColor(R.color.edittext_hint));

        //setTextHint
        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(layoutWidth,
                layoutHeight, 1.0f);
        hintLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(6));
        textViewHint.setLayoutParams(hintLayoutParams);
        // TYPE_NULL keeps the label from behaving as editable input.
        textViewHint.setInputType(InputType.TYPE_NULL);
        textViewHint.setText(textHint);

        layoutText.addView(textSpinner);
        layoutText.addView(progressBar);
        // Final vertical stack: label on top, bordered row in the middle, error line at the
        // bottom.
        setOrientation(LinearLayout.VERTICAL);
        addView(textViewHint);
        addView(layoutText);
        addView(textError);
        setFontHint(context);
        setErrorFont(context);
        // Applies the idle border and then the default icon; setIconDefault needs context and
        // textSpinner, which are ready by this point.
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
        setIconDefault();
    }

    /**
     * Loads the bold font from assets and sizes the label from the label_size dimension. Any
     * failure falls back to Typeface.DEFAULT, so a missing font file leaves the label visible.
     */
    private void setFontHint(Context context) {
        try {
            Typeface RobotoBold = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf");
            float size = getResources().getDimension(R.dimen.label_size);
            textViewHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            textViewHint.setTypeface(RobotoBold);
            textViewHint.setTextColor(getResources().getColor(R.color.edittext_hint));
        } catch (Exception ex) {
            textViewHint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Styles the error line like the label but with the regular font and the error colour
     * resource, and uses the same fallback to Typeface.DEFAULT on failure.
     */
    private void setErrorFont(Context context) {
        try {
            Typeface RobotoRegular = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf");
            float size = getResources().getDimension(R.dimen.label_size);
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            textError.setTypeface(RobotoRegular);
            textError.setTextColor(getResources().getColor(R.color.text_setting_logout));
        } catch (Exception ex) {
            textError.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Sets the TextView's own hint, which is distinct from hintText; it appears only while the
     * selection text is empty.
     */
    public void setHint(String hint) {
        textSpinner.setHint(hint);
    }

    /**
     * Matches the popup width to the width the parent offers, and sets the popup height to the
     * list height plus 16dp. When items exist, it measures with the longest label in place and
     * then restores the visible text, so the field is sized for every entry.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        popupWindow.setWidth(MeasureSpec.getSize(widthMeasureSpec));
        popupWindow.setHeight(calculatePopupWindowHeight() + AppUtils.dpToPixels(16));

        if (adapter != null) {
            CharSequence savedText = textSpinner.getText();
            String largestLabel = savedText.toString();
            CharSequence largestLabelSoFar = savedText;
            String lbl;

            // Measure with the longest item label so the view fits every entry
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                lbl = adapter.getItemText(i);
                if (lbl.length() > largestLabel.length()) {
                    largestLabel = lbl;
                }
            }
            textSpinner.setText(largestLabel);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            textSpinner.setText(largestLabelSoFar);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles on ACTION_UP only, and only when the view is enabled and clickable. The event
        // still goes to super, so normal click handling keeps working.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && isClickable()) {
            if (!popupWindow.isShowing()) {
                expand();
            } else
                collapse();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Stores the colour, then tints the view and popup backgrounds. For a StateListDrawable it
     * reaches the non-public getStateDrawable through reflection and recolours the first two
     * states, the first with a darker shade at factor 0.85. Those states must be ColorDrawables;
     * any failure there is logged and the popup is still tinted.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        Drawable d = getBackground();
        if (d instanceof StateListDrawable) {
            try {
                Method getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
                if (!getStateDrawable.isAccessible())
                    getStateDrawable.setAccessible(true);
                int[] colors = {CalroliaSpinnerUtils.darker(color, 0.85f), color};
                for (int i = 0; i < 2; i++) {
                    ColorDrawable dd;
                    dd = (ColorDrawable) getStateDrawable.invoke(d, i);
                    dd.setColor(colors[i]);
                }
            } catch (Exception e) {
                Log.e("MaterialSpinner", "Error setting background color", e);
            }
        } else if (d != null) {
            // SRC_IN replaces the drawable's colour with the given one while keeping its alpha
            // shape.
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Relies on the popup background set in init; the popup is created before init's call to
        // this method for that reason.
        popupWindow.getBackground().setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
        );
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textSpinner.setTextColor(textColor);
    }

    /**
     * Colours the selection line itself, not the label above it; this is used while the hint
     * placeholder is displayed.
     */
    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
        textSpinner.setTextColor(hintColor);
    }

    /**
     * Wraps the parent state in a Bundle next to the index, the selection flag and the popup flag.
     * It collapses an open popup so no window stays attached while the view is being saved.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", super.onSaveInstanceState());
        bundle.putInt("selected_index", selectedIndex);
        bundle.putBoolean("nothing_selected", nothingSelected);
        if (popupWindow != null) {
            bundle.putBoolean("is_popup_showing", popupWindow.isShowing());
            collapse();
        } else
            bundle.putBoolean("is_popup_showing", false);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle goes straight to super untouched.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            selectedIndex = bundle.getInt("selected_index");
            nothingSelected = bundle.getBoolean("nothing_selected");
            if (adapter != null) {
                // Shows the stored item unless nothing was selected and a hint exists. When no
                // adapter is set yet, only the fields are restored, and setAdapterInternal applies
                // them later.
                if (!nothingSelected || TextUtils.isEmpty(hintText)) {
                    setTextColor(textColor);
                    textSpinner.setText(adapter.get(selectedIndex).toString());
                } else {
                    setHintColor(hintColor);
                    textSpinner.setText(hintText);
                }
                adapter.notifyItemSelected(selectedIndex);
            }
            if (bundle.getBoolean("is_popup_showing") && popupWindow != null) {
                // Reopening is posted so it runs after restoration completes and not during the
                // restore pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        expand();
                    }
                });
            }
            // Unwraps the parent's own state, because super expects its original Parcelable and
            // not the Bundle.
            state = bundle.getParcelable("state");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Disabled swaps only the fill colour of the row; the border stays DEFAULT_COLOR. The
     * onTouchEvent check then stops the popup from opening.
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

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Does nothing when no adapter is set. It updates the adapter, the index and the text but
     * leaves nothingSelected and the text colour alone, and it calls no listener.
     */
    public void setSelectedIndex(int position) {
        if (adapter != null) {
            if (position >= 0 && position <= adapter.getCount()) {
                adapter.notifyItemSelected(position);
                selectedIndex = position;
                textSpinner.setText(adapter.get(position).toString());
            } else {
                throw new IllegalArgumentException("Position must be lower than adapter count!");
            }
        }
    }

    /**
     * @param onItemSelectedListener The callback that will run
     * @see #setOnNothingSelectedListener(OnNothingSelectedListener)
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * @param onNothingSelectedListener The callback that will run
     * @see #setOnItemSelectedListener(OnItemSelectedListener)
     */
    public void setOnNothingSelectedListener(OnNothingSelectedListener onNothingSelectedListener) {
        this.onNothingSelectedListener = onNothingSelectedListener;
    }

    /**
     * Set the items in the dropdown using the objects {@link #toString()} method.
     *
     * @param items The items
     * @param <T>   The type
     */
    public <T> void setItems(T... items) {
        setItems(Arrays.asList(items));

        requestLayout();
        invalidate();
    }

    /**
     * Set the items in the dropdown using the objects {@link #toString()} method.
     *
     * @param items The items
     * @param <T>   The type
     */
    public <T> void setItems(List<T> items) {
        this.adapter = new CalroliaSpinnerAdapter<>(getContext(), items)
                .setBackgroundSelector(backgroundSelector)
                .setTextColor(textColor);
        setAdapterInternal(this.adapter);

        requestLayout();
        invalidate();
    }

    /**
     * Returns null when no adapter is set, not an empty list.
     */
    public <T> List<T> getItems() {
        if (adapter == null) {
            return null;
        }
        return adapter.getItems();
    }

    /**
     * Expects every item to be a String; any other item makes the cast throw. An item equal to the
     * "today" placeholder string, ignoring case, becomes the current date in yyyy-MM-dd with
     * Locale.US digits, and other items pass through unchanged.
     */
    public List<String> getItemsDate() {
        if (adapter == null)
            return null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> items = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            String placeHolder = context.getResources().getString(R.string.room_service_cart_date_today_dropdown_placeholder);
            if (placeHolder.equalsIgnoreCase((String) item)) {
                String mCurrentDate = dateFormat.format(new Date().getTime());
                items.add(mCurrentDate);
            } else {
                items.add((String) item);
            }
        }
        return items;
    }

    /**
     * Set the list view adapter.
     *
     * @param adapter the adapter
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = new CalroliaSpinnerAdapterWrapper(getContext(), adapter)
                .setBackgroundSelector(backgroundSelector)
                .setTextColor(textColor);
        setAdapterInternal(this.adapter);
    }

    /**
     * Set the list view adapter.
     *
     * @param adapter the adapter
     */
    public <T> void setAdapter(CalroliaSpinnerAdapter<T> adapter) {
        this.adapter = adapter;
        this.adapter.setTextColor(textColor);
        this.adapter.setBackgroundSelector(backgroundSelector);
        setAdapterInternal(this.adapter);
    }

    /**
     * This sets the internal adapter interface which in reality is just
     * the {@link (android.widget.AdapterView.java)} for this view.
     */
    private void setAdapterInternal(CalroliaSpinnerBaseAdapter adapter) {
        this.listView.setAdapter(adapter);
        if (selectedIndex >= adapter.getCount()) {
            selectedIndex = 0;
        }
        if (adapter.getItems().size() > 0) {
            if (!nothingSelected || TextUtils.isEmpty(hintText)) {
                setTextColor(textColor);
                textSpinner.setText(adapter.get(selectedIndex).toString());
            } else {
                textSpinner.setText(hintText);
                setHintColor(hintColor);
            }
        } else {
            textSpinner.setText("");
        }
    }

    /**
     * Sets nothingSelected before showing, so closing the popup without a click counts as no
     * selection. The popup is anchored below this whole view, label included, and the border
     * changes to the active colour.
     */
    public void expand() {
        if (!hideArrow)
            animateArrow(true);
        nothingSelected = true;
        popupWindow.showAsDropDown(CalroliaSpinner.this);
        setBackGroundOfLayout(getShapeBackground(ACTIVE_COLOR));
    }

    /**
     * The dismiss listener also runs from dismiss(), so the arrow animation and default border are
     * applied twice; both end in the same state.
     */
    public void collapse() {
        if (!hideArrow)
            animateArrow(false);
        popupWindow.dismiss();
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
    }

    /**
     * Tints the icon shown now; icons built later in setIconDefault pick up the new arrowColor as
     * well.
     */
    public void setArrowColor(int color) {
        this.arrowColor = color;
        this.arrowColorDisabled = CalroliaSpinnerUtils.lighter(color, 0.8f);
        if (arrowDrawable != null) {
            arrowDrawable.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Animates the drawable's level across the full Drawable range of 0 to 10000, forward when
     * opening and back when closing; the visual effect depends on how the current icon responds to
     * level.
     */
    private void animateArrow(boolean shouldRotateUp) {
        int start = shouldRotateUp ? 0 : 10000;
        int end = shouldRotateUp ? 10000 : 0;
        ObjectAnimator animator = ObjectAnimator.ofInt(arrowDrawable, "level", start, end);
        animator.start();
    }



    /**
     * Sets the popup height without the 16dp that onMeasure adds; the next measure pass sets it
     * again with that margin.
     */
    public void setDropdownMaxHeight(int maxHeight) {
        this.popupWindowMaxHeight = maxHeight;
        popupWindow.setHeight(calculatePopupWindowHeight());
    }

    public void setDropdownHeight(int height) {
        popupWindowHeight = height;
        popupWindow.setHeight(calculatePopupWindowHeight());
    }

    /**
     * Returns WRAP_CONTENT without an adapter; otherwise the height is item count times
     * ms__item_height. Example: with 48px items and 5 items the total is 240. A max of 200 gives
     * 200. With no max and WRAP_CONTENT, MATCH_PARENT or any set height above 240, it gives 240. A
     * set height of 100 gives 100.
     */
    private int calculatePopupWindowHeight() {
        if (adapter == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        float itemHeight = getResources().getDimension(R.dimen.ms__item_height);
        float totalHeight = adapter.getCount() * itemHeight;
        if (popupWindowMaxHeight > 0 && totalHeight > popupWindowMaxHeight) {
            return popupWindowMaxHeight;
        } else {
            if (popupWindowHeight == ViewGroup.LayoutParams.MATCH_PARENT ||
                    popupWindowHeight == ViewGroup.LayoutParams.WRAP_CONTENT ||
                    popupWindowHeight > totalHeight) {
                // Covers an adapter whose count is 0 while its item list holds one entry, giving
                // the popup room for a single row.
                if (totalHeight == 0 && adapter.getItems().size() == 1) {
                    return (int) itemHeight;
                } else {
                    return (int) totalHeight;
                }
            } else {
                return popupWindowHeight;
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ListView getListView() {
        return listView;
    }


    /**
     * Replaces only the row's background, not the spinner's, using the older setter below Jelly
     * Bean.
     */
    @SuppressLint("NewApi")
    private void setBackGroundOfLayout(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutText.setBackground(background);
        } else {
            layoutText.setBackgroundDrawable(background);
        }
        // Setting a background can change a view's padding to the drawable's own, so the fixed
        // padding is applied again afterward.
        padding(true);
    }

    /**
     * Applies fixed raw pixel padding of 48 on the left, 32 on the right and 0 on the top and
     * bottom.
     */
    private void padding(boolean hasDrawable) {
        int left = 16 * 3;
        int top = 0;
        int right = 16 * 2;
        int bottom = 0;
        layoutText.setPadding(left, top, right, bottom);
    }

    /**
     * A new rounded rectangle each call, with the edittext_background fill and a border of
     * mStrokeWidth pixels in the given colour; the border colour alone marks the mode.
     */
    private Drawable getShapeBackground(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(mCornerRadius);
        int fillColor = getResources().getColor(R.color.edittext_background);
        shape.setColor(fillColor);
        shape.setStroke((int) mStrokeWidth, strokeColor);
        return shape;
    }

    /**
     * Same shape as getShapeBackground, but filled with the disabled background colour.
     */
    private Drawable getShapeBackgroundDisable(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(mCornerRadius);
        int fillColor = getResources().getColor(R.color.edittext_background_disable);
        shape.setColor(fillColor);
        shape.setStroke((int) mStrokeWidth, strokeColor);
        return shape;
    }


    /**
     * The default and loading modes keep the idle border; the warning mode swaps in the warning
     * icon and border. Each one rebuilds the row background.
     */
    public void setDefaultMode() {
        setIconDefault();
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
    }

    public void setWarningMode() {
        setIconDisable();
        setBackGroundOfLayout(getShapeBackground(WARNING_COLOR));
    }

    public void setLoadingMode() {
        setIconLoading();
        setBackGroundOfLayout(getShapeBackground(DEFAULT_COLOR));
    }

    /**
     * Hides the progress bar, then applies the icons in order: arrow, date, then time. The last
     * applied wins both the compound drawable slot and arrowDrawable, so with asTime set the time
     * icon is shown and animated. With hideArrow set and neither flag set, the current compound
     * drawables are left in place.
     */
    private void setIconDefault() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (!hideArrow) {
            arrowDrawable = CalroliaSpinnerUtils.getDrawable(context, R.drawable.calrolia_spinner_arrow).mutate();
            arrowDrawable.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
            // In RTL the icon goes in the left slot so it still trails the text.
            if (rtl) {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null,
                        null, null);
            } else {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowDrawable, null);
            }
        }

        if (asDate) {
            arrowDrawable = CalroliaSpinnerUtils.getDrawable(context, R.drawable.ic_dropdown_date).mutate();
            arrowDrawable.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
            if (rtl) {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null,
                        null, null);
            } else {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowDrawable, null);
            }

        }
        if (asTime) {
            arrowDrawable = CalroliaSpinnerUtils.getDrawable(context, R.drawable.ic_dropdown_time).mutate();
            arrowDrawable.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
            if (rtl) {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null,
                        null, null);
            } else {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        arrowDrawable, null);
            }

        }
    }

    /**
     * Puts the untinted warning icon in the trailing slot and makes it arrowDrawable, so later
     * arrow animations act on it until setIconDefault runs again.
     */
    private void setIconDisable() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        arrowDrawable = CalroliaSpinnerUtils.getDrawable(context, R.drawable.ic_input_warning).mutate();
        if (rtl) {
            textSpinner.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null,
                    null, null);
        } else {
            textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    arrowDrawable, null);
        }
    }

    /**
     * Shows the message under the row, across up to 20 lines, and colours the border with the
     * error colour. The error line stays visible until showActiveMode hides it.
     */
    public void showErrorInfo(String messageInfo) {
        textError.setVisibility(View.VISIBLE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setText(messageInfo);
        textError.setSingleLine(false);
        textError.setMaxLines(20);

        setBackGroundOfLayout(getShapeBackground(ERROR_COLOR));
    }

    /**
     * Hides the error line and restores the idle border. The icon and the selection text are left
     * as they were.
     */
    public void showActiveMode() {
        textError.setVisibility(View.GONE);
        textError.setInputType(InputType.TYPE_NULL);
        textError.setSingleLine(false);
        textError.setMaxLines(20);
        setBackGroundOfLayout(getShapeBackground((DEFAULT_COLOR)));
    }

    /**
     * Overwrites the selection text with the checking-availability message in a light colour and
     * removes every compound drawable, whatever the direction. The earlier selection text is not
     * restored by setDefaultMode.
     */
    private void setIconLoading() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        textSpinner.setText(getResources().getString(R.string.reservation_dining_checking_availability_spinner_warning));
        textSpinner.setTextColor(context.getResources().getColor(R.color.calrolia_text_light));
        if (rtl) {
            textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        } else {
            textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    /**
     * Returns what the line shows, which may be the hint or the loading message instead of a
     * selected item.
     */
    public String getText() {
        return textSpinner.getText().toString();
    }
}
