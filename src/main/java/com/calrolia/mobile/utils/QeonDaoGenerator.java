/*
 * Defines the app's local SQLite model as a greenDAO schema, then runs the greenDAO generator on
 * it to write Java source: one entity class and one DAO per table, plus DaoMaster and DaoSession.
 * main builds a single Schema and hands it to addTables. addTables calls one builder per table,
 * and each builder adds an entity and its columns to that shared Schema. Only after all of that
 * does main call generateAll, so every entity must be in the Schema before generation starts. The
 * type chosen for each property sets both the Java field type and the SQLite column type in the
 * generated code.
 */
package com.calrolia.mobile.utils;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * Holds only static methods and no fields, so the Schema passed from main through addTables into
 * each builder is the only state they share.
 */
public class QeonDaoGenerator {

    /**
     * args is never read, because the output package and directory are fixed in the code. Run it
     * with the working directory at the project root, since the relative path ./app/src/main/java
     * is resolved against the process's current directory.
     */
    public static void main(String args[]) {
        // Schema version 1 is written into the generated DaoMaster. Android's SQLite helper runs
        // an upgrade only when this number rises. If any property below is added, removed, renamed
        // or retyped without raising it, installed databases keep their old tables, and queries
        // naming the new columns fail. The package sets where output lands: with the path given to
        // generateAll, files go under
        // ./app/src/main/java/com/calrolia/mobile/data/source/local/generated.
        Schema schema = new Schema(1, "com.calrolia.mobile.data.source.local.generated");
        // With keep sections on, each generated entity class gets KEEP regions for imports, fields
        // and methods. Code a maintainer writes inside those regions survives the next run of this
        // generator, while anything written elsewhere in a generated file is overwritten when the
        // file is regenerated.
        schema.enableKeepSectionsByDefault();

        // Must run before generateAll, because generation reads the entities the Schema holds at
        // that moment; an entity added later would not be written at all.
        addTables(schema);

        try {
            // Writes the entities, DAOs, DaoMaster and DaoSession under this root, in folders
            // derived from the schema package. greenDAO does not create the root itself: if
            // ./app/src/main/java does not exist relative to the working directory, it throws
            // instead of writing.
            new DaoGenerator().generateAll(schema, "./app/src/main/java");
        } catch (Exception e) {
            // The exception is only printed to standard error, and main then returns normally, so
            // a script that runs this program cannot tell a failed generation from a good one by
            // exit status; read the console output after each run.
            e.printStackTrace();
        }
    }

    /**
     * Each call adds exactly one entity to the shared Schema, and the returned Entity is ignored
     * here. No entity is linked to another through greenDAO relations, so this order only sets the
     * order in which the generated DaoMaster creates and drops tables; it carries no dependency.
     * Dropping a call removes the table from newly generated DaoMaster and DaoSession code, but
     * greenDAO only writes files and never deletes the entity and DAO sources left over from
     * earlier runs.
     */
    private static void addTables(final Schema schema) {
        // Table names come from entity names by splitting camel case and upper-casing: Guest
        // becomes table GUEST, and RoomServiceHistory becomes ROOM_SERVICE_HISTORY.
        addGuestEntities(schema);
        addLanguageEntities(schema);
        addRoomServiceEntities(schema);
        addRsHistoryEntities(schema);
        addCategoriesEntities(schema);
        addHotelDiningEntities(schema);
        addDiningMenus(schema);
        addHotelAccommodationEntities(schema);
        addHotelSpaEntities(schema);
        addHotelGuruGuruEntities(schema);
        addMappingSpaMaps(schema);
        addSpaPriceEntities(schema);
        addSpaOffersValidOnEntities(schema);
        addHotelGalleryEntities(schema);
        addHotelFloraFaunaEntities(schema);
        addHotelExperienceEntities(schema);
        addHotelPoolsEntities(schema);
        addMappingExperienceMaps(schema);
        addVersionsEntities(schema);
        addMapsVenue(schema);
        addRecentSearch(schema);
        addOperatingHours(schema);
        addProperty(schema);
        addOffersFeatured(schema);
        addOffersOffers(schema);
        addMappingOffersVenue(schema);
        addMappingOffersMaps(schema);
        addMappingOffersPricing(schema);
        addCarItem(schema);
        addLaundryItem(schema);
        addInromDiningMenu(schema);
        addCartLaundryItem(schema);
        addCartInromDiningMenu(schema);
        addPromotionFeatured(schema);
        addPromotionOffers(schema);
        addWhatson(schema);
        addMappingWhatsonMaps(schema);
        addGuestReservation(schema);
        addStayDetails(schema);
        addStayDetailsRooms(schema);
        addStayDetailsDetails(schema);
        addChatMessage(schema);
        addChatSender(schema);
        addTramStation(schema);
        addFeedback(schema);
        addNotifCenter(schema);
        addInRoomDiningMenuV2(schema);
        addCartInRoomDiningMenuV2(schema);
        addCartUpsell(schema);
        addVoucherGift(schema);
        addVoucherGiftValidAt(schema);
        addVoucherGiftCategory(schema);
        addHotelTheBoat(schema);
        addHotelBoatTrips(schema);
        addHotelBoatTripsPrice(schema);
        addHotelBoatLife(schema);
        addHotelBoatLifeActivities(schema);
        addLocation(schema);
        addDestination(schema);
        addMapsVenueType(schema);
        addMappingActivityCategories(schema);
        addMapsStyle(schema);
    }

    /**
     * Declares one row per guest, keyed by a text id. Every other column is nullable, since none
     * calls notNull().
     */
    private static Entity addGuestEntities(final Schema schema) {
        Entity Guest = schema.addEntity("Guest");
        // A String primary key means insertOrReplace on a Guest whose guest_id is already stored
        // overwrites that row instead of adding a second one, while a plain insert with the same
        // key fails on the primary key constraint. The field keeps the name guest_id, so its
        // generated getter is getGuest_id.
        Guest.addStringProperty("guest_id").primaryKey();
        Guest.addStringProperty("fullname");
        Guest.addStringProperty("firstname");
        Guest.addStringProperty("lastname");
        Guest.addStringProperty("email");
        Guest.addStringProperty("language");
        Guest.addStringProperty("country");
        Guest.addStringProperty("gender");
        Guest.addStringProperty("birthday");
        Guest.addStringProperty("phone");
        Guest.addStringProperty("phone_code");
        // addBooleanProperty without notNull() yields a boxed Boolean field, stored as INTEGER 1
        // or 0, so a null status is kept apart from false. The active column further down is text,
        // so reading it as a flag needs parsing by the caller.
        Guest.addBooleanProperty("status");
        Guest.addStringProperty("chat_token");
        Guest.addStringProperty("chat_uid");
        Guest.addStringProperty("token");
        Guest.addStringProperty("nationality");
        Guest.addStringProperty("salutation");
        Guest.addStringProperty("subscribe");
        Guest.addStringProperty("calrolia_reward_id");
        Guest.addStringProperty("address");
        Guest.addStringProperty("active");
        return Guest;
    }

    /**
     * Keyed by versions_api, so the table keeps at most one value per key. For example, saving key
     * a with value 1 and then a with value 2 through insertOrReplace leaves a single row holding
     * 2.
     */
    private static Entity addVersionsEntities(final Schema schema) {
        Entity Versions = schema.addEntity("Versions");
        Versions.addStringProperty("versions_api").primaryKey();
        Versions.addStringProperty("versions_value");;
        return Versions;
    }

