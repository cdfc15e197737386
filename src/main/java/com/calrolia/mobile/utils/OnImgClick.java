/*
 * Single-method callback that receives the integer position of a clicked item.
 */
package com.calrolia.mobile.utils;

public interface OnImgClick {

    void onClick(int position);
}
