/*
 * Serves the reservation and availability routes from the in-memory hotel data held by HotelApi.
 * `register` binds each route to a handler, and most handlers first authenticate the guest through
 * `api.auth`. Handlers read and change the stays, transactions and inbox list that HotelApi
 * shares, and they answer through `ok` or stop with `halt`. Free table, spa and activity times are
 * worked out again on each request from venue hours and the non-cancelled transactions. `reserve`
 * applies the same slot checks before it adds or edits a `Txn`, then bumps the guest's version and
 * sends a notification.
 */
package com.calrolia.stubserver;

import com.calrolia.stubserver.HotelApi.Guest;
import com.calrolia.stubserver.HotelApi.Stay;
import com.calrolia.stubserver.HotelApi.Txn;
import com.calrolia.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.calrolia.stubserver.HotelApi.DT;
import static com.calrolia.stubserver.HotelApi.HM;
import static com.calrolia.stubserver.HotelApi.halt;
import static com.calrolia.stubserver.HotelApi.map;
import static com.calrolia.stubserver.HotelApi.ok;
import static com.calrolia.stubserver.HotelApi.str;

/**
 * Stand-in for the hotel server's reservation endpoints (not the real service): linking a stay
 * from the hotel's booking list to the guest, stay details and sharing, modification requests,
 * the rooms a checked-in guest can order to, dining/spa/activity availability computed from the
 * venues' hours and the reservations already made (with the dining promotions of each table time),
 * making reservations (offer prices, pair-priced "twin" treatments), and the guest's
 * upcoming and past reservations. Codes: 400203 no such booking, 400114 time has passed,
 * 400124 party size not allowed, 400125 no capacity left, 400001 missing or unknown field; a
 * modification request with no or an unknown booking gets 900000, the app's general error.
 */
class ReservationApi {
    private final HotelApi api;

    ReservationApi(HotelApi api) {
        this.api = api;
    }

    void register() {
        StubServer s = api.server;
        s.on("POST", "/api/reservation/accommodation-verification", r -> link(r, false));
        s.on("POST", "/api/reservation/accommodation-verification-source", r -> link(r, true));
        s.on("GET", "/api/reservation/accommodation/([^/]+)", r -> ok(stayDetails(stayOf(api.auth(r), r.group(1)))));
        s.on("POST", "/api/reservation/accommodation/([^/]+)/share", this::share);
        s.on("POST", "/api/reservation/accommodation/modification", r -> {
            String code = String.valueOf(r.p("booking_no")).trim();
            if (api.stays.values().stream().noneMatch(st -> st.code.equalsIgnoreCase(code))) {
                throw halt(400, "900000", "We cannot find this reservation.");
            }
            Map<String, Object> request = new LinkedHashMap<>(r.params);
            request.put("kind", "modification");
            api.inbox.add(request);
            return ok("Your modification request has been sent.", null);
        });
        s.on("GET", "/api/reservation/transactionable-rooms", this::rooms);
        s.on("GET", "/api/reservation/guest", r -> ok(list(api.auth(r), !"history".equals(r.p("status")), null)));
        s.on("GET", "/api/reservation/transaction/([^/]+)/([^/]+)", r -> {
            Guest g = api.auth(r);
            if ("accommodation".equals(r.group(2))) return ok(stayItem(stayOf(g, r.group(1)), 0));
            return ok(txnOf(g, r.group(1)).f);
        });
        s.on("GET", "/api/general/dining-setup", r -> {
            JsonObject setup = setup(api.required(r, "venue_id"));
            return ok(map("terms_and_conditions", str(setup, "terms_and_conditions"),
                    "accept_bookings_days_in_advance", setup.get("accept_bookings_days_in_advance").getAsInt(),
                    "min_online_party_size", setup.get("min_online_party_size").getAsInt(),
                    "max_online_party_size", setup.get("max_online_party_size").getAsInt()));
        });
        s.on("GET", "/api/general/dining-availability/([^/]+)", this::diningMonth);
        s.on("GET", "/api/general/dining-timeslot", r -> {
            String venue = api.required(r, "venue_id");
            LocalDate date = LocalDate.parse(api.required(r, "date").substring(0, 10));
            return ok(timeslots(venue, date, pax(r, 1)));
        });
        s.on("GET", "/api/general/(spa|experience|dining)-opening", this::opening);
        s.on("POST", "/api/reservation/(dining|spa|activity)", r -> reserve(r, null));
        s.on("PUT", "/api/reservation/dining/([^/]+)", r -> reserve(r, txnOf(api.auth(r), r.group(1))));
        s.on("POST", "/api/reservation/ts/web-booking", r -> {
            Guest g = api.auth(r);
            JsonObject venue = api.venue("dining", api.required(r, "venue_id"))[0];
            String token = "ts-" + UUID.randomUUID();
            api.inbox.add(map("kind", "table-booking", "token", token, "email", g.email, "venue_id", str(venue, "id")));
            return ok(map("url", "https://tables.example.com/" + str(venue, "reference_key") + "?token=" + token, "token", token));
        });
        s.on("POST", "/api/reservation/ts/reserved", r -> {
            Guest g = api.auth(r);
            String token = api.required(r, "token");
            for (Map<String, Object> m : api.inbox) {
                if (token.equals(m.get("token")) && g.email.equals(m.get("email"))) {
                    m.put("reserved", true);
                    return ok("Reservation received.", null);
                }
            }
            throw halt(400, "400001", "Unknown booking token.");
        });
    }