    /**
     * No primary key is declared, so nothing stops two identical rows; writing the same category
     * twice stores it twice. categories_order is an INTEGER column, so ordering by it is numeric:
     * 2 sorts before 10.
     */
    private static Entity addCategoriesEntities(final Schema schema) {
        Entity Categories = schema.addEntity("Categories");
        Categories.addStringProperty("categories_name");
        Categories.addStringProperty("categories_value");
        Categories.addIntProperty("categories_order");
        return Categories;
    }

    /**
     * id here is an ordinary text column, not a key, so it carries no uniqueness. Saving the same
     * dining entry again adds another row unless the caller deletes the old rows first. tags, maps
     * and images are single TEXT columns, so any list they carry has to be packed into one string
     * by whatever writes the row.
     */
    private static Entity addHotelDiningEntities(final Schema schema) {
        Entity HotelDining = schema.addEntity("HotelDining");
        HotelDining.addStringProperty("id");
        HotelDining.addStringProperty("title");
        HotelDining.addStringProperty("description");
        HotelDining.addStringProperty("category");
        HotelDining.addStringProperty("image_url");
        HotelDining.addStringProperty("image_360");
        HotelDining.addStringProperty("property");
        HotelDining.addStringProperty("tags");
        HotelDining.addStringProperty("operating_hours_short");
        HotelDining.addStringProperty("maps");
        HotelDining.addStringProperty("images");
        HotelDining.addStringProperty("reference_by");
        HotelDining.addStringProperty("reference_key");
        HotelDining.addStringProperty("open_reservation");
        HotelDining.addStringProperty("cta_chat");
        return HotelDining;
    }

    /**
     * Keyed by its own id. dining_id links a menu to a HotelDining row only by equal value: there
     * is no foreign key, so deleting a dining row leaves its menus in place.
     */
    private static Entity addDiningMenus(final Schema schema) {
        Entity DiningMenus = schema.addEntity("DiningMenus");
        DiningMenus.addStringProperty("id").primaryKey();
        DiningMenus.addStringProperty("dining_id");
        DiningMenus.addStringProperty("title");
        DiningMenus.addStringProperty("type");
        DiningMenus.addStringProperty("thumbnail_url");
        DiningMenus.addStringProperty("pdf");
        DiningMenus.addStringProperty("pdf_url");
        return DiningMenus;
    }

    /**
     * Every column, including price, size and is_mobile_app_home, is text, so sorting or comparing
     * them as numbers or flags needs parsing. insertOrReplace on an existing id replaces the whole
     * row.
     */
    private static Entity addHotelAccommodationEntities(final Schema schema) {
        Entity HotelAccommodation = schema.addEntity("HotelAccommodation");
        HotelAccommodation.addStringProperty("id").primaryKey();
        HotelAccommodation.addStringProperty("title");
        HotelAccommodation.addStringProperty("description");
        HotelAccommodation.addStringProperty("amenities_mobile");
        HotelAccommodation.addStringProperty("is_mobile_app_home");
        HotelAccommodation.addStringProperty("image_360");
        HotelAccommodation.addStringProperty("category");
        HotelAccommodation.addStringProperty("booking_code");
        HotelAccommodation.addStringProperty("size");
        HotelAccommodation.addStringProperty("view");
        HotelAccommodation.addStringProperty("bed");
        HotelAccommodation.addStringProperty("person");
        HotelAccommodation.addStringProperty("price");
        HotelAccommodation.addStringProperty("url");
        HotelAccommodation.addStringProperty("maps");
        HotelAccommodation.addStringProperty("property_id");
        HotelAccommodation.addStringProperty("property_name");
        HotelAccommodation.addStringProperty("image_url");
        HotelAccommodation.addStringProperty("images");
        return HotelAccommodation;
    }

    /**
     * The entity name HotelExperience, not the local variable's name, sets the generated class and
     * the HOTEL_EXPERIENCE table. id is a plain column with no key, so duplicate ids are stored as
     * separate rows.
     */
    private static Entity addHotelExperienceEntities(final Schema schema) {
        Entity HotelExperiences = schema.addEntity("HotelExperience");
        HotelExperiences.addStringProperty("id");
        HotelExperiences.addStringProperty("thumbnail");
        HotelExperiences.addStringProperty("name");
        HotelExperiences.addStringProperty("image_360");
        HotelExperiences.addStringProperty("description");
        HotelExperiences.addStringProperty("category");
        HotelExperiences.addStringProperty("type");
        HotelExperiences.addStringProperty("images");
        HotelExperiences.addStringProperty("is_adult_and_child");
        HotelExperiences.addStringProperty("open_reservation");
        return HotelExperiences;
    }

    /**
     * Keyed by id, so one row per pool id. opening_hours is a single text value and is kept apart
     * from the OperatingHours table.
     */
    private static Entity addHotelPoolsEntities(final Schema schema) {
        Entity HotelPools = schema.addEntity("HotelPools");
        HotelPools.addStringProperty("id").primaryKey();;
        HotelPools.addStringProperty("name");
        HotelPools.addStringProperty("description");
        HotelPools.addStringProperty("image_360");
        HotelPools.addStringProperty("opening_hours");
        HotelPools.addStringProperty("thumbnail");
        HotelPools.addStringProperty("images");
        HotelPools.addStringProperty("type");
        HotelPools.addStringProperty("is_adult_and_child");
        HotelPools.addStringProperty("open_reservation");
        return HotelPools;
    }

    /**
     * Join rows with no key: each row ties one experience, identified by experience_id together
     * with experience_category, to one map entry. The same pair can be stored more than once if
     * written twice.
     */
    private static Entity addMappingExperienceMaps(final Schema schema) {
        Entity MappingExperienceMaps = schema.addEntity("MappingExperienceMaps");
        MappingExperienceMaps.addStringProperty("experience_id");
        MappingExperienceMaps.addStringProperty("experience_category");
        MappingExperienceMaps.addStringProperty("maps_id");
        MappingExperienceMaps.addStringProperty("maps_name");
        return MappingExperienceMaps;
    }

    /**
     * ref_type together with ref_id points an image at a row of some other table by value; nothing
     * in the schema checks that the target row exists.
     */
    private static Entity addHotelGalleryEntities(final Schema schema) {
        Entity HotelGalleryEntities = schema.addEntity("HotelGallery");
        HotelGalleryEntities.addStringProperty("id").primaryKey();
        HotelGalleryEntities.addStringProperty("title");
        HotelGalleryEntities.addStringProperty("thumbnail");
        HotelGalleryEntities.addStringProperty("image");
        HotelGalleryEntities.addStringProperty("category");
        HotelGalleryEntities.addStringProperty("ref_type");
        HotelGalleryEntities.addStringProperty("ref_id");
        return HotelGalleryEntities;
    }

    /**
     * Keyed by id. images_url and maps are single text columns, so any list they hold is packed
     * into one string by the code that fills them.
     */
    private static Entity addHotelFloraFaunaEntities(final Schema schema) {
        Entity HotelFloraFaunaEntities = schema.addEntity("HotelFloraFauna");
        HotelFloraFaunaEntities.addStringProperty("id").primaryKey();
        HotelFloraFaunaEntities.addStringProperty("latin_name");
        HotelFloraFaunaEntities.addStringProperty("category");
        HotelFloraFaunaEntities.addStringProperty("name");
        HotelFloraFaunaEntities.addStringProperty("description");
        HotelFloraFaunaEntities.addStringProperty("thumbnail_url");
        HotelFloraFaunaEntities.addStringProperty("images_url");
        HotelFloraFaunaEntities.addStringProperty("maps");
        return HotelFloraFaunaEntities;
    }

