package net.draviria.laravelechoandroid;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Laravel-Echo Android client (not served): where {@link Echo} connects to
 * (an http(s) or ws(s) URL) and the HTTP headers sent with the WebSocket handshake.
 */
public class EchoOptions {

    public String host;
    public Map<String, String> headers = new HashMap<>();
}