    // ---- stays ---------------------------------------------------------------------------

    /** Links a hotel booking to the guest: by name, property and arrival date, or by channel code. */
    private Object link(Req r, boolean byCode) {
        Guest g = api.auth(r);
        String property = api.required(r, "property_location_id");
        String code = byCode ? api.required(r, "booking_code") : null, source = byCode ? api.required(r, "source_mapping_id") : null;
        String last = byCode ? null : api.required(r, "last_name"), first = r.p("first_name");
        String arrival = byCode ? null : api.required(r, "arrival");
        for (Stay st : api.stays.values()) {
            boolean match = st.propertyId.equals(property) && (byCode
                    ? st.code.equalsIgnoreCase(code) && st.source.equals(source)
                    : st.lastName.equalsIgnoreCase(last) && (first == null || first.trim().isEmpty() || st.firstName.equalsIgnoreCase(first.trim()))
                    && arrival.startsWith(st.arrival.toLocalDate().toString()));
            if (match) {
                if (!g.stays.contains(st.id)) g.stays.add(st.id);
                g.version++;
                return ok("Your reservation has been added.", stayItem(st, 0));
            }
        }
        throw halt(400, "400203", "We cannot find this reservation.");
    }

    private Stay stayOf(Guest g, String id) {
        for (Stay st : api.staysOf(g)) if (st.id.equals(id)) return st;
        throw halt(404, "404", "No such reservation.");
    }

    /** Whether the stay has begun (arrival day reached) and not yet ended. */
    static boolean checkedIn(Stay st) {
        return !LocalDate.now().isBefore(st.arrival.toLocalDate()) && LocalDateTime.now().isBefore(st.departure);
    }

    /** The stay's status and label now: checked in, checked out (departed) or confirmed (ahead). */
    private static String[] status(Stay st) {
        return checkedIn(st) ? new String[]{"check_in", "Checked in"}
                : st.departure.isBefore(LocalDateTime.now()) ? new String[]{"check_out", "Checked out"} : new String[]{"success", "Confirmed"};
    }

    /** A stay as a GuestReservationResponse.Data / DetailReservationResponse.Data. */
    private Map<String, Object> stayItem(Stay st, int order) {
        JsonObject property = api.property(st.propertyId);
        String[] status = status(st);
        return map("id", st.id, "transaction_code", st.code, "type", "accommodation", "start_date", DT.format(st.arrival),
                "end_date", DT.format(st.departure), "delivery_at", DT.format(st.arrival),
                "pax", String.valueOf(Integer.parseInt(st.adult) + Integer.parseInt(st.child)),
                "property_location_id", st.propertyId, "property_location_name", str(property, "name"),
                "property_location_image", locationImage(st.loc), "room", String.valueOf(st.rooms.size()), "order", order,
                "status", status[0], "status_label", status[1]);
    }

