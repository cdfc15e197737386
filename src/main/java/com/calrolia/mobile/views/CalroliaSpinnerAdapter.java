/*
 * Backs the abstract spinner adapter with a caller-supplied list; getItem and get return the same
 * element.
 */
package com.calrolia.mobile.views;

import android.content.Context;

import java.util.List;

/**
 * CalroliaSpinner adapter over a list of items; each row shows the item's toString.
 */
public class CalroliaSpinnerAdapter<T> extends CalroliaSpinnerBaseAdapter<T> {

    /**
     * The caller's list itself, not a copy, and getItems hands back that same list; changes the
     * caller makes to it show up after notifyDataSetChanged.
     */
    private final List<T> items;

    public CalroliaSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public T get(int position) {
        return items.get(position);
    }

    @Override
    public List<T> getItems() {
        return items;
    }
}
