/*
 * Sends the app's home-screen requests to the server through a shared Volley queue, and turns each
 * reply into a call on a HomeDataSource callback. Every public method follows the same path. It
 * builds the URL from the given url and params, then starts a new thread that creates a
 * GsonRequest with headers and a retry policy and adds it to the queue from VolleySingleton. The
 * method itself returns at once and gives back nothing. Private factory methods make a success
 * listener and an error listener for each request. Both hand the caller's own params object, id or
 * version name back to the callback, so the caller can match each result to its request.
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
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HomeInfoResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.ShareReservationResponse;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.StayDetailsResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.VoucherGiftResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Header building comes from ServerHelperUtils through getHeadersAuth and getHeadersNoAuth. Each
 * endpoint here has one public request method and two listener factories. All per-request data
 * lives in final locals captured by the anonymous classes, never in fields.
 */
public class HomeServerHelper extends ServerHelperUtils{
    /**
     * Tag for every Qlogger line in the class. It is an instance field, not static, so changing it
     * affects only the log lines of that one instance.
     */
    private String TAG = "ON HOME";

    /**
     * Queues an authorized GET for hotel info and returns before any network work starts. The
     * outcome reaches hotelInfoDataCallback only through onHotelInfoSuccess or onHotelInfoFailed.
     * params must be non-null, because its toString, generateParams and authToken are all read.
     */
    public void getHotelInfo(final Context context, String url, final HotelInfoParams params,
                          final HomeDataSource.HotelInfoDataCallback hotelInfoDataCallback){

        // The queue is looked up on the caller's thread before the worker thread starts. Context
        // is used only here and is not captured by the Runnable below.
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // Logs the whole params object through its toString, including whatever fields that method
        // prints.
        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // The whole output of generateParams goes after "?version=", so url must not already carry
        // a query string, or the address would hold two question marks. For example, a url ending
        // in "/hotel" with generated text "3" becomes that url followed by "?version=3".
        final String paramUrl = url + "?version=" + params.generateParams().toString();

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        // Each call starts its own short-lived thread, which only builds the request and adds it
        // to the queue. The network exchange itself is done by the queue's dispatchers, not by
        // this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An anonymous GsonRequest subclass, so that getHeaders can be overridden. New
                // listeners are made for each request, and each captures this call's params and
                // callback.
                GsonRequest<HotelInfoResponse> req = new GsonRequest<HotelInfoResponse>(Request.Method.GET, paramUrl, HotelInfoResponse.class,
                        createHotelInfoSuccessListener(params, hotelInfoDataCallback),
                        createHotelInfoFailedListener(params, hotelInfoDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Volley calls getHeaders when it performs the request, not when the
                        // request is built. So params.authToken is read at send time, and a token
                        // changed on params before dispatch is the one that gets sent.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Initial timeout 60000 ms and 0 retries. The request is attempted once, and any failure
                // goes straight to the error listener. The backoff multiplier only scales the
                // timeout between retries, so with no retries it has no effect.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // Nothing else keeps a reference to the request after this line, so no code in the
                // class can cancel or look it up later.
                requestQueue.add(req);
            }
        });

