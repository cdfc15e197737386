package com.calrolia.mobile.rendererrecyclerviewadapter;

/**
 * An item shown by a {@link RendererRecyclerViewAdapter}. Its type picks the {@link ViewRenderer}
 * registered under the same type.
 */
public interface ItemModel {
    int getType();
}
