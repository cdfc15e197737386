/*
 * Wraps one Matomo tracker and turns app navigation and button taps into analytics hits. Screen
 * methods send a screen view whose path joins fixed segments with caller-supplied language and
 * ids. Event methods send a category and action pair, with a name that joins ids using "|". All
 * methods share the tracker built in the constructor from the dashboard address and site id in
 * Constants. Callers get the shared instance through init once a Context is available, and
 * setUserId and logoutEvent change the identity that later hits are reported under.
 */
package com.calrolia.mobile.utils;

import android.content.Context;

import com.calrolia.mobile.dev.utils.Constants;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

public class MatomoHelper {

    /**
     * Built once per instance in the constructor, used by every tracking method and never
     * reassigned.
     */
    private Tracker tracker;
    /**
     * Shared instance handed out by init; it stays null until the first init call.
     */
    private static MatomoHelper helper;

    /**
     * Creates the shared helper on the first call using that call's context; later calls return
     * the same object and ignore their context argument.
     */
    public static MatomoHelper init(Context context) {
        if (helper == null) {
            helper = new MatomoHelper(context);
        }

        return helper;
    }

    /**
     * Builds a tracker against the configured dashboard and site id on top of the SDK's
     * application-wide Matomo instance. Calling this directly instead of init produces a separate
     * helper with its own tracker.
     */
    public MatomoHelper(Context context) {
        this.tracker = TrackerBuilder.createDefault(
                Constants.MATOMO_DASHBOARD,
                Constants.MATOMO_SITEID).build(Matomo.getInstance(context));
    }

    /*
    START Authentication Page
    * */

    public void authLandingPage() {
        // Screen paths in the authentication section are fixed strings with no language prefix,
        // nested to follow the flow, e.g. sign-in then forgot-password.
        TrackHelper.track()
                .screen("auth")
                .with(this.tracker);
    }

    public void authSignInPage() {
        TrackHelper.track()
                .screen("auth/sign-in")
                .with(this.tracker);
    }

    public void authForgotPasswordPage() {
        TrackHelper.track()
                .screen("auth/sign-in/forgot-password")
                .with(this.tracker);
    }

    public void authRegisterPage() {
        TrackHelper.track()
                .screen("auth/register")
                .with(this.tracker);
    }

    public void authVerifyPage() {
        TrackHelper.track()
                .screen("auth/register/verify-account")
                .with(this.tracker);
    }

    public void authVerifyOtpPage() {
        TrackHelper.track()
                .screen("auth/register/verify-otp")
                .with(this.tracker);
    }

    /*
    END Authentication Page
    * */

    /*
    START Book Stay
    * */

    public void bookStayPage() {
        // Entry screen of the booking flow; the hotel and hotel+flight screens below extend this
        // path.
        TrackHelper.track()
                .screen("book-stay")
                .with(this.tracker);
    }

    /**
     * Both choose events share category book-stay and action choose and differ only in the name,
     * hotel or hotel+flight, which records the booking mode picked.
     */
    public void bookHotelChooseEvent() {
        TrackHelper.track()
                .event("book-stay", "choose")
                .name("hotel")
                .with(this.tracker);
    }

    public void bookHotelFlightChooseEvent() {
        TrackHelper.track()
                .event("book-stay", "choose")
                .name("hotel+flight")
                .with(this.tracker);
    }

    public void bookStayHotelPage() {
        TrackHelper.track()
                .screen("book-stay/hotel")
                .with(this.tracker);
    }

    /**
     * The event name joins the two codes with "|", so bookNowEvent("A", "B") sends name "A|B"; a
     * null code is concatenated as the text "null".
     */
    public void bookNowEvent(String roomCode, String ratePlanCode) {
        TrackHelper.track()
                .event("book-stay", "bookNow")
                .name(roomCode + "|" + ratePlanCode)
                .with(this.tracker);
    }

    /**
     * Same prefix as the route screen below, which appends the chosen route as one more segment.
     */
    public void bookStayHotelFlightPage() {
        TrackHelper.track()
                .screen("book-stay/hotel+flight")
                .with(this.tracker);
    }

