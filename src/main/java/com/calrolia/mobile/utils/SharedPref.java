/*
 * Wraps one app-wide SharedPreferences file, named after the package, behind static typed read and
 * write methods keyed by the constants below. init must run once with a Context before any other
 * call, because every method dereferences the shared mSharedPref. Writes go through apply, so the
 * in-memory values change at once and reach disk in the background. The clear methods remove fixed
 * groups of keys in one editor commit and leave all other keys in place.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPref {

    /**
     * These are the key names in the preferences file, so renaming one stops reads from finding
     * data already saved under the old name.
     */
    public static final String ROOM_ID = "room_id";
    public static final String USER_ID = "user_id";
    public static final String ROUTE_VER = "route_ver";
    public static final String TOKEN = "token";
    public static final String PUSH_NOTIF = "push_notif";
    public static final String PROFILE_HAD_CHANGED = "profile_had_changed";
    public static final String TIME_OFFERS_ID = "time_offers_id";
    public static final String TIME_OFFERS_TIME = "time_offers_time";
    public static final String IS_AFTER_TRANSACTION = "is_after_transaction";
    public static final String LAST_TRANSACTION_DATE = "last_transaction_date";
    public static final String VERSION_DATE = "version_date";
    public static final String SHOW_BADGE_CHAT = "show_badge_chat";
    public static final String SHOW_BADGE_NOTIF = "show_badge_notif";
    public static final String LOCATION_ID = "location_id";
    public static final String EMAIL = "email";
    public static final String LANGUAGE_CODE = "language_code";
    public static final String SHOW_HIGHLIGHT = "show_highlight";
    public static final String TMPAUTHTOKEN = "tmp_auth_token";
    public static final String FILTER_DESTINATION = "filter_destination";

    public static String SHOW_RESERVATION_PROMPT = "show_reservation_prompt";

    /**
     * Shared by all static methods; it stays null until init runs.
     */
    private static SharedPreferences mSharedPref;

    private SharedPref(){}

    public static void init(Context context) {
        // Only the first call opens the file; later calls keep the existing instance, even when
        // given a different Context.
        if(mSharedPref == null)
            mSharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public static Set<String> readSet(String key, Set<String> defValue) {
        // When the key is absent, the given defValue itself is returned.
        return mSharedPref.getStringSet(key, defValue);
    }

    public static void write(String key, Set<String> value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putStringSet(key, value);
        prefsEditor.apply();
    }

    public static boolean read(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    public static void write(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * Returns Integer and Long boxed from the primitive getters; reading a key stored with another
     * type makes SharedPreferences throw ClassCastException.
     */
    public static Integer read(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static Long read(String key, long defValue) {
        return mSharedPref.getLong(key, defValue);
    }

    /**
     * A call like write(key, 3) boxes to this Integer overload, while write(key, 3L) picks the
     * Long one. The value must be non-null because it is unboxed for putInt or putLong.
     */
    public static void write(String key, Integer value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }
    public static void write(String key, Long value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    /**
     * Removes session-related keys in a single apply. EMAIL, LANGUAGE_CODE, TMPAUTHTOKEN and
     * SHOW_RESERVATION_PROMPT are not removed here, so they survive this call; EMAIL and
     * TMPAUTHTOKEN have their own clear methods below.
     */
    public static void clear() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(ROOM_ID);
        prefsEditor.remove(USER_ID);
        prefsEditor.remove(ROUTE_VER);
        prefsEditor.remove(TOKEN);
        prefsEditor.remove(PUSH_NOTIF);
        prefsEditor.remove(PROFILE_HAD_CHANGED);
        prefsEditor.remove(TIME_OFFERS_ID);
        prefsEditor.remove(TIME_OFFERS_TIME);
        prefsEditor.remove(IS_AFTER_TRANSACTION);
        prefsEditor.remove(LAST_TRANSACTION_DATE);
        prefsEditor.remove(VERSION_DATE);
        prefsEditor.remove(SHOW_BADGE_CHAT);
        prefsEditor.remove(SHOW_BADGE_NOTIF);
        prefsEditor.remove(LOCATION_ID);
        prefsEditor.remove(SHOW_HIGHLIGHT);
        prefsEditor.remove(FILTER_DESTINATION);
        prefsEditor.apply();
    }

    /**
     * Drops both time-offer keys together, whereas clearTime removes only TIME_OFFERS_TIME and
     * keeps the id.
     */
    public static void clearTimeOffers() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(TIME_OFFERS_ID);
        prefsEditor.remove(TIME_OFFERS_TIME);
        prefsEditor.apply();
    }

    /**
     * Removes only the two transaction keys, which clear also removes, and touches nothing else.
     */
    public static void clearFeedback() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(IS_AFTER_TRANSACTION);
        prefsEditor.remove(LAST_TRANSACTION_DATE);
        prefsEditor.apply();
    }

    public static void clearTmpToken() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(TMPAUTHTOKEN);
        prefsEditor.apply();
    }

    public static void clearTime() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(TIME_OFFERS_TIME);
        prefsEditor.apply();
    }

    /**
     * Once the badge key is removed, a later read returns the caller's default rather than a
     * stored false.
     */
    public static void clearBadgeChat() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(SHOW_BADGE_CHAT);
        prefsEditor.apply();
    }

    public static void clearBadgeNotif() {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(SHOW_BADGE_NOTIF);
        prefsEditor.apply();
    }

    public static void clearEmail(){
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(EMAIL);
        prefsEditor.apply();
    }

    public static void clearFilter(){
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(FILTER_DESTINATION);
        prefsEditor.apply();
    }

}
