/*
 * Loads room-service data from the server (vehicles, housekeeping items, laundry items, in-room
 * dining menus in two formats, upsell menus, the compendium, and reservation dates and times) and
 * posts reservations, all through Volley and RsItemDataSource callbacks. Each fetch or post method
 * builds its URL on the caller's thread, then starts a short-lived thread that builds a
 * GsonRequest with auth headers and adds it to the shared queue from VolleySingleton. Each request
 * has a matching pair of listeners. The success listener sends a body with success=false to the
 * failure callback. The error listener turns a VolleyError into a status code and message. Results
 * reach the caller only through the callback, and every callback gets back the same params object
 * it was given, so the caller can tell which call it belongs to.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;
import android.net.Uri;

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
import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.InroomDiningMenuResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.LaundryItemResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.utils.GsonRequest;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.ServerHelperUtils;
import com.calrolia.mobile.utils.ServerUtils;
import com.calrolia.mobile.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class RsItemServerHelper extends ServerHelperUtils {

	/**
	 * Log tag for every Qlogger call in this class. It is an instance field, so each helper
	 * instance carries its own copy.
	 */
	private String TAG = "ON ROOM SERVICE ITEM";



	/**
	 * Sends a GET to url exactly as given, with no query string added, and reports a
	 * VehicleListResponse or a failure to callback. The method returns before the request is even
	 * queued.
	 */
	public void getVehicle(Context ctx, final String url, final BaseParams params, final RsItemDataSource.VehicleDataCallback callback){
		// The queue is looked up on the calling thread and captured by the Runnable below. The
		// Context is used only for this lookup.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		// params is dereferenced here on the caller's thread, so a null params throws right away
		// and no request is ever sent.
		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// The new thread only builds and enqueues the request. The network exchange itself is run
		// by the RequestQueue's own dispatchers.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The GsonRequest is given the response class for parsing, plus the two listeners
				// built below. Both listeners close over the same params and callback.
				GsonRequest<VehicleListResponse> request = new GsonRequest<VehicleListResponse>(
						Request.Method.GET, url, VehicleListResponse.class,
						createGetVehicleSuccessListener(params,callback),
						createGetVehicleFailedListener(params,callback)){
					// getHeaders is overridden so the request carries the auth token from params.
					// The token is read when Volley asks for the headers, not when the request is
					// built.
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		// Fire-and-forget: nothing keeps or joins the thread, and the request cannot be cancelled
		// through this method.
		thread.start();
	}

	/**
	 * Reached when the HTTP exchange and the Gson parse both succeed. The body's own success flag
	 * then picks the callback, so a 200 reply whose body says success=false still ends in
	 * onGetVehicleFailed, carrying the server's statusCode and message.
	 */
	private Response.Listener<VehicleListResponse> createGetVehicleSuccessListener(final BaseParams params, final RsItemDataSource.VehicleDataCallback callback) {
		return new Response.Listener<VehicleListResponse>() {
			@Override
			public void onResponse(VehicleListResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetVehicleSuccess(params,response);
				}
				else {
					callback.onGetVehicleFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Turns Volley failures into a (statusCode, message) pair for onGetVehicleFailed, and the
	 * order of the checks sets which code is used. Example: a 4xx reply with a body goes to the
	 * first branch and reports the code parsed from that body. With no body, a NoConnectionError
	 * reports "900001", a TimeoutError reports "900000", and an unknown subclass reports "900000"
	 * with a fixed text.
	 */
	private Response.ErrorListener createGetVehicleFailedListener(final BaseParams params, final RsItemDataSource.VehicleDataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						// The raw response bytes are turned into a String with the platform
						// default charset. ServerUtils then pulls the status code and message out
						// of that text.
						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						// Any error that carries a response, of whatever subclass, is reported
						// here. So a ServerError or AuthFailureError with a body never reaches the
						// generic branches below.
						callback.onGetVehicleFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						// This branch must come before the group check below. In Volley,
						// NoConnectionError is a subclass of NetworkError, so checking it later
						// would report it as "900000" instead of "900001".
						String message = error.toString();
						callback.onGetVehicleFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						// Known Volley error types that arrive with no response body share the
						// code "900000". The message is the error's toString, so it includes the
						// class name.
						String message = error.toString();
						callback.onGetVehicleFailed(params,"900000",message);
					}

					else {
						// Any other VolleyError subclass also reports "900000". The fixed text
						// here is the only thing that sets it apart from the group above.
						String message = "Uncaught Volley Error";
						callback.onGetVehicleFailed(params,"900000",message);
					}
				}
			}
		};
	}


	/**
	 * Same flow as getVehicle: a GET to url unchanged, an auth header, and Volley's default retry
	 * policy. The result is parsed as a HouseKeepingItemResponse.
	 */
	public void getHouseKeepingItem(Context ctx, final String url, final BaseParams params, final RsItemDataSource.HouseKeepingDataCallback callback){
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The listeners passed here send results to the HouseKeepingDataCallback methods
				// instead of the vehicle ones.
				GsonRequest<HouseKeepingItemResponse> request = new GsonRequest<HouseKeepingItemResponse>(
						Request.Method.GET, url, HouseKeepingItemResponse.class,
						createGetHouseKeepingSuccessListener(params,callback),
						createGetHouseKeepingFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * A parsed body with success=false goes to onGetHouseKeepingFailed, carrying the statusCode
	 * and message the server put in that body.
	 */
	private Response.Listener<HouseKeepingItemResponse> createGetHouseKeepingSuccessListener(final BaseParams params, final RsItemDataSource.HouseKeepingDataCallback callback) {
		return new Response.Listener<HouseKeepingItemResponse>() {
			@Override
			public void onResponse(HouseKeepingItemResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetHouseKeepingSuccess(params,response);
				}
				else {
					callback.onGetHouseKeepingFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Same error mapping as the vehicle listener: a response body is checked first, then "900001"
	 * for no connection, then "900000" for all other cases.
	 */
	private Response.ErrorListener createGetHouseKeepingFailedListener(final BaseParams params, final RsItemDataSource.HouseKeepingDataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						// Status code and message come from the error body through ServerUtils,
						// not from the HTTP status line.
						callback.onGetHouseKeepingFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Must stay ahead of the group check, because NoConnectionError is a
						// NetworkError subclass.
						callback.onGetHouseKeepingFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onGetHouseKeepingFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onGetHouseKeepingFailed(params,"900000",message);
					}
				}
			}
		};
	}


	//Laundry
	public void getlaundryItem(Context ctx, final String baseUrl, final LaundryItemParams params, final RsItemDataSource.LaundryDataCallback callback){
		// Builds the laundry URL from two fields of params, then follows the same thread-and-queue
		// flow as the other GETs.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// The query is joined from plain strings with no encoding. For example, propertyLocationId
		// 12 and version 3 give "<base>?property_location_id=12&version=3". A null field is
		// written as the text "null", and baseUrl must not already hold a query string.
		final String paramsUrl = baseUrl + "?property_location_id="+params.propertyLocationId
				+ "&version="+params.version;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The request is sent to the assembled paramsUrl, not to baseUrl.
				GsonRequest<LaundryItemResponse> request = new GsonRequest<LaundryItemResponse>(
						Request.Method.GET, paramsUrl, LaundryItemResponse.class,
						createGetLaundrySuccessListener(params,callback),
						createGetLaundryFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * A parsed LaundryItemResponse with success=false is sent to onGetLaundryItemFailed with the
	 * server's own code and message.
	 */
	private Response.Listener<LaundryItemResponse> createGetLaundrySuccessListener(final LaundryItemParams params, final RsItemDataSource.LaundryDataCallback callback) {
		return new Response.Listener<LaundryItemResponse>() {
			@Override
			public void onResponse(LaundryItemResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetLaundryItemSuccess(params,response);
				}
				else {
					callback.onGetLaundryItemFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Error mapping matches the other listeners. Checks run in this order: a response body, then
	 * "900001" for no connection, then "900000".
	 */
	private Response.ErrorListener createGetLaundryFailedListener(final LaundryItemParams params, final RsItemDataSource.LaundryDataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onGetLaundryItemFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Must be tested before the NetworkError group, which would otherwise
						// catch it.
						callback.onGetLaundryItemFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onGetLaundryItemFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onGetLaundryItemFailed(params,"900000",message);
					}
				}
			}
		};
	}

	// inroom dining
	public void getInroomDiningMenu(Context ctx, final String baseUrl, final InroomDiningMenuParams params, final RsItemDataSource.InroomDiningDataCallback callback){
		// Builds the same property_location_id and version query as the laundry call. The result
		// is parsed as the v1 InroomDiningMenuResponse.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// The values are concatenated without encoding, for example
		// "<base>?property_location_id=12&version=3".
		final String paramsUrl = baseUrl + "?property_location_id="+params.propertyLocationId
				+ "&version="+params.version;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<InroomDiningMenuResponse> request = new GsonRequest<InroomDiningMenuResponse>(
						Request.Method.GET, paramsUrl, InroomDiningMenuResponse.class,
						createGetInroomDiningMenuSuccessListener(params,callback),
						createGetInroomDiningMenuFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * The body's success flag picks between onGetInroomDiningMenuSuccess and
	 * onGetInroomDiningMenuFailed.
	 */
	private Response.Listener<InroomDiningMenuResponse> createGetInroomDiningMenuSuccessListener(final InroomDiningMenuParams params, final RsItemDataSource.InroomDiningDataCallback callback) {
		return new Response.Listener<InroomDiningMenuResponse>() {
			@Override
			public void onResponse(InroomDiningMenuResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetInroomDiningMenuSuccess(params,response);
				}
				else {
					callback.onGetInroomDiningMenuFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Same mapping: a status code parsed from the body when a response exists, otherwise "900001"
	 * for no connection or "900000" for anything else.
	 */
	private Response.ErrorListener createGetInroomDiningMenuFailedListener(final InroomDiningMenuParams params, final RsItemDataSource.InroomDiningDataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onGetInroomDiningMenuFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Placed before the group check because NoConnectionError is a
						// NetworkError.
						callback.onGetInroomDiningMenuFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onGetInroomDiningMenuFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onGetInroomDiningMenuFailed(params,"900000",message);
					}
				}
			}
		};
	}


	// post make reservation
	public void doReservationRoomService(Context ctx, final String url, final String type, final RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback){
		// POSTs a reservation to a path built from url and type. It differs from the GETs in three
		// ways: it sends a form map, uses timezone-aware headers and sets a custom retry policy.
		// callback is not declared final but is captured as effectively final.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		// The map is built once, before the thread starts, so the logged map and the sent map are
		// the same object.
		final HashMap<String,String> hashMapParams = params.generateHashMap();
		Qlogger.i(TAG, "PARAMS: \t"+hashMapParams.toString());

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The target is url plus "/" plus type. For example, url "<base>" and type "X"
				// post to "<base>/X". The map is passed to GsonRequest as the request parameters.
				GsonRequest<RsReservationResponse> request = new GsonRequest<RsReservationResponse>(
						Request.Method.POST, url+"/"+type, RsReservationResponse.class, hashMapParams,
						createReservationSuccessListener(params,callback),
						createReservationFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						// Unlike the GET calls, this request uses getHeadersAuthWithTimezone for
						// its headers.
						return getHeadersAuthWithTimezone(params.authToken);
					}
				};
				// A 60000 ms timeout with 0 retries and a 1.0 backoff means the request is tried
				// once. A reservation that times out is not resent by Volley, and it arrives as a
				// TimeoutError, which maps to "900000".
				request.setRetryPolicy(new DefaultRetryPolicy(
						60000,
						0,
						1.0f));
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * A parsed RsReservationResponse with success=false is sent to onReservRoomServiceFailed with
	 * the server's statusCode and message.
	 */
	private Response.Listener<RsReservationResponse> createReservationSuccessListener(final RsReservationParams params, final RsItemDataSource.ReservRoomServiceCallback callback) {
		return new Response.Listener<RsReservationResponse>() {
			@Override
			public void onResponse(RsReservationResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onReservRoomServiceSuccess(params,response);
				}
				else {
					callback.onReservRoomServiceFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Same failure mapping as the other listeners. The caller gets the original
	 * RsReservationParams back in every branch.
	 */
	private Response.ErrorListener createReservationFailedListener(final RsReservationParams params, final RsItemDataSource.ReservRoomServiceCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onReservRoomServiceFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// A reservation that never reached the server reports "900001". This
						// branch is checked before the NetworkError group, so that code is kept.
						callback.onReservRoomServiceFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onReservRoomServiceFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onReservRoomServiceFailed(params,"900000",message);
					}
				}
			}
		};
	}


	// GET Availabity for make reservation date
	public void getAvailabilityDate(Context ctx, final String baseUrl, final RsAvailabilityParams params, RsItemDataSource.RsAvailabilityDateCallback callback){
		// GETs available reservation dates. The query text comes entirely from
		// params.createParams(), which is appended straight after baseUrl.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// No separator is added here, so whatever createParams returns must itself start the
		// query. The full URL is logged on the next line, after the params object.
		final String paramUrl = baseUrl + params.createParams();
		Qlogger.i(TAG, "PARAMS: \t"+paramUrl);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<RsAvailabilityDateResponse> request = new GsonRequest<RsAvailabilityDateResponse>(
						Request.Method.GET, paramUrl, RsAvailabilityDateResponse.class,
						createRsAvailabilityDateSuccessListener(params,callback),
						createRsAvailabilityDateFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				// Sets a 60 s timeout with no retries, the same policy as the reservation POST.
				request.setRetryPolicy(new DefaultRetryPolicy(
						60000,
						0,
						1.0f));
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * The body's success flag picks between onRsAvailabilityDateSuccess and
	 * onRsAvailabilityDateFailed.
	 */
	private Response.Listener<RsAvailabilityDateResponse> createRsAvailabilityDateSuccessListener(final RsAvailabilityParams params, final RsItemDataSource.RsAvailabilityDateCallback callback) {
		return new Response.Listener<RsAvailabilityDateResponse>() {
			@Override
			public void onResponse(RsAvailabilityDateResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onRsAvailabilityDateSuccess(params,response);
				}
				else {
					callback.onRsAvailabilityDateFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Maps Volley failures for the date lookup in the same order: a response body, then no
	 * connection ("900001"), then "900000".
	 */
	private Response.ErrorListener createRsAvailabilityDateFailedListener(final RsAvailabilityParams params, final RsItemDataSource.RsAvailabilityDateCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onRsAvailabilityDateFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						callback.onRsAvailabilityDateFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onRsAvailabilityDateFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onRsAvailabilityDateFailed(params,"900000",message);
					}
				}
			}
		};
	}

	// GET avaibility for make reservation time
	public void getAvailabilityTime(Context ctx, final String baseUrl, final RsAvailabilityParams params, RsItemDataSource.RsAvailabilityTimeCallback callback){
		// Same as getAvailabilityDate, but the response is parsed as RsAvailabilityTimeResponse
		// and sent to the time callback. Both take the same RsAvailabilityParams type.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// As with dates, createParams output is appended to baseUrl with no separator added here.
		final String paramUrl = baseUrl + params.createParams();
		Qlogger.i(TAG, "PARAMS: \t"+paramUrl);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<RsAvailabilityTimeResponse> request = new GsonRequest<RsAvailabilityTimeResponse>(
						Request.Method.GET, paramUrl, RsAvailabilityTimeResponse.class,
						createRsAvailabilityTimeSuccessListener(params,callback),
						createRsAvailabilityTimeFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				// The same single 60 s try as the date lookup.
				request.setRetryPolicy(new DefaultRetryPolicy(
						60000,
						0,
						1.0f));
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * A parsed RsAvailabilityTimeResponse with success=false goes to onRsAvailabilityTimeFailed.
	 */
	private Response.Listener<RsAvailabilityTimeResponse> createRsAvailabilityTimeSuccessListener(final RsAvailabilityParams params, final RsItemDataSource.RsAvailabilityTimeCallback callback) {
		return new Response.Listener<RsAvailabilityTimeResponse>() {
			@Override
			public void onResponse(RsAvailabilityTimeResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onRsAvailabilityTimeSuccess(params,response);
				}
				else {
					callback.onRsAvailabilityTimeFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Error mapping matches the date listener. Only the callback methods differ.
	 */
	private Response.ErrorListener createRsAvailabilityTimeFailedListener(final RsAvailabilityParams params, final RsItemDataSource.RsAvailabilityTimeCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onRsAvailabilityTimeFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Kept ahead of the group check so that a missing connection reports
						// "900001", not "900000".
						callback.onRsAvailabilityTimeFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onRsAvailabilityTimeFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onRsAvailabilityTimeFailed(params,"900000",message);
					}
				}
			}
		};
	}



	// GET Compendium
	public void getCompendium(Context ctx, final String baseUrl, final CompendiumParams params, RsItemDataSource.CompendiumCallback callback){
		// GETs the compendium for a single property, with the same 60 s single-try policy as the
		// availability calls.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// Only property_location_id is sent, with no version. For example, id 12 gives
		// "<base>?property_location_id=12".
		final String paramUrl = baseUrl + "?property_location_id="+params.propertyLocationId;
		Qlogger.i(TAG, "PARAMS: \t"+paramUrl);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<GetCompendiumResponse> request = new GsonRequest<GetCompendiumResponse>(
						Request.Method.GET, paramUrl, GetCompendiumResponse.class,
						createCompendiumSuccessListener(params,callback),
						createCompendiumFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				// A 60000 ms timeout, zero retries and a 1.0 backoff multiplier.
				request.setRetryPolicy(new DefaultRetryPolicy(
						60000,
						0,
						1.0f));
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * The body's success flag picks between onRsCompendiumSuccess and onRsCompendiumFailed.
	 */
	private Response.Listener<GetCompendiumResponse> createCompendiumSuccessListener(final CompendiumParams params, final RsItemDataSource.CompendiumCallback callback) {
		return new Response.Listener<GetCompendiumResponse>() {
			@Override
			public void onResponse(GetCompendiumResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onRsCompendiumSuccess(params,response);
				}
				else {
					callback.onRsCompendiumFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Same mapping of VolleyError to a status code and message, with the same check order.
	 */
	private Response.ErrorListener createCompendiumFailedListener(final CompendiumParams params, final RsItemDataSource.CompendiumCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onRsCompendiumFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						callback.onRsCompendiumFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onRsCompendiumFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onRsCompendiumFailed(params,"900000",message);
					}
				}
			}
		};
	}


	// inroom dining V2
	public void getIrdV2Menu(Context ctx, final String baseUrl, final InroomDiningMenuParams params, final RsItemDataSource.IrdV2DataCallback callback){
		// Uses the same URL shape and params type as getInroomDiningMenu. It parses the reply as
		// IrdV2MenuResponse and reports to IrdV2DataCallback. No retry policy is set, so Volley's
		// default applies.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		Qlogger.i(TAG, "PARAMS: \t"+params.toString());

		// Unencoded concatenation, for example "<base>?property_location_id=12&version=3".
		final String paramsUrl = baseUrl + "?property_location_id="+params.propertyLocationId
				+ "&version="+params.version;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<IrdV2MenuResponse> request = new GsonRequest<IrdV2MenuResponse>(
						Request.Method.GET, paramsUrl, IrdV2MenuResponse.class,
						createGetIrdV2MenuSuccessListener(params,callback),
						createGetIrdV2MenuFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * A parsed IrdV2MenuResponse with success=false goes to onGetIrdV2MenuFailed.
	 */
	private Response.Listener<IrdV2MenuResponse> createGetIrdV2MenuSuccessListener(final InroomDiningMenuParams params, final RsItemDataSource.IrdV2DataCallback callback) {
		return new Response.Listener<IrdV2MenuResponse>() {
			@Override
			public void onResponse(IrdV2MenuResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetIrdV2MenuSuccess(params,response);
				}
				else {
					callback.onGetIrdV2MenuFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Maps failures of the v2 menu request, using the same branch order as the v1 listener.
	 */
	private Response.ErrorListener createGetIrdV2MenuFailedListener(final InroomDiningMenuParams params, final RsItemDataSource.IrdV2DataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onGetIrdV2MenuFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Placed before the NetworkError group because NoConnectionError is its
						// subclass.
						callback.onGetIrdV2MenuFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onGetIrdV2MenuFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onGetIrdV2MenuFailed(params,"900000",message);
					}
				}
			}
		};
	}

	// GET ird upsell menu
	public void getIrdUpsell(Context ctx,final String baseUrl, final IrdUpsellMenuParams params, RsItemDataSource.IrdUpsellDataCallback callback) {
		// Unlike the other GETs, it logs only the final URL and does not log params.toString. The
		// query is built from menuId and an optional deliveryTime.
		RequestQueue requestQueue = VolleySingleton.getInstance(ctx).getRequestQueue();

		// Declared final and assigned in exactly one branch, so the Runnable can capture it.
		final String paramsUrl;
		// delivery_time is added only when deliveryTime is non-null. For example, menuId 7 with no
		// time gives "<base>?id=7", and with time T gives "<base>?id=7&delivery_time=T". Neither
		// value is encoded.
		if(params.deliveryTime != null) paramsUrl = baseUrl+"?id="+params.menuId
				+"&delivery_time="+params.deliveryTime;
		else paramsUrl = baseUrl+"?id="+params.menuId;

		Qlogger.i(TAG, "PARAMS: \t"+paramsUrl);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GsonRequest<IrdUpsellMenuResponse> request = new GsonRequest<IrdUpsellMenuResponse>(
						Request.Method.GET, paramsUrl, IrdUpsellMenuResponse.class,
						createGetIrdUpsellSuccessListener(params,callback),
						createGetIrdUpsellFailedListener(params,callback)){
					@Override
					public Map<String, String> getHeaders() {
						return getHeadersAuth(params.authToken);
					}
				};
				requestQueue.add(request);
			}
		});
		thread.start();
	}

	/**
	 * The body's success flag picks between onGetIrdUpsellMenuSuccess and
	 * onGetIrdUpsellMenuFailed.
	 */
	private Response.Listener<IrdUpsellMenuResponse> createGetIrdUpsellSuccessListener(final IrdUpsellMenuParams params, final RsItemDataSource.IrdUpsellDataCallback callback) {
		return new Response.Listener<IrdUpsellMenuResponse>() {
			@Override
			public void onResponse(IrdUpsellMenuResponse response) {
				Qlogger.i(TAG, "ON SUCCESS: \t"+response.toString());
				if (response.success){
					callback.onGetIrdUpsellMenuSuccess(params,response);
				}
				else {
					callback.onGetIrdUpsellMenuFailed(params,response.statusCode,response.message);
				}
			}
		};
	}

	/**
	 * Same failure mapping as the other listeners. The original IrdUpsellMenuParams goes back with
	 * each code.
	 */
	private Response.ErrorListener createGetIrdUpsellFailedListener(final IrdUpsellMenuParams params, final RsItemDataSource.IrdUpsellDataCallback callback) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Qlogger.e(TAG, "Failed with error msg:\t" + error.getMessage());
				Qlogger.e(TAG, "Error StackTrace: \t" + error.toString());

				if (error != null) {

					if (error.networkResponse != null) {

						String statusCode = ServerUtils.getStatusCode(new String(error.networkResponse.data));
						String message = ServerUtils.getMessage(new String(error.networkResponse.data));

						Qlogger.e(TAG, "ON FAILED: \t" + statusCode + " : " + message);
						callback.onGetIrdUpsellMenuFailed(params,statusCode,message);
					}

					else if(error instanceof NoConnectionError) {
						String message = error.toString();
						// Kept ahead of the group check so that a missing connection reports
						// "900001".
						callback.onGetIrdUpsellMenuFailed(params,"900001",message);
					}

					else if(error instanceof TimeoutError ||
							error instanceof AuthFailureError ||
							error instanceof ServerError ||
							error instanceof NetworkError ||
							error instanceof ParseError) {
						String message = error.toString();
						callback.onGetIrdUpsellMenuFailed(params,"900000",message);
					}

					else {
						String message = "Uncaught Volley Error";
						callback.onGetIrdUpsellMenuFailed(params,"900000",message);
					}
				}
			}
		};
	}


	/**
	 * Builds a query string for the upsell call with android.net.Uri.Builder. Unlike the
	 * concatenation in getIrdUpsell, it percent-encodes each value and skips null arguments.
	 */
	public String createUpsellParams(String id, String deliveryTime){

		// The builder has no scheme, authority or path, so the result is only the query part.
		Uri.Builder builder = new Uri.Builder();
		if (id!=null) builder.appendQueryParameter("id",id);
		if (deliveryTime!=null) builder.appendQueryParameter("delivery_time",deliveryTime);

		// For example, id "7" and deliveryTime "10:30" give "?id=7&delivery_time=10%3A30". A null
		// deliveryTime leaves out that pair.
		return builder.build().toString();
	}

}
