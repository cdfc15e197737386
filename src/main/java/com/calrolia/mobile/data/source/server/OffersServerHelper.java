/*
 * Sends four kinds of authenticated requests to the server through Volley (an offers list, one
 * offer's detail, the checkIsChina lookup and a dining reservation URL) and reports each outcome
 * to a callback supplied by the caller. Each public method builds the URL or body map, then starts
 * a new thread that creates a GsonRequest, which parses the reply into the given response class,
 * and adds it to the shared queue from VolleySingleton. A success listener made for each request
 * forwards replies whose success flag is set and routes the rest to the failure callback. A
 * matching error listener turns Volley errors into a status code and message. Headers come from
 * methods inherited from ServerHelperUtils, using the auth token held in the params.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.android.volley.AuthFailureError;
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
import com.calrolia.mobile.data.datamanager.OffersDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.IsChinaResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.model.OffersResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state besides the log tag, so one instance can issue several requests at
 * once; each request's params and callback live only in its own listeners.
 */
public class OffersServerHelper extends ServerHelperUtils {
    /**
     * Shared log tag for every request this class sends, so log lines from all four request types
     * carry the same prefix.
     */
    private String TAG = "ON OFFERS";

    /**
     * Returns at once; the outcome arrives later through offersDataCallback, either
     * onOffersSuccess or onOffersFailed, never through a return value. params must be non-null
     * because it is logged and read before any request is built.
     */
    public void getOffers(Context context, String url, OffersParams params, final OffersDataSource.OffersDataCallback offersDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());
        // The version travels as a query parameter, not a header: with url "base" and
        // params.version 3, the request goes to "base?version=3".
        final String paramUrl = url + "?version=" + params.version;

