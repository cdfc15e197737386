/*
 * Serves room-service requests over the shared StubServer: delivery dates and times, placing an
 * order, listing and reading orders, and cancelling one. Each order becomes a Txn in the shared
 * api.txns list, with its response fields in t.f and its receipt lines in t.items, and prices are
 * read from the location's hotel.json content. Tax and service fee are integer percentages of
 * subtotal plus the express-laundry charge. Listing and detail first call complete(), which marks
 * waiting orders whose delivery time has passed as completed. Every change bumps the guest's
 * version, which keys the cached listing. seed() builds a request from seed data and calls order()
 * with the guest, which skips the check-in and past-time checks and the notification.
 */
package com.calrolia.stubserver;

import com.calrolia.stubserver.HotelApi.Guest;
import com.calrolia.stubserver.HotelApi.Stay;
import com.calrolia.stubserver.HotelApi.Txn;
import com.calrolia.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.calrolia.stubserver.HotelApi.DT;
import static com.calrolia.stubserver.HotelApi.HM;
import static com.calrolia.stubserver.HotelApi.halt;
import static com.calrolia.stubserver.HotelApi.map;
import static com.calrolia.stubserver.HotelApi.ok;
import static com.calrolia.stubserver.HotelApi.str;

/**
 * Stand-in for the hotel server's room-service endpoints (not the real service): delivery dates
 * and times within the guest's stay, orders (in-room dining, laundry, housekeeping, car rental,
 * turndown, wake-up call) priced from the location's menus in hotel.json, the order history (an
 * order reads completed once its delivery time has passed), an order's receipt and cancelling an
 * order that is still waiting. Codes: 400129 outside the stay, 400133 time has passed, 400130 item
 * not available, 400136 order can no longer be cancelled, 400001 missing field or empty cart.
 */
class RoomServiceApi {
    private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy", Locale.US);
    private final HotelApi api;

    RoomServiceApi(HotelApi api) {
        this.api = api;
    }

    void register() {
        StubServer s = api.server;
        s.on("GET", "/api/reservation/room-service-availability", this::availability);
        s.on("POST", "/api/reservation/room-service/(in-room-dining|laundry|housekeeping|car-rental|turndown-service|wake-up-call)", r -> order(r, null));
        s.on("GET", "/api/reservation/room-service", r -> {
            Guest g = api.auth(r);
            String loc = api.loc(r);
            complete(g);
            return HotelApi.versioned(r, "o" + g.version + "." + loc, () -> {
                List<Object> out = new ArrayList<>();
                for (Txn t : api.txns) if (t.roomService && t.guestId.equals(g.id) && t.loc.equals(loc)) out.add(0, t.f);
                return out;
            });
        });
        s.on("GET", "/api/reservation/room-service/([^/]+)", r -> {
            Guest g = api.auth(r);
            complete(g);
            Txn t = orderOf(g, r.group(1));
            Map<String, Object> detail = new LinkedHashMap<>(t.f);
            detail.put("items", t.items);
            return ok(detail);
        });
        s.on("DELETE", "/api/reservation/room-service/([^/]+)", r -> {
            Guest g = api.auth(r);
            Txn t = orderOf(g, r.group(1));
            if (!"waiting".equals(t.f.get("status")) || t.start.isBefore(LocalDateTime.now())) {
                throw halt(400, "400136", "This order can no longer be cancelled.");
            }
            t.f.put("status", "cancelled");
            t.f.put("status_label", "Cancelled");
            t.f.put("last_update", DT.format(LocalDateTime.now()));
            g.version++;
            return ok("Your order has been cancelled.", null);
        });
    }

    /** The guest's waiting orders whose delivery time has passed have been delivered: they read completed. */
    private void complete(Guest g) {
        for (Txn t : api.txns) {
            if (t.roomService && t.guestId.equals(g.id) && "waiting".equals(t.f.get("status")) && t.start.isBefore(LocalDateTime.now())) {
                t.f.put("status", "success");
                t.f.put("status_label", "Completed");
                t.f.put("last_update", DT.format(t.start));
                g.version++;
            }
        }
    }

