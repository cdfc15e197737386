/*
 * Gathers the app's shared string constants: HTTP header names and values, keys for bundles,
 * notifications and deep links, type and category codes, full server URLs, bare API paths, server
 * result codes, chat, venue and room-service codes, and analytics event and parameter names. All
 * values are set during class initialisation. The URL group reads SERVER_DOMAIN from a Constants
 * class in another package, so that domain is fixed before this class is first touched. Several
 * fields only give a usable string when joined to another, such as a URL with a query prefix and a
 * status value. Public fields without final can be reassigned by any class at run time, while
 * final fields with literal values are compile-time constants that Java copies into each class
 * that reads them, so changing one needs those readers recompiled.
 */
package com.calrolia.mobile.utils;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * one; an instance would hold no state of its own.
 */
public class Constants {

    /**
     * Read once, while HEADERS_ACCEPT_VALUE is built during class initialisation. It is not final,
     * so assigning it later inside this class would leave the already built Accept value
     * unchanged.
     */
    private static String API_VERSION = "v1";

    /**
     * The header names and values pair up: HEADERS_ACCEPT goes with HEADERS_ACCEPT_VALUE, and
     * HEADERS_CONTENT_TYPE goes with HEADERS_CONTENT_TYPE_VALUE. All four are non-final, so a
     * reassignment anywhere changes what every later request built from them sends.
     */
    public static String HEADERS_ACCEPT = "Accept";
    /**
     * Built by concatenation, so with API_VERSION at "v1" the result is a vendor media type with
     * v1 placed between the fixed prefix and the +json suffix.
     */
    public static String HEADERS_ACCEPT_VALUE = "application/vnd.ayanamobile." + API_VERSION + "+json";
    public static String HEADERS_CONTENT_TYPE = "Content-Type";
    /**
     * A body sent under this type is form-encoded key=value pairs joined by &, not JSON, even
     * though the Accept value above asks for a JSON media type.
     */
    public static String HEADERS_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    /**
     * These are header names only. No values for these headers are held in this class.
     */
    public static String HEADER_AUTHORIZATION = "Authorization";
    public static String HEADER_CALROLIA_LANG = "calrolia-lang";
    public static String HEADER_TIMEZONE = "tz";
    public static String HEADER_CALROLIA_LOCATION_ID = "calrolia-location-id";

    /**
     * A public mutable field: any class can replace it at run time, and each reader sees whatever
     * was assigned last.
     */
    public static String API_KEY = "YOUR_API_KEY";

    /**
     * The keys below are plain strings, so two keys with equal text address the same slot in a
     * bundle or map. Each new key therefore needs text that differs from every other key stored in
     * the same container.
     */
    public static String HANDLE_BROADCAST = "handle_broadcast";
    public static String HANDLE_NOTIF = "handle_notif";
    public static String HANDLE_HIDE_DIALOG = "handle_hide_dialog";
    public static String HANDLE_DATA_NOT_CHANGED = "handle_data_not_changed";
    public static String BODY_KEY = "body";
    public static String TYPE_KEY = "type";
    public static String IS_START_KEY = "is_start";
    public static String ID_KEY = "id";
    /**
     * "local_id" is a separate key from ID_KEY's "id", so both ids can travel in one container
     * without overwriting each other.
     */
    public static String ID_LOCAL_KEY = "local_id";
    public static String COMMAND = "command";
    public static String IS_IRD_EDIT = "is_ird_edit";
    public static String IS_USING_NUMBER = "is_using_number";
    public static String MESSAGE_TYPE_KEY = "message_type";
    public static String ROOM_NUMBER_KEY = "room_number";
    public static String DESTINATION_KEY = "destination";
    public static String MESSAGE_CANCEL_KEY = "message_cancel";

    public static String NOTIFICATION_USERNAME_KEY = "username";
    public static String NOTIFICATION_LOCATION_ID_KEY = "location_id";
    /**
     * These chat message types are final and upper case. Unlike the non-final keys around them,
     * they are compile-time constants and can be used as switch case labels.
     */
    public static final String CHAT_TEXT = "TEXT";
    public static final String CHAT_REFERENCE = "MESSAGE_REFERENCE";
    public static final String CHAT_RECEIPT = "MESSAGE_RECEIPT";
    public static final String CHAT_TEXT_RECEIPT = "MESSAGE_TEXT_RECEIPT";

