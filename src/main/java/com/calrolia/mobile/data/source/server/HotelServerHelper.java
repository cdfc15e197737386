/*
 * Sends hotel, dining, spa, room service and reservation requests through the app's shared Volley
 * queue and reports each outcome to a callback interface from HotelDataSource. Each public method
 * builds its target URL from a base URL plus a version query, a path id or nothing, starts a
 * short-lived thread that creates a GsonRequest with per-request headers, and adds it to the
 * queue. Every request is paired with two private listener factories: one forwards parsed replies
 * whose success flag is set and turns the rest into a failure call, and one maps Volley errors to
 * a status code and message. The params object, and in one overload a dining id, are captured by
 * those listeners and handed back unchanged, so callers can match replies to requests. Four calls
 * set a 60-second, no-retry policy, and the rest keep the request's default.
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
import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelAccommodationResponse;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelDiningResponse;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelExperienceResponse;
import com.calrolia.mobile.data.model.HotelFloraFaunaParams;
import com.calrolia.mobile.data.model.HotelFloraFaunaResponse;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelGalleryResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.HotelSpaResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.RsHistoryResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends ServerHelperUtils, which supplies the header builders getHeadersAuth, getHeadersNoAuth
 * and getHeadersAuthWithTimezone that each request's getHeaders override calls. Apart from the log
 * tag, instances keep no state between calls, so one helper can serve many requests at the same
 * time.
 */
public class HotelServerHelper extends ServerHelperUtils {
    /**
     * Log tag for every message written here. Because it is a non-static field, each instance
     * carries its own copy of the same text.
     */
    private String TAG = "ON HOTEL";

