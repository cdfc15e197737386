package com.calrolia.stubserver;

import com.calrolia.stubserver.HotelApi.Guest;
import com.calrolia.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.calrolia.stubserver.HotelApi.halt;
import static com.calrolia.stubserver.HotelApi.map;
import static com.calrolia.stubserver.HotelApi.ok;
import static com.calrolia.stubserver.HotelApi.okv;
import static com.calrolia.stubserver.HotelApi.str;
import static com.calrolia.stubserver.HotelApi.versioned;

/**
 * Stand-in for the hotel server's content endpoints (not the real service): locations,
 * properties, venues, the hotel and home combinations, offers, maps and tram times, room-service
 * menus and items, vouchers, weather and the web-booking links. Everything comes from hotel.json
 * for the location the request's calrolia-location-id header names; versioned lists answer
 * "200999" without data when the app already holds the current version.
 */
class ContentApi {
    /** Hotel-combination keys the app reads, each with its hotel.json section. */
    private static final String[][] HOTEL_SECTIONS = {{"dining", "dining"}, {"spa", "spa"}, {"room", "room"},
            {"experience", "experience"}, {"gallery", "gallery"}, {"flora_fauna", "flora_fauna"},
            {"guru-guru", "guru_guru"}, {"daily_boat_trips", "daily_boat_trips"}, {"the_boat", "the_boat"},
            {"life_on_board", "life_on_board"}};
    private static final Map<String, String> GENERAL = Map.of("dining-venue", "dining", "gallery", "gallery",
            "flora-fauna", "flora_fauna", "room", "room", "spa", "spa", "experience", "experience");
    private final HotelApi api;

    ContentApi(HotelApi api) {
        this.api = api;
    }