    private String locationImage(String loc) {
        for (JsonElement e : api.data.getAsJsonArray("locations")) {
            if (str(e.getAsJsonObject(), "id").equals(loc)) return str(e.getAsJsonObject(), "image");
        }
        return null;
    }

    /** StayDetailsResponse.Data: the booking with its room types and rooms. */
    private Map<String, Object> stayDetails(Stay st) {
        List<Object> details = new ArrayList<>(), rooms = new ArrayList<>();
        String in = checkedIn(st) ? "1" : "0";
        String[] status = status(st);
        for (JsonElement e : st.rooms) {
            JsonObject room = e.getAsJsonObject();
            JsonObject type = api.venue("room", str(room, "room_type_id"))[0];
            details.add(map("room_type_id", str(room, "room_type_id"), "quantity", "1",
                    "arrival", DT.format(st.arrival), "departure", DT.format(st.departure)));
            rooms.add(map("id", str(room, "id"), "room_type_id", str(room, "room_type_id"), "room_type_name", str(type, "title"),
                    "room_image_url", str(type, "image_url"), "room_number", str(room, "room_number"), "reference_id", st.code,
                    "arrival", DT.format(st.arrival), "departure", DT.format(st.departure),
                    "check_in", "success".equals(status[0]) ? null : DT.format(st.arrival),
                    "check_out", "check_out".equals(status[0]) ? DT.format(st.departure) : null, "is_check_in", in,
                    "status", status[0], "status_label", status[1]));
        }
        Map<String, Object> item = stayItem(st, 0);
        return map("id", st.id, "transaction_code", st.code, "property_location_id", st.propertyId,
                "property_location_name", item.get("property_location_name"), "first_name", st.firstName,
                "last_name", st.lastName, "email", st.email, "arrival", DT.format(st.arrival), "departure", DT.format(st.departure),
                "booking_at", DT.format(st.arrival.minusDays(30)), "adult", st.adult, "child", st.child, "room", item.get("room"),
                "transaction_date", DT.format(st.arrival.minusDays(30)), "last_update", DT.format(st.arrival.minusDays(30)),
                "is_check_in", in, "details", details, "rooms", rooms);
    }

    private Object share(Req r) {
        Guest g = api.auth(r);
        Stay st = stayOf(g, r.group(1));
        List<String> emails = new ArrayList<>();
        r.params.forEach((k, v) -> {
            if (k.matches("email\\[\\d+]")) emails.add(v.trim().toLowerCase());
        });
        if (emails.isEmpty()) throw halt(400, "400001", "Please add an email.");
        for (String e : emails) {
            if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw halt(400, "400001", e + " is not a valid email.");
        }
        for (String e : emails) {
            st.sharedWith.add(e);
            api.inbox.add(map("kind", "share", "from", g.email, "to", e, "reservation", st.code));
            Guest other = api.guests.get(e);
            if (other != null) {
                other.version++;
                api.notify(other, "A stay was shared with you", g.firstname + " shared reservation " + st.code + ".",
                        "home", "accommodation", st.id, st.loc);
            }
        }
        return ok("Your reservation has been shared.", null);
    }

    /** GET transactionable-rooms: rooms of the guest's checked-in stays at this location; 404 if none. */
    private Object rooms(Req r) {
        Guest g = api.auth(r);
        String loc = api.loc(r);
        List<Object> out = new ArrayList<>();
        for (Stay st : api.staysOf(g)) {
            if (!st.loc.equals(loc) || !checkedIn(st)) continue;
            for (JsonElement e : st.rooms) {
                JsonObject room = e.getAsJsonObject(), type = api.venue("room", str(room, "room_type_id"))[0];
                out.add(map("id", str(room, "id"), "room_number", str(room, "room_number"), "property_location_id", st.propertyId,
                        "property_location_name", str(api.property(st.propertyId), "name"),
                        "maps_id", str(type, "maps"), "maps_name", str(type, "title")));
            }
        }
        if (out.isEmpty()) throw halt(404, "404", "You are not checked in yet.");
        return ok(out);
    }

