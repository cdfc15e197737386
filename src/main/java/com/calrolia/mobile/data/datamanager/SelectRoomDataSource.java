/*
 * Declares the room-selection contracts: a server room request that reports through
 * SelectRoomDataCallback with its params and either a response or a code and message, plus local
 * token and version reads.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;

public interface SelectRoomDataSource {
    //OUTBOUNDS
    interface ServerDataSource {
        void getRoom(BaseParams params, SelectRoomDataCallback callback);
    }

    interface LocalDataSource {
        String getAuthToken();

        String getVersions(String endpoint);
    }

    //INBOUNDS
    interface SelectRoomDataCallback {
        void onGetRoomSuccess(BaseParams params, SelectRoomResponse data);

        void onGetRoomFailed(BaseParams params, String code, String message);
    }

}
