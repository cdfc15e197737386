package com.calrolia.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.FeedbackActivity;
import com.calrolia.mobile.activities.InsertReservationActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.PickHotelLocationActivity;
import com.calrolia.mobile.activities.RsTurndowServiceActivity;
import com.calrolia.mobile.activities.ShareReservationActivity;
import com.calrolia.mobile.activities.StayDetailsActivity;
import com.calrolia.mobile.activities.VoucherGiftDetailActivity;
import com.calrolia.mobile.activities.VoucherGiftHistoryActivity;
import com.calrolia.mobile.activities.VoucherGiftListActivity;
import com.calrolia.mobile.activities.VoucherGiftUsageActivity;
import com.calrolia.mobile.activities.WhatsOnActivity;
import com.calrolia.mobile.activities.WhatsOnDetailActivity;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.fragments.HomeFragment;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaFeedbackEditText;
import com.calrolia.mobile.views.CalroliaSearchEditText;
import com.calrolia.mobile.views.CalroliaShareEditText;
import com.calrolia.mobile.views.CalroliaSpinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Home tab jobs: the property choice, the Home feed and the screens its cards open,
 * driven from a signed-in start through the app's own buttons against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private AppHost host;

    /** Signs ann in, picks the resort and waits for the Home feed from the server. */
    private RecyclerView home() throws Exception {
        reset();
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        RecyclerView rv = homeList();
        assertTrue("feed: " + texts(rv), host.runUntil(a -> texts(rv).contains("Kecak fire dance"), 20000));
        return rv;
    }

    /**
     * The app's stores are singletons that outlive a test method: start signed out and with no
     * language chosen, as on a fresh install.
     */
    private void reset() throws Exception {
        host = new AppHost();
        SharedPref.init(RuntimeEnvironment.getApplication());
        SettingsLocalDataSource.getINSTANCE(RuntimeEnvironment.getApplication()).clearAllData();
        SharedPref.write("language_code", "");
    }

    private RecyclerView homeList() {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no home list");
    }

    /** All texts of a list's items (nested lists included). */
    private String texts(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(text(host.item(rv, i))).append("| ");
        return sb.toString();
    }

    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the smallest clickable view, inside a list item, whose texts contain the label. */
    private void open(RecyclerView rv, String label) throws Exception {
        host.runUntil(a -> false, 300);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = find(host.item(rv, i), label);
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + label + " in " + texts(rv));
    }

    private static View find(View v, String label) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = find(((ViewGroup) v).getChildAt(i), label);
                if (c != null) return c;
            }
        }
        return v.hasOnClickListeners() && text(v).contains(label) ? v : null;
    }

    /** The nested list of the Home card whose texts contain the title. */
    private RecyclerView card(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = host.item(rv, i);
            if (text(v).contains(title)) return nested(v);
        }
        throw new AssertionError("no card " + title + " in " + texts(rv));
    }

    private static RecyclerView nested(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = nested(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private String str(int id) {
        return host.current().getString(id);
    }

    private String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? text(d.getWindow().getDecorView()) : "";
    }

    /** The Home feed shows the guest's stay, room service, vouchers and What's On. */
    @Test
    public void homeFeedShowsStayRoomServiceVouchersAndWhatsOn() throws Exception {
        RecyclerView rv = home();
        String feed = texts(rv);
        assertTrue(feed, feed.contains("Ann"));
        assertTrue(feed, feed.contains("In-room dining"));
        assertTrue(feed, feed.contains(str(R.string.home_stay_reservation_button)));
        assertEquals(2, card(rv, str(R.string.home_sectiontitle_vouchergiftcard)).getAdapter().getItemCount());
        assertEquals("Calrolia Resort", ((TextView) host.current().findViewById(R.id.txt_pick_location)).getText().toString());
    }

    /** The location name on Home opens the picker; the other property reloads Home with its content. */
    @Test
    public void switchingPropertyReloadsHome() throws Exception {
        home();
        Activity main = host.current();
        main.findViewById(R.id.txt_pick_location).performClick();
        open(host.list(PickHotelLocationActivity.class), "Calrolia Bajo");
        assertTrue(host.runUntil(a -> a != main && a instanceof MainActivity, 20000));
        assertEquals("2", SharedPref.read("location_id", ""));
        assertTrue(host.runUntil(a -> "Calrolia Bajo".equals(((TextView) a.findViewById(R.id.txt_pick_location)).getText().toString()), 15000));
        RecyclerView rv = homeList();
        host.runUntil(a -> false, 3000);
        assertFalse(texts(rv), texts(rv).contains("Kecak fire dance"));
    }

    /** A stay on the welcome card opens its details; sharing checks the addresses and sends. */
    @Test
    public void stayDetailsAndShare() throws Exception {
        RecyclerView rv = home();
        open(rv, "Calrolia Resort");
        RecyclerView details = host.list(StayDetailsActivity.class);
        assertTrue(host.runUntil(a -> texts(details).contains("101"), 10000));
        host.current().findViewById(R.id.btn_share).performClick();
        assertTrue(host.reach(ShareReservationActivity.class, 10000));
        Activity share = host.current();
        CalroliaShareEditText edit = share.findViewById(R.id.edittext_share);
        edit.setText("not-an-address");
        edit.getImgAdd().performClick();
        assertFalse(share.findViewById(R.id.btn_send).isEnabled());
        for (String e : new String[]{"a@b.com", "c@d.com", "a@b.com"}) {
            edit.setText(e);
            edit.getImgAdd().performClick();
        }
        RecyclerView emails = share.findViewById(R.id.recycler_view);
        assertEquals(2, emails.getAdapter().getItemCount());
        share.findViewById(R.id.btn_send).performClick();
        String sent = str(R.string.share_reservation_popup_title);
        assertTrue(host.runUntil(a -> dialogText().contains(sent), 10000));
    }

    /** A What's On item on Home opens its detail. */
    @Test
    public void whatsOnDetail() throws Exception {
        RecyclerView rv = home();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View see = host.item(rv, i).findViewById(R.id.see_all);
            if (see != null && text(host.item(rv, i)).contains("Kecak fire dance")) see.performClick();
        }
        RecyclerView events = host.list(WhatsOnActivity.class);
        assertTrue(texts(events), host.runUntil(a -> texts(events).contains("Sunrise yoga"), 5000));
        open(events, "Kecak fire dance");
        assertTrue(host.reach(WhatsOnDetailActivity.class, 10000));
        assertEquals("Kecak fire dance", ((TextView) host.current().findViewById(R.id.txt_title)).getText().toString());
        String dates = AppHost.texts(host.current().findViewById(R.id.layout_date));
        assertTrue(dates, dates.contains("Every Friday|18:30|"));
        host.current().findViewById(R.id.btn_view_map).performClick();
        assertTrue(dialogText(), host.runUntil(a -> dialogText().contains("Kisik Grill Beach Club "), 5000));
    }

    /** A voucher on Home opens its detail, and "show code" shows the code. */
    @Test
    public void voucherDetailShowsCode() throws Exception {
        RecyclerView rv = home();
        RecyclerView vouchers = card(rv, str(R.string.home_sectiontitle_vouchergiftcard));
        AppHost.clickable(host.item(vouchers, 0)).performClick();
        assertTrue(host.reach(VoucherGiftDetailActivity.class, 10000));
        Activity detail = host.current();
        assertTrue(host.runUntil(a -> text(a.findViewById(R.id.txt_title)).contains("Dinner for two"), 5000));
        detail.findViewById(R.id.btn_barcode).performClick();
        host.runUntil(a -> false, 1000);
        assertTrue(text(detail.findViewById(R.id.txt_code)).contains("GIFT-7F3K"));
        detail.findViewById(R.id.txt_voucher_usage_see_all).performClick();
        RecyclerView usage = host.list(VoucherGiftUsageActivity.class);
        assertTrue(host.runUntil(a -> texts(usage).contains("Kisik Grill"), 5000));
        ((CalroliaSearchEditText) host.current().findViewById(R.id.search_view)).setText("spa");
        assertTrue(host.runUntil(a -> texts(usage).contains("No results for \"spa\""), 5000));
    }

    /** "see all" on the Home voucher card lists the current vouchers, new ones tagged; the menu shows the used and expired ones. */
    @Test
    public void voucherListAndHistory() throws Exception {
        RecyclerView rv = home();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View see = host.item(rv, i).findViewById(R.id.see_all);
            if (see != null && text(host.item(rv, i)).contains(str(R.string.home_sectiontitle_vouchergiftcard))) see.performClick();
        }
        RecyclerView list = host.list(VoucherGiftListActivity.class);
        host.runUntil(a -> false, 500);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).contains(str(R.string.voucherlanding_tag_new) + " "));
        assertTrue("expiry countdown", host.runUntil(a -> texts(list).matches("(?s).*\\d+ : \\d+ : \\d+.*"), 5000));
        host.current().onOptionsItemSelected(new RoboMenuItem(R.id.menu_history));
        RecyclerView history = host.list(VoucherGiftHistoryActivity.class);
        assertTrue(host.runUntil(a -> texts(history).contains("Sunset cocktails"), 5000));
        assertEquals(2, history.getAdapter().getItemCount());
        assertTrue(texts(history), texts(history).contains("expired ") && texts(history).contains("30 Jun 2026, 23:59"));
    }

    /** Orders a turndown from Home's room-service card, then selects the Home tab; returns that tab. */
    private View orderThenHomeTab(RecyclerView rv) throws Exception {
        View homeTab = orderTurndown(rv);
        homeTab.performClick();
        return homeTab;
    }

    /** Orders a turndown from Home's room-service card and returns the Home tab (not selected). */
    private View orderTurndown(RecyclerView rv) throws Exception {
        Activity main = host.current();
        open(card(rv, str(R.string.home_stay_room_service_title)), "Turndown service");
        assertTrue(host.reach(RsTurndowServiceActivity.class, 15000));
        View request = host.current().findViewById(R.id.btn_cart);
        assertTrue(host.runUntil(a -> request.getVisibility() == View.VISIBLE, 15000));
        request.performClick();
        assertTrue(host.runUntil(a -> dialogText().contains(str(R.string.room_service_turndown_success_title)), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        return ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
    }

    /** Picks a face on the feedback sheet, types the note and submits; waits for the sheet to close. */
    private void rate(Activity sheet, int face, String note) throws Exception {
        sheet.findViewById(face).performClick();
        ((CalroliaFeedbackEditText) sheet.findViewById(R.id.txt_feedback)).setText(note);
        sheet.findViewById(R.id.btn_submit).performClick();
        assertTrue("sheet closes", host.runUntil(a -> sheet.isFinishing(), 15000));
    }

    /**
     * After a room-service order the Home tab asks for feedback; face 4 with a note reaches the
     * hotel and the sheet closes.
     */
    @Test
    public void feedbackAfterOrder() throws Exception {
        orderThenHomeTab(home());
        assertTrue(host.reach(FeedbackActivity.class, 15000));
        rate(host.current(), R.id.feedback_happy, "Quick turndown");
        Map<String, Object> sent = inbox().get(inbox().size() - 1);
        assertEquals("feedback", sent.get("kind"));
        assertEquals("4", sent.get("rate"));
        assertEquals("Quick turndown", sent.get("note"));
        assertEquals("after_transaction", sent.get("reference"));
    }

    /**
     * Rule: with the Home tab selected twice, the second sheet's send is refused (the period was
     * answered by the first), kept, sent again on the next Home visit and dropped on 400702.
     */
    @Test
    public void refusedFeedbackKeptResentAndDropped() throws Exception {
        View homeTab = orderThenHomeTab(home());
        assertTrue(host.reach(FeedbackActivity.class, 15000));
        Activity first = host.current();
        homeTab.performClick();
        assertTrue(host.runUntil(a -> a instanceof FeedbackActivity && a != first, 15000));
        Activity second = host.current();
        rate(first, R.id.feedback_satisfied, "First");
        int sent = inbox().size();
        rate(second, R.id.feedback_sad, "Second");
        FeedbackEntityManager stored = FeedbackEntityManager.getInstance(second);
        assertEquals("Second", stored.getTmpFeedback().getNote());
        homeTab.performClick();
        assertTrue(host.runUntil(a -> stored.getTmpFeedback() == null, 15000));
        assertEquals(sent, inbox().size());
    }

    /**
     * Rule: an order left from yesterday (the hotel still awaits its feedback) asks nothing when
     * the Home tab is selected, and its feedback flags are dropped.
     */
    @Test
    public void feedbackOfAnotherDayNotAskedAndCleared() throws Exception {
        View homeTab = orderTurndown(home());
        SharedPref.write("last_transaction_date", LocalDate.now().minusDays(1).toString());
        homeTab.performClick();
        assertFalse(host.runUntil(a -> a instanceof FeedbackActivity, 5000));
        assertFalse(SharedPref.read("is_after_transaction", false));
        assertEquals("", SharedPref.read("last_transaction_date", ""));
    }

    /**
     * Rule: a Home reload sends the stored what's-on version, so an "unchanged" answer keeps
     * the cached list (even if the hotel edited it meanwhile); a newer version replaces it.
     */
    @Test
    public void homeKeepsCacheUntilVersionMoves() throws Exception {
        RecyclerView rv = home();
        View homeTab = ((ViewGroup) host.current().findViewById(R.id.bottom_navigation)).getChildAt(0);
        JsonObject data = AppHost.server().data;
        JsonObject kecak = data.getAsJsonObject("content").getAsJsonObject("1").getAsJsonArray("whatson").get(0).getAsJsonObject();
        try {
            kecak.addProperty("title", "Legong dance");
            homeTab.performClick();
            host.runUntil(a -> false, 4000);
            assertTrue(texts(rv), texts(rv).contains("Kecak fire dance"));
            data.addProperty("content_version", "2");
            homeTab.performClick();
            assertTrue(texts(rv), host.runUntil(a -> texts(rv).contains("Legong dance"), 15000));
            assertFalse(texts(rv), texts(rv).contains("Kecak fire dance"));
        } finally {
            kecak.addProperty("title", "Kecak fire dance");
            data.addProperty("content_version", "1");
        }
    }

    private static List<Map<String, Object>> inbox() throws Exception {
        return AppHost.server().hotel.inbox;
    }

    /** A new verified guest with the password secret1, registered at the server stand-in. */
    private static String newGuest() throws Exception {
        String email = "home-" + System.nanoTime() + "@example.org";
        String base = System.getProperty("calrolia.server");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "/api/guest/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (java.io.OutputStream os = c.getOutputStream()) {
            os.write(("email=" + email + "&firstname=Hana&lastname=Home&password=secret1").getBytes());
        }
        c.getInputStream().readAllBytes();
        new java.net.URL(base + "/stub/verify?email=" + email).openStream().readAllBytes();
        return email;
    }

    /**
     * A guest without stays is asked to add one after signing in; the link to the number
     * form, a wrong number refused, the right number and channel linked, then Home shows the stay.
     */
    @Test
    public void addReservationByNumberAfterSignIn() throws Exception {
        reset();
        host.signIn(newGuest(), "secret1");
        assertTrue(host.reach(InsertReservationActivity.class, 10000));
        Activity byName = host.current();
        assertTrue("date field by name", text(byName.getWindow().getDecorView()).contains("Check-in date"));
        byName.findViewById(R.id.txt_add).performClick();
        assertTrue(host.runUntil(a -> a != byName && a instanceof InsertReservationActivity, 10000));
        Activity add = host.current();
        assertFalse("no date label by number", text(add.getWindow().getDecorView()).contains("Check-in date"));
        CalroliaSpinner channel = add.findViewById(R.id.spinner_channel);
        CalroliaSpinner hotel = add.findViewById(R.id.spinner_hotel);
        assertTrue(host.runUntil(a -> hotel.getItems() != null && hotel.getItems().size() > 3 && channel.getItems() != null && channel.getItems().size() > 2, 10000));
        assertEquals("Select a hotel", hotel.getItems().get(0));
        assertEquals("Calrolia Villas", hotel.getItems().get(2));
        hotel.setSelectedIndex(2);
        channel.setSelectedIndex(2);
        ((CalroliaEditText) add.findViewById(R.id.txt_confirm_number)).setText("TA-00");
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(host.runUntil(a -> dialogText().toLowerCase().contains("cannot find"), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        ((CalroliaEditText) add.findViewById(R.id.txt_confirm_number)).setText("TA-77");
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(host.runUntil(a -> dialogText().contains("added"), 10000));
        AppHost.clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        open(host.list(PickHotelLocationActivity.class), "Calrolia Resort");
        assertTrue(host.reach(MainActivity.class, 20000));
        RecyclerView feed = homeList();
        assertTrue(texts(feed), host.runUntil(a -> texts(feed).contains("Calrolia Villas"), 20000));
    }
}