    /**
     * NOTIFICATION_ID_KEY and NOTIFICATION_CENTER_ID_KEY have different text, so a value stored
     * under one is not found by a lookup under the other.
     */
    public static String NOTIFICATION_ID_KEY = "notification_id";
    public static String NOTIFICATION_CENTER_ID_KEY = "notification_center_id";
    /**
     * Some category codes repeat text held elsewhere. NOTIF_CATEGORY_CHAT and
     * DEEP_LINK_CATEGORY_CHAT both hold "chat", and NOTIF_CATEGORY_DESTINATION equals
     * DESTINATION_KEY, so an equals check against either field of a pair gives the same answer.
     */
    public static String NOTIF_CATEGORY_MESSAGE = "message";
    public static String NOTIF_CATEGORY_OFFER = "offer";
    public static String NOTIF_CATEGORY_HOME = "home";
    public static String NOTIF_CATEGORY_DESTINATION = "destination";
    public static String NOTIF_CATEGORY_HOTEl = "hotel";
    public static String NOTIF_CATEGORY_CHAT = "chat";
    public static String NOTIF_CATEGORY_MAP = "map";
    /**
     * The type codes mix separators: the_boat and daily_boat_trip use underscores, while
     * kubu-beach and shopping-arcade use hyphens. Incoming text must match a code exactly as
     * written; "kubu_beach" equals none of these values.
     */
    public static String NOTIF_TYPE_FEATURED = "featured";
    public static String NOTIF_TYPE_WHATSON = "whatson";
    public static String NOTIF_TYPE_ACCOMMODATION = "accommodation";
    public static String NOTIF_TYPE_DINING = "dining";
    public static String NOTIF_TYPE_SPA = "spa";
    public static String NOTIF_TYPE_ACTIVITIES = "activities";
    public static String NOTIF_TYPE_THE_BOAT = "the_boat";
    public static String NOTIF_TYPE_LIFE_ON_BOARD = "life_on_board";
    public static String NOTIF_TYPE_DAILY_BOAT_TRIP = "daily_boat_trip";
    public static String NOTIF_TYPE_KUBUBEACH = "kubu-beach";
    public static String NOTIF_TYPE_POOLS = "pools";
    public static String NOTIF_TYPE_SERVICES = "services";
    public static String NOTIF_TYPE_SHOPPINGARCADE = "shopping-arcade";
    public static String NOTIF_TYPE_RECREATION = "recreation";
    /**
     * NOTIF_TYPE_ACTIVITIES holds the plural "activities", but RESERVATION_TYPE_ACTIVITIES holds
     * the singular "activity", so those two never compare equal. The spa, dining and accommodation
     * values do match across both groups.
     */
    public static String RESERVATION_TYPE_SPA = "spa";
    public static String RESERVATION_TYPE_ACTIVITIES = "activity";
    public static String RESERVATION_TYPE_DINING = "dining";
    public static String RESERVATION_TYPE_ACCOMMODATION = "accommodation";

    public static String NOTIFICATION_GROUP_KEY = "group";
    public static String PROPERTY_LOCATION_ID_KEY = "property_location_id";
    public static String DEEP_LINK_CATEGORY_CHAT = "chat";
    public static String CATEGORY_KEY = "category";
    public static String TITLE_KEY = "title";
    public static String IMAGE_KEY = "image";

    public static String RESPONSE_KEY = "response";
    public static String SHOW_CHAT_KEY = "show_chat";
    public static String SHOW_RATING_KEY = "show_rating";
    public static String SHOW_BADGE_NOTIF = "show_badge_notif";
    public static String SHOW_RESERVATION_PROMPT = "show_reservation_prompt";
    public static String TOKEN_KEY = "token";
    public static String GUEST_EMAIL_KEY = "guest_email";
    public static String GUEST_NAME_KEY = "guest_name";
    public static String GUEST_PASSWORD_KEY = "guest_password";
    /**
     * The key text is "changes_language", with an s, so any code that builds this key by hand must
     * use that exact spelling.
     */
    public static String CHANGE_LANGUAGE_KEY = "changes_language";
    /**
     * Latitude and longitude use two separate keys, so one coordinate can be present without the
     * other, and readers must check each key.
     */
    public static String CURRENT_LAT_KEY = "current_lat";
    public static String CURRENT_LON_KEY = "current_lon";
    public static String START_DIRECTION_KEY = "start_direction";
    public static String START_VENUE_KEY = "start_venue";
    public static String END_DIRECTION_KEY = "end_direction";
    public static String END_VENUE_KEY = "end_venue";
    public static String TYPE_RS_KEY = "type_room_service";
    public static String SERVICE_TYPE_KEY = "service_type";
    public static String OTHERS_KEY = "others";
    /**
     * The three opening types share the "-opening" suffix. TYPE_LAUNDRY is non-final yet holds the
     * same "laundry" as the final TYPE_LAUNDRY_LAUNDRY, so the two compare equal unless
     * TYPE_LAUNDRY is reassigned.
     */
    public static String TYPE_EXPERIENCE_OPENING = "experience-opening";
    public static String TYPE_DINING_OPENING = "dining-opening";
    public static String TYPE_SPA_OPENING = "spa-opening";
    public static String TYPE_LAUNDRY = "laundry";
    public static final String TYPE_LAUNDRY_LAUNDRY = "laundry";
    public static final String TYPE_LAUNDRY_PRESSING = "pressing";
    public static final String TYPE_LAUNDRY_DRY_CLEAN = "dry_clean";
    public static String TYPE_INROOM_DINING = "inroom_dining";
    public static String TYPE_INROOM_DINING_LUNCH_DINNER = "lunch_dinner";
    /**
     * Each window string has the form HH:mm-HH:mm, with the start and end split by a hyphen. For
     * example, breakfast "06:00-11:00" ends at the same minute that "11:00-23:00" begins, so a
     * check that includes both ends puts 11:00 in both windows.
     */
    public static String TYPE_INROOM_DINING_LUNCH_DINNER_TIME = "11:00-23:00";
    public static String TYPE_INROOM_DINING_BREAKFAST = "breakfast";
    public static String TYPE_INROOM_DINING_BREAKFAST_TIME = "06:00-11:00";
    public static String TYPE_INROOM_DINING_24_HOURS = "24_hours";
    /**
     * The all-day window ends at 23:59 rather than 24:00, which keeps both ends within the values
     * a 24-hour clock time can take. The last minute, 23:59 to midnight, is covered only if the
     * end is treated as inclusive.
     */
    public static String TYPE_INROOM_DINING_24_HOURS_TIME = "00:00-23:59";
    public static String VENUE_TYPE_KEY = "venue_type";
    public static String VENUE_NAME_KEY = "venue_name";
    public static String VENUE_ID_KEY = "venue_id";
    /**
     * The field name RESERVATION_KEY and its text "reservation_key" differ from
     * RESERVATION_DINING_KEY and RESERVATION_ID_KEY, so all three can be stored together.
     */
    public static String RESERVATION_KEY = "reservation_key";
    public static String RESERVATION_DINING_KEY = "reservation_dining";
    public static String RESERVATION_ID_KEY = "reservation_id";
    public static String IS_RESDIARY_KEY = "is_resdiary";
    public static String IS_TABLE_SOLUTION_KEY = "is_table_solution";