        // There is no join. The request may not even be queued yet when getHotelInfo returns.
        thread.start();
    }

    /**
     * Volley calls onResponse only when the body parsed into a HotelInfoResponse. The server can
     * still report a failure inside that body, so the success flag decides which callback runs.
     */
    private Response.Listener<HotelInfoResponse> createHotelInfoSuccessListener(final HotelInfoParams params,
                                                                           final HomeDataSource.HotelInfoDataCallback hotelInfoDataCallback){
        return new Response.Listener<HotelInfoResponse>() {
            @Override
            public void onResponse(HotelInfoResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    hotelInfoDataCallback.onHotelInfoSuccess(params, response);
                }else{
                    // A body with success false goes to the same onHotelInfoFailed used for
                    // transport errors. The callback can tell the two cases apart only by the
                    // status code and message.
                    hotelInfoDataCallback.onHotelInfoFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Turns a failed request into a status code and message for onHotelInfoFailed. The branches
     * are tested in order and only the first match reports: a server response body, then a lost
     * connection, then the listed transport and parse errors, then any other VolleyError.
     */
    private Response.ErrorListener createHotelInfoFailedListener(final HotelInfoParams params,
                                                                           final HomeDataSource.HotelInfoDataCallback hotelInfoDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both log lines run before any branch, so every failure is logged whichever way
                // it is reported.
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    // networkResponse is set when the server answered with an HTTP status. A 4xx
                    // or 5xx reply therefore takes this path whatever its error subclass, and the
                    // body supplies the code and message.
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        // new String(byte[]) decodes the body with the platform default charset.
                        // The body is decoded separately for each of the two ServerUtils calls,
                        // and both get the same text.
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        hotelInfoDataCallback.onHotelInfoFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        // In Volley, NoConnectionError is a subclass of NetworkError. That is why
                        // this test must come before the NetworkError check below; if it were
                        // moved after it, a lost connection would be reported as "900000" instead
                        // of "900001".
                        hotelInfoDataCallback.onHotelInfoFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        // These kinds reach here only when there was no network response, for
                        // example a TimeoutError after 60000 ms with no reply. They all share code
                        // "900000" and use the error's toString as the message.
                        String message = error.toString();
                        hotelInfoDataCallback.onHotelInfoFailed(params, "900000", message);
                    }
                    else{
                        // Any other VolleyError, such as a plain VolleyError with no response,
                        // also gets "900000". Only the fixed message tells this case apart from
                        // the branch above.
                        hotelInfoDataCallback.onHotelInfoFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }


    /**
     * Queues the home-info GET the same way getHotelInfo does: auth header, 60000 ms timeout, one
     * attempt. Results go only to homeInfoDataCallback.
     */
    public void getHomeInfo(final Context context, String url, final HomeInfoParams params,
                            final HomeDataSource.HomeInfoDataCallback homeInfoDataCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // As in getHotelInfo, generateParams text follows "?version=", so the url passed in must
        // have no query string.
        final String paramUrl = url + "?version=" + params.generateParams().toString();

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        // The thread only creates and enqueues the request. Listener calls come later from Volley,
        // not from this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<HomeInfoResponse> req = new GsonRequest<HomeInfoResponse>(Request.Method.GET, paramUrl, HomeInfoResponse.class,
                        createHomeInfoSuccessListener(params, homeInfoDataCallback),
                        createHomeInfoFailedListener(params, homeInfoDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // The token is read from params when Volley asks for headers, so it is not
                        // fixed at the moment getHomeInfo is called.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // With a 60000 ms timeout and no retries, a server that never replies yields one
                // TimeoutError after a minute. That error is reported as "900000".
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onHomeInfoSuccess only when the parsed body's success flag is true. Otherwise the
     * body's own statusCode and message go to onHomeInfoFailed.
     */
    private Response.Listener<HomeInfoResponse> createHomeInfoSuccessListener(final HomeInfoParams params,
                                                                                     final HomeDataSource.HomeInfoDataCallback homeInfoDataCallback){
        return new Response.Listener<HomeInfoResponse>() {
            @Override
            public void onResponse(HomeInfoResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    homeInfoDataCallback.onHomeInfoSuccess(params, response);
                }else{
                    homeInfoDataCallback.onHomeInfoFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Reports each failure as a code and message to onHomeInfoFailed. A server body comes first,
     * then "900001" for no connection, "900000" for the listed Volley errors, and "900000" with a
     * fixed text for anything else.
     */
    private Response.ErrorListener createHomeInfoFailedListener(final HomeInfoParams params,
                                                                           final HomeDataSource.HomeInfoDataCallback homeInfoDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        // The server's error body is decoded twice, once for the code and once for
                        // the message. Both calls read the same bytes.
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        homeInfoDataCallback.onHomeInfoFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        // This branch must stay ahead of the NetworkError test, because
                        // NoConnectionError extends NetworkError in Volley.
                        String message = error.toString();
                        homeInfoDataCallback.onHomeInfoFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        homeInfoDataCallback.onHomeInfoFailed(params, "900000", message);
                    }
                    else{
                        // The fixed text "Uncaught Volley Error" is the only sign that the error
                        // type matched none of the listed classes.
                        homeInfoDataCallback.onHomeInfoFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET for the details of one reservation. The reservation id is taken
     * from params, and results go to stayDetailDataCallback.
     */
    public void getStayDetails(final Context context, String url, final StayDetailsParams params,
                                final HomeDataSource.StayDetailDataCallback stayDetailDataCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // No separator is added, so url must already end with one. A url ending in "/" with
        // reservId 42 becomes that url followed by "42"; without the slash, the id runs into the
        // last path segment. A null reservId would appear as the text "null".
        final String paramUrl = url + params.reservId;

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<StayDetailsResponse> req = new GsonRequest<StayDetailsResponse>(Request.Method.GET, paramUrl, StayDetailsResponse.class,
                        createStayDetailsSuccessListener(params, stayDetailDataCallback),
                        createStayDetailsFailedListener(params, stayDetailDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt, with a 60000 ms timeout, the same as the hotel and home requests.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Passes the parsed StayDetailsResponse on unchanged when success is true. Otherwise it
     * reports the body's statusCode and message through onStayDetailFailed.
     */
    private Response.Listener<StayDetailsResponse> createStayDetailsSuccessListener(final StayDetailsParams params,
                                                                               final HomeDataSource.StayDetailDataCallback stayDetailDataCallback){
        return new Response.Listener<StayDetailsResponse>() {
            @Override
            public void onResponse(StayDetailsResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    stayDetailDataCallback.onStayDetailSuccess(params, response);
                }else{
                    stayDetailDataCallback.onStayDetailFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same order of checks as the other error listeners, reporting to onStayDetailFailed. A reply
     * with an HTTP error status is read from its body before any check on the error type.
     */
    private Response.ErrorListener createStayDetailsFailedListener(final StayDetailsParams params,
                                                              final HomeDataSource.StayDetailDataCallback stayDetailDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        // The code and message come from the server's own body, so their values
                        // depend on what the server sends and not on Volley.
                        stayDetailDataCallback.onStayDetailFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        stayDetailDataCallback.onStayDetailFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        stayDetailDataCallback.onStayDetailFailed(params, "900000", message);
                    }
                    else{
                        stayDetailDataCallback.onStayDetailFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Sends exactly the same GET as getStayDetails: same URL form, response class, headers and
     * timeout. The only difference is that results go to StayDataCallback's onStaySuccess and
     * onStayFailed, so two kinds of callers can each get stay data through their own interface.
     */
    public void getStay(final Context context, String url, final StayDetailsParams params,
                        final HomeDataSource.StayDataCallback stayDataCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // The same bare concatenation as in getStayDetails, so the same trailing-separator rule
        // applies to url.
        final String paramUrl = url + params.reservId;

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<StayDetailsResponse> req = new GsonRequest<StayDetailsResponse>(Request.Method.GET, paramUrl, StayDetailsResponse.class,
                        createStaySuccessListener(params, stayDataCallback),
                        createStayFailedListener(params, stayDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout, matching getStayDetails, so both stay
                // requests fail the same way.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * A separate factory from the stay-details one only because the callback type is different.
     * The response is handed on without change.
     */
    private Response.Listener<StayDetailsResponse> createStaySuccessListener(final StayDetailsParams params,
                                                                                    final HomeDataSource.StayDataCallback stayDataCallback){
        return new Response.Listener<StayDetailsResponse>() {
            @Override
            public void onResponse(StayDetailsResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    stayDataCallback.onStaySuccess(params, response);
                }else{
                    stayDataCallback.onStayFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Reports to onStayFailed with the same mapping: server body first, then "900001" for no
     * connection, then "900000" for every other case.
     */
    private Response.ErrorListener createStayFailedListener(final StayDetailsParams params,
                                                                   final HomeDataSource.StayDataCallback stayDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        stayDataCallback.onStayFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        stayDataCallback.onStayFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        stayDataCallback.onStayFailed(params, "900000", message);
                    }
                    else{
                        stayDataCallback.onStayFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized POST that shares a reservation. The body comes from
     * params.generateHashMap, and the target is url, then accommodationId, then "/share".
     */
    public void shareReservation(final Context context, String url, final ShareReservationParams params,
                        final HomeDataSource.ShareReservationDataCallback shareReservationDataCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // generateHashMap is called once, on the caller's thread, before the thread starts. The
        // map is used as a raw HashMap and passed to GsonRequest as is.
        final HashMap hashMapParams = params.generateHashMap();

        // The logged address stops at accommodationId. The request itself also appends "/share",
        // so the log does not show the exact target.
        Qlogger.i(TAG, "PARAMS: \t"+hashMapParams.toString() + " - " + url + params.accommodationId );

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // url is read inside run even though it is not declared final. This compiles
                // because url is never reassigned, which makes it effectively final. A url ending
                // in "/" with accommodationId 7 becomes that url followed by "7/share".
                GsonRequest<ShareReservationResponse> req = new GsonRequest<ShareReservationResponse>(Request.Method.POST, url+params.accommodationId+"/share", ShareReservationResponse.class,
                        hashMapParams,
                        createSuccessListener(params, shareReservationDataCallback),
                        createFailedListener(params, shareReservationDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout. A POST that times out is not resent, so the
                // server never receives it twice from this call.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Despite its generic name, this factory serves only shareReservation, as its parameter types
     * show. It calls onShareReservationSuccess only when the body's success flag is true.
     */
    private Response.Listener<ShareReservationResponse> createSuccessListener(final ShareReservationParams params,
                                                                              final HomeDataSource.ShareReservationDataCallback shareReservationDataCallback){
        return new Response.Listener<ShareReservationResponse>() {
            @Override
            public void onResponse(ShareReservationResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    shareReservationDataCallback.onShareReservationSuccess(params, response);
                }else{
                    shareReservationDataCallback.onShareReservationFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for shareReservation, despite its generic name. It maps failures to
     * onShareReservationFailed in the same order as the other error listeners.
     */
    private Response.ErrorListener createFailedListener(final ShareReservationParams params,
                                                        final HomeDataSource.ShareReservationDataCallback shareReservationDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        // For the share POST, a rejection from the server comes through this
                        // branch with the server's own code and message.
                        shareReservationDataCallback.onShareReservationFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        shareReservationDataCallback.onShareReservationFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        shareReservationDataCallback.onShareReservationFailed(params, "900000", message);
                    }
                    else{
                        shareReservationDataCallback.onShareReservationFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET that asks about feedback. Its address is url followed directly by
     * params.createParams(), and results go to checkFeedbackCallback.
     */
    public void checkFeeback(final Context context, String url, final CheckFeedbackParams params,
                                     final HomeDataSource.CheckFeedbackCallback checkFeedbackCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // No "?" or "/" is added here, unlike the hotel and home requests, so the text from
        // createParams must carry whatever separator the endpoint needs.
        final String paramUrl = url + params.createParams();

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<CheckFeedbackResponse> req = new GsonRequest<CheckFeedbackResponse>(Request.Method.GET, paramUrl, CheckFeedbackResponse.class,
                        createCheckFeedbackSuccessListener(params, checkFeedbackCallback),
                        createCheckFeedbackFailedListener(params, checkFeedbackCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout. A timeout becomes TimeoutError and is
                // reported as "900000".
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onCheckFeedbackSuccess only when the body's success flag is true. Otherwise the body's
     * statusCode and message go to onCheckFeedbackFailed.
     */
    private Response.Listener<CheckFeedbackResponse> createCheckFeedbackSuccessListener(final CheckFeedbackParams params,
                                                                              final HomeDataSource.CheckFeedbackCallback checkFeedbackCallback){
        return new Response.Listener<CheckFeedbackResponse>() {
            @Override
            public void onResponse(CheckFeedbackResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    checkFeedbackCallback.onCheckFeedbackSuccess(params, response);
                }else{
                    checkFeedbackCallback.onCheckFeedbackFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for checkFeeback. It applies the shared order: server body, then no connection
     * ("900001"), then listed errors and the rest ("900000").
     */
    private Response.ErrorListener createCheckFeedbackFailedListener(final CheckFeedbackParams params,
                                                        final HomeDataSource.CheckFeedbackCallback checkFeedbackCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        checkFeedbackCallback.onCheckFeedbackFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        checkFeedbackCallback.onCheckFeedbackFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        checkFeedbackCallback.onCheckFeedbackFailed(params, "900000", message);
                    }
                    else{
                        checkFeedbackCallback.onCheckFeedbackFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized POST that submits feedback to url as given, with a body from
     * params.generateHashMap. Results go to submitFeedbackCallback.
     */
    public void submitFeedback(final Context context, final String url, final SubmitFeedbackParams params,
                             final HomeDataSource.SubmitFeedbackCallback submitFeedbackCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // The body map is built before the thread starts, so generateHashMap runs on the caller's
        // thread.
        final HashMap hashMapParams = params.generateHashMap();

        Qlogger.i(TAG, "PARAMS: \t"+hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<SubmitFeedbackResponse> req = new GsonRequest<SubmitFeedbackResponse>(Request.Method.POST, url, SubmitFeedbackResponse.class,
                        hashMapParams,
                        createSubmitFeedbackSuccessListener(params, submitFeedbackCallback),
                        createSubmitFeedbackFailedListener(params, submitFeedbackCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // No retries, so a submission that times out is not sent a second time by Volley.
                // The caller learns of the timeout only through onSubmitFeedbackFailed with
                // "900000".
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onSubmitFeedbackSuccess only when the body reports success. A body with success false
     * goes to onSubmitFeedbackFailed with that body's code and message.
     */
    private Response.Listener<SubmitFeedbackResponse> createSubmitFeedbackSuccessListener(final SubmitFeedbackParams params,
                                                                               final HomeDataSource.SubmitFeedbackCallback submitFeedbackCallback){
        return new Response.Listener<SubmitFeedbackResponse>() {
            @Override
            public void onResponse(SubmitFeedbackResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    submitFeedbackCallback.onSubmitFeedbackSuccess(params, response);
                }else{
                    submitFeedbackCallback.onSubmitFeedbackFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for submitFeedback. It keeps the same branch order, so a lost connection gives
     * "900001" and every other failure without a response gives "900000".
     */
    private Response.ErrorListener createSubmitFeedbackFailedListener(final SubmitFeedbackParams params,
                                                                      final HomeDataSource.SubmitFeedbackCallback submitFeedbackCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        submitFeedbackCallback.onSubmitFeedbackFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        submitFeedbackCallback.onSubmitFeedbackFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        submitFeedbackCallback.onSubmitFeedbackFailed(params, "900000", message);
                    }
                    else{
                        submitFeedbackCallback.onSubmitFeedbackFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues a GET that sends the app's version name. It takes a plain string instead of a params
     * object, and both callbacks get that string back so results can be matched to it.
     */
    public void checkVersion(final Context context, String url, final String versionName,
                               final HomeDataSource.CheckVersionCallback checkVersionCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // With versionName "1.2.0", the address becomes url followed by
        // "?os=android&version_app=1.2.0". The name is inserted without URL encoding, so it must
        // contain only characters allowed in a query.
        final String paramUrl = url + "?os=android&version_app="+ versionName;

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<CheckVersionResponse> req = new GsonRequest<CheckVersionResponse>(Request.Method.GET, paramUrl, CheckVersionResponse.class,
                        createCheckVersionSuccessListener(versionName, checkVersionCallback),
                        createCheckVersionFailedListener(versionName, checkVersionCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // No auth token is sent, so the check works with only a version name and
                        // no params object.
                        return getHeadersNoAuth();
                    }
                };
                // One attempt with a 60000 ms timeout, the same as most requests in the class.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * The success and failure callbacks both receive versionName in place of a params object.
     */
    private Response.Listener<CheckVersionResponse> createCheckVersionSuccessListener(final String versionName,
                                                                            final HomeDataSource.CheckVersionCallback checkVersionCallback){
        return new Response.Listener<CheckVersionResponse>() {
            @Override
            public void onResponse(CheckVersionResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    checkVersionCallback.onCheckVersionSuccess(versionName, response);
                }else{
                    checkVersionCallback.onCheckVersionFailed(versionName, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for checkVersion. It reports to onCheckVersionFailed with versionName and the
     * same code mapping as the other endpoints.
     */
    private Response.ErrorListener createCheckVersionFailedListener(final String versionName,
                                                                    final HomeDataSource.CheckVersionCallback checkVersionCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        checkVersionCallback.onCheckVersionFailed(versionName, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        checkVersionCallback.onCheckVersionFailed(versionName, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        checkVersionCallback.onCheckVersionFailed(versionName, "900000", message);
                    }
                    else{
                        checkVersionCallback.onCheckVersionFailed(versionName, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized PUT that marks one notification as read. params supplies only the
     * token, and the callbacks get notifCenterId instead of params.
     */
    public void readNotif(final Context context, final String url, final BaseParams params, final String notifCenterId,
                          final HomeDataSource.ReadNotifCallback readNotifCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // Only the base url is logged. The notification id and the final address are not.
        Qlogger.i(TAG, "PARAMS: \t" + url);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This request is built without a parameter map, unlike the POSTs, so this class
                // adds no body to the PUT. With notifCenterId "15", the target is url followed by
                // "/15", so url must not already end with "/".
                GsonRequest<ReadNotifResponse> req = new GsonRequest<ReadNotifResponse>(Request.Method.PUT, url+"/"+notifCenterId, ReadNotifResponse.class,
                        createReadNotifSuccessListener(notifCenterId, readNotifCallback),
                        createReadNotifFailedListener(notifCenterId, readNotifCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout, so a PUT that times out is not sent again.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Passes notifCenterId and the parsed ReadNotifResponse to onReadNotifSuccess when success is
     * true. Otherwise it reports the body's code and message.
     */
    private Response.Listener<ReadNotifResponse> createReadNotifSuccessListener(final String notifCenterId,
                                                                                final HomeDataSource.ReadNotifCallback readNotifCallback){
        return new Response.Listener<ReadNotifResponse>() {
            @Override
            public void onResponse(ReadNotifResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    readNotifCallback.onReadNotifSuccess(notifCenterId, response);
                }else{
                    readNotifCallback.onReadNotifFailed(notifCenterId, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for readNotif. It reports failures by notifCenterId, using the same branch
     * order as the other listeners.
     */
    private Response.ErrorListener createReadNotifFailedListener(final String notifCenterId,
                                                                 final HomeDataSource.ReadNotifCallback readNotifCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        readNotifCallback.onReadNotifFailed(notifCenterId, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        readNotifCallback.onReadNotifFailed(notifCenterId, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        readNotifCallback.onReadNotifFailed(notifCenterId, "900000", message);
                    }
                    else{
                        readNotifCallback.onReadNotifFailed(notifCenterId, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET for the notification summary at url as given, with no query added.
     * params is used for the token and passed back to the callbacks.
     */
    public void getNotifSummary(final Context context, final String url, final BaseParams params,
                                final HomeDataSource.GetNotifSummaryServerDataCallback getNotifSummaryCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<NotifSummaryResponse> req = new GsonRequest<NotifSummaryResponse>(Request.Method.GET, url, NotifSummaryResponse.class,
                        createNotifSummarySuccessListener(params, getNotifSummaryCallback),
                        createNotifSummaryFailedListener(params, getNotifSummaryCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Five seconds and no retries, where the other requests here wait 60000 ms. A
                // summary that is slower than that becomes TimeoutError and is reported as
                // "900000".
                req.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onGetNotifSummarySuccess only when the body's success flag is true. Otherwise it
     * reports the body's statusCode and message.
     */
    private Response.Listener<NotifSummaryResponse> createNotifSummarySuccessListener(final BaseParams params,
                                                                                final HomeDataSource.GetNotifSummaryServerDataCallback getNotifSummaryCallback){
        return new Response.Listener<NotifSummaryResponse>() {
            @Override
            public void onResponse(NotifSummaryResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    getNotifSummaryCallback.onGetNotifSummarySuccess(params, response);
                }else{
                    getNotifSummaryCallback.onGetNotifSummaryFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for getNotifSummary. Because of the short timeout, the "900000" branch for a
     * TimeoutError is more likely here than for the other requests.
     */
    private Response.ErrorListener createNotifSummaryFailedListener(final BaseParams params,
                                                                 final HomeDataSource.GetNotifSummaryServerDataCallback getNotifSummaryCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        getNotifSummaryCallback.onGetNotifSummaryFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        getNotifSummaryCallback.onGetNotifSummaryFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        getNotifSummaryCallback.onGetNotifSummaryFailed(params, "900000", message);
                    }
                    else{
                        getNotifSummaryCallback.onGetNotifSummaryFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET for voucher gifts. Only the version from params goes into the
     * query, and results go to getVoucherGiftCallback.
     */
    public void getVoucherGift(final Context context, String url, final BaseParams params,
                               final HomeDataSource.VoucherGiftDataCallback getVoucherGiftCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // Only params.version is used, with no generateParams call, so the other fields of params
        // affect only the headers. A version of 4 gives url followed by "?version=4".
        final String paramUrl = url+ "?version=" +params.version ;

        Qlogger.i(TAG, "PARAMS URL: \t"+ paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<VoucherGiftResponse> req = new GsonRequest<VoucherGiftResponse>(Request.Method.GET, paramUrl, VoucherGiftResponse.class,
                        createVoucherGiftSuccessListener(params, getVoucherGiftCallback),
                        createVoucherGiftFailedListener(params, getVoucherGiftCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // 60000 ms, the same timeout getHotelInfo uses.
                // With 0 retries, the request is sent once.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onVoucherGiftSuccess only when the body's success flag is true. Otherwise it reports
     * through onVoucherGiftFailed.
     */
    private Response.Listener<VoucherGiftResponse> createVoucherGiftSuccessListener(final BaseParams params,
                                                                                final HomeDataSource.VoucherGiftDataCallback getVoucherGiftCallback){
        return new Response.Listener<VoucherGiftResponse>() {
            @Override
            public void onResponse(VoucherGiftResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    getVoucherGiftCallback.onVoucherGiftSuccess(params, response);
                }else{
                    getVoucherGiftCallback.onVoucherGiftFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for getVoucherGift. It maps failures in the same order as the other error
     * listeners, ending in onVoucherGiftFailed.
     */
    private Response.ErrorListener createVoucherGiftFailedListener(final BaseParams params,
                                                                 final HomeDataSource.VoucherGiftDataCallback getVoucherGiftCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        getVoucherGiftCallback.onVoucherGiftFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        getVoucherGiftCallback.onVoucherGiftFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        getVoucherGiftCallback.onVoucherGiftFailed(params, "900000", message);
                    }
                    else{
                        getVoucherGiftCallback.onVoucherGiftFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET for weather at url as given. No query is added, so any location or
     * other parameters must already be in url.
     */
    public void getWeather(final Context context, final String url, final BaseParams params,
                                 final HomeDataSource.GetWeatherServerDataCallback getWeatherCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<WeatherResponse> req = new GsonRequest<WeatherResponse>(Request.Method.GET, url, WeatherResponse.class,
                        createWeatherSuccessListener(params, getWeatherCallback),
                        createWeatherFailedListener(params, getWeatherCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // The timeout is 60000 ms, as in getVoucherGift, with a single attempt.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onGetWeatherSuccess only when the body's success flag is true. Otherwise it passes the
     * body's code and message to onGetWeatherFailed.
     */
    private Response.Listener<WeatherResponse> createWeatherSuccessListener(final BaseParams params,
                                                                                final HomeDataSource.GetWeatherServerDataCallback getWeatherCallback){
        return new Response.Listener<WeatherResponse>() {
            @Override
            public void onResponse(WeatherResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    getWeatherCallback.onGetWeatherSuccess(params, response);
                }else{
                    getWeatherCallback.onGetWeatherFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for getWeather. A server reply with an error status is read from its body, and
     * failures without a response get "900001" or "900000".
     */
    private Response.ErrorListener createWeatherFailedListener(final BaseParams params,
                                                                 final HomeDataSource.GetWeatherServerDataCallback getWeatherCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        getWeatherCallback.onGetWeatherFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        getWeatherCallback.onGetWeatherFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        getWeatherCallback.onGetWeatherFailed(params, "900000", message);
                    }
                    else{
                        getWeatherCallback.onGetWeatherFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues an authorized GET for room data at url as given. It parses into SelectRoomResponse
     * and reports through the onGetHomeRoom callbacks.
     */
    public void getRooms(final Context context, final String url, final BaseParams params,
                                 final HomeDataSource.GetHomeRoomServerDataCallback getHomeRoomCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<SelectRoomResponse> req = new GsonRequest<SelectRoomResponse>(Request.Method.GET, url, SelectRoomResponse.class,
                        createGetRoomSuccessListener(params, getHomeRoomCallback),
                        createGetRoomFailedListener(params, getHomeRoomCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                // One attempt with a 60000 ms timeout, so a missing reply shows up only after a
                // minute, as a "900000" failure.
                req.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onGetHomeRoomSuccess only when the parsed SelectRoomResponse has success set.
     * Otherwise it reports that response's code and message.
     */
    private Response.Listener<SelectRoomResponse> createGetRoomSuccessListener(final BaseParams params,
                                                                                final HomeDataSource.GetHomeRoomServerDataCallback getHomeRoomCallback){
        return new Response.Listener<SelectRoomResponse>() {
            @Override
            public void onResponse(SelectRoomResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
                if (response.success){
                    getHomeRoomCallback.onGetHomeRoomSuccess(params, response);
                }else{
                    getHomeRoomCallback.onGetHomeRoomFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for getRooms. It uses the same ordered checks, so a lost connection is
     * reported as "900001" and not as a general network error.
     */
    private Response.ErrorListener createGetRoomFailedListener(final BaseParams params,
                                                                 final HomeDataSource.GetHomeRoomServerDataCallback getHomeRoomCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        getHomeRoomCallback.onGetHomeRoomFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        getHomeRoomCallback.onGetHomeRoomFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        getHomeRoomCallback.onGetHomeRoomFailed(params, "900000", message);
                    }
                    else{
                        getHomeRoomCallback.onGetHomeRoomFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

    /**
     * Queues a GET for properties without any auth token. Results go to propertyDataCallback.
     */
    public void getProperty(final Context context, String url, final PropertyParams params,
                           final HomeDataSource.PropertyDataCallback propertyDataCallback){

        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t"+params.toString());

        // Two query parameters: the version and a fixed is_show_all=1. A version of 2 gives url
        // followed by "?version=2&is_show_all=1". This address is not logged, unlike most others
        // in the class.
        final String paramUrl = url + "?version=" + params.version + "&is_show_all=1";

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<PropertyResponse> req = new GsonRequest<PropertyResponse>(Request.Method.GET, paramUrl, PropertyResponse.class,
                        createPropertySuccessListener(params, propertyDataCallback),
                        createPropertyFailedListener(params, propertyDataCallback)){
                    @Override
                    public Map<String, String> getHeaders() {
                        // No token is sent, so params.authToken is never read for this request.
                        return getHeadersNoAuth();
                    }
                };

                // No retry policy is set here, unlike every other request in the class. This
                // request keeps whatever policy it was built with, not the single attempt with a
                // fixed timeout used above.
                requestQueue.add(req);
            }
        });

        thread.start();
    }

    /**
     * Calls onPropertySuccess only when the body's success flag is true. Otherwise it reports the
     * body's statusCode and message through onPropertyFailed.
     */
    private Response.Listener<PropertyResponse> createPropertySuccessListener(final PropertyParams params,
                                                                           final HomeDataSource.PropertyDataCallback propertyDataCallback){
        return new Response.Listener<PropertyResponse>() {
            @Override
            public void onResponse(PropertyResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if (response.success){
                    propertyDataCallback.onPropertySuccess(params, response);
                }else{
                    propertyDataCallback.onPropertyFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error factory for getProperty. Because its request keeps its built-in retry policy, this
     * listener is reached only after that policy gives up.
     */
    private Response.ErrorListener createPropertyFailedListener(final PropertyParams params,
                                                             final HomeDataSource.PropertyDataCallback propertyDataCallback){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if(error != null){
                    NetworkResponse response = error.networkResponse;
                    if(response != null){
                        String statusCode = ServerUtils.getStatusCode(new String(response.data));
                        String message = ServerUtils.getMessage(new String(response.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        propertyDataCallback.onPropertyFailed(params, statusCode, message);
                    }else if(error instanceof NoConnectionError){
                        String message = error.toString();
                        propertyDataCallback.onPropertyFailed(params, "900001", message);
                    } else if(error instanceof TimeoutError
                            || error instanceof AuthFailureError || error instanceof ServerError
                            || error instanceof NetworkError || error instanceof ParseError){
                        String message = error.toString();
                        propertyDataCallback.onPropertyFailed(params, "900000", message);
                    }
                    else{
                        propertyDataCallback.onPropertyFailed(params, "900000", "Uncaught Volley Error");
                    }

                }
            }
        };
    }

}
