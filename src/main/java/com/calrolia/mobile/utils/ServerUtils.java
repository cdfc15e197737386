/*
 * Pulls single string fields out of a JSON response body, returning null if the body cannot be
 * parsed or lacks the field.
 */
package com.calrolia.mobile.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUtils {

	public static String getStatusCode(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			return jsonObject.getString("status_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null is the only failure signal: the exception's stack trace is printed, not rethrown.
		return null;
	}

	public static String getMessage(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			return jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