    /**
     * Departure X and destination Y give the screen "book-stay/hotel+flight/X|Y".
     */
    public void bookStayRoutePage(String departure, String destination) {
        TrackHelper.track()
                .screen("book-stay/hotel+flight/" + departure + "|" + destination)
                .with(this.tracker);
    }

    /*
    END Book Stay
    * */


    /*
    START Account
    * */
    public void setUserId(String userId, String lang) {
        // set user id to this specific device
        this.tracker.setUserId(userId);

        // set user dimension
        TrackHelper.Dimension.track().screen("").dimension(2, lang).with(this.tracker);

        // Sends a screen view with an empty path that carries the language in custom dimension 2;
        // the user id set above applies to this hit and to later ones.
        TrackHelper.track()
                .screen("")
                .dimension(2, lang).with(this.tracker);

        // Sends the language as custom variable slot 2 named Language, again on an empty screen
        // path.
        TrackHelper.track()
                .screen("")
                .variable(2, "Language", lang)
                .with(this.tracker);
    }

    /**
     * The logout event is sent before the user id is cleared, so it is still recorded under the
     * signed-in user. The new session started afterwards keeps later hits out of the earlier
     * visit.
     */
    public void logoutEvent() {
        // track logout event
        TrackHelper.track()
                .event("account", "setting")
                .name("logout")
                .with(this.tracker);

        // clear user id
        this.tracker.setUserId("");
        // start new session
        this.tracker.startNewSession();
    }
    /*
    END of Account segment section
    * */

    /*
    START Main Page
    * */

    // Pick Hotel Location
    public void mainPickLocationPage() {
        // Location picking is tracked without a language prefix, unlike the screens after it. The
        // chosen location is sent separately as the event name by mainPickLocationEvent.
        TrackHelper.track()
                .screen("pick-hotel-location")
                .with(this.tracker);
    }

    public void mainPickLocationEvent(String location) {
        TrackHelper.track()
                .event("hotel-location", "choose")
                .name(location)
                .with(this.tracker);
    }

    // Home
    public void mainHomePage(String lang) {
        // From here on, screen paths start with the lang argument, so lang "en" gives "en/home".
        TrackHelper.track()
                .screen(lang + "/home")
                .with(this.tracker);
    }

