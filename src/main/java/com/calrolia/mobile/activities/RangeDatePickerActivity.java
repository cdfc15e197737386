/*
 * Lets the user pick a stay on a calendar that runs from now to ten years ahead, shows the arrival
 * and departure as day number, short weekday and month-year, and returns both as epoch
 * milliseconds. The intent extras "arrival_date" and "departure_date" seed those fields and the
 * calendar selection. onCreate sets up the toolbar and then calls getIDs, which wires the views
 * and listeners. The selection listener and the two setters update the shared arrivalDate and
 * departureDate fields, which the book button reads when it returns RESULT_OK.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaBottomButton;
import com.calrolia.mobile.views.rangedatepicker.CalendarPickerView;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RangeDatePickerActivity extends BaseActivity {

    private Toolbar toolbar;
    private CalendarPickerView calendar;
    private CalroliaBottomButton btnBook;
    private TextView txtDateArrival, txtDayArrival, txtMonthArrival;
    private TextView txtDateDeparture, txtDayDeparture, txtMonthDeparture;
    /**
     * These endpoints are written only through setArrivalDate and setDepartureDate, and the book
     * button reads them to build the result.
     */
    private Date arrivalDate, departureDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_date_picker);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        // The title goes into the layout's own TextView and the built-in title is hidden, so it
        // does not appear twice.
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title))
                    .setText(getString(R.string.book_date_picker_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        getIDs();
    }

    /**
     * This must run after setContentView, because every view lookup goes through the inflated
     * layout.
     */
    private void getIDs() {
        /* Set the max range */
        Calendar maxDate = Calendar.getInstance();
        // This sets the upper bound of selectable days to ten years after the current moment.
        maxDate.add(Calendar.YEAR, 10);

        /* Components */
        btnBook = findViewById(R.id.btn_book);
        calendar = findViewById(R.id.calendar_view);

        /* Create the calendar */
        calendar.setDateTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Medium.ttf"));
        // The earliest selectable day is now, and the header uses a US month-year format. The
        // listener below treats the selected list in RANGE mode as the days from the first pick to
        // the last.
        calendar.init(new Date(), maxDate.getTime(), new SimpleDateFormat("MMMM yyyy", Locale.US)).inMode(CalendarPickerView.SelectionMode.RANGE);

        txtDateArrival = findViewById(R.id.txt_date_arrival);
        txtDayArrival = findViewById(R.id.txt_day_arrival);
        txtMonthArrival = findViewById(R.id.txt_month_arrival);

        txtDateDeparture = findViewById(R.id.txt_date_departure);
        txtDayDeparture = findViewById(R.id.txt_day_departure);
        txtMonthDeparture = findViewById(R.id.txt_month_departure);

        // If an extra is missing, the -1 default still yields a Date, one millisecond before the
        // epoch, and that date is displayed.
        arrivalDate = new Date(getIntent().getLongExtra("arrival_date", -1));
        departureDate = new Date(getIntent().getLongExtra("departure_date", -1));

        if (arrivalDate != null) {
            setArrivalDate(arrivalDate);
            calendar.selectDate(arrivalDate);
        }
        if (departureDate != null) {
            setDepartureDate(departureDate);
            calendar.selectDate(departureDate);
        }
        if (arrivalDate != null && departureDate != null) {
            long diff = departureDate.getTime() - arrivalDate.getTime();
            // Days between departure and arrival, rounded to the nearest whole day so a
            // daylight-saving shift (a 23- or 25-hour day) does not change the count.
            int days   = (int)Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
            // For example, arrival on the 10th and departure on the 13th at the same clock time
            // give 259,200,000 ms, which is 3 days, and that count picks the plural form and fills
            // its number.
            btnBook.setText(getResources().getQuantityString(R.plurals.book_date_picker_book_button, days, days));
        }

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The number of nights is the count of selected days minus one, so selecting the
                // 10th through the 13th gives four entries and labels the button with 3.
                btnBook.setText(getResources().getQuantityString(R.plurals.book_date_picker_book_button, calendar.getSelectedDates().size() - 1, calendar.getSelectedDates().size() - 1));

                // The first and last selected entries become arrival and departure, which keeps
                // the fields in step with what the button will send.
                Date rDateArrival = calendar.getSelectedDates().get(0);
                Date rDateDeparture = calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1);

                setArrivalDate(rDateArrival);
                setDepartureDate(rDateDeparture);
            }

            @Override
            public void onDateUnselected(Date date) {
                // After a day is unselected, the label is recomputed from the remaining selection
                // in the same way.
                btnBook.setText(getResources().getQuantityString(R.plurals.book_date_picker_book_button, calendar.getSelectedDates().size() - 1, calendar.getSelectedDates().size() - 1));

                String dayName = (String) DateFormat.format("EE", date.getDate());
            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The result uses the same keys this activity reads at start, so the caller can
                // pass it straight back on the next launch.
                result.putExtra("arrival_date", arrivalDate.getTime());
                result.putExtra("departure_date", departureDate.getTime());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void setArrivalDate(Date date) {
        this.arrivalDate = date;

        String day_arrival_name = (String) DateFormat.format("EE", date);
        // This month-year text uses the device's default locale, unlike the calendar header, which
        // uses Locale.US.
        String month_arrival_name = new SimpleDateFormat("MMMM yyyy").format(date);

        // getDate gives the day of the month, 1 to 31, in the local time zone, and concatenating
        // it with an empty string turns it into text.
        txtDateArrival.setText(date.getDate()+"");
        txtDayArrival.setText(day_arrival_name);
        txtMonthArrival.setText(month_arrival_name);
    }

    private void setDepartureDate(Date date) {
        this.departureDate = date;

        String day_departure_name = (String) DateFormat.format("EE", date);
        String month_departure_name = new SimpleDateFormat("MMMM yyyy").format(date);

        txtDateDeparture.setText(date.getDate()+"");
        txtDayDeparture.setText(day_departure_name);
        txtMonthDeparture.setText(month_departure_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish(); // close this activity
        }

        return super.onOptionsItemSelected(item);
    }
}