    /** The room (id and number) of one of the guest's stays, or null. */
    Object[] room(Guest g, String roomId) {
        for (Stay st : api.staysOf(g)) {
            for (JsonElement e : st.rooms) {
                if (str(e.getAsJsonObject(), "id").equals(roomId)) return new Object[]{st, str(e.getAsJsonObject(), "room_number")};
            }
        }
        return null;
    }

    // ---- lists ---------------------------------------------------------------------------

    /** The guest's stays and reservations, upcoming (soonest first) or past/cancelled (latest first). */
    List<Object> list(Guest g, boolean upcoming, String loc) {
        LocalDateTime now = LocalDateTime.now();
        List<Object[]> rows = new ArrayList<>();
        for (Stay st : api.staysOf(g)) {
            if ((loc == null || st.loc.equals(loc)) && st.departure.isAfter(now) == upcoming) rows.add(new Object[]{st.arrival, st});
        }
        for (Txn t : api.txns) {
            boolean live = t.end.isAfter(now) && !"cancelled".equals(t.f.get("status"));
            if (!t.roomService && t.guestId.equals(g.id) && (loc == null || t.loc.equals(loc)) && live == upcoming) {
                rows.add(new Object[]{t.start, t});
            }
        }
        Comparator<Object[]> byStart = Comparator.comparing(row -> (LocalDateTime) row[0]);
        rows.sort(upcoming ? byStart : byStart.reversed());
        List<Object> out = new ArrayList<>();
        for (Object[] row : rows) {
            if (row[1] instanceof Stay) {
                out.add(stayItem((Stay) row[1], out.size() + 1));
            } else {
                ((Txn) row[1]).f.put("order", out.size() + 1);
                out.add(((Txn) row[1]).f);
            }
        }
        return out;
    }

    private Txn txnOf(Guest g, String id) {
        for (Txn t : api.txns) if (t.id.equals(id) && t.guestId.equals(g.id)) return t;
        throw halt(404, "404", "No such reservation.");
    }

    // ---- availability --------------------------------------------------------------------

    /** The dining setup of a venue (hotel.json dining_setup, per venue or "default"). */
    private JsonObject setup(String venueId) {
        JsonObject[] v = api.venue("dining", venueId);
        JsonObject setups = api.data.getAsJsonObject("content").getAsJsonObject(str(v[1], "location_id")).getAsJsonObject("dining_setup");
        return setups.has(venueId) ? setups.getAsJsonObject(venueId) : setups.getAsJsonObject("default");
    }

    private static int pax(Req r, int fallback) {
        String p = r.p("pax");
        return p == null || p.isEmpty() ? fallback : Integer.parseInt(p.trim());
    }

    /**
     * Table times of a day: every slot_minutes from opening until an hour before closing; each
     * [time, closed, why] where closed means "past" (or within 30 minutes) or "full" (the party no
     * longer fits), why being that closed-out id (null when open).
     */
    private List<Object[]> diningSlots(String venueId, LocalDate day, int pax, Txn except) {
        JsonObject setup = setup(venueId);
        LocalTime[] h = HotelApi.hours(api.venue("dining", venueId)[0]);
        LocalDateTime t = day.atTime(h[0]), close = (h[1].isAfter(h[0]) ? day : day.plusDays(1)).atTime(h[1]).minusHours(1);
        int capacity = setup.get("capacity_per_slot").getAsInt();
        List<Object[]> out = new ArrayList<>();
        for (; !t.isAfter(close); t = t.plusMinutes(setup.get("slot_minutes").getAsInt())) {
            int booked = 0;
            for (Txn x : api.txns) {
                if (x != except && "dining".equals(x.type) && venueId.equals(x.f.get("venue_id")) && x.start.equals(t)
                        && !"cancelled".equals(x.f.get("status"))) booked += Integer.parseInt((String) x.f.get("pax"));
            }
            String why = t.isBefore(LocalDateTime.now().plusMinutes(30)) ? "past" : booked + pax > capacity ? "full" : null;
            out.add(new Object[]{t, why != null, why});
        }
        return out;
    }