    // Offers
    public void mainOffersPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/offer")
                .with(this.tracker);
    }

    /**
     * Category and item ids become extra path segments: lang "en", cid "3" and oid "17" give
     * "en/offer/3/17".
     */
    public void mainOffersDetailPage(String lang, String cid, String oid) {
        TrackHelper.track()
                .screen(lang + "/offer/" + cid + "/" + oid)
                .with(this.tracker);
    }

    // Map
    public void mainMapPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/map")
                .with(this.tracker);
    }

    /**
     * Map venue details sit under a venues segment: ("en", "3", "9") gives "en/map/venues/3/9".
     */
    public void mainMapDetailPage(String lang, String cid, String vid) {
        TrackHelper.track()
                .screen(lang + "/map/venues/" + cid + "/" + vid)
                .with(this.tracker);
    }

    public void mainMapTramPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/map/tram-schedule")
                .with(this.tracker);
    }

    // Explore
    public void mainExplorePage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore")
                .with(this.tracker);
    }

    // room services
    public void mainExploreRsPage(String lang) {
        // Room-service screens share the prefix lang/explore/room-services. Dining, laundry and
        // housekeeping each have a matching checkout screen one level deeper.
        TrackHelper.track()
                .screen(lang + "/explore/room-services")
                .with(this.tracker);
    }

    public void mainExploreRsIrdPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/in-room-dining")
                .with(this.tracker);
    }

    public void mainExploreRsIrdCheckoutPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/in-room-dining/checkout")
                .with(this.tracker);
    }

    public void mainExploreRsLaundryPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/laundry")
                .with(this.tracker);
    }

    public void mainExploreRsLaundryCheckoutPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/laundry/checkout")
                .with(this.tracker);
    }

    public void mainExploreRsHouseKeepingPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/housekeeping")
                .with(this.tracker);
    }

    public void mainExploreRsHouseKeepingCheckoutPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/housekeeping/checkout")
                .with(this.tracker);
    }

    public void mainExploreRsTransportPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/transportation")
                .with(this.tracker);
    }

    public void mainExploreRsTurndownPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/turndown-service")
                .with(this.tracker);
    }

    public void mainExploreRsCompendiumPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/compendium")
                .with(this.tracker);
    }

    public void mainExploreRsHistoriesPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/room-services/histories")
                .with(this.tracker);
    }

    // dining venue
    public void mainExploreDiningPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/dining-venues")
                .with(this.tracker);
    }

    public void mainExploreDiningDetailPage(String lang, String cid, String vid) {
        TrackHelper.track()
                .screen(lang + "/explore/dining-venues/" + cid + "/" + vid)
                .with(this.tracker);
    }

    /**
     * Venue events use the section as category and send the ids joined by "|" instead of a path,
     * so no language is recorded with them; cid "3" and vid "9" give name "3|9".
     */
    public void mainExploreDiningDetailReservationEvent(String cid, String vid) {
        TrackHelper.track()
                .event("dining", "make_reservation")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    public void mainExploreDiningDetailMapEvent(String cid, String vid) {
        TrackHelper.track()
                .event("dining", "view_on_map")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    // spa venue
    public void mainExploreSpaPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/spa-venues")
                .with(this.tracker);
    }

    public void mainExploreSpaDetailPage(String lang, String cid, String vid) {
        TrackHelper.track()
                .screen(lang + "/explore/spa-venues/" + cid + "/" + vid)
                .with(this.tracker);
    }

    public void mainExploreSpaDetailReservationEvent(String cid, String vid) {
        TrackHelper.track()
                .event("spa", "make_reservation")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    public void mainExploreSpaDetailMapEvent(String cid, String vid) {
        TrackHelper.track()
                .event("spa", "view_on_map")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    // accommodation venue
    public void mainExploreAccommodationPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/accommodation-venues")
                .with(this.tracker);
    }

    /**
     * Takes only the language: the path ends at the rooms segment and carries no ids.
     */
    public void mainExploreAccommodationDetailPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/accommodation-venues/rooms")
                .with(this.tracker);
    }

    /**
     * Four ids deep: ("en", "3", "9", "21") gives "en/explore/accommodation-venues/rooms/3/9/21".
     */
    public void mainExploreRoomDetailPage(String lang, String cid, String vid, String rid) {
        TrackHelper.track()
                .screen(lang + "/explore/accommodation-venues/rooms/" + cid + "/" + vid + "/" + rid)
                .with(this.tracker);
    }

    /**
     * The name joins all three ids, e.g. "3|9|21", matching the id segments of the room detail
     * screen.
     */
    public void mainExploreRoomDetailBookEvent(String cid, String vid, String rid) {
        TrackHelper.track()
                .event("accommodation", "book_now")
                .name(cid + "|" + vid + "|" + rid)
                .with(this.tracker);
    }

    public void mainExploreRoomDetailMapEvent(String cid, String vid, String rid) {
        TrackHelper.track()
                .event("accommodation", "view_on_map")
                .name(cid + "|" + vid + "|" + rid)
                .with(this.tracker);
    }

    // experiences venue
    public void mainExploreExperiencePage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/experiences")
                .with(this.tracker);
    }

    public void mainExploreExperienceDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/experiences/" + cid + "/" + eid)
                .with(this.tracker);
    }

    /**
     * Takes cid and vid while the matching detail screen uses cid and eid; the second id is sent
     * as the second part of the name either way.
     */
    public void mainExploreExperienceDetailReservationEvent(String cid, String vid) {
        TrackHelper.track()
                .event("experiences", "make_reservation")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    public void mainExploreExperienceDetailMapEvent(String cid, String vid) {
        TrackHelper.track()
                .event("experiences", "view_on_map")
                .name(cid + "|" + vid)
                .with(this.tracker);
    }

    // flora fauna
    public void mainExploreFloraFaunaPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/florafauna")
                .with(this.tracker);
    }

    public void mainExploreFloraFaunaDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/florafauna/" + cid + "/" + eid)
                .with(this.tracker);
    }

    /**
     * This class sends only a map event for flora and fauna items, with no reservation or booking
     * event.
     */
    public void mainExploreFloraFaunaDetailMapEvent(String cid, String eid) {
        TrackHelper.track()
                .event("florafauna", "view_on_map")
                .name(cid + "|" + eid)
                .with(this.tracker);
    }


    // gallery
    public void mainExploreGalleryPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/gallery-list")
                .with(this.tracker);
    }

    public void mainExploreGalleryDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/gallery-list/" + cid + "/" + eid)
                .with(this.tracker);
    }


    // guru guru
    public void mainExploreGuruGuruPage(String lang) {
        // Guru guru is tracked as a single screen, with no detail screen or event.
        TrackHelper.track()
                .screen(lang + "/explore/guru-guru")
                .with(this.tracker);
    }


    // daily boat
    public void mainExploreDailyBoatPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/daily-boat-trips")
                .with(this.tracker);
    }

    public void mainExploreDailyBoatDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/daily-boat-trips/" + cid + "/" + eid)
                .with(this.tracker);
    }

    /**
     * Boat, fleet and life-on-board bookings use action bookNow, the same string as bookNowEvent,
     * while accommodation uses book_now.
     */
    public void mainExploreDailyBoatBookEvent(String cid, String eid) {
        TrackHelper.track()
                .event("daily-boat-trips", "bookNow")
                .name(cid + "|" + eid)
                .with(this.tracker);
    }


    // aquafleet
    public void mainExploreAquaFleetPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/aqua-fleet")
                .with(this.tracker);
    }

    public void mainExploreAquaFleetDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/aqua-fleet/" + cid + "/" + eid)
                .with(this.tracker);
    }

    public void mainExploreAquaFleetBookEvent(String cid, String eid) {
        TrackHelper.track()
                .event("aqua-fleet", "bookNow")
                .name(cid + "|" + eid)
                .with(this.tracker);
    }


    // life on board
    public void mainExploreLifeOnBoardPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/explore/life-on-board")
                .with(this.tracker);
    }

    public void mainExploreLifeOnBoardDetailPage(String lang, String cid, String eid) {
        TrackHelper.track()
                .screen(lang + "/explore/life-on-board/" + cid + "/" + eid)
                .with(this.tracker);
    }

    public void mainExploreLifeOnBoardBookEvent(String cid, String eid) {
        TrackHelper.track()
                .event("life-on-board", "bookNow")
                .name(cid + "|" + eid)
                .with(this.tracker);
    }

    // account
    public void mainAccountPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/account")
                .with(this.tracker);
    }

    // upcoming reservation
    public void mainUpcomingReservationPage(String lang) {
        // Reservation lists sit directly under the language rather than under account, unlike the
        // voucher screens below.
        TrackHelper.track()
                .screen(lang + "/upcoming-reservation")
                .with(this.tracker);
    }

    // completed reservation
    public void mainCompletedReservationPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/completed-reservation")
                .with(this.tracker);
    }

    // my voucher and gift card
    public void mainVoucherPage(String lang) {
        TrackHelper.track()
                .screen(lang + "/account/voucher-giftcard")
                .with(this.tracker);
    }

    // my voucher detail
    public void mainVoucherDetailPage(String lang, String vid, String cid) {
        // The path puts vid before cid, the reverse of the venue detail screens: ("en", "7", "2")
        // gives "en/account/voucher-giftcard/7/2".
        TrackHelper.track()
                .screen(lang + "/account/voucher-giftcard/" + vid + "/" + cid)
                .with(this.tracker);
    }

    public void mainChatPage(String lang) {
        // Chat is a single language-prefixed screen, "en/chat" for lang "en".
        TrackHelper.track()
                .screen(lang + "/chat")
                .with(this.tracker);
    }
}
