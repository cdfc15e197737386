/*
 * Sends the app's reservation-related REST calls through Volley and reports each outcome to a
 * caller-supplied callback instead of returning it. The calls cover opening hours, spa hours,
 * rooms, creating, updating and reading a reservation, dining setup, month availability and
 * timeslots, and reading or sending a contact-us form. Each public method builds the URL or body,
 * starts a short-lived thread that creates a GsonRequest wired to a success and an error listener
 * from a private factory, and adds it to the queue shared through VolleySingleton. Success
 * listeners split on the body's success flag. Error listeners turn Volley failures into a status
 * code and message, using "900001" and "900000" when the server sent no response.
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
import com.calrolia.mobile.data.datamanager.ReservationDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.ReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-call state besides the log tag; every request carries its own params and callback
 * inside its listeners, so one instance can serve overlapping calls.
 */
public class ReservationServerHelper extends ServerHelperUtils {

    /**
     * Instance log tag passed to Qlogger by every method and listener in this class.
     */
    private String TAG = "ON RESERVATION";

    /**
     * Fetches opening hours with a GET. It returns at once; the result comes later through exactly
     * one of the callback's success or failed methods, chosen by the listeners built below.
     */
    public void getOpeningHours(Context context, final String baseUrl, final OpeningHoursParams params, final ReservationDataSource.OpeningHoursDataCallback openingHoursDataCallback) {
        // The queue comes from a singleton, so all helpers share one Volley queue and its worker
        // threads.
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        // Whatever createParams returns is appended with no separator, so the "?" or "/" must come
        // from baseUrl or from that string.
        String urls = baseUrl + params.createParams();
        Qlogger.i(TAG, "PARAMS: \t"+urls);

        // A final copy of the URL so the anonymous Runnable can capture it.
        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The GsonRequest parses the body into OpeningHoursResponse and hands it to the
                // success listener; transport and HTTP failures go to the error listener. The
                // anonymous subclass exists only to add auth headers.
                final GsonRequest<OpeningHoursResponse> req = new GsonRequest<OpeningHoursResponse>(Request.Method.GET, paramUrl,
                        OpeningHoursResponse.class, createOpeningHoursSuccessListener(params, openingHoursDataCallback), createOpeningHoursFailedListener(params, openingHoursDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Volley calls this when it sends the request, so the token is read from
                        // params then, not when getOpeningHours was called; changing
                        // params.authToken before dispatch changes the header sent.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // 60 000 ms socket timeout and 0 retries, so one attempt only; with no retry the
                // backoff multiplier of 1 never applies.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                // Adding to the queue is the only work the new thread does; the network I/O itself
                // runs on Volley's own threads.
                queue.add(req);
            }
        })).start();


    }

    /**
     * Handles any response that Volley parsed without error. A parsed body can still report
     * failure, so this listener checks the success flag before choosing a callback.
     */
    private Response.Listener<OpeningHoursResponse> createOpeningHoursSuccessListener(final OpeningHoursParams params, final ReservationDataSource.OpeningHoursDataCallback openingHoursDataCallback) {
        return new Response.Listener<OpeningHoursResponse>() {
            @Override
            public void onResponse(OpeningHoursResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                // False means the server answered and the body parsed, but the server reported
                // failure; its own statusCode and message go to the failed callback unchanged.
                if(response.success){
                    openingHoursDataCallback.onGetOpeningHoursSuccess(params, response);
                } else {
                    openingHoursDataCallback.onGetOpeningHoursFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Turns a VolleyError into one call to onGetOpeningHoursFailed with a status code string and a
     * message, whichever branch below is taken.
     */
    private Response.ErrorListener createOpeningHoursFailedListener(final OpeningHoursParams param, final ReservationDataSource.OpeningHoursDataCallback openingHoursDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    // networkResponse is set when the server sent an HTTP response, for example a
                    // 4xx or 5xx status, so its body can carry the server's own code and message.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        // Decodes the raw body with the platform default charset before
                        // ServerUtils pulls the status code and message out of it.
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        openingHoursDataCallback.onGetOpeningHoursFailed(param, statusCode, message);

                    } else {
                        // NoConnectionError extends NetworkError in Volley, so it must be tested
                        // before the NetworkError check below; otherwise a missing connection
                        // would be reported as "900000" instead of "900001".
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            // "900001" is the client-side code for no connection; the message is
                            // the error's toString text, not a server message.
                            openingHoursDataCallback.onGetOpeningHoursFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            // Timeout, auth, server, network and parse errors without a response
                            // body all share the generic client code "900000".
                            openingHoursDataCallback.onGetOpeningHoursFailed(param, "900000", errorMsg);

                        }else {
                            // Any other VolleyError subtype still gets a failed callback, with
                            // "900000" and a fixed text, so the caller is never left waiting.
                            openingHoursDataCallback.onGetOpeningHoursFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Same flow as getOpeningHours, but the body is parsed as OpeningHoursSpaResponse and results
     * go to the spa callback's methods.
     */
    public void getOpeningHoursSpa(Context context, final String baseUrl, final OpeningHoursParams params, final ReservationDataSource.OpeningHoursSpaDataCallback openingHoursDataCallback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        // Logs the params object, then the built URL below.
        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        String urls = baseUrl + params.createParams();
        Qlogger.i(TAG,"PARAMS: \t"+urls);

        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Listener pair and auth header follow the same pattern as the opening-hours
                // request; only the response class and callback type differ.
                final GsonRequest<OpeningHoursSpaResponse> req = new GsonRequest<OpeningHoursSpaResponse>(Request.Method.GET, paramUrl,
                        OpeningHoursSpaResponse.class, createOpeningHoursSpaSuccessListener(params, openingHoursDataCallback), createOpeningHoursSpaFailedListener(params, openingHoursDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // Single 60-second attempt, the same as the other requests except getDetailRes.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Passes a parsed spa response on, split by its success flag.
     */
    private Response.Listener<OpeningHoursSpaResponse> createOpeningHoursSpaSuccessListener(final OpeningHoursParams params, final ReservationDataSource.OpeningHoursSpaDataCallback openingHoursDataCallback) {
        return new Response.Listener<OpeningHoursSpaResponse>() {
            @Override
            public void onResponse(OpeningHoursSpaResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    openingHoursDataCallback.onGetOpeningHoursSpaSuccess(params, response);
                } else {
                    // Failure reported inside a parsed body reaches the caller through the same
                    // failed callback as transport errors, so callers cannot tell the two apart by
                    // the method alone.
                    openingHoursDataCallback.onGetOpeningHoursSpaFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps spa request failures to onGetOpeningHoursSpaFailed using the same three-way code scheme
     * as the opening-hours error listener.
     */
    private Response.ErrorListener createOpeningHoursSpaFailedListener(final OpeningHoursParams param, final ReservationDataSource.OpeningHoursSpaDataCallback openingHoursDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        // Server code and message as extracted by ServerUtils from the error body.
                        openingHoursDataCallback.onGetOpeningHoursSpaFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            openingHoursDataCallback.onGetOpeningHoursSpaFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            openingHoursDataCallback.onGetOpeningHoursSpaFailed(param, "900000", errorMsg);

                        }else {
                            openingHoursDataCallback.onGetOpeningHoursSpaFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Loads rooms from a GET on the given url as is; unlike the opening-hours calls, nothing from
     * params is added to the URL, and params only supplies the token and is echoed back to the
     * callback.
     */
    public void getRooms(Context context, final String url, final BaseParams params, final RoomCallback.RoomDataCallback roomDataCallback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Parses into SelectRoomResponse; the RoomDataCallback comes from the callback
                // package, not from ReservationDataSource.
                final GsonRequest<SelectRoomResponse> req = new GsonRequest<SelectRoomResponse>(Request.Method.GET, url,
                        SelectRoomResponse.class, createGetRoomSuccessListener(params, roomDataCallback), createGetRoomFailedListener(params, roomDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Token is read from the BaseParams passed in, when Volley builds the
                        // headers.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // One 60-second attempt with no retry.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Passes parsed room data to onGetRoomSuccess when the body's success flag is set, otherwise
     * to onGetRoomFailed.
     */
    private Response.Listener<SelectRoomResponse> createGetRoomSuccessListener(final BaseParams params, final RoomCallback.RoomDataCallback roomDataCallback) {
        return new Response.Listener<SelectRoomResponse>() {
            @Override
            public void onResponse(SelectRoomResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    roomDataCallback.onGetRoomSuccess(params, response);
                } else {
                    roomDataCallback.onGetRoomFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps room request failures to onGetRoomFailed with a server code, "900001" for no connection
     * or "900000" otherwise.
     */
    private Response.ErrorListener createGetRoomFailedListener(final BaseParams param, final RoomCallback.RoomDataCallback roomDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        roomDataCallback.onGetRoomFailed(param, statusCode, message);

                    } else {
                        // Checked before the NetworkError group for the same subclass reason as in
                        // the opening-hours listener.
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            roomDataCallback.onGetRoomFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            roomDataCallback.onGetRoomFailed(param, "900000", errorMsg);

                        }else {
                            roomDataCallback.onGetRoomFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }


    /**
     * Creates a reservation with a POST whose form body comes from params; the outcome arrives
     * through ReservationDataCallback.
     */
    public void doReservation(Context context, final String url, final ReservationParams params,
                              final ReservationDataSource.ReservationDataCallback reservationDataCallback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        // The body map is built on the calling thread at call time, while the auth token is read
        // later in getHeaders, so later edits to params can affect the header but not this map.
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG,"PARAMS: \t"+ hashMapParams.toString());

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The constructor overload that takes the map sends it as the POST body. The
                // listener factories chosen here are the overloads for ReservationDataCallback.
                final GsonRequest<ReservationResponse> req = new GsonRequest<ReservationResponse>(Request.Method.POST, url,
                        ReservationResponse.class, hashMapParams, createReservationSuccessListener(params, reservationDataCallback),
                        createReservationFailedListener(params, reservationDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Plain auth headers; doUpdateReserv uses the variant with a timezone
                        // instead.
                        return getHeadersAuth(params.authToken);
                    }
                };

                // A create call is tried only once, with 0 retries and a 60-second timeout.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * One of two overloads with this name; Java picks it because the callback's static type is
     * ReservationDataCallback. doUpdateReserv passes UpdateReservDataCallback and gets the other
     * overload.
     */
    private Response.Listener<ReservationResponse> createReservationSuccessListener(final ReservationParams params, final ReservationDataSource.ReservationDataCallback reservationDataCallback) {
        return new Response.Listener<ReservationResponse>() {
            @Override
            public void onResponse(ReservationResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    reservationDataCallback.onReservationSuccess(params, response);
                } else {
                    // A reservation rejected by the server lands here with the server's statusCode
                    // and message.
                    reservationDataCallback.onReservationFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Error overload for reservation creation; reports through onReservationFailed.
     */
    private Response.ErrorListener createReservationFailedListener(final ReservationParams param, final ReservationDataSource.ReservationDataCallback reservationDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        reservationDataCallback.onReservationFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            // A missing connection during a POST is reported as "900001", the same
                            // code the GET helpers use.
                            reservationDataCallback.onReservationFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            reservationDataCallback.onReservationFailed(param, "900000", errorMsg);

                        }else {
                            reservationDataCallback.onReservationFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }


    /**
     * Reads one reservation's details with a GET on a path built from the reservation id and type,
     * with its own shorter retry policy.
     */
    public void getDetailRes(Context context, final String baseUrl, final GuestReservationParams params, final ReservationDataSource.DetailResDataCallback reservationDataCallback) {

        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        String urls = baseUrl + "/" + params.reservationId +"/"+ params.reservationType;
        Qlogger.i(TAG,"PARAMS URL: \t"+urls);

        final String paramUrl = urls;

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Parsed into DetailReservationResponse and wired to the detail listener pair
                // below.
                final GsonRequest<DetailReservationResponse> req = new GsonRequest<DetailReservationResponse>(Request.Method.GET, paramUrl,
                        DetailReservationResponse.class, createDetailResSuccessListener(params, reservationDataCallback), createDetailResFailedListener(params, reservationDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // 10 000 ms timeout with 1 retry. In Volley's DefaultRetryPolicy each retry adds
                // the current timeout times the multiplier, so with 1f the second attempt waits 20
                // 000 ms. The worst case is about 30 s, against 60 s for the other calls.
                req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
                queue.add(req);
            }
        })).start();

    }

    /**
     * Passes a parsed detail body to onDetailResSuccess or onDetailResFailed based on its success
     * flag.
     */
    private Response.Listener<DetailReservationResponse> createDetailResSuccessListener(final GuestReservationParams params, final ReservationDataSource.DetailResDataCallback reservationDataCallback) {
        return new Response.Listener<DetailReservationResponse>() {
            @Override
            public void onResponse(DetailReservationResponse response) {

                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    reservationDataCallback.onDetailResSuccess(params, response);
                } else {
                    reservationDataCallback.onDetailResFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Maps detail request failures after the retry is used up; the three branches report through
     * onDetailResFailed.
     */
    private Response.ErrorListener createDetailResFailedListener(final GuestReservationParams param, final ReservationDataSource.DetailResDataCallback reservationDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        // The error body is parsed by ServerUtils, so its format must match what
                        // getStatusCode and getMessage expect.
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        reservationDataCallback.onDetailResFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            reservationDataCallback.onDetailResFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            reservationDataCallback.onDetailResFailed(param, "900000", errorMsg);

                        }else {
                            reservationDataCallback.onDetailResFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }


    /**
     * Updates an existing reservation with a PUT. It uses the same ReservationParams, body map and
     * response type as doReservation, but a different callback type.
     */
    public void doUpdateReserv(Context context, final String url, final ReservationParams params,
                              final ReservationDataSource.UpdateReservDataCallback reservationDataCallback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        // As in doReservation, the body is fixed at call time, while transactionId and authToken
        // are read from params later on the worker thread.
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG,"PARAMS: \t"+ hashMapParams.toString());

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The target is url + "/" + transactionId, read inside the thread. The listener
                // factories resolve to the UpdateReservDataCallback overloads purely by the
                // callback's declared type.
                final GsonRequest<ReservationResponse> req = new GsonRequest<ReservationResponse>(Request.Method.PUT, url + "/" + params.transactionId,
                        ReservationResponse.class, hashMapParams, createReservationSuccessListener(params, reservationDataCallback),
                        createReservationFailedListener(params, reservationDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Uses the header helper with a timezone added, unlike every other request
                        // in this class.
                        return getHeadersAuthWithTimezone(params.authToken);
                    }
                };

                // One 60-second attempt; an update is not retried.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * The overload for updates, selected when the callback is an UpdateReservDataCallback; it
     * routes to onUpdateReservSuccess or onUpdateReservFailed.
     */
    private Response.Listener<ReservationResponse> createReservationSuccessListener(final ReservationParams params, final ReservationDataSource.UpdateReservDataCallback reservationDataCallback) {
        return new Response.Listener<ReservationResponse>() {
            @Override
            public void onResponse(ReservationResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    reservationDataCallback.onUpdateReservSuccess(params, response);
                } else {
                    reservationDataCallback.onUpdateReservFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * The error overload for updates; it maps failures exactly like the create path but calls
     * onUpdateReservFailed.
     */
    private Response.ErrorListener createReservationFailedListener(final ReservationParams param, final ReservationDataSource.UpdateReservDataCallback reservationDataCallback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        reservationDataCallback.onUpdateReservFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            // "900001" marks that the PUT could not reach the server.
                            reservationDataCallback.onUpdateReservFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            reservationDataCallback.onUpdateReservFailed(param, "900000", errorMsg);

                        }else {
                            reservationDataCallback.onUpdateReservFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Fetches dining setup with a GET built from baseUrl and createParams.
     */
    public void getDiningSetup(Context context, final String baseUrl, final DiningSetupParams params, final ReservationDataSource.GetDiningSetupCallback callback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        String urls = baseUrl + params.createParams();
        Qlogger.i(TAG,"PARAMS: \t"+urls);

        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The anonymous subclass is empty and does not override getHeaders, so no token
                // from params is attached by this class; the dining month and timeslot requests do
                // the same.
                final GsonRequest<DiningSetupResponse> req = new GsonRequest<DiningSetupResponse>(Request.Method.GET, paramUrl,
                        DiningSetupResponse.class, createDiningSetupSuccessListener(params, callback), createDiningSetupFailedListener(params, callback)) {

                };

                // One 60-second attempt.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Splits a parsed dining setup response on its success flag.
     */
    private Response.Listener<DiningSetupResponse> createDiningSetupSuccessListener(final DiningSetupParams params, final ReservationDataSource.GetDiningSetupCallback callback) {
        return new Response.Listener<DiningSetupResponse>() {
            @Override
            public void onResponse(DiningSetupResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    callback.onGetDiningSetupSuccess(params, response);
                } else {
                    callback.onGetDiningSetupFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps dining setup failures to onGetDiningSetupFailed with a server code, "900001" or
     * "900000".
     */
    private Response.ErrorListener createDiningSetupFailedListener(final DiningSetupParams param, final ReservationDataSource.GetDiningSetupCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        // Server-sent code and message reach the caller as is.
                        callback.onGetDiningSetupFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningSetupFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningSetupFailed(param, "900000", errorMsg);

                        }else {
                            callback.onGetDiningSetupFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }


    /**
     * Fetches a month of dining availability with a GET on baseUrl plus createParams, without auth
     * headers.
     */
    public void getDiningMonthAvail(Context context, final String baseUrl, final DiningMonthAvailParams params, final ReservationDataSource.GetDiningMonthAvailCallback callback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        String urls = baseUrl + params.createParams();
        Qlogger.i(TAG,"PARAMS: \t"+urls);

        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The empty anonymous body keeps the request's default headers.
                final GsonRequest<DiningMonthAvailResponse> req = new GsonRequest<DiningMonthAvailResponse>(Request.Method.GET, paramUrl,
                        DiningMonthAvailResponse.class, createDiningMonthAvailSuccessListener(params, callback), createDiningMonthAvailFailedListener(params, callback)) {

                };

                // Single attempt, 60-second timeout.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Delivers a parsed month availability response to the success or failed callback by its
     * success flag.
     */
    private Response.Listener<DiningMonthAvailResponse> createDiningMonthAvailSuccessListener(final DiningMonthAvailParams params, final ReservationDataSource.GetDiningMonthAvailCallback callback) {
        return new Response.Listener<DiningMonthAvailResponse>() {
            @Override
            public void onResponse(DiningMonthAvailResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    callback.onGetDiningMonthAvailSuccess(params, response);
                } else {
                    callback.onGetDiningMonthAvailFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps month availability failures to onGetDiningMonthAvailFailed with the same three-way code
     * scheme.
     */
    private Response.ErrorListener createDiningMonthAvailFailedListener(final DiningMonthAvailParams param, final ReservationDataSource.GetDiningMonthAvailCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        callback.onGetDiningMonthAvailFailed(param, statusCode, message);

                    } else {
                        // Tested first because NoConnectionError is also a NetworkError.
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningMonthAvailFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningMonthAvailFailed(param, "900000", errorMsg);

                        }else {
                            callback.onGetDiningMonthAvailFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }


    /**
     * Fetches a venue's dining timeslots with a GET on baseUrl plus createParams, again without
     * auth headers.
     */
    public void getDiningTimeslot(Context context, final String baseUrl, final DiningVenueTimeslotParams params, final ReservationDataSource.GetDiningTimeslotCallback callback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        String urls = baseUrl + params.createParams();
        Qlogger.i(TAG,"PARAMS: \t"+urls);

        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Parsed into DiningVenueTimeslotResponse and wired to the timeslot listener pair.
                final GsonRequest<DiningVenueTimeslotResponse> req = new GsonRequest<DiningVenueTimeslotResponse>(Request.Method.GET, paramUrl,
                        DiningVenueTimeslotResponse.class, createDiningTimeslotSuccessListener(params, callback), createDiningTimeslotFailedListener(params, callback)) {

                };

                // One attempt with a 60-second timeout.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Passes a parsed timeslot body on, split by its success flag.
     */
    private Response.Listener<DiningVenueTimeslotResponse> createDiningTimeslotSuccessListener(final DiningVenueTimeslotParams params, final ReservationDataSource.GetDiningTimeslotCallback callback) {
        return new Response.Listener<DiningVenueTimeslotResponse>() {
            @Override
            public void onResponse(DiningVenueTimeslotResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    callback.onGetDiningTimeslotSuccess(params, response);
                } else {
                    callback.onGetDiningTimeslotFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps timeslot failures to onGetDiningTimeslotFailed; with no server response the code is
     * "900001" or "900000".
     */
    private Response.ErrorListener createDiningTimeslotFailedListener(final DiningVenueTimeslotParams param, final ReservationDataSource.GetDiningTimeslotCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        callback.onGetDiningTimeslotFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningTimeslotFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            callback.onGetDiningTimeslotFailed(param, "900000", errorMsg);

                        }else {
                            callback.onGetDiningTimeslotFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Reads contact-us data with a GET whose query string is built here, not by a createParams
     * method.
     */
    public void getContactUs(Context context, final String baseUrl, final ContactUsBajoParams params, final ReservationDataSource.GetContactUsCallback callback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG,"PARAMS: \t"+params.toString());

        // Values are appended without URL encoding, so they must already be valid in a query
        // string; for example type "spa" and tosReference "T1" give baseUrl +
        // "?type=spa&tos_reference=T1".
        String urls = baseUrl + "?type=" + params.type + "&tos_reference=" + params.tosReference;
        Qlogger.i(TAG,"PARAMS: \t"+urls);

        final String paramUrl = urls;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Unlike the dining calls, this GET sends auth headers from params.
                final GsonRequest<GetContactUsResponse> req = new GsonRequest<GetContactUsResponse>(Request.Method.GET, paramUrl,
                        GetContactUsResponse.class, createGetContactUsSuccessListener(params, callback), createGetContactUsFailedListener(params, callback)) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // One 60-second attempt.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Splits a parsed contact-us response on its success flag.
     */
    private Response.Listener<GetContactUsResponse> createGetContactUsSuccessListener(final ContactUsBajoParams params, final ReservationDataSource.GetContactUsCallback callback) {
        return new Response.Listener<GetContactUsResponse>() {
            @Override
            public void onResponse(GetContactUsResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    callback.onGetContactUsSuccess(params, response);
                } else {
                    callback.onGetContactUsFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Maps contact-us read failures to onGetContactUsFailed with a server code, "900001" or
     * "900000".
     */
    private Response.ErrorListener createGetContactUsFailedListener(final ContactUsBajoParams param, final ReservationDataSource.GetContactUsCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        // The caller gets the server's code and message from the error body.
                        callback.onGetContactUsFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            callback.onGetContactUsFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            callback.onGetContactUsFailed(param, "900000", errorMsg);

                        }else {
                            callback.onGetContactUsFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Submits a contact-us form as a POST body built from the same ContactUsBajoParams type that
     * getContactUs reads from.
     */
    public void sendContactUs(Context context, final String url, final ContactUsBajoParams params,
                              final ReservationDataSource.SendContactUsCallback callback) {
        final RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();

        // The form map is generated at call time on the calling thread.
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG,"PARAMS: \t"+ hashMapParams.toString());

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // The POST body is the map, and the reply is a GeneralResponse with only the
                // shared success, statusCode and message handling.
                final GsonRequest<GeneralResponse> req = new GsonRequest<GeneralResponse>(Request.Method.POST, url,
                        GeneralResponse.class, hashMapParams, createContactUsSuccessListener(params, callback),
                        createContactUsFailedListener(params, callback)) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return getHeadersAuth(params.authToken);
                    }
                };

                // A send is tried once, with a 60-second timeout.
                req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
                queue.add(req);
            }
        })).start();
    }

    /**
     * Reports a sent form through onSendContactUsSuccess only when the body's success flag is
     * true.
     */
    private Response.Listener<GeneralResponse> createContactUsSuccessListener(final ContactUsBajoParams params, final ReservationDataSource.SendContactUsCallback callback) {
        return new Response.Listener<GeneralResponse>() {
            @Override
            public void onResponse(GeneralResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());
                if(response.success){
                    callback.onSendContactUsSuccess(params, response);
                } else {
                    callback.onSendContactUsFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Maps contact-us send failures to onSendContactUsFailed using the same codes as every other
     * error listener here.
     */
    private Response.ErrorListener createContactUsFailedListener(final ContactUsBajoParams param, final ReservationDataSource.SendContactUsCallback callback) {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

                if (error != null) {

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        String responseError = new String(networkResponse.data);
                        String statusCode = ServerUtils.getStatusCode(responseError);
                        String message = ServerUtils.getMessage(responseError);

                        Qlogger.e(TAG,"ON FAILED: \t"+statusCode+" : "+message);

                        callback.onSendContactUsFailed(param, statusCode, message);

                    } else {
                        if (error instanceof NoConnectionError) {
                            String errorMsg = error.toString();
                            // "900001" tells the caller the form was never delivered because there
                            // was no connection.
                            callback.onSendContactUsFailed(param, "900001", errorMsg);

                        }  else if (error instanceof TimeoutError || error instanceof AuthFailureError || error instanceof ServerError || error instanceof NetworkError || error instanceof ParseError) {
                            String errorMsg = error.toString();
                            // Other response-less failures, including a timeout, use "900000".
                            callback.onSendContactUsFailed(param, "900000", errorMsg);

                        }else {
                            callback.onSendContactUsFailed(param, "900000", "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }
}