    /**
     * Keyed by id. location is text on the row itself, while map links for a spa live in
     * MappingSpaMaps through spa_id.
     */
    private static Entity addHotelSpaEntities(final Schema schema) {
        Entity HotelSpa = schema.addEntity("HotelSpa");
        HotelSpa.addStringProperty("id").primaryKey();
        HotelSpa.addStringProperty("title");
        HotelSpa.addStringProperty("description");
        HotelSpa.addStringProperty("category");
        HotelSpa.addStringProperty("image_url");
        HotelSpa.addStringProperty("location");
        HotelSpa.addStringProperty("images");
        HotelSpa.addStringProperty("tags");
        HotelSpa.addStringProperty("open_reservation");
        return HotelSpa;
    }

    /**
     * No key, so a spa can have many map rows, and repeating a write repeats the rows. Matching
     * spa_id to HotelSpa.id is left to the code that queries both.
     */
    private static Entity addMappingSpaMaps(final Schema schema) {
        Entity MappingSpa = schema.addEntity("MappingSpaMaps");
        MappingSpa.addStringProperty("spa_id");
        MappingSpa.addStringProperty("maps_id");
        MappingSpa.addStringProperty("maps_name");
        return MappingSpa;
    }

    /**
     * price_id is an ordinary column, so a spa can have several price rows and even repeated ones.
     * The offer fields are flattened into each price row rather than kept in a table of their own,
     * and rate, rate_value and rate_apps are text, so any arithmetic on them needs parsing.
     */
    private static Entity addSpaPriceEntities(final Schema schema) {
        Entity EntitySpaPrice = schema.addEntity("SpaPrice");
        EntitySpaPrice.addStringProperty("price_id");
        EntitySpaPrice.addStringProperty("spa_id");
        EntitySpaPrice.addStringProperty("duration");
        EntitySpaPrice.addStringProperty("rate_value");
        EntitySpaPrice.addStringProperty("type_of_bed");
        EntitySpaPrice.addStringProperty("rate");
        EntitySpaPrice.addStringProperty("rate_apps");
        EntitySpaPrice.addStringProperty("additional_rate_information");
        EntitySpaPrice.addStringProperty("packet_name");
        EntitySpaPrice.addStringProperty("offers_id");
        EntitySpaPrice.addStringProperty("offers_title");
        EntitySpaPrice.addStringProperty("offers_label");
        EntitySpaPrice.addStringProperty("offers_price");
        EntitySpaPrice.addStringProperty("offers_packet_name");
        return EntitySpaPrice;
    }

    /**
     * Rows pair spa_id and offers_id with one date and time, both stored as text. Sorting text
     * dates gives the right order only when every value uses the same fixed-width format.
     */
    private static Entity addSpaOffersValidOnEntities(final Schema schema) {
        Entity EntitySpaOffers = schema.addEntity("SpaOffersValidOn");
        EntitySpaOffers.addStringProperty("spa_id");
        EntitySpaOffers.addStringProperty("offers_id");
        EntitySpaOffers.addStringProperty("date");
        EntitySpaOffers.addStringProperty("time");
        return EntitySpaOffers;
    }

    /**
     * Keyed by id. Only a title, a file link and a thumbnail link are stored for each row.
     */
    private static Entity addHotelGuruGuruEntities(final Schema schema) {
        Entity EntityGuruGuru = schema.addEntity("HotelGuruGuru");
        EntityGuruGuru.addStringProperty("id").primaryKey();
        EntityGuruGuru.addStringProperty("file_url");
        EntityGuruGuru.addStringProperty("title");
        EntityGuruGuru.addStringProperty("thumbnail_url");
        return EntityGuruGuru;
    }

    private static Entity addImageAccommodationEntities(final Schema schema) {
        Entity EntityImageAccommodation = schema.addEntity("Images");
        EntityImageAccommodation.addStringProperty("id");
        EntityImageAccommodation.addStringProperty("image");
        return EntityImageAccommodation;
    }

    /**
     * order is a text column, so ORDER BY on it is lexical: 10 sorts before 9. Code that needs
     * numeric order must parse it.
     */
    private static Entity addRoomServiceEntities(final Schema schema) {
        Entity RoomService = schema.addEntity("RoomService");
        RoomService.addStringProperty("id").primaryKey();
        RoomService.addStringProperty("key");
        RoomService.addStringProperty("thumbnail");
        RoomService.addStringProperty("background_image");
        RoomService.addStringProperty("order");
        RoomService.addStringProperty("updated_by");
        RoomService.addStringProperty("is_active");
        RoomService.addStringProperty("name");
        RoomService.addStringProperty("description");
        return RoomService;
    }
    /**
     * Names mix snake case and camel case. The column name converts camel case, so guestId becomes
     * column GUEST_ID and deliveryAt becomes DELIVERY_AT, while the Java fields keep guestId and
     * deliveryAt. Every amount here, from price to total, is text. items is one text column, so
     * the lines of an order have to be packed into a single string.
     */
    private static Entity addRsHistoryEntities(final Schema schema) {
        Entity RoomServiceHistory = schema.addEntity("RoomServiceHistory");
        RoomServiceHistory.addStringProperty("id").primaryKey();
        RoomServiceHistory.addStringProperty("transaction_code");
        RoomServiceHistory.addStringProperty("guestId");
        RoomServiceHistory.addStringProperty("type");
        RoomServiceHistory.addStringProperty("room_service_type_name");
        RoomServiceHistory.addStringProperty("deliveryAt");
        RoomServiceHistory.addStringProperty("status");
        RoomServiceHistory.addStringProperty("status_label");
        RoomServiceHistory.addStringProperty("transaction_date");
        RoomServiceHistory.addStringProperty("last_update");
        RoomServiceHistory.addStringProperty("room_number");
        RoomServiceHistory.addStringProperty("car_id");
        RoomServiceHistory.addStringProperty("car_name");
        RoomServiceHistory.addStringProperty("price");
        RoomServiceHistory.addStringProperty("note");
        RoomServiceHistory.addStringProperty("items");
        RoomServiceHistory.addStringProperty("total_item");
        RoomServiceHistory.addStringProperty("subtotal");
        RoomServiceHistory.addStringProperty("tax");
        RoomServiceHistory.addStringProperty("service_fee");
        RoomServiceHistory.addStringProperty("total");
        RoomServiceHistory.addStringProperty("car_type");
        RoomServiceHistory.addStringProperty("category_description");
        return RoomServiceHistory;
    }

    /**
     * Keyed by code, so one label per language code; saving a code again with insertOrReplace
     * replaces its label.
     */
    private static Entity addLanguageEntities(final Schema schema) {
        Entity LanguageEntities = schema.addEntity("Language");
        LanguageEntities.addStringProperty("code").primaryKey();
        LanguageEntities.addStringProperty("label");
        return LanguageEntities;
    }

