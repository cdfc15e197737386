/*
 * Shows a range calendar for picking new arrival and departure dates for a reservation change, and
 * hands the chosen range back to the screen that opened it. onCreate sets up the toolbar, then
 * getIDs wires the calendar, six date text views and the confirm button. The incoming arrival_date
 * and departure_date extras are epoch milliseconds and preselect the range. Each calendar
 * selection rewrites the arrivalDate and departureDate fields through setArrivalDate and
 * setDepartureDate. The button returns those fields with RESULT_OK under the same extra keys.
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

public class ModifyResDatePickerActivity extends BaseActivity{


    private CalendarPickerView calendar;
    private Toolbar toolbar;
    /**
     * Current range ends, filled from the intent extras and replaced on every calendar selection;
     * the confirm button reads them.
     */
    private Date arrivalDate, departureDate;

    private TextView txtDateArrival, txtDayArrival, txtMonthArrival,
            txtDateDeparture, txtDayDeparture, txtMonthDeparture;

    private CalroliaBottomButton btnBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_date_picker);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){

            TextView text = toolbar.findViewById(R.id.toolbar_title);
            text.setText(getString(R.string.book_date_picker_title));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);

        }

        getIDs();
    }

    private void getIDs(){

        // Selectable span runs from now to ten years ahead; opened on a day in 2024, the last
        // selectable month falls in 2034.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 10);

        btnBook = findViewById(R.id.btn_book);

        calendar = (CalendarPickerView)findViewById(R.id.calendar_view);

        calendar.setDateTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));

        // Month headers use a US locale, so their month names stay in English whatever the device
        // language.
        calendar
                .init(new Date(), end.getTime(),new SimpleDateFormat("MMMM yyyy", Locale.US))
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        txtDateArrival = findViewById(R.id.txt_date_arrival);
        txtDayArrival = findViewById(R.id.txt_day_arrival);
        txtMonthArrival = findViewById(R.id.txt_month_arrival);
        txtDateDeparture = findViewById(R.id.txt_date_departure);
        txtDayDeparture = findViewById(R.id.txt_day_departure);
        txtMonthDeparture = findViewById(R.id.txt_month_departure);

        // Dates arrive as epoch milliseconds, under the same keys the result intent uses.
        arrivalDate = new Date(getIntent().getLongExtra("arrival_date", -1));
        departureDate = new Date(getIntent().getLongExtra("departure_date", -1));

        if(arrivalDate != null){
            // Fills the arrival header views and marks the date in the calendar.
            setArrivalDate(arrivalDate);
            calendar.selectDate(arrivalDate);
        }

        if(departureDate != null){
            setDepartureDate(departureDate);
            calendar.selectDate(departureDate);
        }

        if (arrivalDate !=null && departureDate != null){

            long diff = departureDate.getTime() - arrivalDate.getTime();

            long totNight = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            // With both dates present, the button shows the modification confirmation label.
            btnBook.setText(getResources().getString(R.string.book_modification_confirm_button));

        }

        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The first and last selected dates form the range; when only one date is
                // selected, both reads return it, so arrival equals departure until another date
                // is picked.
                final Date arrival = calendar.getSelectedDates().get(0);
                final Date departure = calendar.getSelectedDates().get(calendar.getSelectedDates().size() - 1);

                setArrivalDate(arrival);
                setDepartureDate(departure);
            }

            @Override
            public void onDateUnselected(Date date) {
                final String weekDayUnselect = (String)DateFormat.format("EE", date.getDate());

            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends back the current fields rather than the incoming extras, so the result
                // reflects the last calendar selection.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("arrival_date", arrivalDate.getTime());
                returnIntent.putExtra("departure_date", departureDate.getTime());
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

    }

    /**
     * Stores the date and shows it split into day of month, short weekday name (pattern EE) and
     * month-year text.
     */
    private void setArrivalDate(Date date){
        arrivalDate = date;
        final String weekDayArrival = (String)DateFormat.format("EE", date);
        // Unlike the calendar headers, this formatter uses the device's default locale.
        final String monthArrival = new SimpleDateFormat("MMMM yyyy").format(date);

        txtDateArrival.setText(date.getDate()+"");
        txtDayArrival.setText(weekDayArrival);
        txtMonthArrival.setText(monthArrival);

    }

    private void setDepartureDate(Date date){
        departureDate = date;
        final String weekDayDeparture = (String)DateFormat.format("EE", date);
        final String monthDeparture = new SimpleDateFormat("MMMM yyyy").format(date);
        txtDateDeparture.setText(date.getDate()+"");
        txtDayDeparture.setText(weekDayDeparture);
        txtMonthDeparture.setText(monthDeparture);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up closes the screen without calling setResult, so the caller receives RESULT_CANCELED
        // and keeps its dates.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
