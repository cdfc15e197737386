/*
 * Exercises the booking flows reached from the start screen's booking sheet: booking a room,
 * hotel-plus-flight packages, changing a reservation, and the guest and date rules of the booking
 * form. Each test starts an AppHost and opens the sheet through landing and bookScreen. Spinners
 * are driven through their private drop-down ListView, and dates are picked by synthetic touches
 * on the range picker's month grid, with the picker's result handed back to the form by hand.
 * Outcomes are read from the URL a WebView last loaded or from the requests in the hotel inbox.
 */
package com.calrolia.mobile.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrolia.mobile.AppHost;
import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.BookActivity;
import com.calrolia.mobile.activities.BookPickPropertyActivity;
import com.calrolia.mobile.activities.BookPickRouteActivity;
import com.calrolia.mobile.activities.LandingPageActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.ModifyResDatePickerActivity;
import com.calrolia.mobile.activities.ModifyReservationActivity;
import com.calrolia.mobile.activities.RangeDatePickerActivity;
import com.calrolia.mobile.activities.WebViewActivity;
import com.calrolia.mobile.activities.WebViewHotelFlightActivity;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Booking jobs from the landing page's booking sheet against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /** Hotel, range dates and 2 adults, then Book: the booking page opens with those values. */
    @Test
    public void bookRoomOnlyOpensBookingPage() throws Exception {
        AppHost host = new AppHost();
        Activity book = bookScreen(host);
        // Item 0 of the hotel spinner is a prompt, which is why bookScreen waits for four entries
        // and index 2 is a real hotel.
        assertEquals("Select a hotel", ((CalroliaSpinner) book.findViewById(R.id.spinner_hotel)).getItems().get(0));
        pick(book.findViewById(R.id.spinner_hotel), 2);
        // Index 1 of the adults list is 2 adults, which appears as "adult=2" in the URL.
        pick(book.findViewById(R.id.spinner_adults), 1);
        // Arrival in three days and departure in five keep both dates in the future, where the
        // picker accepts taps.
        Calendar in = day(3), out = day(5);
        pickRange(host, book, R.id.date_picker_arrival, RangeDatePickerActivity.class, in, out);
        // The date field shows the arrival as MM/dd/yyyy, while the booking URL carries
        // yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(in.getTime()),
                ((com.calrolia.mobile.views.CalroliaDatePicker) book.findViewById(R.id.date_picker_arrival)).getText());
        ((CalroliaEditText) book.findViewById(R.id.txt_promo_code)).setText("STAY3");
        book.findViewById(R.id.btn_book).performClick();
        assertTrue("booking page", host.reach(WebViewActivity.class, 10000));
        // Robolectric's shadow WebView records the last URL passed to loadUrl, so the page is
        // checked without being fetched.
        String url = shadowOf((WebView) host.current().findViewById(R.id.web_view)).getLastLoadedUrl();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        // startsWith lets the URL carry further parameters after the promo code.
        assertTrue(url, url.startsWith("https://booking.example.com/calrolia-villas?arrival=" + ymd.format(in.getTime())
                + "&departure=" + ymd.format(out.getTime()) + "&adult=2&child=0&rooms=1&promo=STAY3"));
    }

    /** Hotel + flight: the enquiry-only Bajo Lodge is not offered; a Bajo property goes through the route picker, a Resort one straight to the package page. */
    @Test
    public void hotelFlightPackage() throws Exception {
        AppHost host = new AppHost();
        Activity landing = landing(host);
        landing.findViewById(R.id.layout_hotel_flight).performClick();
        assertTrue(host.reach(BookPickPropertyActivity.class, 5000));
        Activity props = host.current();
        // The wait requires three listed properties, including the resort, before the lodge's
        // absence counts as a result.
        assertTrue(host.runUntil(a -> OffersJobsTest.items(a) == 3 && OffersJobsTest.card(OffersJobsTest.list(a), "Komodo Resort") != null, 10000));
        assertTrue("Bajo Lodge takes enquiries only", OffersJobsTest.card(OffersJobsTest.list(props), "Bajo Lodge") == null);
        OffersJobsTest.card(OffersJobsTest.list(props), "Komodo Resort").findViewById(R.id.bg_property).performClick();
        assertTrue(host.reach(BookPickRouteActivity.class, 5000));
        // Choosing the Jakarta route opens the package page. Its URL carries the resort's property
        // id and that route's origin code.
        OffersJobsTest.card(OffersJobsTest.list(host.current()), "Jakarta").findViewById(R.id.txt_room).performClick();
        assertTrue(host.reach(WebViewHotelFlightActivity.class, 5000));
        assertTrue(host.runUntil(a -> loaded(a) != null, 10000));
        assertEquals("https://packages.example.com/calrolia?property_id=5&origin=cgk", loaded(host.current()));
        // props is still the property-picker activity held from before, so its list is reused to
        // open a second property without navigating back.
        View villas = OffersJobsTest.card(OffersJobsTest.list(props), "Calrolia Villas");
        ImageView logo = villas.findViewById(R.id.ic_property);
        // A missing drawable yields 0, which fails against the expected resource id instead of
        // throwing.
        assertEquals("the villas' logo", R.drawable.ic_property_logo_villas, logo.getDrawable() == null ? 0 : shadowOf(logo.getDrawable()).getCreatedFromResId());
        villas.findViewById(R.id.bg_property).performClick();
        // The villas skip the route picker, so the wait is for a package page whose URL ends with
        // property id 3.
        assertTrue(host.runUntil(a -> a instanceof WebViewHotelFlightActivity && loaded(a) != null
                && loaded(a).endsWith("property_id=3"), 10000));
    }

    /** Reasons, new dates and the form reach the hotel; a success dialog shows. A bad email is refused first. */
    @Test
    public void modifyBooking() throws Exception {
        AppHost host = new AppHost();
        Activity book = bookScreen(host);
        book.findViewById(R.id.txt_reservation_modification_button).performClick();
        assertTrue(host.reach(ModifyReservationActivity.class, 5000));
        Activity modify = host.current();
        CalroliaSpinner reason = modify.findViewById(R.id.spinner_reason), property = modify.findViewById(R.id.spinner_property);
        // Both lists are loaded from the server. The test waits for three reasons and two
        // properties before picking.
        assertTrue("lists", host.runUntil(a -> reason.getItems() != null && reason.getItems().size() == 3
                && property.getItems() != null && property.getItems().size() == 2, 10000));
        // Property index 1 and reason index 0 are expected in the request as property_location_id
        // 3 and reason_id 1.
        pick(property, 1);
        pick(reason, 0);
        text(modify, R.id.txt_firstname, "Ann");
        text(modify, R.id.txt_lastname, "Example");
        // The email lacks a top-level domain on purpose. With the confirmation number still empty,
        // Confirm stays disabled.
        text(modify, R.id.txt_email, "ann@example");
        assertFalse("needs confirmation number", modify.findViewById(R.id.btn_confirm).isEnabled());
        text(modify, R.id.txt_confirmation_number, "CAL-1001");
        text(modify, R.id.txt_notes, "Two more nights");
        Calendar in = day(2), out = day(6);
        pickRange(host, modify, R.id.date_picker_arrival, ModifyResDatePickerActivity.class, in, out);
        // before marks the inbox size, so each later check can tell whether a request was sent.
        int before = inbox().size();
        modify.findViewById(R.id.btn_confirm).performClick();
        // Gives the app 1.5 s to send anything. An unchanged inbox size shows the malformed email
        // was refused before any request went out.
        host.runUntil(a -> false, 1500);
        assertEquals("bad email refused", before, inbox().size());
        text(modify, R.id.txt_email, "ann@example.org");
        // With a valid email but an unknown confirmation number, the app shows its general error
        // dialog. The dialog is dismissed before the retry.
        text(modify, R.id.txt_confirmation_number, "CAL-1999");
        modify.findViewById(R.id.btn_confirm).performClick();
        String unknown = modify.getString(R.string.popup_general_error_text);
        assertTrue("unknown booking", host.runUntil(a -> AppHost.dialogTexts().contains(unknown), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        text(modify, R.id.txt_confirmation_number, "CAL-1001");
        modify.findViewById(R.id.btn_confirm).performClick();
        // Only the known confirmation number makes the request land, so the last inbox entry is
        // the one just sent.
        assertTrue("sent", host.runUntil(a -> inbox().size() > before, 10000));
        Map<String, Object> sent = inbox().get(inbox().size() - 1);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        // Six fields joined with "|" compare in one assertion, so a failure shows all of them side
        // by side.
        assertEquals("CAL-1001|3|1|" + ymd.format(in.getTime()) + "|" + ymd.format(out.getTime()) + "|Two more nights",
                sent.get("booking_no") + "|" + sent.get("property_location_id") + "|" + sent.get("reason_id") + "|"
                        + sent.get("arrival") + "|" + sent.get("departure") + "|" + sent.get("note"));
        // Lets the success dialog appear after the response, before the latest dialog is checked.
        host.runUntil(a -> false, 1000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue("success dialog", done != null && done.isShowing());
    }

    /**
     * Rules: guests per room (a hotel allows rooms..rooms*3 adults and the rest as children, a
     * villa 1..9 each), and the range picker (past days can't be picked; a day before the open
     * start begins a new range).
     */
    @Test
    public void guestLimitsAndDateRangeRules() throws Exception {
        AppHost host = new AppHost();
        Activity book = bookScreen(host);
        CalroliaSpinner adults = book.findViewById(R.id.spinner_adults), children = book.findViewById(R.id.spinner_children);
        // Hotel index 1 with one room: adults index 2 is 3 adults, which uses all three places of
        // the room and leaves children [0].
        pick(book.findViewById(R.id.spinner_hotel), 1);
        pick(adults, 2);
        assertEquals("[1, 2, 3] [0]", adults.getItems() + " " + children.getItems());
        // A second room widens adults to 2..6, from rooms to rooms*3.
        pick(book.findViewById(R.id.spinner_room), 1);
        assertEquals("[2, 3, 4, 5, 6] [0, 1, 2, 3, 4]", adults.getItems() + " " + children.getItems());
        // Index 1 now picks 3 adults, so three of the two rooms' six places remain for children:
        // [0, 1, 2, 3].
        pick(adults, 1);
        assertEquals("[2, 3, 4, 5, 6] [0, 1, 2, 3]", adults.getItems() + " " + children.getItems());
        // Hotel index 2 is a villa, where adults run 1..9 whatever the room count.
        pick(book.findViewById(R.id.spinner_hotel), 2);
        assertEquals(9, adults.getItems().size());
        book.findViewById(R.id.date_picker_departure).performClick();
        assertTrue(host.reach(RangeDatePickerActivity.class, 5000));
        Activity p = host.current();
        ListView cal = p.findViewById(R.id.calendar_view);
        assertTrue(host.runUntil(a -> cal.getChildCount() > 0, 5000));
        TextView arrival = p.findViewById(R.id.txt_date_arrival), departure = p.findViewById(R.id.txt_date_departure);
        Calendar yesterday = day(-1);
        // This runs only when yesterday falls in the current month, because tap throws when the
        // day's month is not among the picker's months.
        if (yesterday.get(Calendar.MONTH) == day(0).get(Calendar.MONTH)) {
            tap(host, cal, yesterday);
            // The tap on a past day is ignored, so the arrival still shows today's day of month.
            assertEquals(String.valueOf(day(0).get(Calendar.DAY_OF_MONTH)), arrival.getText().toString());
        }
        // Day 4 opens a range and day 2 lies before that open start, so it begins a new range
        // instead of closing one. Day 3 then closes it as 2-3.
        tap(host, cal, day(4));
        tap(host, cal, day(2));
        tap(host, cal, day(3));
        assertEquals(day(2).get(Calendar.DAY_OF_MONTH) + "-" + day(3).get(Calendar.DAY_OF_MONTH),
                arrival.getText() + "-" + departure.getText());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /**
     * The app's start screen with its booking sheet open: the landing page, or Home when an
     * earlier test in this JVM left a guest signed in.
     */
    static Activity landing(AppHost host) throws Exception {
        // The wait accepts either start screen, because a sign-in left by an earlier test in the
        // same JVM skips the landing page.
        host.start(AppHost.launcher());
        assertTrue("start", host.runUntil(a -> a instanceof LandingPageActivity || a instanceof MainActivity, 20000));
        Activity start = host.current();
        // Both branches open the same booking sheet, from the landing page's Book link or through
        // Home's showBookDialog.
        if (start instanceof LandingPageActivity) start.findViewById(R.id.txt_book).performClick();
        else ((MainActivity) start).showBookDialog();
        return start;
    }

    /** The landing page's booking sheet, "Hotel": BookActivity with its property list loaded. */
    static Activity bookScreen(AppHost host) throws Exception {
        Activity landing = landing(host);
        landing.findViewById(R.id.layout_hotel).performClick();
        assertTrue(host.reach(BookActivity.class, 5000));
        Activity book = host.current();
        CalroliaSpinner hotels = book.findViewById(R.id.spinner_hotel);
        // The hotel list loads asynchronously; four entries are the prompt plus the loaded hotels.
        assertTrue("hotels", host.runUntil(a -> hotels.getItems() != null && hotels.getItems().size() == 4, 20000));
        return book;
    }

    /**
     * The URL this activity's WebView last loaded, or null before any load.
     */
    static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Sets the text of one of the form's CalroliaEditText fields, found by id.
     */
    static void text(Activity a, int id, String s) {
        ((CalroliaEditText) a.findViewById(id)).setText(s);
    }

    /** Today plus n days. */
    static Calendar day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c;
    }

    /** Picks an entry in a spinner's drop-down list, as a tap on it does. */
    static void pick(CalroliaSpinner spinner, int index) throws Exception {
        // The spinner's drop-down ListView is private, so it is read by reflection.
        // performItemClick runs the list's item listener with index as both position and id,
        // without the drop-down being shown.
        Field f = CalroliaSpinner.class.getDeclaredField("listView");
        f.setAccessible(true);
        ListView list = (ListView) f.get(spinner);
        list.performItemClick(null, index, index);
    }

    /**
     * Opens the date picker from the form's date field, taps the two days on the calendar and
     * confirms; the picker's result is handed back to the form as the system does.
     */
    static void pickRange(AppHost host, Activity form, int field, Class<? extends Activity> picker,
                          Calendar in, Calendar out) throws Exception {
        // The date field opens the picker activity; its calendar rows must be laid out before any
        // tap can land.
        form.findViewById(field).performClick();
        assertTrue(host.reach(picker, 5000));
        Activity p = host.current();
        ListView cal = p.findViewById(R.id.calendar_view);
        assertTrue(host.runUntil(a -> cal.getChildCount() > 0, 5000));
        tap(host, cal, in);
        tap(host, cal, out);
        // The picker's btn_book confirms the range, and the picker must then be finishing before
        // its result is read.
        p.findViewById(R.id.btn_book).performClick();
        assertTrue(p.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller by itself.
        // receiveResult passes the picker's request intent, result code and data to the form's
        // onActivityResult.
        shadowOf(form).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Taps a day in the month grid (48 dp month title, then 44 dp rows: week days, then weeks). */
    static void tap(AppHost host, ListView cal, Calendar day) throws Exception {
        // Each adapter item is a Calendar for one month; the loop looks for the position matching
        // the day's year and month.
        for (int pos = 0; pos < cal.getCount(); pos++) {
            Calendar month = (Calendar) cal.getAdapter().getItem(pos);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                // Scrolls that month into view, then lets layout run so its row exists as a child
                // view.
                cal.setSelection(pos);
                host.runUntil(a -> cal.getFirstVisiblePosition() == cal.getSelectedItemPosition() || cal.getChildCount() > 0, 1000);
                host.runUntil(a -> false, 300);
                // Children are indexed from the first visible position, not by adapter position.
                View v = cal.getChildAt(pos - cal.getFirstVisiblePosition());
                float dp = v.getResources().getDisplayMetrics().density;
                // The month item's weekday, counted from the locale's first day of week, is the
                // grid offset. Example: a Wednesday with Sunday first gives (4-1+7)%7 = 3, so day
                // 10 falls in cell 3+9 = 12.
                int cell = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
                // The column is cell % 7 and x is that column's centre. Cell 12 gives column 5, so
                // x = width/7*5.5.
                float x = v.getWidth() / 7f * (cell % 7 + 0.5f);
                // The row is cell / 7, shifted down past the weekday row and by half a row to its
                // centre. Cell 12 gives y = 48dp + 44dp*2.5 = 158dp.
                float y = 48 * dp + 44 * dp * (cell / 7 + 1.5f);
                long t = SystemClock.uptimeMillis();
                // A down and then an up 50 ms later at the same point form a tap for the month
                // view's touch handling.
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("month not shown");
    }

    /** The requests the hotel received (the stand-in's inbox). */
    static List<Map<String, Object>> inbox() {
        // AppHost.server() declares a checked exception. It is wrapped unchecked so this helper
        // can be called inside runUntil lambdas.
        try {
            return AppHost.server().hotel.inbox;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
