/*
 * Sends the login, password-email, location and login-check calls to the server through Volley and
 * turns every outcome into a call on the caller's callback. Each public method prepares its
 * parameters on the caller's thread. It then starts a new thread that builds a GsonRequest with a
 * 60-second timeout and no retries and adds it to the shared request queue, so the method returns
 * before any network work is done. A paired success listener routes a parsed body by its success
 * flag, and a paired error listener maps Volley errors to a code and a message. Server-reported
 * failures and transport failures therefore arrive through the same failed callback.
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
import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ForgotPasswordResponse;
import com.calrolia.mobile.data.model.LocationResponse;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginServerHelper extends ServerHelperUtils {
    /**
     * Log tag shared by every Qlogger call in the class, on the success and failure paths alike.
     */
    private String TAG = "ON LOGIN";

    /**
     * Posts the login parameters to url; the result arrives later on serverDataCallback as
     * onLoginSuccess or onLoginFailed, never as a return value or a thrown network error.
     */
    public void loginToServer(Context context, final String url, final LoginParams params,
                              final LoginDataSource.ServerDataCallback serverDataCallback) {
        // The queue is fetched before the thread starts, so the worker captures the queue rather
        // than the context.
        final RequestQueue requestQueue =
                VolleySingleton.getInstance(context).getRequestQueue();

        // Built on the caller's thread; params itself is also kept, because both listeners hand
        // the same LoginParams back to the callback.
        final HashMap<String, String> hashMapParams = params.generateHashMap();

        // Only the key set is logged, so parameter values never reach the log.
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.keySet().toString());

        // The worker thread only constructs and enqueues the request; the HTTP exchange itself
        // runs on Volley's network dispatcher threads after add.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<LoginResponse> gsonRequest = new GsonRequest<LoginResponse>(Request.Method.POST,
                        url,
                        LoginResponse.class,
                        hashMapParams,
                        createLoginSuccessListener(params, serverDataCallback),
                        createLoginFailedListener(params, serverDataCallback)) {
                    // Login is sent with the header set that carries no auth token, unlike
                    // getLocation, which passes params.authToken.
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };

                // DefaultRetryPolicy takes timeout in ms, max retries and backoff multiplier: 60 *
                // 1000 = 60000 ms, 0 retries, multiplier 1, so there is exactly one attempt and a
                // stalled server reaches the error listener as a TimeoutError after about 60 s.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60 * 1000,
                        0,
                        1)
                );
                // Enqueuing hands the request to Volley; the listeners built above run once it
                // completes or fails.
                requestQueue.add(gsonRequest);
            }
        }).start();
    }

    /**
     * Builds the listener for a parsed LoginResponse; params is captured so the callback learns
     * which login attempt the result belongs to.
     */
    private Response.Listener<LoginResponse> createLoginSuccessListener(final LoginParams params,
                                                                        final LoginDataSource.ServerDataCallback serverDataCallback) {
        return new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());

                // A body that parsed but has success false is still a failure: its statusCode and
                // message go to onLoginFailed, the same callback the error listener uses for
                // transport errors.
                if (response.success) {
                    serverDataCallback.onLoginSuccess(params, response);
                } else {
                    serverDataCallback.onLoginFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Maps any VolleyError for login to onLoginFailed(params, code, message), taking the code from
     * the error body when the server sent one and from the error type otherwise.
     */
    private Response.ErrorListener createLoginFailedListener(final LoginParams params,
                                                             final LoginDataSource.ServerDataCallback serverDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                String code;
                String message;
                if (null != error) {
                    // A non-null networkResponse means the server answered with an error status,
                    // so its body is parsed for the server's own code and message instead of the
                    // error type being used.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        // The body bytes are decoded with the platform default charset, and
                        // ServerUtils extracts the code and the message from that same text.
                        code = ServerUtils.getStatusCode(new String(networkResponse.data));
                        message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + code + " : " + message);

                        // The code is passed on as ServerUtils returned it, even when it is null.
                        serverDataCallback.onLoginFailed(params, code, message);
                    } else {
                        // NoConnectionError is a subclass of NetworkError in Volley, so it must be
                        // tested before the group below; reversing the order would report it as
                        // "900000" instead of "900001".
                        if (error instanceof NoConnectionError) {
                            //no connection
                            code = "900001";

                            // The error's toString text is passed in the message slot, so the
                            // callback receives technical detail rather than a server message.
                            String stackTrace = error.toString();
                            serverDataCallback.onLoginFailed(params, code, stackTrace);

                        } else if (error instanceof TimeoutError
                                || error instanceof AuthFailureError
                                || error instanceof ServerError
                                || error instanceof NetworkError
                                || error instanceof ParseError) {
                            //server error
                            code = "900000";

                            // "900000" covers timeout, auth, server, network and parse errors that
                            // came without a body; callers can tell these apart only by the
                            // toString text.
                            String stackTrace = error.toString();
                            serverDataCallback.onLoginFailed(params, code, stackTrace);
                        } else {
                            //normal error
                            code = "900000";
                            // Reached by a VolleyError of none of the listed types; a fixed text
                            // replaces the error detail.
                            serverDataCallback.onLoginFailed(params, code, "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Posts an email address to url and reports through serverSendEmailDataCallback; unlike login,
     * neither callback receives the request parameters back.
     */
    public void sendEmail(Context context, final String url, final String email, final LoginDataSource.ServerSendEmailDataCallback serverSendEmailDataCallback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context)
                .getRequestQueue();

        // LinkedHashMap keeps insertion order; when email is null the map stays empty and the POST
        // still goes out with no parameters.
        final HashMap<String, String> hashMapParams = new LinkedHashMap<>();
        if (null != email) {
            hashMapParams.put("email", email);
        }

        // Unlike login, the whole map, values included, is logged.
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<ForgotPasswordResponse> request = new GsonRequest<ForgotPasswordResponse>(Request.Method.POST,
                        url,
                        ForgotPasswordResponse.class,
                        hashMapParams,
                        createSendEmailSuccessListener(serverSendEmailDataCallback),
                        createSendEmailFailedListener(serverSendEmailDataCallback)) {

                    @Override
                    public Map<String, String> getHeaders() {
                        // Sent without an auth token, like login.
                        return getHeadersNoAuth();
                    }
                };

                // Same single-attempt, 60000 ms policy as the other requests.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        60 * 1000,
                        0,
                        1)
                );

                requestQueue.add(request);
            }
        }).start();

    }

    private Response.Listener<ForgotPasswordResponse> createSendEmailSuccessListener(final LoginDataSource.ServerSendEmailDataCallback serverSendEmailDataCallback) {
        return new Response.Listener<ForgotPasswordResponse>() {
            @Override
            public void onResponse(ForgotPasswordResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());

                // On success only the log line keeps the response body; onSendEmailSuccess takes
                // no data. Otherwise the server's statusCode and message go to onSendEmailFailed.
                if (response.success) {
                    serverSendEmailDataCallback.onSendEmailSuccess();
                } else {
                    serverSendEmailDataCallback.onSendEmailFailed(response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same code mapping as the login error listener ("900001" for no connection, "900000"
     * otherwise when there is no body), delivered to onSendEmailFailed.
     */
    private Response.ErrorListener createSendEmailFailedListener(final LoginDataSource.ServerSendEmailDataCallback serverSendEmailDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                String code;
                String message;
                if (null != error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        code = ServerUtils.getStatusCode(new String(networkResponse.data));
                        message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + code + " : " + message);

                        serverSendEmailDataCallback.onSendEmailFailed(code, message);
                    } else {
                        if (error instanceof NoConnectionError) {
                            //no connection
                            code = "900001";

                            String stackTrace = error.toString();
                            serverSendEmailDataCallback.onSendEmailFailed(code, stackTrace);

                        } else if (error instanceof TimeoutError
                                || error instanceof AuthFailureError
                                || error instanceof ServerError
                                || error instanceof NetworkError
                                || error instanceof ParseError) {
                            //server error
                            code = "900000";

                            String stackTrace = error.toString();
                            serverSendEmailDataCallback.onSendEmailFailed(code, stackTrace);
                        } else {
                            //normal error
                            code = "900000";
                            serverSendEmailDataCallback.onSendEmailFailed(code, "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Fetches location data with a GET; only the url is logged because no body parameters are
     * built.
     */
    public void getLocation(Context context, final String url, final BaseParams params, final LoginDataSource.LocationServerDataCallback callback) {
        final RequestQueue requestQueue =
                VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + url);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the GsonRequest constructor without a parameter map; params serves only for
                // the auth header and for handing back to the callbacks.
                GsonRequest<LocationResponse> gsonRequest = new GsonRequest<LocationResponse>(Request.Method.GET,
                        url,
                        LocationResponse.class,
                        createLocationSuccessListener(params, callback),
                        createLocationFailedListener(params, callback)) {

                    @Override
                    public Map<String, String> getHeaders() {
                        // params.authToken is read when Volley asks for headers while sending, so
                        // its value at that moment is the one used.
                        return getHeadersAuth(params.authToken);
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60 * 1000,
                        0,
                        1)
                );

                requestQueue.add(gsonRequest);
            }
        }).start();
    }

    /**
     * params is captured so both onGetLocationSuccess and onGetLocationFailed receive the
     * request's own parameters back.
     */
    private Response.Listener<LocationResponse> createLocationSuccessListener(final BaseParams params, final LoginDataSource.LocationServerDataCallback callback) {
        return new Response.Listener<LocationResponse>() {
            @Override
            public void onResponse(LocationResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());

                // Same success-flag routing as login: a false flag sends the server's statusCode
                // and message to onGetLocationFailed.
                if (response.success) {
                    callback.onGetLocationSuccess(params, response);
                } else {
                    callback.onGetLocationFailed(params, response.statusCode, response.message);
                }

            }
        };
    }

    /**
     * Differs from the other error listeners in one point: when the error body yields no status
     * code, "900000" takes its place.
     */
    private Response.ErrorListener createLocationFailedListener(final BaseParams params, final LoginDataSource.LocationServerDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                String code;
                String message;
                if (null != error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        code = ServerUtils.getStatusCode(new String(networkResponse.data));
                        message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + code + " : " + message);

                        // Example: if ServerUtils.getStatusCode returns null for the body, the
                        // callback gets onGetLocationFailed(params, "900000", message), so this
                        // branch never passes a null code.
                        if (code != null) {
                            callback.onGetLocationFailed(params, code, message);
                        } else {
                            callback.onGetLocationFailed(params, "900000", message);
                        }
                    } else {
                        // Without a body, the same type-based mapping as login applies, with
                        // NoConnectionError tested before its NetworkError parent.
                        if (error instanceof NoConnectionError) {
                            //no connection
                            code = "900001";

                            String stackTrace = error.toString();
                            callback.onGetLocationFailed(params, code, stackTrace);

                        } else if (error instanceof TimeoutError
                                || error instanceof AuthFailureError
                                || error instanceof ServerError
                                || error instanceof NetworkError
                                || error instanceof ParseError) {
                            //server error
                            code = "900000";

                            String stackTrace = error.toString();
                            callback.onGetLocationFailed(params, code, stackTrace);
                        } else {
                            //normal error
                            code = "900000";
                            callback.onGetLocationFailed(params, code, "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }

    /**
     * Posts the same LoginParams map as loginToServer but expects a LoginCheckResponse and reports
     * through onLoginCheckSuccess or onLoginCheckFailed on the same ServerDataCallback interface.
     */
    public void checkLogin(Context context, final String url, final LoginParams params,
                           final LoginDataSource.ServerDataCallback serverDataCallback) {
        final RequestQueue requestQueue =
                VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap<String, String> hashMapParams = params.generateHashMap();

        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.keySet().toString());

        new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<LoginCheckResponse> gsonRequest = new GsonRequest<LoginCheckResponse>(Request.Method.POST,
                        url,
                        LoginCheckResponse.class,
                        hashMapParams,
                        createCheckLoginSuccessListener(params, serverDataCallback),
                        createCheckLoginFailedListener(params, serverDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Like login, sent without an auth token.
                        return getHeadersNoAuth();
                    }
                };

                // Same single-attempt, 60000 ms policy.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60 * 1000,
                        0,
                        1)
                );
                requestQueue.add(gsonRequest);
            }
        }).start();
    }

    private Response.Listener<LoginCheckResponse> createCheckLoginSuccessListener(final LoginParams params,
                                                                                  final LoginDataSource.ServerDataCallback serverDataCallback) {
        return new Response.Listener<LoginCheckResponse>() {
            @Override
            public void onResponse(LoginCheckResponse response) {
                Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());

                // Same success-flag routing as login; a false flag reaches onLoginCheckFailed with
                // the server's statusCode and message.
                if (response.success) {
                    serverDataCallback.onLoginCheckSuccess(params, response);
                } else {
                    serverDataCallback.onLoginCheckFailed(params, response.statusCode, response.message);
                }
            }
        };
    }

    /**
     * Same error mapping as login, routed to onLoginCheckFailed; unlike getLocation's listener, a
     * null code parsed from the body is passed on unchanged.
     */
    private Response.ErrorListener createCheckLoginFailedListener(final LoginParams params,
                                                                  final LoginDataSource.ServerDataCallback serverDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                String code;
                String message;
                if (null != error) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        code = ServerUtils.getStatusCode(new String(networkResponse.data));
                        message = ServerUtils.getMessage(new String(networkResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t" + code + " : " + message);

                        serverDataCallback.onLoginCheckFailed(params, code, message);
                    } else {
                        if (error instanceof NoConnectionError) {
                            //no connection
                            code = "900001";

                            String stackTrace = error.toString();
                            serverDataCallback.onLoginCheckFailed(params, code, stackTrace);

                        } else if (error instanceof TimeoutError
                                || error instanceof AuthFailureError
                                || error instanceof ServerError
                                || error instanceof NetworkError
                                || error instanceof ParseError) {
                            //server error
                            code = "900000";

                            String stackTrace = error.toString();
                            serverDataCallback.onLoginCheckFailed(params, code, stackTrace);
                        } else {
                            //normal error
                            code = "900000";
                            serverDataCallback.onLoginCheckFailed(params, code, "Uncaught Volley Error");
                        }
                    }
                }
            }
        };
    }
}
