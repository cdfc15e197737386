/*
 * Serves the room-selection data layer with the two lookups it needs from local storage, the saved
 * auth token and the stored version for an endpoint, through one lazily created shared instance.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.SelectRoomDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;

public class SelectRoomLocalDataSource implements SelectRoomDataSource.LocalDataSource{

    private Context context;
    private static SelectRoomLocalDataSource INSTANCE;

    private SelectRoomLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their Context argument, so the stored
     * Context is always the one from the first call.
     */
    public static SelectRoomLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SelectRoomLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return VersionsEntityManager.getInstance(context).getVersionsByApi(endpoint);
    }
}
