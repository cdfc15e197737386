package com.calrolia.stubserver;

import com.calrolia.stubserver.StubServer.Req;
import com.calrolia.stubserver.StubServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Stand-in for the hotel's server API (not the real service). Holds the state and helpers the
 * areas share ({@link AccountApi}, {@link ContentApi}, {@link ReservationApi},
 * {@link RoomServiceApi}) and serves the stub-only endpoints tests call:
 * GET /stub/verify?email= (the emailed link is clicked), GET /stub/otp?email= (the emailed code),
 * POST /stub/notify (the hotel sends a notification-center message), and GET /files/* (tiny
 * images and PDFs the content links to; StubServer turns "{server}" in answers into its own
 * address). Hotel content comes from hotel.json; guests, tokens, linked stays, reservations,
 * orders, feedback and notifications live in memory and are changed only by requests.
 * <p>Answers use the app's envelope {status_code, success, message[, version], data}; errors
 * answer an HTTP 4xx with {status_code, success:false, message}, which the app's ServerUtils reads.
 */
public class HotelApi {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Thrown by a handler to answer at once with res (the server catches it). */
    public static class Halt extends RuntimeException {
        final Res res;

        Halt(Res res) {
            super(null, null, false, false);
            this.res = res;
        }
    }

    /** A guest account: registered in the app ("email"), or a hotel member to activate ("otp"/"link"). */
    static class Guest {
        String id, email, password, firstname = "", lastname = "", salutation = "", gender = "", birthday = "",
                nationality = "", country = "", address = "", phone = "", phoneCode = "", subscribe = "0",
                rewardId = "", language = "en", activation = "email";
        boolean verified, linkClicked, feedbackDue;
        String linkToken, otp, chatUid, chatToken, pushToken = "", pushOn = "1";
        long otpAt;
        int failures, version = 1, feedbackPeriod = 1;
        final List<String> stays = new ArrayList<>();
        final List<Map<String, Object>> notifs = new ArrayList<>();
    }

    /** A stay from the hotel's booking list (hotel.json "bookings"), dates counted from today. */
    static class Stay {
        String id, code, source, propertyId, loc, firstName, lastName, email, adult, child;
        LocalDateTime arrival, departure;
        JsonArray rooms;
        final Set<String> sharedWith = new LinkedHashSet<>();
    }

    /** A dining/spa/activity reservation or a room-service order; f holds its JSON fields. */
    static class Txn {
        String id, type, guestId, loc;
        boolean roomService;
        LocalDateTime start, end;
        final Map<String, Object> f = new LinkedHashMap<>();
        List<Map<String, Object>> items = new ArrayList<>();
    }

    final StubServer server;
    final JsonObject data;
    final Map<String, Guest> guests = new LinkedHashMap<>();
    final Map<String, Guest> tokens = new LinkedHashMap<>();
    final Map<String, Stay> stays = new LinkedHashMap<>();
    final List<Txn> txns = new ArrayList<>();
    /** What the hotel staff receive: enquiries, modification requests, shares, ratings, feedback. */
    public final List<Map<String, Object>> inbox = new ArrayList<>();
    private int seq = 1000;

    public HotelApi(StubServer server) {
        this.server = server;
        this.data = server.data;
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject();
            Stay s = new Stay();
            s.id = str(b, "id");
            s.code = str(b, "booking_code");
            s.source = str(b, "source_mapping_id");
            s.propertyId = str(b, "property_location_id");
            s.loc = str(property(s.propertyId), "location_id");
            s.firstName = str(b, "first_name");
            s.lastName = str(b, "last_name");
            s.email = str(b, "email");
            s.adult = str(b, "adult");
            s.child = str(b, "child");
            s.arrival = today.plusDays(b.get("arrival_offset").getAsInt()).atTime(14, 0);
            s.departure = s.arrival.toLocalDate().plusDays(b.get("nights").getAsInt()).atTime(12, 0);
            s.rooms = b.getAsJsonArray("rooms");
            stays.put(s.id, s);
        }
        for (JsonElement e : data.getAsJsonArray("seed_guests")) {
            JsonObject o = e.getAsJsonObject();
            Guest g = newGuest(str(o, "email"), str(o, "firstname"), str(o, "lastname"));
            g.password = str(o, "password");
            g.salutation = str(o, "salutation");
            g.gender = str(o, "gender");
            g.nationality = str(o, "nationality");
            g.country = str(o, "country_of_residence");
            g.language = str(o, "language");
            g.subscribe = str(o, "subscribe");
            g.verified = true;
            for (JsonElement b : o.getAsJsonArray("bookings")) g.stays.add(b.getAsString());
            if (o.has("orders")) for (JsonElement b : o.getAsJsonArray("orders")) new RoomServiceApi(this).seed(g, b.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject o = e.getAsJsonObject();
            Guest g = newGuest(str(o, "email"), str(o, "firstname"), str(o, "lastname"));
            g.rewardId = str(o, "calrolia_reward_id");
            g.activation = str(o, "activation");
        }
    }

