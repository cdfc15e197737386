/*
 * Wraps one non-null list and takes equality, hashing and the text form of TypedListResponse from
 * that list.
 */
package com.garnevan.common.data.model.internal;

import java.util.List;

/**
 * The base implementation of {@link TypedListResponse}
 *
 * @see TypedListResponse
 */
abstract class $AutoValue_TypedListResponse<T> extends TypedListResponse<T> {

    private final List<T> result;

    $AutoValue_TypedListResponse(
            List<T> result) {
        // Keeps the given list reference; it must not be null, because equals and hashCode call
        // its methods.
        if (result == null) {
            throw new NullPointerException("Null result");
        }
        this.result = result;
    }

    @Override
    public List<T> result() {
        return result;
    }

    @Override
    public String toString() {
        return "TypedListResponse{"
                + "result=" + result
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TypedListResponse) {
            // The type argument is erased at runtime, so equality rests on List.equals alone; for
            // example, two responses holding empty lists are equal whatever their type arguments.
            TypedListResponse<?> that = (TypedListResponse<?>) o;
            return (this.result.equals(that.result()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.result.hashCode();
        return h;
    }

}
