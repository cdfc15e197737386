package com.calrolia.mobile.dev.utils;

/**
 * The flavour's settings: where the hotel server, the chat server, the tram-tracking socket and
 * the analytics tracker are. Everything is on one server whose address is the system property
 * {@code calrolia.server} (default {@code http://127.0.0.1:8080}); the endpoint URLs in
 * com.calrolia.mobile.utils.Constants are built on SERVER_DOMAIN.
 */
public class Constants {

    /** Base address of the hotel server, without a trailing "/". */
    public static final String SERVER_DOMAIN =
            System.getProperty("calrolia.server", "http://127.0.0.1:8080").replaceAll("/+$", "");

    /** Chat server (the same server): REST base, socket address and the domain the SDK reports. */
    public static final String GARNEVAN_BASE_URL = SERVER_DOMAIN;
    public static final String GARNEVAN_SERVER_URL = SERVER_DOMAIN.replaceFirst("^http", "ws") + "/websocket";
    public static final String GARNEVAN_DOMAIN_URL = SERVER_DOMAIN;
    /** Chat usernames of the hotel staff who answer the guests of each property. */
    public static final String GARNEVAN_ADMIN_CALROLIA = "admin-calrolia";
    public static final String GARNEVAN_ADMIN_CALROLIA_BAJO = "admin-calrolia-bajo";

    /** Tram positions: the Echo socket, its channel and the event carrying a position. */
    public static final String HOST = SERVER_DOMAIN.replaceFirst("^http", "ws") + "/app/trams";
    public static final String CHANNEL = "tram-tracking";
    public static final String EVENT = "TramPositionUpdated";

    /** Analytics tracker endpoint and site id. */
    public static final String MATOMO_DASHBOARD = SERVER_DOMAIN + "/matomo.php";
    public static final int MATOMO_SITEID = 1;

    /** Pages shown in the web view from the settings screen. */
    public static final String TERMS_URL = SERVER_DOMAIN + "/terms";
    public static final String LIBS_URL = SERVER_DOMAIN + "/libs";
}