        // Only building the request and adding it to the queue happen on this thread; Volley runs
        // the network call on its own dispatcher threads and, by default, delivers the listeners
        // on the main thread.
        Thread mThread = new Thread(new Runnable() {
            public void run() {
                // Both listeners are built here with the same params and callback, so the failure
                // path can hand the caller back the exact params object it passed in.
                GsonRequest request = new GsonRequest<OffersResponse>(
                        Request.Method.GET,
                        paramUrl,
                        OffersResponse.class,
                        createOffersSuccessListener(params, offersDataCallback),
                        createOffersFailedListener(params, offersDataCallback)
                ){
                    @Override
                    public Map<String, String> getHeaders() {
                        // getHeaders is read by Volley when it sends the request, so it reads
                        // params.authToken at that point, not when the request is built.
                        return getHeadersAuth(params.authToken);
                    }
                };
                // Queuing is the last step; nothing else is done with the request, so this method
                // has no way to cancel it or retry it.
                requestQueue.add(request);
            }
        });
        mThread.start();
    }

    /**
     * The server can answer with a parsed body whose success flag is false. Such replies go to
     * onOffersFailed with the body's own statusCode and message, so the caller handles body-level
     * and transport-level failures through one method.
     */
    private Response.Listener<OffersResponse> createOffersSuccessListener(final OffersParams params, final OffersDataSource.OffersDataCallback offersDataCallback) {
        return new Response.Listener<OffersResponse>() {
            @Override
            public void onResponse(OffersResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if(response.success){
                    offersDataCallback.onOffersSuccess(params, response);
                }else {
                    offersDataCallback.onOffersFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Chooses the status code and message passed to onOffersFailed, checking the cases in order;
     * the first that matches wins and exactly one callback call is made per error.
     */
    private Response.ErrorListener createOffersFailedListener(final OffersParams params, final OffersDataSource.OffersDataCallback offersDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    // Any error that carries a server response takes this branch first, whatever
                    // its Volley subclass. A ServerError for an HTTP 500 with a body, for example,
                    // gets the code and message parsed from that body rather than "900000".
                    if(error.networkResponse != null){
                        NetworkResponse networkResponse = error.networkResponse;
                        // The raw response bytes are decoded with the platform default charset,
                        // and ServerUtils pulls the status code and message from that text.
                        String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
                        String message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        offersDataCallback.onOffersFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the NetworkError check below. Otherwise it would be
                        // reported as "900000" instead of "900001".
                        String ncerror = error.toString();
                        offersDataCallback.onOffersFailed(params, "900001", ncerror);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError) {
                        // The remaining known Volley error types that reached here without a
                        // network response all share "900000", with the error's toString as the
                        // message.
                        String ncerror = error.toString();
                        offersDataCallback.onOffersFailed(params, "900000", ncerror);
                    }else {
                        // Any other VolleyError subclass still produces a failure callback, so the
                        // caller is never left waiting, using the same code as the known types
                        // with a fixed message.
                        offersDataCallback.onOffersFailed(params, "900000", "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Same flow as getOffers, but the request goes to onDetailSuccess or onDetailFailed on
     * offersDetailCallback.
     */
    public void getOffersDetail(Context context, String url, OffersParams params, final OffersDataSource.OffersDetailCallback offersDetailCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());
        // The offer id becomes the last path segment: with url "base" and OffersId 42 the request
        // goes to "base/42". No version parameter is sent here.
        final String paramUrl = url + "/" + params.OffersId;

        Thread mThread = new Thread(new Runnable() {
            public void run() {
                GsonRequest request = new GsonRequest<OffersDetailResponse>(
                        Request.Method.GET,
                        paramUrl,
                        OffersDetailResponse.class,
                        createOffersDetailSuccessListener(params, offersDetailCallback),
                        createOffersDetailFailedListener(params, offersDetailCallback)
                ){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                requestQueue.add(request);
            }
        });
        mThread.start();
    }

    /**
     * Like the offers success listener, a parsed body with success false is routed to
     * onDetailFailed with the server's statusCode and message.
     */
    private Response.Listener<OffersDetailResponse> createOffersDetailSuccessListener(final OffersParams params, final OffersDataSource.OffersDetailCallback offersDetailCallback) {
        return new Response.Listener<OffersDetailResponse>() {
            @Override
            public void onResponse(OffersDetailResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if(response.success){
                    offersDetailCallback.onDetailSuccess(params, response);
                }else {
                    offersDetailCallback.onDetailFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Uses the same branch order and codes as createOffersFailedListener. The response-body branch
     * comes first, then NoConnectionError with "900001" ahead of its NetworkError superclass, then
     * "900000".
     */
    private Response.ErrorListener createOffersDetailFailedListener(final OffersParams params, final OffersDataSource.OffersDetailCallback offersDetailCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if(error.networkResponse != null){
                        NetworkResponse networkResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
                        String message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        offersDetailCallback.onDetailFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String ncerror = error.toString();
                        offersDetailCallback.onDetailFailed(params, "900001", ncerror);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError) {
                        String ncerror = error.toString();
                        offersDetailCallback.onDetailFailed(params, "900000", ncerror);
                    }else {
                        offersDetailCallback.onDetailFailed(params, "900000", "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Sends url exactly as given, with no query or path added; only the auth token from params is
     * used, in the header.
     */
    public void checkIsChina(Context context, final String url, final BaseParams params, final OffersDataSource.CheckIsChinaCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        Qlogger.i(TAG, "PARAMS: \t" + params.toString());

        Thread mThread = new Thread(new Runnable() {
            public void run() {
                GsonRequest request = new GsonRequest<IsChinaResponse>(
                        Request.Method.GET,
                        url,
                        IsChinaResponse.class,
                        createCheckIsChinaSuccessListener(params, callback),
                        createCheckIsChinaFailedListener(params, callback)
                ){
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersAuth(params.authToken);
                    }
                };
                requestQueue.add(request);
            }
        });
        mThread.start();
    }

    /**
     * Passes the parsed IsChinaResponse to checkIsChinaSuccess only when its success flag is set;
     * otherwise the body's code and message go to checkIsChinaFailed.
     */
    private Response.Listener<IsChinaResponse> createCheckIsChinaSuccessListener(final BaseParams params, final OffersDataSource.CheckIsChinaCallback callback) {
        return new Response.Listener<IsChinaResponse>() {
            @Override
            public void onResponse(IsChinaResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if(response.success){
                    callback.checkIsChinaSuccess(params, response);
                }else {
                    callback.checkIsChinaFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Uses the same error-to-code mapping as the other failure listeners in this class, reported
     * through checkIsChinaFailed.
     */
    private Response.ErrorListener createCheckIsChinaFailedListener(final BaseParams params, final OffersDataSource.CheckIsChinaCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if(error.networkResponse != null){
                        NetworkResponse networkResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
                        String message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.checkIsChinaFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String ncerror = error.toString();
                        callback.checkIsChinaFailed(params, "900001", ncerror);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError) {
                        String ncerror = error.toString();
                        callback.checkIsChinaFailed(params, "900000", ncerror);
                    }else {
                        callback.checkIsChinaFailed(params, "900000", "Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * The only POST in this class. The params are flattened into a map before the thread starts,
     * so the map that is logged is the same object handed to the request.
     */
    public void getReservationUrl(Context context, final String url, final DiningResParams params, final OffersDataSource.GetReservationUrlDataCallback callback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        final HashMap<String, String> hashMapParams;
        // generateHashMap runs on the calling thread; changes made to params after this call do
        // not affect the map that was sent.
        hashMapParams = params.generateHashMap();
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread mThread = new Thread(new Runnable() {
            public void run() {
                // This GsonRequest constructor also takes the body map, placed between the
                // response class and the listeners.
                GsonRequest request = new GsonRequest<DiningResResponse>(
                        Request.Method.POST,
                        url,
                        DiningResResponse.class,
                        hashMapParams,
                        createGetReservationUrlSuccessListener(params, callback),
                        createGetReservationUrlFailedListener(params, callback)
                ){
                    @Override
                    public Map<String, String> getHeaders() {
                        // Uses the inherited getHeadersAuthWithTimezone, not getHeadersAuth, so
                        // this request's headers differ from those of the three GET methods above.
                        return getHeadersAuthWithTimezone(params.authToken);
                    }
                };
                requestQueue.add(request);
            }
        });
        mThread.start();
    }

    /**
     * A parsed DiningResResponse reaches onGetReservationUrlSuccess only when success is true;
     * otherwise its statusCode and message go to onGetReservationUrlFailed.
     */
    private Response.Listener<DiningResResponse> createGetReservationUrlSuccessListener(final DiningResParams params, final OffersDataSource.GetReservationUrlDataCallback callback) {
        return new Response.Listener<DiningResResponse>() {
            @Override
            public void onResponse(DiningResResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
                if(response.success){
                    callback.onGetReservationUrlSuccess(params, response);
                }else {
                    callback.onGetReservationUrlFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Uses the same error-to-code mapping as the other failure listeners, reported through
     * onGetReservationUrlFailed.
     */
    private Response.ErrorListener createGetReservationUrlFailedListener(final DiningResParams params, final OffersDataSource.GetReservationUrlDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if(error.networkResponse != null){
                        NetworkResponse networkResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
                        String message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
                        callback.onGetReservationUrlFailed(params, statusCode, message);
                    } else if (error instanceof NoConnectionError) {
                        String ncerror = error.toString();
                        callback.onGetReservationUrlFailed(params, "900001", ncerror);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError) {
                        String ncerror = error.toString();
                        callback.onGetReservationUrlFailed(params, "900000", ncerror);
                    }else {
                        callback.onGetReservationUrlFailed(params, "900000", "Uncaught Volley Error");
                    }
                }
            }
        };
    }

}
