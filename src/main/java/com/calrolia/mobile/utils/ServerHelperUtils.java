/*
 * Builds the header maps sent with server requests in three growing steps. The base step sets
 * accept and content type plus language and location read from SharedPref; the next adds a bearer
 * authorization header, and the last also adds the device time zone. Each call returns a fresh
 * HashMap, so callers may add or change entries without affecting other requests. SharedPref.init
 * must have run first, because every method reads stored values.
 */
package com.calrolia.mobile.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ServerHelperUtils {

    public Map<String, String> getHeadersNoAuth() {
        Map<String, String> headers = new HashMap<>();
        headers.put(Constants.HEADERS_ACCEPT, Constants.HEADERS_ACCEPT_VALUE);
        headers.put(Constants.HEADERS_CONTENT_TYPE, Constants.HEADERS_CONTENT_TYPE_VALUE);
        // Language falls back to "en" and location to "2" when nothing has been stored under those
        // keys.
        headers.put(Constants.HEADER_CALROLIA_LANG, SharedPref.read(SharedPref.LANGUAGE_CODE, "en"));
        headers.put(Constants.HEADER_CALROLIA_LOCATION_ID, SharedPref.read(SharedPref.LOCATION_ID, "2"));
        return headers;
    }

    public Map<String, String> getHeadersAuth(String token) {

        Map<String, String> headers = new HashMap<>();
        headers.put(Constants.HEADERS_ACCEPT, Constants.HEADERS_ACCEPT_VALUE);
        headers.put(Constants.HEADERS_CONTENT_TYPE, Constants.HEADERS_CONTENT_TYPE_VALUE);
        headers.put(Constants.HEADER_CALROLIA_LANG, SharedPref.read(SharedPref.LANGUAGE_CODE, "en"));
        headers.put(Constants.HEADER_CALROLIA_LOCATION_ID, SharedPref.read(SharedPref.LOCATION_ID, "2"));
        // The scheme is written in lower case and joined to the token with a single space.
        headers.put(Constants.HEADER_AUTHORIZATION, "bearer " + token);

        return headers;
    }

    public Map<String, String> getHeadersAuthWithTimezone(String token) {

        Map<String, String> headers = new HashMap<>();
        headers.put(Constants.HEADERS_ACCEPT, Constants.HEADERS_ACCEPT_VALUE);
        headers.put(Constants.HEADERS_CONTENT_TYPE, Constants.HEADERS_CONTENT_TYPE_VALUE);
        headers.put(Constants.HEADER_CALROLIA_LANG, SharedPref.read(SharedPref.LANGUAGE_CODE, "en"));
        headers.put(Constants.HEADER_CALROLIA_LOCATION_ID, SharedPref.read(SharedPref.LOCATION_ID, "2"));
        headers.put(Constants.HEADER_AUTHORIZATION, "bearer " + token);
        // Sends the default zone's ID, such as "Asia/Jakarta", rather than a numeric offset, and
        // reads it again on each call.
        headers.put(Constants.HEADER_TIMEZONE, TimeZone.getDefault().getID());

        return headers;
    }
}