    /**
     * A seed guest's earlier order (hotel.json seed_guests "orders"): the order form's fields, its
     * delivery delivery_offset days from today at delivery_time; placed without a notification.
     */
    void seed(Guest g, JsonObject o) {
        Req r = new Req();
        r.groups.add(str(o, "type"));
        o.entrySet().forEach(e -> r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        r.params.put("delivery_at", DT.format(LocalDate.now().plusDays(o.get("delivery_offset").getAsInt()).atTime(LocalTime.parse(str(o, "delivery_time")))));
        order(r, g);
    }

    private Txn orderOf(Guest g, String id) {
        for (Txn t : api.txns) if (t.roomService && t.id.equals(id) && t.guestId.equals(g.id)) return t;
        throw halt(404, "404", "No such order.");
    }

    /** Delivery hours from hotel.json room_service_hours (a service, lunch, breakfast, laundry_express): [from, to, step minutes]. */
    private List<String> times(String hours, LocalDate day) {
        JsonArray h = api.data.getAsJsonObject("room_service_hours").getAsJsonArray(hours);
        if (h == null) throw halt(400, "400001", "Unknown room service " + hours + ".");
        List<String> out = new ArrayList<>();
        LocalDateTime end = day.atTime(LocalTime.parse(h.get(1).getAsString()));
        for (LocalDateTime t = day.atTime(LocalTime.parse(h.get(0).getAsString())); !t.isAfter(end); t = t.plusMinutes(h.get(2).getAsInt())) {
            if (t.isAfter(LocalDateTime.now().plusMinutes(30))) out.add(HM.format(t));
        }
        return out;
    }

    /**
     * check_by=date: the days of the room's stay (from today) that still have a delivery time;
     * check_by=time: the delivery times of ?date.
     */
    private Object availability(Req r) {
        Guest g = api.auth(r);
        String service = api.required(r, "room_service");
        String hours = "1".equals(r.p("is_lunch")) ? "lunch" : "1".equals(r.p("is_breakfast")) ? "breakfast"
                : "1".equals(r.p("is_express_laundry")) ? "laundry_express" : service;
        if ("time".equals(r.p("check_by"))) {
            return ok(map("time", times(hours, LocalDate.parse(api.required(r, "date").substring(0, 10)))));
        }
        Object[] room = r.p("room_id") == null ? null : new ReservationApi(api).room(g, r.p("room_id"));
        LocalDate from = LocalDate.now(), to = from.plusDays(6);
        if (room != null) {
            Stay st = (Stay) room[0];
            from = st.arrival.toLocalDate().isAfter(from) ? st.arrival.toLocalDate() : from;
            to = st.departure.toLocalDate();
        }
        List<Object> dates = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (!times(hours, d).isEmpty()) dates.add(map("label", LABEL.format(d), "value", d.toString()));
        }
        return ok(map("date", dates));
    }