    void register() {
        StubServer s = api.server;
        s.on("GET", "/api/general/location", r -> {
            Guest g = api.auth(r);
            JsonArray list = api.data.getAsJsonArray("locations").deepCopy();
            for (JsonElement e : list) {
                long n = api.staysOf(g).stream().filter(st -> st.loc.equals(str(e.getAsJsonObject(), "id"))
                        && st.departure.isAfter(LocalDateTime.now())).count();
                e.getAsJsonObject().addProperty("total_accommodation_reservation", n);
            }
            return ok(list);
        });
        s.on("GET", "/api/general/property", r -> versioned(r, api.data.get("content_version").getAsString(), () -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : api.data.getAsJsonArray("properties")) {
                if ("1".equals(r.p("is_show_all")) || str(e.getAsJsonObject(), "location_id").equals(api.loc(r))) out.add(e);
            }
            return out;
        }));
        s.on("GET", "/api/general/(dining-venue|gallery|flora-fauna|room|spa|experience)", r -> section(r, GENERAL.get(r.group(1))));
        s.on("GET", "/api/reservation/room-service-type", r -> section(r, "room_service"));
        s.on("GET", "/api/combination/hotel", this::hotelInfo);
        s.on("GET", "/api/combination/home", this::homeInfo);
        s.on("GET", "/api/offers/offer", r -> {
            api.auth(r);
            return versioned(r, api.contentVersion(api.loc(r)) + "." + LocalDate.now(), () -> {
                JsonElement offers = content(r, "offers");
                for (JsonElement o : offers.getAsJsonObject().getAsJsonArray("data")) dated(o.getAsJsonObject());
                return offers;
            });
        });
        s.on("GET", "/api/offers/offer/([^/]+)", r -> {
            api.auth(r);
            JsonObject offer = find(content(r, "offers").getAsJsonObject().getAsJsonArray("data"), r.group(1));
            if (offer == null) throw halt(404, "404", "No such offer.");
            return ok(dated(offer));
        });
        s.on("GET", "/api/general/weather", r -> {
            api.auth(r);
            return okv(api.contentVersion(api.loc(r)), content(r, "weather"));
        });
        s.on("GET", "/api/reservation/gift-card-voucher", r -> {
            api.auth(r);
            return versioned(r, api.contentVersion(api.loc(r)), () -> vouchers(api.loc(r)));
        });
        s.on("GET", "/api/hotels/maps", r -> section(r, "maps_venue"));
        s.on("GET", "/api/general/destination", r -> section(r, "destination"));
        s.on("GET", "/api/hotels/maps/style", r -> {
            api.auth(r);
            return ok(content(r, "maps_style"));
        });
        s.on("GET", "/api/hotels/maps/stations", r -> {
            api.auth(r);
            return ok(content(r, "tram_stations"));
        });
        s.on("GET", "/api/hotels/maps/scheduletimes/([^/]+)/([^/]+)", this::tramSchedule);
        // Test-only: a tram reports its position (id, lat, lon) to the tram socket's subscribers.
        s.on("POST", "/stub/tram", r -> {
            JsonObject tram = new JsonObject();
            for (String k : new String[]{"id", "lat", "lon"}) tram.addProperty(k, r.p(k));
            return map("delivered", TramSocket.push("tram-tracking", "TramPositionUpdated", tram));
        });
        s.on("GET", "/api/hotels/maps/operatinghours/([^/]+)", r -> {
            api.auth(r);
            for (JsonElement p : content(r, "maps_venue").getAsJsonArray()) {
                for (JsonElement d : p.getAsJsonObject().getAsJsonArray("detail")) {
                    String id = str(d.getAsJsonObject(), "id");
                    if (r.group(1).equals(id) || r.group(1).equals(str(p.getAsJsonObject(), "id"))) {
                        return ok(map("closing_status", HotelApi.closingStatus(d.getAsJsonObject())));
                    }
                }
            }
            throw halt(404, "404", "No such map point.");
        });
        s.on("POST", "/api/hotels/maps/rating", r -> {
            Guest g = api.auth(r);
            api.inbox.add(map("kind", "maps-rating", "email", g.email, "rate", api.required(r, "rate"), "note", r.p("note")));
            return ok("Thank you for rating.", null);
        });
        s.on("GET", "/api/hotels/dinings/operatinghours(?:/([^/]+))?", r -> {
            api.auth(r);
            JsonArray venues = content(r, "dining").getAsJsonObject().getAsJsonArray("data");
            if (r.group(1) != null) {
                JsonObject v = find(venues, r.group(1));
                if (v == null) v = api.venue("dining", r.group(1))[0];
                return ok(map("closing_status", HotelApi.closingStatus(v)));
            }
            List<Object> out = new ArrayList<>();
            for (JsonElement v : venues) {
                Map<String, Object> cs = HotelApi.closingStatus(v.getAsJsonObject());
                out.add(map("venue_id", str(v.getAsJsonObject(), "id"), "is_open", !"closed".equals(cs.get("key")), "closing_status", cs));
            }
            return ok(out);
        });
        s.on("GET", "/api/reservation/car-rental-list", r -> {
            api.auth(r);
            return okv(api.contentVersion(api.loc(r)), content(r, "vehicles"));
        });
        s.on("GET", "/api/reservation/house-keeping-item", r -> {
            api.auth(r);
            return okv(api.contentVersion(api.loc(r)), content(r, "housekeeping_items"));
        });
        s.on("GET", "/api/reservation/laundry-item", r -> section(r, "laundry_items"));
        s.on("GET", "/api/reservation/inroom-dining-menu", r -> menu(r, "ird_menu"));
        s.on("GET", "/api/reservation/inroom-dining-menu-v2", r -> menu(r, "ird_menu_v2"));
        s.on("GET", "/api/reservation/inroom-dining-menu-v2/upsell-menu", this::upsell);
        s.on("GET", "/api/reservation/compendium", r -> {
            api.auth(r);
            api.property(api.required(r, "property_location_id"));
            JsonElement url = api.data.getAsJsonObject("compendium").get(r.p("property_location_id"));
            if (url == null || url.isJsonNull()) throw halt(404, "404", "No compendium for this property.");
            return ok(map("url", url.getAsString()));
        });
        s.on("GET", "/api/reservation/source-mapping", r -> okv(api.data.get("content_version").getAsString(),
                api.data.get("reservation_channels")));
        s.on("GET", "/api/reservation/accommodation/modification/reason", r -> ok(api.data.get("modification_reasons")));
        s.on("GET", "/api/general/contact-us", r -> {
            api.auth(r);
            return ok(api.data.get("contact_us"));
        });
        s.on("POST", "/api/general/contact-us", r -> {
            Guest g = api.auth(r);
            Map<String, Object> enquiry = new LinkedHashMap<>(r.params);
            enquiry.put("kind", "contact-us");
            enquiry.put("guest_email", g.email);
            api.required(r, "email");
            api.inbox.add(enquiry);
            return ok("Thank you. Our team will contact you soon.", null);
        });
        s.on("GET", "/api/reservation/getbookingurl", r -> {
            JsonObject p = r.p("property_location_id") != null ? api.property(r.p("property_location_id")) : api.propertyOf(api.loc(r));
            return ok(map("booking_url", str(p, "booking_hotel") + query(r, "arrival", "departure", "adult", "child", "rooms", "promo")));
        });
        s.on("GET", "/api/reservation/getflightstaybookingurl", r -> {
            if (r.p("property_id") != null) api.property(r.p("property_id"));
            return ok(map("url", api.data.get("flight_package_url").getAsString() + query(r, "property_id", "origin")));
        });
    }

    private JsonElement content(Req r, String key) {
        return api.content(api.loc(r), key);
    }

    /** A versioned content section of the request's location (signed-in guests only). */
    private Object section(Req r, String key) {
        api.auth(r);
        return versioned(r, api.contentVersion(api.loc(r)), () -> content(r, key));
    }

    /** GET /api/combination/hotel?version={json}: each section unless the app holds its version. */
    private Object hotelInfo(Req r) {
        api.auth(r);
        String loc = api.loc(r), current = api.contentVersion(loc);
        JsonObject held = held(r);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] k : HOTEL_SECTIONS) {
            JsonElement c = api.content(loc, k[1]);
            out.put(k[0], c == null || current.equals(str(held, k[0])) ? null : map("version", current, "data", c));
        }
        boolean same = current.equals(str(held, "room_service"));
        out.put("room_service", map("version", current, "data", same ? null : api.content(loc, "room_service")));
        return ok(out);
    }

    /** GET /api/combination/home?version={json}: promotions, what's on, upcoming reservations, vouchers. */
    private Object homeInfo(Req r) {
        Guest g = api.auth(r);
        String loc = api.loc(r), current = api.contentVersion(loc), mine = "r" + g.version + "." + loc;
        JsonObject held = held(r);
        return ok(map(
                "promotion", map("version", current, "data", current.equals(str(held, "promotion")) ? null : api.content(loc, "promotion")),
                "whatson", map("version", current, "data", current.equals(str(held, "whatson")) ? null : api.content(loc, "whatson")),
                "reservation", map("version", mine, "data", mine.equals(str(held, "reservation")) ? null
                        : new ReservationApi(api).list(g, true, loc)),
                "voucher_gift_card", map("version", current, "data", vouchers(loc))));
    }

    /**
     * The location's vouchers as of now: "used" once used_at is set, "expired" (category history)
     * once expired_at has passed, else "active"; tag_expired "true" when active and expiring within 7 days.
     * A voucher with expires_in_days expires at the end of that day from today.
     */
    private JsonArray vouchers(String loc) {
        JsonArray out = api.content(loc, "vouchers").getAsJsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : out) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("expires_in_days")) {
                v.addProperty("expired_at", HotelApi.DT.format(now.toLocalDate().plusDays(v.get("expires_in_days").getAsInt()).atTime(23, 59, 59)));
            }
            LocalDateTime end = LocalDateTime.parse(str(v, "expired_at"), HotelApi.DT);
            String status = str(v, "used_at") != null ? "used" : end.isBefore(now) ? "expired" : "active";
            v.addProperty("status", status);
            v.addProperty("category", "active".equals(status) ? "active" : "history");
            v.addProperty("tag_expired", String.valueOf("active".equals(status) && end.isBefore(now.plusDays(7))));
        }
        return out;
    }

    /** The versions the app sends as ?version={"dining":"1.1",...} (empty if none or not JSON). */
    private static JsonObject held(Req r) {
        try {
            JsonElement e = JsonParser.parseString(r.params.getOrDefault("version", "{}"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** An in-room dining menu (v1 or v2) with the property the app asked for filled in. */
    private Object menu(Req r, String key) {
        api.auth(r);
        String propertyId = api.required(r, "property_location_id");
        String name = str(api.property(propertyId), "name");
        return versioned(r, api.contentVersion(api.loc(r)) + "." + propertyId, () -> {
            JsonElement m = content(r, key);
            for (JsonElement group : m.getAsJsonArray()) {
                for (JsonElement cat : group.getAsJsonObject().getAsJsonArray("arr_data")) {
                    for (JsonElement item : cat.getAsJsonObject().getAsJsonArray("data_menu")) {
                        item.getAsJsonObject().addProperty("property_location_id", propertyId);
                        if (item.getAsJsonObject().has("property_location_name")) {
                            item.getAsJsonObject().addProperty("property_location_name", name);
                        }
                    }
                }
            }
            return m;
        });
    }

    /** Upsell suggestions for a cart: the location's upsell menus minus the ids already in ?id=. */
    private Object upsell(Req r) {
        api.auth(r);
        List<String> inCart = Arrays.asList(r.params.getOrDefault("id", "").split("\\s*,\\s*"));
        JsonArray out = new JsonArray();
        for (JsonElement u : content(r, "ird_upsell").getAsJsonArray()) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : u.getAsJsonObject().getAsJsonArray("categories")) {
                JsonArray menus = new JsonArray();
                for (JsonElement m : c.getAsJsonObject().getAsJsonArray("menus")) {
                    if (!inCart.contains(str(m.getAsJsonObject(), "id"))) menus.add(m);
                }
                c.getAsJsonObject().add("menus", menus);
                if (menus.size() > 0) cats.add(c);
            }
            u.getAsJsonObject().add("categories", cats);
            if (cats.size() > 0) out.add(u);
        }
        return ok(out);
    }

    /** The day's tram departures from the first station and those from the second one, back. */
    private Object tramSchedule(Req r) {
        api.auth(r);
        JsonArray stations = content(r, "tram_stations").getAsJsonArray();
        int from = -1, to = -1;
        for (int i = 0; i < stations.size(); i++) {
            String id = str(stations.get(i).getAsJsonObject(), "id");
            if (id.equals(r.group(1))) from = i;
            if (id.equals(r.group(2))) to = i;
        }
        if (from < 0 || to < 0) throw halt(404, "404", "No such tram station.");
        JsonObject t = content(r, "tram").getAsJsonObject();
        return ok(map("station_from", station(stations.get(from)), "station_to", station(stations.get(to)),
                "boarding_times", departures(t, from), "departure_times", departures(t, to)));
    }

    /** The day's tram departures from the station at this index of the line: the earlier ones and the next (up to six). */
    private static List<String> departures(JsonObject t, int index) {
        int every = t.get("every_minutes").getAsInt(), between = t.get("minutes_between_stations").getAsInt();
        LocalTime first = LocalTime.parse(str(t, "first")).plusMinutes((long) index * between);
        LocalTime last = LocalTime.parse(str(t, "last"));
        LocalTime now = LocalTime.now();
        List<String> times = new ArrayList<>();
        int next = 0;
        for (LocalTime b = first; !b.isAfter(last) && next < 6; b = b.plusMinutes(every)) {
            times.add(HotelApi.HM.format(b));
            if (b.isAfter(now)) next++;
            if (b.plusMinutes(every).isBefore(b)) break;
        }
        return times;
    }

    private static Map<String, Object> station(JsonElement s) {
        return map("id", str(s.getAsJsonObject(), "id"), "title", str(s.getAsJsonObject(), "title"));
    }

    /** An item by id in a list, also among each item's "detail" entries (featured offers). */
    static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id"))) return o;
            if (o.has("detail") && o.get("detail").isJsonArray()) {
                JsonObject d = find(o.getAsJsonArray("detail"), id);
                if (d != null) return d;
            }
        }
        return null;
    }

    /**
     * Fills an offer's valid_on_dates (and those of its featured details) with the days from today
     * that its valid_on_days_ahead counts, as the day of the request sees them.
     */
    static JsonObject dated(JsonObject offer) {
        if (offer.has("valid_on_days_ahead")) {
            JsonArray dates = new JsonArray();
            for (int i = 0; i < offer.get("valid_on_days_ahead").getAsInt(); i++) dates.add(LocalDate.now().plusDays(i).toString());
            offer.add("valid_on_dates", dates);
        }
        if (offer.has("detail") && offer.get("detail").isJsonArray()) {
            for (JsonElement d : offer.getAsJsonArray("detail")) dated(d.getAsJsonObject());
        }
        return offer;
    }

    /** "?a=1&b=2" from the given request parameters that are present. */
    private static String query(Req r, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (r.p(k) == null) continue;
            sb.append(sb.length() == 0 ? "?" : "&").append(k).append('=').append(URLEncoder.encode(r.p(k), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
