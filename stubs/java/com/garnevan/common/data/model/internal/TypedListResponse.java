package com.garnevan.common.data.model.internal;

import java.util.List;

/**
 * Stand-in for the chat SDK (not served): a server reply whose "result" is a list of T,
 * implemented by the given $AutoValue_TypedListResponse.
 */
public abstract class TypedListResponse<T> {

    public abstract List<T> result();
}
