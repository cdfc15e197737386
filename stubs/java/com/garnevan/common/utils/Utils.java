package com.garnevan.common.utils;

import java.util.UUID;

/**
 * Stand-in for the chat SDK (not served): small shared helpers.
 */
public class Utils {

    /** Domain of the chat server, set by the app at start. */
    public static String DOMAIN_NAME;

    /** A random 12-character hex id, for messages that exist only on the device. */
    public static String shortUUID() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }
}
