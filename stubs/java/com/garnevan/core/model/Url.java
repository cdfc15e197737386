package com.garnevan.core.model;

/**
 * Stand-in for the chat SDK (not served): a link found in a message (JSON {"url": ...}); only
 * named by Message's "urls".
 */
public final class Url {

    private String url;

    public String url() {
        return url;
    }
}
