/*
 * Shows the details of one reservation, passed in through the launching Intent as a serialized
 * model under the key "model". onCreate sets up the toolbar and loads the location image if there
 * is one. It then picks a title and a set of label/value rows from the reservation type, and fills
 * the check-in and check-out date blocks or hides them. Each row is built in code by createContent
 * or createRequest and appended to the layout_content container, so the order of calls in each
 * per-type builder is the order on screen. The toolbar's up arrow closes the screen.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.myreservation.MyReservationModel;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReservationDetailAccommodationActivity extends BaseActivity {

    private Toolbar toolbar;
    private MenuItem itemEdit, itemChat;
    private LinearLayout layoutContent;
    private ImageView bgReservation;
    private TextView txtTitle, txtDateIn, txtDaysIn, txtMonthIn, txtDateOut, txtDaysOut, txtMonthOut;
    /**
     * Set in onCreate's type switch: true only for DINING, false for the other three handled
     * types.
     */
    private boolean isResdiary = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail_accommodation);

        toolbar = findViewById(R.id.tToolbar);
        // setSupportActionBar must run before getSupportActionBar, or the later calls have no
        // action bar to configure.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView txtToolbar = toolbar.findViewById(R.id.toolbar_title);
            // The title is drawn by the custom toolbar_title view, so the built-in title is turned
            // off below to keep it from showing twice.
            txtToolbar.setText(getString(R.string.reservation_details_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        layoutContent = findViewById(R.id.layout_content);
        bgReservation = findViewById(R.id.bg_reservation_detail);
        txtTitle = findViewById(R.id.text_title);
        txtDateIn = findViewById(R.id.text_date_in);
        txtDaysIn = findViewById(R.id.text_days_in);
        txtMonthIn = findViewById(R.id.text_month_in);
        txtDateOut = findViewById(R.id.text_date_out);
        txtDaysOut = findViewById(R.id.text_days_out);
        txtMonthOut = findViewById(R.id.text_month_out);

        // Precondition: the Intent must carry extras holding a MyReservationModel under "model".
        // getExtras() returns null when there are none, which makes this line throw, and a
        // different type under the key throws ClassCastException.
        MyReservationModel model = (MyReservationModel) getIntent().getExtras().getSerializable("model");

        // Only a non-null image reference is handed to AppUtils.loadImage; otherwise bgReservation
        // keeps whatever the layout gives it.
        if (model.getGuestReservation().getProperty_location_image() != null) {
            AppUtils.loadImage(this, model.getGuestReservation().getProperty_location_image(), bgReservation, R.drawable.ph_room_thumb);
        }

        // A switch on a String throws NullPointerException if the type is null. A type matching
        // none of the four cases leaves the title at its layout default and adds no rows.
        switch (model.getGuestReservation().getType()) {
            case "ACCOMMODATION":
                txtTitle.setText(getResources().getString(R.string.reservation_accommodation_title));
                createDummyContentAccommodation(model);
                isResdiary = false;
                break;
            case "ACTIVITY":
                txtTitle.setText(getResources().getString(R.string.reservation_activity_title));
                createDummyContentActivity(model);
                isResdiary = false;
                break;
            case "SPA":
                txtTitle.setText(getResources().getString(R.string.reservation_spa_title));
                createDummyContentSpa(model);
                isResdiary = false;
                break;
            case "DINING":
                txtTitle.setText(getResources().getString(R.string.reservation_dining_title));
                createDummyContentDining(model);
                isResdiary = true;
                break;
        }

        // Each date block is split across three views: day of month, weekday and month-year, from
        // createDate, createDays and createMonth.
        if (model.getGuestReservation().getStart_date() != null) {
            Date startDate = AppUtils.parseStringToDate(model.getGuestReservation().getStart_date());
            txtDateIn.setText(createDate(startDate) + "");
            txtDaysIn.setText(createDays(startDate) + "");
            txtMonthIn.setText(createMonth(startDate) + "");
        } else {
            // INVISIBLE rather than GONE keeps the empty views' space, so the layout around the
            // date block does not shift.
            txtDateIn.setVisibility(View.INVISIBLE);
            txtDaysIn.setVisibility(View.INVISIBLE);
            txtMonthIn.setVisibility(View.INVISIBLE);
        }

        if (model.getGuestReservation().getEnd_date() != null) {
            Date endDate = AppUtils.parseStringToDate(model.getGuestReservation().getEnd_date());
            txtDateOut.setText(createDate(endDate) + "");
            txtDaysOut.setText(createDays(endDate) + "");
            txtMonthOut.setText(createMonth(endDate) + "");
        } else {
            txtDateOut.setVisibility(View.INVISIBLE);
            txtDaysOut.setVisibility(View.INVISIBLE);
            txtMonthOut.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pattern "dd" pads to two digits, so the fifth of a month shows "05". Locale.US keeps the
     * output in English regardless of the device language, and the default time zone of the device
     * applies.
     */
    private String createDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.US);
        return format.format(date);
    }

    /**
     * "MMMM yyyy" gives the full month name followed by the four-digit year.
     */
    private String createMonth(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.US);
        return format.format(date);
    }

    /**
     * "EEE" gives the abbreviated weekday, for example "Tue".
     */
    private String createDays(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.US);
        return format.format(date);
    }

    /**
     * Rows appear in this order under the title: place, quantity, reference. The + "" turns
     * numbers into text and turns a null getter result into the text "null".
     */
    private void createDummyContentAccommodation(MyReservationModel model) {
        createContent(getString(R.string.reservation_place_text), model.getGuestReservation().getProperty_location_name() + "");
        createContent(getString(R.string.reservation_quantity_text), model.getGuestReservation().getRoom() + "");
        createContent(getString(R.string.reservation_reference_text), model.getGuestReservation().getTransaction_code() + "");
    }

    private void createDummyContentActivity(MyReservationModel model) {
        createContent(getString(R.string.reservation_type_text), model.getGuestReservation().getActivity_name() + "");
        createContent(getString(R.string.reservation_person_text), model.getGuestReservation().getPax() + "");
        // Unlike the other rows, the activity's reference row uses createRequest, which stacks the
        // value under its label instead of aligning it to the right.
        createRequest(getString(R.string.reservation_reference_text), model.getGuestReservation().getTransaction_code() + "");
    }

    /**
     * Spa is the only type with four rows; the type row holds the spa type direction value.
     */
    private void createDummyContentSpa(MyReservationModel model) {
        createContent(getString(R.string.reservation_treatment_text), model.getGuestReservation().getSpa_name() + "");
        createContent(getString(R.string.reservation_type_text), model.getGuestReservation().getSpa_type_direction() + "");
        createContent(getString(R.string.reservation_person_text), model.getGuestReservation().getPax() + "");
        createContent(getString(R.string.reservation_reference_text), model.getGuestReservation().getTransaction_code() + "");
    }

    private void createDummyContentDining(MyReservationModel model) {
        createContent(getString(R.string.reservation_place_text), model.getGuestReservation().getVenue_name() + "");
        createContent(getString(R.string.reservation_person_text), model.getGuestReservation().getPax() + "");
        createContent(getString(R.string.reservation_reference_text), model.getGuestReservation().getTransaction_code() + "");
    }

    /**
     * Builds one full-width row with a 16dp bottom margin and 12dp padding. The label is pinned to
     * the left edge and the value to the right edge of the same line, and the row is appended to
     * layoutContent after any rows added earlier.
     */
    private void createContent(String name, String content) {
        RelativeLayout layoutRelative = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(16.0F));
        layoutRelative.setLayoutParams(layoutParams);
        layoutRelative.setBackground(getResources().getDrawable(R.drawable.bg_hotel_detail_info));
        layoutRelative.setPadding(AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F));

        TextView textName = new TextView(this);
        textName.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        textName.setText(name);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        textName.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        RelativeLayout.LayoutParams paramName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textName.setLayoutParams(paramName);

        TextView textValue = new TextView(this);
        textValue.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        textValue.setText(content);
        textValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_my_reservation));
        textValue.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
        RelativeLayout.LayoutParams paramValue = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textValue.setLayoutParams(paramValue);

        // The label is added before the value, so if the two overlap, the value is drawn on top.
        layoutRelative.addView(textName);
        layoutRelative.addView(textValue);
        layoutContent.addView(layoutRelative);
    }

    /**
     * Same row styling as createContent, but the value sits below the label rather than beside it.
     */
    private void createRequest(String name, String content) {
        RelativeLayout layoutRelative = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(16.0F));
        layoutRelative.setLayoutParams(layoutParams);
        layoutRelative.setBackground(getResources().getDrawable(R.drawable.bg_hotel_detail_info));
        layoutRelative.setPadding(AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F), AppUtils.dpToPixels(12.0F));

        TextView textName = new TextView(this);
        // The id lets the value's BELOW rule find the label. RelativeLayout resolves rules among
        // its own children, so each row built here can reuse R.id.txt_title.
        textName.setId(R.id.txt_title);
        textName.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        textName.setText(name);
        textName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_content_my_reservation));
        textName.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        RelativeLayout.LayoutParams paramName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textName.setLayoutParams(paramName);

        TextView textValue = new TextView(this);
        textValue.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        textValue.setText(content);
        textValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_my_reservation));
        textValue.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
        RelativeLayout.LayoutParams paramValue = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With no horizontal rule, the value falls back to the row's left edge, directly under the
        // label.
        paramValue.addRule(RelativeLayout.BELOW, R.id.txt_title);
        textValue.setLayoutParams(paramValue);

        layoutRelative.addView(textName);
        layoutRelative.addView(textValue);
        layoutContent.addView(layoutRelative);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finish() closes this screen, and
        // the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
