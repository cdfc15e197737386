/*
 * Sends the booking-related HTTP requests through Volley and turns each outcome into a call on the
 * matching BookingDataSource callback. Every public method follows the same pattern. It takes the
 * shared RequestQueue from VolleySingleton, starts a short thread that builds a GsonRequest with a
 * success listener and an error listener, and queues it. The success listeners forward the parsed
 * body when its success flag is true, and otherwise report its statusCode and message as a
 * failure. The error listeners map a VolleyError to a status code and message. Every callback
 * receives the original params object back, so callers can match each result to its request.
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
import com.calrolia.mobile.data.datamanager.BookingDataSource.DoBookingCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetPropertyCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetReasonCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetResChannelCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.InsertReservationDataCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.ModifResCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.BookingResponse;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class BookingServerHelper extends ServerHelperUtils {

    /**
     * Log tag shared by every request and listener in this helper.
     */
    private String TAG = "ON BOOKING";

    /**
     * GET for the property list. The query is built by hand: url "U" with version 3 becomes
     * "U?version=3&is_show_all=1". The version value is appended without encoding.
     */
    public void getProperty(final Context context, final String url,
                            final PropertyParams params,
                            final GetPropertyCallback propertyDataCallback) {
      final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG,"PARAMS: \t"+params.toString());
        final String paramUrl = url + "?version="+params.version+"&is_show_all=1";
        // The thread only builds and enqueues the request; Volley's own dispatchers perform the
        // network call and invoke the listeners.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<PropertyResponse> request = new GsonRequest<PropertyResponse>
                        (Request.Method.GET, paramUrl, PropertyResponse.class,
                                createPropertySuccessListener(params,propertyDataCallback),
                                createPropertyFailedListener(params,propertyDataCallback))
                {
                    // Overrides Volley's header hook so this request carries the no-auth header
                    // set from ServerHelperUtils.
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };

                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * A 2xx response parsed into PropertyResponse can still be a logical failure. When success is
     * false, the server's own statusCode and message go to the failure callback.
     */
    private Response.Listener<PropertyResponse> createPropertySuccessListener(final PropertyParams params,
                                                                              final GetPropertyCallback propertyDataCallback) {
        return new Response.Listener<PropertyResponse>() {
            @Override
            public void onResponse(PropertyResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    propertyDataCallback.onGetPropertySuccess(params,response);
                } else {
                    propertyDataCallback.onGetPropertyFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Maps a VolleyError to a code and message, checked in order. First, if the server sent a
     * body, the code and message are read from it. Next, NoConnectionError gives "900001".
     * Timeout, auth, server, network and parse errors give "900000" with error.toString().
     * Anything else gives "900000" with a fixed text. NoConnectionError extends NetworkError in
     * Volley, so it must be tested before the combined branch to keep its separate code.
     */
    private Response.ErrorListener createPropertyFailedListener(PropertyParams params, GetPropertyCallback propertyDataCallback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        // The raw body is decoded with the platform default charset and parsed
                        // twice by ServerUtils, once for the code and once for the message. An
                        // error with a response body, such as a ServerError carrying JSON, always
                        // takes this branch rather than the later type checks.
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        propertyDataCallback.onGetPropertyFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        propertyDataCallback.onGetPropertyFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        propertyDataCallback.onGetPropertyFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        propertyDataCallback.onGetPropertyFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }



    /**
     * GET for a booking. The whole query string comes from BookingParams.createParams() and is
     * appended directly to url, so url must not already carry a query.
     */
    public void doBooking(final Context context, final String url,
                          final BookingParams params,
                          final DoBookingCallback bookingCallback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG,"PARAMS: \t"+params.toString());
        final String paramUrl = url + params.createParams();
        Qlogger.e(TAG,"PARAMS URL: \t"+paramUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built inside the thread, like the other requests; the listeners close over
                // params and bookingCallback so the result can be routed back.
                GsonRequest<BookingResponse> request = new GsonRequest<BookingResponse>
                        (Request.Method.GET, paramUrl, BookingResponse.class,
                                createBookingSuccessListener(params,bookingCallback),
                                createBookingFailedListener(params,bookingCallback))
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * Same success-flag split as for properties: success true calls onBookingSuccess, and false
     * reports the body's statusCode and message through onBookingFailed.
     */
    private Response.Listener<BookingResponse> createBookingSuccessListener(final BookingParams params,
                                                                              final DoBookingCallback bookingCallback) {
        return new Response.Listener<BookingResponse>() {
            @Override
            public void onResponse(BookingResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    bookingCallback.onBookingSuccess(params,response);
                } else {
                    bookingCallback.onBookingFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Same error mapping as for properties, reported through onBookingFailed: server body first,
     * then "900001" for no connection, then "900000" for the rest.
     */
    private Response.ErrorListener createBookingFailedListener(BookingParams params, DoBookingCallback bookingCallback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    // A non-null networkResponse means the server answered, so its body is taken
                    // as the source of the code and message.
                    if (response != null) {
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        bookingCallback.onBookingFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        bookingCallback.onBookingFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        bookingCallback.onBookingFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        bookingCallback.onBookingFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * POST that inserts a reservation. The form fields come from generateHashMap(), which runs on
     * the caller's thread before the worker thread starts. The auth header is always built from
     * params.authToken; unlike the modify and channel calls, there is no fallback to
     * unauthenticated headers here.
     */
    public void doInsertReservation(final Context context, final String url,
                          final InsertReservationParams params,
                          final InsertReservationDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG,"PARAMS: \t"+hashMapParams.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This GsonRequest constructor takes the parameter map as a fifth argument.
                GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>
                        (Request.Method.POST, url, BaseResponse.class, hashMapParams,
                                createReservationSuccessListener(params,callback),
                                createReservationFailedListener(params,callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Timeout of 60000 ms, 0 retries and a backoff multiplier of 1. With no retries,
                // Volley sends a timed-out POST once and reports TimeoutError instead of resending
                // the insert.
                request.setRetryPolicy(new DefaultRetryPolicy(60000,0, 1));
                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * Reports the logical result of the insert. The BaseResponse body is passed on only when
     * success is true; otherwise its statusCode and message go to onInsertReservationFailed.
     */
    private Response.Listener<BaseResponse> createReservationSuccessListener(final InsertReservationParams params,
                                                                             final InsertReservationDataCallback callback) {
        return new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    callback.onInsertReservationSuccess(params,response);
                } else {
                    callback.onInsertReservationFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Error mapping for the insert, identical in order and codes to the other listeners. A
     * 60-second timeout with no server body ends up here as "900000".
     */
    private Response.ErrorListener createReservationFailedListener(InsertReservationParams params, InsertReservationDataCallback callback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    // Server-supplied error bodies take priority over the error type, so
                    // server-side validation messages reach the callback.
                    if (response != null) {
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        callback.onInsertReservationFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        callback.onInsertReservationFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        callback.onInsertReservationFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        callback.onInsertReservationFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * GET for the modification reasons on the unchanged url. params appears in neither the URL nor
     * the headers; it is only logged and handed back to the callback.
     */
    public void getReason(final Context context, final String url,
                          final BaseParams params,
                          final GetReasonCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG,"PARAMS: \t"+params.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the default Volley retry policy, unlike the POST calls and the channel
                // request that set their own.
                GsonRequest<ModifResReasonResponse> request = new GsonRequest<ModifResReasonResponse>
                        (Request.Method.GET, url, ModifResReasonResponse.class,
                                createGetReasonSuccessListener(params,callback),
                                createGetReasonFailedListener(params,callback))
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * Same success-flag split, reporting through onGetReasonSuccess or onGetReasonFailed.
     */
    private Response.Listener<ModifResReasonResponse> createGetReasonSuccessListener(final BaseParams params,
                                                                               final GetReasonCallback callback) {
        return new Response.Listener<ModifResReasonResponse>() {
            @Override
            public void onResponse(ModifResReasonResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    callback.onGetReasonSuccess(params,response);
                } else {
                    callback.onGetReasonFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Same ordered error mapping, reported through onGetReasonFailed.
     */
    private Response.ErrorListener createGetReasonFailedListener(BaseParams params, GetReasonCallback callback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        callback.onGetReasonFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        callback.onGetReasonFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        callback.onGetReasonFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        callback.onGetReasonFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * POST that modifies a reservation, with form fields from generateHashMap() built before the
     * thread starts. Headers depend on whether a token is present.
     */
    public void doModifReservation(Context context,
                                   final String url, final ModifResParams params,
                                   final ModifResCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG,"PARAMS: \t"+hashMapParams.toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<ModifResResponse> request = new GsonRequest<ModifResResponse>
                        (Request.Method.POST, url, ModifResResponse.class, hashMapParams,
                                createModifReservationSuccessListener(params,callback),
                                createModifReservationFailedListener(params,callback)){
                    // A null authToken sends the no-auth headers instead of an auth header.
                    @Override
                    public Map<String, String> getHeaders() {
                        if(params.authToken != null)
                            return getHeadersAuth(params.authToken);
                        else
                            return getHeadersNoAuth();
                    }
                };
                // Same single-attempt policy as the insert: a 60000 ms timeout and 0 retries, so
                // the modification is sent once.
                request.setRetryPolicy(new DefaultRetryPolicy(60000,0, 1));
                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * The ModifResResponse is forwarded only when its success flag is true; otherwise the body's
     * statusCode and message are reported as a failure.
     */
    private Response.Listener<ModifResResponse> createModifReservationSuccessListener(final ModifResParams params,
                                                                             final ModifResCallback callback) {
        return new Response.Listener<ModifResResponse>() {
            @Override
            public void onResponse(ModifResResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    callback.onModifResSuccess(params,response);
                } else {
                    callback.onModifResFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Same ordered error mapping, reported through onModifResFailed; NoConnectionError is still
     * checked before the NetworkError group.
     */
    private Response.ErrorListener createModifReservationFailedListener(ModifResParams params, ModifResCallback callback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        callback.onModifResFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        callback.onModifResFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        callback.onModifResFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        callback.onModifResFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * GET for reservation channels on the unchanged url. Only the url is logged here, not the
     * params. The token decides the headers, and params is otherwise only passed back to the
     * callback.
     */
    public void getResChannel(Context context,
                              final String url, final BaseParams params,
                              final GetResChannelCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG,"PARAMS: \t"+url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<ResChannelResponse> request = new GsonRequest<ResChannelResponse>
                        (Request.Method.GET, url, ResChannelResponse.class,
                                createResChannelSuccessListener(params,callback),
                                createResChannelFailedListener(params,callback)){
                    // Sends the auth header when authToken is set, and the no-auth headers when it
                    // is null.
                    @Override
                    public Map<String, String> getHeaders() {
                        if(params.authToken != null)
                            return getHeadersAuth(params.authToken);
                        else
                            return getHeadersNoAuth();
                    }
                };
                // A 60000 ms timeout with 0 retries is also applied to this GET.
                request.setRetryPolicy(new DefaultRetryPolicy(60000,0, 1));
                requestQueue.add(request);
            }
        }).start();
    }

    /**
     * Same success-flag split, reporting through onGetResChannelSuccess or onGetResChannelFailed.
     */
    private Response.Listener<ResChannelResponse> createResChannelSuccessListener(final BaseParams params,
                                                                                  final GetResChannelCallback callback) {
        return new Response.Listener<ResChannelResponse>() {
            @Override
            public void onResponse(ResChannelResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success) {
                    callback.onGetResChannelSuccess(params,response);
                } else {
                    callback.onGetResChannelFailed(params,response.statusCode,response.message);
                }
            }
        };
    }

    /**
     * Same ordered error mapping as every other request in this helper, reported through
     * onGetResChannelFailed.
     */
    private Response.ErrorListener createResChannelFailedListener(BaseParams params, GetResChannelCallback callback) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String statusCode;
                String msg;
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {

                    NetworkResponse response = error.networkResponse;
                    // A server-supplied body decides the code and message; only without one does
                    // the error type choose "900001" or "900000".
                    if (response != null) {
                        statusCode = ServerUtils.getStatusCode((new String(response.data)));
                        msg = ServerUtils.getMessage((new String(response.data)));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + msg);
                        callback.onGetResChannelFailed(params,statusCode,msg);
                    } else if (error instanceof NoConnectionError) {
                        String errorMsg = error.toString();
                        statusCode = "900001";
                        callback.onGetResChannelFailed(params, statusCode,errorMsg);
                    } else if (error instanceof TimeoutError
                            || error instanceof AuthFailureError
                            || error instanceof ServerError
                            || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String errorMsg = error.toString();
                        statusCode = "900000";
                        callback.onGetResChannelFailed(params, statusCode, errorMsg);
                    } else {
                        statusCode = "900000";
                        callback.onGetResChannelFailed(params, statusCode, "Uncaught Volley Error");
                    }
                }
            }
        };
    }
}