    /**
     * Keyed by point_id, so several points can share a venue_id. lat, lon and the zoom and level
     * fields are text, so map code must parse them into numbers before use.
     */
    private static Entity addMapsVenue(final Schema schema) {
        Entity MapsVenue = schema.addEntity("MapsVenue");
        MapsVenue.addStringProperty("point_id").primaryKey();
        MapsVenue.addStringProperty("venue_id");
        MapsVenue.addStringProperty("related_id");
        MapsVenue.addStringProperty("type");
        MapsVenue.addStringProperty("slug");
        MapsVenue.addStringProperty("title");
        MapsVenue.addStringProperty("description");
        MapsVenue.addStringProperty("category");
        MapsVenue.addStringProperty("image_url");
        MapsVenue.addStringProperty("thumbnail_url");
        MapsVenue.addStringProperty("lat");
        MapsVenue.addStringProperty("lon");
        MapsVenue.addStringProperty("min_zoom_level");
        MapsVenue.addStringProperty("max_zoom_level");
        MapsVenue.addStringProperty("building_level");
        return MapsVenue;
    }

    /**
     * The table holds only a key column. A plain insert of a point_id that is already stored fails
     * on the key, while insertOrReplace leaves a single row. No column records when a search
     * happened.
     */
    private static Entity addRecentSearch(final Schema schema) {
        Entity RecentVenueSearch = schema.addEntity("RecentVenueSearch");
        RecentVenueSearch.addStringProperty("point_id").primaryKey();
        return RecentVenueSearch;
    }

    private static Entity addMapsVenuePoint(final Schema schema) {
        Entity MapsVenuePoint = schema.addEntity("MapsVenuePoint");
        MapsVenuePoint.addStringProperty("id").primaryKey();
        MapsVenuePoint.addStringProperty("lat");
        MapsVenuePoint.addStringProperty("lon");
        MapsVenuePoint.addStringProperty("min_zoom_level");
        MapsVenuePoint.addStringProperty("max_zoom_level");
        MapsVenuePoint.addStringProperty("building_level");
        return MapsVenuePoint;
    }

    /**
     * No key and all columns are text. Rows are grouped by the api and id values the caller
     * writes, so stale rows remain until the caller deletes them.
     */
    private static Entity addOperatingHours(final Schema schema) {
        Entity OperatingHours = schema.addEntity("OperatingHours");
        OperatingHours.addStringProperty("id");
        OperatingHours.addStringProperty("api");
        OperatingHours.addStringProperty("name");
        OperatingHours.addStringProperty("value");
        return OperatingHours;
    }

    /**
     * Keyed by id. The four flags are boxed Booleans stored as INTEGER 1 or 0, so null is kept
     * apart from false; callers that test them with an unboxing if need a null check first. order
     * is text and sorts lexically.
     */
    private static Entity addProperty(final Schema schema) {
        Entity CalroliaProperty = schema.addEntity("CalroliaProperty");
        CalroliaProperty.addStringProperty("id").primaryKey();
        CalroliaProperty.addStringProperty("location_id");
        CalroliaProperty.addStringProperty("name");
        CalroliaProperty.addStringProperty("order");
        CalroliaProperty.addStringProperty("booking_hotel");
        CalroliaProperty.addStringProperty("location_name");
        CalroliaProperty.addBooleanProperty("is_villa");
        CalroliaProperty.addBooleanProperty("is_room_service_available");
        CalroliaProperty.addBooleanProperty("can_book");
        CalroliaProperty.addBooleanProperty("can_modify");
        return CalroliaProperty;
    }

    /**
     * id is not a key, so the same featured offer can be stored twice if written twice.
     * video_url_local is an extra text column stored next to video_url.
     */
    private static Entity addOffersFeatured(final Schema schema) {
        Entity OffersFeatured = schema.addEntity("OffersFeatured");
        OffersFeatured.addStringProperty("id");
        OffersFeatured.addStringProperty("property_location_name");
        OffersFeatured.addStringProperty("type");
        OffersFeatured.addStringProperty("category");
        OffersFeatured.addStringProperty("category_slug");
        OffersFeatured.addStringProperty("title");
        OffersFeatured.addStringProperty("description");
        OffersFeatured.addStringProperty("subtitle");
        OffersFeatured.addStringProperty("display_date_start");
        OffersFeatured.addStringProperty("display_date_end");
        OffersFeatured.addStringProperty("video_url");
        OffersFeatured.addStringProperty("video_thumbnail");
        OffersFeatured.addStringProperty("video_title");
        OffersFeatured.addStringProperty("video_url_local");
        OffersFeatured.addStringProperty("thumbnail_url");
        OffersFeatured.addStringProperty("image_url");
        return OffersFeatured;
    }

    /**
     * Rows point at OffersFeatured through featured_id by value only. is_show_ribbon_mobile_app is
     * a boxed Integer rather than a Boolean, so the code reading it decides which numbers mean
     * show. The display, happening and valid-on date fields are all text.
     */
    private static Entity addOffersOffers(final Schema schema) {
        Entity OffersOffers = schema.addEntity("OffersOffers");
        OffersOffers.addStringProperty("id");
        OffersOffers.addStringProperty("featured_id");
        OffersOffers.addStringProperty("property_location_name");
        OffersOffers.addStringProperty("type");
        OffersOffers.addIntProperty("is_show_ribbon_mobile_app");
        OffersOffers.addStringProperty("category");
        OffersOffers.addStringProperty("category_slug");
        OffersOffers.addStringProperty("title");
        OffersOffers.addStringProperty("description");
        OffersOffers.addStringProperty("price_url");
        OffersOffers.addStringProperty("promotion_code");
        OffersOffers.addStringProperty("display_date_start");
        OffersOffers.addStringProperty("display_date_end");
        OffersOffers.addStringProperty("happening_date_start");
        OffersOffers.addStringProperty("happening_date_end");
        OffersOffers.addStringProperty("valid_on_formatted");
        OffersOffers.addStringProperty("valid_on_dates");
        OffersOffers.addStringProperty("valid_on_short_date");
        OffersOffers.addStringProperty("thumbnail_url");
        OffersOffers.addStringProperty("image_url");
        OffersOffers.addStringProperty("images_url");
        OffersOffers.addStringProperty("share_url");
        return OffersOffers;
    }

    /**
     * No key: each row links one offer to one venue. open_reservation is a boxed Boolean here,
     * while the dining, experience, pool and spa tables keep a field of the same name as text.
     */
    private static Entity addMappingOffersVenue(final Schema schema) {
        Entity MappingOffersVenue = schema.addEntity("MappingOffersVenue");
        MappingOffersVenue.addStringProperty("offers_id");
        MappingOffersVenue.addStringProperty("venue_id");
        MappingOffersVenue.addStringProperty("title");
        MappingOffersVenue.addStringProperty("type");
        MappingOffersVenue.addBooleanProperty("open_reservation");
        return MappingOffersVenue;
    }

    /**
     * Links an offer to one map entry. offers_type is stored on each link row so that rows for
     * different kinds of offer sharing an id can be told apart.
     */
    private static Entity addMappingOffersMaps(final Schema schema) {
        Entity MappingOffersMaps = schema.addEntity("MappingOffersMaps");
        MappingOffersMaps.addStringProperty("offers_id");
        MappingOffersMaps.addStringProperty("maps_id");
        MappingOffersMaps.addStringProperty("maps_name");
        MappingOffersMaps.addStringProperty("offers_type");
        return MappingOffersMaps;
    }

    /**
     * Holds pricing lines for an offer, many rows per offers_id and no key. data_price is text, so
     * totals need parsing.
     */
    private static Entity addMappingOffersPricing(final Schema schema) {
        Entity MappingOffersPricing = schema.addEntity("MappingOffersPricing");
        MappingOffersPricing.addStringProperty("offers_id");
        MappingOffersPricing.addStringProperty("description");
        MappingOffersPricing.addStringProperty("data_price");
        MappingOffersPricing.addStringProperty("data_price_label");
        return MappingOffersPricing;
    }