    public static String TRANSACTION_ID_KEY = "transaction_id";
    public static String TRANSACTION_MESSAGE_KEY = "transaction_message";
    public static String TRANSACTION_NAME_KEY = "transaction_name";
    public static String TRANSACTION_TYPE_KEY = "transaction_type";
    /**
     * PROPERTY_ID_KEY, PROPERTY_LOCATION_KEY and PROPERTY_LOCATION_ID_KEY hold three different
     * strings, so a value written under one of them is only read back through that same key.
     */
    public static String PROPERTY_ID_KEY = "property_id";
    public static String PROPERTY_LOCATION_KEY = "property_location";
    public static String PROMO_CODE_KEY = "promo_code";

    /**
     * Only HOTEL_BAJO_LIFE matches a notification type: it equals NOTIF_TYPE_LIFE_ON_BOARD.
     * HOTEL_BAJO_BOAT "boat" and HOTEL_BAJO_TRIPS "boat_trips" differ from "the_boat" and
     * "daily_boat_trip", so comparing them with the NOTIF_TYPE values fails.
     */
    public static String HOTEL_BAJO = "hotel_bajo";
    public static String HOTEL_BAJO_BOAT = "boat";
    public static String HOTEL_BAJO_LIFE = "life_on_board";
    public static String HOTEL_BAJO_TRIPS = "boat_trips";

