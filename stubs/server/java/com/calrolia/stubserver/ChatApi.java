package com.calrolia.stubserver;

import com.calrolia.stubserver.HotelApi.Guest;
import com.calrolia.stubserver.StubServer.Req;
import com.calrolia.stubserver.StubServer.Res;
import com.google.gson.JsonElement;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.calrolia.stubserver.HotelApi.map;

/**
 * Stand-in for the hotel's chat service (not the real service), speaking the protocol of
 * the chat-client stand-in (com.garnevan.core.GarneVanClient, described in its class comment):
 * GET {rest}/api/info, POST {rest}/api/v1/login with the chat token the hotel sign-in issued
 * (Guest.chatToken, revoked at hotel logout), logout, push.token, im.create, subscriptions.get,
 * chat.send and chat.history. {rest} may carry any path prefix. Each property location has a
 * hotel admin user (hotel.json chat_admins). Admins never answer by themselves: a test makes the
 * admin of a room reply through POST /stub/chat/reply {roomId | email [, location_id], text}.
 */
class ChatApi {
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] OPTIONAL = {"transaction_id", "transaction_name", "transaction_type", "guest_name",
            "guest_email", "property_location", "property_location_id", "location_id", "room_number", "image_url", "lang"};

    /** A chat account: a guest's (id "u" + guest id) or a location's admin. */
    private static class User {
        final String id, username;

        User(String id, String username) {
            this.id = id;
            this.username = username;
        }
    }

    /** A direct-message room of two users and its messages, oldest first. */
    private static class Room {
        final String id;
        final List<User> members;
        final List<Map<String, Object>> messages = new ArrayList<>();
        long lastTs;

        Room(String id, User a, User b) {
            this.id = id;
            this.members = Arrays.asList(a, b);
        }
    }

    private final StubServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> admins = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private int seq;

    ChatApi(StubServer server) {
        this.server = server;
        for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("chat_admins").entrySet()) {
            User admin = new User("admin-" + e.getKey(), e.getValue().getAsString());
            users.put(admin.id, admin);
            admins.put(e.getKey(), admin.id);
        }
    }

    void register() {
        String rest = "(?:/[^/]+)*";
        server.on("GET", rest + "/api/info", r -> map("msg", "connected", "session", UUID.randomUUID().toString()));
        server.on("POST", rest + "/api/v1/login", this::login);
        server.on("POST", rest + "/api/v1/logout", r -> {
            caller(r);
            sessions.remove(r.headers.get("x-auth-token"));
            return map();
        });
        server.on("POST", rest + "/api/v1/push.token", r -> {
            User me = caller(r);
            if (r.p("userId") != null && !r.p("userId").equals(me.id)) return error(403, "You can only set your own push token.");
            String token = r.p("token");
            if (token == null || token.isEmpty()) pushTokens.remove(me.id); else pushTokens.put(me.id, token);
            return map();
        });
        server.on("POST", rest + "/api/v1/im.create", r -> {
            User me = caller(r);
            String name = r.p("username");
            if (name == null || name.isEmpty()) return error(400, "username is required");
            User other = byName(name);
            if (other == null) return error(404, "No user " + name);
            return map("roomId", room(me, other).id);
        });
        server.on("GET", rest + "/api/v1/subscriptions.get", r -> {
            User me = caller(r);
            List<Object> subs = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (room.members.contains(me)) subs.add(map("rid", room.id, "name", other(room, me).username));
            }
            return map("subscriptions", subs);
        });
        server.on("POST", rest + "/api/v1/chat.send", r -> {
            User me = caller(r);
            if (r.p("rid") == null || r.p("msg") == null) return error(400, "rid and msg are required");
            Room room = rooms.get(r.p("rid"));
            if (room == null) return error(404, "No room " + r.p("rid"));
            if (!room.members.contains(me)) return error(403, "You are not in this room");
            return store(room, me, r.p("msg"), r.params.getOrDefault("t", "TEXT"), r.params);
        });
        server.on("GET", rest + "/api/v1/chat.history", this::history);
        server.on("POST", "/stub/chat/reply", this::reply);
    }

    /** POST login {token}: accepts only a live chat token the hotel sign-in issued. */
    private Object login(Req r) {
        String token = r.p("token");
        if (token == null || token.isEmpty()) return error(400, "token is required");
        for (Guest g : server.hotel.guests.values()) {
            if (token.equals(g.chatToken)) {
                User me = users.computeIfAbsent(g.chatUid, id -> new User(id, "guest-" + g.id));
                String auth = "at-" + UUID.randomUUID();
                sessions.put(auth, me);
                return map("userId", me.id, "authToken", auth);
            }
        }
        return error(401, "Unknown or revoked chat token");
    }

    /** The user of the X-User-Id / X-Auth-Token pair; 401 if missing or not a live session. */
    private User caller(Req r) {
        User u = sessions.get(r.headers.getOrDefault("x-auth-token", ""));
        if (u == null || !u.id.equals(r.headers.get("x-user-id"))) {
            throw new HotelApi.Halt(new Res(401, map("error", "Not signed in to chat")));
        }
        return u;
    }

    private static Res error(int status, String text) {
        return new Res(status, map("error", text));
    }

    private User byName(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    private static User other(Room room, User me) {
        return room.members.get(0) == me ? room.members.get(1) : room.members.get(0);
    }

    /** The one room of two users, created on first use. */
    private Room room(User a, User b) {
        String id = "room-" + (a.id.compareTo(b.id) < 0 ? a.id + "-" + b.id : b.id + "-" + a.id);
        return rooms.computeIfAbsent(id, k -> new Room(k, a, b));
    }

    /** Stores a message with a server id and a ts strictly after the room's previous one. */
    private Map<String, Object> store(Room room, User from, String text, String kind, Map<String, String> extra) {
        long ts = Math.max(System.currentTimeMillis(), room.lastTs + 1);
        room.lastTs = ts;
        String time = TS.format(Instant.ofEpochMilli(ts));
        Map<String, Object> m = map("_id", "m-" + (++seq), "rid", room.id, "msg", text, "ts", time, "_updatedAt", time,
                "u", map("_id", from.id, "username", from.username), "t", kind);
        for (String k : OPTIONAL) if (extra.get(k) != null) m.put(k, extra.get(k));
        m.put("_ms", ts);
        room.messages.add(m);
        return withoutMs(m);
    }

    private static Map<String, Object> withoutMs(Map<String, Object> m) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        copy.remove("_ms");
        return copy;
    }

    /** GET chat.history: messages with before > ts > after, newest first, at most count. */
    private Object history(Req r) {
        User me = caller(r);
        String id = r.p("roomId");
        int count;
        try {
            count = Integer.parseInt(r.params.getOrDefault("count", ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (id == null || count <= 0) return error(400, "roomId and a positive count are required");
        Room room = rooms.get(id);
        if (room == null) return error(404, "No room " + id);
        if (!room.members.contains(me)) return error(403, "You are not in this room");
        long before = r.p("before") == null ? Long.MAX_VALUE : Long.parseLong(r.p("before"));
        long after = r.p("after") == null ? Long.MIN_VALUE : Long.parseLong(r.p("after"));
        List<Object> page = new ArrayList<>();
        for (int i = room.messages.size() - 1; i >= 0 && page.size() < count; i--) {
            long ts = (long) room.messages.get(i).get("_ms");
            if (ts < before && ts > after) page.add(withoutMs(room.messages.get(i)));
        }
        return map("messages", page, "total", room.messages.size());
    }

    /** Stub only: the admin of a room (by roomId, or the guest's room at location_id) answers text. */
    private Object reply(Req r) {
        String text = r.p("text");
        if (text == null || text.isEmpty()) return error(400, "text is required");
        Room room = r.p("roomId") != null ? rooms.get(r.p("roomId")) : null;
        if (room == null && r.p("email") != null) {
            Guest g = server.hotel.guests.get(r.p("email").trim().toLowerCase());
            User admin = users.get(admins.get(r.params.getOrDefault("location_id", "1")));
            User guest = g == null ? null : users.get(g.chatUid);
            if (admin != null && guest != null) room = room(guest, admin);
        }
        if (room == null) return error(404, "No such room");
        User admin = room.members.stream().filter(u -> u.id.startsWith("admin-")).findFirst().orElse(null);
        if (admin == null) return error(400, "No hotel admin in this room");
        return store(room, admin, text, "TEXT", new HashMap<>());
    }
}
