/*
 * Covers the offers features as a signed-in guest: the Offers tab and its filter chips, offer and
 * featured-offer details, sharing, the price PDF, reserve routing by venue type, the video player
 * choice, and links to chat and the map. offersTab brings a test to Home with the Offers tab
 * listing at least three offers. detail, shown and card then locate cards by their text, scrolling
 * the RecyclerView that list and find pick out. The package-private helpers are also used by
 * BookingJobsTest. State left by earlier tests in the JVM, such as a signed-in guest, decides
 * which start path offersTab takes.
 */
package com.calrolia.mobile.offers;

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
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.BookActivity;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.MapActivity;
import com.calrolia.mobile.activities.OffersDetailActivity;
import com.calrolia.mobile.activities.OffersFeaturedActivity;
import com.calrolia.mobile.activities.PickHotelLocationActivity;
import com.calrolia.mobile.activities.ReservationDiningPreferencesActivity;
import com.calrolia.mobile.activities.ReservationSpaActivity;
import com.calrolia.mobile.activities.VideoViewActivity;
import com.calrolia.mobile.activities.WebViewPdfActivity;
import com.calrolia.mobile.activities.WebViewTableSolutionActivity;
import com.calrolia.mobile.activities.YoutubeViewActivity;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.fragments.OffersFragment;
import com.calrolia.mobile.maps.MapsJobsTest;
import com.calrolia.mobile.reservations.ReservationJobsTest;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.widget.ChipOffers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Offers through the app's own screens, from a signed-in start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {

    /** Offers tab lists featured + offers; a chip filters; detail shows price, shares, opens the price PDF. */
    @Test
    public void offersTabChipDetailShareAndPdf() throws Exception {
        AppHost host = new AppHost();
        Activity main = offersTab(host);
        // shown scrolls until each card is laid out, so offers below the visible part of the list
        // are found too.
        assertNotNull(shown(host, main, "Wellness week"));
        assertNotNull(shown(host, main, "Sunset cocktails"));
        // Chips toggle. Dining filters the list to two items, and a second tap on Dining clears it
        // before Stay is chosen.
        chip(main, "Dining").performClick();
        assertTrue("filtered", host.runUntil(a -> items(a) == 2, 5000));
        assertNotNull(shown(host, main, "Sunset cocktails"));
        chip(main, "Dining").performClick();
        chip(main, "Stay").performClick();
        // This wait is not asserted itself; the next line checks the outcome and prints the list
        // texts on failure.
        host.runUntil(a -> AppHost.texts(list(a)).contains("Stay 3 pay 2"), 5000);
        assertTrue(AppHost.texts(list(main)), !AppHost.texts(list(main)).contains("Sunset cocktails"));
        shown(host, main, "Stay 3 pay 2").findViewById(R.id.layout_card).performClick();
        assertTrue("detail", host.reach(OffersDetailActivity.class, 10000));
        Activity detail = host.current();
        // The price block fills asynchronously. The same check is then asserted with the block's
        // texts as the message.
        host.runUntil(a -> AppHost.texts(a.findViewById(R.id.layout_price)).contains("IDR 4,500,000"), 5000);
        assertTrue(AppHost.texts(detail.findViewById(R.id.layout_price)), AppHost.texts(detail.findViewById(R.id.layout_price)).contains("IDR 4,500,000"));
        // The share action starts a chooser intent; its EXTRA_INTENT holds the ACTION_SEND intent,
        // whose text is the offer title and link.
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Stay 3 pay 2 https://www.example.com/calrolia/offers/stay3", sent.getStringExtra(Intent.EXTRA_TEXT));
        // card returns the price block's direct child that contains "See", the link that opens the
        // price PDF.
        card(detail.findViewById(R.id.layout_price), "See").performClick();
        assertTrue("price pdf", host.reach(WebViewPdfActivity.class, 5000));
    }

    /** A featured offer opens with its category tabs; the video goes to the YouTube screen outside China. */
    @Test
    public void featuredOfferTabsAndVideo() throws Exception {
        AppHost host = new AppHost();
        Activity main = offersTab(host);
        shown(host, main, "Wellness week").findViewById(R.id.bg_featured).performClick();
        assertTrue("featured", host.reach(OffersFeaturedActivity.class, 10000));
        Activity featured = host.current();
        // The category list inside fragment_container loads after the screen opens.
        host.runUntil(a -> AppHost.texts(a.findViewById(R.id.fragment_container)).contains("Ocean ritual"), 5000);
        assertTrue(AppHost.texts(featured.getWindow().getDecorView()), AppHost.texts(featured.findViewById(R.id.fragment_container)).contains("Ocean ritual for two"));
        // With the language left at its default, the video thumbnail leads to the YouTube screen;
        // the "zh" case is covered in reserveRoutingAndChinaVideo.
        featured.findViewById(R.id.bg_thumb_video).performClick();
        assertTrue("youtube", host.reach(YoutubeViewActivity.class, 10000));
    }

    /** An offer opened before any offer is stored is fetched, and its banner shows its one image, no placeholder page. */
    @Test
    public void offerFetchedOnOpenShowsItsImages() throws Exception {
        AppHost host = new AppHost();
        // Clears the local settings data and blanks the language code, so the offer opened below
        // is not already stored and must be fetched.
        SharedPref.init(RuntimeEnvironment.getApplication());
        SettingsLocalDataSource.getINSTANCE(RuntimeEnvironment.getApplication()).clearAllData();
        SharedPref.write("language_code", "");
        Activity main = host.home("ann@example.org", "secret1", "Calrolia Resort");
        // Opens the detail directly with offer id 812 in its intent, bypassing the list.
        Activity detail = host.start(new Intent(main, OffersDetailActivity.class).putExtra(Constants.ID_KEY, "812"));
        assertTrue("detail", host.runUntil(a -> AppHost.texts(detail.getWindow().getDecorView()).contains("Two for one"), 15000));
        androidx.viewpager.widget.ViewPager images = detail.findViewById(R.id.viewpager);
        // The pager must hold exactly the offer's one image, with no extra placeholder page.
        assertEquals(1, images.getAdapter().getCount());
    }

    /**
     * The Home header's featured banner opens its featured offer before the Offers tab was
     * visited; an offer opened from the Home header stores the offers; the Offers tab then hears "not
     * changed" (200999) and lists the stored offers.
     */
    @Test
    public void offersTabAfterOfferFromHome() throws Exception {
        AppHost host = new AppHost();
        SharedPref.init(RuntimeEnvironment.getApplication());
        SettingsLocalDataSource.getINSTANCE(RuntimeEnvironment.getApplication()).clearAllData();
        SharedPref.write("language_code", "");
        Activity main = host.home("ann@example.org", "secret1", "Calrolia Resort");
        View banner = main.findViewById(R.id.viewpager);
        // Banner cards load after Home shows; waiting for one card makes sure the pager has
        // content before any tap.
        assertTrue("banner", host.runUntil(a -> card(banner, "Sunset cocktails") != null, 20000));
        card(banner, "Wellness week").findViewById(R.id.bg_promo_banner).performClick();
        assertTrue(host.reach(OffersFeaturedActivity.class, 10000));
        assertTrue("featured", host.runUntil(a -> AppHost.texts(a.getWindow().getDecorView()).contains("Spa treatments and yoga every day."), 10000));
        // Finishing the screen returns to Home, whose banner views are still held in banner.
        host.current().finish();
        card(banner, "Sunset cocktails").findViewById(R.id.bg_promo_banner).performClick();
        assertTrue(host.reach(OffersDetailActivity.class, 10000));
        assertTrue("detail", host.runUntil(a -> AppHost.texts(a.getWindow().getDecorView()).contains("Two for one"), 10000));
        // After the detail closes, bottom-navigation item 1 opens the Offers tab, which must list
        // at least three offers from what is already stored.
        host.current().finish();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        assertTrue("offers listed", host.runUntil(x -> items(main) >= 3, 10000));
    }

    /**
     * Rules: "reserve" goes by the venue type (TableSolution dining -> the table web booking, other
     * dining -> the table booking with the offer, spa -> spa reservation in the offer's mode, booked
     * at the offer's price, accommodation -> booking sheet with the offer's promo code), and the
     * China check picks the app's own video player.
     */
    @Test
    public void reserveRoutingAndChinaVideo() throws Exception {
        AppHost host = new AppHost();
        Activity main = offersTab(host);
        // This offer's venue books through TableSolution, so reserving opens that web booking
        // page.
        Activity cocktails = detail(host, main, "Sunset cocktails");
        cocktails.findViewById(R.id.btn_reservation).performClick();
        assertTrue("table solution", host.reach(WebViewTableSolutionActivity.class, 10000));
        detail(host, main, "Tasting menu").findViewById(R.id.btn_reservation).performClick();
        assertTrue("table booking", host.reach(ReservationDiningPreferencesActivity.class, 5000));
        // The offer id travels as OFFERS_ID_KEY, tying the table booking to offer 815.
        assertEquals("815", host.current().getIntent().getStringExtra(Constants.OFFERS_ID_KEY));
        Activity stay = detail(host, main, "Stay 3 pay 2");
        assertEquals(stay.getString(R.string.offer_detail_title_stayperiod), ((TextView) stay.findViewById(R.id.stay_period)).getText().toString());
        assertEquals("Book a stay", ((TextView) stay.findViewById(R.id.btn_reservation)).getText().toString());
        stay.findViewById(R.id.btn_reservation).performClick();
        // The offer is valid at two properties: the guest chooses one.
        View venues = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertTrue("chooser", host.runUntil(a -> AppHost.texts(venues).contains("Calrolia Resort & Spa|") && AppHost.texts(venues).contains("Calrolia Villas|"), 5000));
        card(venues, "Calrolia Villas").findViewById(R.id.txt_venue).performClick();
        // Once a property is chosen, the hotel option opens BookActivity with the offer's promo
        // code filled in.
        stay.findViewById(R.id.layout_hotel).performClick();
        assertTrue("book", host.reach(BookActivity.class, 5000));
        assertEquals("STAY3", ((CalroliaEditText) host.current().findViewById(R.id.txt_promo_code)).getText());
        // main stays alive under the detail screens, so its list is used again without navigating
        // back.
        shown(host, main, "Wellness week").findViewById(R.id.bg_featured).performClick();
        assertTrue(host.reach(OffersFeaturedActivity.class, 10000));
        Activity featured = host.current();
        host.runUntil(a -> card(list(a), "Ocean ritual") != null, 5000);
        card(list(featured), "Ocean ritual").findViewById(R.id.layout_card).performClick();
        assertTrue(host.reach(OffersDetailActivity.class, 5000));
        assertEquals("Book treatment", ((TextView) host.current().findViewById(R.id.btn_reservation)).getText().toString());
        host.current().findViewById(R.id.btn_reservation).performClick();
        assertTrue("spa", host.reach(ReservationSpaActivity.class, 5000));
        Activity spa = host.current();
        CalroliaSpinner types = spa.findViewById(R.id.spinner_type), dates = spa.findViewById(R.id.spinner_date);
        // The spa types listed are the venue's treatments, including the offer's treatment.
        assertEquals(List.of("Balinese massage", "Ocean ritual for two"), types.getItems());
        // Index 1 picks the offer treatment, and type_info then shows its saving.
        types.getListView().performItemClick(null, 1, 1);
        assertEquals("Save IDR 700,000", ((TextView) spa.findViewById(R.id.type_info)).getText().toString());
        dates.getListView().performItemClick(null, 1, 1); // tomorrow, the offer's second date
        // Confirm is enabled only after the offer's times for that date have loaded.
        assertTrue("offer times", host.runUntil(a -> spa.findViewById(R.id.btn_confirm).isEnabled(), 15000));
        assertEquals("IDR 3,509,000", ((TextView) spa.findViewById(R.id.txt_total)).getText().toString());
        spa.findViewById(R.id.btn_confirm).performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 20000));
        // The booking sent must carry offer 814, its name and the price 2900000 as one contiguous
        // JSON fragment.
        String booked = ReservationJobsTest.upcoming(host.current());
        assertTrue(booked, booked.contains("\"spa_offer_id\":\"814\",\"spa_offer_name\":\"Ocean ritual for two\",\"price\":\"2900000\""));
        // Language code "zh" makes the thumbnail open the app's own video player. The finally
        // block restores "en" even when the check fails, so later tests in this JVM keep the
        // default.
        SharedPref.write(SharedPref.LANGUAGE_CODE, "zh");
        try {
            featured.findViewById(R.id.bg_thumb_video).performClick();
            assertTrue("video view", host.reach(VideoViewActivity.class, 10000));
        } finally {
            SharedPref.write(SharedPref.LANGUAGE_CODE, "en");
        }
    }

    /**
     * The detail's chat icon opens the chat with the offer as reference, and "view on map"
     * opens the map at the offer's venue once the Map tab has loaded the venues.
     */
    @Test
    public void chatReferenceAndLocation() throws Exception {
        AppHost host = new AppHost();
        Activity main = offersTab(host);
        AHBottomNavigation nav = main.findViewById(R.id.bottom_navigation);
        // Item 2 opens the Map tab. The 4 s wait lets it load venues and markers, which both the
        // pin check and "view on map" need.
        nav.setCurrentItem(2);
        host.runUntil(a -> false, 4000);
        // Rock Bar (map point 703) has the Sunset cocktails offer: its pin is the restaurant-with-offer pin.
        assertTrue("offer pin", MapsJobsTest.map(main).getMarkers().stream().anyMatch(m -> "703".equals(m.getTitle())
                && shadowOf(m.getIcon().getBitmap()).getDescription().contains("ic_map_venue_restaurant_offers")));
        // Item 1 returns to the Offers tab to reach the featured offer.
        nav.setCurrentItem(1);
        shown(host, main, "Wellness week").findViewById(R.id.bg_featured).performClick();
        assertTrue(host.reach(OffersFeaturedActivity.class, 10000));
        host.runUntil(a -> card(list(a), "Ocean ritual") != null, 5000);
        card(list(host.current()), "Ocean ritual").findViewById(R.id.layout_card).performClick();
        assertTrue(host.reach(OffersDetailActivity.class, 5000));
        Activity detail = host.current();
        detail.findViewById(R.id.txt_view_map).performClick();
        assertTrue("map", host.reach(MapActivity.class, 5000));
        // The detail stays under the map screen, so its chat menu item can still be clicked; the
        // chat then receives the offer name, a reference message type and the transaction type
        // "spa-offer".
        shadowOf(detail).clickMenuItem(R.id.menu_chat);
        assertTrue("chat", host.reach(ChatActivity.class, 5000));
        assertEquals("Ocean ritual for two|MESSAGE_REFERENCE|spa-offer", host.current().getIntent().getStringExtra(Constants.TRANSACTION_NAME_KEY)
                + "|" + host.current().getIntent().getStringExtra(Constants.MESSAGE_TYPE_KEY)
                + "|" + host.current().getIntent().getStringExtra(Constants.TRANSACTION_TYPE_KEY));
    }

    /** Opens an offer's detail from the Offers tab's list. */
    static Activity detail(AppHost host, Activity main, String title) throws Exception {
        shown(host, main, title).findViewById(R.id.layout_card).performClick();
        assertTrue("detail " + title, host.reach(OffersDetailActivity.class, 10000));
        // A short pause lets the detail bind its data before it is returned.
        host.runUntil(a -> false, 500);
        return host.current();
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Signs ann in (unless an earlier test left her signed in), picks location 1 if asked, and opens the Offers tab until it lists offers. */
    static Activity offersTab(AppHost host) throws Exception {
        host.start(AppHost.launcher());
        host.runUntil(x -> x instanceof LandingPageActivity || x instanceof MainActivity, 20000);
        // signIn is used only when the landing page shows. For a guest without a chosen location
        // it can return the location picker.
        Activity a = host.current() instanceof MainActivity ? host.current() : host.signIn("ann@example.org", "secret1");
        // On the location picker, the resort card is tapped once the list has loaded.
        if (a instanceof PickHotelLocationActivity) {
            assertTrue("locations", host.runUntil(x -> card(list(x), "Calrolia Resort") != null, 15000));
            card(list(a), "Calrolia Resort").findViewById(R.id.layout_parent).performClick();
        }
        assertTrue("home", host.reach(MainActivity.class, 30000));
        Activity main = host.current();
        // A 3 s pause lets Home finish its start-up loads before item 1, the Offers tab, is
        // selected.
        host.runUntil(x -> false, 3000);
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        // At least three listed items are required before callers look for cards.
        assertTrue("offers listed", host.runUntil(x -> items(x) >= 3, 20000));
        System.out.println("offers: " + AppHost.texts(list(main)));
        return main;
    }

    /** The Offers tab's list on MainActivity, else the first shown list with items. */
    static RecyclerView list(Activity a) {
        // For other activities the whole window is searched.
        View root = a.getWindow().getDecorView();
        // On Home, the search is narrowed to the OffersFragment's view so lists on other tabs are
        // ignored. The last such fragment with a view wins.
        if (a instanceof MainActivity) {
            for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof OffersFragment && f.getView() != null) root = f.getView();
            }
        }
        return find(root, RecyclerView.class, true);
    }

    /** The first shown RecyclerView with items (the Offers tab's when MainActivity is current). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls, boolean withItems) {
        // isShown skips hidden views. With withItems, a match must also have an adapter holding at
        // least one item.
        if (cls.isInstance(v) && v.isShown() && (!withItems || ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, withItems);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * -1 when no shown list with items exists, so polls such as items(a) == 2 keep waiting until
     * one appears.
     */
    static int items(Activity a) {
        RecyclerView r = list(a);
        return r == null ? -1 : r.getAdapter().getItemCount();
    }

    /**
     * Chips are matched by their flag, not their label. Every child of layout_chip is cast to
     * ChipOffers, and a missing flag fails the test.
     */
    static ChipOffers chip(Activity a, String flag) {
        ViewGroup chips = a.findViewById(R.id.layout_chip);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (flag.equals(((ChipOffers) chips.getChildAt(i)).getChipFlag())) return (ChipOffers) chips.getChildAt(i);
        }
        throw new AssertionError("no chip " + flag);
    }

    /** Scrolls the screen's list until the card showing the text is laid out, and returns it. */
    static View shown(AppHost host, Activity a, String text) throws Exception {
        // Each position is scrolled to and given up to 500 ms to lay out. The result is null when
        // no card holds the text, or when there is no list.
        RecyclerView r = list(a);
        for (int pos = 0; r != null && pos < r.getAdapter().getItemCount(); pos++) {
            r.scrollToPosition(pos);
            if (host.runUntil(x -> card(r, text) != null, 500)) return card(r, text);
        }
        return null;
    }

    /** The direct child of the group whose texts contain the given text. */
    static View card(View group, String text) {
        // Only direct children are returned, but a child matches when any text inside it contains
        // the text, so whole cards come back. A view that is not a group yields null.
        if (!(group instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) group;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (AppHost.texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        return null;
    }
}