    /** Registers every area's routes and the stub-only endpoints. */
    public void register() {
        new AccountApi(this).register();
        new ContentApi(this).register();
        new ReservationApi(this).register();
        new RoomServiceApi(this).register();
        server.on("GET", "/stub/verify", r -> {
            Guest g = guestByEmail(r.p("email"));
            if ("email".equals(g.activation)) verify(g);
            g.linkClicked = true;
            return map("email", g.email, "verified", g.verified, "link_clicked", true);
        });
        server.on("GET", "/stub/otp", r -> {
            Guest g = guestByEmail(r.p("email"));
            return map("email", g.email, "otp", g.otp);
        });
        server.on("POST", "/stub/notify", r -> {
            Guest g = guestByEmail(r.p("email"));
            return notify(g, r.p("title"), r.p("description"), r.p("category"), r.p("type"), r.p("id"),
                    r.params.getOrDefault("location_id", "1"));
        });
        server.on("GET", "/files/(.+)", r -> new Res(200, r.group(1).endsWith(".pdf") ? pdf(r.group(1))
                : r.group(1).endsWith(".json") ? "{}".getBytes(StandardCharsets.UTF_8) : PNG));
        server.on("GET", "/(terms|libs)", r -> page(data.getAsJsonObject("pages").getAsJsonObject(r.group(1))));
    }