    /** Places an order for one of the guest's rooms of a current stay (any stay for a seed guest's order) and prices it. */
    private Object order(Req r, Guest seeded) {
        Guest g = seeded != null ? seeded : api.auth(r);
        String type = r.group(1);
        Object[] room = new ReservationApi(api).room(g, api.required(r, "accommodation_reservation_room_id"));
        if (room == null) throw halt(400, "400001", "Please choose one of your rooms.");
        Stay st = (Stay) room[0];
        if (seeded == null && !ReservationApi.checkedIn(st)) throw halt(400, "400129", "Room service is available during your stay.");
        LocalDateTime at = "1".equals(r.p("delivery_now")) ? LocalDateTime.now().plusMinutes(30).withSecond(0).withNano(0)
                : HotelApi.parseAt(api.required(r, "delivery_at"));
        if (seeded == null && at.isBefore(LocalDateTime.now())) throw halt(400, "400133", "This time is no longer available.");
        if (at.isBefore(st.arrival.toLocalDate().atStartOfDay()) || at.isAfter(st.departure)) {
            throw halt(400, "400129", "Please choose a time within your stay.");
        }
        Txn t = new Txn();
        t.roomService = true;
        Map<String, Object> f = t.f;
        JsonElement content = api.data.getAsJsonObject("content").getAsJsonObject(st.loc);
        String note = r.p("note");
        if ("in-room-dining".equals(type)) {
            for (JsonElement e : items(r, "items")) t.items.add(dish(content, e.getAsJsonObject()));
            for (JsonElement e : items(r, "upsell_items")) t.items.add(upsell(content, e.getAsJsonObject()));
        } else if ("laundry".equals(type)) {
            for (JsonElement e : items(r, "items")) {
                JsonObject it = e.getAsJsonObject(), menu = inMenus(content, "laundry_items", str(it, "item_id"));
                t.items.add(item(str(menu, "id"), str(menu, "name") + " (" + str(menu, "type").replace('_', ' ') + ")",
                        "laundry", str(menu, "type"), Long.parseLong(str(menu, "price")), 0, qty(it), str(it, "note"), new ArrayList<>()));
            }
        } else if ("housekeeping".equals(type)) {
            for (JsonElement e : items(r, "items")) {
                JsonObject it = e.getAsJsonObject(), hk = byId(content.getAsJsonObject().getAsJsonArray("housekeeping_items"), str(it, "item_id"));
                if (qty(it) > hk.get("maximum_order").getAsInt()) throw halt(400, "400001", "At most " + hk.get("maximum_order") + " x " + str(hk, "name") + ".");
                t.items.add(item(str(hk, "id"), str(hk, "name"), "housekeeping", null, 0, 0, qty(it), null, new ArrayList<>()));
            }
            if (t.items.isEmpty() && (note == null || note.trim().isEmpty())) throw halt(400, "400001", "Please choose an item.");
        } else if ("car-rental".equals(type)) {
            JsonObject car = byId(content.getAsJsonObject().getAsJsonObject("vehicles").getAsJsonArray("data"), api.required(r, "car_id"));
            put(f, "car_id", str(car, "id"), "car_name", str(car, "name"), "car_type", str(car, "category_type"),
                    "category_description", str(car, "category_description"), "price", str(car, "price"));
            t.items.add(item(str(car, "id"), str(car, "name"), "car-rental", str(car, "category_type"), amount(str(car, "price")), 0, 1, null, new ArrayList<>()));
        }
        if (("in-room-dining".equals(type) || "laundry".equals(type)) && t.items.isEmpty()) throw halt(400, "400001", "Your cart is empty.");
        long subtotal = 0;
        int count = 0;
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> it : t.items) {
            int q = Integer.parseInt((String) it.get("quantity"));
            subtotal += Long.parseLong((String) (it.get("discounted_price") != null ? it.get("discounted_price") : it.get("price"))) * q;
            count += q;
            lines.add(q + " x " + it.get("item_name"));
        }
        if ("housekeeping".equals(type) && note != null && !note.trim().isEmpty()) lines.add("Others: " + note.trim());
        long express = items(r, "additional_list").contains(new JsonPrimitive("laundry_express"))
                ? subtotal * api.data.get("laundry_express_percent").getAsLong() / 100 : 0;
        long tax = (subtotal + express) * api.data.get("tax_percent").getAsLong() / 100;
        long service = (subtotal + express) * api.data.get("service_percent").getAsLong() / 100;
        t.id = api.nextId();
        t.type = type;
        t.guestId = g.id;
        t.loc = st.loc;
        t.start = t.end = at;
        String now = DT.format(LocalDateTime.now());
        put(f, "id", t.id, "transaction_code", "RS-" + t.id, "guest_id", g.id, "type", type,
                "room_service_type_name", serviceName(content, type), "delivery_at", DT.format(at), "status", "waiting",
                "status_label", "Waiting", "transaction_date", now, "last_update", now, "room_number", room[1],
                "note", note, "items", String.join(", ", lines), "total_item", String.valueOf(count),
                "subtotal", String.valueOf(subtotal), "additional_charges", String.valueOf(express), "additional_list", r.p("additional_list"),
                "tax", String.valueOf(tax), "service_fee", String.valueOf(service),
                "total", String.valueOf(subtotal + express + tax + service), "upsell_note", r.p("upsell_note"),
                "accommodation_reservation", map("room_number", room[1]));
        api.txns.add(t);
        if (seeded != null) return f;
        g.version++;
        g.feedbackDue = true;
        api.notify(g, "Order received", serviceName(content, type) + " for room " + room[1] + " at " + HM.format(at) + ".",
                "chat", type, t.id, st.loc);
        return ok("Your order has been received.", f);
    }

    /** The JSON array a form field carries (e.g. items=[{"menu_id":..}]); empty if absent. */
    private static JsonArray items(Req r, String key) {
        String v = r.p(key);
        if (v == null || v.trim().isEmpty()) return new JsonArray();
        try {
            return JsonParser.parseString(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw halt(400, "400001", "The " + key + " field is not valid.");
        }
    }

    /** An in-room dining line: the v2 menu (or the v1 menu) item, its price and chosen options. */
    private Map<String, Object> dish(JsonElement content, JsonObject line) {
        String id = str(line, "menu_id");
        JsonObject menu = inMenus(content, "ird_menu_v2", id);
        List<Object> details = new ArrayList<>();
        JsonArray questions = menu.has("details") && menu.get("details").isJsonArray() ? menu.getAsJsonArray("details") : new JsonArray();
        if (line.has("details")) {
            for (JsonElement d : line.getAsJsonArray("details")) {
                String chosen = str(d.getAsJsonObject(), "item_id");
                JsonObject option = null;
                for (JsonElement q : questions) {
                    JsonObject o = byIdOrNull(q.getAsJsonObject().getAsJsonArray("items"), chosen);
                    if (o != null) option = o;
                }
                List<Object> choices = new ArrayList<>();
                if (option != null && d.getAsJsonObject().has("choices")) {
                    for (JsonElement c : d.getAsJsonObject().getAsJsonArray("choices")) {
                        JsonObject sub = byIdOrNull(option.getAsJsonArray("items"), c.getAsString());
                        choices.add(map("choice_id", c.getAsString(), "choice_name", sub == null ? null : str(sub, "title")));
                    }
                }
                // An unanswered question comes back under its own id and names no option: not kept.
                if (option != null) details.add(map("item_id", chosen, "item_name", str(option, "title"), "choices", choices));
            }
        }
        long discounted = menu.get("discounted_price") != null ? menu.get("discounted_price").getAsLong() : 0;
        return item(id, str(menu, "name"), "menu", str(menu, "category_name"), amount(menu.get("price").getAsString()), discounted,
                qty(line), str(line, "note"), details);
    }

    private Map<String, Object> upsell(JsonElement content, JsonObject line) {
        String id = str(line, "menu_id");
        for (JsonElement u : content.getAsJsonObject().getAsJsonArray("ird_upsell")) {
            for (JsonElement c : u.getAsJsonObject().getAsJsonArray("categories")) {
                JsonObject m = byIdOrNull(c.getAsJsonObject().getAsJsonArray("menus"), id);
                if (m == null) continue;
                return item(id, str(m, "title"), "upsell", str(c.getAsJsonObject(), "title"), m.get("price").getAsLong(),
                        m.get("discounted_price").getAsLong(), qty(line), null, new ArrayList<>());
            }
        }
        throw halt(400, "400130", "An item in your order is no longer available.");
    }

    /** A menu item by id in a list of {arr_data:[{data_menu:[...]}]} groups (v2, then v1 for dining). */
    private JsonObject inMenus(JsonElement content, String key, String id) {
        for (String k : "ird_menu_v2".equals(key) ? new String[]{key, "ird_menu"} : new String[]{key}) {
            for (JsonElement group : content.getAsJsonObject().getAsJsonArray(k)) {
                for (JsonElement cat : group.getAsJsonObject().getAsJsonArray("arr_data")) {
                    JsonObject m = byIdOrNull(cat.getAsJsonObject().getAsJsonArray("data_menu"), id);
                    if (m != null) return m;
                }
            }
        }
        throw halt(400, "400130", "An item in your order is no longer available.");
    }

    private static JsonObject byId(JsonArray list, String id) {
        JsonObject o = byIdOrNull(list, id);
        if (o == null) throw halt(400, "400130", "An item in your order is no longer available.");
        return o;
    }

    private static JsonObject byIdOrNull(JsonArray list, String id) {
        if (list == null) return null;
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static int qty(JsonObject line) {
        int q = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
        if (q < 1) throw halt(400, "400001", "The quantity must be at least 1.");
        return q;
    }

    /** The digits of a price text ("IDR 450,000" is 450000). */
    private static long amount(String price) {
        String digits = price == null ? "" : price.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private String serviceName(JsonElement content, String type) {
        for (JsonElement e : content.getAsJsonObject().getAsJsonArray("room_service")) {
            if (type.equals(str(e.getAsJsonObject(), "key"))) return str(e.getAsJsonObject(), "name");
        }
        return type;
    }

    /** One receipt line (RsDetailResponse.Data.Items); discounted_price only for a discounted item. */
    private Map<String, Object> item(String itemId, String name, String type, String category, long price, long discounted, int qty,
                                     String note, List<Object> details) {
        return map("id", api.nextId(), "quantity", String.valueOf(qty), "price", String.valueOf(price),
                "discounted_price", discounted > 0 ? String.valueOf(discounted) : null, "note", note, "item_id", itemId, "item_name", name,
                "item_type", type, "item_category", category, "details", details);
    }

    private static void put(Map<String, Object> f, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) f.put((String) kv[i], kv[i + 1]);
    }
}