    /**
     * Keyed by id, so re-saving a featured promotion with insertOrReplace replaces it.
     */
    private static Entity addPromotionFeatured(final Schema schema) {
        Entity PromotionFeatured = schema.addEntity("PromotionFeatured");
        PromotionFeatured.addStringProperty("id").primaryKey();
        PromotionFeatured.addStringProperty("property_location_name");
        PromotionFeatured.addStringProperty("type");
        PromotionFeatured.addStringProperty("title");
        PromotionFeatured.addStringProperty("description");
        PromotionFeatured.addStringProperty("image_url");
        return PromotionFeatured;
    }

    /**
     * Keyed by id. images_url is a single text column, so a list of images is packed into one
     * string.
     */
    private static Entity addPromotionOffers(final Schema schema) {
        Entity PromotionOffers = schema.addEntity("PromotionOffers");
        PromotionOffers.addStringProperty("id").primaryKey();
        PromotionOffers.addStringProperty("property_location_name");
        PromotionOffers.addStringProperty("type");
        PromotionOffers.addStringProperty("title");
        PromotionOffers.addStringProperty("category");
        PromotionOffers.addStringProperty("description");
        PromotionOffers.addStringProperty("valid_on_formatted");
        PromotionOffers.addStringProperty("images_url");
        PromotionOffers.addStringProperty("thumbnail_url");
        return PromotionOffers;
    }

    /**
     * Keyed by id. Display dates are text; valid_on_formatted and valid_on_short_formatted hold
     * two separately prepared renderings of the same kind of data.
     */
    private static Entity addWhatson(final Schema schema) {
        Entity Whatson = schema.addEntity("Whatson");
        Whatson.addStringProperty("id").primaryKey();
        Whatson.addStringProperty("property_location_name");
        Whatson.addStringProperty("title");
        Whatson.addStringProperty("description");
        Whatson.addStringProperty("display_date_start");
        Whatson.addStringProperty("display_date_end");
        Whatson.addStringProperty("valid_on_formatted");
        Whatson.addStringProperty("valid_on_short_formatted");
        Whatson.addStringProperty("thumbnail_url");
        Whatson.addStringProperty("image_url");
        Whatson.addStringProperty("image_map_url");
        Whatson.addStringProperty("images_url");
        Whatson.addStringProperty("cta_url");
        return Whatson;
    }

    /**
     * Join rows with no key, linking whatson_id to map entries by value; nothing removes them when
     * the Whatson row goes.
     */
    private static Entity addMappingWhatsonMaps(final Schema schema) {
        Entity MappingWhatsonMaps = schema.addEntity("MappingWhatsonMaps");
        MappingWhatsonMaps.addStringProperty("whatson_id");
        MappingWhatsonMaps.addStringProperty("maps_id");
        MappingWhatsonMaps.addStringProperty("maps_name");
        return MappingWhatsonMaps;
    }

    /**
     * Keyed by id. The category fields are copied onto each car row instead of living in a
     * category table, so changing a category means updating every row in it. order and
     * category_order are text and sort lexically, unlike LaundryItem, where both are integers.
     */
    private static Entity addCarItem(final Schema schema) {
        Entity CarItemEntities = schema.addEntity("CarItem");
        CarItemEntities.addStringProperty("id").primaryKey();
        CarItemEntities.addStringProperty("price");
        CarItemEntities.addStringProperty("price_fullday");
        CarItemEntities.addStringProperty("image");
        CarItemEntities.addStringProperty("order");
        CarItemEntities.addStringProperty("name");
        CarItemEntities.addStringProperty("capacity");
        CarItemEntities.addStringProperty("description");
        CarItemEntities.addStringProperty("category_id");
        CarItemEntities.addStringProperty("category_order");
        CarItemEntities.addStringProperty("category_type");
        CarItemEntities.addStringProperty("category_type_label");
        CarItemEntities.addStringProperty("category_updated_by");
        CarItemEntities.addStringProperty("category_description");
        return CarItemEntities;
    }

    /**
     * Keyed by id. order and category_order are boxed Integers, so ordering is numeric (2 before
     * 10). price stays text.
     */
    private static Entity addLaundryItem(final Schema schema) {
        Entity LaundryItemEntities = schema.addEntity("LaundryItem");
        LaundryItemEntities.addStringProperty("id").primaryKey();
        LaundryItemEntities.addStringProperty("property_location_id");
        LaundryItemEntities.addStringProperty("price");
        LaundryItemEntities.addIntProperty("order");
        LaundryItemEntities.addStringProperty("type");
        LaundryItemEntities.addStringProperty("name");
        LaundryItemEntities.addIntProperty("category_order");
        LaundryItemEntities.addStringProperty("category_id");
        LaundryItemEntities.addStringProperty("category_name");
        LaundryItemEntities.addStringProperty("category_updated_by");
        LaundryItemEntities.addStringProperty("category_description");
        LaundryItemEntities.addStringProperty("category_short_description");
        return LaundryItemEntities;
    }

    /**
     * Same layout as LaundryItem plus description and flag: integer ordering columns and a text
     * price.
     */
    private static Entity addInromDiningMenu(final Schema schema) {
        Entity InroomDiningMenu = schema.addEntity("InroomDiningMenu");
        InroomDiningMenu.addStringProperty("id").primaryKey();
        InroomDiningMenu.addStringProperty("property_location_id");
        InroomDiningMenu.addStringProperty("price");
        InroomDiningMenu.addIntProperty("order");
        InroomDiningMenu.addStringProperty("type");
        InroomDiningMenu.addStringProperty("name");
        InroomDiningMenu.addStringProperty("description");
        InroomDiningMenu.addStringProperty("flag");
        InroomDiningMenu.addIntProperty("category_order");
        InroomDiningMenu.addStringProperty("category_id");
        InroomDiningMenu.addStringProperty("category_name");
        InroomDiningMenu.addStringProperty("category_updated_by");
        InroomDiningMenu.addStringProperty("category_description");
        InroomDiningMenu.addStringProperty("category_short_description");
        return InroomDiningMenu;
    }

    /**
     * Keyed by id. With insertOrReplace, adding the same item again replaces its row rather than
     * adding a second one, so any quantity change has to be written into quantity, which is text.
     */
    private static Entity addCartLaundryItem(final Schema schema) {
        Entity CartLaundryItem = schema.addEntity("CartLaundryItem");
        CartLaundryItem.addStringProperty("id").primaryKey();
        CartLaundryItem.addStringProperty("property_location_id");
        CartLaundryItem.addStringProperty("quantity");
        CartLaundryItem.addStringProperty("note");
        CartLaundryItem.addStringProperty("name");
        CartLaundryItem.addStringProperty("price");
        return CartLaundryItem;
    }

    /**
     * Keyed by id like CartLaundryItem, and also stores the menu item's flag in each cart row.
     */
    private static Entity addCartInromDiningMenu(final Schema schema) {
        Entity CartInroomDiningMenu = schema.addEntity("CartInroomDiningMenu");
        CartInroomDiningMenu.addStringProperty("id").primaryKey();
        CartInroomDiningMenu.addStringProperty("property_location_id");
        CartInroomDiningMenu.addStringProperty("quantity");
        CartInroomDiningMenu.addStringProperty("note");
        CartInroomDiningMenu.addStringProperty("name");
        CartInroomDiningMenu.addStringProperty("price");
        CartInroomDiningMenu.addStringProperty("flag");
        return CartInroomDiningMenu;
    }

