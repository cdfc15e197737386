/*
 * Two-value enumeration with the constants BLACK and WHITE.
 */
package com.calrolia.mobile.utils;

public enum ZColor {
    BLACK,
    WHITE
}
