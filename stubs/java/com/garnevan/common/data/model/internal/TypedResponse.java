package com.garnevan.common.data.model.internal;

/**
 * Stand-in for the chat SDK (not served): a server reply whose "result" is one T, implemented by
 * the given $AutoValue_TypedResponse.
 */
public abstract class TypedResponse<T> {

    public abstract T result();
}
