package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Localization library (not served): switches an activity's language at run
 * time. The chosen language is kept in SharedPreferences ("localization"/"language"); the base
 * context and the resources get a Configuration with that locale, and a change recreates the
 * activity.
 */
public class LocalizationActivityDelegate {

    private static final String PREFS = "localization";
    private static final String KEY_LANGUAGE = "language";
    /** Used while no language has been stored; set by {@link #setDefaultLanguage(Locale)}. */
    private static Locale defaultLocale = Locale.getDefault();

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    private Locale currentLocale;
    private Locale localeOnCreate;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    /** Remembers the language the activity is created with, for {@link #onResume(Context)}. */
    public void onCreate(Bundle savedInstanceState) {
        localeOnCreate = getLanguage(activity);
    }

    /** Recreates the activity when another screen changed the language meanwhile. */
    public void onResume(Context context) {
        if (localeOnCreate != null && !localeOnCreate.equals(getLanguage(context))) {
            new Handler(Looper.getMainLooper()).post(activity::recreate);
        }
    }

    /** Returns the base context wrapped with a configuration for the stored language. */
    public Context attachBaseContext(Context newBase) {
        currentLocale = getLanguage(newBase);
        Locale.setDefault(currentLocale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(currentLocale);
        return newBase.createConfigurationContext(config);
    }

    /** Puts the application's resources on the activity's language and returns the same object. */
    public Context getApplicationContext(Context applicationContext) {
        getResources(applicationContext.getResources());
        return applicationContext;
    }

    /** Updates the given resources to the activity's language if they use another one. */
    @SuppressWarnings("deprecation")
    public Resources getResources(Resources resources) {
        if (currentLocale != null && !currentLocale.equals(resources.getConfiguration().locale)) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(currentLocale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    /** Language code such as "en", "in" or "en_US". */
    public void setLanguage(Context context, String language) {
        setLanguage(context, toLocale(language));
    }

    /** Stores the language; if it differs, listeners are told and the activity is then recreated. */
    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toString()).apply();
        currentLocale = locale;
        Locale.setDefault(locale);
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
        // As on a phone, an activity that finishes meanwhile (a picker that moves on) is not
        // relaunched.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) activity.recreate();
        });
    }

    public void setDefaultLanguage(String language) {
        setDefaultLanguage(toLocale(language));
    }

    public void setDefaultLanguage(Locale locale) {
        defaultLocale = locale;
    }

    /** The stored language, or the default one when none is stored. */
    public Locale getLanguage(Context context) {
        String stored = prefs(context).getString(KEY_LANGUAGE, null);
        return stored == null ? defaultLocale : toLocale(stored);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale toLocale(String language) {
        String[] parts = language.split("[_-]", 2);
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
