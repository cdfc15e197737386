/*
 * Unlike AutoValue's generated class, this stub has no equals, hashCode or toString, so instances
 * with the same parts are equal only when identical.
 */
package com.garnevan.core.model;

/**
 * Stand-in for the chat SDK (not served): the value base of the given AutoValue_ParsedUrl.
 */
abstract class $AutoValue_ParsedUrl extends ParsedUrl {

    private final String host;
    private final String hash;
    private final String pathname;
    private final String protocol;
    private final String port;
    private final String query;
    private final String search;
    private final String hostname;

    $AutoValue_ParsedUrl(
            String host,
            String hash,
            String pathname,
            String protocol,
            String port,
            String query,
            String search,
            String hostname) {
        this.host = host;
        this.hash = hash;
        this.pathname = pathname;
        this.protocol = protocol;
        this.port = port;
        this.query = query;
        this.search = search;
        this.hostname = hostname;
    }

    @Override
    public String host() {
        return host;
    }

    @Override
    public String hash() {
        return hash;
    }

    @Override
    public String pathname() {
        return pathname;
    }

    @Override
    public String protocol() {
        return protocol;
    }

    @Override
    public String port() {
        return port;
    }

    @Override
    public String query() {
        return query;
    }

    @Override
    public String search() {
        return search;
    }

    @Override
    public String hostname() {
        return hostname;
    }
}
