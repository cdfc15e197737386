/*
 * A dropdown selector built from a horizontal LinearLayout that holds one bold TextView label,
 * with a ListView shown in a PopupWindow anchored below the view. Items come in through setItems
 * or setAdapter, which wrap or adopt a CalroliaSpinnerBaseAdapter and pass it through
 * setAdapterInternal to fill the list and the label. A touch release toggles the popup. A row
 * click records selectedIndex, clears nothingSelected, updates the label and notifies the item
 * listener, while a dismissal after expand without a pick notifies the nothing-selected listener.
 * The selection, that flag and whether the popup was open are kept across instance-state save and
 * restore.
 */
package com.calrolia.mobile.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class CalroliaSpinnerV2 extends LinearLayout {

    /**
     * Called from the popup's dismiss listener when the popup closes and no row has been clicked
     * since the last expand.
     */
    public interface OnNothingSelectedListener {
        void onNothingSelected(CalroliaSpinnerV2 spinner);
    }

    /**
     * Receives the row position, the row id and the adapter item after a row click; the stored
     * listener field is raw-typed, so T is not checked against the adapter's item type.
     */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(CalroliaSpinnerV2 view, int position, long id, T item);
    }

    private static final int DEFAULT_PADDING = 15;
    private int DEFAULT_COLOR;

    private int arrowColor;
    private int arrowColorDisabled;
    private int backgroundColor;
    private int textColor;
    private int layoutWidth;
    private int layoutHeight;
    private float mCornerRadius;
    private float mStrokeWidth = 4;
    /**
     * Layout size for the label TextView; when these attributes are absent it falls back to
     * layoutHeight and layoutWidth.
     */
    private int asLayoutHeight;
    private int asLayoutWidth;
    private boolean rtl;
    private boolean hideArrow;
    private Context context;
    private Drawable arrowDrawable;
    /**
     * Resource id of a background selector, or 0 when none is set; it is handed to every adapter
     * this view creates or receives.
     */
    private int backgroundSelector;
    private String hintText;

    private OnItemSelectedListener onItemSelectedListener;
    private OnNothingSelectedListener onNothingSelectedListener;
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * popupWindowHeight is a layout dimension that may be MATCH_PARENT or WRAP_CONTENT;
     * popupWindowMaxHeight is in pixels, with 0 meaning no cap; both feed
     * calculatePopupWindowHeight.
     */
    private int popupWindowHeight;
    private int popupWindowMaxHeight;
    private TextView textSpinner;
    private LinearLayout layoutText;

    /**
     * nothingSelected is true from construction and again from each expand until a row is clicked;
     * while it is true and the hint is non-empty, the label shows the hint instead of the item at
     * selectedIndex.
     */
    private int selectedIndex;
    private CalroliaSpinnerBaseAdapter adapter;
    private boolean nothingSelected;

    public CalroliaSpinnerV2(Context context) {
        super(context);
        init(context, null);
    }

    public CalroliaSpinnerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalroliaSpinnerV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutText = new LinearLayout(context);
        // Built with the spinner's own attrs so XML TextView attributes apply to the label, then
        // given NO_ID so it does not share the spinner's id.
        textSpinner = new TextView(context, attrs);
        textSpinner.setId(View.NO_ID);
        // Recycled in the finally block, so the typed array is released even if a colour or
        // dimension lookup throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.calrolia.mobile.R.styleable.CalroliaSpinner);

        // Captured before any colour is applied, so the later comparison can tell whether
        // textColor differs from the theme's default label colour.
        int defaultColor = textSpinner.getTextColors().getDefaultColor();
        rtl = CalroliaSpinnerUtils.isRtl(context);
        try {
            DEFAULT_COLOR = ContextCompat.getColor(context, com.calrolia.mobile.R.color.edittext_secondary);
            layoutWidth = typedArray.getLayoutDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutHeight = typedArray.getLayoutDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_layoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCornerRadius = typedArray.getDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_corner_radius, 1.0f);
            asLayoutHeight = typedArray.getLayoutDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_asLayoutHeight, layoutHeight);
            asLayoutWidth = typedArray.getLayoutDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_asLayoutWidth, layoutWidth);
            backgroundColor = typedArray.getColor(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_background_color, Color.WHITE);
            backgroundSelector = typedArray.getResourceId(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_background_selector, 0);
            textColor = ContextCompat.getColor(context, com.calrolia.mobile.R.color.title_card_reservation);
            arrowColor = ContextCompat.getColor(context, com.calrolia.mobile.R.color.calrolia_text_light);
            hideArrow = typedArray.getBoolean(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_hide_arrow, false);
            // A missing hint becomes an empty string, which TextUtils.isEmpty treats as having no
            // hint.
            hintText = typedArray.getString(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_hint) == null ? "" : typedArray.getString(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_hint);

            popupWindowMaxHeight = typedArray.getDimensionPixelSize(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_dropdown_max_height, 0);
            popupWindowHeight = typedArray.getLayoutDimension(com.calrolia.mobile.R.styleable.CalroliaSpinner_ms_dropdown_height, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The disabled arrow colour is the arrow colour lightened by factor 0.8; setArrowColor
            // recomputes it the same way.
            arrowColorDisabled = CalroliaSpinnerUtils.lighter(arrowColor, 0.8f);
        } finally {
            typedArray.recycle();
        }

        nothingSelected = true;

        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && rtl) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        listView = new ListView(context);
        listView.setId(getId());
        listView.setDivider(null);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State is updated before collapse because dismiss runs the dismiss listener,
                // which must see nothingSelected as false so that it does not report an empty
                // selection.
                selectedIndex = position;
                nothingSelected = false;
                // The adapter is set whenever this runs, since the list only has rows after
                // setAdapterInternal attached one.
                Object item = adapter.get(position);
                adapter.notifyItemSelected(position);
                setTextColor(textColor);
                textSpinner.setText(item.toString());
                collapse();
                if (onItemSelectedListener != null) {
                    //noinspection unchecked
                    onItemSelectedListener.onItemSelected(CalroliaSpinnerV2.this, position, id, item);
                }
            }
        });

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(16);
            popupWindow.setBackgroundDrawable(CalroliaSpinnerUtils.getDrawable(context, R.drawable.calrolia_spinner_drawable));
        } else {
            popupWindow.setBackgroundDrawable(CalroliaSpinnerUtils.getDrawable(context, R.drawable.calrolia_spinner_drop_down_shadow));
        }
        if (backgroundColor != -1) {
            setBackgroundColor(backgroundColor);
        } else if (backgroundSelector != 0) {
            setBackgroundResource(backgroundSelector);
        }

        // The text colour is applied only when it differs from the TextView's default colour.
        if (textColor != defaultColor) {
            setTextColor(textColor);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (nothingSelected && onNothingSelectedListener != null) {
                    onNothingSelectedListener.onNothingSelected(CalroliaSpinnerV2.this);
                }
            }
        });

        layoutText.setOrientation(LinearLayout.HORIZONTAL);
        // Weight 1 lets the text row take the remaining space in this vertical layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight, 1);
        layoutText.setLayoutParams(layoutParams);
        // 16 dp of horizontal padding on each side, converted to pixels, keeps the label clear of
        // the view's edges.
        layoutText.setPadding(AppUtils.dpToPixels(16.0f), 0, AppUtils.dpToPixels(16.0f), 0);
        layoutText.setGravity(Gravity.CENTER_VERTICAL);

        textSpinner.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(asLayoutWidth, asLayoutHeight, 1);
        textSpinner.setLayoutParams(layoutParamsText);
        Typeface typefaceBold = TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Bold.ttf");
        textSpinner.setTypeface(typefaceBold);
        textSpinner.setTextColor(getResources().getColor(com.calrolia.mobile.R.color.title_card_reservation));
        float textSize = getResources().getDimension(R.dimen.spinner_text_size);
        textSpinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        layoutText.addView(textSpinner);
        setOrientation(LinearLayout.VERTICAL);
        addView(layoutText);


        // Set last, so this shadow drawable replaces any background applied earlier in init; later
        // setBackgroundColor calls tint this drawable.
        setBackground(getResources().getDrawable(R.drawable.bg_card_chooser_shadow));
        // Runs after the label exists, because the arrow is attached to the label as a compound
        // drawable.
        setIconDefault();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The popup takes the width offered to this view and a height derived from the adapter's
        // item count.
        popupWindow.setWidth(MeasureSpec.getSize(widthMeasureSpec));
        popupWindow.setHeight(calculatePopupWindowHeight());
        // Measures with the longest item text temporarily in the label, then restores the real
        // text, so the view is wide enough for any selection; for example, with label "Hint" and
        // items "A" and "Longer item", layout is measured with "Longer item" and the label then
        // shows "Hint" again.
        if (adapter != null) {
            CharSequence text = textSpinner.getText();
            String longestString = text.toString();

            for (int i = 0; i < adapter.getCount(); i++) {
                // getItemText is expected to return a non-null string for every position, since
                // its length is read.
                String obj = adapter.getItemText(i);
                if (obj.length() > longestString.length()) {
                    longestString = obj;
                }
            }
            textSpinner.setText(longestString);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            textSpinner.setText(text);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Toggling happens only on release while enabled and clickable; super still receives the
        // event so normal click handling runs.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && isEnabled() && isClickable()) {
            if (!popupWindow.isShowing()) {
                expand();
            } else {
                collapse();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;

        Drawable background = getBackground();

        if (background instanceof StateListDrawable) {
            try {
                Method getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
                if (!getStateDrawable.isAccessible()) {
                    getStateDrawable.setAccessible(true);
                }

                int[] colors = new int[]{CalroliaSpinnerUtils.darker(backgroundColor, 0.85f), backgroundColor};

                for (int i = 0; i < colors.length; ++i) {
                    ColorDrawable drawable = (ColorDrawable) getStateDrawable.invoke(background, i);
                    drawable.setColor(colors[i]);
                }
            } catch (Exception e) {
                Log.e("MaterialSpinner", "Error setting background color", e);
            }


        } else if (background != null) {
            background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        }
        Drawable dropdownBackground = popupWindow.getBackground();
        // The popup background is set in init on both API branches, so it is present here.
        dropdownBackground.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

    }

    /**
     * Stores the colour as well, so label refreshes and adapters created later reuse it.
     */
    public void setTextColor(int color) {
        textColor = color;
        textSpinner.setTextColor(color);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", super.onSaveInstanceState());
        bundle.putInt("selected_index", selectedIndex);
        bundle.putBoolean("nothing_selected", nothingSelected);
        if (popupWindow != null) {
            bundle.putBoolean("is_popup_showing", popupWindow.isShowing());
            collapse();
        } else {
            bundle.putBoolean("is_popup_showing", false);
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; the label is refreshed only if an adapter is already
        // attached, and the superclass always receives its own nested state.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            selectedIndex = bundle.getInt("selected_index");
            nothingSelected = bundle.getBoolean("nothing_selected");
            if (adapter != null) {
                if (nothingSelected && !TextUtils.isEmpty(hintText)) {
                    textSpinner.setText(hintText);
                } else {
                    setTextColor(textColor);
                    // The restored index is used without a range check, so the attached adapter
                    // must hold more than selectedIndex items.
                    textSpinner.setText(adapter.get(selectedIndex).toString());
                }
                adapter.notifyItemSelected(selectedIndex);
            }

            if (bundle.getBoolean("is_popup_showing") && popupWindow != null) {
                // Reopening is posted to the message queue instead of running during restore, so
                // it happens after the current restore pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        expand();
                    }
                });
            }
            state = bundle.getParcelable("state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Out-of-range positions throw; with no adapter attached the call does nothing and keeps the
     * previous index.
     */
    public void setSelectedIndex(int position) {
        if (adapter != null) {
            if (position >= 0 && position < adapter.getCount()) {
                adapter.notifyItemSelected(position);
                selectedIndex = position;
                textSpinner.setText(adapter.get(selectedIndex).toString());
            } else {
                throw new IllegalArgumentException("Position must be lower than adapter count!");
            }
        }

    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        onNothingSelectedListener = listener;
    }

    /**
     * The list overload already requests layout and invalidates, so those calls repeat its work.
     */
    public <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
        requestLayout();
        invalidate();
    }

    public <T> void setItems(List<T> items) {
        // Each call builds a fresh adapter that carries the current selector and text colour and
        // replaces any previous adapter.
        adapter = new CalroliaSpinnerAdapter<T>(getContext(), items)
                .setBackgroundSelector(backgroundSelector)
                .setTextColor(textColor);
        setAdapterInternal(adapter);
        requestLayout();
        invalidate();
    }

    public <T> List<T> getItems() {
        // Unchecked cast: the caller's T is not verified against the stored items.
        return adapter == null ? null : (List<T>) adapter.getItems();
    }

    public void setAdapter(ListAdapter adapter) {
        // A plain ListAdapter is wrapped so that it gets the same selector, text colour and
        // selection notifications as the built-in adapter.
        this.adapter = new CalroliaSpinnerAdapterWrapper(getContext(), adapter)
                .setBackgroundSelector(backgroundSelector)
                .setTextColor(textColor);
        setAdapterInternal(this.adapter);
    }

    public <T> void setAdapter(CalroliaSpinnerAdapter<T> adapter) {
        // The caller's adapter is used as-is and is reconfigured with this view's text colour and
        // selector.
        this.adapter = adapter;
        adapter.setTextColor(textColor);
        this.adapter.setBackgroundSelector(backgroundSelector);
        setAdapterInternal(this.adapter);
    }

    private void setAdapterInternal(CalroliaSpinnerBaseAdapter adapter) {
        listView.setAdapter(adapter);
        // A selection beyond the new item count resets to 0; for example, selectedIndex 5 with a
        // new list of 3 items becomes 0.
        if (selectedIndex >= adapter.getCount()) {
            selectedIndex = 0;
        }

        // A non-empty list shows the hint while nothing is selected, otherwise the selected item's
        // text; an empty list clears the label.
        if (adapter.getItems().size() > 0) {
            if (nothingSelected && !TextUtils.isEmpty(hintText)) {
                textSpinner.setText(hintText);
            } else {
                setTextColor(textColor);
                textSpinner.setText(adapter.get(selectedIndex).toString());
            }
        } else {
            textSpinner.setText("");
        }
    }

    public void expand() {
        // Marks nothing selected on every open, so a dismissal without a row click reports
        // onNothingSelected; a row click clears the flag before the popup closes.
        nothingSelected = true;
        popupWindow.showAsDropDown(CalroliaSpinnerV2.this);
    }

    public void collapse() {
        popupWindow.dismiss();
    }

    public void setArrowColor(int arrowColor) {
        // The tint is applied only if the arrow was created, which happens only when hideArrow is
        // false.
        this.arrowColor = arrowColor;
        this.arrowColorDisabled = CalroliaSpinnerUtils.lighter(arrowColor, 0.8f);
        if (arrowDrawable != null) {
            arrowDrawable.setColorFilter(this.arrowColor, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setDropdownMaxHeight(int maxHeight) {
        popupWindowMaxHeight = maxHeight;
        popupWindow.setHeight(calculatePopupWindowHeight());
    }

    public void setDropdownHeight(int height) {
        popupWindowHeight = height;
        popupWindow.setHeight(calculatePopupWindowHeight());
    }

    /**
     * With no adapter the popup wraps its content. Otherwise height is item count times the
     * item-height dimension, capped by the max height, or replaced by a fixed height no taller
     * than the list. For example, with 48 px items and 5 items the total is 240; a max of 200
     * gives 200; with no max and a fixed height of 100 the result is 100.
     */
    private int calculatePopupWindowHeight() {
        if (adapter == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        float itemHeight = getResources().getDimension(R.dimen.ms__item_height);

        float totalHeight = adapter.getCount() * itemHeight;

        if (popupWindowMaxHeight > 0 && totalHeight > popupWindowMaxHeight) {
            return popupWindowMaxHeight;
        }

        if (popupWindowHeight != ViewGroup.LayoutParams.MATCH_PARENT && popupWindowHeight != ViewGroup.LayoutParams.WRAP_CONTENT && popupWindowHeight <= totalHeight) {
            return popupWindowHeight;
        }

        if (totalHeight == 0 && adapter.getItems().size() == 1) {
            return (int) itemHeight;
        }

        return (int) totalHeight;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ListView getListView() {
        return listView;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setBackGroundOfLayout(Drawable pBackgroundDrawable) {
        // setBackground exists from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layoutText.setBackground(pBackgroundDrawable);
        } else {
            layoutText.setBackgroundDrawable(pBackgroundDrawable);
        }
    }

    private void setIconDefault() {
        if (!hideArrow) {
            // mutate gives this view its own drawable state, so the colour filter does not tint
            // other users of the same drawable resource.
            arrowDrawable = CalroliaSpinnerUtils.getDrawable(context, R.drawable.ic_arrow_spinner_v2).mutate();
            arrowDrawable.setColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
            // In RTL the arrow goes in the left compound-drawable slot, otherwise in the right
            // one, so it sits on the trailing side of the text.
            if (rtl) {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null);
            } else {
                textSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
            }
        }
    }

    /**
     * Returns whatever the label shows, which may be the hint rather than a selected item.
     */
    public String getText() {
        return textSpinner.getText().toString();
    }
}
