/*
 * Sends registration-related HTTP calls (register, verification-email check, resend email, logout,
 * reward info, activation check, complete registration, resend activation) through a shared Volley
 * request queue, and reports each outcome to a callback the caller supplies. Each public method
 * logs its input and then starts a new thread. That thread builds a GsonRequest typed to the
 * expected response class and adds it to the queue with a 60 second timeout and no retries. Paired
 * private factory methods create the listeners for each call. The success listener sends a parsed
 * reply to the callback's success or failure method according to its success flag. The error
 * listener turns a VolleyError into a code string and a message, checking in a fixed order: first
 * a server body, then a lost connection, then other known Volley error types, then a catch-all.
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
import com.calrolia.mobile.data.datamanager.RegisterDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.model.SettingsResponse;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends ServerHelperUtils, which supplies getHeadersNoAuth and getHeadersAuth. The only instance
 * state is the log tag. Each call's params and callback live in the closures of its own listeners,
 * so one instance can have several calls in flight at once.
 */
public class RegisterServerHelper extends ServerHelperUtils {

    /**
     * Log tag used by every method and listener here. It is an instance field, not static, so each
     * helper instance holds its own copy.
     */
    private String TAG = "ON REGISTER";

    /**
     * Posts the registration params as a form map to url without auth headers. The method returns
     * nothing useful. The result arrives later through onRegisterSuccess or onRegisterFailed on
     * serverDataCallback.
     */
    public void RegisterToServer(Context context, String url, RegisterParams params,
                                 RegisterDataSource.ServerDataCallback serverDataCallback) {
        // The queue is fetched with the given context on the caller's thread before the worker
        // starts, and the runnable captures it.
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // The map is built and logged in full on the caller's thread, so every field
        // generateHashMap puts in it appears in the log before anything is sent.
        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        // This thread only builds the request and enqueues it. Volley's own dispatcher threads do
        // the network I/O, so this thread ends as soon as add returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An anonymous subclass is used so getHeaders can be overridden per call. The two
                // listeners are created here and capture params and serverDataCallback. That
                // capture is how a reply is matched back to the request that caused it.
                GsonRequest<RegisterResponse> gsonRequest = new GsonRequest<RegisterResponse>(Request.Method.POST, url,
                        RegisterResponse.class, hashMapParams,
                        createSuccessListener(params,serverDataCallback), createFailedListener(params,serverDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // No Authorization header is sent for this call. The header contents come
                        // from the inherited helper.
                        return getHeadersNoAuth();
                    }
                };
                // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a maximum retry
                // count and a backoff multiplier. Here 60*1000 = 60000 ms, 0 retries and 1.0, so
                // there is exactly one attempt. After 60 s with no reply, the error listener gets
                // a TimeoutError and maps it to "900000". The multiplier has no effect with zero
                // retries.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                // Adding the request to the queue is the step that actually sends it. Neither
                // listener can fire for a request that was never added, so the callback would stay
                // silent.
                requestQueue.add(gsonRequest);
            }
        });
        // The method returns before the request is even queued. Two calls made back to back start
        // two threads, and these may enqueue in either order.
        thread.start();
    }

    /**
     * Builds the listener for a parsed RegisterResponse. A reply that parses still counts as a
     * failure when its success flag is false.
     */
    private Response.Listener<RegisterResponse> createSuccessListener(RegisterParams params, RegisterDataSource.ServerDataCallback serverDataCallback) {
        return new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                // A reply whose body has success false goes to onRegisterFailed with the server's
                // own statusCode and message. The error listener reports through the same method,
                // so the caller sees a single failure path for both cases.
                if(response.success){
                    serverDataCallback.onRegisterSuccess(params,response);
                }else{
                    serverDataCallback.onRegisterFailed(params,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Every branch inside the null check ends in exactly one onRegisterFailed call, with a code
     * string and a message.
     */
    private Response.ErrorListener createFailedListener(RegisterParams params, RegisterDataSource.ServerDataCallback serverDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    // A network response means the server answered, for example with a 4xx or 5xx
                    // status. Its body is turned into a string and ServerUtils extracts the
                    // server's own status code and message. These take priority over the local
                    // codes below, even when the error is a ServerError or AuthFailureError.
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        serverDataCallback.onRegisterFailed(params,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        serverDataCallback.onRegisterFailed(params,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        // Any listed Volley error that has no body, such as the TimeoutError after
                        // the single 60 s attempt, gets code "900000". The error's toString
                        // becomes the message.
                        String message = error.toString();
                        serverDataCallback.onRegisterFailed(params,"900000",message);
                    } else {
                        // Catches a VolleyError that is none of the listed types and has no
                        // response. It uses the same code "900000" with a fixed message, so the
                        // caller still gets exactly one callback.
                        serverDataCallback.onRegisterFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }


    /**
     * Posts the email, when it is non-null, and sends authToken in the headers. The outcome goes
     * to onCheckSuccess or onCheckFailed on ServerCheckVerEmail, with email and authToken passed
     * back so the caller can tell which check answered.
     */
    public void CheckVerificationEmail(Context context, String url, final String email, final String authToken,
                                       RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // LinkedHashMap keeps insertion order. When email is null the map stays empty, and the
        // POST still goes out with no fields instead of failing here.
        final HashMap hashMapParams = new LinkedHashMap();
        if(email!=null){
            hashMapParams.put("email",email);
        }
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<RegisterResponse> gsonRequest = new GsonRequest<RegisterResponse>(Request.Method.POST, url,
                        RegisterResponse.class, hashMapParams,
                        createCheckEmailSuccessListener(email,authToken,serverCheckVerEmail), createCheckEmailFailedListener(email,authToken,serverCheckVerEmail)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Unlike registration, this call sends authToken through the inherited
                        // auth-header helper. Volley calls getHeaders when it performs the
                        // request, and it reads the captured final token at that point.
                        return getHeadersAuth(authToken);
                    }
                };
                // Same single 60 s attempt as every other call in this class, so a slow reply
                // surfaces as a TimeoutError mapped to "900000".
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * A parsed reply with success true goes to onCheckSuccess. Otherwise it goes to onCheckFailed
     * with the statusCode and message from the body.
     */
    private Response.Listener<RegisterResponse> createCheckEmailSuccessListener(final String email, final String authToken,
                                                                                final RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        return new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    serverCheckVerEmail.onCheckSuccess(email,authToken,response);
                }else{
                    serverCheckVerEmail.onCheckFailed(email,authToken,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Uses the same decision order as the registration error listener and ends in onCheckFailed.
     * email and authToken are passed through unchanged.
     */
    private Response.ErrorListener createCheckEmailFailedListener(final String email, final String authToken,
                                                                  final RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    // When the server replied, its own code and message from the body are
                    // reported, not a local code.
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        serverCheckVerEmail.onCheckFailed(email,authToken,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        serverCheckVerEmail.onCheckFailed(email,authToken,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        serverCheckVerEmail.onCheckFailed(email,authToken,"900000",message);
                    } else {
                        serverCheckVerEmail.onCheckFailed(email,authToken,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Asks the server to resend the verification email. The reply is parsed as LanguageResponse,
     * and its success, statusCode and message fields drive the callback.
     */
    public void resendEmail(Context context, String url, final String email, final String authToken,
                            RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback){
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap hashMapParams = new LinkedHashMap();
        // The fixed "type" value is added only together with email. With a null email, neither key
        // is sent. With an email, the ordered map logs and holds email first, then type.
        if(email!=null){
            hashMapParams.put("email",email);
            hashMapParams.put("type","email_verification");
        }
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The response class passed here must match the type parameter of both listeners.
                // In this call both are LanguageResponse.
                GsonRequest<LanguageResponse> gsonRequest = new GsonRequest<LanguageResponse>(Request.Method.POST, url,
                        LanguageResponse.class, hashMapParams,
                        createResendEmailSuccessListener(email,authToken,resendEmailDataCallback), createResendEmailFailedListener(email,authToken,resendEmailDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Token headers come from the same inherited helper used by
                        // CheckVerificationEmail.
                        return getHeadersAuth(authToken);
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * The success listener gives onResendEmailSuccess only the response. On a false success flag,
     * onResendEmailFailed gets only the code and message, with neither email nor token.
     */
    private Response.Listener<LanguageResponse> createResendEmailSuccessListener(final String email, final String authToken,
                                                                                 final RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        return new Response.Listener<LanguageResponse>() {
            @Override
            public void onResponse(LanguageResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    resendEmailDataCallback.onResendEmailSuccess(response);
                }else{
                    resendEmailDataCallback.onResendEmailFailed(response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Error listener for resendEmail. It follows the same body, no-connection, known-type,
     * fallback order, and reports through onResendEmailFailed with a code and a message only.
     */
    private Response.ErrorListener createResendEmailFailedListener(final String email, final String authToken,
                                                                   final RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    // A server reply takes priority here too. Its parsed status code is passed
                    // through as-is, not replaced by a local code.
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        resendEmailDataCallback.onResendEmailFailed(statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        resendEmailDataCallback.onResendEmailFailed("900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        resendEmailDataCallback.onResendEmailFailed("900000",message);
                    } else {
                        resendEmailDataCallback.onResendEmailFailed("900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Sends a GET to url with no body. The token travels in an Authorization header built inline,
     * not through the inherited helper.
     */
    public void logout(Context context, String url, final String authToken, RegisterDataSource.LogoutDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // Only the url is logged, because a GET here carries no parameter map.
        Qlogger.i(TAG, "PARAMS: \t" + url);


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This GsonRequest constructor takes no parameter map, which suits a GET that
                // sends nothing in a body.
                GsonRequest<SettingsResponse> gsonRequest = new GsonRequest<SettingsResponse>(Request.Method.GET, url,
                        SettingsResponse.class, createLogoutSuccessListener(authToken,callback),
                        createLogoutFailedListener(authToken,callback)) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // A fresh map is built on each call to getHeaders. Accept and Content-Type
                        // come from Constants. For example, authToken "abc" gives the
                        // Authorization value "bearer abc".
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put(Constants.HEADERS_ACCEPT, Constants.HEADERS_ACCEPT_VALUE);
                        headerMap.put(Constants.HEADERS_CONTENT_TYPE, Constants.HEADERS_CONTENT_TYPE_VALUE);
                        headerMap.put(Constants.HEADER_AUTHORIZATION, "bearer " + authToken);
                        return headerMap;
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });

        thread.start();
    }

    /**
     * A parsed SettingsResponse with success true goes to onLogoutSuccess. Otherwise it goes to
     * onLogoutFailed, and both receive the same authToken the call was made with.
     */
    private Response.Listener<SettingsResponse> createLogoutSuccessListener(final String authToken, final RegisterDataSource.LogoutDataCallback callback) {
        return new Response.Listener<SettingsResponse>() {
            @Override
            public void onResponse(SettingsResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    callback.onLogoutSuccess(authToken,response);
                }else{
                    callback.onLogoutFailed(authToken,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Logout error listener. Each branch ends in one onLogoutFailed call carrying authToken, a
     * code and a message.
     */
    private Response.ErrorListener createLogoutFailedListener(final String authToken, final RegisterDataSource.LogoutDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        callback.onLogoutFailed(authToken,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        // A lost connection gets its own code "900001", separate from the "900000"
                        // used for other errors.
                        String message = error.toString();
                        callback.onLogoutFailed(authToken,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        callback.onLogoutFailed(authToken,"900000",message);
                    } else {
                        callback.onLogoutFailed(authToken,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Sends a GET for reward info without auth headers. params is not put into the request. It
     * only travels to the listeners and is handed back to the callback.
     */
    public void getRewardInfo(Context context, String url, final BaseParams params,
                              RegisterDataSource.RewardInfoDataCallback callback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        Qlogger.i(TAG, "PARAMS: \t" + url);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same no-map constructor as logout, so only url decides what the server
                // receives.
                GsonRequest<RewardInfoResponse> gsonRequest = new GsonRequest<RewardInfoResponse>(Request.Method.GET, url,
                        RewardInfoResponse.class,
                        createGetRewardInfoSuccessListener(params,callback), createGetRewardInfoFailedListener(params,callback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * Success goes to onGetRewardInfoSuccess and a false flag goes to onGetRewardInfoFailed, each
     * with the caller's params.
     */
    private Response.Listener<RewardInfoResponse> createGetRewardInfoSuccessListener(final BaseParams params, final RegisterDataSource.RewardInfoDataCallback callback) {
        return new Response.Listener<RewardInfoResponse>() {
            @Override
            public void onResponse(RewardInfoResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    callback.onGetRewardInfoSuccess(params,response);
                }else{
                    callback.onGetRewardInfoFailed(params,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Reward-info error listener. It uses the same mapping order and ends in exactly one
     * onGetRewardInfoFailed call.
     */
    private Response.ErrorListener createGetRewardInfoFailedListener(final BaseParams params, final RegisterDataSource.RewardInfoDataCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        callback.onGetRewardInfoFailed(params,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        callback.onGetRewardInfoFailed(params,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        callback.onGetRewardInfoFailed(params,"900000",message);
                    } else {
                        callback.onGetRewardInfoFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Posts the token without auth headers. isTimer is not sent. It is only carried through to the
     * activation callbacks, so the caller receives back the value it passed.
     */
    public void checkActivation(Context context, String url, final String token, final boolean isTimer,
                                final RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap hashMapParams = new LinkedHashMap();
        // A null token leaves the map empty, and the POST is still sent.
        if(token!=null){
            hashMapParams.put("token",token);
        }
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same response type and callback interface as CheckVerificationEmail,
                // but routes to the separate onCheckActivation methods.
                GsonRequest<RegisterResponse> gsonRequest = new GsonRequest<RegisterResponse>(Request.Method.POST, url,
                        RegisterResponse.class, hashMapParams,
                        createCheckActivationSuccessListener(token,isTimer,serverCheckVerEmail),
                        createCheckActivationFailedListener(token,isTimer,serverCheckVerEmail)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * A parsed reply goes to onCheckActivationSuccess or onCheckActivationFailed according to its
     * success flag, with token and isTimer passed back unchanged.
     */
    private Response.Listener<RegisterResponse> createCheckActivationSuccessListener(final String token, final boolean isTimer,
                                                                                    final RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        return new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    serverCheckVerEmail.onCheckActivationSuccess(token,isTimer,response);
                }else{
                    serverCheckVerEmail.onCheckActivationFailed(token,isTimer,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Activation error listener. It uses the same fixed order, and the server's body beats the
     * local codes.
     */
    private Response.ErrorListener createCheckActivationFailedListener(final String token, final boolean isTimer,
                                                                      final RegisterDataSource.ServerCheckVerEmail serverCheckVerEmail) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        serverCheckVerEmail.onCheckActivationFailed(token,isTimer,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        serverCheckVerEmail.onCheckActivationFailed(token,isTimer,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        serverCheckVerEmail.onCheckActivationFailed(token,isTimer,"900000",message);
                    } else {
                        serverCheckVerEmail.onCheckActivationFailed(token,isTimer,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Sends the params in the URL rather than as a form map. It reports through the
     * complete-register listeners, which it shares with completeRegisterOTP.
     */
    public void completeRegister(Context context, String url, RegisterParams params,
                                 RegisterDataSource.ServerDataCallback serverDataCallback) {
        final RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // url is joined directly to the string from createParams, so url must end where that string
        // can follow. No separator is added here.
        String paramUrl = url+params.createParams();
        // The logged URL contains every value that createParams added to it.
        Qlogger.i(TAG, "PARAMS: \t" + paramUrl);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A POST with no parameter map, so whatever the server reads comes from paramUrl.
                GsonRequest<RegisterResponse> gsonRequest = new GsonRequest<RegisterResponse>(Request.Method.POST, paramUrl,
                        RegisterResponse.class,
                        createSuccessRegisterListener(params,serverDataCallback), createFailedRegisterListener(params,serverDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * Sends the params as a form map like RegisterToServer does. The result goes to
     * onCompleteRegisterSuccess or onCompleteRegisterFailed instead of the onRegister methods.
     */
    public void completeRegisterOTP(Context context, String url, RegisterParams params,
                                 RegisterDataSource.ServerDataCallback serverDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap hashMapParams = params.generateHashMap();
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same listener factories as completeRegister, so the callback cannot
                // tell which of the two methods sent the request.
                GsonRequest<RegisterResponse> gsonRequest = new GsonRequest<RegisterResponse>(Request.Method.POST, url,
                        RegisterResponse.class, hashMapParams,
                        createSuccessRegisterListener(params,serverDataCallback), createFailedRegisterListener(params,serverDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * Shared success listener for both completion calls. A false success flag is reported as
     * onCompleteRegisterFailed with the body's code and message.
     */
    private Response.Listener<RegisterResponse> createSuccessRegisterListener(final RegisterParams params,
                                                                              final RegisterDataSource.ServerDataCallback serverDataCallback) {
        return new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    serverDataCallback.onCompleteRegisterSuccess(params,response);
                }else{
                    serverDataCallback.onCompleteRegisterFailed(params,response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Shared error listener for both completion calls. It uses the same body, no-connection,
     * known-type, fallback order as the other error listeners.
     */
    private Response.ErrorListener createFailedRegisterListener(final RegisterParams params,
                                                                final RegisterDataSource.ServerDataCallback serverDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        // The server's own code and message from the error body are passed along
                        // with the original params.
                        serverDataCallback.onCompleteRegisterFailed(params,statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        String message = error.toString();
                        serverDataCallback.onCompleteRegisterFailed(params,"900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        serverDataCallback.onCompleteRegisterFailed(params,"900000",message);
                    } else {
                        serverDataCallback.onCompleteRegisterFailed(params,"900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

    /**
     * Posts the token, when present, without auth headers. It shares its listeners with
     * resendActivationOTP, so both report through onResendActivationSuccess and
     * onResendActivationFailed.
     */
    public void resendActivation(Context context, String url, final String token,
                                 RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap hashMapParams = new LinkedHashMap();
        if(token!=null){
            hashMapParams.put("token",token);
        }
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply is parsed as GeneralResponse. Only its success, statusCode and message
                // fields are read here.
                GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(Request.Method.POST, url,
                        GeneralResponse.class, hashMapParams,
                        createResendActivationSuccessListener(resendEmailDataCallback),
                        createResendActivationFailedListener(resendEmailDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * Same as resendActivation, except the single field is email instead of token. With a null
     * email, the POST goes out with no fields.
     */
    public void resendActivationOTP(Context context, String url, final String email,
                                 RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        RequestQueue requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        final HashMap hashMapParams = new LinkedHashMap();
        if(email!=null){
            hashMapParams.put("email",email);
        }
        Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GsonRequest<GeneralResponse> gsonRequest = new GsonRequest<GeneralResponse>(Request.Method.POST, url,
                        GeneralResponse.class, hashMapParams,
                        createResendActivationSuccessListener(resendEmailDataCallback),
                        createResendActivationFailedListener(resendEmailDataCallback)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return getHeadersNoAuth();
                    }
                };
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000, 0, 1.0f));
                requestQueue.add(gsonRequest);
            }
        });
        thread.start();
    }

    /**
     * The listener takes only the callback, so neither token nor email reaches the caller. Success
     * goes to onResendActivationSuccess, and a false flag goes to onResendActivationFailed with
     * the body's code and message.
     */
    private Response.Listener<GeneralResponse> createResendActivationSuccessListener(RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        return new Response.Listener<GeneralResponse>() {
            @Override
            public void onResponse(GeneralResponse response) {
                Qlogger.i(TAG,"ON SUCCESS: \t"+response.toString());

                if(response.success){
                    resendEmailDataCallback.onResendActivationSuccess(response);
                }else{
                    resendEmailDataCallback.onResendActivationFailed(response.statusCode,response.message);
                }

            }
        };
    }

    /**
     * Shared error listener for both resend-activation calls. Every branch inside the null check
     * ends in one onResendActivationFailed call.
     */
    private Response.ErrorListener createResendActivationFailedListener(RegisterDataSource.ResendEmailDataCallback resendEmailDataCallback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
                if (error != null) {
                    if (error.networkResponse != null) {
                        NetworkResponse errorResponse = error.networkResponse;
                        String statusCode = ServerUtils.getStatusCode(new String(errorResponse.data));
                        String message = ServerUtils.getMessage(new String(errorResponse.data));
                        Qlogger.e(TAG, "ON FAILED: \t"+statusCode+" : "+message);

                        resendEmailDataCallback.onResendActivationFailed(statusCode,message);
                    } else if (error instanceof NoConnectionError) {
                        // A lost connection is reported with code "900001" and the error's
                        // toString as the message.
                        String message = error.toString();
                        resendEmailDataCallback.onResendActivationFailed("900001",message);
                    } else if (error instanceof TimeoutError || error instanceof AuthFailureError ||
                            error instanceof ServerError || error instanceof NetworkError ||
                            error instanceof ParseError ) {
                        String message = error.toString();
                        resendEmailDataCallback.onResendActivationFailed("900000",message);
                    } else {
                        resendEmailDataCallback.onResendActivationFailed("900000","Uncaught Volley Error");
                    }
                }
            }
        };
    }

}
