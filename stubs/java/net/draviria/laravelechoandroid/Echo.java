package net.draviria.laravelechoandroid;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the Laravel-Echo Android client (not served): a channel/event client over one
 * OkHttp WebSocket to {@link EchoOptions#host}, with {@link EchoOptions#headers} on the handshake.
 *
 * <p>Frame protocol (one JSON text frame each way, same shape):
 * {@code {"event": "<name>", "channel": "<channel>", "data": <any JSON>}}.
 * <ul>
 * <li>client to server: {@code {"event":"subscribe","channel":"<channel>","data":{}}}, sent once per
 * channel, when the channel is first asked for on an open socket or right after the socket opens;</li>
 * <li>server to client: any other event on a subscribed channel; its listeners get
 * (channel, data), data being a JSONObject, JSONArray, String, Number or Boolean.</li>
 * </ul>
 * Event names are matched exactly (no namespace prefix). All callbacks run on the main thread.
 */
public class Echo {

    private final EchoOptions options;
    private final Map<String, EchoChannel> channels = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket socket;
    private boolean open;

    public Echo(EchoOptions options) {
        this.options = options;
    }

    /** Opens the WebSocket; onSuccess runs once it is open, onError with the failure. */
    public void connect(EchoCallback onSuccess, EchoCallback onError) {
        Request.Builder request = new Request.Builder();
        try {
            request.url(options.host);
        } catch (IllegalArgumentException | NullPointerException e) {
            mainHandler.post(() -> onError.call(e));
            return;
        }
        for (Map.Entry<String, String> header : options.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        socket = client.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mainHandler.post(() -> {
                    if (webSocket != socket) {
                        return;
                    }
                    open = true;
                    for (String channel : channels.keySet()) {
                        subscribe(channel);
                    }
                    onSuccess.call();
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                mainHandler.post(() -> receive(text));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mainHandler.post(() -> closed(webSocket));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                mainHandler.post(() -> {
                    closed(webSocket);
                    onError.call(t);
                });
            }
        });
    }

    /** Closes the socket; channels and listeners stay for the next connect. */
    public void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        open = false;
    }

    /** Removes every listener of the event, on all channels. */
    public void off(String event) {
        for (EchoChannel channel : channels.values()) {
            channel.off(event);
        }
    }

    /** The channel of that name, subscribing to it if the socket is open. */
    public EchoChannel channel(String name) {
        EchoChannel channel = channels.get(name);
        if (channel == null) {
            channel = new EchoChannel(name);
            channels.put(name, channel);
            if (open) {
                subscribe(name);
            }
        }
        return channel;
    }

    private void subscribe(String channel) {
        try {
            socket.send(new JSONObject().put("event", "subscribe").put("channel", channel)
                    .put("data", new JSONObject()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receive(String text) {
        try {
            JSONObject frame = new JSONObject(text);
            EchoChannel channel = channels.get(frame.optString("channel"));
            if (channel != null) {
                channel.dispatch(frame.optString("event"), frame.opt("data"));
            }
        } catch (JSONException e) {
            android.util.Log.w("Echo", "ignored frame: " + text);
        }
    }

    private void closed(WebSocket webSocket) {
        if (webSocket == socket) {
            socket = null;
            open = false;
        }
    }
}