    /**
     * Fetches dining data with GET and the auth token. The method returns as soon as it has
     * started a worker thread, and the outcome arrives later through one of
     * hotelDiningDataCallback's methods.
     */
    public void getHotelDining(Context context, String url,
                               final HotelDiningParams params,
                               final HotelDataSource.HotelDiningDataCallback hotelDiningDataCallback) {
        // The queue comes from the app-wide VolleySingleton, so every method here shares one queue
        // and its dispatcher threads. The Runnable below may capture this local only because it is
        // never reassigned.
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // params.toString() runs on the caller's thread before any thread starts, so a null params
        // throws NullPointerException here instead of reaching the callback.
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // The version is appended as it is, with no URL encoding. For example, url "dining" and
        // version 4 give "dining?version=4". The variable is final so that the Runnable and its
        // anonymous request can read it.
        final String paramUrl = url + "?version=" + params.version;

        // The worker thread only builds the request, adds it to the queue and ends, while the HTTP
        // exchange runs on the queue's own threads. Because each call starts its own thread, two
        // calls made back to back may reach the queue in either order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An anonymous GsonRequest subclass is used so that getHeaders can be overridden.
                // The reply is parsed as HotelDiningResponse, the type both listeners are built
                // for.
                GsonRequest request = new GsonRequest<HotelDiningResponse>(
                        Request.Method.GET, paramUrl, HotelDiningResponse.class,
                        createHotelDiningSuccessListener(params, hotelDiningDataCallback),
                        createHotelDiningFailedListener(params,hotelDiningDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Volley asks for the headers when it sends the request, so
                        // params.authToken is read at that moment. A change to the token on this
                        // params object made before dispatch is therefore the one sent.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // From here on the queue owns the request. No handle is returned, so the caller
                // cannot cancel it through this method.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Builds the listener for a parsed reply. It captures params and the callback, so the callback
     * gets back the same params object the caller passed in.
     */
    private Response.Listener<HotelDiningResponse> createHotelDiningSuccessListener(
            final HotelDiningParams params,
            final HotelDataSource.HotelDiningDataCallback hotelDiningDataCallback) {

        return new Response.Listener<HotelDiningResponse>() {
            @Override
            public void onResponse(HotelDiningResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A reply that parsed but has success false is reported as a failure with the
                // body's own statusCode and message. Server-side rejections and transport errors
                // therefore arrive at the same failure method.
                if (response.success) {
                    hotelDiningDataCallback.onHotelDiningSuccess(params, response);
                } else {
                    hotelDiningDataCallback.onHotelDiningFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Builds the listener for Volley errors. It turns each error into a status code string and a
     * message before calling onHotelDiningFailed.
     */
    private Response.ErrorListener createHotelDiningFailedListener(
            final HotelDiningParams params,
            final HotelDataSource.HotelDiningDataCallback hotelDiningDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    // networkResponse is set when the server answered with an HTTP status and
                    // body, for example a 401 or 500 reply. Transport failures such as a timeout
                    // leave it null and fall through to the type checks.
                    NetworkResponse response = error.networkResponse;
                    // This test comes first, so any error that carries a reply, whatever its
                    // Volley type, is reported with the code and message read from the body
                    // instead of one of the fixed codes below.
                    if (response != null) {
                        // The body bytes are turned into text with the platform's default charset,
                        // once for the status code and again for the message. ServerUtils then
                        // reads each field from that text.
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelDiningDataCallback.onHotelDiningFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        // Throwable.toString() gives the error's class name followed by its detail
                        // message, if there is one, so the callback gets the error type in its
                        // text.
                        String message = error.toString();
                        hotelDiningDataCallback.onHotelDiningFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        // Timeout, auth, server, network and parse errors that carry no reply all
                        // share the code "900000", with Volley's toString() text as the message.
                        String message = error.toString();
                        hotelDiningDataCallback.onHotelDiningFailed(params,"900000",message);
                    } else {
                        // Reached by a plain VolleyError or by any subclass not listed above. The
                        // message is fixed text rather than the error's own.
                        hotelDiningDataCallback.onHotelDiningFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches spa data the same way as getHotelDining: GET with the version query, auth headers
     * and the default retry policy. The outcome goes to hotelSpaDataCallback.
     */
    public void getHotelSpa(Context context, String url,
                            final HotelSpaParams params,
                            final HotelDataSource.HotelSpaDataCallback hotelSpaDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // Logged on the caller's thread, so, as with the other builders here, a null params fails
        // at this line.
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "spa" and version 2 give "spa?version=2". No other query parameters are
        // sent.
        final String paramUrl = url + "?version=" + params.version;

        // Nothing keeps a reference to this thread or waits for it. It ends once the request has
        // been added.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener factories run on the worker thread but only wrap params and the
                // callback. The listeners themselves run later, when the queue delivers the
                // result.
                GsonRequest request = new GsonRequest<HotelSpaResponse>(
                        Request.Method.GET, paramUrl, HotelSpaResponse.class,
                        createHotelSpaSuccessListener(params, hotelSpaDataCallback),
                        createHotelSpaFailedListener(params, hotelSpaDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Uses the same token header as the dining call, with params.authToken
                        // read when Volley builds the headers.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // The request keeps its default retry policy, unlike the calls further down that
                // set a 60-second single attempt.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for a parsed spa reply. It keeps the caller's params so they can be passed back to
     * hotelSpaDataCallback.
     */
    private Response.Listener<HotelSpaResponse> createHotelSpaSuccessListener(
            final HotelSpaParams params,
            final HotelDataSource.HotelSpaDataCallback hotelSpaDataCallback) {

        return new Response.Listener<HotelSpaResponse>() {
            @Override
            public void onResponse(HotelSpaResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // Only a true success flag reaches onHotelSpaSuccess. A false flag passes the
                // body's statusCode and message to onHotelSpaFailed.
                if (response.success) {
                    hotelSpaDataCallback.onHotelSpaSuccess(params, response);
                } else {
                    hotelSpaDataCallback.onHotelSpaFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for spa requests. Its branches run in the same order as in the dining
     * listener.
     */
    private Response.ErrorListener createHotelSpaFailedListener(
            final HotelSpaParams params,
            final HotelDataSource.HotelSpaDataCallback hotelSpaDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // When a reply body is present, it decides the reported code, whatever the
                    // error's type.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelSpaDataCallback.onHotelSpaFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        hotelSpaDataCallback.onHotelSpaFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // Any of the five listed types without a reply body gets "900000".
                        hotelSpaDataCallback.onHotelSpaFailed(params,"900000",message);
                    } else {
                        // Fallback for VolleyError types not named in the branches above.
                        hotelSpaDataCallback.onHotelSpaFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches experience data with GET, the version query and auth headers. The outcome goes to
     * hotelExperienceDataCallback.
     */
    public void getHotelExperience(Context context, String url,
                                   final HotelExperienceParams params,
                                   final HotelDataSource.HotelExperienceDataCallback hotelExperienceDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // The whole params object is logged, which shows every field that its toString() includes.
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "experience" and version 1 give "experience?version=1".
        final String paramUrl = url + "?version=" + params.version;

        // A fresh thread is started for each call, so overlapping calls reach the queue in no
        // fixed order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The success listener is typed to HotelExperienceResponse, the same class handed
                // to the request for parsing. Changing one without the other breaks the pairing.
                GsonRequest request = new GsonRequest<HotelExperienceResponse>(
                        Request.Method.GET, paramUrl, HotelExperienceResponse.class,
                        createHotelExperienceSuccessListener(params, hotelExperienceDataCallback),
                        createHotelExperienceFailedListener(params, hotelExperienceDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers are built on demand from params.authToken.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Added with the default retry policy. The result comes back only through the two
                // listeners.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Wraps hotelExperienceDataCallback so that a parsed reply is sorted by its success flag.
     */
    private Response.Listener<HotelExperienceResponse> createHotelExperienceSuccessListener(
            final HotelExperienceParams params,
            final HotelDataSource.HotelExperienceDataCallback hotelExperienceDataCallback) {

        return new Response.Listener<HotelExperienceResponse>() {
            @Override
            public void onResponse(HotelExperienceResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A reply with success false goes to onHotelExperienceFailed with the statusCode
                // and message fields taken from that same reply object.
                if (response.success) {
                    hotelExperienceDataCallback.onHotelExperienceSuccess(params, response);
                } else {
                    hotelExperienceDataCallback.onHotelExperienceFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for experience requests. It produces the same codes as the other error
     * listeners in this class.
     */
    private Response.ErrorListener createHotelExperienceFailedListener(
            final HotelExperienceParams params,
            final HotelDataSource.HotelExperienceDataCallback hotelExperienceDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A body from the server is preferred over the error's type, so a server reply
                    // with a message keeps that message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelExperienceDataCallback.onHotelExperienceFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        hotelExperienceDataCallback.onHotelExperienceFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // All five listed types without a body share "900000" and keep Volley's
                        // text as the message.
                        hotelExperienceDataCallback.onHotelExperienceFailed(params,"900000",message);
                    } else {
                        // Any other VolleyError is reported with fixed text.
                        hotelExperienceDataCallback.onHotelExperienceFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches accommodation data with the same GET, version query and auth headers as the other
     * catalogue calls. The outcome goes to hotelAccommodationDataCallback.
     */
    public void getHotelAccommodation(Context context, String url,
                                      final HotelAccommodationParams params,
                                      final HotelDataSource.HotelAccommodationDataCallback hotelAccommodationDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "rooms" and version 3 give "rooms?version=3".
        final String paramUrl = url + "?version=" + params.version;

        // The worker thread exists only to create and enqueue the request, and it stops right
        // after.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as HotelAccommodationResponse, and both listeners receive
                // the same params instance.
                GsonRequest request = new GsonRequest<HotelAccommodationResponse>(
                        Request.Method.GET, paramUrl, HotelAccommodationResponse.class,
                        createHotelAccommodationSuccessListener(params, hotelAccommodationDataCallback),
                        createHotelAccommodationFailedListener(params, hotelAccommodationDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers come from the inherited getHeadersAuth with this call's token.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Enqueued with the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed accommodation replies.
     */
    private Response.Listener<HotelAccommodationResponse> createHotelAccommodationSuccessListener(
            final HotelAccommodationParams params,
            final HotelDataSource.HotelAccommodationDataCallback hotelAccommodationDataCallback) {

        return new Response.Listener<HotelAccommodationResponse>() {
            @Override
            public void onResponse(HotelAccommodationResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A true success flag leads to onHotelAccommodationSuccess. Otherwise the body's
                // code and message go to onHotelAccommodationFailed.
                if (response.success) {
                    hotelAccommodationDataCallback.onHotelAccommodationSuccess(params, response);
                } else {
                    hotelAccommodationDataCallback.onHotelAccommodationFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for accommodation requests. It follows the same three-stage check: reply
     * body, missing connection, then known error types.
     */
    private Response.ErrorListener createHotelAccommodationFailedListener(
            final HotelAccommodationParams params,
            final HotelDataSource.HotelAccommodationDataCallback hotelAccommodationDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A present reply wins over the type checks below.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        // The code and message parsed from the body are passed through unchanged.
                        hotelAccommodationDataCallback.
                                onHotelAccommodationFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        // Only a NoConnectionError that has no reply reaches this branch and gets
                        // "900001".
                        String message = error.toString();
                        hotelAccommodationDataCallback.
                                onHotelAccommodationFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        // The grouped transport and parse errors without a reply get "900000".
                        String message = error.toString();
                        hotelAccommodationDataCallback.
                                onHotelAccommodationFailed(params,"900000",message);
                    } else {
                        // Fallback with fixed text for any other VolleyError.
                        hotelAccommodationDataCallback.
                                onHotelAccommodationFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches gallery data with GET, the version query and auth headers. The outcome goes to
     * hotelGalleryDataCallback.
     */
    public void getHotelGallery(Context context, String url,
                                final HotelGalleryParams params,
                                final HotelDataSource.HotelGalleryDataCallback hotelGalleryDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "gallery" and version 5 give "gallery?version=5".
        final String paramUrl = url + "?version=" + params.version;

        // As in the other calls, this thread only enqueues the request and is never joined.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as HotelGalleryResponse and carries the gallery listeners.
                GsonRequest request = new GsonRequest<HotelGalleryResponse>(
                        Request.Method.GET, paramUrl, HotelGalleryResponse.class,
                        createHotelGallerySuccessListener(params, hotelGalleryDataCallback),
                        createHotelGalleryFailedListener(params, hotelGalleryDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers are read from params when the request is sent.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Keeps the request's default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed gallery replies. It holds the caller's params for the callback.
     */
    private Response.Listener<HotelGalleryResponse> createHotelGallerySuccessListener(
            final HotelGalleryParams params,
            final HotelDataSource.HotelGalleryDataCallback hotelGalleryDataCallback) {

        return new Response.Listener<HotelGalleryResponse>() {
            @Override
            public void onResponse(HotelGalleryResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // The success flag splits the reply between onHotelGallerySuccess and
                // onHotelGalleryFailed.
                if (response.success) {
                    hotelGalleryDataCallback.onHotelGallerySuccess(params, response);
                } else {
                    hotelGalleryDataCallback.onHotelGalleryFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for gallery requests. It maps errors to codes in the same order as the
     * others.
     */
    private Response.ErrorListener createHotelGalleryFailedListener(
            final HotelGalleryParams params,
            final HotelDataSource.HotelGalleryDataCallback hotelGalleryDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // An error with a reply uses the server's own code and message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelGalleryDataCallback.
                                onHotelGalleryFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        // The no-connection case, "900001", comes before the NetworkError group
                        // because of the subclass relation.
                        String message = error.toString();
                        hotelGalleryDataCallback.
                                onHotelGalleryFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        // The five named error types without a reply share "900000".
                        String message = error.toString();
                        hotelGalleryDataCallback.
                                onHotelGalleryFailed(params,"900000",message);
                    } else {
                        // Every other VolleyError ends here with fixed text.
                        hotelGalleryDataCallback.
                                onHotelGalleryFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches flora and fauna data with GET, the version query and auth headers. The outcome goes
     * to hotelFloraFaunaDataCallback.
     */
    public void getHotelFloraFauna(Context context, String url,
                                   final HotelFloraFaunaParams params,
                                   final HotelDataSource.HotelFloraFaunaDataCallback hotelFloraFaunaDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "nature" and version 6 give "nature?version=6".
        final String paramUrl = url + "?version=" + params.version;

        // A new thread is started for each call, and it ends once the request has been handed to
        // the queue.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as HotelFloraFaunaResponse.
                GsonRequest request = new GsonRequest<HotelFloraFaunaResponse>(
                        Request.Method.GET, paramUrl, HotelFloraFaunaResponse.class,
                        createHotelFloraFaunaSuccessListener(params, hotelFloraFaunaDataCallback),
                        createHotelFloraFaunaFailedListener(params, hotelFloraFaunaDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Builds the token headers when they are needed.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // The request is enqueued with the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed flora and fauna replies.
     */
    private Response.Listener<HotelFloraFaunaResponse> createHotelFloraFaunaSuccessListener(
            final HotelFloraFaunaParams params,
            final HotelDataSource.HotelFloraFaunaDataCallback hotelFloraFaunaDataCallback) {

        return new Response.Listener<HotelFloraFaunaResponse>() {
            @Override
            public void onResponse(HotelFloraFaunaResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A false success flag is still delivered, but as a failure that carries the
                // body's statusCode and message.
                if (response.success) {
                    hotelFloraFaunaDataCallback.onHotelFloraFaunaSuccess(params, response);
                } else {
                    hotelFloraFaunaDataCallback.onHotelFloraFaunaFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for flora and fauna requests.
     */
    private Response.ErrorListener createHotelFloraFaunaFailedListener(
            final HotelFloraFaunaParams params,
            final HotelDataSource.HotelFloraFaunaDataCallback hotelFloraFaunaDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body takes priority and supplies both the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelFloraFaunaDataCallback.
                                onHotelFloraFaunaFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // A missing connection without a reply is reported as "900001".
                        hotelFloraFaunaDataCallback.
                                onHotelFloraFaunaFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The five grouped types without a reply are reported as "900000".
                        hotelFloraFaunaDataCallback.
                                onHotelFloraFaunaFailed(params,"900000",message);
                    } else {
                        // Any other error type is reported with the fixed text.
                        hotelFloraFaunaDataCallback.
                                onHotelFloraFaunaFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches room service data with GET, the version query and auth headers. The outcome goes to
     * roomServiceDataCallback.
     */
    public void getRoomService(Context context, String url,
                               final RoomServiceParams params,
                               final HotelDataSource.RoomServiceDataCallback roomServiceDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "room-service" and version 2 give "room-service?version=2".
        final String paramUrl = url + "?version=" + params.version;

        // The thread is used only to enqueue the request. Results arrive through the listeners,
        // not on this thread's stack.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as RoomServiceResponse, with the room service listeners
                // attached.
                GsonRequest request = new GsonRequest<RoomServiceResponse>(
                        Request.Method.GET, paramUrl, RoomServiceResponse.class,
                        createRoomServiceSuccessListener(params, roomServiceDataCallback),
                        createRoomServiceFailedListener(params, roomServiceDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Authenticated with params.authToken.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Enqueued with the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed room service replies.
     */
    private Response.Listener<RoomServiceResponse> createRoomServiceSuccessListener(
            final RoomServiceParams params,
            final HotelDataSource.RoomServiceDataCallback roomServiceDataCallback) {

        return new Response.Listener<RoomServiceResponse>() {
            @Override
            public void onResponse(RoomServiceResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // Replies flagged as unsuccessful go to onRoomServiceFailed with the codes from
                // their own body.
                if (response.success) {
                    roomServiceDataCallback.onRoomServiceSuccess(params, response);
                } else {
                    roomServiceDataCallback.onRoomServiceFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for room service requests.
     */
    private Response.ErrorListener createRoomServiceFailedListener(
            final RoomServiceParams params,
            final HotelDataSource.RoomServiceDataCallback roomServiceDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // When the server replied, its body supplies the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        roomServiceDataCallback.
                                onRoomServiceFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // A missing connection without a reply is reported as "900001".
                        roomServiceDataCallback.
                                onRoomServiceFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // Listed transport or parse errors without a reply are reported as
                        // "900000".
                        roomServiceDataCallback.
                                onRoomServiceFailed(params,"900000",message);
                    } else {
                        // Other VolleyError types are reported with the fixed text.
                        roomServiceDataCallback.
                                onRoomServiceFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches room service history with GET, the version query and auth headers. The outcome goes
     * to rsHistoryDataCallback.
     */
    public void getRsHistory(Context context, String url,
                             final RsHistoryParams params,
                             final HotelDataSource.RsHistoryDataCallback rsHistoryDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "history" and version 1 give "history?version=1". No paging or filter
        // parameters are added here.
        final String paramUrl = url + "?version=" + params.version;

        // The worker thread enqueues the request and exits. Two history calls made close together
        // may be queued in either order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as RsHistoryResponse.
                GsonRequest request = new GsonRequest<RsHistoryResponse>(
                        Request.Method.GET, paramUrl, RsHistoryResponse.class,
                        createRsHistorySuccessListener(params, rsHistoryDataCallback),
                        createRsHistoryFailedListener(params, rsHistoryDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers are read from params when the request is sent.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Uses the request's default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed history replies.
     */
    private Response.Listener<RsHistoryResponse> createRsHistorySuccessListener(
            final RsHistoryParams params,
            final HotelDataSource.RsHistoryDataCallback rsHistoryDataCallback) {

        return new Response.Listener<RsHistoryResponse>() {
            @Override
            public void onResponse(RsHistoryResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // The success flag decides which of the two history callback methods runs.
                if (response.success) {
                    rsHistoryDataCallback.onRsHistorySuccess(params, response);
                } else {
                    rsHistoryDataCallback.onRsHistoryFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for history requests.
     */
    private Response.ErrorListener createRsHistoryFailedListener(
            final RsHistoryParams params,
            final HotelDataSource.RsHistoryDataCallback rsHistoryDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body sets the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        rsHistoryDataCallback.
                                onRsHistoryFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // The no-connection case maps to "900001".
                        rsHistoryDataCallback.
                                onRsHistoryFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The grouped error types without a body map to "900000".
                        rsHistoryDataCallback.
                                onRsHistoryFailed(params,"900000",message);
                    } else {
                        // The fallback uses fixed text.
                        rsHistoryDataCallback.
                                onRsHistoryFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches the property list without authentication. Unlike the other GET calls, it adds a
     * second query parameter and sends no token.
     */
    public void getProperty(Context context, String url,
                            final PropertyParams params,
                            final HotelDataSource.PropertyDataCallback propertyDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // For example, url "property" and version 2 give "property?version=2&is_show_all=1". The
        // is_show_all flag is 1 on every call.
        final String paramUrl = url + "?version=" + params.version +
                "&is_show_all=1";

        // The same enqueue-only worker thread as in the other calls.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as PropertyResponse.
                GsonRequest request = new GsonRequest<PropertyResponse>(
                        Request.Method.GET, paramUrl, PropertyResponse.class,
                        createPropertySuccessListener(params, propertyDataCallback),
                        createPropertyFailedListener(params, propertyDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // getHeadersNoAuth takes no token, so params.authToken plays no part in
                        // this request even when it is set.
                        return getHeadersNoAuth();
                    }
                };
                // Keeps the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for parsed property replies.
     */
    private Response.Listener<PropertyResponse> createPropertySuccessListener(
            final PropertyParams params,
            final HotelDataSource.PropertyDataCallback propertyDataCallback) {

        return new Response.Listener<PropertyResponse>() {
            @Override
            public void onResponse(PropertyResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A true success flag leads to onPropertySuccess. A false flag passes the reply's
                // code and message to onPropertyFailed.
                if (response.success) {
                    propertyDataCallback.onPropertySuccess(params, response);
                } else {
                    propertyDataCallback.onPropertyFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for property requests.
     */
    private Response.ErrorListener createPropertyFailedListener(
            final PropertyParams params,
            final HotelDataSource.PropertyDataCallback propertyDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A server reply, for example an error page with a JSON body, is read for its
                    // code and message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        propertyDataCallback.
                                onPropertyFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001".
                        propertyDataCallback.
                                onPropertyFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The five named error types without a reply give "900000".
                        propertyDataCallback.
                                onPropertyFailed(params,"900000",message);
                    } else {
                        // Any other VolleyError gives the fixed text.
                        propertyDataCallback.
                                onPropertyFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches one room service order by its id. The id goes into the path rather than into a
     * version query, and auth headers are sent.
     */
    public void getRsDetail(Context context, String url,
                            final RsDetailParams params,
                            final HotelDataSource.RsDetailDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // A slash is placed between the base and the id, so url "rs" and roomServiceId 42 give
        // "rs/42".
        final String paramUrl = url + "/" + params.roomServiceId;

        // The worker thread only enqueues the request.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is parsed as RsDetailResponse, with listeners bound to this call's
                // params and callback.
                GsonRequest request = new GsonRequest<RsDetailResponse>(
                        Request.Method.GET, paramUrl, RsDetailResponse.class,
                        createRsDetailSuccessListener(params, callback),
                        createRsDetailFailedListener(params, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers are built from params.authToken.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Enqueued with the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for a parsed order detail. It keeps params so the callback can tell which order
     * replied.
     */
    private Response.Listener<RsDetailResponse> createRsDetailSuccessListener(
            final RsDetailParams params,
            final HotelDataSource.RsDetailDataCallback callback) {

        return new Response.Listener<RsDetailResponse>() {
            @Override
            public void onResponse(RsDetailResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // Only a true success flag reaches onRsDetailSuccess.
                if (response.success) {
                    callback.onRsDetailSuccess(params, response);
                } else {
                    callback.onRsDetailFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for order detail requests.
     */
    private Response.ErrorListener createRsDetailFailedListener(
            final RsDetailParams params,
            final HotelDataSource.RsDetailDataCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // An error with a reply uses the code and message from the body.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onRsDetailFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply is reported as "900001".
                        callback.onRsDetailFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The grouped types without a reply are reported as "900000".
                        callback.onRsDetailFailed(params,"900000",message);
                    } else {
                        // The fallback uses fixed text.
                        callback.onRsDetailFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Cancels a room service order by sending DELETE to url/rsId with auth headers. The reply is
     * read as a plain BaseResponse.
     */
    public void cancelRoomService(Context context, String url, String rsId,
                                  final BaseParams params,
                                  final HotelDataSource.CancelRoomServiceDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // rsId is its own argument and does not come from params. For example, url "rs" and rsId
        // "42" give "rs/42".
        final String paramUrl = url + "/" + rsId;

        // The thread enqueues the DELETE and ends, so the caller returns before the cancel is
        // sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is typed as GsonRequest<BaseResponse> so that both listeners line up
                // with the reply class.
                GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
                        Request.Method.DELETE, paramUrl, BaseResponse.class,
                        createCancelRsSuccessListener(params, callback),
                        createCancelRsFailedListener(params, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // A single attempt with a 60000 ms timeout. With maxRetries at 0, Volley never
                // resends the DELETE, and the multiplier of 1 has no effect because there is no
                // second try. A timeout reaches the error listener as a TimeoutError with no reply
                // body.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                // The policy is set before add so that it is in place before a dispatcher thread
                // can take the request.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for the cancel reply. It only checks the base success flag.
     */
    private Response.Listener<BaseResponse> createCancelRsSuccessListener(
            final BaseParams params,
            final HotelDataSource.CancelRoomServiceDataCallback callback) {

        return new Response.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A cancel the server refused still parses but has success false, and it goes to
                // onCancelRoomServiceFailed with the reply's code and message.
                if (response.success) {
                    callback.onCancelRoomServiceSuccess(params, response);
                } else {
                    callback.onCancelRoomServiceFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for cancel requests.
     */
    private Response.ErrorListener createCancelRsFailedListener(
            final BaseParams params,
            final HotelDataSource.CancelRoomServiceDataCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A server reply, such as a refusal carrying a message, supplies the code and
                    // the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onCancelRoomServiceFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001", and the DELETE was not
                        // sent a second time.
                        callback.onCancelRoomServiceFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // A timed-out single attempt lands here as "900000".
                        callback.onCancelRoomServiceFailed(params,"900000",message);
                    } else {
                        // Any other VolleyError gives the fixed text.
                        callback.onCancelRoomServiceFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Requests a dining reservation URL with POST. Here the parameters travel in a map instead of
     * in the URL, and the headers add a timezone to the token.
     */
    public void getReservationUrl(Context context, String url,
                                  final DiningResParams params,
                                  final HotelDataSource.GetReservationUrlDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // The map is built on the caller's thread before the worker starts. Its raw HashMap type
        // is passed straight to the GsonRequest constructor that takes a params map.
        final HashMap hashMapParams = params.generateHashMap();

        // The map is logged rather than params, so the log shows exactly what is handed to the
        // request.
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        // The worker thread captures the map, url and queue, all effectively final, then enqueues
        // and ends.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The POST goes to url unchanged. The map argument is the extra constructor
                // parameter that the GET calls do not use.
                GsonRequest request = new GsonRequest<DiningResResponse>(
                        Request.Method.POST, url, DiningResResponse.class,
                        hashMapParams,
                        createGetReservationUrlSuccessListener(params, callback),
                        createGetReservationUrlFailedListener(params, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Only the two reservation calls in this class use the token-plus-timezone
                        // header builder.
                        return getHeadersAuthWithTimezone(params.authToken);
                    }
                };
                // Keeps the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for a parsed reservation URL reply.
     */
    private Response.Listener<DiningResResponse> createGetReservationUrlSuccessListener(
            final DiningResParams params,
            final HotelDataSource.GetReservationUrlDataCallback callback) {

        return new Response.Listener<DiningResResponse>() {
            @Override
            public void onResponse(DiningResResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A true success flag leads to onGetReservationUrlSuccess. Otherwise the reply's
                // code and message go to onGetReservationUrlFailed.
                if (response.success) {
                    callback.onGetReservationUrlSuccess(params, response);
                } else {
                    callback.onGetReservationUrlFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for reservation URL requests.
     */
    private Response.ErrorListener createGetReservationUrlFailedListener(
            final DiningResParams params,
            final HotelDataSource.GetReservationUrlDataCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body, for example a validation error for the posted map, supplies
                    // the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onGetReservationUrlFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001".
                        callback.onGetReservationUrlFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The grouped error types without a reply give "900000".
                        callback.onGetReservationUrlFailed(params,"900000",message);
                    } else {
                        // The fallback uses fixed text.
                        callback.onGetReservationUrlFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Sends a dining reservation token with POST. It is built like getReservationUrl: map
     * parameters, token plus timezone headers and the default retry policy.
     */
    public void sendReservationToken(Context context, String url,
                                     final DiningResTokenParams params,
                                     final HotelDataSource.SendReservationTokenDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // The map is produced by DiningResTokenParams before the worker thread starts.
        final HashMap hashMapParams = params.generateHashMap();

        // The generated map is logged as it is passed to the request.
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request posts to url with the map and is parsed as DiningResTokenResponse.
                GsonRequest request = new GsonRequest<DiningResTokenResponse>(
                        Request.Method.POST, url, DiningResTokenResponse.class,
                        hashMapParams,
                        createSendReservationTokenSuccessListener(params, callback),
                        createSendReservationTokenFailedListener(params, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Sends the token and timezone headers from the inherited builder.
                        return getHeadersAuthWithTimezone(params.authToken);
                    }
                };
                // Enqueued with the default retry policy.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for a parsed token reply.
     */
    private Response.Listener<DiningResTokenResponse> createSendReservationTokenSuccessListener(
            final DiningResTokenParams params,
            final HotelDataSource.SendReservationTokenDataCallback callback) {

        return new Response.Listener<DiningResTokenResponse>() {
            @Override
            public void onResponse(DiningResTokenResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // The success flag decides between onSendReservationTokenSuccess and
                // onSendReservationTokenFailed.
                if (response.success) {
                    callback.onSendReservationTokenSuccess(params, response);
                } else {
                    callback.onSendReservationTokenFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for token requests.
     */
    private Response.ErrorListener createSendReservationTokenFailedListener(
            final DiningResTokenParams params,
            final HotelDataSource.SendReservationTokenDataCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body supplies the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onSendReservationTokenFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001".
                        callback.onSendReservationTokenFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The five grouped types without a reply give "900000".
                        callback.onSendReservationTokenFailed(params,"900000",message);
                    } else {
                        // The fallback uses fixed text.
                        callback.onSendReservationTokenFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches hotel info with GET and auth headers. The query string comes from
     * params.generateParams() rather than from a single version field, and the request gets one
     * 60-second attempt.
     */
    public void getHotelInfo(Context context, String url,
                             final HotelInfoParams params,
                             final HotelDataSource.HotelInfoDataCallback hotelInfoDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        // Whatever generateParams().toString() returns is appended verbatim after "?version=", so
        // its leading part is what the server reads as the version value. If it carries further
        // parameters, they need their own & separators.
        final String paramUrl = url + "?version=" + params.generateParams().toString();

        // The final URL is logged separately because it is built from generated text rather than
        // from one field.
        Qlogger.i(TAG, "PARAMS URL: \t" + paramUrl);

        // The worker thread builds the request, sets its retry policy and enqueues it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Typed as GsonRequest<HotelInfoResponse> to match the info listeners.
                GsonRequest<HotelInfoResponse> request = new GsonRequest<HotelInfoResponse>(
                        Request.Method.GET, paramUrl, HotelInfoResponse.class,
                        createHotelInfoSuccessListener(params, hotelInfoDataCallback),
                        createHotelInfoFailedListener(params, hotelInfoDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers are read from params when the request is sent.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // 60-second timeout and zero retries, so a slow reply fails once after 60 s.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                );
                // Added only after the retry policy is set, so the policy is in place before any
                // dispatcher thread can take the request.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for a parsed hotel info reply.
     */
    private Response.Listener<HotelInfoResponse> createHotelInfoSuccessListener(
            final HotelInfoParams params,
            final HotelDataSource.HotelInfoDataCallback hotelInfoDataCallback) {

        return new Response.Listener<HotelInfoResponse>() {
            @Override
            public void onResponse(HotelInfoResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // Only a true success flag reaches onHotelInfoSuccess.
                if (response.success) {
                    hotelInfoDataCallback.onHotelInfoSuccess(params, response);
                } else {
                    hotelInfoDataCallback.onHotelInfoFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error listener for hotel info requests.
     */
    private Response.ErrorListener createHotelInfoFailedListener(
            final HotelInfoParams params,
            final HotelDataSource.HotelInfoDataCallback hotelInfoDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A server reply supplies the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelInfoDataCallback.onHotelInfoFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001".
                        hotelInfoDataCallback.onHotelInfoFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        // A timeout from the single 60-second attempt comes here as a TimeoutError
                        // with no reply and is reported as "900000".
                        String message = error.toString();
                        hotelInfoDataCallback.onHotelInfoFailed(params,"900000",message);
                    } else {
                        // Any other VolleyError gives the fixed text.
                        hotelInfoDataCallback.onHotelInfoFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Fetches operating hours for one dining point with GET url<diningId> and auth headers. The
     * reply is parsed as MapsOperatingHoursResponse, and diningId comes back to the callback.
     */
    public void getDiningOperatingHours(Context context, String url,
                                        final BaseParams params,
                                        final String diningId,
                                        final HotelDataSource.GetDiningOperatingHoursCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // No separator is added, so url must already end with one. "hours/" and diningId "7" give
        // "hours/7", while "hours" would give "hours7".
        final String paramUrl = url + diningId;

        // Only the built URL is logged, not params.
        Qlogger.i(TAG, "PARAMS: \t" + paramUrl);

        // The worker thread sets the policy and enqueues the request. Several dining ids requested
        // in a row may be queued in any order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Typed to MapsOperatingHoursResponse, which is what the three-argument listener
                // factories expect. The overload further down parses a different class.
                GsonRequest<MapsOperatingHoursResponse> request = new GsonRequest<MapsOperatingHoursResponse>(
                        Request.Method.GET, paramUrl, MapsOperatingHoursResponse.class,
                        createDiningOperatingHoursSuccessListener(params, diningId, callback),
                        createDiningOperatingHoursFailedListener(params, diningId, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers come from params.authToken.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // The same one-attempt policy as getHotelInfo, so a stalled reply ends in a single
                // TimeoutError after 60000 ms instead of a retry.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                );
                // The policy is set before the request is added.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Carries the dining id into both outcomes, so a caller waiting on several points can match
     * each reply.
     */
    private Response.Listener<MapsOperatingHoursResponse> createDiningOperatingHoursSuccessListener(
            final BaseParams params,
            final String diningId,
            final HotelDataSource.GetDiningOperatingHoursCallback callback) {

        return new Response.Listener<MapsOperatingHoursResponse>() {
            @Override
            public void onResponse(MapsOperatingHoursResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // A false flag calls the four-argument onDiningOperatingHoursFailed with the id,
                // code and message.
                if (response.success) {
                    callback.onDiningOperatingHoursSuccess(params, diningId, response);
                } else {
                    callback.onDiningOperatingHoursFailed(params, diningId, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same branch order as the other error listeners, with the dining id added to every failure.
     */
    private Response.ErrorListener createDiningOperatingHoursFailedListener(
            final BaseParams params,
            final String diningId,
            final HotelDataSource.GetDiningOperatingHoursCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body supplies the code and the message for this dining id.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onDiningOperatingHoursFailed(params, diningId, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001" together with the id.
                        callback.onDiningOperatingHoursFailed(params,diningId,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The grouped types without a reply give "900000" together with the id.
                        callback.onDiningOperatingHoursFailed(params,diningId,"900000",message);
                    } else {
                        // The fallback text is also reported with the id.
                        callback.onDiningOperatingHoursFailed(params,diningId,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Overload for a caller that already has the complete URL. Nothing is appended, and the reply
     * is parsed as DiningOperatingHoursResponse. It goes to the callback overloads that take no
     * dining id.
     */
    public void getDiningOperatingHours(Context context,
                                        final String fullUrl,
                                        final BaseParams params,
                                        final HotelDataSource.GetDiningOperatingHoursCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(
                context).getRequestQueue();

        // The URL is used exactly as given, so any id or query has to be in fullUrl already.
        Qlogger.i(TAG, "PARAMS: \t" + fullUrl);

        // The worker thread sets the policy and enqueues the request, as in the id-based overload.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener type must match the request type. The two-argument factory
                // overloads below are picked because no diningId is passed.
                GsonRequest<DiningOperatingHoursResponse> request = new GsonRequest<DiningOperatingHoursResponse>(
                        Request.Method.GET, fullUrl, DiningOperatingHoursResponse.class,
                        createDiningOperatingHoursSuccessListener(params, callback),
                        createDiningOperatingHoursFailedListener(params, callback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers come from params.authToken.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // One attempt of 60000 ms. A timeout goes to the TimeoutError branch of the
                // two-argument error listener.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                );
                // Added after the policy is set.
                requestQueue.add(request);
            }
        });
        thread.start();
    }

    /**
     * Listener for DiningOperatingHoursResponse replies. It calls the callback methods that take
     * only params and the reply.
     */
    private Response.Listener<DiningOperatingHoursResponse> createDiningOperatingHoursSuccessListener(
            final BaseParams params,
            final HotelDataSource.GetDiningOperatingHoursCallback callback) {

        return new Response.Listener<DiningOperatingHoursResponse>() {
            @Override
            public void onResponse(DiningOperatingHoursResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                // The success flag chooses between the three-argument failure call and the
                // two-argument success call.
                if (response.success) {
                    callback.onDiningOperatingHoursSuccess(params, response);
                } else {
                    callback.onDiningOperatingHoursFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same branch order as the other error listeners, without a dining id.
     */
    private Response.ErrorListener createDiningOperatingHoursFailedListener(
            final BaseParams params,
            final HotelDataSource.GetDiningOperatingHoursCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {
                    NetworkResponse response = error.networkResponse;
                    // A reply body supplies the code and the message.
                    if (response != null) {
                        String statusCode = ServerUtils.getStatusCode
                                (new String(response.data));
                        String message = ServerUtils.getMessage
                                (new String(response.data));

                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onDiningOperatingHoursFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        // No connection without a reply gives "900001".
                        callback.onDiningOperatingHoursFailed(params,"900001",message);
                    } else if(error instanceof TimeoutError || error instanceof AuthFailureError
                            || error instanceof ServerError || error instanceof NetworkError
                            || error instanceof ParseError) {
                        String message = error.toString();
                        // The grouped error types without a reply give "900000".
                        callback.onDiningOperatingHoursFailed(params,"900000",message);
                    } else {
                        // Any other VolleyError gives the fixed text.
                        callback.onDiningOperatingHoursFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }
}
