/*
 * Callback that receives the position of a clicked grid item.
 */
package com.calrolia.mobile.adapters.listeners;

public interface GridClickListener {
    void onClick(int position);
}
