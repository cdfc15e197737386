package com.garnevan.core;

import android.os.Handler;
import android.os.Looper;

import com.garnevan.common.GarneVanException;
import com.garnevan.common.data.ISO8601Date;
import com.garnevan.common.data.model.User;
import com.garnevan.common.data.model.internal.ConnectedMessage;
import com.garnevan.common.listener.Callback;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.listener.SimpleListCallback;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.network.Socket;
import com.garnevan.common.utils.Logger;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.callback.RoomCallback;
import com.garnevan.core.model.Message;
import com.garnevan.core.model.Subscription;
import com.garnevan.core.model.Token;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.Okio;

/**
 * Stand-in for the chat SDK (not served): a chat client that keeps rooms and messages at the chat
 * server over HTTP/JSON. Requests run one at a time, in call order, on one background thread;
 * callbacks arrive on the main thread. "Connected" means the server answered GET /api/info; while
 * connected, subscribed rooms are polled for new messages every ping interval.
 *
 * <h2>Protocol</h2>
 * <ul>
 * <li>{rest} = restBaseUrl without a trailing "/". Bodies are UTF-8 JSON objects; null keys are
 * left out of request bodies. Every request sends {@code Accept: application/json}; after login
 * also {@code X-User-Id: <userId>} and {@code X-Auth-Token: <authToken>}. The server checks that
 * pair on every /api/v1/* path except login and answers 401 otherwise.</li>
 * <li>Success: 2xx with the body below ({} if none). Failure: non-2xx with {"error":"text"}, passed
 * to onError (400 bad field, 401 not signed in, 403 not a room member, 404 unknown user/room).</li>
 * <li>Times in JSON: ISO-8601 UTC "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; in query strings: epoch ms.</li>
 * <li>Message JSON: {"_id", "rid", "msg", "ts", "_updatedAt", "u":{"_id","username"},
 * "t": TEXT|MESSAGE_RECEIPT|MESSAGE_REFERENCE|MESSAGE_TEXT_RECEIPT (missing = TEXT), optional
 * "transaction_id", "transaction_name", "transaction_type", "guest_name", "guest_email",
 * "property_location", "property_location_id", "location_id", "room_number", "image_url",
 * "lang"}. The server sets _id, ts = _updatedAt = now (strictly increasing within a room) and u.</li>
 * <li>GET {rest}/api/info (no auth) -> {"msg":"connected","session":"id"}: connect and ping.</li>
 * <li>POST {rest}/api/v1/login {"token"} -> {"userId","authToken"}; the token is the one the
 * hotel server issued at the guest's sign-in (400 missing, 401 unknown/revoked).</li>
 * <li>POST {rest}/api/v1/logout {} -> {}; the authToken is dead afterwards.</li>
 * <li>POST {rest}/api/v1/push.token {"token" ("" or missing clears), "userId"} -> {} (403 if
 * userId is not the caller).</li>
 * <li>POST {rest}/api/v1/im.create {"username"} -> {"roomId"}: the one direct room of the caller
 * and that user, created on first call (404 unknown user).</li>
 * <li>GET {rest}/api/v1/subscriptions.get -> {"subscriptions":[{"rid","name"}]}: the caller's
 * rooms.</li>
 * <li>POST {rest}/api/v1/chat.send {"rid","msg","t","lang", optional message keys} -> the stored
 * Message JSON (400 rid/msg missing, 403 not a member, 404 no room). A receipt's msg is its
 * transaction id.</li>
 * <li>GET {rest}/api/v1/chat.history?roomId=&count=[&before=ms][&after=ms] ->
 * {"messages":[Message JSON with before > ts > after, newest first, at most count],
 * "total": messages in the room}. Polling uses count=1 to start and count=100&after=newest ts.</li>
 * <li>Not carried: typing, active users, user data.</li>
 * </ul>
 */
public class GarneVanClient {

