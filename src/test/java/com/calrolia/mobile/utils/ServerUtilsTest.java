package com.calrolia.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server helpers read an error body's status code and message through ServerUtils; a body that
 * is not JSON, or lacks the key, gives null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerUtilsTest {

    @Test
    public void readsStatusCodeAndMessageOrNull() {
        String body = "{\"status_code\":\"401\",\"message\":\"Invalid token\"}";
        assertEquals("401", ServerUtils.getStatusCode(body));
        assertEquals("Invalid token", ServerUtils.getMessage(body));
        assertNull(ServerUtils.getStatusCode("{\"message\":\"x\"}"));
        assertNull(ServerUtils.getMessage("<html>502</html>"));
    }
}
