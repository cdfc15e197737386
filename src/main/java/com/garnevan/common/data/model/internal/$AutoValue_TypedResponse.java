/*
 * Wraps one non-null result of any type and derives equality, hashing and the text form of
 * TypedResponse from it.
 */
package com.garnevan.common.data.model.internal;

/**
 * The base implementation of {@link TypedResponse}
 *
 * @see TypedResponse
 */
abstract class $AutoValue_TypedResponse<T> extends TypedResponse<T> {

    private final T result;

    $AutoValue_TypedResponse(
            T result) {
        // A null result is refused here, so equals and hashCode can call methods on result without
        // checks.
        if (result == null) {
            throw new NullPointerException("Null result");
        }
        this.result = result;
    }

    @Override
    public T result() {
        return result;
    }

    @Override
    public String toString() {
        return "TypedResponse{"
                + "result=" + result
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TypedResponse) {
            TypedResponse<?> that = (TypedResponse<?>) o;
            // Any TypedResponse with an equal result matches, whatever its type argument, since T
            // is erased at runtime.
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
