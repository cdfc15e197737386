/*
 * Robolectric tests that drive the guest's reservation screens (dining table, spa, activity, the
 * reservation list, detail and history) against the HTTP server named by the calrolia.server
 * system property. Each test signs in through AppHost, optionally seeds or reads bookings directly
 * over HTTP with the app's stored token, then clicks through the screens and finally checks the
 * server's upcoming list. The booking tests count the matching type entries before and after, so
 * they pass whatever earlier tests already stored. Waits go through AppHost.runUntil and
 * AppHost.reach with a timeout in milliseconds, and assertions compare text that AppHost.texts
 * joins with a "|" after each piece.
 */
package com.calrolia.mobile.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.MyReservationActivity;
import com.calrolia.mobile.activities.MyReservationHistoryActivity;
import com.calrolia.mobile.activities.ReservationDetailActivity;
import com.calrolia.mobile.activities.ReservationDiningExperienceActivity;
import com.calrolia.mobile.activities.ReservationDiningGuestActivity;
import com.calrolia.mobile.activities.ReservationDiningPreferencesActivity;
import com.calrolia.mobile.activities.ReservationDiningTimeOffersActivity;
import com.calrolia.mobile.activities.ReservationEditActivity;
import com.calrolia.mobile.activities.ReservationSpaActivity;
import com.calrolia.mobile.activities.SingleDatePickerActivity;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.models.ReservationDiningModel;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.widget.CalroliaPhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/** Reservation jobs through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

    /**
     * Setup, first free day; its 18:00 table (past, or filled here) shows why it is closed and
     * Continue stays off; the latest time's offers, the tasting menu's late seating, the guest form
     * with the offer and its price, the leave-time confirmation, submit: stored on the server with
     * the offer, chat receipt.
     */
    @Test
    public void diningTableReservation() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        for (int day = 0; day < 2; day++) {
            String at = LocalDate.now().plusDays(day) + "%2018:00:00";
            // Skips any day whose 18:00 is not more than 30 minutes ahead of now; such a slot is
            // already closed by the clock, so no seeding is needed.
            if (!LocalDate.now().plusDays(day).atTime(18, 0).isAfter(java.time.LocalDateTime.now().plusMinutes(30))) continue;
            // Seeds three bookings of 8, 8 and 4 guests (20 in all) at 18:00 of the day; "%20" is
            // the URL-encoded space between the yyyy-MM-dd date and the time.
            for (int pax : new int[]{8, 8, 4}) post(host.current(), "/api/reservation/dining", "venue_id=101&pax=" + pax + "&delivery_at=" + at);
        }
        // Baseline count of dining entries, so the final check demands exactly one new one.
        int before = count(upcoming(host.current()), "\"type\":\"dining\"");
        Intent intent = new Intent(host.current(), ReservationDiningPreferencesActivity.class)
                .putExtra(Constants.VENUE_ID_KEY, "101").putExtra(Constants.VENUE_NAME_KEY, "Kisik Grill")
                .putExtra(Constants.IS_RESDIARY_KEY, true).putExtra(Constants.TYPE_KEY, Constants.TYPE_DINING_OPENING);
        Activity prefs = host.start(intent);
        CalroliaSpinner times = prefs.findViewById(R.id.spinner_timeslot);
        // The spinner counts as loaded only once it holds more than one item, with up to 15
        // seconds allowed.
        assertTrue("time slots", host.runUntil(a -> times.getItems() != null && times.getItems().size() > 1, 15000));
        CalroliaSpinner sizes = prefs.findViewById(R.id.spinner_guest_number);
        // Party sizes run 1 to 8, and index 1 (value 2) must be preselected.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), sizes.getItems());
        assertEquals("party of 2 preselected", 1, sizes.getSelectedIndex());
        View next = prefs.findViewById(R.id.btn_continue);
        assertTrue("no time chosen: continue stays off", !next.isEnabled());
        // Position 1 is the 18:00 slot the test expects to be closed, either by the clock or by
        // the seeded bookings.
        times.getListView().performItemClick(null, 1, 1);
        TextView warning = prefs.findViewById(R.id.txt_warning);
        // A closed time must both show a warning starting with "This time" and keep Continue
        // disabled.
        assertTrue("closed 18:00: " + warning.getText(), !next.isEnabled() && warning.isShown() && warning.getText().toString().startsWith("This time"));
        int last = times.getItems().size() - 1; // the latest time is free whenever the day is offered
        times.getListView().performItemClick(null, last, last);
        assertTrue("continue on", next.isEnabled());
        next.performClick();
        RecyclerView offers = host.list(ReservationDiningTimeOffersActivity.class);
        // Exact match of every text in the list in order: two offers, the second with its listed
        // price of IDR 1,500,000.
        assertTrue("offers at 22:00", host.runUntil(a -> AppHost.texts(offers).equals("Standard reservation|A table with our a la carte menu.|"
                + "Tasting menu \u2022 IDR 1,500,000|Seven courses from the grill, at the 20:00 or the late 22:00 seating.|"), 5000));
        // Child 1 is the tasting menu row; tapping its content opens a dialog listing the
        // seatings.
        offers.getChildAt(1).findViewById(R.id.layout_content).performClick();
        RecyclerView seatings = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The 22:00 seating is priced at IDR 1,350,000, not the offer's listed 1,500,000.
        assertTrue("seatings", host.runUntil(a -> AppHost.texts(seatings).contains("22:00 \u2022 IDR 1,350,000|"), 5000));
        // The last child in the dialog is the late seating.
        seatings.getChildAt(seatings.getChildCount() - 1).findViewById(R.id.layout_parent).performClick();
        assertTrue(host.reach(ReservationDiningGuestActivity.class, 10000));
        Activity guest = host.current();
        // The guest form's title carries the seating's price (1,350,000), showing that the chosen
        // seating, not the listed offer, sets the price.
        assertEquals("Tasting menu - IDR 1,350,000", ((TextView) guest.findViewById(R.id.txt_title_offers)).getText().toString());
        CalroliaSpinner rooms = guest.findViewById(R.id.spinner_room);
        assertTrue("rooms", host.runUntil(a -> rooms.getItems() != null && rooms.getItems().size() > 1, 10000));
        // The first room entry must be "101".
        assertEquals("101", rooms.getItems().get(0));
        ((CalroliaPhoneEditText) guest.findViewById(R.id.txt_phone)).setText("812345678", "ID");
        guest.findViewById(R.id.btn_continue).performClick();
        // Continue first opens a confirmation dialog whose text mentions the leave time; its
        // positive button submits.
        assertTrue("leave time", AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("available until 23:00"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 20000));
        String list = upcoming(host.current());
        assertEquals(before + 1, count(list, "\"type\":\"dining\""));
        // The stored record must name the offer by id and name next to its reference id, in this
        // exact key order.
        assertTrue(list, list.contains("\"reference_id\":\"5102\",\"dining_offer_id\":\"815\",\"dining_offer_name\":\"Tasting menu\""));
    }

    /**
     * Capacity answer: the chosen table time fills up while the guest writes the form; the
     * submit shows the server's 400125 message and the guest stays on the form.
     */
    @Test
    public void diningSlotTakenMeanwhileShowsCapacityError() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        // Unlike the first test, no type or booking-system extras are passed here.
        Activity prefs = host.start(new Intent(host.current(), ReservationDiningPreferencesActivity.class)
                .putExtra(Constants.VENUE_ID_KEY, "102").putExtra(Constants.VENUE_NAME_KEY, "Padi"));
        CalroliaSpinner times = prefs.findViewById(R.id.spinner_timeslot);
        assertTrue("time slots", host.runUntil(a -> times.getItems() != null && times.getItems().size() > 1, 15000));
        // The latest slot is chosen so the form is reached; it is filled only afterwards.
        int last = times.getItems().size() - 1; // the latest time is free whenever the day is offered
        times.getListView().performItemClick(null, last, last);
        prefs.findViewById(R.id.btn_continue).performClick();
        assertTrue(host.reach(ReservationDiningGuestActivity.class, 10000));
        Activity guest = host.current();
        // Reads back the date and time the preferences screen handed to the guest form.
        ReservationDiningModel chosen = guest.getIntent().getParcelableExtra(Constants.RESERVATION_DINING_KEY);
        // Converts the screen's "dd MMMM yyyy" date to yyyy-MM-dd and appends the HH:mm time plus
        // ":00", giving the server's delivery_at format.
        String at = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat("dd MMMM yyyy").parse(chosen.reservationDate))
                + "%20" + chosen.reservationTime + ":00";
        // Fills the chosen slot with 20 guests while the form is open, so the app's submit meets a
        // full table.
        for (int pax : new int[]{8, 8, 4}) post(guest, "/api/reservation/dining", "venue_id=102&pax=" + pax + "&delivery_at=" + at);
        ((CalroliaPhoneEditText) guest.findViewById(R.id.txt_phone)).setText("812345678", "ID");
        guest.findViewById(R.id.btn_continue).performClick();
        // The server's capacity message must appear in a dialog within 15 seconds.
        assertTrue("error dialog", host.runUntil(a -> ShadowDialog.getLatestDialog() != null
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("There is no table for 2 at this time."), 15000));
        // Identity check: no new screen was started and the guest stays on the same form.
        assertTrue(host.current() == guest);
    }

    /**
     * Date chooser: Rock Bar takes tables a year ahead; next walks eleven months (past a turn
     * of the year whatever today is) and previous walks back, each showing the month it asked for.
     */
    @Test
    public void diningDateChooserWalksMonthByMonth() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        Activity prefs = host.start(new Intent(host.current(), ReservationDiningPreferencesActivity.class)
                .putExtra(Constants.VENUE_ID_KEY, "103").putExtra(Constants.VENUE_NAME_KEY, "Rock Bar"));
        // The date field turns enabled only once dates are loaded.
        assertTrue("dates", host.runUntil(a -> prefs.findViewById(R.id.picker_date).isEnabled(), 15000));
        prefs.findViewById(R.id.picker_date).performClick();
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        android.widget.ListView months = chooser.findViewById(R.id.calendar_view);
        java.time.YearMonth month = java.time.YearMonth.now();
        // Step 0 checks the current month; steps 1 to 11 press next, and steps 12 to 22 press
        // previous, so the walk ends on the month it started from.
        for (int step = 0; step <= 22; step++) {
            if (step > 0) {
                chooser.findViewById(step <= 11 ? R.id.text_next : R.id.text_previous).performClick();
                month = month.plusMonths(step <= 11 ? 1 : -1);
            }
            String asked = month.toString();
            // Each step waits for the progress bar to hide and for the adapter's first Calendar to
            // format as the same yyyy-MM that YearMonth.toString produces.
            assertTrue(asked, host.runUntil(a -> !chooser.findViewById(R.id.layout_progressBar).isShown() && asked.equals(
                    new java.text.SimpleDateFormat("yyyy-MM").format(((Calendar) months.getAdapter().getItem(0)).getTime())), 5000));
        }
    }

    /**
     * The Ocean ritual (a twin treatment, priced per pair; "+" adds a pair) for four, tomorrow
     * via the date picker, first slot, room 101: stored as spa at the form's total, chat receipt.
     */
    @Test
    public void spaReservation() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        // Baseline count of spa entries for the before-and-after check.
        int before = count(upcoming(host.current()), "\"type\":\"spa\"");
        Activity spa = host.start(new Intent(host.current(), ReservationSpaActivity.class)
                .putExtra(Constants.VENUE_ID_KEY, "201").putExtra(Constants.VENUE_NAME_KEY, "Spa on the Rocks")
                .putExtra(Constants.TYPE_KEY, Constants.TYPE_SPA_OPENING));
        CalroliaSpinner types = spa.findViewById(R.id.spinner_type), times = spa.findViewById(R.id.spinner_time);
        // The treatment list must be exactly these two, so index 1 below selects the Ocean ritual.
        assertEquals(List.of("Balinese massage", "Ocean ritual"), types.getItems());
        types.getListView().performItemClick(null, 1, 1);
        pickTomorrow(host, spa);
        // Confirm becomes enabled only after times and the room have loaded for the chosen date.
        assertTrue("times and room", host.runUntil(a -> spa.findViewById(R.id.btn_confirm).isEnabled(), 15000));
        assertEquals("101", ((CalroliaSpinner) spa.findViewById(R.id.spinner_room)).getItems().get(0));
        ((ViewGroup) spa.findViewById(R.id.person_quantity)).getChildAt(2).performClick();
        // The total of IDR 8,712,000 is 1.21 times the 7,200,000 subtotal checked on the server
        // below.
        assertEquals("IDR 8,712,000", ((TextView) spa.findViewById(R.id.txt_total)).getText().toString());
        assertEquals("Confirm", ((TextView) spa.findViewById(R.id.btn_confirm)).getText().toString());
        spa.findViewById(R.id.btn_confirm).performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 20000));
        String list = upcoming(host.current());
        assertEquals(before + 1, count(list, "\"type\":\"spa\""));
        assertTrue(list.contains("\"accommodation_reservation_room_number\":\"101\""));
        // The server must hold both the subtotal and the total as shown on the form, and four for
        // both pax and person.
        assertTrue(list, list.contains("\"subtotal\":\"7200000\"") && list.contains("\"total\":\"8712000\"") && list.contains("\"pax\":\"4\",\"person\":\"4\""));
    }

    /** The cooking class for an adult and a child, tomorrow's first slot: stored as an activity, chat receipt. */
    @Test
    public void activityReservation() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        int before = count(upcoming(host.current()), "\"type\":\"activity\"");
        Activity form = host.start(new Intent(host.current(), ReservationDiningExperienceActivity.class)
                .putExtra(Constants.VENUE_ID_KEY, "401").putExtra(Constants.VENUE_NAME_KEY, "Balinese cooking class")
                .putExtra(Constants.VENUE_TYPE_KEY, "activities").putExtra(Constants.TYPE_KEY, Constants.TYPE_EXPERIENCE_OPENING));
        pickTomorrow(host, form);
        // Confirm enabled is the sign that times and room have loaded.
        assertTrue("times and room", host.runUntil(a -> form.findViewById(R.id.btn_confirm).isEnabled(), 15000));
        ((ViewGroup) form.findViewById(R.id.children_quantity)).getChildAt(2).performClick();
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 20000));
        String list = upcoming(host.current());
        assertEquals(before + 1, count(list, "\"type\":\"activity\""));
        // The activity name must sit directly before its thumbnail key in the stored record.
        assertTrue(list.contains("\"activity_name\":\"Balinese cooking class\",\"activity_thumbnail_url\""));
    }

    /**
     * Menu tab counter -> My reservations, dining chip, the booking's card -> detail from the
     * server; the edit screen comes prefilled; chat opens with the reservation reference; the
     * completed counter opens the history, where Ann's ended stay reads checked out.
     */
    @Test
    public void myReservationsAndDetail() throws Exception {
        AppHost host = new AppHost();
        signIn(host);
        // Two days ahead at 19:00; the space is replaced by "%20" only for the form body, and the
        // raw value is later compared with the edit screen.
        String at = LocalDate.now().plusDays(2) + " 19:00:00";
        String booked = post(host.current(), "/api/reservation/dining", "venue_id=101&pax=1&note=window&delivery_at=" + at.replace(" ", "%20"));
        // Captures the new booking's transaction code, which is later used to find its card in the
        // list.
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\"transaction_code\":\"([^\"]+)\"").matcher(booked);
        assertTrue(code.find());
        Activity main = host.current();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4); // the Menu tab
        // The counter must read a positive whole number without a leading zero.
        assertTrue("upcoming counter", host.runUntil(a -> main.findViewById(R.id.txt_upcoming_counter) != null
                && ((TextView) main.findViewById(R.id.txt_upcoming_counter)).getText().toString().matches("[1-9][0-9]*"), 15000));
        main.findViewById(R.id.txt_menu_reservation).performClick();
        assertTrue(host.reach(MyReservationActivity.class, 10000));
        Activity list = host.current();
        assertTrue(AppHost.texts(list.findViewById(R.id.toolbar_header_view)).contains("My reservations|"));
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("cards", host.runUntil(a -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 1, 15000));
        // Position 0 is expected to be the guest's stay, showing "1 room •".
        String stay = AppHost.texts(host.item(recycler, 0));
        assertTrue("Ann's stay, one room: " + stay, stay.contains("1 room \u2022 "));
        ((ViewGroup) list.findViewById(R.id.layout_chip)).getChildAt(1).performClick(); // dining only
        // runUntil with an always-true condition is called before the filtered list is read.
        host.runUntil(a -> true, 1000);
        View card = null;
        // Scrolls through each position so that every card is laid out at least once; the search
        // stops once the booking's card is found.
        for (int p = 0; card == null && p < recycler.getAdapter().getItemCount(); p++) {
            recycler.scrollToPosition(p);
            host.runUntil(a -> true, 1000);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                String t = AppHost.texts(recycler.getChildAt(i));
                // With the dining filter on, no spa or activity card may appear.
                assertTrue(t, !t.contains("Spa on the Rocks") && !t.contains("cooking class"));
                if (t.contains(code.group(1))) card = recycler.getChildAt(i).findViewById(R.id.layout_parent);
                // The booked card, whichever it is, must show a party of one.
                assertTrue(t, !t.contains(code.group(1)) || t.contains("1 person \u2022 "));
            }
        }
        assertTrue("dining card", card != null);
        card.performClick();
        assertTrue(host.reach(ReservationDetailActivity.class, 10000));
        Activity detail = host.current();
        assertTrue("detail", host.runUntil(a -> AppHost.texts(detail.findViewById(R.id.layout_content)).contains("window"), 15000));
        assertTrue(AppHost.texts(detail.findViewById(R.id.layout_content)).contains("Kisik Grill"));
        // The edit action is clicked through the detail screen's menu.
        Shadows.shadowOf(detail).clickMenuItem(R.id.menu_edit);
        assertTrue(host.reach(ReservationEditActivity.class, 10000));
        Activity edit = host.current();
        assertTrue("edit prefilled", host.runUntil(a -> AppHost.texts(edit.findViewById(android.R.id.content)).contains("window"), 10000));
        String form = AppHost.texts(edit.findViewById(android.R.id.content));
        // The edit form must contain the booked yyyy-MM-dd date, 19:00, and a standalone "1" for
        // the party size.
        assertTrue(form, form.contains(at.substring(0, 10)) && form.contains("19:00") && form.contains("|1|"));
        // Still uses the detail screen's menu, although the edit screen is now on top.
        Shadows.shadowOf(detail).clickMenuItem(R.id.menu_chat);
        assertTrue("chat", host.reach(ChatActivity.class, 10000));
        // Chat must be opened with a transaction id extra.
        assertTrue(host.current().getIntent().getStringExtra(Constants.TRANSACTION_ID_KEY) != null);
        // Goes back to the main screen's completed counter to open the history.
        main.findViewById(R.id.txt_completed).performClick();
        assertTrue(host.reach(MyReservationHistoryActivity.class, 10000));
        RecyclerView past = host.current().findViewById(R.id.recycler_view);
        assertTrue("ended stay", host.runUntil(a -> AppHost.texts(past).contains("Checked out"), 15000));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Brings Ann to Home at Calrolia Resort and waits for the hotel content. */
    private static void signIn(AppHost host) throws Exception {
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        // Readiness is judged by spa prices for id "201" being stored locally, which the spa test
        // relies on; up to 30 seconds allowed.
        assertTrue("hotel content", host.runUntil(a -> !HotelSpaEntityManager.getInstance(a).getSpaPriceBySpaId("201").isEmpty(), 30000));
    }

    /**
     * Taps the form's date field, then tomorrow in SingleDatePickerActivity's calendar, and hands
     * the picker's answer back to the form as the system does.
     */
    public static void pickTomorrow(AppHost host, Activity form) throws Exception {
        form.findViewById(R.id.date_picker).performClick();
        assertTrue(host.reach(SingleDatePickerActivity.class, 10000));
        Activity picker = host.current();
        android.widget.ListView months = picker.findViewById(R.id.calendar_view);
        // day is tomorrow; first is the first of tomorrow's month, used to find where that month's
        // grid starts.
        Calendar day = Calendar.getInstance(), first = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        first.setTime(day.getTime());
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Waits up to 3 seconds for at least two month views, since tomorrow may fall in the next
        // month.
        host.runUntil(a -> months.getChildCount() > 1, 3000);
        // Child 0 when tomorrow is in the current month, child 1 when today is the last day of the
        // month.
        View month = months.getChildAt(day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) ? 0 : 1);
        // Grid index of tomorrow: the weekday offset of the 1st plus the day number minus one.
        // Example: if the 1st is a Wednesday (4) and weeks start on Sunday (1), the offset is 3;
        // for the 10th, cell = 3 + 9 = 12, which is column 5, row 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Taps the centre of that cell. For cell 12, x = width / 7 × 5.5 and y = 48dp + 44dp ×
        // 2.5, one extra 44dp row below a 48dp band, then half a row.
        float x = month.getWidth() / 7f * (cell % 7 + 0.5f), y = AppUtils.dpToPixels(48) + AppUtils.dpToPixels(44) * (cell / 7 + 1.5f);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down followed by an up at the same point counts as a tap on the month view.
            month.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // The picker finishes itself once a day is chosen.
        assertTrue("picked", picker.isFinishing());
        ShadowActivity caller = Shadows.shadowOf(form);
        // Robolectric does not deliver activity results on its own, so the picker's result intent
        // is handed to the form against the request it started.
        caller.receiveResult(caller.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                Shadows.shadowOf(picker).getResultIntent());
    }

    /**
     * Counts literal, non-overlapping occurrences. The limit -1 keeps trailing empty pieces, so a
     * match at the end still counts: "x,y," split on "," gives 3 pieces, so 2 matches. An empty
     * string gives 0.
     */
    private static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The signed-in guest's upcoming reservations as the server answers them. */
    public static String upcoming(Activity a) throws Exception {
        return call(a, "GET", "/api/reservation/guest?status=upcoming", null);
    }

    private static String post(Activity a, String path, String form) throws Exception {
        return call(a, "POST", path, form);
    }

    /** Calls the server stand-in as the signed-in guest (the app's stored token) at location 1. */
    private static String call(Activity a, String method, String path, String form) throws Exception {
        // The base URL comes from the calrolia.server system property, and path is appended as is.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("calrolia.server") + path).openConnection();
        c.setRequestMethod(method);
        // Uses the token the app stored at sign-in, so the requests act as the same guest as the
        // screens.
        c.setRequestProperty("Authorization", "bearer " + GuestEntityManager.getInstance(a).getGuest().getToken());
        c.setRequestProperty("calrolia-location-id", "1");
        // Only POST bodies are sent; a null form leaves the request without output.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Status codes of 400 and above have their body on the error stream, not the input stream.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The "\A" delimiter makes next() return the whole stream as one token; an empty body
        // yields "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String body = s.hasNext() ? s.next() : "";
            // A failed call fails the test with the path and the server's body.
            if (c.getResponseCode() >= 400) throw new AssertionError(path + ": " + body);
            return body;
        }
    }
}