    /**
     * No key: rows are added as written, and order_item, a boxed Integer, is the only numeric
     * field available for ordering. Spa, activity, venue and property details are each flattened
     * into the same row, and start_date and end_date are text.
     */
    private static Entity addGuestReservation(final Schema schema) {
        Entity GuestReservation = schema.addEntity("GuestReservation");
        GuestReservation.addStringProperty("id");
        GuestReservation.addStringProperty("transaction_code");
        GuestReservation.addStringProperty("start_date");
        GuestReservation.addStringProperty("end_date");
        GuestReservation.addStringProperty("type");
        GuestReservation.addStringProperty("pax");
        GuestReservation.addStringProperty("spa_type_id");
        GuestReservation.addStringProperty("spa_type_direction");
        GuestReservation.addStringProperty("spa_id");
        GuestReservation.addStringProperty("spa_name");
        GuestReservation.addStringProperty("spa_image_url");
        GuestReservation.addStringProperty("packet_name");
        GuestReservation.addStringProperty("activity_id");
        GuestReservation.addStringProperty("activity_type");
        GuestReservation.addStringProperty("activity_name");
        GuestReservation.addStringProperty("activity_thumbnail_url");
        GuestReservation.addStringProperty("property_location_id");
        GuestReservation.addStringProperty("property_location_name");
        GuestReservation.addStringProperty("property_location_image");
        GuestReservation.addStringProperty("room");
        GuestReservation.addStringProperty("venue_id");
        GuestReservation.addStringProperty("venue_name");
        GuestReservation.addStringProperty("venue_image_url");
        GuestReservation.addStringProperty("status");
        GuestReservation.addStringProperty("statusRes");
        GuestReservation.addStringProperty("statusResLabel");
        GuestReservation.addIntProperty("order_item");
        return GuestReservation;
    }

    /**
     * Keyed by id. adult, child and room are text, so headcounts need parsing. is_check_in is text
     * here too.
     */
    private static Entity addStayDetails(final Schema schema) {
        Entity StayDetails = schema.addEntity("StayDetails");
        StayDetails.addStringProperty("id").primaryKey();
        StayDetails.addStringProperty("transaction_code");
        StayDetails.addStringProperty("property_location_id");
        StayDetails.addStringProperty("property_location_name");
        StayDetails.addStringProperty("first_name");
        StayDetails.addStringProperty("last_name");
        StayDetails.addStringProperty("email");
        StayDetails.addStringProperty("arrival");
        StayDetails.addStringProperty("departure");
        StayDetails.addStringProperty("booking_at");
        StayDetails.addStringProperty("adult");
        StayDetails.addStringProperty("child");
        StayDetails.addStringProperty("room");
        StayDetails.addStringProperty("transaction_date");
        StayDetails.addStringProperty("last_update");
        StayDetails.addStringProperty("is_check_in");
        return StayDetails;
    }

    /**
     * Per-room-type lines of a reservation, joined to StayDetails through reservation_id by value.
     * No key, so writing the same reservation twice doubles its lines.
     */
    private static Entity addStayDetailsDetails(final Schema schema) {
        Entity StayDetailsDetails = schema.addEntity("StayDetailsDetails");
        StayDetailsDetails.addStringProperty("reservation_id");
        StayDetailsDetails.addStringProperty("room_type_id");
        StayDetailsDetails.addStringProperty("room_type_name");
        StayDetailsDetails.addStringProperty("room_image_url");
        StayDetailsDetails.addStringProperty("quantity");
        StayDetailsDetails.addStringProperty("arrival");
        StayDetailsDetails.addStringProperty("departure");
        return StayDetailsDetails;
    }

    /**
     * Individual rooms of a reservation. Both reservation_id and id are plain columns with no key,
     * so uniqueness is up to the code that writes rows.
     */
    private static Entity addStayDetailsRooms(final Schema schema) {
        Entity StayDetailsRooms = schema.addEntity("StayDetailsRooms");
        StayDetailsRooms.addStringProperty("reservation_id");
        StayDetailsRooms.addStringProperty("id");
        StayDetailsRooms.addStringProperty("room_type_id");
        StayDetailsRooms.addStringProperty("room_type_name");
        StayDetailsRooms.addStringProperty("room_image_url");
        StayDetailsRooms.addStringProperty("room_number");
        StayDetailsRooms.addStringProperty("reference_id");
        StayDetailsRooms.addStringProperty("arrival");
        StayDetailsRooms.addStringProperty("departure");
        StayDetailsRooms.addStringProperty("check_in");
        StayDetailsRooms.addStringProperty("check_out");
        StayDetailsRooms.addStringProperty("is_check_in");
        StayDetailsRooms.addStringProperty("status");
        StayDetailsRooms.addStringProperty("status_label");
        return StayDetailsRooms;
    }

    /**
     * Keyed by message_id, so receiving a message again and saving it with insertOrReplace
     * overwrites the stored copy. timestamp and updated_at are boxed Longs, so ordering by them is
     * numeric. sender_id matches a ChatSender row by value.
     */
    private static Entity addChatMessage(final Schema schema) {
        Entity ChatMessage = schema.addEntity("ChatMessage");
        ChatMessage.addStringProperty("message_id").primaryKey();
        ChatMessage.addStringProperty("rid");
        ChatMessage.addStringProperty("msg");
        ChatMessage.addStringProperty("transaction_id");
        ChatMessage.addStringProperty("transaction_name");
        ChatMessage.addStringProperty("transaction_type");
        ChatMessage.addStringProperty("guest_name");
        ChatMessage.addStringProperty("guest_email");
        ChatMessage.addStringProperty("property_location");
        ChatMessage.addStringProperty("property_location_id");
        ChatMessage.addStringProperty("room_number");
        ChatMessage.addStringProperty("image_url");
        ChatMessage.addLongProperty("timestamp");
        ChatMessage.addLongProperty("updated_at");
        ChatMessage.addStringProperty("type");
        ChatMessage.addStringProperty("status");
        ChatMessage.addStringProperty("sender_id");
        return ChatMessage;
    }

    /**
     * Keyed by sender_id, so each sender has one stored username, replaced on insertOrReplace.
     */
    private static Entity addChatSender(final Schema schema) {
        Entity ChatSender = schema.addEntity("ChatSender");
        ChatSender.addStringProperty("sender_id").primaryKey();
        ChatSender.addStringProperty("sender_username");
        return ChatSender;
    }

    /**
     * Keyed by id. lat and lon are text and must be parsed before any distance calculation.
     */
    private static Entity addTramStation(final Schema schema) {
        Entity TramStation = schema.addEntity("TramStation");
        TramStation.addStringProperty("id").primaryKey();
        TramStation.addStringProperty("title");
        TramStation.addStringProperty("tram_stop_id");
        TramStation.addStringProperty("lat");
        TramStation.addStringProperty("lon");
        return TramStation;
    }

