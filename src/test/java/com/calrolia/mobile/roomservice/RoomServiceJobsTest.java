/*
 * Drives room-service flows end to end under Robolectric. Each test signs the test guest in
 * through a fresh AppHost, waits until the guest's stay and the service catalogue are stored
 * locally, then opens the room-service hub and taps through its screens as a user would. Results
 * are checked in three ways: dialog text read through ShadowDialog, extras on the chat screen's
 * launch intent, and the guest's order list fetched straight from the server with the stored auth
 * token. The helpers find, card and tile locate views by the exact text they show, so the tests
 * depend on the labels that the server and the resources supply. Most waits poll a condition until
 * a timeout rather than sleeping for a fixed time.
 */
package com.calrolia.mobile.roomservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.IrdCartActivity;
import com.calrolia.mobile.activities.IrdDetailActivity;
import com.calrolia.mobile.activities.OrderReceiptV2Activity;
import com.calrolia.mobile.activities.RsInRoomDiningActivityV2;
import com.calrolia.mobile.activities.RoomServiceActivity;
import com.calrolia.mobile.activities.RoomServiceHistoryActivity;
import com.calrolia.mobile.activities.RsCarRentalActivity;
import com.calrolia.mobile.activities.RsCartActivity;
import com.calrolia.mobile.activities.VehiclePickerActivity;
import com.calrolia.mobile.activities.RsCartHouseKeepingActivity;
import com.calrolia.mobile.activities.RsLaundryActivity;
import com.calrolia.mobile.activities.RsHouseKeepingActivity;
import com.calrolia.mobile.activities.RsTurndowServiceActivity;
import com.calrolia.mobile.activities.RsCompendiumActivity;
import com.calrolia.mobile.activities.RsWakeupCallActivity;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Room-service jobs from the signed-in, checked-in guest ann@example.org (location 1,
 * room 101) through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomServiceJobsTest {
    /**
     * Every helper and test reaches the running app only through this host.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host before each test means no test reuses the activity left on top by an earlier
        // one.
        host = new AppHost();
    }

    /** Signs Ann in, waits for her stay and the service list, and opens the room-service hub. */
    private Activity hub() throws Exception {
        // The rest of hub only waits for data that this sign-in and location choice cause the app
        // to store.
        host.home("ann@example.org", "secret1", "Calrolia Resort");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The hub's tiles are built from stored data, so this polls for up to 30 s until at least
        // one upcoming reservation exists and a service is stored under the key "compendium". That
        // key serves as the marker that the service list has been saved.
        boolean ready = host.runUntil(a ->
                !GuestReservationEntityManager.getInstance(app).getAllGuestReservationAccUpcoming().isEmpty()
                        && RoomServiceEntityManager.getInstance(app).getRoomServiceByKey("compendium") != null, 30000);
        // The failure message queries the same stores again, so a timeout reports which part was
        // missing: the current activity, the number of upcoming stays, and the compendium entry
        // (null when absent).
        assertTrue("stay and services stored: " + host.current() + " stays "
                + GuestReservationEntityManager.getInstance(app).getAllGuestReservationAccUpcoming().size()
                + ", services " + RoomServiceEntityManager.getInstance(app).getRoomServiceByKey("compendium"), ready);
        Activity hub = host.start(new Intent(app, RoomServiceActivity.class));
        // Waits for at least seven tile rows to be laid out. The result is not asserted, so a
        // shorter list only shows up later, when tile cannot find its title.
        host.runUntil(a -> ((RecyclerView) hub.findViewById(R.id.recycler_view)).getChildCount() >= 7, 5000);
        return hub;
    }

    /** Taps the hub tile with the given title and waits for the screen it leads to. */
    private Activity tile(Activity hub, String title, Class<? extends Activity> next) throws Exception {
        RecyclerView list = hub.findViewById(R.id.recycler_view);
        // RecyclerView creates views only for rows on screen. A title missing among the attached
        // children therefore causes one scroll to the last position, followed by a 500 ms pause
        // for layout. The runUntil condition never holds, so that call only waits.
        if (find(list, title) == null) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.runUntil(a -> false, 500);
        }
        // Only attached children are scanned, and titles must match exactly. Each row is expected
        // to carry txt_title; otherwise getText is called on null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.txt_title)).getText().toString())) {
                // The click goes to layout_parent, the row's container, rather than to the title
                // text itself.
                item.findViewById(R.id.layout_parent).performClick();
                // reach waits up to 15 s for an activity of the given class. The screen returned
                // is then whatever host.current() reports.
                assertTrue(title + " opens " + next.getSimpleName(), host.reach(next, 15000));
                return host.current();
            }
        }
        // Reached when the title is still absent after the scroll.
        throw new AssertionError("no tile " + title);
    }

    /** Title and message of the dialog on screen, or "" when none shows. */
    private static String dialogText() {
        // ShadowDialog tracks only the most recently shown dialog. An older dialog still visible
        // behind it is not seen, and a dismissed latest dialog yields "".
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        StringBuilder s = new StringBuilder();
        // These are the app's own dialog layout ids. A showing dialog that has neither view still
        // yields "", so tests that wait on non-empty text need one of them.
        for (int id : new int[]{R.id.alert_title, R.id.message}) {
            TextView v = d.findViewById(id);
            if (v != null) s.append(v.getText()).append(' ');
        }
        // Each found part is followed by a space. A title "Done" and a message "Sent" give "Done
        // Sent ", and any text at all counts as a dialog being shown.
        return s.toString();
    }

    /** The guest's room-service orders as the server lists them (JSON text). */
    private static String serverOrders() throws Exception {
        // The token comes from the guest record stored at sign-in, so this works only after hub or
        // host.home has run.
        String token = GuestEntityManager.getInstance(RuntimeEnvironment.getApplication()).getAuthToken();
        // If the calrolia.server property is unset, the concatenation starts with "null" and new
        // URL throws MalformedURLException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("calrolia.server")
                + "/api/reservation/room-service").openConnection();
        c.setRequestProperty("Authorization", "bearer " + token);
        // Orders are always requested for location id 1, whatever location the app has selected at
        // the time.
        c.setRequestProperty("calrolia-location-id", "1");
        // The \A delimiter (start of input) makes the whole body a single token. An empty body has
        // no token, hence "". An error status makes getInputStream throw IOException, which fails
        // the calling test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Hub -> Compendium -> the property's PDF is fetched and the viewer reports it loaded. */
    @Test
    public void compendiumOpensPdf() throws Exception {
        Activity hub = hub();
        Activity pdf = tile(hub, "Compendium", RsCompendiumActivity.class);
        // Success means the PDF activity is on top and the latest dialog exists but is no longer
        // showing. If no dialog was ever shown, d stays null and the wait times out.
        assertTrue("the PDF loads and the spinner closes", host.runUntil(a -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return a == pdf && d != null && !d.isShowing();
        }, 15000));
    }

    /** Wake-up call tomorrow 06:30 (not before a time is picked) -> "booked" dialog and a waiting order on the server. */
    @Test
    public void wakeUpCallBooked() throws Exception {
        Activity hub = hub();
        Activity wake = tile(hub, "Wake-up call", RsWakeupCallActivity.class);
        CalroliaSpinner dates = wake.findViewById(R.id.spinner_date);
        // More than one date is required because index 1 is selected next. With only one date,
        // that index would not exist.
        assertTrue("dates arrive", host.runUntil(a -> dates.getItems() != null && dates.getItems().size() > 1, 15000));
        dates.setSelectedIndex(1);
        // Checked after a date is chosen but before any time, so only the missing time can keep
        // the button disabled.
        assertTrue("no request without a time", !wake.findViewById(R.id.btn_send_request).isEnabled());
        wake.findViewById(R.id.time_picker).performClick();
        // The click must have shown the time picker as the latest dialog; any other dialog makes
        // this cast throw ClassCastException.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 6:30 and pressing the positive button confirms the time as a user would. The
        // server listing later shows it padded with seconds as 06:30:00.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wake.findViewById(R.id.btn_send_request).performClick();
        // Any dialog text counts as the confirmation. Its content is only printed for the log, not
        // asserted.
        assertTrue("booked dialog", host.runUntil(a -> !dialogText().isEmpty(), 15000));
        System.out.println("rs-test: " + dialogText());
        // The server listing is the real check: it must contain the service key and the chosen
        // time.
        String orders = serverOrders();
        assertTrue(orders, orders.contains("wake-up-call") && orders.contains("06:30:00"));
    }

    /**
     * Turndown tonight -> booked; in the history it shows waiting, the menu's cancel
     * asks to confirm, the server cancels it and the list shows it cancelled; Ann's earlier
     * in-room dining order reads completed.
     */
    @Test
    public void turndownBookedThenCancelledFromHistory() throws Exception {
        Activity hub = hub();
        Activity td = tile(hub, "Turndown service", RsTurndowServiceActivity.class);
        View request = td.findViewById(R.id.btn_cart);
        // The request button stays hidden until the screen's date and time have loaded, so its
        // visibility serves as the readiness signal.
        assertTrue("date and time arrive", host.runUntil(a -> request.getVisibility() == View.VISIBLE, 15000));
        request.performClick();
        assertTrue("booked dialog", host.runUntil(a -> !dialogText().isEmpty(), 15000));
        // serverOrders runs twice here, once for the failure message and once for the condition,
        // so two requests reach the server.
        assertTrue(serverOrders(), serverOrders().contains("turndown-service"));

        // The history is opened directly with the hub as context, not through a tile.
        Activity history = host.start(new Intent(hub, RoomServiceHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // card sees only laid-out rows, so the turndown card must be among the rows currently
        // attached.
        assertTrue("history lists the turndown", host.runUntil(a -> card(list, "Turndown service") != null, 15000));
        View card = card(list, "Turndown service");
        // The menu icon fills recycler_view_dialog with options. The test expects two options and
        // treats the first as cancel.
        card.findViewById(R.id.ic_menu).performClick();
        RecyclerView options = history.findViewById(R.id.recycler_view_dialog);
        // This wait is not asserted; a missing first option fails on the next line instead.
        host.runUntil(a -> options.getChildCount() == 2, 3000);
        options.getChildAt(0).findViewById(R.id.layout_parent).performClick();
        assertTrue("confirm dialog", host.runUntil(a -> !dialogText().isEmpty(), 3000));
        // btn_positive confirms the cancel. The same id also confirms the refusal dialog in the
        // cart test.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The card is looked up again on every poll, so the check never depends on a row view
        // fetched before the cancel.
        assertTrue("shown cancelled", host.runUntil(a -> {
            View c = card(list, "Turndown service");
            return c != null && AppHost.texts(c).contains("Cancelled");
        }, 15000));
        // The quotes make the check match a JSON string value "cancelled", not the word inside a
        // longer value.
        assertTrue(serverOrders().contains("\"cancelled\""));
        boolean completed = false;
        // The loop runs over every adapter position rather than the attached children, passing
        // each position to host.item. The |= keeps the flag true once any row contains
        // "Completed".
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) completed |= AppHost.texts(host.item(list, p)).contains("Completed");
        assertTrue("earlier order completed", completed);
    }

    /** At a location where Ann has ordered nothing, the history shows its empty state. */
    @Test
    public void historyWithoutOrdersShowsTheEmptyState() throws Exception {
        // MapsJobsTest's static home helper switches the signed-in guest to a second location,
        // chosen by its name, where the guest has no orders.
        Activity home = com.calrolia.mobile.maps.MapsJobsTest.home(host, "Calrolia Bajo");
        try {
            Activity history = host.start(new Intent(home, RoomServiceHistoryActivity.class));
            // The expected text comes from the string resource, so the check follows the app's
            // resources rather than a literal.
            String empty = history.getString(R.string.room_service_empty_state_text);
            // The empty-state text is expected among the texts shown inside the list view itself.
            assertTrue("empty state", host.runUntil(a -> AppHost.texts(history.findViewById(R.id.recycler_view)).contains(empty), 15000));
        } finally {
            // The other tests here start from the resort, which a signed-in start keeps; its
            // content is let arrive before the test ends.
            com.calrolia.mobile.maps.MapsJobsTest.home(host, "Calrolia Resort");
            // These calls assert too, and they run in finally. A failure here replaces any failure
            // thrown from the try block.
            hub();
        }
    }

    /** Two items plus "others: pillow" -> Now -> Request -> chat text receipt. */
    @Test
    public void housekeepingRequest() throws Exception {
        Activity hub = hub();
        Activity hk = tile(hub, "Housekeeping", RsHouseKeepingActivity.class);
        RecyclerView items = hk.findViewById(R.id.recycler_view);
        // Exactly three items are required because positions 0 and 2 are tapped next. Any other
        // count would select different items or fail.
        assertTrue("items arrive", host.runUntil(a -> items.getChildCount() == 3, 15000));
        items.getChildAt(0).findViewById(R.id.img_house_keeping).performClick();
        items.getChildAt(2).findViewById(R.id.img_house_keeping).performClick();
        ((CalroliaEditText) hk.findViewById(R.id.txt_others)).setText("pillow");
        // The cart screen opens only from this button, after the items and the free text are set.
        hk.findViewById(R.id.btn_cart).performClick();
        assertTrue(host.reach(RsCartHouseKeepingActivity.class, 5000));
        Activity cart = host.current();
        View checkout = cart.findViewById(R.id.btn_checkout);
        // Checkout is disabled until its data has loaded, so enabling serves as the readiness
        // signal before the click.
        assertTrue("room and slots arrive", host.runUntil(a -> checkout.isEnabled(), 15000));
        checkout.performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 15000));
        // The receipt reaches the chat as an intent extra, so it is read from the chat activity's
        // launch intent.
        String receipt = host.current().getIntent().getStringExtra(Constants.TRANSACTION_MESSAGE_KEY);
        assertTrue(receipt, receipt.contains("Extra towel") && receipt.contains("Toothbrush kit") && receipt.contains("pillow"));
        // On the server, the free text is stored behind the prefix "Others: ".
        assertTrue(serverOrders().contains("Others: pillow"));
    }

    /**
     * Lunch and dinner menu -> 2 x Nasi goreng (mild; at its promo price, with its dietary
     * badges and a "choose up to" question) -> cart -> add an upsell drink -> the stay's last day
     * offers lunch and dinner times only -> its first time -> Order: the server prices both lines
     * as the cart does, the chat opens with the receipt and the cart is empty.
     */
    @Test
    public void inRoomDiningOrder() throws Exception {
        Activity hub = hub();
        Activity menu = tile(hub, "In-room dining", RsInRoomDiningActivityV2.class);
        // Any menu row counts as proof that the menu has arrived before the switch to lunch.
        assertTrue("menu stored", host.runUntil(a -> ((RecyclerView) menu.findViewById(R.id.recycler_view)).getChildCount() > 0, 15000));
        menu.findViewById(R.id.layout_lunch).performClick();
        assertTrue("lunch menu shows the nasi goreng", host.runUntil(a -> find(menu.findViewById(R.id.recycler_view), "Nasi goreng") != null, 5000));
        View item = find(menu.findViewById(R.id.recycler_view), "Nasi goreng");
        while (item.findViewById(R.id.btn_add) == null) item = (View) item.getParent();
        String dish = AppHost.texts(item);
        // The "|" after the price is part of the expected text, so the match relies on how
        // AppHost.texts separates texts. The nuts flag comes from resources.
        assertTrue(dish, dish.contains("IDR 120,000|") && dish.contains(menu.getString(R.string.room_service_inroom_dining_flag_nuts)));
        item.findViewById(R.id.btn_add).performClick();
        assertTrue(host.reach(IrdDetailActivity.class, 5000));
        Activity detail = host.current();
        android.view.ViewGroup qty = detail.findViewById(R.id.item_quantity);
        // The spice options appear only after the detail screen loads, so the search covers the
        // whole window.
        assertTrue("spice level asked", host.runUntil(a -> find(detail.getWindow().getDecorView(), "Mild") != null, 5000));
        find(detail.getWindow().getDecorView(), "Mild").performClick();
        // The choose-up-to string is formatted with 2. This is the text of a question that allows
        // up to two choices.
        assertTrue("a multi-choice question", find(detail.getWindow().getDecorView(), detail.getString(R.string.ird_detail_choose_upto, 2)) != null);
        // This wait is not asserted; if the add button stays disabled, the click below has no
        // effect and the finishing check fails.
        host.runUntil(a -> detail.findViewById(R.id.layout_button).isEnabled(), 3000);
        // Clicking the third child of item_quantity raises the quantity from 1 to the 2 asserted
        // below.
        qty.getChildAt(2).performClick();
        detail.findViewById(R.id.layout_button).performClick();
        // Adding to the cart finishes the detail activity, so isFinishing serves as the signal.
        assertTrue("added to cart", host.runUntil(a -> detail.isFinishing(), 5000));
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Read from the local IrdV2 cart store. The first row must hold the two plates.
        assertEquals(2, (int) IrdV2MenuEntityManager.getInstance(app).getCartInroomDiningMenu().get(0).getQuantity());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu); // back on the menu
        // Two plates at IDR 120,000 give IDR 240,000 as the total shown on the menu screen.
        assertEquals("IDR 240,000", ((TextView) menu.findViewById(R.id.txt_cart_total)).getText().toString());

        menu.findViewById(R.id.layout_button).performClick();
        assertTrue(host.reach(IrdCartActivity.class, 5000));
        Activity cart = host.current();
        RecyclerView offers = cart.findViewById(R.id.recycler_view_upsell);
        // The upsell list fills asynchronously. Its first offer opens recycler_view_item_upsell,
        // where the drink is looked up by name.
        assertTrue("upsell offered", host.runUntil(a -> offers.getChildCount() > 0, 15000));
        offers.getChildAt(0).findViewById(R.id.layout_parent).performClick();
        RecyclerView sheet = cart.findViewById(R.id.recycler_view_item_upsell);
        assertTrue("upsell sheet", host.runUntil(a -> find(sheet, "Iced tea") != null, 5000));
        View drink = find(sheet, "Iced tea");
        while (drink.findViewById(R.id.btn_add) == null) drink = (View) drink.getParent();
        drink.findViewById(R.id.btn_add).performClick();
        cart.findViewById(R.id.layout_button).performClick();
        // 275,000 minus 240,000 means the added drink contributes IDR 35,000 to the subtotal.
        assertEquals("promo price in the subtotal", "IDR 275,000", ((TextView) cart.findViewById(R.id.txt_subtotal)).getText().toString());
        androidx.viewpager.widget.ViewPager days = cart.findViewById(R.id.viewpager_date);
        com.calrolia.mobile.views.CalroliaSpinnerV2 times = cart.findViewById(R.id.spinner_time);
        assertTrue("days and the first day's times", host.runUntil(a -> days.getAdapter() != null
                && days.getAdapter().getCount() > 1 && times.getItems() != null, 15000)); // today's answer first
        // The last page is the stay's last day. Its times reload, and the wait below expects more
        // than one time, starting at 11:00.
        days.setCurrentItem(days.getAdapter().getCount() - 1);
        assertTrue("lunch and dinner times on the stay's last day", host.runUntil(a -> times.getItems().size() > 1
                && "11:00".equals(times.getItems().get(0)), 15000));
        // performItemClick with a null view selects position 0 through the spinner's list without
        // needing a row view.
        times.getListView().performItemClick(null, 0, 0);
        View order = cart.findViewById(R.id.btn_order);
        // A fixed 3 s pause that lets the time selection settle before ordering; the condition
        // never holds.
        host.runUntil(a -> false, 3000);
        order.performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 15000));
        assertEquals("MESSAGE_RECEIPT", host.current().getIntent().getStringExtra(Constants.MESSAGE_TYPE_KEY));
        assertEquals("Calrolia Resort & Spa", host.current().getIntent().getStringExtra(Constants.PROPERTY_LOCATION_KEY));
        // A successful order empties the local in-room dining cart.
        assertTrue(IrdV2MenuEntityManager.getInstance(app).getCartInroomDiningMenu().isEmpty());
        String orders = serverOrders();
        // The server keeps the subtotal as the plain string 275000, without separators, equal to
        // the cart's IDR 275,000.
        assertTrue(orders, orders.contains("2 x Nasi goreng, 1 x Iced tea") && orders.contains("\"subtotal\":\"275000\""));
    }

    /**
     * Dry clean -> 2 shirts -> cart -> express, later, the second offered day -> its express
     * pick-up times -> Request -> chat receipt; the receipt shows the cart's tax and total.
     */
    @Test
    public void laundryRequest() throws Exception {
        Activity hub = hub();
        Activity laundry = tile(hub, "Laundry", RsLaundryActivity.class);
        View list = laundry.findViewById(R.id.recycler_view);
        assertTrue("items arrive", host.runUntil(a -> find(list, "Shirt") != null, 15000));
        host.runUntil(a -> false, 2000); // the screen asks for the items twice (onCreate, onResume)
        // spinner_menu fills recycler_view_dialog with laundry types. The click then goes to the
        // layout_parent row that contains the type's label.
        laundry.findViewById(R.id.spinner_menu).performClick();
        View types = laundry.findViewById(R.id.recycler_view_dialog);
        host.runUntil(a -> find(types, "Dry clean") != null, 3000);
        View type = find(types, "Dry clean");
        while (type.getId() != R.id.layout_parent) type = (View) type.getParent();
        type.performClick();
        // 500 ms for the list to rebuild for the new type. The Shirt row is looked up again
        // afterwards because its views may have been replaced.
        host.runUntil(a -> false, 500);
        View shirt = find(list, "Shirt");
        while (shirt.findViewById(R.id.btn_add) == null) shirt = (View) shirt.getParent();
        // btn_add puts one shirt in the cart. Clicking the third child of item_quantity next
        // raises the count to 2.
        shirt.findViewById(R.id.btn_add).performClick();
        ((android.view.ViewGroup) shirt.findViewById(R.id.item_quantity)).getChildAt(2).performClick();
        laundry.findViewById(R.id.btn_cart).performClick();
        assertTrue(host.reach(RsCartActivity.class, 5000));
        Activity cart = host.current();
        View request = cart.findViewById(R.id.btn_checkout);
        assertTrue("pick-up times", host.runUntil(a -> request.isEnabled(), 15000));
        // The title must read "Cart", the fixed toolbar label.
        assertEquals("Cart", ((TextView) cart.findViewById(R.id.toolbar_title)).getText().toString());
        CalroliaSpinner dates = cart.findViewById(R.id.spinner_date), times = cart.findViewById(R.id.spinner_time);
        assertTrue("pick-up days", host.runUntil(a -> dates.getItems() != null && dates.getItems().size() > 1
                && times.getItems() != null && !times.getItems().isEmpty(), 15000));
        ((CalroliaSpinner) cart.findViewById(R.id.spinner_laundry_type)).getListView().performItemClick(null, 1, 1);
        // Position 1 of the laundry-type spinner selects express, and the express label becoming
        // visible confirms it.
        assertTrue("express", host.runUntil(a -> cart.findViewById(R.id.txt_express).getVisibility() == View.VISIBLE, 15000));
        ((CalroliaSpinner) cart.findViewById(R.id.spinner_delivery)).getListView().performItemClick(null, 1, 1); // later
        dates.getListView().performItemClick(null, 1, 1); // a whole day of the stay
        // With express on a whole day of the stay, the last offered pick-up time must be 15:00.
        assertTrue("express pick-up times", host.runUntil(a -> request.isEnabled() && times.getItems() != null
                && "15:00".equals(times.getItems().get(times.getItems().size() - 1)), 15000));
        // Tax and total are captured before the request so the receipt can be compared with
        // exactly what the cart showed.
        String tax = ((TextView) cart.findViewById(R.id.txt_tax)).getText().toString();
        String total = ((TextView) cart.findViewById(R.id.txt_total)).getText().toString();
        request.performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 15000));
        String orders = serverOrders();
        // The server writes each line as the quantity, " x ", the name and the type in
        // parentheses.
        assertTrue(orders, orders.contains("2 x Shirt (dry clean)"));

        // The history lists the order; tapping it opens the v2 receipt with its lines and total.
        Activity history = host.start(new Intent(hub, RoomServiceHistoryActivity.class));
        // card scans only attached rows, so the laundry card must be among those shown.
        RecyclerView cards = history.findViewById(R.id.recycler_view);
        assertTrue("history lists the laundry", host.runUntil(a -> card(cards, "Laundry") != null, 15000));
        card(cards, "Laundry").findViewById(R.id.layout_parent).performClick();
        assertTrue(host.reach(OrderReceiptV2Activity.class, 5000));
        Activity receipt = host.current();
        assertTrue("receipt lines", host.runUntil(a -> AppHost.texts(receipt.getWindow().getDecorView()).contains("Shirt (dry clean)"), 15000));
        assertEquals(total, ((TextView) receipt.findViewById(R.id.txt_total)).getText().toString());
        assertEquals(tax, ((TextView) receipt.findViewById(R.id.txt_tax)).getText().toString());
        String shown = AppHost.texts(receipt.getWindow().getDecorView());
        // A "%" in the shown text would mean a format string was displayed without its values
        // filled in.
        assertTrue("labels, not formats: " + shown, !shown.contains("%"));
        // The shirts carry no discount, so the discounted-price view is expected to be GONE, not
        // merely empty.
        assertEquals("no discount on a full-price line", View.GONE, receipt.findViewById(R.id.txt_discount_price).getVisibility());
    }

    /**
     * A washed shirt, then a dry-cleaned shirt with the note "starch"; back on Laundry the row
     * shows the washed shirt again and the dry-cleaned shirt keeps its note in the cart.
     */
    @Test
    public void laundryNoteKeptAcrossTypes() throws Exception {
        Activity hub = hub();
        Activity laundry = tile(hub, "Laundry", RsLaundryActivity.class);
        View list = laundry.findViewById(R.id.recycler_view);
        assertTrue("items arrive", host.runUntil(a -> find(list, "Shirt") != null, 15000));
        // The same fixed pause as in laundryRequest, letting both item loads finish before the
        // types are switched.
        host.runUntil(a -> false, 2000);
        // The wash type's label comes from resources, so it matches the name the type list shows.
        String wash = laundry.getString(R.string.room_service_laundry_laundry_tab);
        // Visits wash, then dry clean, then wash again. Each pass opens the type list, picks the
        // type and finds the Shirt row anew.
        for (String name : new String[]{wash, "Dry clean", wash}) {
            laundry.findViewById(R.id.spinner_menu).performClick();
            View types = laundry.findViewById(R.id.recycler_view_dialog);
            host.runUntil(a -> find(types, name) != null, 3000);
            View type = find(types, name);
            while (type.getId() != R.id.layout_parent) type = (View) type.getParent();
            type.performClick();
            host.runUntil(a -> false, 500);
            View shirt = find(list, "Shirt");
            while (shirt.findViewById(R.id.btn_add) == null) shirt = (View) shirt.getParent();
            // btn_add is clicked only while visible. Revisiting wash therefore does not add a
            // second washed shirt.
            if (shirt.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE) shirt.findViewById(R.id.btn_add).performClick();
            // The note is typed only during the dry-clean pass.
            if (name.equals("Dry clean")) ((com.calrolia.mobile.views.CalroliaTextArea) shirt.findViewById(R.id.txt_notes)).setText("starch");
        }
        // The dry-cleaned entry is read from the local laundry cart by id "1302". Its note must
        // survive the later switch back to wash.
        com.calrolia.mobile.data.source.local.generated.CartLaundryItem dry =
                com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager.getInstance(laundry).getCartLaundryById("1302");
        assertEquals("starch", dry.getNote());
    }

    /**
     * A laundry cart holding an item the hotel no longer offers: the server asks to delete the
     * cart; OK empties the laundry cart and leaves the in-room dining cart as it was.
     */
    @Test
    public void laundryCartRejectedClearsOnlyLaundryCart() throws Exception {
        Activity hub = hub();
        Activity laundry = tile(hub, "Laundry", RsLaundryActivity.class);
        assertTrue("items arrive", host.runUntil(a -> find(laundry.findViewById(R.id.recycler_view), "Shirt") != null, 15000));
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager laundryCart =
                com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager.getInstance(app);
        com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager diningCart =
                com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager.getInstance(app);
        // Rows go straight into both local carts, bypassing the screens. The laundry id
        // no-such-item is one the server does not offer.
        laundryCart.insertOrReplace(new com.calrolia.mobile.data.source.local.generated.CartLaundryItem("no-such-item", null, "1", null, "Kimono", "90000"));
        diningCart.insertOrReplace(new com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu("ird-soup", null, "1", null, "Soup", "50000", null));
        laundry.findViewById(R.id.btn_cart).performClick();
        assertTrue(host.reach(RsCartActivity.class, 5000));
        View request = host.current().findViewById(R.id.btn_checkout);
        // Checkout enables once the pick-up times have loaded.
        assertTrue("pick-up times", host.runUntil(a -> request.isEnabled(), 15000));
        request.performClick();
        // The refusal is recognised by the phrase "no longer available" in the dialog text.
        assertTrue("cart refused", host.runUntil(a -> dialogText().contains("no longer available"), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // After OK, the laundry cart must be empty while the dining cart keeps its single inserted
        // row.
        assertTrue("laundry cart emptied", laundryCart.getCartLaundry().isEmpty());
        assertEquals("dining cart kept", 1, diningCart.getCartInroomDiningMenu().size());
    }

    /** By time -> pick the SUV -> first offered date and time -> Request -> chat text receipt. */
    @Test
    public void carRentalRequest() throws Exception {
        Activity hub = hub();
        Activity car = tile(hub, "Car rental", RsCarRentalActivity.class);
        CalroliaSpinner times = car.findViewById(R.id.time_picker);
        // The time spinner has to be filled before the vehicle picker is opened.
        assertTrue("times arrive", host.runUntil(a -> times.getItems() != null && !times.getItems().isEmpty(), 15000));
        car.findViewById(R.id.picker_car).performClick();
        assertTrue(host.reach(VehiclePickerActivity.class, 5000));
        Activity picker = host.current();
        assertTrue("vehicles listed", host.runUntil(a -> find(picker.findViewById(R.id.recycler_view), "SUV") != null, 5000));
        View suv = find(picker.findViewById(R.id.recycler_view), "SUV");
        while (suv.findViewById(R.id.btn_select) == null) suv = (View) suv.getParent();
        suv.findViewById(R.id.btn_select).performClick();
        // Selecting a vehicle must finish the picker.
        assertTrue(picker.isFinishing());
        // The host keeps no back stack: hand the picker's result back as the system does.
        org.robolectric.Shadows.shadowOf(car).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        View request = car.findViewById(R.id.btn_cart);
        // Once the result is delivered, the request button is expected to be visible at once,
        // without a wait.
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        assertTrue("chat receipt", host.reach(ChatActivity.class, 15000));
        String receipt = host.current().getIntent().getStringExtra(Constants.TRANSACTION_MESSAGE_KEY);
        assertTrue(receipt, receipt.contains("SUV"));
        // The server order stores the chosen vehicle's name under the key car_name.
        assertTrue(serverOrders().contains("\"car_name\":\"SUV\""));
    }

    /** The first view under root showing exactly this text, or null. */
    private static View find(View root, String text) {
        // A depth-first search in child order. It matches any TextView subclass, buttons included,
        // whose text equals the target exactly, and it ignores visibility.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The history card whose title is the given service name, or null. */
    private static View card(RecyclerView list, String title) {
        // Only attached children are checked. Rows without txt_title are skipped, and the first
        // matching title wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.txt_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
