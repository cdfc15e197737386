package com.calrolia.mobile.views;

/**
 * Told by InputCode when every digit of the code has been typed.
 */
public interface InputCodeListener {
    void onCodeEntered(String code);
}
