/*
 * Fetches the room list from the server with Volley and reports the outcome through a
 * RoomCallback.RoomDataCallback. getRooms builds a GsonRequest that parses the body into
 * SelectRoomResponse, adds the auth header taken from the params, and hands the request to the
 * shared request queue. The two factory methods build the listeners that turn either a parsed
 * reply or a VolleyError into a single callback call. A reply that parses but has success false is
 * still reported as a failure, so callers handle server-side and transport errors on one failure
 * path.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.Map;

/**
 * Inherits getHeadersAuth from ServerHelperUtils, which the request below uses to build its
 * headers.
 */
public class RoomServerHelper extends ServerHelperUtils {

    private String TAG = "ON GET ROOM";

    /**
     * Returns at once: the request is queued from a new background thread, and the callback fires
     * later when Volley delivers a result. params must be non-null, because its toString and
     * authToken are read.
     */
    public void getRooms(Context context, final String url, final BaseParams params, final RoomCallback.RoomDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<SelectRoomResponse> request = new GsonRequest<SelectRoomResponse>(Request.Method.GET, url,
                        SelectRoomResponse.class, createGetRoomSuccessListener(params, callback),
                        createGetRoomFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers are built each time Volley asks for them, using the token
                        // captured from params when getRooms was called.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Sets a 60000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow
                // or failed request is reported once after about a minute at most and is not
                // retried.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
                requestQueue.add(request);
            }
        }).start();
    }

    private Response.Listener<SelectRoomResponse> createGetRoomSuccessListener(final BaseParams params, final RoomCallback.RoomDataCallback callback) {
        return new Response.Listener<SelectRoomResponse>() {
            @Override
            public void onResponse(SelectRoomResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A parsed body with success false goes to the failure callback with the server's
                // own status code and message.
                if (response.success) {
                    callback.onGetRoomSuccess(params, response);
                } else {
                    callback.onGetRoomFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    private Response.ErrorListener createGetRoomFailedListener(final BaseParams params, final RoomCallback.RoomDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                // If the server sent a body, its status code and message are pulled from the raw
                // bytes, decoded with the default charset. Otherwise a fixed code is chosen by
                // error type: NoConnectionError gives 900001, the listed Volley error types give
                // 900000 with the error's text, and anything else gives 900000 with a generic
                // message.
                if (error != null && error.networkResponse != null) {
                    String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
                    String msg = ServerUtils.getMessage(new String(error.networkResponse.data));
                    Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                    callback.onGetRoomFailed(params, statusCode, msg);
                } else if (error instanceof NoConnectionError) {
                    String msg = error.toString();
                    callback.onGetRoomFailed(params, "900001", msg);
                } else if (error instanceof TimeoutError || error instanceof AuthFailureError
                        || error instanceof ServerError || error instanceof NetworkError
                        || error instanceof ParseError) {
                    String msg = error.toString();
                    callback.onGetRoomFailed(params, "900000", msg);
                } else {
                    callback.onGetRoomFailed(params, "900000", "Uncaught Volley Error");
                }
            }
        };
    }
}
