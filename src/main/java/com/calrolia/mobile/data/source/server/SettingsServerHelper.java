/*
 * Sends settings, language, password, notification, version, hotel-flight, logout and reservation
 * calls to the server through Volley, and reports each outcome to a SettingsDataSource callback.
 * Each public request method first builds its URL, query or form map on the caller's thread. It
 * then starts a short-lived thread that creates a GsonRequest with overridden headers and a retry
 * policy, and adds it to the queue from VolleySingleton, so the method returns before any network
 * work starts. For each call, a success listener turns the parsed body's success flag into the
 * success or failed callback, and an error listener maps Volley errors to a status code and
 * message. Calls are independent: they share only the log tag and the queue, and need no
 * particular order.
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
import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.ChangePasswordParams;
import com.calrolia.mobile.data.model.ChangePasswordResponse;
import com.calrolia.mobile.data.model.ChangesLanguageParams;
import com.calrolia.mobile.data.model.ChangesLanguageResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.SettingsParams;
import com.calrolia.mobile.data.model.SettingsResponse;
import com.calrolia.mobile.data.model.UpdateGuestInfoResponse;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingsServerHelper extends ServerHelperUtils {
  /**
   * Log tag for every Qlogger call in this class. It is an instance field, so each helper object
   * holds its own copy of the same text.
   */
  private String TAG = "ON SETTINGS";

  /**
   * Holds no state. Each method fetches the request queue from VolleySingleton using the context
   * passed to that call.
   */
  public SettingsServerHelper() {
  }

  /*
   * Logout
   * */
  public void LogoutFromServer(final Context context, final String url, final SettingsParams params,
      final SettingsDataSource.LogoutServerDataCallback logoutDataCallback) {
    // Looked up on the caller's thread and captured by the runnable below. It must be final (or
    // effectively final) for the anonymous class to read it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Logged before the worker thread starts, so this entry appears even when the request never
    // reaches the server.
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // The new thread only builds and enqueues the request, then ends. Volley's own dispatcher
    // threads perform the network call and deliver the result to the listeners.
    new Thread(new Runnable() {
      @Override public void run() {
        // A GET request whose 2xx body GsonRequest parses into SettingsResponse. Both listeners
        // receive the same params object, so the callback can tell which logout it is answering.
        GsonRequest<SettingsResponse> gsonRequest =
            new GsonRequest<SettingsResponse>(Request.Method.GET, url,
                SettingsResponse.class, createLogoutSuccessListener(params, logoutDataCallback),
                createLogoutFailedListener(params, logoutDataCallback)) {
              // Volley calls getHeaders only when it sends the request. params.authToken is
              // therefore read at send time, not when LogoutFromServer was called.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 60 000 ms socket timeout with zero retries. The backoff multiplier never applies, and a
        // silent server yields one TimeoutError after about 60 seconds.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley's RequestQueue.add accepts requests from any thread, which is why enqueuing from
        // this worker thread works.
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Handles replies that Volley received with a 2xx status and that parsed as SettingsResponse. A
   * body whose success flag is false is still routed to the failure callback.
   */
  private Response.Listener<SettingsResponse> createLogoutSuccessListener(
      final SettingsParams params, final SettingsDataSource.LogoutServerDataCallback logoutDataCallback) {
    return new Response.Listener<SettingsResponse>() {
      @Override public void onResponse(SettingsResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // The success flag comes from the parsed body, not the HTTP status. When it is false, the
        // body's own statusCode and message are passed on unchanged; for example, a body with
        // success false and statusCode "500" reaches onLogoutFailed with "500".
        if (response.success) {
          logoutDataCallback.onLogoutSuccess(params, response);
        } else {
          logoutDataCallback.onLogoutFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Handles requests Volley could not complete: an HTTP error status, no connection, a timeout or
   * a parse failure. Each branch below calls onLogoutFailed once, carrying the params.
   */
  private Response.ErrorListener createLogoutFailedListener(
      final SettingsParams params, final SettingsDataSource.LogoutServerDataCallback logoutDataCallback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // getMessage can be null for a Volley error without a cause; string concatenation then
        // logs the text null.
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          // Volley sets networkResponse when the server answered with an error status. In that
          // case the body is read for the server's own code and message.
          NetworkResponse networkResponse = error.networkResponse;
          if (networkResponse != null) {
            // new String(byte[]) decodes with the platform default charset. ServerUtils extracts
            // the code and message from that text, so the server's error fields reach the callback
            // instead of a fixed code.
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            logoutDataCallback.onLogoutFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            // "900001" is a fixed code set here for no-connection errors, kept distinct from the
            // "900000" used for the other failures that have no response body.
            logoutDataCallback.onLogoutFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            // These types reach this branch only when networkResponse is null. The callback gets
            // "900000" plus the error's toString text, which starts with the exception class name.
            String errMessage = error.toString();
            logoutDataCallback.onLogoutFailed(params, "900000", errMessage);
          } else {
            // Catches a plain VolleyError or any subclass not listed above, so the callback still
            // fires once with a fixed message.
            logoutDataCallback.onLogoutFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get Language
   * */
  public void getLanguage(final Context context, final String url,
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    // Fetches the language list without an auth header. Only the callback is captured, so the
    // results carry no params object.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Same pattern as the other methods: the thread only builds and enqueues, and the response
    // arrives later through the listeners.
    new Thread(new Runnable() {
      @Override public void run() {
        // GET with no body, parsed into LanguageResponse. The listeners here route to the
        // onGetLanguage callbacks; getPreferredLanguage uses the preferred-language ones instead.
        GsonRequest<LanguageResponse> gsonRequest =
            new GsonRequest<LanguageResponse>(Request.Method.GET, url,
                LanguageResponse.class, createGetLanguageSuccessListener(getLanguageServerDataCallback),
                createGetLanguageFailedListener(getLanguageServerDataCallback)) {
              // No token is needed: the request goes out with the header set from
              // getHeadersNoAuth.
              @Override public Map<String, String> getHeaders() {
                return getHeadersNoAuth();
              }
            };
        // 60-second timeout with no retry, as for most calls in this class.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the language list. It forwards the whole parsed response when the body's
   * success flag is true.
   */
  private Response.Listener<LanguageResponse> createGetLanguageSuccessListener(
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    return new Response.Listener<LanguageResponse>() {
      @Override public void onResponse(LanguageResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // When success is false, only the body's statusCode and message go to the failure
        // callback; the rest of the response is dropped.
        if (response.success) {
          getLanguageServerDataCallback.onGetLanguageSuccess(response);
        } else {
          getLanguageServerDataCallback.onGetLanguageFailed(response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the language list. It uses the same status-body, "900001" and "900000"
   * mapping as the logout error listener.
   */
  private Response.ErrorListener createGetLanguageFailedListener(
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // A server error status with a body yields the server's code and message instead of a
          // fixed code.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            getLanguageServerDataCallback.onGetLanguageFailed(statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            getLanguageServerDataCallback.onGetLanguageFailed("900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            getLanguageServerDataCallback.onGetLanguageFailed("900000", errMessage);
          } else {
            getLanguageServerDataCallback.onGetLanguageFailed("900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Changes Language
   * */
  public void changesLanguage(Context context, String url, final ChangesLanguageParams params,
      final SettingsDataSource.ChangeslanguageServerDataCallback changeslanguageServerDataCallback) {
    // Not declared final but never reassigned, so it is effectively final and the runnable can
    // capture it.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // The form map is generated on the caller's thread, before the worker thread starts. The raw
    // HashMap becomes the POST parameters of the request.
    HashMap hashMapParams = params.generateHashMap();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // The worker thread captures url, hashMapParams and params, all effectively final locals or
    // parameters.
    new Thread(new Runnable() {
      @Override public void run() {
        // Uses the GsonRequest constructor that takes a parameter map, which the POST calls here
        // use and the GET calls do not.
        GsonRequest<ChangesLanguageResponse> gsonRequest =
            new GsonRequest<ChangesLanguageResponse>(Request.Method.POST, url,
                ChangesLanguageResponse.class, hashMapParams,
                createChangesLanguageSuccessListener(params, changeslanguageServerDataCallback),
                createChangesLanguageFailedListener(params, changeslanguageServerDataCallback)) {
              // The auth headers come from ServerHelperUtils and are built from the token on
              // params when Volley sends the request.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 60 000 ms timeout with no retry, so a failed language change is reported once and never
        // resent automatically.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the language change. It returns the original params along with the
   * response, so the caller can see which language was requested.
   */
  private Response.Listener<ChangesLanguageResponse> createChangesLanguageSuccessListener(
      final ChangesLanguageParams params,
      final SettingsDataSource.ChangeslanguageServerDataCallback changeslanguageServerDataCallback) {
    return new Response.Listener<ChangesLanguageResponse>() {
      @Override public void onResponse(ChangesLanguageResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A 2xx reply can still carry success false; such a reply is handed to
        // onChangesLanguageFailed with the body's code and message.
        if (response.success) {
          changeslanguageServerDataCallback.onChangesLanguageSuccess(params, response);
        } else {
          changeslanguageServerDataCallback.onChangesLanguageFailed(params, response.statusCode,
              response.message);
        }
      }
    };
  }

  /**
   * Error listener for the language change, using the same three fixed outcomes as the others:
   * server body, "900001" for no connection, "900000" otherwise.
   */
  private Response.ErrorListener createChangesLanguageFailedListener(final ChangesLanguageParams params,
      final SettingsDataSource.ChangeslanguageServerDataCallback changeslanguageServerDataCallback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body: the code and message come from that body via ServerUtils.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            changeslanguageServerDataCallback.onChangesLanguageFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            changeslanguageServerDataCallback.onChangesLanguageFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            changeslanguageServerDataCallback.onChangesLanguageFailed(params, "900000", errMessage);
          } else {
            // Fallback for VolleyError types not named above.
            changeslanguageServerDataCallback.onChangesLanguageFailed(params, "900000",
                "Uncaught Volley Error");
          }
        }
      }
    };
  }
  /*
   * Update Guest Info
   * */
  public void updateGuest(Context context, String url, final UpdateGuestParams params,
      final SettingsDataSource.UpdateGuestServerDataCallback callback) {
    // Effectively final local; the runnable below reads it.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Built once before the thread starts. The log line below prints this map rather than
    // params.toString().
    final HashMap hashMapParams = params.generateHashMap();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

    // The thread ends as soon as the request is queued.
    new Thread(new Runnable() {
      @Override public void run() {
        // POST of the generated map, parsed into UpdateGuestResponse.
        GsonRequest<UpdateGuestResponse> gsonRequest =
            new GsonRequest<UpdateGuestResponse>(Request.Method.POST, url,
                UpdateGuestResponse.class, hashMapParams, createSuccessListener(params, callback),
                createFailedListener(params, callback)) {
              // The token is read from params when Volley sends the request.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // One attempt with a 60-second timeout.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Overload for the guest-info update. It shares its name with the ChangePasswordParams version
   * and is told apart only by parameter types.
   */
  private Response.Listener<UpdateGuestResponse> createSuccessListener(final UpdateGuestParams params,
      final SettingsDataSource.UpdateGuestServerDataCallback callback) {
    return new Response.Listener<UpdateGuestResponse>() {
      @Override public void onResponse(UpdateGuestResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A body with success false is reported as a failure even though the HTTP call succeeded.
        if (response.success) {
          callback.onUpdateGuestSuccess(params, response);
        } else {
          callback.onUpdateGuestFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Guest-update overload of createFailedListener. It maps errors to a server code, "900001" or
   * "900000" in the same way as the other error listeners.
   */
  private Response.ErrorListener createFailedListener(final UpdateGuestParams params,
      final SettingsDataSource.UpdateGuestServerDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // The server replied with an error status, so its body supplies the code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onUpdateGuestFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onUpdateGuestFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onUpdateGuestFailed(params, "900000", errMessage);
          } else {
            // Fallback when the error type matches none of the branches above.
            callback.onUpdateGuestFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Change Password
   * */
  public void changePassword(Context context, String url, final ChangePasswordParams params,
      final SettingsDataSource.ChangePasswordDataCallback callback) {
    // Effectively final local captured by the runnable.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Form map built on the caller's thread and sent as the POST body.
    final HashMap hashMapParams = params.generateHashMap();

    // Only the parameter names are logged, never the password values
    Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.keySet().toString());

    new Thread(new Runnable() {
      @Override public void run() {
        // POST parsed into ChangePasswordResponse.
        GsonRequest<ChangePasswordResponse> gsonRequest =
            new GsonRequest<ChangePasswordResponse>(Request.Method.POST, url,
                ChangePasswordResponse.class, hashMapParams, createSuccessListener(params, callback),
                createFailedListener(params, callback)) {
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 60-second timeout with no retry, so a password change is attempted only once.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Password-change overload of createSuccessListener. It hands the params back with the response.
   */
  private Response.Listener<ChangePasswordResponse> createSuccessListener(
      final ChangePasswordParams params,
      final SettingsDataSource.ChangePasswordDataCallback callback) {
    return new Response.Listener<ChangePasswordResponse>() {
      @Override public void onResponse(ChangePasswordResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // success false in a 2xx body is routed to onChangePasswordFailed with that body's code
        // and message.
        if (response.success) {
          callback.onChangePasswordSuccess(params, response);
        } else {
          callback.onChangePasswordFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Password-change overload of createFailedListener. It selects a server code, "900001" or
   * "900000" by error type.
   */
  private Response.ErrorListener createFailedListener(final ChangePasswordParams params,
      final SettingsDataSource.ChangePasswordDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // For an error status, the body text is parsed by ServerUtils to supply the code and
          // message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onChangePasswordFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onChangePasswordFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onChangePasswordFailed(params, "900000", errMessage);
          } else {
            // Any remaining VolleyError gets this fixed text.
            callback.onChangePasswordFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Notification Configuration
   * */
  public void updateNotif(Context context, String url, final NotifConfigParams params,
      final SettingsDataSource.UpdateNotifDataCallback callback) {
    // Effectively final local captured by the runnable.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // The notification settings become POST parameters through the map generated here.
    final HashMap hashMapParams = params.generateHashMap();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + hashMapParams.toString());

    new Thread(new Runnable() {
      @Override public void run() {
        // Parsed into the plain BaseResponse; the callback receives its success, statusCode and
        // message fields.
        GsonRequest<BaseResponse> gsonRequest =
            new GsonRequest<BaseResponse>(Request.Method.POST, url,
                BaseResponse.class, hashMapParams,
                createUpdateNotifSuccessListener(params, callback),
                createUpdateNotifFailedListener(params, callback)) {
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 60-second timeout, one attempt only.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the notification settings. It returns the params so the caller knows
   * which configuration was sent.
   */
  private Response.Listener<BaseResponse> createUpdateNotifSuccessListener(
      final NotifConfigParams params,
      final SettingsDataSource.UpdateNotifDataCallback callback) {
    return new Response.Listener<BaseResponse>() {
      @Override public void onResponse(BaseResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // Only the body's success flag separates success from failure here.
        if (response.success) {
          callback.onUpdateNotifSuccess(params, response);
        } else {
          callback.onUpdateNotifFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the notification settings, using the same code mapping as the other error
   * listeners.
   */
  private Response.ErrorListener createUpdateNotifFailedListener(final NotifConfigParams params,
      final SettingsDataSource.UpdateNotifDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body gives the server's code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onUpdateNotifFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onUpdateNotifFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onUpdateNotifFailed(params, "900000", errMessage);
          } else {
            // Fallback for unlisted VolleyError types.
            callback.onUpdateNotifFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get Guest Info
   * */
  public void updateGuestInfo(final Context context, final String url, final BaseParams params,
      final SettingsDataSource.UpdateGuestInfoDataCallback callback) {
    // Fetched on the caller's thread; the runnable captures this final reference.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Logged before enqueuing, so the entry appears even when the request fails immediately.
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    new Thread(new Runnable() {
      @Override public void run() {
        // GET with no body. The BaseParams object supplies the token and is echoed back to the
        // callback.
        GsonRequest<UpdateGuestInfoResponse> gsonRequest =
            new GsonRequest<UpdateGuestInfoResponse>(Request.Method.GET, url,
                UpdateGuestInfoResponse.class,
                createGuestInfoSuccessListener(params, callback),
                createGuestInfoFailedListener(params, callback)) {
              // Auth headers are built from params.authToken at send time.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 60-second timeout with no retry.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the guest-info fetch. It passes the full UpdateGuestInfoResponse on when
   * success is true.
   */
  private Response.Listener<UpdateGuestInfoResponse> createGuestInfoSuccessListener(
      final BaseParams params,
      final SettingsDataSource.UpdateGuestInfoDataCallback callback) {
    return new Response.Listener<UpdateGuestInfoResponse>() {
      @Override public void onResponse(UpdateGuestInfoResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A false success flag sends the body's code and message to onUpdateGuestInfoFailed.
        if (response.success) {
          callback.onUpdateGuestInfoSuccess(params, response);
        } else {
          callback.onUpdateGuestInfoFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the guest-info fetch, with the same server-body, "900001" and "900000"
   * mapping.
   */
  private Response.ErrorListener createGuestInfoFailedListener(
      final BaseParams params, final SettingsDataSource.UpdateGuestInfoDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body: code and message are read from that body.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onUpdateGuestInfoFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onUpdateGuestInfoFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onUpdateGuestInfoFailed(params, "900000", errMessage);
          } else {
            // Reached only by VolleyError types not named above.
            callback.onUpdateGuestInfoFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Check Version
   * */
  public void checkVersion(final Context context, final String url, final String versionApp,
      final SettingsDataSource.CheckVersionCallback callback) {
    // Final so the anonymous runnable can use it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // url must not already contain a query string, because "?" is appended here. For example,
    // versionApp "2.1" gives url + "?os=android&version_app=2.1", with the value inserted as
    // given.
    String paramUrl = url + "?os=android&version_app=" + versionApp;

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS URL: \t" + paramUrl);

    // Copied into a final local so the anonymous runnable can capture it.
    final String finalParamUrl = paramUrl;
    new Thread(new Runnable() {
      @Override public void run() {
        // GET on the built URL, parsed into CheckVersionResponse.
        GsonRequest<CheckVersionResponse> gsonRequest =
            new GsonRequest<CheckVersionResponse>(Request.Method.GET, finalParamUrl,
                CheckVersionResponse.class,
                createCheckVersionSuccessListener(versionApp, callback),
                createCheckVersionFailedListener(versionApp, callback)) {
              // Sent with the no-auth header set, so no token is involved.
              @Override public Map<String, String> getHeaders() {
                return getHeadersNoAuth();
              }
            };
        // 60 000 ms timeout and no retry.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the version check. It passes versionApp along with the parsed response.
   */
  private Response.Listener<CheckVersionResponse> createCheckVersionSuccessListener(
      final String versionApp, final SettingsDataSource.CheckVersionCallback callback) {
    return new Response.Listener<CheckVersionResponse>() {
      @Override public void onResponse(CheckVersionResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // success false routes the body's code and message to onCheckVersionFailed.
        if (response.success) {
          callback.onCheckVersionSuccess(versionApp, response);
        } else {
          callback.onCheckVersionFailed(versionApp, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the version check. Every branch reports versionApp together with a code and
   * message.
   */
  private Response.ErrorListener createCheckVersionFailedListener(
      final String versionApp, final SettingsDataSource.CheckVersionCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body supplies the code and message through ServerUtils.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onCheckVersionFailed(versionApp, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onCheckVersionFailed(versionApp, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onCheckVersionFailed(versionApp, "900000", errMessage);
          } else {
            // Catch-all for other VolleyError types.
            callback.onCheckVersionFailed(versionApp, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get Notification Center
   * */
  public void getNotifCenter(final Context context, final String url,
      final NotifCenterListParams params,
      final SettingsDataSource.GetNotifCenterServerDataCallback callback) {
    // Final so the runnable can capture it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Starts from the bare url; only load-more requests extend it.
    String paramURl = url;

    // The first page uses url unchanged. A load-more request appends "/?timestamp=" and the
    // timestamp; for example, timestamp 12345 gives url + "/?timestamp=12345".
    if (params.isLoadMore) {
      paramURl = paramURl + "/?timestamp=" + params.timestamp;
    }

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // Final copy of the possibly extended URL, for capture by the runnable.
    final String finalParamURl = paramURl;

    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into NotifCenterListResponse. The params, including isLoadMore, are echoed to
        // the callback so it can tell a first page from a later one.
        GsonRequest<NotifCenterListResponse> gsonRequest =
            new GsonRequest<NotifCenterListResponse>(Request.Method.GET, finalParamURl,
                NotifCenterListResponse.class,
                createNotifCenterSuccessListener(params, callback),
                createNotifCenterFailedListener(params, callback)) {
              // Auth headers from params.authToken, read when Volley sends the request.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // Shorter than the other calls: 9 000 ms and no retry, so a stalled list load fails after
        // about 9 seconds.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(9000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the notification list. It returns the params with the response.
   */
  private Response.Listener<NotifCenterListResponse> createNotifCenterSuccessListener(
      final NotifCenterListParams params,
      final SettingsDataSource.GetNotifCenterServerDataCallback callback) {
    return new Response.Listener<NotifCenterListResponse>() {
      @Override public void onResponse(NotifCenterListResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A 2xx body with success false is reported through onGetNotifCenterFailed.
        if (response.success) {
          callback.onGetNotifCenterSuccess(params, response);
        } else {
          callback.onGetNotifCenterFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the notification list, using the common code mapping.
   */
  private Response.ErrorListener createNotifCenterFailedListener(
      final NotifCenterListParams params,
      final SettingsDataSource.GetNotifCenterServerDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body: the code and message come from the server.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onGetNotifCenterFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onGetNotifCenterFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onGetNotifCenterFailed(params, "900000", errMessage);
          } else {
            // Fallback for any other VolleyError.
            callback.onGetNotifCenterFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Read All Notif
   * */
  public void readNotif(Context context, String url, final BaseParams params,
      final String notifId, final SettingsDataSource.ReadAllNotifServerDataCallback callback) {
    // Effectively final local captured by the runnable.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // The body holds notification_center_id only when notifId is non-null. With a null id, the
    // POST goes out with an empty form map.
    final HashMap hashMapParams = generateHashMapNotif(notifId);

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    new Thread(new Runnable() {
      @Override public void run() {
        // POST parsed into ReadNotifResponse.
        GsonRequest<ReadNotifResponse> gsonRequest =
            new GsonRequest<ReadNotifResponse>(Request.Method.POST, url,
                ReadNotifResponse.class, hashMapParams,
                createReadNotifSuccessListener(notifId, callback),
                createReadNotifFailedListener(notifId, callback)) {
              @Override public Map<String, String> getHeaders() {
                // params is used only for its token here; the callbacks never receive it.
                return getHeadersAuth(params.authToken);
              }
            };
        // 60-second timeout, single attempt.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for marking notifications read. It returns notifId with the response.
   */
  private Response.Listener<ReadNotifResponse> createReadNotifSuccessListener(
      final String notifId, final SettingsDataSource.ReadAllNotifServerDataCallback callback) {
    return new Response.Listener<ReadNotifResponse>() {
      @Override public void onResponse(ReadNotifResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // success false in the body sends its code and message to onReadAllNotifFailed.
        if (response.success) {
          callback.onReadAllNotifSuccess(notifId, response);
        } else {
          callback.onReadAllNotifFailed(notifId, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for marking notifications read, using the same code mapping with notifId
   * attached.
   */
  private Response.ErrorListener createReadNotifFailedListener(
      final String notifId, final SettingsDataSource.ReadAllNotifServerDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body gives the server's code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onReadAllNotifFailed(notifId, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onReadAllNotifFailed(notifId, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onReadAllNotifFailed(notifId, "900000", errMessage);
          } else {
            // Fallback for unlisted VolleyError types.
            callback.onReadAllNotifFailed(notifId, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }
  /*
   * Get Hotel Flight
   * */
  public void getHotelFlight(final Context context, final String url, final BaseParams params,
      final String propertyId, final String origin,
      final SettingsDataSource.HotelFlightServerDataCallback callback) {
    // Final so the runnable can capture it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // Assigned in every branch below before it is read.
    String paramUrl;

    // Three URL shapes. Both values give "?property_id=P&origin=O"; only propertyId gives
    // "?property_id=P"; anything else, including origin without propertyId, leaves url unchanged,
    // so origin is dropped.
    if (propertyId != null && origin != null) {
      paramUrl = url + "?" + "property_id" + "=" + propertyId
          +"&"+"origin"+"="+origin;
    } else if (propertyId != null) {
      paramUrl = url + "?" + "property_id" + "=" + propertyId;
    } else {
      paramUrl = url;
    }

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + paramUrl);

    // Final copy of the chosen URL for the runnable.
    final String finalParamUrl = paramUrl;

    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into HotelFlightResponse.
        GsonRequest<HotelFlightResponse> gsonRequest =
            new GsonRequest<HotelFlightResponse>(Request.Method.GET, finalParamUrl,
                HotelFlightResponse.class,
                createHotelFlightSuccessListener(params, callback),
                createHotelFlightFailedListener(params, callback)) {
              // The only method here whose header set depends on the token: a null authToken sends
              // the no-auth headers instead of the auth headers.
              @Override public Map<String, String> getHeaders() throws AuthFailureError {
                if (params.authToken != null) {
                  return getHeadersAuth(params.authToken);
                } else {
                  return getHeadersNoAuth();
                }
              }
            };
        // 60 000 ms timeout with no retry.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for the hotel-flight lookup. It hands the params back with the response.
   */
  private Response.Listener<HotelFlightResponse> createHotelFlightSuccessListener(
      final BaseParams params,
      final SettingsDataSource.HotelFlightServerDataCallback callback) {
    return new Response.Listener<HotelFlightResponse>() {
      @Override public void onResponse(HotelFlightResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A false success flag routes the body's code and message to onHotelFlightFailed.
        if (response.success) {
          callback.onHotelFlightSuccess(params, response);
        } else {
          callback.onHotelFlightFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the hotel-flight lookup, using the same code mapping as the other error
   * listeners.
   */
  private Response.ErrorListener createHotelFlightFailedListener(
      final BaseParams params,
      final SettingsDataSource.HotelFlightServerDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body: code and message come from that body.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onHotelFlightFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onHotelFlightFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onHotelFlightFailed(params, "900000", errMessage);
          } else {
            // Catch-all branch for other VolleyError types.
            callback.onHotelFlightFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
  * Logout
  * */
  public void Logout(final Context context, final String url, final String authToken,
      final SettingsDataSource.LogoutDataCallback callback) {
    // Final so the runnable can use it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // The auth token itself is kept out of the log
    Qlogger.i(TAG, "PARAMS: \t" + (authToken != null ? "authToken" : null));

    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into SettingsResponse. It passes the raw token to the listener builders.
        GsonRequest<SettingsResponse> gsonRequest =
            new GsonRequest<SettingsResponse>(Request.Method.GET, url,
                SettingsResponse.class, createLogoutSuccessListener(authToken, callback),
                createLogoutFailedListener(authToken, callback)) {
              // Builds the headers inline instead of calling getHeadersAuth, creating a fresh map
              // each time Volley asks for headers.
              @Override public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(Constants.HEADERS_ACCEPT, Constants.HEADERS_ACCEPT_VALUE);
                headers.put(Constants.HEADERS_CONTENT_TYPE, Constants.HEADERS_CONTENT_TYPE_VALUE);
                // The Authorization value is "bearer " followed by the token; a token "abc" gives
                // "bearer abc".
                headers.put(Constants.HEADER_AUTHORIZATION, "bearer " + authToken);
                return headers;
              }
            };
        // 60-second timeout, one attempt.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Overload of the SettingsParams version. It reports the raw token to LogoutDataCallback in
   * place of a params object.
   */
  private Response.Listener<SettingsResponse> createLogoutSuccessListener(
      final String authToken, final SettingsDataSource.LogoutDataCallback callback) {
    return new Response.Listener<SettingsResponse>() {
      @Override public void onResponse(SettingsResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // success false in the body is passed to onLogoutFailed with the body's code and message.
        if (response.success) {
          callback.onLogoutSuccess(authToken, response);
        } else {
          callback.onLogoutFailed(authToken, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Overload of the SettingsParams error listener. It maps errors the same way but reports the
   * token.
   */
  private Response.ErrorListener createLogoutFailedListener(
      final String authToken, final SettingsDataSource.LogoutDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body supplies the code and message via ServerUtils.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onLogoutFailed(authToken, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onLogoutFailed(authToken, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onLogoutFailed(authToken, "900000", errMessage);
          } else {
            // Fallback for VolleyError types not listed above.
            callback.onLogoutFailed(authToken, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get Upcoming reservation
   * */
  public void getUpcomingRes(final Context context, final String url,
      final GuestReservationParams params,
      final SettingsDataSource.UpcomingResDataCallback callback) {
    // Final so the runnable can capture it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // The status is appended as a query value, so url must carry no query of its own; a status S
    // yields url + "?status=S".
    String paramUrl =
        url + "?" + "status" + "=" + params.status;

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS URL: \t" + paramUrl);

    // Final copy of the built URL for the runnable.
    final String finalParamUrl = paramUrl;
    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into GuestReservationResponse, the same response type getHistoryRes uses.
        GsonRequest<GuestReservationResponse> gsonRequest =
            new GsonRequest<GuestReservationResponse>(Request.Method.GET, finalParamUrl,
                GuestReservationResponse.class,
                createUpcomingResSuccessListener(params, callback),
                createUpcomingResFailedListener(params, callback)) {
              // Auth headers are built from params.authToken when the request is sent.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // 10 000 ms timeout with one retry. With the default backoff multiplier of 1, the retry's
        // timeout grows to 20 000 ms, so an unresponsive server fails after about 30 seconds in
        // total.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for upcoming reservations. It returns the params, including the status that
   * was queried.
   */
  private Response.Listener<GuestReservationResponse> createUpcomingResSuccessListener(
      final GuestReservationParams params, final SettingsDataSource.UpcomingResDataCallback callback) {
    return new Response.Listener<GuestReservationResponse>() {
      @Override public void onResponse(GuestReservationResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A body with success false goes to onUpcomingResFailed with its own code and message.
        if (response.success) {
          callback.onUpcomingResSuccess(params, response);
        } else {
          callback.onUpcomingResFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for upcoming reservations, using the shared code mapping.
   */
  private Response.ErrorListener createUpcomingResFailedListener(
      final GuestReservationParams params, final SettingsDataSource.UpcomingResDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body gives the server's code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onUpcomingResFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onUpcomingResFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onUpcomingResFailed(params, "900000", errMessage);
          } else {
            // Fallback for other VolleyError types.
            callback.onUpcomingResFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get History reservation
   * */
  public void getHistoryRes(final Context context, final String url, final GuestReservationParams params,
      final SettingsDataSource.HistoryResDataCallback callback) {
    // Final so the runnable can capture it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // Same query shape as getUpcomingRes: url + "?status=" + the params status. The two methods
    // differ only in the callback type.
    String paramUrl =
        url + "?" + "status" + "=" + params.status;

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS URL: \t" + paramUrl);

    // Final copy of the built URL for the runnable.
    final String finalParamUrl = paramUrl;
    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into GuestReservationResponse.
        GsonRequest<GuestReservationResponse> gsonRequest =
            new GsonRequest<GuestReservationResponse>(Request.Method.GET, finalParamUrl,
                GuestReservationResponse.class,
                createHistoryResSuccessListener(params, callback),
                createHistoryResFailedListener(params, callback)) {
              // The token is taken from params at send time.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // Same as getUpcomingRes: 10-second first attempt, one retry at 20 seconds, about 30
        // seconds worst case.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for past reservations. It passes the params back with the response.
   */
  private Response.Listener<GuestReservationResponse> createHistoryResSuccessListener(
      final GuestReservationParams params, final SettingsDataSource.HistoryResDataCallback callback) {
    return new Response.Listener<GuestReservationResponse>() {
      @Override public void onResponse(GuestReservationResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // success false in a 2xx body is routed to onHistoryResFailed.
        if (response.success) {
          callback.onHistoryResSuccess(params, response);
        } else {
          callback.onHistoryResFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for past reservations, with the same code mapping as the others.
   */
  private Response.ErrorListener createHistoryResFailedListener(
      final GuestReservationParams params, final SettingsDataSource.HistoryResDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body: code and message come from the server.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onHistoryResFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onHistoryResFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onHistoryResFailed(params, "900000", errMessage);
          } else {
            // Catch-all for unlisted VolleyError types.
            callback.onHistoryResFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
   * Get Detail reservation
   * */
  public void getDetailRes(final Context context, final String url, final GuestReservationParams params,
      final SettingsDataSource.DetailResDataCallback callback) {
    // Final so the runnable can capture it.
    final RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS: \t" + params.toString());

    // Adds two path segments: reservationId 42 and reservationType T give url + "/42/T", each
    // value inserted as given.
    String paramUrl =
        url + "/" + params.reservationId + "/" + params.reservationType;

    // Set params and Print log
    Qlogger.i(TAG, "PARAMS URL: \t" + paramUrl);

    // Final copy of the built path for the runnable.
    final String finalParamUrl = paramUrl;
    new Thread(new Runnable() {
      @Override public void run() {
        // GET parsed into DetailReservationResponse.
        GsonRequest<DetailReservationResponse> gsonRequest =
            new GsonRequest<DetailReservationResponse>(Request.Method.GET, finalParamUrl,
                DetailReservationResponse.class,
                createDetailResSuccessListener(params, callback),
                createDetailResFailedListener(params, callback)) {
              // Auth headers from params.authToken, read when Volley sends the request.
              @Override public Map<String, String> getHeaders() {
                return getHeadersAuth(params.authToken);
              }
            };
        // The same 10-second, one-retry policy as the reservation lists, so the worst case is
        // about 30 seconds.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener for a reservation detail. It hands back the params so the caller can match
   * the id and type.
   */
  private Response.Listener<DetailReservationResponse> createDetailResSuccessListener(
      final GuestReservationParams params, final SettingsDataSource.DetailResDataCallback callback) {
    return new Response.Listener<DetailReservationResponse>() {
      @Override public void onResponse(DetailReservationResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // A false success flag sends the body's code and message to onDetailResFailed.
        if (response.success) {
          callback.onDetailResSuccess(params, response);
        } else {
          callback.onDetailResFailed(params, response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for a reservation detail, using the shared code mapping.
   */
  private Response.ErrorListener createDetailResFailedListener(
      final GuestReservationParams params, final SettingsDataSource.DetailResDataCallback callback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body supplies the code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            callback.onDetailResFailed(params, statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            callback.onDetailResFailed(params, "900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            callback.onDetailResFailed(params, "900000", errMessage);
          } else {
            // Fallback for VolleyError types not listed.
            callback.onDetailResFailed(params, "900000", "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /*
* Get Preferred Language
* */
  public void getPreferredLanguage(Context context, String url,
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    // Effectively final local; the runnable captures it.
    RequestQueue requestQueue =
        VolleySingleton.getInstance(context).getRequestQueue();

    // Sends the same kind of request as getLanguage, on the same callback interface, but routes
    // the results to the preferred-language methods.
    new Thread(new Runnable() {
      @Override public void run() {
        // GET with no body, parsed into LanguageResponse.
        GsonRequest<LanguageResponse> gsonRequest =
            new GsonRequest<LanguageResponse>(Request.Method.GET, url,
                LanguageResponse.class,
                createGetPreferredLanguageSuccessListener(getLanguageServerDataCallback),
                createGetPreferredLanguageFailedListener(getLanguageServerDataCallback)) {
              // No auth header, as in getLanguage.
              @Override public Map<String, String> getHeaders() {
                return getHeadersNoAuth();
              }
            };
        // 60-second timeout, single attempt.
        gsonRequest.setRetryPolicy(
            new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(gsonRequest);
      }
    }).start();
  }

  /**
   * Success listener that feeds onGetPreferredLanguageSuccess instead of onGetLanguageSuccess.
   */
  private Response.Listener<LanguageResponse> createGetPreferredLanguageSuccessListener(
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    return new Response.Listener<LanguageResponse>() {
      @Override public void onResponse(LanguageResponse response) {
        Qlogger.i(TAG, "ON SUCCESS: \t" + response.toString());
        // When success is false, the body's code and message go to onGetPreferredLanguageFailed.
        if (response.success) {
          getLanguageServerDataCallback.onGetPreferredLanguageSuccess(response);
        } else {
          getLanguageServerDataCallback.onGetPreferredLanguageFailed(response.statusCode, response.message);
        }
      }
    };
  }

  /**
   * Error listener for the preferred language. It maps errors like getLanguage's listener but
   * reports to the preferred-language failure method.
   */
  private Response.ErrorListener createGetPreferredLanguageFailedListener(
      final SettingsDataSource.GetLanguageServerDataCallback getLanguageServerDataCallback) {
    return new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
        Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());
        if (error != null) {
          NetworkResponse networkResponse = error.networkResponse;
          // An error status with a body yields the server's code and message.
          if (networkResponse != null) {
            String statusCode = ServerUtils.getStatusCode(new String(networkResponse.data));
            String message = ServerUtils.getMessage(new String(networkResponse.data));
            Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
            getLanguageServerDataCallback.onGetPreferredLanguageFailed(statusCode, message);
          } else if (error instanceof NoConnectionError) {
            String errMessage = error.toString();
            getLanguageServerDataCallback.onGetPreferredLanguageFailed("900001", errMessage);
          } else if (error instanceof TimeoutError
              || error instanceof AuthFailureError
              || error instanceof ServerError
              || error instanceof NetworkError
              || error instanceof ParseError) {
            String errMessage = error.toString();
            getLanguageServerDataCallback.onGetPreferredLanguageFailed("900000", errMessage);
          } else {
            // Fallback for any other VolleyError type.
            getLanguageServerDataCallback.onGetPreferredLanguageFailed("900000",
                "Uncaught Volley Error");
          }
        }
      }
    };
  }

  /**
   * Builds the POST body for readNotif. The map is a LinkedHashMap, which extends HashMap, so the
   * cast at the end succeeds and insertion order is kept. A null id gives an empty map.
   */
  public HashMap<String,String> generateHashMapNotif(String notifId){
    Map<String, String> params = new LinkedHashMap<String, String>();
    // The key is added only for a non-null id, so readNotif never sends a null value for it.
    if(notifId!=null){
      params.put("notification_center_id", notifId);
    }
    // This raw cast compiles with an unchecked warning. The object returned is the LinkedHashMap
    // built above.
    return (HashMap) params;
  }
}