    /** The venue's promotions (hotel.json dining_promotions), empty when it has none. */
    private JsonArray promotions(String venueId) {
        JsonObject all = api.data.getAsJsonObject("content").getAsJsonObject(str(api.venue("dining", venueId)[1], "location_id"))
                .getAsJsonObject("dining_promotions");
        return all == null || !all.has(venueId) ? new JsonArray() : all.getAsJsonArray(venueId);
    }

    /** Whether a promotion is offered at a table time (its "from" - "to", or all day). */
    private static boolean offeredAt(JsonObject promotion, LocalTime t) {
        return !promotion.has("from") || !t.isBefore(LocalTime.parse(str(promotion, "from"))) && !t.isAfter(LocalTime.parse(str(promotion, "to")));
    }

    /**
     * GET dining-timeslot: the day's table times, a closed one naming its closed-out (closed_id,
     * explained in closed_outs), and per time the promotions offered then (promotion_data): the
     * price, the time the table is needed back (table_minutes later, at most closing; the slot then
     * has leave_time_required) and the promotion's preferred times that are still open for the party.
     * "promotion" lists the promotions offered at some time of the day.
     */
    private Map<String, Object> timeslots(String venueId, LocalDate date, int pax) {
        List<Object[]> slots = diningSlots(venueId, date, pax, null);
        LocalTime[] h = HotelApi.hours(api.venue("dining", venueId)[0]);
        LocalDateTime close = (h[1].isAfter(h[0]) ? date : date.plusDays(1)).atTime(h[1]);
        JsonObject reasons = api.data.getAsJsonObject("dining_closed_outs");
        Map<String, Object> closedOuts = new LinkedHashMap<>(), offered = new LinkedHashMap<>();
        List<Object> times = new ArrayList<>();
        JsonArray promotions = promotions(venueId);
        for (Object[] slot : slots) {
            LocalDateTime t = (LocalDateTime) slot[0];
            if (slot[2] != null) closedOuts.put((String) slot[2], map("id", slot[2], "message", str(reasons, (String) slot[2])));
            List<Object> data = new ArrayList<>();
            boolean leave = false;
            for (JsonElement e : promotions) {
                JsonObject p = e.getAsJsonObject();
                if (!offeredAt(p, t.toLocalTime())) continue;
                String leaveTime = null;
                if (p.has("table_minutes")) {
                    LocalDateTime until = t.plusMinutes(p.get("table_minutes").getAsInt());
                    leaveTime = HM.format(until.isAfter(close) ? close : until);
                    leave = true;
                }
                List<Object> preferred = new ArrayList<>();
                for (JsonElement pt : p.has("preferred_times") ? p.getAsJsonArray("preferred_times") : new JsonArray()) {
                    String at = str(pt.getAsJsonObject(), "time");
                    if (slots.stream().anyMatch(s -> HM.format((LocalDateTime) s[0]).equals(at) && !(Boolean) s[1])) {
                        preferred.add(map("time", at, "price", str(pt.getAsJsonObject(), "price")));
                    }
                }
                data.add(map("id", str(p, "id"), "price", str(p, "price"), "leave_time", leaveTime, "preferred_times_data", preferred));
                offered.put(str(p, "id"), map("id", str(p, "id"), "booking_offer_id", str(p, "booking_offer_id"),
                        "title", str(p, "title"), "description", str(p, "description")));
            }
            times.add(map("time", HM.format(t), "closed", slot[1], "closed_id", slot[2] == null ? "" : slot[2],
                    "leave_time_required", leave, "promotion_data", data));
        }
        return map("data", List.of(map("date", date.toString(), "time_slot", times)),
                "closed_outs", new ArrayList<>(closedOuts.values()), "promotion", new ArrayList<>(offered.values()));
    }

