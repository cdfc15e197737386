package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The content version a response carries. Local data sources store {@link #data} in the VERSIONS
 * table under the endpoint path and send it back as "version" on the next request, so the server
 * can answer with only what changed.
 */
public class Version {
    @SerializedName("data")
    public String data;

    @Override
    public String toString() {
        return "Version{data='" + data + '\'' + '}';
    }
}