    /**
     * A Long primary key becomes an INTEGER PRIMARY KEY column, which SQLite uses as the row id.
     * Inserting with a null id makes SQLite choose one, and greenDAO writes it back into the
     * entity. Without autoincrement, an id can come back: with rows 1, 2 and 3, deleting 3 lets
     * the next insert receive 3 again.
     */
    private static Entity addFeedback(final Schema schema) {
        Entity GuestFeedback = schema.addEntity("GuestFeedback");
        GuestFeedback.addLongProperty("id").primaryKey();
        GuestFeedback.addStringProperty("note");
        GuestFeedback.addStringProperty("rate");
        GuestFeedback.addStringProperty("os");
        GuestFeedback.addStringProperty("version_app");
        GuestFeedback.addStringProperty("reference");
        GuestFeedback.addStringProperty("feedback_period_id");
        GuestFeedback.addStringProperty("date");
        return GuestFeedback;
    }

    /**
     * id carries both the primary key and a unique constraint, so inserting an existing id with
     * plain insert fails and insertOrReplace replaces the row. timestamp is a Long, so ordering by
     * it is numeric.
     */
    private static Entity addNotifCenter(final Schema schema) {
        Entity NotifCenter = schema.addEntity("NotifCenter");
        NotifCenter.addLongProperty("id").unique().primaryKey();
        NotifCenter.addStringProperty("label");
        NotifCenter.addStringProperty("title");
        NotifCenter.addStringProperty("description");
        NotifCenter.addStringProperty("location_id");
        NotifCenter.addStringProperty("icon_type");
        NotifCenter.addStringProperty("status");
        NotifCenter.addLongProperty("timestamp");
        NotifCenter.addStringProperty("notification_group");
        NotifCenter.addStringProperty("notification_id");
        NotifCenter.addStringProperty("action_category");
        NotifCenter.addStringProperty("action_type");
        NotifCenter.addStringProperty("action_id");
        return NotifCenter;
    }

    /**
     * Unlike InroomDiningMenu, price, discounted_price, order_menu and category_order are boxed
     * Integers, so sorting and sums are numeric: 90 sorts before 100. is_active and
     * is_special_offers stay text.
     */
    private static Entity addInRoomDiningMenuV2(final Schema schema) {
        Entity InRoomDiningMenuV2 = schema.addEntity("InRoomDiningMenuV2");
        InRoomDiningMenuV2.addStringProperty("id").primaryKey();
        InRoomDiningMenuV2.addStringProperty("image_url");
        InRoomDiningMenuV2.addStringProperty("thumbnail_url");
        InRoomDiningMenuV2.addStringProperty("property_location_id");
        InRoomDiningMenuV2.addStringProperty("property_location_name");
        InRoomDiningMenuV2.addIntProperty("price");
        InRoomDiningMenuV2.addIntProperty("discounted_price");
        InRoomDiningMenuV2.addStringProperty("is_active");
        InRoomDiningMenuV2.addStringProperty("is_special_offers");
        InRoomDiningMenuV2.addIntProperty("order_menu");
        InRoomDiningMenuV2.addStringProperty("updated_by");
        InRoomDiningMenuV2.addStringProperty("type");
        InRoomDiningMenuV2.addStringProperty("name");
        InRoomDiningMenuV2.addStringProperty("description");
        InRoomDiningMenuV2.addStringProperty("details");
        InRoomDiningMenuV2.addStringProperty("flag");
        InRoomDiningMenuV2.addStringProperty("category_id");
        InRoomDiningMenuV2.addIntProperty("category_order");
        InRoomDiningMenuV2.addStringProperty("category_updated_by");
        InRoomDiningMenuV2.addStringProperty("category_name");
        InRoomDiningMenuV2.addStringProperty("category_description");
        InRoomDiningMenuV2.addStringProperty("category_short_description");
        return InRoomDiningMenuV2;
    }

    /**
     * With autoincrement, SQLite never reuses an id, even after deletes: with ids 1 to 3, deleting
     * 3 makes the next insert get 4. The id does not identify the menu item, so the same item_id
     * can appear in several rows. price and discountPrice are integers, and discountPrice becomes
     * column DISCOUNT_PRICE.
     */
    private static Entity addCartInRoomDiningMenuV2(final Schema schema) {
        Entity CartInRoomDiningMenuV2 = schema.addEntity("CartInRoomDiningMenuV2");
        CartInRoomDiningMenuV2.addLongProperty("id").primaryKey().autoincrement();
        CartInRoomDiningMenuV2.addStringProperty("item_id");
        CartInRoomDiningMenuV2.addStringProperty("item_name");
        CartInRoomDiningMenuV2.addStringProperty("property_location_id");
        CartInRoomDiningMenuV2.addIntProperty("quantity");
        CartInRoomDiningMenuV2.addIntProperty("price");
        CartInRoomDiningMenuV2.addIntProperty("discountPrice");
        CartInRoomDiningMenuV2.addStringProperty("note");
        CartInRoomDiningMenuV2.addStringProperty("details");
        CartInRoomDiningMenuV2.addStringProperty("type_time");
        return CartInRoomDiningMenuV2;
    }

    /**
     * Autoincrement key as in the cart above, so ids keep rising after deletes. upsell_id,
     * categories_id and item_id link to other data by value only; quantity and both prices are
     * boxed Integers.
     */
    private static Entity addCartUpsell(final Schema schema) {
        Entity CartUpsell = schema.addEntity("CartUpsell");
        CartUpsell.addLongProperty("id").primaryKey().autoincrement();
        CartUpsell.addStringProperty("upsell_id");
        CartUpsell.addStringProperty("categories_id");
        CartUpsell.addStringProperty("categories_name");
        CartUpsell.addStringProperty("item_id");
        CartUpsell.addStringProperty("item_name");
        CartUpsell.addIntProperty("quantity");
        CartUpsell.addIntProperty("price");
        CartUpsell.addIntProperty("discount_price");
        return CartUpsell;
    }

    /**
     * id is not a key, so vouchers are stored as written, duplicates included. order_item is a
     * boxed Long, which makes ordering numeric. validity, used_at and expired_at are text dates,
     * and tag_new and tag_expired are text flags.
     */
    private static Entity addVoucherGift(final Schema schema) {
        Entity VoucherGift = schema.addEntity("VoucherGift");
        VoucherGift.addStringProperty("id");
        VoucherGift.addStringProperty("voucher_code");
        VoucherGift.addStringProperty("title");
        VoucherGift.addStringProperty("description");
        VoucherGift.addStringProperty("tos");
        VoucherGift.addStringProperty("image_url");
        VoucherGift.addStringProperty("validity");
        VoucherGift.addStringProperty("used_at");
        VoucherGift.addStringProperty("used_location");
        VoucherGift.addStringProperty("expired_at");
        VoucherGift.addStringProperty("status");
        VoucherGift.addStringProperty("tag_new");
        VoucherGift.addStringProperty("tag_expired");
        VoucherGift.addLongProperty("order_item");
        VoucherGift.addStringProperty("qr_code");
        VoucherGift.addStringProperty("type");
        VoucherGift.addStringProperty("category");
        return VoucherGift;
    }

    /**
     * Many places per voucher, matched through voucher_gift_id together with voucher_gift_type,
     * with no key on any column.
     */
    private static Entity addVoucherGiftValidAt(final Schema schema) {
        Entity VoucherGiftValidAt = schema.addEntity("VoucherGiftValidAt");
        VoucherGiftValidAt.addStringProperty("voucher_gift_id");
        VoucherGiftValidAt.addStringProperty("voucher_gift_type");
        VoucherGiftValidAt.addStringProperty("valid_at_id");
        VoucherGiftValidAt.addStringProperty("title");
        VoucherGiftValidAt.addStringProperty("image_url");
        VoucherGiftValidAt.addStringProperty("category");
        VoucherGiftValidAt.addStringProperty("experience_category");
        VoucherGiftValidAt.addStringProperty("type");
        return VoucherGiftValidAt;
    }