    private final String rest;
    private final Logger logger;
    private final Handler main = new Handler(Looper.getMainLooper());
    final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "garnevan-io");
        t.setDaemon(true);
        return t;
    });
    final Moshi moshi = new Moshi.Builder()
            .add(new IsoDates())
            .add((type, annotations, m) -> type == Message.class ? Message.jsonAdapter(m)
                    : type == User.class ? User.jsonAdapter(m) : null)
            .build();
    final JsonAdapter<Message> messageAdapter = moshi.adapter(Message.class);
    private final JsonAdapter<Body> bodyAdapter = moshi.adapter(Body.class);
    private final JsonAdapter<Map<String, Object>> mapAdapter =
            moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));

    private final Socket socket = new Socket(() -> connect(null));
    private final WebsocketImpl websocket = new WebsocketImpl();
    private final ConnectivityManager connectivity = new ConnectivityManager();
    private final ChatRoomFactory roomFactory = new ChatRoomFactory();
    /** Rooms with a message listener; polled on every tick. */
    final Set<ChatRoom> polled = new CopyOnWriteArraySet<>();

    private volatile Token token;
    private volatile ReconnectionStrategy strategy;
    private volatile boolean ping;
    private volatile long pingInterval = 5000L;
    private int attempts;
    private ScheduledFuture<?> ticker;

    private GarneVanClient(Builder builder) {
        rest = builder.rest.replaceAll("/+$", "");
        logger = builder.logger;
    }

    /** Builds a client; restBaseUrl is required. */
    public static class Builder {
        private String rest;
        private Logger logger;

        /** Accepted for the callers; this client has no socket and does not use it. */
        public Builder websocketUrl(String url) {
            return this;
        }

        public Builder restBaseUrl(String url) {
            rest = url;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public GarneVanClient build() {
            return new GarneVanClient(this);
        }
    }

    /** How to retry after a failed connect or a lost connection; null means never. */
    public void setReconnectionStrategy(ReconnectionStrategy strategy) {
        this.strategy = strategy;
    }

    /** Makes every tick also GET /api/info, so a dead server is noticed without subscribed rooms. */
    public void enablePing() {
        ping = true;
    }

    /** Time between ticks (ping and room polls), in ms. */
    public void setPingInterval(long interval) {
        pingInterval = interval;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivity;
    }

    public WebsocketImpl getWebsocketImpl() {
        return websocket;
    }

    public ChatRoomFactory getChatRoomFactory() {
        return roomFactory;
    }

    /**
     * Registers the listener (if any) and reaches the server; all registered listeners then get
     * onConnect(sessionId) or onConnectError.
     */
    public void connect(ConnectListener listener) {
        if (listener != null) {
            connectivity.register(listener);
        }
        socket.setState(Socket.State.CONNECTING);
        io.execute(() -> {
            try {
                String session = ConnectedMessage.jsonAdapter(moshi)
                        .fromJson(call("GET", "/api/info", null)).session();
                attempts = 0;
                socket.setState(Socket.State.CONNECTED);
                if (ticker != null) {
                    ticker.cancel(false);
                }
                ticker = io.scheduleWithFixedDelay(this::tick, pingInterval, pingInterval,
                        TimeUnit.MILLISECONDS);
                log("connected, session " + session);
                main.post(() -> {
                    for (ConnectListener l : connectivity.listeners) l.onConnect(session);
                });
            } catch (Exception e) {
                socket.setState(Socket.State.DISCONNECTED);
                log("connect failed: " + e);
                main.post(() -> {
                    for (ConnectListener l : connectivity.listeners) l.onConnectError(e);
                });
                retry();
            }
        });
    }

    /** Stops ticking; requests already queued still go out, then the state is DISCONNECTED. */
    public void disconnect() {
        socket.setState(Socket.State.DISCONNECTING);
        io.execute(() -> {
            if (ticker != null) {
                ticker.cancel(false);
            }
            socket.setState(Socket.State.DISCONNECTED);
        });
    }

    /** Signs in with the chat token issued at the guest's sign-in; later requests carry the session. */
    public void loginUsingToken(String chatToken, LoginCallback callback) {
        request(callback, () -> {
            token = moshi.adapter(Token.class).fromJson(
                    call("POST", "/api/v1/login", Collections.singletonMap("token", chatToken)));
            return token;
        }, callback::onLoginSuccess);
    }

    /** Ends the session at the server and forgets it. */
    public void logout(SimpleCallback callback) {
        request(callback, () -> {
            call("POST", "/api/v1/logout", Collections.emptyMap());
            token = null;
            return null;
        }, r -> callback.onSuccess());
    }

    /** Stores the device's push token for the user (an empty token clears it); the outcome is logged. */
    public void sendPushUpdate(String pushToken, String userId) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", pushToken);
        body.put("userId", userId);
        request(null, () -> call("POST", "/api/v1/push.token", body), r -> log("push token stored"));
    }

    /** Opens (or finds) the direct-message room with the user and reports its id. */
    public void createDirectMessage(String username, RoomCallback.GroupCreateCallback callback) {
        request(callback, () -> body(call("POST", "/api/v1/im.create",
                Collections.singletonMap("username", username))).roomId, callback::onCreateGroup);
    }

    /** Lists the rooms the signed-in user belongs to. */
    public void getSubscriptions(SimpleListCallback<Subscription> callback) {
        request(callback, () -> body(call("GET", "/api/v1/subscriptions.get", null)).subscriptions,
                callback::onSuccess);
    }

    /** No active-user stream in this protocol: a given callback is told so. */
    public void subscribeActiveUsers(SimpleCallback callback) {
        unsupported(callback, "active users");
    }

    /** No user-data stream in this protocol: a given callback is told so. */
    public void subscribeUserData(SimpleCallback callback) {
        unsupported(callback, "user data");
    }

    void unsupported(Callback callback, String what) {
        if (callback != null) {
            GarneVanException error =
                    new GarneVanException(what + " events are not carried by this server");
            main.post(() -> callback.onError(error));
        }
    }

    /** One tick while connected: ping if enabled, then poll subscribed rooms. Network failure = lost. */
    private void tick() {
        try {
            if (ping) {
                call("GET", "/api/info", null);
            }
            for (ChatRoom room : polled) {
                room.poll();
            }
        } catch (IOException e) {
            if (socket.getState() == Socket.State.CONNECTED) {
                log("connection lost: " + e);
                ticker.cancel(false);
                socket.setState(Socket.State.DISCONNECTED);
                connectivity.publishDisconnect(true);
                retry();
            }
        } catch (Exception e) {
            log("poll failed: " + e.getMessage());
        }
    }

    /** Schedules another connect while the reconnection strategy allows it (I/O thread). */
    private void retry() {
        ReconnectionStrategy s = strategy;
        if (s != null && attempts < s.getMaxAttempts()) {
            attempts++;
            io.schedule(socket::reconnect, s.getReconnectInterval(), TimeUnit.MILLISECONDS);
        }
    }

    /** A step of a request, run on the I/O thread. */
    interface Call<T> {
        T run() throws Exception;
    }

    /** What to do with a request's result on the main thread. */
    interface Done<T> {
        void on(T result);
    }

    /** Runs the call on the I/O thread; its result goes to done, a failure to callback.onError. */
    <T> void request(Callback callback, Call<T> call, Done<T> done) {
        io.execute(() -> {
            try {
                T result = call.run();
                main.post(() -> done.on(result));
            } catch (Exception e) {
                GarneVanException error = e instanceof GarneVanException ? (GarneVanException) e
                        : new GarneVanException(String.valueOf(e.getMessage()), e);
                log("request failed: " + error.getMessage());
                if (callback != null) {
                    main.post(() -> callback.onError(error));
                }
            }
        });
    }

    void post(Runnable r) {
        main.post(r);
    }

    /** One HTTP exchange with the server; returns the body of a 2xx answer. */
    String call(String method, String path, Map<String, Object> body)
            throws IOException, GarneVanException {
        HttpURLConnection c = (HttpURLConnection) new URL(rest + path).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestMethod(method);
            c.setRequestProperty("Accept", "application/json");
            Token t = token;
            if (t != null) {
                c.setRequestProperty("X-User-Id", t.userId());
                c.setRequestProperty("X-Auth-Token", t.authToken());
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (BufferedSink out = Okio.buffer(Okio.sink(c.getOutputStream()))) {
                    out.writeUtf8(mapAdapter.toJson(body));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String text = in == null ? "" : Okio.buffer(Okio.source(in)).readUtf8();
            if (code / 100 != 2) {
                String error = text.startsWith("{") ? body(text).error : null;
                throw new GarneVanException(error != null ? error : "HTTP " + code);
            }
            return text;
        } finally {
            c.disconnect();
        }
    }

    Body body(String json) throws IOException {
        return bodyAdapter.fromJson(json);
    }

    private void log(String line) {
        if (logger != null) {
            logger.info("GarneVan: " + line);
        }
    }

    /** The keys of the server's non-message answers. */
    static final class Body {
        String error;
        String roomId;
        List<Subscription> subscriptions;
        List<Message> messages;
        int total;
    }

    /** Converts {@link ISO8601Date} times between epoch ms and ISO-8601 UTC strings. */
    public static final class IsoDates {
        private static SimpleDateFormat format() {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f;
        }

        @ToJson
        public String toJson(@ISO8601Date Long time) {
            return format().format(new Date(time));
        }

        @FromJson
        @ISO8601Date
        public Long fromJson(String text) throws ParseException {
            return format().parse(text).getTime();
        }
    }

    /** Gives access to the connection state. */
    public final class WebsocketImpl {
        public Socket getSocket() {
            return socket;
        }
    }

    /** The listeners that receive connection events, on the main thread. */
    public final class ConnectivityManager {
        final Set<ConnectListener> listeners = new CopyOnWriteArraySet<>();

        public void register(ConnectListener listener) {
            listeners.add(listener);
        }

        public void unRegister(ConnectListener listener) {
            listeners.remove(listener);
        }

        /** Tells every registered listener that the connection ended. */
        public void publishDisconnect(boolean closedByServer) {
            main.post(() -> {
                for (ConnectListener l : listeners) l.onDisconnect(closedByServer);
            });
        }
    }

    /** Hands out one ChatRoom per room id. */
    public final class ChatRoomFactory {
        private final Map<String, ChatRoom> rooms = new ConcurrentHashMap<>();

        /** Makes the rooms of the subscriptions available; rooms already handed out are kept. */
        public void createChatRooms(List<Subscription> subscriptions) {
            for (Subscription s : subscriptions) {
                getChatRoomById(s.roomId());
            }
        }

        /** The room with this id (the server checks membership on use); null for a null id. */
        public ChatRoom getChatRoomById(String roomId) {
            return roomId == null ? null
                    : rooms.computeIfAbsent(roomId, id -> new ChatRoom(GarneVanClient.this, id));
        }
    }
}
