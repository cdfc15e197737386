/*
 * Both tests run without a server. The first builds Params objects and checks the map that
 * generateHashMap returns, since that map is what is sent as the form body. The second calls
 * GsonRequest.parseNetworkResponse directly on hand-made NetworkResponse bodies, so the URL and
 * the two empty listeners are never used. Robolectric supplies the Android classes that Volley
 * needs on the JVM.
 */
package com.calrolia.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request rests on: a Params' form body holds the keys the endpoint takes and only the
 * fields that were set, and GsonRequest turns a reply into the response the presenters branch on
 * (or a ParseError, which the server helpers map to their generic error code).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void formBodiesHoldOnlyTheFieldsThatWereSet() {
        InsertReservationParams insert = new InsertReservationParams();
        insert.lastName = "Traveller";
        insert.bookingCode = "CAL-1002";
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("last_name", "Traveller");
        expected.put("booking_code", "CAL-1002");
        // Map equality ignores key order, so this checks only the keys and values. The sizes must
        // also match, which means any field left unset must be missing from the map rather than
        // mapped to null.
        assertEquals(expected, insert.generateHashMap());

        ShareReservationParams share = new ShareReservationParams();
        share.email = new String[]{"a@example.org", "b@example.org"};
        // Comparing the key sets as lists also checks their order: array element i becomes the key
        // "email[i]", in index order.
        assertEquals(Arrays.asList("email[0]", "email[1]"), Arrays.asList(share.generateHashMap().keySet().toArray()));
        assertEquals("b@example.org", share.generateHashMap().get("email[1]"));
    }

    @Test
    public void gsonRequestParsesTheReplyOrReportsAParseError() {
        GsonRequest<LoginResponse> request = new GsonRequest<>(Request.Method.POST, "http://127.0.0.1/",
                LoginResponse.class, null, r -> { }, e -> { });
        // A refused login is still parsed as a result, not reported as an error. The "false"
        // success flag and the status code are data that the caller branches on.
        Response<LoginResponse> refused = request.parseNetworkResponse(new NetworkResponse(
                "{\"status_code\":\"400502\",\"success\":false,\"message\":\"Wrong password\"}".getBytes(StandardCharsets.UTF_8)));
        assertFalse(refused.result.success);
        assertEquals("400502", refused.result.statusCode);
        assertEquals("Wrong password", refused.result.message);

        // "<html>" is not JSON, so the response carries a ParseError instead of a result.
        Response<LoginResponse> garbled = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        assertTrue(garbled.error instanceof ParseError);
    }
}