    public static String IS_NOTIF = "is_notif";
    public static String HANDLE_CHANGES_LOCATION = "handle_changes_location";
    public static String HANDLE_DEEP_LINK = "handle_deep_link";
    public static String HANDLE_READ_NOTIF = "handle_read_notif";
    public static String IS_AFTER_LOGIN = "is_after_login";
    public static String OFFERS_ID_KEY = "offers_id";
    /**
     * Each URL below is SERVER_DOMAIN from com.calrolia.mobile.dev.utils.Constants joined to a fixed
     * path. It is computed once, during class initialisation. These fields are final, so the
     * domain must hold its intended value before this class is first used, because nothing
     * rebuilds them afterwards.
     */
    public static final String LOGIN_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/login";
    public static final String CHECK_LOGIN_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/check-login";
    public static final String REGISTER_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/register";
    public static final String CHECK_ACTIVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/check-activation";
    public static final String COMPLETE_REGISTER_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/complete-activation";
    public static final String COMPLETE_REGISTER_OTP_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/complete-activation-otp";
    public static final String CHECK_VERIFICATION_EMAIL_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/check-verification";
    public static final String RESEND_EMAIL_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/resend-email";
    public static final String RESEND_ACTIVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/resend-activation";
    public static final String RESEND_ACTIVATION_OTP_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/resend-activation-otp";
    public static final String FORGOT_PASSWORD_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/reset-password";
    public static final String LOGOUT_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/logout";
    public static final String CHANGES_LANGUAGE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/change-language";
    public static final String UPDATE_GUEST_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/update";
    public static final String UPDATE_GUEST_INFO_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/info";
    public static final String CHANGE_PASSWORD_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/change-password";
    public static final String NOTIF_CONFIG_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/device/config";
    public static final String MAPS_RATING_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/rating";
    public static final String GET_LANGUAGE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/language";
    public static final String GET_PREFERRED_LANGUAGE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/preferred-language";
    public static final String REWARD_INFO_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/reward-info";
    public static final String GET_HOTEL_DINING_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/dining-venue";
    public static final String GET_HOTEL_GALLERY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/gallery";
    public static final String GET_HOTEL_FLORAFAUNA_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/flora-fauna";
    public static final String GET_HOTEL_ACCOMMODATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/room";
    public static final String GET_HOTEL_SPA_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/spa";
    public static final String GET_HOTEL_EXPERIENCE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/experience";
    public static final String GET_ROOM_SERVICE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/room-service-type";
    public static final String GET_ROOM_SERVICE_HISTORY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/room-service";
    /**
     * This URL ends in a slash, so an id appended straight after it becomes the next path segment;
     * for example, adding "12" gives .../api/hotels/maps/12. GET_TRAM_SCHEDULE_URL, both
     * operating-hours URLs, both combination URLs, GET_STAY_DETAILS_URL, SHARE_RESERVATION_URL and
     * FEEDBACK_URL also end in a slash.
     */
    public static final String GET_MAPS_VENUE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/";
    public static final String GET_TRAM_STATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/stations";
    public static final String GET_TRAM_SCHEDULE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/scheduletimes/";
    public static final String GET_PROPERTY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/property";
    public static final String GET_OFFERS_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/offers/offer";
    public static final String GET_PROMOTION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/offers/promotion";
    public static final String GET_WHATSON_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/offers/whatson";
    /**
     * Joining this URL with STATUS_PARAMS and RESERVATION_STATUS_WAITING gives
     * .../api/reservation/guest?status=waiting. The URL has no query string of its own, so the "?"
     * prefix is the first one.
     */
    public static final String GET_GUEST_RESERVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/guest";
    public static final String GET_DETAIL_RESERVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/transaction";
    public static final String GET_RS_AVAILABILITY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/room-service-availability";
    public static final String GET_MAPS_OPERATING_HOURS_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/operatinghours/";
    public static final String GET_DINING_OPERATING_HOURS_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/dinings/operatinghours/";
    public static final String CHECK_IS_CHINA_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/from-china";
    public static final String GET_RESERVATION_URL_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/ts/web-booking";
    public static final String SEND_RESERVATION_TOKEN_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/ts/reserved";
    public static final String GET_LOCATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/location";
    public static final String GET_DESTINATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/destination";
    public static final String GET_MAPS_STYLE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/hotels/maps/style";
    public static final String GET_BOOKING_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/getbookingurl";
    public static final String GET_HOTEL_INFO_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/combination/hotel/";
    public static final String GET_HOME_INFO_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/combination/home/";
    /**
     * Unlike the slash-ended URLs, this one stops at /api/general with no trailing slash, so any
     * suffix must begin with "/" itself.
     */
    public static final String GET_OPENING_HOURS_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general";
    public static final String GET_ROOM_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/transactionable-rooms";
    public static final String GET_VEHICLE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/car-rental-list";
    public static final String GET_HOUSE_KEEPING_ITEM_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/house-keeping-item";
    public static final String GET_LAUNDRY_ITEM_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/laundry-item";
    public static final String GET_INROOM_DINING_MENU_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/inroom-dining-menu";
    /**
     * The upsell URL is this path with "/upsell-menu" added. Changing the menu-v2 path here does
     * not change the upsell URL, because each is written out in full.
     */
    public static final String GET_INROOM_DINING_MENU_V2_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/inroom-dining-menu-v2";
    public static final String GET_INROOM_DINING_UPSELL_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/inroom-dining-menu-v2/upsell-menu";
    /**
     * GET_STAY_DETAILS_URL and SHARE_RESERVATION_URL hold identical text, and MODIF_RES_URL
     * extends the same accommodation path. Editing one of them leaves the others unchanged.
     */
    public static final String GET_STAY_DETAILS_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation/";
    public static final String SHARE_RESERVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation/";
    public static final String FEEDBACK_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/guest/feedback/";
    public static final String MODIF_RES_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation/modification";
    public static final String MODIF_RES_REASON_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation/modification/reason";
    public static final String GET_COMPENDIUM_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/compendium";
    public static final String CHECK_VERSION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/device/check-version";
    /**
     * The read and summary URLs are this path with "/read" and "/summary" added, each spelled out
     * separately.
     */
    public static final String GET_NOTIF_CENTER_LIST_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/notification-center";
    public static final String READ_NOTIF_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/notification-center/read";
    public static final String GET_NOTIF_SUMMARY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/notification-center/summary";
    public static final String GET_HOTEL_FLIGHT_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/getflightstaybookingurl";
    public static final String GET_RES_CHANNEL_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/source-mapping";
    public static final String GET_WEATHER_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/weather";
    public static final String GET_DINING_SETUP_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/dining-setup";
    public static final String GET_DINING_MONTH_AVAILABILITY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/dining-availability";
    public static final String GET_DINING_TIMESLOT_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/dining-timeslot";
    public static final String RESERVATION_DINING_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/dining";
    public static final String RESERVATION_ACTIVITY_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/activity";
    public static final String RESERVATION_SPA_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/spa";
    /**
     * This is a prefix of every other /api/reservation URL here, and it has no trailing slash, so
     * any suffix must start with "/".
     */
    public static final String RESERVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation";
    public static final String RESERVATION_ROOM_SERVICE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/room-service";
    public static final String INSERT_RESERVATION_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation-verification";
    public static final String INSERT_RESERVATION_SOURCE_URL = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/accommodation-verification-source";
    public static final String GET_VOUCHER_GIFT = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/reservation/gift-card-voucher";
    public static final String GET_CONTACT_US = com.calrolia.mobile.dev.utils.Constants.SERVER_DOMAIN + "/api/general/contact-us";

    /**
     * Non-final, so any class can reassign it, and every later reader gets the new value.
     */
    public static String DEFAULT_COUNTRY = "en";

