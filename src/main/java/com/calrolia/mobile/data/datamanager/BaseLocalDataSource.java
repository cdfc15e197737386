/*
 * Declares local lookups for a per-endpoint version string and the auth token.
 */
package com.calrolia.mobile.data.datamanager;

public interface BaseLocalDataSource {
    String getVersions(String endpoint);

    String getAuthToken();

}
