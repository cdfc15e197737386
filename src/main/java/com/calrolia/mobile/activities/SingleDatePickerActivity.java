/*
 * Lets the user pick one date from a calendar and hands it back to the calling screen. Extras read
 * in getIDs set the earliest selectable day and the preselected date. The calendar's selection
 * listener passes the tapped date to selectedDate, which puts it in the result and closes the
 * screen.
 */
package com.calrolia.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.rangedatepicker.CalendarPickerView;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDatePickerActivity extends BaseActivity {

    private Toolbar toolbar;
    private CalendarPickerView calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_date_picker);

        toolbar = this.findViewById(R.id.tToolbar);

        setSupportActionBar(toolbar);

        // The custom TextView inside the toolbar carries the title, so the action bar's built-in
        // title is switched off.
        if (getSupportActionBar() != null) {
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getString(R.string.dining_reservation_pickadate_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        getIDs();
    }

    private void getIDs() {
        // Ten years from now, used as the end of the selectable range.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 10);

        calendar = findViewById(R.id.calendar_view);

        calendar.setDateTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));

        Bundle bundle = getIntent().getExtras();
        // Stays null when the "selected_date" extra is missing or does not parse, because
        // parseStringtoDate returns null on a ParseException.
        Date selectedDate = null;
        boolean showLastDate = false;

        if (bundle != null) {
            showLastDate = bundle.getBoolean("show_last_date", false);
            String strDate = bundle.getString("selected_date");
            if (strDate != null) {
                selectedDate = parseStringtoDate(strDate);
            }
        }
        // The range starts four months before today when "show_last_date" is true, and at the
        // current moment otherwise. Both branches use an English month-and-year header and single
        // selection.
        if (showLastDate) {
            Calendar lastDate = Calendar.getInstance();
            lastDate.add(Calendar.MONTH, -4);
            calendar.init(lastDate.getTime(), nextYear.getTime(), new SimpleDateFormat("MMMM yyyy", Locale.US))
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
        } else {
            calendar.init(new Date(), nextYear.getTime(), new SimpleDateFormat("MMMM yyyy", Locale.US))
                    .inMode(CalendarPickerView.SelectionMode.SINGLE);
        }
        // Without a usable preselected date, today is highlighted.
        if (selectedDate != null) {
            calendar.selectDate(selectedDate);
        } else {
            calendar.selectDate(new Date());
        }

        // Only a new selection produces a result. Unselecting does nothing, so the screen stays
        // open.
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                selectedDate(date);
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing here sets no result, so the caller receives RESULT_CANCELED and no date.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectedDate(Date selectedDate) {
        Intent resultIntent = new Intent();
        // The date goes back as epoch milliseconds (a long), not in the yyyy-MM-dd form the screen
        // accepts as input.
        resultIntent.putExtra("selected_date", selectedDate.getTime());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The incoming "arrival_or_departure" value is copied back unchanged, so the caller
            // can match the result to the request that opened this screen.
            resultIntent.putExtra("arrival_or_departure", bundle.getString("arrival_or_departure"));
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private Date parseStringtoDate(String strDate) {
        // Uses the device's default time zone, so the parsed Date is midnight local time on that
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date formattedDate = null;
        try {
            formattedDate = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }


}