    /**
     * Endpoint API
     */
    public static final String HOTEL_GALLERY_ENDPOINT = "/api/general/gallery";
    /**
     * These are bare paths with no domain. Several repeat the path part of a URL field above; for
     * example, HOTEL_FLORA_FAUNA_ENDPOINT matches the path of GET_HOTEL_FLORAFAUNA_URL, and
     * GET_CAR_ITEM_ENDPOINT matches GET_VEHICLE_URL. Each string is separate, so editing a path in
     * one group does not change the other.
     */
    public static final String HOTEL_FLORA_FAUNA_ENDPOINT = "/api/general/flora-fauna";
    public static final String HOTEL_ACCOMMODATION_ENPOINT = "/api/general/room";
    public static final String HOTEL_SPA_ENDPOINT = "/api/general/spa";
    public static final String HOTEL_EXPERIENCE_ENDPOINT = "/api/general/experience";
    public static final String HOTEL_DINING_ENPOINT = "/api/general/dining-venue";
    /**
     * This path and the three after it have no matching full URL field in this class.
     */
    public static final String HOTEL_DAILY_BOAT_TRIPS_ENDPOINT = "/api/general/daily-boat-trips";
    public static final String HOTEL_LIFE_ON_BOARD_ENDPOINT = "/api/general/life-on-board";
    public static final String HOTEL_GURU_GURU_ENDPOINT = "/api/general/guru-guru";
    public static final String HOTEL_THE_BOAT_ENDPOINT = "/api/general/the-boat";
    public static final String ROOM_SERVICE_ENDPOINT = "/api/reservation/room-service-type";
    public static final String ROOM_SERVICE_HISTORY_ENDPOINT = "/api/reservation/room-service";
    public static final String MAPS_VENUE_ENDPOINT = "/api/hotels/maps/";
    public static final String OFFERS_ENDPOINT = "/api/offers/offer";
    public static final String PROMOTION_ENDPOINT = "/api/offers/promotion";
    public static final String WHATSON_ENDPOINT = "/api/offers/whatson";
    public static final String GUEST_RESERVATION_ENDPOINT = "/api/reservation/guest";
    public static final String PROPERTY_ENDPOINT = "/api/general/property";
    /**
     * This equals HOTEL_EXPERIENCE_ENDPOINT with "/pools" appended.
     */
    public static final String HOTEL_EXPERIENCE_POOLS_ENDPOINT = "/api/general/experience/pools";
    public static final String GET_LAUNDRY_ITEM_ENDPOINT = "/api/reservation/laundry-item";
    public static final String GET_CAR_ITEM_ENDPOINT = "/api/reservation/car-rental-list";
    public static final String GET_INROOM_DINING_MENU_ENDPOINT = "/api/reservation/inroom-dining-menu";
    public static final String GET_INROOM_DINING_MENU_V2_ENDPOINT = "/api/reservation/inroom-dining-menu-v2";
    public static final String GET_DESTINATION_ENDPOINT = "/api/general/destination";
    public static final String GET_VOUCHER_GIFT_ENDPOINT = "/api/reservation/gift-card-voucher";

    /**
     * Intent Passing Params
     */
    public class IntentPassingParams {
        /**
         * The holder class is an inner class, not a static one. These fields are constant
         * variables, which Java allows inside inner classes, so they are read as
         * Constants.IntentPassingParams.TITLE without creating any instance.
         */
        public static final String TITLE = "title";
        public static final String IMAGES_ID = "imageId";
        public static final String IMG_PLACEHOLDER = "placeholder";
        public static final String IMAGES = "images";
        public static final String SELECTED_IMG_POS = "selectedImgPos";
        public static final String IMAGES_REF_ID = "imagesRefId";
        /**
         * The key text is "imagesRefTitle", not a form of the field name, so extras written
         * through this field must be read back through the same field.
         */
        public static final String IMAGES_REF_TYPE = "imagesRefTitle";
        public static final String IMAGES_TITLE = "imagesTitle";
        public static final String BG_COLOR = "bgColor";
        public static final String TOOLBAR_COLOR_ID = "toolbarColorId";
        public static final String TOOLBAR_TITLE_COLOR = "toolbarTitleColor";
        public static final String COUNT = "count";
    }

    /**
     * Server Error Code
     */
    public static final String EMAIL_HAS_BEEN_REGISTERED = "400316";
    /**
     * Result codes are held as strings, so they are compared with equals. A code parsed as a
     * number must be turned into text first, because the String "400102" never equals the Integer
     * 400102.
     */
    public static final String EMAIL_UNRECOGNIZE = "400102";
    public static final String EMAIL_HAS_BEEN_VERIFIED = "400112";
    public static final String PASSWORD_DOESNT_MATCH = "400502";
    /**
     * PASSWORD_DOESNT_MATCH and PASSWORD_INCORRECT both hold "400502", so a response carrying that
     * code matches either one. A switch cannot list both as case labels, because duplicate labels
     * do not compile.
     */
    public static final String PASSWORD_INCORRECT = "400502";
    public static final String INCORRECT_MULTIPLE_TIMES = "400505";
    public static final String GUEST_NOT_REGISTERED = "404100";
    public static final String GUEST_DISABLE = "400503";
    public static final String REWARD_ACTIVATION = "200111";
    public static final String REWARD_ACTIVATION_OTP = "200112";
    public static final String CANNOT_FIND_RESERVATION = "400203";
    public static final String DEFAULT_LOGIN = "200110";
    public static final String ACTIVATION_OTP_SENT = "200117";
    public static final String ACTIVATION_SENT = "200114";
    public static final String ACTIVATION_OTP_ACTIVATED = "200118";
    public static final String OTP_EXPIRED = "400153";
    public static final String WRONG_CODE = "400152";
    public static final String FEEDBACK_PERIOD_INVALID = "400702";
    public static final String DONT_MATCH_REQUIREMENT = "400001";
    public static final String OFFERS_NO_AVAILABLE = "400116";
    /**
     * OFFERS_NO_AVAILABLE and OFFERS_NO_AVAILABLE_2 are different codes, so a check for both
     * conditions must test each field.
     */
    public static final String OFFERS_NO_AVAILABLE_2 = "400115";
    public static final String PRICE_UPDATED = "400120";
    public static final String TIME_CHANGED = "400114";
    public static final String PERSON_NOT_AVAILABLE = "400124";
    public static final String EXCEED_CAPACITY = "400125";
    public static final String UPDATE_REQUEST_TIME = "400127";
    public static final String UNABLE_COMBINE_ITEMS = "400128";
    public static final String WITHIN_STAY_PERIOD = "400129";
    public static final String ITEM_NOT_AVAILABLE = "400130";
    public static final String TIME_NO_LONGER_AVAILABLE = "400133";
    public static final String UNABLE_COMPLETE_REQUEST = "400136";
    public static final String UNABLE_TO_PROCESS_ORDER = "400139";
    public static final String ROOM_SERVICE_CART_GENERAL = "400999";
    public static final String DATA_NOT_CHANGED = "200999";
    public static final String NO_CONNECTION_ERROR = "900001";
    public static final String NO_CONNECTION_ACTION_CLOSE = "900003";
    public static final String GENERAL_ERROR = "900000";
    public static final String GENERAL_ERROR_ACTION_CLOSE = "900002";
    /**
     * These three codes are three digits long, while the codes above are six, so no six-digit code
     * equals them. For example, "404100" begins with "404" but is not equal to NOT_FOUND, and a
     * startsWith test would give a different result from equals.
     */
    public static final String UNAUTHORIZED = "401";
    public static final String NOT_FOUND = "404";

