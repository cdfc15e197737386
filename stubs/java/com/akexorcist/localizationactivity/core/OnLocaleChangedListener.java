package com.akexorcist.localizationactivity.core;

/**
 * Stand-in for the Localization library (not served): told by {@link LocalizationActivityDelegate}
 * around a language switch.
 */
public interface OnLocaleChangedListener {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
