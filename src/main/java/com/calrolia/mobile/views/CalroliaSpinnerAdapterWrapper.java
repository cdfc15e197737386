/*
 * Presents a ListAdapter with the currently selected entry removed, so the spinner's list shows
 * only the other choices.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

final class CalroliaSpinnerAdapterWrapper extends CalroliaSpinnerBaseAdapter {

  private final ListAdapter listAdapter;

  public CalroliaSpinnerAdapterWrapper(Context context, ListAdapter listAdapter) {
    super(context);
    this.listAdapter = listAdapter;
  }

  @Override
  public int getCount() {
    // Returns one fewer than the wrapped count, because the selected entry is skipped.
    return listAdapter.getCount() - 1;
  }

  @Override
  public Object getItem(int position) {
    // Positions at or after the selected index shift by one: with A, B, C, D and selected index 1,
    // position 1 returns C.
    if (position >= getSelectedIndex()) {
      return listAdapter.getItem(position + 1);
    } else {
      return listAdapter.getItem(position);
    }
  }

  @Override
  public Object get(int position) {
    // Uses the raw wrapped position, with no skipping.
    return listAdapter.getItem(position);
  }

  @Override
  public List<Object> getItems() {
    List<Object> items = new ArrayList<>();
    for (int i = 0; i < getCount(); i++) {
      items.add(getItem(i));
    }

    return items;
  }
}