    public static final String RESPONSE_SUCCESS = "200";

    /**
     * CHAT_HOUSEKEEPING_KEY, CHAT_LAUNDRY_KEY, CHAT_INROOMDINING_KEY and CHAT_CARRENTAL_KEY hold
     * the same text as RS_HOUSEKEEPING_KEY, RS_LAUNDRY_KEY, RS_INROOMDINING_KEY and
     * RS_CARRENTAL_KEY, so a value from one group also matches the other.
     */
    public static final String CHAT_ACTIVITY_KEY = "activity-reservation";
    public static final String CHAT_DINING_KEY = "dining-reservation";
    public static final String CHAT_SPA_KEY = "spa-reservation";
    public static final String CHAT_HOUSEKEEPING_KEY = "housekeeping";
    public static final String CHAT_LAUNDRY_KEY = "laundry";
    public static final String CHAT_INROOMDINING_KEY = "in-room-dining";
    public static final String CHAT_CARRENTAL_KEY = "car-rental";
    public static final String CHAT_ACCOMMODATION_OFFER_KEY = "accommodation-offer";
    public static final String CHAT_DINING_OFFER_KEY = "dining-offer";
    public static final String CHAT_SPA_OFFER_KEY = "spa-offer";
    /**
     * Each of these eight reference keys holds the same text as the matching NOTIF_TYPE value:
     * spa, dining, activities, shopping-arcade, pools, kubu-beach, services and recreation.
     */
    public static final String CHAT_SPA_REF_KEY = "spa";
    public static final String CHAT_DINING_REF_KEY = "dining";
    public static final String CHAT_ACTIVITIES_REF_KEY = "activities";
    public static final String CHAT_SHOPPING_ARCADE_REF_KEY = "shopping-arcade";
    public static final String CHAT_POOLS_REF_KEY = "pools";
    public static final String CHAT_KUBU_BEACH_REF_KEY = "kubu-beach";
    public static final String CHAT_SERVICES_REF_KEY = "services";
    public static final String CHAT_RECREATION_REF_KEY = "recreation";
    /**
     * The three boat keys here and the three boat reference keys below hold identical strings,
     * which also equal NOTIF_TYPE_LIFE_ON_BOARD, NOTIF_TYPE_THE_BOAT and
     * NOTIF_TYPE_DAILY_BOAT_TRIP.
     */
    public static final String CHAT_LIFE_ON_BOARD_KEY = "life_on_board";
    public static final String CHAT_THE_BOAT_KEY = "the_boat";
    public static final String CHAT_DAILY_BOAT_TRIP_KEY = "daily_boat_trip";

    public static final String CHAT_LIFE_ON_BOARD_REF_KEY = "life_on_board";
    public static final String CHAT_THE_BOAT_REF_KEY = "the_boat";
    public static final String CHAT_DAILY_BOAT_TRIP_REF_KEY = "daily_boat_trip";

    /**
     * Each prefix begins with "?", so it only forms valid query syntax when joined directly to a
     * URL that has no query yet. Adding a second prefix after the first gives two "?" characters,
     * where later parameters would need "&".
     */
    public static final String STATUS_PARAMS = "?status=";
    public static final String VERSION_PARAMS = "?version=";
    public static final String PROPERTY_LOCATION_ID_PARAMS = "?property_location_id=";

    /**
     * These are the values that follow STATUS_PARAMS. For example, joining "?status=" and
     * "cancelled" gives "?status=cancelled".
     */
    public static final String RESERVATION_STATUS_WAITING = "waiting";
    public static final String RESERVATION_STATUS_SUCCESS = "success";
    public static final String RESERVATION_STATUS_CANCELLED = "cancelled";

