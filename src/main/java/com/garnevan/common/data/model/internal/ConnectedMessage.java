package com.garnevan.common.data.model.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Model class for holding Connection callback information<p>
 * The connection callback has there form of
 * <code>{"msg":"connected","session":"SESSION_ID"}</code>
 *
 * @see $AutoValue_ConnectedMessage
 * @see AutoValue_ConnectedMessage
 */
public abstract class ConnectedMessage {

    /**
     * @param moshi Moshi instance
     * @return The JsonAdapter instance of {@link ConnectedMessage}
     */
    public static JsonAdapter<ConnectedMessage> jsonAdapter(Moshi moshi) {
        // A new adapter is made on each call. It reads only "session", which must be present and
        // non-null, and ignores all other keys such as "msg".
        return new AutoValue_ConnectedMessage.MoshiJsonAdapter(moshi);
    }

    /**
     * This function returns the session key of the connected server.
     *
     * @return The session key in the connected message
     */
    public abstract String session();
}
