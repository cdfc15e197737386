package com.garnevan.core.model;

import javax.annotation.Nullable;

/**
 * Stand-in for the chat SDK (not served): the parts of a URL, implemented by the given
 * AutoValue_ParsedUrl.
 */
public abstract class ParsedUrl {

    @Nullable
    public abstract String host();

    @Nullable
    public abstract String hash();

    @Nullable
    public abstract String pathname();

    @Nullable
    public abstract String protocol();

    @Nullable
    public abstract String port();

    @Nullable
    public abstract String query();

    @Nullable
    public abstract String search();

    @Nullable
    public abstract String hostname();
}