    /**
     * DESTINATION_CATEGORY_HOTEL holds "hotel", the same text as NOTIF_CATEGORY_HOTEl and
     * VENUE_TYPE_HOTEL, so one string matches all three fields.
     */
    public static final String DESTINATION_CATEGORY_DINNER = "dinner";
    public static final String DESTINATION_CATEGORY_HOTEL = "hotel";
    public static final String DESTINATION_CATEGORY_SIGHT = "sightseeing";
    public static final String DESTINATION_CATEGORY_TREKKING = "trekking";
    public static final String DESTINATION_CATEGORY_DIVING = "diving";
    public static final String DESTINATION_CATEGORY_ALL = "all";

    /**
     * Venue codes are singular where a notification type may be plural: VENUE_TYPE_POOL is "pool"
     * while NOTIF_TYPE_POOLS is "pools". VENUE_TYPE_TRAM_STOP uses a hyphen where the multi-word
     * codes next to it use underscores.
     */
    public static final String VENUE_TYPE_ACTIVITY = "activity";
    public static final String VENUE_TYPE_EXPERIENCE = "experience";
    public static final String VENUE_TYPE_FLORA = "flora";
    public static final String VENUE_TYPE_FAUNA = "fauna";
    public static final String VENUE_TYPE_GOLF = "golf";
    public static final String VENUE_TYPE_SPORT = "sport";
    public static final String VENUE_TYPE_SPA = "spa";
    public static final String VENUE_TYPE_COOKING_SCHOOL = "cooking_school";
    public static final String VENUE_TYPE_GYM = "gym";
    public static final String VENUE_TYPE_KIDS_ACTIVITY = "kids_activity";
    public static final String VENUE_TYPE_JOGGING = "jogging";
    public static final String VENUE_TYPE_SHOPPING = "shopping";
    public static final String VENUE_TYPE_PARKING = "parking";
    public static final String VENUE_TYPE_POOL = "pool";
    public static final String VENUE_TYPE_WEDDING = "wedding";
    public static final String VENUE_TYPE_MICE = "mice";
    public static final String VENUE_TYPE_INSTA = "instagram";
    public static final String VENUE_TYPE_DINING = "dining";
    public static final String VENUE_TYPE_DINING_CONCIERGE = "dining_concierge";
    public static final String VENUE_TYPE_RESTAURANT = "restaurant";
    public static final String VENUE_TYPE_HOTEL = "hotel";
    public static final String VENUE_TYPE_ROOM = "room";
    public static final String VENUE_TYPE_VILLA = "villa";
    public static final String VENUE_TYPE_CABANA = "cabana";
    public static final String VENUE_TYPE_TRAM_STOP = "tram-stop";
    public static final String VENUE_TYPE_OTHER = "other";
    public static final String VENUE_TYPE_ATM = "atm";

    // analytics
    public static final String ANALYTICS_EVENT_CLICK_NOTIF_CENTER_FORM = "redirect_notification_center_detail";
    /**
     * Many events reuse the same parameter names, "guest_id" and "fields", so equal text under
     * different field names refers to the same parameter.
     */
    public static final String ANALYTICS_EVENT_CLICK_NOTIF_CENTER_FORM_GUEST_ID = "guest_id";
    public static final String ANALYTICS_EVENT_CLICK_NOTIF_CENTER_FORM_FIELDS = "fields";
    public static final String ANALYTICS_EVENT_CLICK_POPUP = "popup_confirmation";
    public static final String ANALYTICS_EVENT_CLICK_POPUP_FORM_GUEST_ID = "guest_id";
    public static final String ANALYTICS_EVENT_CLICK_POPUP_FORM_FIELDS = "fields";
    /**
     * ANALYTICS_EVENT_BOAT_SCREEN_DETAIL and ANALYTICS_EVENT_PAGE_DETAIL_FORM both hold
     * "screen_detail", so events logged through either field share one event name and can only be
     * told apart by their parameters.
     */
    public static final String ANALYTICS_EVENT_BOAT_SCREEN_DETAIL = "screen_detail";
    /**
     * ANALYTICS_EVENT_BUTTON_CLICK_BOOK and ANALYTICS_EVENT_CONTACT_US hold this same
     * "screen_detail_button_click", so all three fields log under one event name.
     */
    public static final String ANALYTICS_EVENT_BUTTON_CLICK_FORM = "screen_detail_button_click";
    public static final String ANALYTICS_PARAMS_BUTTON_CLICK_FORM_GUEST_ID = "guest_id";
    public static final String ANALYTICS_PARAMS_BUTTON_CLICK_FORM_FIELDS = "fields";
    public static final String ANALYTICS_EVENT_BOOKING_FORM = "booking_form";
    public static final String ANALYTICS_PARAMS_BOOKING_FORM_CTA = "cta";
    public static final String ANALYTICS_PARAMS_BOOKING_FORM_GUEST_ID = "guest_id";
    public static final String ANALYTICS_PARAMS_BOOKING_FORM_FIELDS = "fields";
    public static final String ANALYTICS_EVENT_PAGE_DETAIL_FORM = "screen_detail";
    public static final String ANALYTICS_PARAMS_PAGE_DETAIL_FORM_GUEST_ID = "guest_id";
    public static final String ANALYTICS_PARAMS_PAGE_DETAIL_FORM_FIELDS = "fields";

    public static final String ANALYTICS_PARAMS_BOAT_FIELDS = "fields";
    public static final String ANALYTICS_EVENT_BUTTON_CLICK_BOOK = "screen_detail_button_click";

