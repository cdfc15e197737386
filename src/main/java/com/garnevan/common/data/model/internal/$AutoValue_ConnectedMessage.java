/*
 * Holds one non-null session string and gives ConnectedMessage equality, hashing and a text form
 * based on that string alone.
 */
package com.garnevan.common.data.model.internal;

/**
 * The base implementation of {@link ConnectedMessage}
 *
 * @see ConnectedMessage
 */
abstract class $AutoValue_ConnectedMessage extends ConnectedMessage {

    private final String session;

    $AutoValue_ConnectedMessage(
            String session) {
        // Rejecting null here is what lets equals and hashCode call methods on session without
        // null checks.
        if (session == null) {
            throw new NullPointerException("Null session");
        }
        this.session = session;
    }

    @Override
    public String session() {
        return session;
    }

    @Override
    public String toString() {
        return "ConnectedMessage{"
                + "session=" + session
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConnectedMessage) {
            ConnectedMessage that = (ConnectedMessage) o;
            // Any ConnectedMessage with an equal session() matches.
            return (this.session.equals(that.session()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The result is 1000003 XOR the session's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.session.hashCode();
        return h;
    }

}
