/*
 * Result callback for a room request: success gives the request parameters and the response,
 * failure gives the parameters with an error code and message.
 */
package com.calrolia.mobile.callback;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;

public interface RoomCallback {

    interface RoomDataCallback{

        void onGetRoomSuccess(BaseParams baseParams, SelectRoomResponse selectRoomResponse);

        void onGetRoomFailed(BaseParams baseParams, String errorCode, String errorMessage);

    }

}