    // ---- answers -------------------------------------------------------------------------

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A plain HTML page (terms, licences) from hotel.json: its title as heading, one paragraph a line. */
    private static String page(JsonObject p) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(p, "title")).append("</title></head><body><h1>").append(str(p, "title")).append("</h1>");
        for (JsonElement line : p.getAsJsonArray("lines")) sb.append("<p>").append(line.getAsString()).append("</p>");
        return sb.append("</body></html>").toString();
    }

    /** The error answer the app's ServerUtils reads: {status_code, success:false, message}. */
    public static Res fail(int httpStatus, String statusCode, String message) {
        return new Res(httpStatus, map("status_code", statusCode, "success", false, "message", message));
    }

    static Halt halt(int httpStatus, String statusCode, String message) {
        return new Halt(fail(httpStatus, statusCode, message));
    }

    static Map<String, Object> envelope(String code, String message, Object data) {
        return map("status_code", code, "success", true, "message", message, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return envelope("200", "Success", data);
    }

    static Map<String, Object> ok(String message, Object data) {
        return envelope("200", message, data);
    }

    /** Success with the version of the data, which the app stores to send back next time. */
    static Map<String, Object> okv(String version, Object data) {
        Map<String, Object> m = ok(data);
        m.put("version", map("data", version));
        return m;
    }

    /** Versioned list: "200999" and no data when the client already holds this version. */
    static Object versioned(Req r, String version, Supplier<Object> data) {
        if (version.equals(r.p("version"))) {
            Map<String, Object> m = envelope("200999", "Data not changed", null);
            m.put("version", map("data", version));
            return m;
        }
        return okv(version, data.get());
    }

    // ---- requests ------------------------------------------------------------------------

    /** The property location the app has picked (header calrolia-location-id, "2" as the app's default). */
    String loc(Req r) {
        String l = r.headers.getOrDefault("calrolia-location-id", "2");
        return data.getAsJsonObject("content").has(l) ? l : "1";
    }

    /** Version of the hotel content of a location. */
    String contentVersion(String loc) {
        return data.get("content_version").getAsString() + "." + loc;
    }

    /** The signed-in, verified guest of the bearer token; 401 otherwise. */
    Guest auth(Req r) {
        Guest g = session(r);
        if (!g.verified) throw halt(401, "401", "Please verify your email first.");
        return g;
    }

    /** The guest of the bearer token, verified or not (verification and logout); 401 otherwise. */
    Guest session(Req r) {
        Guest g = r.token() == null ? null : tokens.get(r.token());
        if (g == null) throw halt(401, "401", "Unauthenticated.");
        return g;
    }

    String required(Req r, String key) {
        String v = r.p(key);
        if (v == null || v.trim().isEmpty()) throw halt(400, "400001", "The " + key + " field is required.");
        return v.trim();
    }

    Guest guestByEmail(String email) {
        Guest g = email == null ? null : guests.get(email.trim().toLowerCase());
        if (g == null) throw halt(404, "400102", "This email is not registered.");
        return g;
    }

    // ---- content -------------------------------------------------------------------------

    /** A copy of a content section of a location (null if the location has none). */
    JsonElement content(String loc, String key) {
        JsonElement e = data.getAsJsonObject("content").getAsJsonObject(loc).get(key);
        return e == null ? null : e.deepCopy();
    }

    JsonObject property(String id) {
        for (JsonElement e : data.getAsJsonArray("properties")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw halt(404, "404", "Unknown property " + id + ".");
    }

    /** The first property of a location (where its venues belong). */
    JsonObject propertyOf(String loc) {
        for (JsonElement e : data.getAsJsonArray("properties")) {
            if (str(e.getAsJsonObject(), "location_id").equals(loc)) return e.getAsJsonObject();
        }
        throw halt(404, "404", "No property at location " + loc + ".");
    }

    /** A venue (by id) of a content list or {data:[...]} section in any location, plus its location. */
    JsonObject[] venue(String section, String id) {
        for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("content").entrySet()) {
            JsonElement s = c.getValue().getAsJsonObject().get(section);
            if (s == null) continue;
            JsonArray list = s.isJsonArray() ? s.getAsJsonArray() : s.getAsJsonObject().getAsJsonArray("data");
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{e.getAsJsonObject(), propertyOf(c.getKey())};
                }
            }
        }
        throw halt(404, "400001", "Unknown venue " + id + ".");
    }

    /** A time as the app sends it, "yyyy-MM-dd HH:mm[:ss]"; 400001 if it is not one. */
    static LocalDateTime parseAt(String s) {
        try {
            String t = s.trim();
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, DT);
        } catch (RuntimeException e) {
            throw halt(400, "400001", "The time " + s + " is not valid.");
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Opening time range "HH:mm - HH:mm" of the first operating_hours entry ("00:00 - 23:59" if none). */
    static LocalTime[] hours(JsonObject venue) {
        JsonArray oh = venue.getAsJsonArray("operating_hours");
        String v = oh == null || oh.size() == 0 ? "00:00 - 23:59" : str(oh.get(0).getAsJsonObject(), "value");
        String[] p = v.split("-");
        return new LocalTime[]{LocalTime.parse(p[0].trim()), LocalTime.parse(p[1].trim())};
    }

    /** Open / closing soon (last hour) / closed right now, as the app's closing_status. */
    static Map<String, Object> closingStatus(JsonObject venue) {
        LocalTime[] h = hours(venue);
        int open = h[0].toSecondOfDay() / 60, now = LocalTime.now().toSecondOfDay() / 60;
        int sinceOpen = (now - open + 1440) % 1440, span = (h[1].toSecondOfDay() / 60 - open + 1440) % 1440;
        String key = sinceOpen >= span ? "closed" : span - sinceOpen <= 60 ? "closing_soon" : "open";
        String label = key.equals("open") ? "Open" : key.equals("closed") ? "Closed" : "Closing soon";
        return map("key", key, "label", label, "short_operating_hour", HM.format(h[0]) + " - " + HM.format(h[1]));
    }

    // ---- state changes -------------------------------------------------------------------

    String nextId() {
        return String.valueOf(++seq);
    }

    Guest newGuest(String email, String firstname, String lastname) {
        Guest g = new Guest();
        g.id = nextId();
        g.email = email.trim().toLowerCase();
        g.firstname = firstname == null ? "" : firstname;
        g.lastname = lastname == null ? "" : lastname;
        g.chatUid = "u" + g.id;
        guests.put(g.email, g);
        return g;
    }

    /** A new session token for the guest (and a chat token, if the last one was revoked). */
    String newToken(Guest g) {
        String t = "t-" + UUID.randomUUID();
        tokens.put(t, g);
        if (g.chatToken == null) g.chatToken = "ct-" + UUID.randomUUID();
        return t;
    }

    /** The guest's email is confirmed: the account is active and gets a welcome message. */
    void verify(Guest g) {
        if (g.verified) return;
        g.verified = true;
        notify(g, "Welcome to Calrolia", "Your account is ready. Add your stay to unlock room service.",
                "home", "", "", "0");
    }

    /** Adds a notification-center message for the guest and returns it. */
    Map<String, Object> notify(Guest g, String title, String description, String category, String type,
                               String id, String loc) {
        Map<String, Object> n = map("id", (long) ++seq, "notification_id", "n" + seq,
                "notification_group", category, "label", category, "title", title, "description", description,
                "status", "unread", "icon_type", category, "location_id", loc,
                "timestamp", System.currentTimeMillis() / 1000,
                "action", map("id", id, "category", category, "type", type));
        g.notifs.add(0, n);
        return n;
    }

    /** The guest's stays: linked to the account or shared with its email. */
    List<Stay> staysOf(Guest g) {
        List<Stay> out = new ArrayList<>();
        for (Stay s : stays.values()) {
            if (g.stays.contains(s.id) || s.sharedWith.contains(g.email)) out.add(s);
        }
        return out;
    }

    /** LoginResponse.Data: the guest's profile, token, chat account and upcoming reservations. */
    Map<String, Object> guestData(Guest g, String token) {
        return map("guest_id", g.id, "fullname", (g.firstname + " " + g.lastname).trim(), "firstname", g.firstname,
                "lastname", g.lastname, "email", g.email, "language", g.language, "salutation", g.salutation,
                "gender", g.gender, "birthday", g.birthday, "nationality", g.nationality,
                "country_of_residence", g.country, "address", g.address, "phone", g.phone, "phone_code", g.phoneCode,
                "subscribe", g.subscribe, "calrolia_reward_id", g.rewardId, "active", g.verified ? "1" : "0",
                "status", g.verified ? "1" : "0", "token", token,
                "chat", g.chatToken == null ? null : map("uid", g.chatUid, "token", g.chatToken),
                "reservation", new ReservationApi(this).list(g, true, null));
    }

    /** A one-page PDF whose text is the file name (for menus, guides and the compendium). */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 720 Td (" + name.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
