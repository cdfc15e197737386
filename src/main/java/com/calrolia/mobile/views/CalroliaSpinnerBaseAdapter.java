/*
 * Supplies the drop-down rows: getView reuses or creates a TextView, styles it, and fills it from
 * getItemText, which by default shows the item's toString. Subclasses supply the items through
 * getItem, get and getItems. The selected index is only stored here; nothing in this class reads
 * it when drawing rows.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import java.util.List;

/**
 * Adapter of the CalroliaSpinner drop-down: one text row per item, in the spinner's text colour
 * and background selector. It remembers which item is selected.
 */
public abstract class CalroliaSpinnerBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Starts at 0 and changes only through notifyItemSelected, which does not check it against
     * getCount.
     */
    private int selectedIndex;
    /**
     * Stays 0 until setTextColor is called, and ARGB 0 is fully transparent text.
     */
    private int textColor;
    /**
     * A drawable resource id; 0 means none, so rows keep whatever background they already have.
     */
    private int backgroundSelector;

    public CalroliaSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, and otherwise creates a fresh one.
        // Every property is set again below, so a reused row shows nothing from its previous item.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = AppUtils.dpToPixels(12);
        textView.setPadding(padding, padding, padding, padding);
        // getDimension returns pixels, hence the PX unit rather than SP.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.spinner_text_size));
        textView.setTextColor(textColor);
        if (backgroundSelector != 0) {
            textView.setBackgroundResource(backgroundSelector);
        }
        textView.setText(getItemText(position));
        return textView;
    }

    /** The text a row shows for an item. */
    public String getItemText(int position) {
        // A null item throws here; subclasses can override this to show text other than toString.
        return getItem(position).toString();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void notifyItemSelected(int index) {
        selectedIndex = index;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public abstract T getItem(int position);

    /** The item at a position of the full list. */
    public abstract T get(int position);

    public abstract List<T> getItems();

    public CalroliaSpinnerBaseAdapter<T> setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CalroliaSpinnerBaseAdapter<T> setBackgroundSelector(int backgroundSelector) {
        this.backgroundSelector = backgroundSelector;
        return this;
    }
}
