package com.garnevan.common.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Model class for holding Server information
 *
 * @see $AutoValue_ServerInfo
 * @see AutoValue_ServerInfo
 */
public abstract class ServerInfo {

    /**
     * @param moshi Moshi instance
     * @return The JsonAdapter instance of {@link ServerInfo}
     */
    public static JsonAdapter<ServerInfo> jsonAdapter(Moshi moshi) {
        // A new adapter is made on each call. It rejects a JSON null version and always writes the
        // "version" key.
        return new AutoValue_ServerInfo.MoshiJsonAdapter(moshi);
    }

    /**
     * @return The version of the connected server
     */
    public abstract String version();
}
