/*
 * Fetches map-related data for the app over Volley and reports each outcome through a per-request
 * callback interface. The data covers venues, tram stations and schedules, ratings, operating
 * hours, rooms, dining reservations, destinations and map style. Every public method has the same
 * shape: take the shared RequestQueue from VolleySingleton, compute any URL suffix or body map on
 * the caller's thread, then start a new thread that builds a GsonRequest with auth headers and
 * adds it to the queue. Each request gets a success listener, which checks the parsed body's
 * success flag, and an error listener, which turns a VolleyError into a status code and message.
 * Both listeners close over the caller's params, so the callback receives the same params object
 * the method was called with.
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
import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DestinationResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.MapsRatingResponse;
import com.calrolia.mobile.data.model.MapsStyleResponse;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.MapsVenueResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.model.TramStationsResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-request state; its only field is the log tag. Each call's params and callback
 * travel inside the listeners built for that call, so one instance can serve several overlapping
 * requests. The auth header maps come from methods inherited from ServerHelperUtils.
 */
public class MapsServerHelper extends ServerHelperUtils {
    /**
     * Log tag passed to Qlogger for every info and error line this helper writes. It is an
     * instance field, so the listeners read it through the helper instance that created them.
     */
    private String TAG = "ON MAPS";

    /**
     * Requests the venue data by GET and reports through onGetMapsVenueSuccess or
     * onGetMapsVenueFailed on the given callback. The method returns at once; the result arrives
     * later through one of the two listeners built below, once Volley delivers either a parsed
     * response or an error.
     */
    public void getMapsVenue(
            final Context context,
            String url,
            final MapsVenueParams params,
            final MapsDataSource.ServerDataCallback serverDataCallback) {

        // The queue is fetched on the caller's thread before the worker starts, and the worker
        // only captures the resulting reference, so every method of this helper feeds the same
        // app-wide queue.
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // The version is always added with a leading '?', so the base url must not already carry a
        // query string. For example, a base ending in /venues with version 7 gives
        // /venues?version=7.
        final String paramUrl = url + "?version=" + params.version;

        // Adding to a RequestQueue only schedules the request, so this thread ends right after the
        // add and the network call itself runs on Volley's dispatcher threads.
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The anonymous subclass exists only to override getHeaders; the URL, the class
                // Gson parses into and both listeners are fixed when the request is built.
                GsonRequest<MapsVenueResponse> gsonRequest = new GsonRequest<MapsVenueResponse>(
                        Request.Method.GET,
                        paramUrl,
                        MapsVenueResponse.class,
                        createMapsVenueSuccessListener(params, serverDataCallback),
                        createMapsVenueFailedListener(params, serverDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Volley calls getHeaders when the request is performed, so the token is
                        // read from params at that moment rather than when getMapsVenue was
                        // called.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // Volley's DefaultRetryPolicy with a 60000 ms timeout, 0 retries and a backoff
                // multiplier of 1.0 allows a single attempt. That attempt may wait up to 60
                // seconds before a TimeoutError reaches the error listener.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                // No reference to the request is kept after this point; from here on only the
                // queue and the two listeners deal with it.
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * Builds the listener for responses that Gson parsed into MapsVenueResponse. A parsed body is
     * not enough for success, because the body's own success flag decides. A response Volley
     * accepted can still reach onGetMapsVenueFailed, carrying the body's statusCode and message.
     */
    private Response.Listener<MapsVenueResponse> createMapsVenueSuccessListener(
            final MapsVenueParams params,
            final MapsDataSource.ServerDataCallback serverDataCallback) {

        return new Response.Listener<MapsVenueResponse>() {
            @Override
            public void onResponse(MapsVenueResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    serverDataCallback.onGetMapsVenueSuccess(params, response);
                } else {
                    serverDataCallback.onGetMapsVenueFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Builds the listener for Volley errors. The status code has two sources. When the server
     * answered, the code and message are read from the raw error body. When there was no response,
     * a local code is picked from the error's type.
     */
    private Response.ErrorListener createMapsVenueFailedListener(
            final MapsVenueParams params,
            final MapsDataSource.ServerDataCallback serverDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    // Volley fills networkResponse when the server replied with an error status
                    // and a body, for example a 401 or a 500. It is absent for connection failures
                    // and timeouts, which go to the local-code branch.
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        // The body bytes are decoded with the platform default charset before
                        // ServerUtils parses them.
                        String errorString = new String(response.data);

                        // The code and the message both come from the body text alone. The HTTP
                        // status number held in response.statusCode is not consulted.
                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        serverDataCallback.onGetMapsVenueFailed(params, statCode, message);

                    } else {
                        // Local error codes: 900001 for no connection, 900000 for any other failure
                        if (error instanceof NoConnectionError) {
                            // NoConnectionError must be tested first, because in Volley it is a
                            // subclass of NetworkError. If the broader check came first, a missing
                            // connection would be reported as 900000 instead of 900001.
                            serverDataCallback.onGetMapsVenueFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            // These five types pass error.toString() as the message, which gives
                            // the exception class name followed by its message, if it has one.
                            serverDataCallback.onGetMapsVenueFailed(params, "900000", error.toString());
                        } else {
                            // Any other VolleyError subclass, or a plain VolleyError, still
                            // produces a failure callback, but with a fixed message in place of
                            // the error text.
                            serverDataCallback.onGetMapsVenueFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * GETs the tram station list from url exactly as given, with no suffix or query, and reports
     * through TramStationsDataCallback. Threading, headers and the one-attempt 60 second policy
     * match getMapsVenue.
     */
    public void getTramStation(final Context context, final String url, final BaseParams params, final MapsDataSource.TramStationsDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        Thread t = new Thread(new Runnable() {
            public void run() {

                GsonRequest<TramStationsResponse> gsonRequest = new GsonRequest<TramStationsResponse>(
                        Request.Method.GET,
                        url,
                        TramStationsResponse.class,
                        createTramStationSuccessListener(params, callback),
                        createTramStationFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // The token is read when Volley asks for headers, the same as for the
                        // venue request.
                        return getHeadersAuth(params.authToken);
                    }
                };

                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * The body's success flag chooses between onGetTramStationSuccess and onGetTramStationFailed.
     * On the failure path, the body's statusCode and message are forwarded unchanged.
     */
    private Response.Listener<TramStationsResponse> createTramStationSuccessListener(final BaseParams params, final MapsDataSource.TramStationsDataCallback callback) {
        return new Response.Listener<TramStationsResponse>() {
            @Override
            public void onResponse(TramStationsResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetTramStationSuccess(params, response);
                } else {
                    callback.onGetTramStationFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Maps errors the same way as the venue error listener: a code taken from the body when the
     * server answered, 900001 for NoConnectionError, and 900000 otherwise.
     */
    private Response.ErrorListener createTramStationFailedListener(final BaseParams params, final MapsDataSource.TramStationsDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetTramStationFailed(params, statCode, message);

                    } else {
                        // Checked before the NetworkError test for the same subclass reason as in
                        // the venue listener.
                        if (error instanceof NoConnectionError) {
                            callback.onGetTramStationFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetTramStationFailed(params, "900000", error.toString());
                        } else {
                            callback.onGetTramStationFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * params and callback are not declared final but are captured by the anonymous classes below,
     * which works only while both stay effectively final. Reassigning either inside this method
     * would stop it compiling.
     */
    public void getTramSchedule(Context context, String url, TramScheduleParams params, MapsDataSource.TramScheduleDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // The station ids form the path: url, then stationFromId, a slash and stationToId, so url
        // must end with a separator. For example, a base ending in schedule/ with ids 12 and 40
        // gives schedule/12/40.
        final String postUrl = url + params.stationFromId + "/" + params.stationToId;
        // Logs the built URL rather than params.toString(), so the token is not part of this log
        // line.
        Qlogger.i(TAG, "PARAMS: \t" + postUrl);
        Thread t = new Thread(new Runnable() {
            public void run() {

                GsonRequest<TramScheduleResponse> gsonRequest = new GsonRequest<TramScheduleResponse>(
                        Request.Method.GET,
                        postUrl,
                        TramScheduleResponse.class,
                        createTramScheduleSuccessListener(params, callback),
                        createTramScheduleFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // Same single 60 second attempt as the other GET requests.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * Chooses the callback by the body's success flag, so a schedule response that parsed but
     * reports failure still goes to onGetTramScheduleFailed with the server's code and message.
     */
    private Response.Listener<TramScheduleResponse> createTramScheduleSuccessListener(final TramScheduleParams params, final MapsDataSource.TramScheduleDataCallback callback) {
        return new Response.Listener<TramScheduleResponse>() {
            @Override
            public void onResponse(TramScheduleResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetTramScheduleSuccess(params, response);
                } else {
                    callback.onGetTramScheduleFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error mapping matches the other listeners: a code read from the body when a response exists,
     * otherwise a local code picked by error type.
     */
    private Response.ErrorListener createTramScheduleFailedListener(final TramScheduleParams params, final MapsDataSource.TramScheduleDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetTramScheduleFailed(params, statCode, message);

                    } else {
                        // This branch must come before the NetworkError test, or a missing
                        // connection would yield 900000.
                        if (error instanceof NoConnectionError) {
                            callback.onGetTramScheduleFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetTramScheduleFailed(params, "900000", error.toString());
                        } else {
                            callback.onGetTramScheduleFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Submits a rating by POST. The request parameters come from params.generateHashMap(), which
     * runs on the caller's thread before the worker starts, and that map is passed to the
     * GsonRequest constructor together with the listeners.
     */
    public void mapsRating(Context context, final String url, final MapsRatingParams params, final MapsDataSource.MapsRatingDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());
        Thread t = new Thread(new Runnable() {
            public void run() {

                GsonRequest<MapsRatingResponse> gsonRequest = new GsonRequest<MapsRatingResponse>(
                        Request.Method.POST,
                        url,
                        MapsRatingResponse.class,
                        hashMapParams,
                        createMapsRatingSuccessListener(params, callback),
                        createMapsRatingFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // The header map is built per request from the token in the same params
                        // object that produced the body map.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // Because no retries are allowed, a POST that times out is not sent a second time
                // by Volley.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * onMapsRatingSuccess runs only when the body's success flag is true. Any other parsed body
     * becomes onMapsRatingFailed with the body's statusCode and message.
     */
    private Response.Listener<MapsRatingResponse> createMapsRatingSuccessListener(final MapsRatingParams params, final MapsDataSource.MapsRatingDataCallback callback) {
        return new Response.Listener<MapsRatingResponse>() {
            @Override
            public void onResponse(MapsRatingResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onMapsRatingSuccess(params, response);
                } else {
                    callback.onMapsRatingFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Turns a failed rating request into onMapsRatingFailed, using the same rules for code and
     * message as the other error listeners.
     */
    private Response.ErrorListener createMapsRatingFailedListener(final MapsRatingParams params, final MapsDataSource.MapsRatingDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onMapsRatingFailed(params, statCode, message);

                    } else {
                        // NoConnectionError is tested first because it would otherwise match the
                        // NetworkError test below.
                        if (error instanceof NoConnectionError) {
                            callback.onMapsRatingFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onMapsRatingFailed(params, "900000", error.toString());
                        } else {
                            callback.onMapsRatingFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Fetches operating hours for one map point. pointId is appended directly to url, so a base
     * ending in hours/ with pointId p9 gives hours/p9. pointId is also passed into both listeners,
     * so each callback can tell which point its result belongs to when several requests are in
     * flight.
     */
    public void getMapsOperatingHours(
            final Context context,
            final String url,
            final BaseParams params,
            final String pointId,
            final MapsDataSource.GetMapsOperatingHoursCallback callback) {

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // No separator is added between url and pointId, so the caller's url must supply it.
        final String paramUrl = url + pointId;
        Qlogger.i(TAG, "PARAMS: \t" + paramUrl);

        Thread t = new Thread(new Runnable() {
            public void run() {

                GsonRequest<MapsOperatingHoursResponse> gsonRequest = new GsonRequest<MapsOperatingHoursResponse>(
                        Request.Method.GET,
                        paramUrl,
                        MapsOperatingHoursResponse.class,
                        createMapsOperatingHoursSuccessListener(params, pointId, callback),
                        createMapsOperatingHoursFailedListener(params, pointId, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // One attempt with a 60000 ms timeout, as for the other GET requests.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();

    }

    /**
     * Unlike the other success listeners, this one also forwards pointId, placed between params
     * and the response or the status fields.
     */
    private Response.Listener<MapsOperatingHoursResponse> createMapsOperatingHoursSuccessListener(final BaseParams params, final String pointId, final MapsDataSource.GetMapsOperatingHoursCallback callback) {
        return new Response.Listener<MapsOperatingHoursResponse>() {
            @Override
            public void onResponse(MapsOperatingHoursResponse response) {

                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetMapsOperatingHoursSuccess(params, pointId, response);
                } else {
                    callback.onGetMapsOperatingHoursFailed(params, pointId, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Every failure call passes pointId ahead of the status code and message, including the local
     * 900001 and 900000 cases.
     */
    private Response.ErrorListener createMapsOperatingHoursFailedListener(final BaseParams params, final String pointId, final MapsDataSource.GetMapsOperatingHoursCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetMapsOperatingHoursFailed(params, pointId, statCode, message);

                    } else {
                        // This must stay ahead of the NetworkError test so that a missing
                        // connection keeps its own code.
                        if (error instanceof NoConnectionError) {
                            callback.onGetMapsOperatingHoursFailed(params, pointId, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetMapsOperatingHoursFailed(params, pointId, "900000", error.toString());
                        } else {
                            callback.onGetMapsOperatingHoursFailed(params, pointId, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Loads the room list by GET from url as given. It reports through
     * RoomCallback.RoomDataCallback instead of a MapsDataSource interface, but the threading,
     * headers and retry policy are the same as for the map requests.
     */
    public void getRooms(Context context, final String url, final BaseParams params, final RoomCallback.RoomDataCallback roomDataCallback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        Thread t = new Thread(new Runnable() {
            public void run() {

                GsonRequest<SelectRoomResponse> gsonRequest = new GsonRequest<SelectRoomResponse>(
                        Request.Method.GET,
                        url,
                        SelectRoomResponse.class,
                        createGetRoomSuccessListener(params, roomDataCallback),
                        createGetRoomFailedListener(params, roomDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };

                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * The body's success flag decides between onGetRoomSuccess and onGetRoomFailed. A false flag
     * forwards the server's statusCode and message.
     */
    private Response.Listener<SelectRoomResponse> createGetRoomSuccessListener(final BaseParams params, final RoomCallback.RoomDataCallback roomDataCallback) {
        return new Response.Listener<SelectRoomResponse>() {
            @Override
            public void onResponse(SelectRoomResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    roomDataCallback.onGetRoomSuccess(params, response);
                } else {
                    roomDataCallback.onGetRoomFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same error mapping as the other listeners, with every outcome delivered to onGetRoomFailed.
     */
    private Response.ErrorListener createGetRoomFailedListener(final BaseParams params, final RoomCallback.RoomDataCallback roomDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        roomDataCallback.onGetRoomFailed(params, statCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            roomDataCallback.onGetRoomFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            roomDataCallback.onGetRoomFailed(params, "900000", error.toString());
                        } else {
                            roomDataCallback.onGetRoomFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * POSTs dining reservation params built by generateHashMap and reports the returned
     * DiningResResponse. It differs from the other methods in two ways: it sets no retry policy,
     * so the request keeps whatever policy it had when it was built, and its headers come from
     * getHeadersAuthWithTimezone.
     */
    public void getReservationUrl(
            final Context context,
            final String url,
            final DiningResParams params,
            final MapsDataSource.GetReservationUrlDataCallback callback) {

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        final HashMap hashMapParams = params.generateHashMap();
        // Logs the generated map itself rather than params.toString().
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread t = new Thread(new Runnable() {
            public void run() {
                GsonRequest<DiningResResponse> gsonRequest = new GsonRequest<DiningResResponse>(
                        Request.Method.POST,
                        url,
                        DiningResResponse.class,
                        hashMapParams,
                        createGetReservationUrlSuccessListener(params, callback),
                        createGetReservationUrlFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Uses the timezone variant of the header helper, still keyed by the auth
                        // token from params.
                        return getHeadersAuthWithTimezone(params.authToken);
                    }
                };

                requestQueue.add(gsonRequest);
            }
        });
        t.start();

    }

    /**
     * Success requires the body's success flag. Otherwise onGetReservationUrlFailed receives the
     * body's statusCode and message.
     */
    private Response.Listener<DiningResResponse> createGetReservationUrlSuccessListener(final DiningResParams params, final MapsDataSource.GetReservationUrlDataCallback callback) {
        return new Response.Listener<DiningResResponse>() {
            @Override
            public void onResponse(DiningResResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetReservationUrlSuccess(params, response);
                } else {
                    callback.onGetReservationUrlFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Maps reservation errors with the same body-code and local-code rules as the other listeners.
     */
    private Response.ErrorListener createGetReservationUrlFailedListener(final DiningResParams params, final MapsDataSource.GetReservationUrlDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetReservationUrlFailed(params, statCode, message);

                    } else {
                        // Tested before the NetworkError case for the subclass reason given for
                        // the venue listener.
                        if (error instanceof NoConnectionError) {
                            callback.onGetReservationUrlFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetReservationUrlFailed(params, "900000", error.toString());
                        } else {
                            callback.onGetReservationUrlFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Requests destination data with the same version query as getMapsVenue. params and callback
     * are captured without final, so they must stay effectively final for the anonymous classes
     * below to compile.
     */
    public void getDestination(Context context, String url, BaseParams params, MapsDataSource.DestinationDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS DESTINATION: \t" + params.toString());

        // For example, version 4 appends ?version=4 to url, so url must not already carry a query
        // string.
        final String paramUrl = url + "?version=" + params.version;

        Thread t = new Thread(new Runnable() {
            public void run() {
                GsonRequest<DestinationResponse> gsonRequest = new GsonRequest<DestinationResponse>(
                        Request.Method.GET,
                        paramUrl,
                        DestinationResponse.class,
                        createDestinationSuccessListener(params, callback),
                        createDestinationFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // One attempt with up to 60 seconds before a timeout is reported.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * The body's success flag picks onGetDestinationSuccess or onGetDestinationFailed, with the
     * body's statusCode and message forwarded on failure.
     */
    private Response.Listener<DestinationResponse> createDestinationSuccessListener(final BaseParams params, final MapsDataSource.DestinationDataCallback callback) {
        return new Response.Listener<DestinationResponse>() {
            @Override
            public void onResponse(DestinationResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetDestinationSuccess(params, response);
                } else {
                    callback.onGetDestinationFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error mapping for destinations: a code from the body when the server answered, otherwise a
     * local code chosen by error type.
     */
    private Response.ErrorListener createDestinationFailedListener(final BaseParams params, final MapsDataSource.DestinationDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetDestinationFailed(params, statCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            callback.onGetDestinationFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetDestinationFailed(params, "900000", error.toString());
                        } else {
                            callback.onGetDestinationFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Fetches the map style by GET from url as given. It shares ServerDataCallback with
     * getMapsVenue, so one callback object can receive both venue and style results through
     * separate success and failure method pairs.
     */
    public void getMapsStyle(
            Context context,
            final String url,
            final BaseParams params,
            final MapsDataSource.ServerDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        // Only the URL is logged here, not params.
        Qlogger.i(TAG, "PARAMS URL: \t" + url);

        Thread t = new Thread(new Runnable() {
            public void run() {
                GsonRequest<MapsStyleResponse> gsonRequest = new GsonRequest<MapsStyleResponse>(
                        Request.Method.GET,
                        url,
                        MapsStyleResponse.class,
                        createMapsStyleSuccessListener(params, callback),
                        createMapsStyleFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout, as for the other GET requests.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
                requestQueue.add(gsonRequest);
            }
        });
        t.start();
    }

    /**
     * The body's success flag decides between onGetMapsStyleSuccess and onGetMapsStyleFailed. A
     * false flag forwards the body's statusCode and message.
     */
    private Response.Listener<MapsStyleResponse> createMapsStyleSuccessListener(final BaseParams params, final MapsDataSource.ServerDataCallback callback) {
        return new Response.Listener<MapsStyleResponse>() {
            @Override
            public void onResponse(MapsStyleResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success) {
                    callback.onGetMapsStyleSuccess(params, response);
                } else {
                    callback.onGetMapsStyleFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for the style request, following the same rules as the venue listener that
     * shares its callback interface.
     */
    private Response.ErrorListener createMapsStyleFailedListener(final BaseParams params, final MapsDataSource.ServerDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse response = error.networkResponse;
                        String errorString = new String(response.data);

                        String statCode = ServerUtils.getStatusCode(errorString);
                        String message = ServerUtils.getMessage(errorString);
                        Qlogger.e(TAG, "ON FAILED: \t" + statCode + " : " + message);
                        callback.onGetMapsStyleFailed(params, statCode, message);

                    } else {
                        // NoConnectionError is checked before the NetworkError case, since the
                        // subclass would otherwise match the broader test and get 900000.
                        if (error instanceof NoConnectionError) {
                            callback.onGetMapsStyleFailed(params, "900001", error.toString());
                        } else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            callback.onGetMapsStyleFailed(params, "900000", error.toString());
                        } else {
                            callback.onGetMapsStyleFailed(params, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

}
