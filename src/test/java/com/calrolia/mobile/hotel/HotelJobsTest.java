/*
 * Drives the Hotel tab of the main screen end to end under Robolectric. Each test signs in through
 * AppHost and selects the tab, then taps list items, filter chips, search fields and detail
 * buttons. It asserts on the screens reached and on what the test server stored or answered. The
 * helpers share the AppHost in the host field, which hotelTab sets, so hotelTab must run before
 * any other helper in a test. The list helpers idle the looper briefly so adapters settle, then
 * match items by case-insensitive text. The dining and boat-trip checks read the server's own data
 * or inbox to work out the expected values.
 */
package com.calrolia.mobile.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.*;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGuruGuruEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.fragments.HotelFragment;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.widget.Chip;
import com.calrolia.stubserver.HotelApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The Hotel tab and the screens it opens, driven from a
 * signed-in start through the app's own buttons against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {
    /**
     * Set by hotelTab at the start of each test; every other helper reads the current activity
     * through it, so calling one before hotelTab fails on a null host.
     */
    private AppHost host;

    /**
     * Starts the app at the resort, signed in (as ann when signed out), and opens the Hotel tab;
     * returns the tab's card list.
     */
    private RecyclerView hotelTab() throws Exception {
        // Each call makes a new host, so calling hotelTab again in a test (as the Experience test
        // does) restarts from Home rather than navigating back.
        host = new AppHost();
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        // The chosen property is kept in SharedPref across tests; when location_id reads as
        // anything but "1", an earlier test switched property and it is picked again through the
        // header. An unset key defaults to "1" and skips the pick.
        if (!"1".equals(SharedPref.read("location_id", "1"))) pickLocation("Calrolia Resort");
        // The hotel content arrives with the Home feed.
        assertTrue(host.runUntil(a -> HotelGuruGuruEntityManager.getInstance(a).getHotelGuruGuru() != null, 20000));
        // Reaching this line means the Home feed has already stored the hotel content, so the
        // tab's cards can fill from local data.
        return tab();
    }

    /** Picks a property through the Home header, as a guest does; ends on the new Home. */
    private void pickLocation(String name) throws Exception {
        // Kept so the final wait can tell the new MainActivity from this one, which the pick
        // replaces.
        Activity main = host.current();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0).performClick();
        // A predicate that is never true makes runUntil just run the looper for the given
        // milliseconds, here so the Home tab (child 0) lays out before its header is tapped.
        host.runUntil(a -> false, 500);
        main.findViewById(R.id.txt_pick_location).performClick();
        open(host.list(PickHotelLocationActivity.class), name);
        // Picking a property ends in a new MainActivity; waiting for one that is not main keeps
        // the old screen from satisfying the check.
        assertTrue(host.runUntil(a -> a instanceof MainActivity && a != main, 20000));
    }

    /** Selects the Hotel tab of the current MainActivity. */
    private RecyclerView tab() throws Exception {
        // Held in a final local so the polling lambda checks this activity even if host.current
        // changes meanwhile.
        final FragmentActivity fa = (FragmentActivity) host.current();
        ((ViewGroup) fa.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        // hotelList is null until the fragment's view exists, so it is tested before the adapter
        // is read; child 3 of the bottom navigation is the Hotel tab.
        assertTrue(host.runUntil(a -> hotelList(fa) != null && hotelList(fa).getAdapter().getItemCount() > 0, 10000));
        return hotelList(fa);
    }

    /**
     * Returns the recycler of the first HotelFragment that has a view, or null when none is
     * attached yet, which lets callers poll it safely.
     */
    private static RecyclerView hotelList(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotelFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    /** All texts of the list's items, one string per item. */
    private List<String> texts(RecyclerView rv) throws Exception {
        // Idles 300 ms first so a filter or search that was just applied has redrawn before the
        // items are read.
        host.runUntil(a -> false, 300);
        List<String> out = new ArrayList<>();
        // One string per adapter position, each the item's texts as joined by AppHost.texts; tests
        // compare sizes and substrings of this list.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(AppHost.texts(host.item(rv, i)));
        return out;
    }

    /** Taps the list item whose texts contain the given text (or the first item for null). */
    private void open(RecyclerView rv, String label) throws Exception {
        host.runUntil(a -> false, 300);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = host.item(rv, i);
            // A null label takes the first item; otherwise the match is a case-insensitive
            // substring, so "Guru" hits the first item whose texts contain it anywhere.
            if (label == null || AppHost.texts(v).toLowerCase().contains(label.toLowerCase())) {
                // The tap goes to the clickable view AppHost finds inside the item, not
                // necessarily the item root.
                AppHost.clickable(v).performClick();
                return;
            }
        }
        // The failure message lists every item's texts to show what the list held instead.
        throw new AssertionError("no item " + label + " in " + texts(rv));
    }

    /**
     * Finds a chip of the current activity by exact title, ignoring case; throws AssertionError
     * when none matches.
     */
    private Chip chip(String title) {
        ViewGroup chips = host.current().findViewById(R.id.layout_chip);
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Every child of layout_chip is cast to Chip, so any other child type there would fail
            // with ClassCastException.
            if (title.equalsIgnoreCase(((Chip) chips.getChildAt(i)).getChipTitle())) return (Chip) chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + title);
    }

    /**
     * The current activity must be a HotelBaseActivity; setting the text alone triggers the
     * filtering, and the 400 ms idle lets the list redraw.
     */
    private void search(String q) throws Exception {
        ((HotelBaseActivity) host.current()).searchView.setText(q);
        host.runUntil(a -> false, 400);
    }

    /**
     * Reads a string extra from the current activity's intent; it returns null when absent, so the
     * callers' endsWith would then throw.
     */
    private String extra(String key) {
        return host.current().getIntent().getStringExtra(key);
    }

    @Test
    public void hotelHubOpensGuruGuruGuide() throws Exception {
        // The hub must show all six sections before the guide card is opened.
        RecyclerView rv = hotelTab();
        String all = String.join("|", texts(rv));
        for (String s : new String[]{"Accommodation", "Dining", "Spa", "Experience", "Gallery", "Guru"}) {
            assertTrue(s + " in " + all, all.toLowerCase().contains(s.toLowerCase()));
        }
        open(rv, "Guru");
        assertTrue(host.reach(WebViewPdfActivity.class, 10000));
        // The guide opens as a PDF screen whose address comes in RESPONSE_KEY; only the path
        // suffix is checked, so the server domain does not matter.
        assertTrue(extra(Constants.RESPONSE_KEY).endsWith("/files/guru-guru.pdf"));
    }

    @Test
    public void accommodationRoomDetail360AndBook() throws Exception {
        open(hotelTab(), "Accommodation");
        open(host.list(PropertyActivity.class), "Calrolia Resort");
        open(host.list(HotelAccommodationActivity.class), "Ocean Suite");
        assertTrue(host.reach(HotelAccommodationDetailActivity.class, 10000));
        Activity detail = host.current();
        assertEquals("Ocean Suite", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // The 360 thumbnail opens the viewer, yet the test keeps using the detail activity object,
        // tapping Book on it without going back.
        detail.findViewById(R.id.thumbnail_360).performClick();
        assertTrue(host.reach(Image360ViewerActivity.class, 10000));
        detail.findViewById(R.id.btn_book).performClick();
        // Book shows a choice on the detail screen; the pause lets it appear before its hotel
        // option is tapped.
        host.runUntil(a -> false, 500);
        detail.findViewById(R.id.layout_hotel).performClick();
        assertTrue(host.reach(BookActivity.class, 10000));
    }

    @Test
    public void diningListOpenNowSearchAndDetail() throws Exception {
        open(hotelTab(), "Dining");
        RecyclerView rv = host.list(HotelDiningActivity.class);
        // The test server's data holds three dining venues.
        assertEquals(3, texts(rv).size());
        // "Open now" keeps exactly the venues the server's hours say are open at this minute.
        TreeSet<String> expected = new TreeSet<>();
        // closingStatus is a private static method of the server, reached by reflection and
        // invoked with a null target; using it makes the expected set follow the clock instead of
        // fixed names.
        Method status = HotelApi.class.getDeclaredMethod("closingStatus", JsonObject.class);
        status.setAccessible(true);
        for (JsonElement v : AppHost.server().data.getAsJsonObject("content").getAsJsonObject("1")
                .getAsJsonObject("dining").getAsJsonArray("data")) {
            Map<?, ?> cs = (Map<?, ?>) status.invoke(null, v.getAsJsonObject());
            // A venue is expected under "Open now" unless its status map's key is "closed", so
            // "closing soon" venues still count as open.
            if (!"closed".equals(cs.get("key"))) expected.add(v.getAsJsonObject().get("title").getAsString());
        }
        chip(host.current().getString(R.string.hotel_dining_operating_hour)).performClick();
        TreeSet<String> shown = new TreeSet<>();
        for (String t : texts(rv)) {
            // Only the three known venue names are collected; both TreeSets sort their names, so
            // comparing their strings ignores list order.
            for (String n : new String[]{"Kisik Grill", "Padi Restaurant", "Rock Bar"}) if (t.contains(n)) shown.add(n);
        }
        assertEquals(expected.toString(), shown.toString());
        // The second tap turns "Open now" off again, so the Bar chip alone leaves the single row
        // checked next.
        chip(host.current().getString(R.string.hotel_dining_operating_hour)).performClick();
        chip("Bar").performClick();
        assertEquals(1, texts(rv).size());
        assertTrue(texts(rv).get(0).contains("Rock Bar"));
        search("zzzz");
        // A search with no match still shows one row that carries the query text, so the first
        // row, not an empty list, is checked.
        assertTrue(texts(rv).get(0).contains("zzzz"));
        search("kisik");
        assertEquals(1, texts(rv).size());
        open(rv, "Kisik");
        assertTrue(host.reach(HotelDiningDetailActivity.class, 10000));
        Activity detail = host.current();
        assertEquals("Kisik Grill", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        detail.findViewById(R.id.txt_operating_hours).performClick();
        // Tapping the hours opens a dialog, which is dismissed so that later taps reach the detail
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The left tile opens the food menu PDF; its address is checked through the new screen's
        // intent.
        detail.findViewById(R.id.layout_shadow_left).performClick();
        assertTrue(host.reach(WebViewPdfActivity.class, 10000));
        assertTrue(extra(Constants.RESPONSE_KEY).endsWith("/files/menu-kisik.pdf"));
        // The second menu is the drinks tile beside it.
        assertEquals("Drinks menu", ((TextView) detail.findViewById(R.id.txt_beverage)).getText().toString());
        // The detail object is still tapped while the first PDF screen is current.
        detail.findViewById(R.id.layout_shadow_right).performClick();
        // The check polls because the drinks PDF screen replaces the current one only after the
        // tap is processed.
        assertTrue(host.runUntil(a -> extra(Constants.RESPONSE_KEY).endsWith("/files/menu-kisik-drinks.pdf"), 10000));
    }

    @Test
    public void spaSearchAndDetailShowsTreatmentsAndHours() throws Exception {
        open(hotelTab(), "Spa");
        RecyclerView rv = host.list(HotelSpaActivity.class);
        search("nothing-like-this");
        // As with dining, a query with no match leaves one row showing the query.
        assertTrue(texts(rv).get(0).contains("nothing-like-this"));
        search("rocks");
        open(rv, "Spa on the Rocks");
        assertTrue(host.reach(HotelSpaDetailActivity.class, 10000));
        // layout_price lists the treatments by name, so both must appear in its joined texts.
        String prices = AppHost.texts(host.current().findViewById(R.id.layout_price));
        assertTrue(prices, prices.contains("Balinese massage") && prices.contains("Ocean ritual"));
        assertTrue(AppHost.texts(host.current().findViewById(R.id.layout_operating_hours)).contains("09:00"));
        // The spa is at two places: the map button lets the guest choose.
        host.current().findViewById(R.id.btn_view_map).performClick();
        // The dialog's texts are joined by "|", so the expected string lists the two places in
        // order; the message shows what the dialog held if the wait fails.
        assertTrue(AppHost.dialogTexts(), host.runUntil(a -> AppHost.dialogTexts().contains("Spa on the Rocks|Beach Club|"), 5000));
    }

    @Test
    public void experiencesAndPoolsBrowse() throws Exception {
        open(hotelTab(), "Experience");
        RecyclerView rv = host.list(HotelExperienceActivity.class);
        assertEquals(3, texts(rv).size());
        chip("Pools").performClick();
        // The Pools chip leaves one experience, the pools entry, which opens its own list of
        // pools.
        assertEquals(1, texts(rv).size());
        open(rv, "Pools");
        // A null label opens the first pool, whatever its name.
        open(host.list(HotelPoolsActivity.class), null);
        assertTrue(host.reach(HotelExperienceDetailActivity.class, 10000));
        assertTrue(((TextView) host.current().findViewById(R.id.txt_title)).getText().length() > 0);
        // An activity at two places: the map button lets the guest choose; it is booked per person.
        open(hotelTab(), "Experience");
        open(host.list(HotelExperienceActivity.class), "Snorkelling lesson");
        assertTrue(host.reach(HotelExperienceDetailActivity.class, 10000));
        Activity lesson = host.current();
        lesson.findViewById(R.id.btn_view_map).performClick();
        // Here the chooser also lists Cancel after the two places.
        assertTrue(AppHost.dialogTexts(), host.runUntil(a -> AppHost.dialogTexts().contains("Ocean Beach Pool|Beach Club|Cancel|"), 5000));
        lesson.findViewById(R.id.btn_reservation).performClick();
        assertTrue(host.reach(ReservationDiningExperienceActivity.class, 10000));
        Activity form = host.current();
        // A per-person activity shows only the single person counter; the adult counter is hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.person_quantity).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.adult_quantity).getVisibility());
        // Booked with the counter untouched: one person.
        com.calrolia.mobile.reservations.ReservationJobsTest.pickTomorrow(host, form);
        // Confirm turns enabled only once times and room have loaded for the chosen date.
        assertTrue("times and room", host.runUntil(a -> form.findViewById(R.id.btn_confirm).isEnabled(), 15000));
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 20000));
        String list = com.calrolia.mobile.reservations.ReservationJobsTest.upcoming(host.current());
        // (?s) lets the pattern span lines; [^}]* keeps the match inside one JSON object, so the
        // lesson's own entry must carry pax and person both "1", with person right after pax.
        assertTrue(list, list.matches("(?s).*\"activity_name\":\"Snorkelling lesson\"[^}]*\"pax\":\"1\",\"person\":\"1\".*"));
    }

    @Test
    public void galleryFilterFullScreenAndSeeDetail() throws Exception {
        open(hotelTab(), "Gallery");
        // The gallery card opens its screen directly, so its list is read from the current
        // activity instead of through host.list.
        assertTrue(host.reach(HotelGalleryActivity.class, 10000));
        RecyclerView rv = host.current().findViewById(R.id.recycler_view);
        assertEquals(3, texts(rv).size());
        ((HotelGalleryActivity) host.current()).searchView.setText("ocean");
        // The search result is polled rather than read after a fixed pause: "ocean" leaves two of
        // the three photos.
        assertTrue(host.runUntil(a -> rv.getAdapter().getItemCount() == 2, 5000));
        chip("Spa").performClick();
        assertEquals(1, texts(rv).size());
        open(rv, null);
        assertTrue(host.reach(ZGalleryActivity.class, 10000));
        host.current().findViewById(R.id.see_detail).performClick();
        assertTrue(host.reach(HotelSpaDetailActivity.class, 10000));
        // See detail passes the venue id under ID_KEY; the spa photo leads to venue 201.
        assertEquals("201", extra(Constants.ID_KEY));
    }

    /** A detail whose venue is not stored asks the server for the hotel content and redraws. */
    @Test
    public void missingVenueIsFetchedAgainForTheDetail() throws Exception {
        open(hotelTab(), "Gallery");
        assertTrue(host.reach(HotelGalleryActivity.class, 10000));
        RecyclerView rv = host.current().findViewById(R.id.recycler_view);
        // The Dining chip leaves dining photos only, so the first one opened leads to a dining
        // venue.
        chip("Dining").performClick();
        // Nothing stored for dining or room service, no content versions either (as right after a
        // property switch).
        HotelDiningEntityManager.getInstance(host.current()).clear();
        RoomServiceEntityManager.getInstance(host.current()).clear();
        VersionsEntityManager.getInstance(host.current()).clear();
        open(rv, null);
        assertTrue(host.reach(ZGalleryActivity.class, 10000));
        host.current().findViewById(R.id.see_detail).performClick();
        assertTrue(host.reach(HotelDiningDetailActivity.class, 10000));
        Activity detail = host.current();
        // The title is polled because it appears only after the server's content comes back and
        // the detail redraws.
        assertTrue(host.runUntil(a -> "Kisik Grill".contentEquals(((TextView) detail.findViewById(R.id.txt_title)).getText()), 15000));
        assertNotNull(HotelDiningEntityManager.getInstance(detail).getDiningById("101"));
        // One fetch refills both stores: dining venue 101 and the room service entry keyed
        // "compendium".
        assertNotNull(RoomServiceEntityManager.getInstance(detail).getRoomServiceByKey("compendium"));
    }

    @Test
    public void floraFaunaSearchAndDetail() throws Exception {
        // The hub label is matched on "Flora" alone, a substring of the card's text.
        open(hotelTab(), "Flora");
        RecyclerView rv = host.list(HotelFloraFaunaActivity.class);
        assertEquals(2, texts(rv).size());
        search("no-such-plant");
        assertTrue(texts(rv).get(0).contains("no-such-plant"));
        search("frangipani");
        // Search is case-insensitive: the lower-case query finds the capitalised entry.
        assertEquals(1, texts(rv).size());
        open(rv, "Frangipani");
        assertTrue(host.reach(HotelFloraFaunaDetailActivity.class, 10000));
        assertEquals("Frangipani", ((TextView) host.current().findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Plumeria", ((TextView) host.current().findViewById(R.id.txt_latin_name)).getText().toString());
    }

    @Test
    public void boatTripsAndEnquiryOnBajo() throws Exception {
        // hotelTab sets up the host and the Hotel tab; the property is switched only afterwards.
        hotelTab();
        pickLocation("Calrolia Bajo");
        // Boat trips come only with the other property's content, so the test waits for them
        // before reopening the tab.
        assertTrue(host.runUntil(a -> !HotelBoatTripsEntityManager.getInstance(a).getHotelBoatTrips().isEmpty(), 20000));
        // tab is used here, not hotelTab, because hotelTab would replace the host and sign in
        // afresh.
        RecyclerView hub = tab();
        Activity main = host.current();
        assertTrue(String.join("|", texts(hub)).toLowerCase().contains("boat"));
        // The boat-trips card is found through its string resource, so the match follows the app's
        // own label.
        open(hub, main.getString(R.string.home_label_stay_section_dailyboattrips));
        open(host.list(HotelBajoActivity.class), "Komodo");
        assertTrue(host.reach(HotelBoatTripsDetailActivity.class, 10000));
        Activity trip = host.current();
        assertTrue(((TextView) trip.findViewById(R.id.txt_itinerary)).getText().toString().contains("Komodo Island"));
        // The price shows with thousands separators.
        assertTrue(AppHost.texts(trip.findViewById(R.id.layout_price)).contains("2,500,000"));
        trip.findViewById(R.id.btn_book).performClick();
        assertTrue(host.reach(ContactUsBajoActivity.class, 10000));
        Activity form = host.current();
        assertTrue(host.runUntil(a -> form.findViewById(R.id.txt_tos).getVisibility() == View.VISIBLE, 10000));
        // Send stays disabled while the form lacks its date.
        assertTrue(!form.findViewById(R.id.btn_send).isEnabled());
        form.findViewById(R.id.date_picker).performClick();
        // The date picker's result is handed straight to the form through Robolectric, as if the
        // picker returned a date 20 days ahead (86400000 ms a day times 20).
        shadowOf(form).receiveResult(new Intent(form, SingleDatePickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("selected_date", System.currentTimeMillis() + 86400000L * 20));
        // The server's inbox is a live list, so its size before sending tells whether a message
        // arrives.
        List<Map<String, Object>> inbox = AppHost.server().hotel.inbox;
        int before = inbox.size();
        // A mistyped address is caught on the form: nothing is sent.
        ((CalroliaEditText) form.findViewById(R.id.txt_email)).setText("not-an-email");
        form.findViewById(R.id.btn_send).performClick();
        // After a fixed pause the inbox must be unchanged: the invalid address stops the send on
        // the form.
        host.runUntil(a -> false, 500);
        assertEquals(before, inbox.size());
        ((CalroliaEditText) form.findViewById(R.id.txt_email)).setText("ann@example.org");
        form.findViewById(R.id.btn_send).performClick();
        // inbox.size() > before waits for exactly the message sent now; the last entry is the one
        // checked.
        assertTrue(host.runUntil(a -> inbox.size() > before, 10000));
        Map<String, Object> sent = inbox.get(inbox.size() - 1);
        assertEquals("contact-us", sent.get("kind"));
        assertTrue(String.valueOf(sent.get("room_property")).startsWith("Komodo day trip"));
        assertEquals("boat_trips", sent.get("type"));
        // The lodge takes enquiries only: its cabin's button asks and opens the same form.
        open(hub, "Accommodation");
        open(host.list(PropertyActivity.class), "Bajo Lodge");
        open(host.list(HotelAccommodationActivity.class), "Ocean Cabin");
        assertTrue(host.reach(HotelAccommodationDetailActivity.class, 10000));
        TextView enquire = host.current().findViewById(R.id.btn_book);
        assertEquals("Enquire", enquire.getText().toString());
        enquire.performClick();
        // The cabin's button opens a new enquiry form, told apart from the boat-trip form by
        // identity.
        assertTrue(host.runUntil(a -> a instanceof ContactUsBajoActivity && a != form, 10000));
    }
}