    public static final String ANALYTICS_EVENT_AMA_NOTIFICATION_OPEN = "ama_notification_open";
    public static final String ANALYTICS_PARAMS_AMA_NOTIFICATION_OPEN_NOTIFICATION_ID = "notification_id";
    public static final String ANALYTICS_PARAMS_AMA_NOTIFICATION_OPEN_GUEST_ID = "guest_id";
    public static final String ANALYTICS_PARAMS_AMA_NOTIFICATION_OPEN_TITLE = "title";
    public static final String ANALYTICS_PARAMS_AMA_NOTIFICATION_OPEN_REFERENCE_ID = "reference_id";
    public static final String ANALYTICS_PARAMS_AMA_NOTIFICATION_OPEN_TYPE = "type";

    public static final String ANALYTICS_EVENT_MAP_NAVIGATION_COMPLETE = "map_navigation_complete";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_COMPLETE_RATING = "rating";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_COMPLETE_GUEST_ID = "guest_id";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_COMPLETE_RATING_UNCOMPLETE = "uncomplete";

    public static final String ANALYTICS_EVENT_MAP_NAVIGATION_ROUTE = "map_navigation_route";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_ROUTE_MAP = "map";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_ROUTE_CURRENT = "current_location";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_ROUTE_MAP_NAME = "map_name";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_ROUTE_GUEST_ID = "guest_id";

    public static final String ANALYTICS_EVENT_MAP_NAVIGATION_SEARCH_MAP = "map_navigation_search_map";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_SEARCH_MAP_ID = "map_id";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_SEARCH_GUEST_ID = "guest_id";

    public static final String ANALYTICS_EVENT_MAP_NAVIGATION_SEARCH_TERM = "map_navigation_search_term";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_SEARCH_TERMS = "terms";

    public static final String ANALYTICS_EVENT_MAP_NAVIGATION_SEARCH_SUGGESTION = "map_navigation_search_suggestion";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_SEARCH_SUGGESTION_ORDER = "suggestion_order";
    public static final String ANALYTICS_PARAMS_MAP_NAVIGATION_SEARCH_SUGGESTION_INFO = "suggestion_info";

    /**
     * This event name is camelCase, unlike the snake_case names around it, so the name must be
     * matched exactly as written.
     */
    public static final String ANALYTICS_EVENT_PICK_LOCATION = "pickHotelLocation";
    public static final String ANALYTICS_PARAMS_PICK_LOCATION_FIELDS = "fields";

    public static final String ANALYTICS_EVENT_POPUP_MENU_SELECTION = "popup_menu_selection";
    public static final String ANALYTICS_PARAMS_POPUP_MENU_SELECTION_FIELDS = "fields";
    public static final String ANALYTICS_PARAMS_POPUP_MENU_SELECTION_GUEST_ID = "guest_id";

    public static final String ANALYTICS_EVENT_CONTACT_US = "screen_detail_button_click";
    public static final String ANALYTICS_PARAMS_CONTACT_US_FIELDS = "fields";

    // gallery
    public static final String GALLERY_ACCOMMODATION = "accommodation";
    /**
     * The gallery codes hold the same text as the accommodation, dining and spa reservation codes,
     * so one string from either group matches both.
     */
    public static final String GALLERY_DINING = "dining";
    public static final String GALLERY_SPA = "spa";

    /**
     * The RS keys are hyphenated, except "compendium" and "housekeeping", which are single words.
     * RS_HISTORY_KEY's "rs-history" matches no chat key.
     */
    public static final String RS_TURNDOWN_KEY = "turndown-service";
    public static final String RS_WAKEUPCALL_KEY = "wake-up-call";
    public static final String RS_HOUSEKEEPING_KEY = "housekeeping";
    public static final String RS_LAUNDRY_KEY = "laundry";
    public static final String RS_INROOMDINING_KEY = "in-room-dining";
    public static final String RS_CARRENTAL_KEY = "car-rental";
    public static final String RS_HISTORY_KEY = "rs-history";
    public static final String RS_COMPENDIUM_KEY = "compendium";

    /**
     * These hold the same four values as RESERVATION_TYPE_ACCOMMODATION,
     * RESERVATION_TYPE_ACTIVITIES, RESERVATION_TYPE_DINING and RESERVATION_TYPE_SPA. These are
     * final, while those can be reassigned, so the two groups stay equal only while the non-final
     * ones are left as they are.
     */
    public static final String RESERVATION_ACCOMMODATION = "accommodation";
    public static final String RESERVATION_ACTIVITY = "activity";
    public static final String RESERVATION_DINING = "dining";
    public static final String RESERVATION_SPA = "spa";

    // room service
    public static final String ROOM_SERVICE_MENU_CHAT = "chat";
    public static final String ROOM_SERVICE_MENU_CANCEL = "cancel";
    /**
     * ROOM_SERVICE_AVAILABILITY_TIME and CAR_RENTAL_TIME both hold "time", so if both are used as
     * keys in one map or bundle, the second write replaces the first.
     */
    public static final String ROOM_SERVICE_AVAILABILITY_TIME = "time";
    public static final String ROOM_SERVICE_AVAILABILITY_DATE = "date";

    /**
     * CAR_RENTAL_DESTINATION equals DESTINATION_KEY, so the two address the same key in any shared
     * container.
     */
    public static final String CAR_RENTAL_DESTINATION = "destination";
    public static final String CAR_RENTAL_TIME = "time";
}
