package com.calrolia.mobile.applications;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

import java.util.Locale;

/**
 * Application in the guest's chosen language: the language the screens store (through
 * BaseActivity's localization delegate) is applied to the application context at start and after
 * every configuration change. Multidex is installed as the app needs it.
 */
public class MultiLangApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        Locale locale = storedLanguage(base);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        super.attachBaseContext(base.createConfigurationContext(config));
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = storedLanguage(this);
        Resources resources = getBaseContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The language stored by the localization delegate (the device's when none is stored). */
    private static Locale storedLanguage(Context context) {
        return new LocalizationActivityDelegate(null).getLanguage(context);
    }
}