    /** GET dining-availability/{venue}?month&year&pax: each day of the month, bookable or not. */
    private Object diningMonth(Req r) {
        String venue = r.group(1);
        JsonObject setup = setup(venue);
        int pax = pax(r, 1);
        YearMonth month = YearMonth.of(Integer.parseInt(api.required(r, "year")), Integer.parseInt(api.required(r, "month")));
        LocalDate last = LocalDate.now().plusDays(setup.get("accept_bookings_days_in_advance").getAsInt());
        boolean paxOk = pax >= setup.get("min_online_party_size").getAsInt() && pax <= setup.get("max_online_party_size").getAsInt();
        List<Object> out = new ArrayList<>();
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1)) {
            boolean available = paxOk && !d.isBefore(LocalDate.now()) && !d.isAfter(last)
                    && diningSlots(venue, d, pax, null).stream().anyMatch(slot -> !(Boolean) slot[1]);
            out.add(map("date", d.toString(), "available", available));
        }
        return ok(out);
    }

    /**
     * GET /api/general/{spa|experience|dining}-opening: free start times for 7 days from ?date.
     * Spa times are per treatment ({id, time[]}) and leave out slots whose rooms are all taken.
     */
    private Object opening(Req r) {
        api.auth(r);
        String kind = r.group(1), venueId = api.required(r, "venue_id");
        JsonObject venue = api.venue(kind, venueId)[0];
        LocalDate from = r.p("date") == null ? LocalDate.now() : LocalDate.parse(r.p("date").substring(0, 10));
        List<Object> days = new ArrayList<>();
        for (LocalDate d = from; d.isBefore(from.plusDays(7)); d = d.plusDays(1)) {
            if (!"spa".equals(kind)) {
                days.add(map("date", d.toString(), "time", times(venue, d, 60, null)));
                continue;
            }
            List<Object> perTreatment = new ArrayList<>();
            for (JsonElement p : venue.getAsJsonArray("price_list")) {
                JsonObject price = p.getAsJsonObject().getAsJsonObject("data");
                perTreatment.add(map("id", str(price, "id"), "time", times(venue, d, price.get("duration").getAsInt(), venueId)));
            }
            days.add(map("date", d.toString(), "time", perTreatment));
        }
        return ok(days);
    }

    /** Hourly start times of a day that end before closing, are ahead of now and (spa) not full. */
    private List<String> times(JsonObject venue, LocalDate day, int minutes, String spaId) {
        LocalTime[] h = HotelApi.hours(venue);
        List<String> out = new ArrayList<>();
        for (LocalDateTime t = day.atTime(h[0]); !t.plusMinutes(minutes).isAfter(day.atTime(h[1])); t = t.plusHours(1)) {
            if (t.isBefore(LocalDateTime.now()) || spaId != null && spaTaken(spaId, t, t.plusMinutes(minutes), null)) continue;
            out.add(HM.format(t));
        }
        return out;
    }

    /** Whether every treatment room of the spa is in use at some point between start and end. */
    private boolean spaTaken(String spaId, LocalDateTime start, LocalDateTime end, Txn except) {
        JsonObject[] v = api.venue("spa", spaId);
        int capacity = api.data.getAsJsonObject("content").getAsJsonObject(str(v[1], "location_id")).get("spa_capacity_per_slot").getAsInt();
        int used = 0;
        for (Txn x : api.txns) {
            if (x != except && "spa".equals(x.type) && spaId.equals(x.f.get("spa_id")) && x.start.isBefore(end)
                    && x.end.isAfter(start) && !"cancelled".equals(x.f.get("status"))) used++;
        }
        return used >= capacity;
    }

    // ---- reserving -----------------------------------------------------------------------

    /** POST dining/spa/activity (edit == null) or PUT dining/{id}: checks the request and stores it. */
    private Object reserve(Req r, Txn edit) {
        Guest g = api.auth(r);
        String kind = edit != null ? edit.type : r.group(1);
        LocalDateTime at = HotelApi.parseAt(api.required(r, "delivery_at"));
        if (at.isBefore(LocalDateTime.now())) throw halt(400, "400114", "This time is no longer available. Please choose another time.");
        Txn t = edit != null ? edit : new Txn();
        Map<String, Object> f = t.f;
        JsonObject[] v;
        int pax;
        if ("dining".equals(kind)) {
            String venueId = edit != null && r.p("venue_id") == null ? (String) f.get("venue_id") : api.required(r, "venue_id");
            v = api.venue("dining", venueId);
            JsonObject setup = setup(venueId);
            pax = pax(r, 1);
            if (pax < setup.get("min_online_party_size").getAsInt() || pax > setup.get("max_online_party_size").getAsInt()) {
                throw halt(400, "400124", "We cannot seat a party of " + pax + " online. Please chat with us.");
            }
            boolean full = diningSlots(venueId, at.toLocalDate(), pax, edit).stream()
                    .noneMatch(slot -> slot[0].equals(at) && !(Boolean) slot[1]);
            if (full) throw halt(400, "400125", "There is no table for " + pax + " at this time.");
            String promotionId = r.p("resdiary_promotion_id"), promotionName = null;
            for (JsonElement e : promotions(venueId)) {
                if (str(e.getAsJsonObject(), "id").equals(promotionId) && offeredAt(e.getAsJsonObject(), at.toLocalTime())) promotionName = str(e.getAsJsonObject(), "title");
            }
            if (promotionId != null && promotionName == null) throw halt(400, "400001", "This offer is not available at this time.");
            put(f, "venue_id", venueId, "venue_name", str(v[0], "title"), "venue_image_url", str(v[0], "image_url"),
                    "reference_by", str(v[0], "reference_by"), "reference_id", promotionId,
                    "dining_offer_id", r.p("dining_offer_id"), "dining_offer_name", promotionName);
            t.end = at.plusHours(2);
        } else if ("spa".equals(kind)) {
            String priceId = api.required(r, "spa_type_id");
            v = null;
            JsonObject price = null, offer = null;
            for (Map.Entry<String, JsonElement> c : api.data.getAsJsonObject("content").entrySet()) {
                for (JsonElement spa : c.getValue().getAsJsonObject().getAsJsonObject("spa").getAsJsonArray("data")) {
                    for (JsonElement p : spa.getAsJsonObject().getAsJsonArray("price_list")) {
                        JsonObject d = p.getAsJsonObject().getAsJsonObject("data");
                        if (str(d, "id").equals(priceId)) {
                            v = new JsonObject[]{spa.getAsJsonObject(), api.propertyOf(c.getKey())};
                            price = d;
                            offer = p.getAsJsonObject().get("offers") instanceof JsonObject ? p.getAsJsonObject().getAsJsonObject("offers") : null;
                        }
                    }
                }
            }
            if (v == null) throw halt(400, "400001", "Unknown treatment " + priceId + ".");
            // A "twin" treatment is priced per pair (the app sends pax as pairs, person as people).
            boolean twin = "twin".equalsIgnoreCase(str(price, "type_of_bed"));
            pax = r.p("person") != null ? Integer.parseInt(r.p("person").trim()) : twin ? 2 * pax(r, 1) : pax(r, 1);
            if (twin && pax < 2) throw halt(400, "400124", "This treatment is for two people or more.");
            t.end = at.plusMinutes(price.get("duration").getAsInt());
            if (spaTaken(str(v[0], "id"), at, t.end, edit)) throw halt(400, "400125", "This time is fully booked.");
            String offerId = r.p("spa_offer_id"), rateValue = str(price, "rate_value");
            if (offerId != null) {
                JsonObject o = ContentApi.find(api.content(str(v[1], "location_id"), "offers").getAsJsonObject().getAsJsonArray("data"), offerId);
                if (offer == null || !offerId.equals(str(offer, "id")) || o == null
                        || !ContentApi.dated(o).getAsJsonArray("valid_on_dates").contains(new JsonPrimitive(at.toLocalDate().toString()))) {
                    throw halt(400, "400001", "This offer is not available for this treatment on this date.");
                }
                rateValue = str(offer, "price");
            }
            long rate = Long.parseLong(rateValue), subtotal = rate * (twin ? (pax + 1) / 2 : pax);
            long tax = subtotal * api.data.get("tax_percent").getAsLong() / 100, service = subtotal * api.data.get("service_percent").getAsLong() / 100;
            put(f, "spa_id", str(v[0], "id"), "spa_name", str(v[0], "title"), "spa_image_url", str(v[0], "image_url"),
                    "spa_type_id", priceId, "spa_type_duration", str(price, "duration"), "packet_name", str(price, "packet_name"),
                    "spa_offer_id", offerId, "spa_offer_name", offerId == null ? null : str(offer, "title"), "price", String.valueOf(rate), "subtotal", String.valueOf(subtotal),
                    "tax", String.valueOf(tax), "service_fee", String.valueOf(service), "total", String.valueOf(subtotal + tax + service));
        } else {
            v = api.venue("experience", api.required(r, "activity_id"));
            int adults = r.p("adult_pax") == null ? 0 : Integer.parseInt(r.p("adult_pax"));
            int children = r.p("child_pax") == null ? 0 : Integer.parseInt(r.p("child_pax"));
            pax = adults + children > 0 ? adults + children : pax(r, 1);
            put(f, "activity_id", str(v[0], "id"), "activity_type", r.params.getOrDefault("activity_type", str(v[0], "type")),
                    "activity_name", str(v[0], "name"), "activity_thumbnail_url", str(v[0], "thumbnail"),
                    "activity_category_id", r.p("activity_category_id"));
            t.end = at.plusHours(3);
        }
        t.start = at;
        String room = r.p("accommodation_reservation_room_id");
        Object[] stayRoom = room == null ? null : room(g, room);
        String now = DT.format(LocalDateTime.now());
        if (edit == null) {
            t.id = api.nextId();
            t.type = kind;
            t.guestId = g.id;
            t.loc = str(v[1], "location_id");
            put(f, "id", t.id, "transaction_code", kind.substring(0, 2).toUpperCase() + "-" + t.id, "type", kind,
                    "guest_id", g.id, "guest_email", g.email, "guest_name", (g.firstname + " " + g.lastname).trim(),
                    "guest_nationality", g.nationality, "guest_language", g.language,
                    "property_location_id", str(v[1], "id"), "property_location_name", str(v[1], "name"),
                    "property_location_image", locationImage(t.loc), "status", "success", "status_label", "Confirmed",
                    "approved_by", "", "transaction_date", now);
            api.txns.add(t);
        }
        put(f, "delivery_at", DT.format(at), "start_date", DT.format(at), "end_date", DT.format(t.end), "pax", String.valueOf(pax),
                "person", String.valueOf(pax), "note", r.params.getOrDefault("note", (String) f.get("note")),
                "other_hotel", r.p("other_hotel"), "last_update", now,
                "accommodation_reservation_room_id", stayRoom == null ? null : room,
                "accommodation_reservation_room_number", stayRoom == null ? null : stayRoom[1],
                "room", stayRoom == null ? r.p("other_hotel") : stayRoom[1]);
        g.version++;
        g.feedbackDue = true;
        String name = f.get("venue_name") != null ? (String) f.get("venue_name") : f.get("spa_name") != null ? (String) f.get("spa_name") : (String) f.get("activity_name");
        api.notify(g, edit == null ? "Reservation confirmed" : "Reservation changed",
                name + ", " + HotelApi.DT.format(at).substring(0, 16) + ", " + pax + " guest(s)", "hotel",
                "activity".equals(kind) ? "activities" : kind, str(v[0], "id"), t.loc);
        return ok(edit == null ? "Your reservation is confirmed." : "Your reservation has been changed.", f);
    }

    private static void put(Map<String, Object> f, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) f.put((String) kv[i], kv[i + 1]);
    }
}