    /**
     * Pairs a voucher, by id and type, with one category value per row, so a voucher in three
     * categories takes three rows.
     */
    private static Entity addVoucherGiftCategory(final Schema schema) {
        Entity VoucherGiftCategory = schema.addEntity("VoucherGiftCategory");
        VoucherGiftCategory.addStringProperty("voucher_gift_id");
        VoucherGiftCategory.addStringProperty("voucher_gift_type");
        VoucherGiftCategory.addStringProperty("categories_value");
        return VoucherGiftCategory;
    }

    /**
     * Keyed by id. order_item is text here, so it sorts lexically (10 before 9), unlike the
     * numeric order_item in GuestReservation, VoucherGift and Location.
     */
    private static Entity addHotelTheBoat(final Schema schema) {
        Entity TheBoat = schema.addEntity("HotelTheBoat");
        TheBoat.addStringProperty("id").primaryKey();
        TheBoat.addStringProperty("order_item");
        TheBoat.addStringProperty("title");
        TheBoat.addStringProperty("slug");
        TheBoat.addStringProperty("description");
        TheBoat.addStringProperty("image_360");
        TheBoat.addStringProperty("image_url");
        TheBoat.addStringProperty("category_slug");
        TheBoat.addStringProperty("category");
        TheBoat.addStringProperty("booking_code");
        TheBoat.addStringProperty("size");
        TheBoat.addStringProperty("person");
        TheBoat.addStringProperty("speed");
        TheBoat.addStringProperty("facilities");
        TheBoat.addStringProperty("images");
        TheBoat.addStringProperty("property_location_name");
        TheBoat.addStringProperty("property_location_id");
        return TheBoat;
    }

    /**
     * Keyed by id. price is a single text value on the trip, while per-duration prices live in
     * HotelBoatTripsPrice rows linked through boat_trips_id.
     */
    private static Entity addHotelBoatTrips(final Schema schema) {
        Entity BoatTrips = schema.addEntity("HotelBoatTrips");
        BoatTrips.addStringProperty("id").primaryKey();
        BoatTrips.addStringProperty("order_item");
        BoatTrips.addStringProperty("title");
        BoatTrips.addStringProperty("itinerary");
        BoatTrips.addStringProperty("inclusion");
        BoatTrips.addStringProperty("additional_note");
        BoatTrips.addStringProperty("description");
        BoatTrips.addStringProperty("thumbnail_url");
        BoatTrips.addStringProperty("images");
        BoatTrips.addStringProperty("notes");
        BoatTrips.addStringProperty("price");
        return BoatTrips;
    }

    /**
     * No key: several price rows per boat_trips_id, one per duration, both stored as text.
     */
    private static Entity addHotelBoatTripsPrice(final Schema schema) {
        Entity BoatTripsPrice = schema.addEntity("HotelBoatTripsPrice");
        BoatTripsPrice.addStringProperty("boat_trips_id");
        BoatTripsPrice.addStringProperty("price_id");
        BoatTripsPrice.addStringProperty("price");
        BoatTripsPrice.addStringProperty("duration");
        return BoatTripsPrice;
    }

    /**
     * Keyed by id. schedule, inclusion and the other descriptive fields are single text columns.
     */
    private static Entity addHotelBoatLife(final Schema schema) {
        Entity HotelBoatLife = schema.addEntity("HotelBoatLife");
        HotelBoatLife.addStringProperty("id").primaryKey();
        HotelBoatLife.addStringProperty("order_item");
        HotelBoatLife.addStringProperty("title");
        HotelBoatLife.addStringProperty("subtitle");
        HotelBoatLife.addStringProperty("introduction");
        HotelBoatLife.addStringProperty("description");
        HotelBoatLife.addStringProperty("images");
        HotelBoatLife.addStringProperty("thumbnail_url");
        HotelBoatLife.addStringProperty("inclusion");
        HotelBoatLife.addStringProperty("optional_service");
        HotelBoatLife.addStringProperty("additional_information");
        HotelBoatLife.addStringProperty("schedule");
        return HotelBoatLife;
    }

    /**
     * Activities belong to a HotelBoatLife row through hotel_boat_life_id, matched by value only,
     * with no key of their own.
     */
    private static Entity addHotelBoatLifeActivities(final Schema schema) {
        Entity HotelBoatLifeActivities = schema.addEntity("HotelBoatLifeActivities");
        HotelBoatLifeActivities.addStringProperty("hotel_boat_life_id");
        HotelBoatLifeActivities.addStringProperty("thumbnail_url");
        HotelBoatLifeActivities.addStringProperty("title");
        HotelBoatLifeActivities.addStringProperty("introduction");
        return HotelBoatLifeActivities;
    }

    /**
     * Keyed by id. total_accommodation_reservation and order_item are boxed Longs, so counts and
     * ordering are numeric.
     */
    private static Entity addLocation(final Schema schema) {
        Entity Location = schema.addEntity("Location");
        Location.addStringProperty("id").primaryKey();
        Location.addStringProperty("name");
        Location.addStringProperty("image");
        Location.addLongProperty("total_accommodation_reservation");
        Location.addLongProperty("order_item");
        return Location;
    }
    /**
     * Keyed by id. data_x and data_y are boxed Longs, so positions are stored as whole numbers and
     * any fractional value is lost before it reaches the database.
     */
    private static Entity addDestination(final Schema schema) {
        Entity Destination = schema.addEntity("Destination");

        Destination.addStringProperty("id").primaryKey();
        Destination.addStringProperty("title");
        Destination.addStringProperty("category");
        Destination.addLongProperty("data_x");
        Destination.addLongProperty("data_y");
        Destination.addStringProperty("marker_type");
        Destination.addStringProperty("introduction");
        Destination.addStringProperty("thumbnail_url");
        Destination.addStringProperty("thumbnail_url_360");

        return Destination;
    }
    /**
     * Keyed by type, so each venue type has one label and one order. type_order is a boxed Integer
     * for numeric sorting.
     */
    private static Entity addMapsVenueType(final Schema schema) {
        Entity MapsVenueType = schema.addEntity("MapsVenueType");
        MapsVenueType.addStringProperty("type").primaryKey();
        MapsVenueType.addStringProperty("type_label");
        MapsVenueType.addIntProperty("type_order");

        return MapsVenueType;
    }

    /**
     * No key: each row ties one experience, by experience_id and experience_type, to one activity
     * category, so an experience in two categories takes two rows.
     */
    private static Entity addMappingActivityCategories(final Schema schema) {
        Entity MappingActivityCategories = schema.addEntity("MappingActivityCategories");
        MappingActivityCategories.addStringProperty("experience_id");
        MappingActivityCategories.addStringProperty("experience_type");
        MappingActivityCategories.addStringProperty("activity_categories_id");
        MappingActivityCategories.addStringProperty("activity_categories_name");
        return MappingActivityCategories;
    }
    /**
     * No key column, so every insert adds a row. Keeping a single map style stored depends on the
     * caller deleting older rows before writing a new one.
     */
    private static Entity addMapsStyle(final Schema schema) {
        Entity MapsStyle = schema.addEntity("MapsStyle");
        MapsStyle.addStringProperty("map_token");
        MapsStyle.addStringProperty("map_raster");
        MapsStyle.addStringProperty("map_url");
        return MapsStyle;
    }
}
