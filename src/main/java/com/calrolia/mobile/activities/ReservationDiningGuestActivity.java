/*
 * Collects the guest's contact details for a dining reservation that was chosen on an earlier
 * screen, and submits it through ReservationPresenter. onCreate reads a ReservationDiningModel
 * from the launching Intent, asks the presenter for the guest's rooms, then wires the views and
 * prefills them from the stored Guest. Four text watchers and the connectivity listener keep the
 * Continue button's enabled state in step with the filled-in fields. Continue may first show a
 * leave-time confirmation, then doReservation builds and validates ReservationParams. The
 * presenter answers through the ReservationContract.View callbacks, and a successful booking ends
 * in ChatActivity, with this screen finished.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.models.ReservationDiningModel;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.utils.AnimationUtils;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.calrolia.mobile.views.widget.CalroliaPhoneEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.hitomi.cslibrary.CrazyShadow;
import com.squareup.picasso.Picasso;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the View for ReservationPresenter, listens to the collapsing app bar to swap header
 * views, and listens for connectivity changes to show or hide a top snackbar.
 */
public class ReservationDiningGuestActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        ReservationContract.View, InternetConnectivityListener {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CalroliaHeaderView toolbarHeaderView;
    private CalroliaHeaderView floatHeaderView;
    private CalroliaEditText txtFirstName;
    private CalroliaEditText txtLastname;
    private CalroliaEditText txtEmail;
    private CalroliaEditText txtNote;
    private CalroliaEditText txtYourHotel;
    private TextView txtDate;
    private TextView txtGuest;
    private TextView txtTime;
    private TextView txtTitle;
    private TextView txtOffers;
    private ImageView imgDining;
    private TextView txtTos;
    private ExpandableTextView txtTosDesc;
    /**
     * True while toolbarHeaderView is hidden; onOffsetChanged flips it each time it changes that
     * view's visibility, so the same visibility change is not applied again on every scroll
     * offset.
     */
    private boolean isHideToolbarView = false;

    private Handler handler;

    private ProgressDialog progress;

    private ReservationPresenter reservationPresenter;

    private CalroliaPhoneEditText phoneEditText;

    private RelativeLayout layoutSnackbar;
    private TextView txtSnackbar;

    /**
     * Each flag records whether its field currently holds at least one character;
     * checkContinueButton enables Continue only when all four are true.
     */
    private boolean isPhoneFilled              = false;
    private boolean isFirstnameFilled;
    private boolean isLastNameFilled;
    private boolean isEmailFilled;

    private InternetAvailabilityChecker mInternetAvailabilityChecker;

    /**
     * Holds only dialogs made by createGeneralErrorDialog and createNoConnectionErrorDialog;
     * onDestroy dismisses it if it is still shown.
     */
    private CalroliaAlertDialog calroliaAlertDialog;

    private CalroliaSpinner spinnerRoom;

    /**
     * Spinner labels: the room numbers from the last room response, in order, followed by the
     * placeholder string as the last entry.
     */
    private ArrayList<String> arrRoom;
    /**
     * Parallel to arrRoom without the placeholder, so spinner index i below responseRoom.size()
     * maps to responseRoom.get(i); it stays null until a room response arrives.
     */
    private ArrayList<SelectRoomResponse.Data> responseRoom;

    private CalroliaPrimaryButton btnContinue;
    private RelativeLayout layoutContent;

    /**
     * Venue, date, time, party size and promotion chosen earlier, read from the Intent; it stays
     * null if the Intent lacks the extra, and every use checks for that.
     */
    private ReservationDiningModel reservationDiningModel;

    /**
     * Builds the presenter and reads the model before getIDs, because getIDs fills the summary
     * views from reservationDiningModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_dining_guest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        handler = new Handler();

        // The presenter reports back to this activity through the ReservationContract.View methods
        // below, for example onGetRoomSuccess and onReservationSuccess.
        reservationPresenter = new ReservationPresenter(
                ReservationRepository.getINSTANCE(ReservationLocalDataSource.getINSTANCE(this),
                        ReservationServerDataSource.getINSTANCE(this)),
                this
        );

        Intent intent = getIntent();
        if (intent != null) {
            reservationDiningModel = (ReservationDiningModel) intent.getParcelableExtra(Constants.RESERVATION_DINING_KEY);
        }

        // Requests the guest's rooms; the result is delivered to onGetRoomSuccess, which rebuilds
        // the spinner items.
        reservationPresenter.getRoom(new BaseParams());

        getIDs();
    }

    /**
     * Binds every view, registers the listeners that drive the Continue button and the "your
     * hotel" field, fills the reservation summary, and finally prefills the guest fields.
     */
    private void getIDs() {
        toolbarHeaderView = (CalroliaHeaderView) findViewById(R.id.toolbar_header_view);
        floatHeaderView = (CalroliaHeaderView) findViewById(R.id.float_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // onOffsetChanged is called on each app bar scroll step, and it decides which of the two
        // header views is visible.
        appBarLayout.addOnOffsetChangedListener(this);

        toolbarHeaderView.bindTo(getString(R.string.reservation_dining_guest_detail_title));
        floatHeaderView.bindTo(getString(R.string.reservation_dining_guest_detail_title));

        txtFirstName = (CalroliaEditText) findViewById(R.id.txt_firstname);
        txtLastname = (CalroliaEditText) findViewById(R.id.txt_lastname);
        txtEmail = (CalroliaEditText) findViewById(R.id.txt_email);
        phoneEditText = (CalroliaPhoneEditText) findViewById(R.id.txt_phone);
        spinnerRoom = (CalroliaSpinner) findViewById(R.id.spinner_room);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtOffers = (TextView) findViewById(R.id.txt_title_offers);
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtGuest = (TextView) findViewById(R.id.txt_guest);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtYourHotel = (CalroliaEditText) findViewById(R.id.txt_your_hotel);
        txtNote = (CalroliaEditText) findViewById(R.id.txt_note);
        txtTos = (TextView) findViewById(R.id.txt_tos);
        txtTosDesc = (ExpandableTextView) findViewById(R.id.txt_tos_desc);
        btnContinue = (CalroliaPrimaryButton) findViewById(R.id.btn_continue);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        imgDining = (ImageView) findViewById(R.id.img_hotel_dining);

        layoutSnackbar = (RelativeLayout) findViewById(R.id.layout_snackbar);
        txtSnackbar = (TextView) findViewById(R.id.txt_info_snackbar);

        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        // Registering here is paired with the removal in onDestroy.
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        // Starts the spinner with an empty, disabled list until onGetRoomSuccess supplies rooms.
        arrRoom = new ArrayList<>();
        spinnerRoom.setItems(arrRoom);
        spinnerRoom.setEnabled(false);

        // The terms label is rendered from HTML, and tapping it expands or collapses the terms
        // text that is set from the model below.
        txtTos.setText(Html.fromHtml(getResources().getString(R.string.reservation_dining_tos_text)));
        txtTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtTosDesc.toggle();
            }
        });

        // Draws a shadow with a 6 dp radius and 6 dp corners around the content card.
        new CrazyShadow.Builder()
                .setContext(this)
                .setDirection(8)
                .setShadowRadius(AppUtils.dpToPixels(6.0F))
                .setCorner(AppUtils.dpToPixels(6.0F))
                .setBaseShadowColor(getResources().getColor(R.color.bg_card_shadow))
                .setImpl("drawer")
                .action(layoutContent);

        // The four watchers share one pattern: set the field's filled flag from whether the text
        // is non-empty, then re-evaluate the Continue button.
        txtFirstName.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isFirstnameFilled = true;
                } else {
                    isFirstnameFilled = false;
                }
                checkContinueButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        txtLastname.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isLastNameFilled = true;
                } else {
                    isLastNameFilled = false;
                }
                checkContinueButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        txtEmail.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isEmailFilled = true;
                } else {
                    isEmailFilled = false;
                }
                checkContinueButton();
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        phoneEditText.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    isPhoneFilled = true;
                } else {
                    isPhoneFilled = false;
                }
                checkContinueButton();

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Shows the free-text hotel field only when the placeholder entry is selected, or when
        // there are no items at all; picking a real room hides it, so doReservation then ignores
        // its text.
        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                if (arrRoom != null && !arrRoom.isEmpty()) {
                    String selectedRoom = arrRoom.get(position);
                    if (getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(selectedRoom)) {
                        txtYourHotel.setVisibility(View.VISIBLE);
                    } else {
                        txtYourHotel.setVisibility(View.GONE);
                    }
                } else {
                    txtYourHotel.setVisibility(View.VISIBLE);
                }
            }
        });

        // A non-empty leave time for the chosen slot and promotion means the guest must confirm it
        // first; otherwise the reservation is submitted at once.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String leaveTime = findLeaveTime();
                if (leaveTime != null && !"".equalsIgnoreCase(leaveTime)) {
                    showConfirmationDialog(leaveTime);
                } else {
                    doReservation();
                }
            }
        });

        if (reservationDiningModel != null) {
            // The local HotelDining record is used only for its image; when no record matches
            // venueId, the summary is filled but no picture is loaded.
            HotelDining hotelDining = HotelDiningEntityManager.getInstance(this).getDiningById(reservationDiningModel.venueId);

            txtTitle.setText(reservationDiningModel.venueName);
            txtTosDesc.setText(reservationDiningModel.reservationTos);
            // Offer text is picked in order: with a price it reads "name - price", for example
            // "Set Menu - 50"; with only a promotion id it is the name alone; otherwise it is the
            // standard reservation text.
            if (reservationDiningModel.promotionPrice != null && !"".equalsIgnoreCase(reservationDiningModel.promotionPrice)) {
                txtOffers.setText(reservationDiningModel.promotionName + " - " + reservationDiningModel.promotionPrice);
            } else if (reservationDiningModel.promotionId != null && !"".equalsIgnoreCase(reservationDiningModel.promotionId)) {
                txtOffers.setText(reservationDiningModel.promotionName);
            } else {
                txtOffers.setText(getResources().getString(R.string.reservation_dining_standart_reservation_text));
            }
            // reservationDate arrives as "dd MMMM yyyy" and is shown as "EEE, dd MMM yyyy", both
            // in the device's default locale.
            txtDate.setText(createDisplayDate(reservationDiningModel.reservationDate));
            // reservationPax serves both as the plural quantity and as the format argument, so 1
            // picks the singular form and 4 the plural one.
            txtGuest.setText(getResources().getQuantityString(R.plurals.reservation_dining_guest_text, reservationDiningModel.reservationPax, reservationDiningModel.reservationPax));
            txtTime.setText(reservationDiningModel.reservationTime);

            if (hotelDining != null) {
                Picasso.get()
                        .load(hotelDining.getImage_url())
                        .transform(new RoundedTransformation(AppUtils.dpToPixels(6.0F), 0, true, false))
                        .fit()
                        .centerCrop()
                        .into(imgDining);
            }
        }

        // Runs last, after the text watchers are registered, so the stored guest's values are
        // written into fields that are already being watched.
        getGuestData();
    }

    /**
     * The single place where the four filled flags decide the button; loading, errors and
     * connectivity changes also set the button directly.
     */
    private void checkContinueButton() {
        if (isFirstnameFilled && isLastNameFilled && isEmailFilled && isPhoneFilled) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }
    }

    /**
     * Prefills name, email and phone from the locally stored Guest; if there is no guest, nothing
     * is written and the fields start empty.
     */
    private void getGuestData() {
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            if (guest.getFirstname() != null) {
                txtFirstName.setText(guest.getFirstname());
            }
            if (guest.getLastname() != null) {
                txtLastname.setText(guest.getLastname());
            }
            if (guest.getEmail() != null) {
                txtEmail.setText(guest.getEmail());
            }

            // The phone is set only when it is non-empty, together with its country code;
            // otherwise Continue is explicitly disabled.
            if (guest.getPhone() != null && !"".equalsIgnoreCase(guest.getPhone())) {
                phoneEditText.setText(guest.getPhone(), guest.getPhone_code());
            } else {
                btnContinue.setEnabled(false);
            }
        }
    }

    /**
     * Shows toolbarHeaderView only when the app bar is fully collapsed and hides it at any other
     * offset.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticleOffset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        // Ratio of the scrolled distance to the full range; with a range of 300, an offset of -300
        // gives 1.0 and shows the toolbar header, while -150 gives 0.5 and hides it. A range of 0
        // gives NaN, and neither branch runs.
        float alpha = (float) Math.abs(verticleOffset) / scrollRange;
        if (alpha == 1.0f && isHideToolbarView){
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (alpha < 1.0f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }

    }

    /**
     * The up arrow clears anything pending on the handler and closes the screen; the item is still
     * passed to the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the model, the form and the selected room, then validates first
     * name, last name and email; the presenter is called only if all three pass.
     */
    private void doReservation() {
        ReservationParams params = new ReservationParams();

        if (reservationDiningModel != null) {
            String date = createDateFormat(reservationDiningModel.reservationDate);
            // Dates are sent as yyyy-MM-dd, and seconds are appended to the time, so "19:30"
            // becomes deliveryAt "<yyyy-MM-dd> 19:30:00".
            String time = reservationDiningModel.reservationTime + ":00";

            params.deliveryAt = date + " " + time;
            params.venueId = reservationDiningModel.venueId;
            // The venue's own offer id wins when it is non-empty; otherwise the promotion's offer
            // id is used, even if that is null.
            if (reservationDiningModel.venueOfferId != null && !"".equalsIgnoreCase(reservationDiningModel.venueOfferId)) {
                params.diningOfferId = reservationDiningModel.venueOfferId;
            } else {
                params.diningOfferId = reservationDiningModel.promotionOfferId;
            }
            params.pax = reservationDiningModel.reservationPax+"";
            // The promotion id and name are copied only when promotionId differs from the literal
            // "99999"; a null promotionId also passes this check, so both fields then receive
            // null.
            if(!"99999".equalsIgnoreCase(reservationDiningModel.promotionId)) {
                params.resdiaryPromotionId = reservationDiningModel.promotionId;
                params.resdiaryPromotionName = reservationDiningModel.promotionName;
            }
        }

        // The other-hotel text is sent only if it is non-empty and the field is showing, which
        // happens only while the placeholder is selected or there are no rooms.
        if (!"".equalsIgnoreCase(txtYourHotel.getText()) && txtYourHotel.getVisibility() == View.VISIBLE) {
            params.otherHotel = txtYourHotel.getText();
        }
        params.note = txtNote.getText();

        params.guestFirstName = txtFirstName.getText();
        params.guestLastName = txtLastname.getText();
        params.guestEmail = txtEmail.getText();
        params.guestPhoneNumber = phoneEditText.getNumber();
        params.guestCountryCode = phoneEditText.getCountryCode();

        // generateGuest runs after the name, email and phone fields are set on params, so it can
        // use them.
        params.guest = params.generateGuest();

        // The placeholder is always the last item, so a matching label is skipped before indexing
        // responseRoom. For example, with items [101, 102, placeholder], index 1 sends
        // responseRoom.get(1).id and index 2 sends no room id.
        int position = spinnerRoom.getSelectedIndex();
        List<String> items = spinnerRoom.<String>getItems();
        if (items != null && !items.isEmpty()) {
            String roomNumber = items.get(position);
            if (!getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(roomNumber)) {
                if (responseRoom != null && !responseRoom.isEmpty()) {
                    params.accommodationReservationRoomId = responseRoom.get(position).id;
                }
            }
        }

        // Validation runs after params are built and checks all three fields without stopping
        // early, so every failing field shows its own error. The phone is not checked here; it is
        // gated only by the Continue button's enabled state.
        boolean isValid = true;
        if (txtFirstName.getText().length() < 1) {
            txtFirstName.showErrorInfo(getString(R.string.firstname_error_info_label));
            isValid = false;
        }

        if (txtLastname.getText().length() < 1) {
            txtLastname.showErrorInfo(getString(R.string.lastname_error_info_label));
            isValid = false;
        }

        if (!txtEmail.isEmailValid(txtEmail.getText())) {
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));
            isValid = false;
        }

        // On success the presenter's answer arrives through onReservationSuccess, and on failure
        // through showReservationError or onGeneralError.
        if (isValid) {
            reservationPresenter.doReservation(params);
        }
    }

    /**
     * Converts a "dd MMMM yyyy" string to "yyyy-MM-dd", with the output formatted in Locale.US so
     * the digits and separators do not depend on the device locale.
     */
    private String createDateFormat(String date) {
        Date convertedDate = parseStringtoDate(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatter.format(convertedDate);
    }

    /**
     * Parses with the device's default locale, so month names must match that locale; on a
     * ParseException it prints the stack trace and returns null.
     */
    private Date parseStringtoDate(String dtStart) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Produces the summary date label, such as a short weekday, day, short month and year,
     * formatted in the default locale.
     */
    private String createDisplayDate(String date) {
        Date convertedDate = parseStringtoDate2(date);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy");
        return formatter.format(convertedDate);
    }

    /**
     * Uses the same pattern and failure behaviour as parseStringtoDate, returning null when the
     * text cannot be parsed.
     */
    private Date parseStringtoDate2(String dtStart) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The cast requires the contract presenter to be a ReservationPresenter; any other
     * implementation throws ClassCastException.
     */
    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        reservationPresenter = (ReservationPresenter) presenter;
    }

    /**
     * A null or unrecognised code shows nothing.
     */
    @Override
    public void onGeneralError(String code, String errMessage) {
        if (code != null) {
            switch (code) {
                // The first two codes show AppUtils dialogs that are not stored in the
                // calroliaAlertDialog field, so onDestroy does not dismiss them.
                case "900000":
                    AppUtils.createGeneralErrorDialog(ReservationDiningGuestActivity.this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(ReservationDiningGuestActivity.this);
                    break;
                // The last two codes pass doFinish as true and go through the guarded helpers,
                // which create a dialog only while calroliaAlertDialog is null.
                case "900002":
                    createGeneralErrorDialog(true);
                    break;
                case "900003":
                    createNoConnectionErrorDialog(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void createGeneralErrorDialog(boolean doFinish) {
        // calroliaAlertDialog is not cleared here, so once a dialog has been created, later errors of
        // either kind show nothing new.
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
        }
    }

    /**
     * Shares the calroliaAlertDialog field with createGeneralErrorDialog, so whichever helper runs
     * first blocks the other.
     */
    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
        }
    }

    /**
     * Disables Continue while the request is in flight, and the dialog cannot be cancelled, so the
     * form cannot be submitted twice.
     */
    @Override
    public void showLoadingDialog() {
        btnContinue.setEnabled(false);
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Re-enables Continue directly rather than through checkContinueButton, so after loading the
     * button is enabled whatever the filled flags say.
     */
    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
        btnContinue.setEnabled(true);
    }

    /**
     * Rebuilds both lists from scratch. When rooms exist, the placeholder is appended after them,
     * the spinner is enabled and the hotel field hidden; when there are none, the placeholder is
     * the only item, the spinner stays disabled and the hotel field shows.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        if (response != null) {
            arrRoom = new ArrayList<>();
            responseRoom = new ArrayList<>();
            if (response.data != null && !response.data.isEmpty()) {
                for (SelectRoomResponse.Data data : response.data) {
                    arrRoom.add(data.roomNumber);
                    responseRoom.add(data);
                }
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(true);
                txtYourHotel.setVisibility(View.GONE);
            } else {
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(false);
                txtYourHotel.setVisibility(View.VISIBLE);
            }
            spinnerRoom.setItems(arrRoom);
        }
    }

    /**
     * The dialog here is a local variable that shadows the field, so onDestroy does not track it;
     * its one button only dismisses it.
     */
    @Override
    public void showReservationError(String messages) {
        CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(this, messages);
        calroliaAlertDialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calroliaAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Forwards the transaction id, type and id through showReservationConfirmation and
     * createCounter to gotoChat, which opens the chat.
     */
    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {
        showReservationConfirmation(transactionId, transactionType, id);
    }

    /**
     * Returns the leave time of the promotion matching the model's promotionId within the slot
     * whose time equals reservationTime, but only for slots marked leaveTimeRequired. It returns
     * null when nothing matches.
     */
    private String findLeaveTime() {
        String leaveTime = null;

        if (reservationDiningModel != null && reservationDiningModel.diningTimeslotData != null && reservationDiningModel.diningTimeslotData.data != null && !reservationDiningModel.diningTimeslotData.data.isEmpty()) {
            // Only the first entry of the timeslot data is searched.
            for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot : reservationDiningModel.diningTimeslotData.data.get(0).timeSlot) {
                if (reservationDiningModel.reservationTime != null && reservationDiningModel.reservationTime.equalsIgnoreCase(timeSlot.time)) {
                    if (timeSlot.promotionData != null && !timeSlot.promotionData.isEmpty()) {
                        if(timeSlot.leaveTimeRequired) {
                            for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot.PromotionData promotionData : timeSlot.promotionData) {
                                // Matching ignores case, and when several promotions match, the
                                // last one's leaveTime is kept.
                                if (reservationDiningModel.promotionId != null && reservationDiningModel.promotionId.equalsIgnoreCase(promotionData.id)) {
                                    leaveTime = promotionData.leaveTime;
                                }
                            }
                        }
                    }
                }
            }
        }
        return leaveTime;
    }

    private void showConfirmationDialog(String leaveTime) {
        // Only the first five characters of the leave time are shown, so "21:30:00" is displayed
        // as "21:30"; the caller has already ensured the string is not empty.
        final CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(this,
                getResources().getString(R.string.confirmation_dialog_title),
                getResources().getString(R.string.confirmation_dialog_text, leaveTime.substring(0, 5)));
        // Confirming dismisses the dialog and then submits, while the negative button only
        // dismisses it, leaving the form as it was.
        calroliaAlertDialog.setButtonPositive(getResources().getString(R.string.confirmation_dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calroliaAlertDialog.dismissDialog();
                doReservation();
            }
        });

        calroliaAlertDialog.setButtonNegative(getResources().getString(R.string.confirmation_dialog_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calroliaAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Only passes the ids through to createCounter.
     */
    private void showReservationConfirmation(String transactionId, String transactionType, String id) {
        createCounter(transactionId, transactionType, id);
    }

    /**
     * Unregisters the connectivity listener that getIDs added, so a later change does not call
     * into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
        // Dismisses a progress dialog that is still showing.
        hideLoadingDialog();

        if (calroliaAlertDialog != null && calroliaAlertDialog.isShown()) {
            calroliaAlertDialog.dismissDialog();
        }
    }

    /**
     * Looks up the selected room again, with the same placeholder rule as doReservation, to pass
     * its number and property location. Those extras stay null when the placeholder is selected or
     * no room list exists.
     */
    private void gotoChat(String transactionId, String transactionType, String id) {
        String roomNumber = null;
        String propertyLocation = null;
        String propertyLocationId = null;
        int position = spinnerRoom.getSelectedIndex();
        List<String> items = spinnerRoom.<String>getItems();
        if (items != null && !items.isEmpty()) {
            String room = items.get(position);
            if (!getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(room)) {
                if (responseRoom != null && !responseRoom.isEmpty()) {
                    SelectRoomResponse.Data data = responseRoom.get(position);
                    roomNumber = data.roomNumber;
                    propertyLocation = data.propertyLocationName;
                    propertyLocationId = data.propertyLocationId;
                }
            }
        }

        String guestName = null;
        String guestEmail = null;

        // The guest's name and email come from the stored Guest record rather than from the form
        // fields, so any edits made on this screen are not passed to the chat.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            guestName = guest.getFullname();
            guestEmail = guest.getEmail();
        }

        // Go To Chat
        Intent i = new Intent(this, ChatActivity.class);
        i.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        i.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        i.putExtra(Constants.GUEST_NAME_KEY, guestName);
        i.putExtra(Constants.GUEST_EMAIL_KEY, guestEmail);
        i.putExtra(Constants.PROPERTY_LOCATION_KEY, propertyLocation);
        i.putExtra(Constants.PROPERTY_LOCATION_ID_KEY, propertyLocationId);
        i.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        // Marks the chat entry as a receipt message for this transaction.
        i.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT");
        i.putExtra(Constants.ID_KEY, id);
        startActivity(i);
        // Finishing here removes the form from the back stack, so Back from the chat does not
        // return to a submitted reservation.
        finish();
    }

    /**
     * Only passes the ids through to gotoChat.
     */
    private void createCounter(final String transactionId, final String transactionType, final String id) {
        gotoChat(transactionId, transactionType, id);
    }

    /**
     * Clears the handler queue so nothing posted to it runs while the activity is stopped.
     */
    @Override
    protected void onStop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    /**
     * On reconnect the snackbar slides away and the button state is recomputed from the filled
     * flags; on loss the snackbar slides in and Continue is disabled regardless of the fields.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            AnimationUtils.slideOutToTop(layoutSnackbar);
            checkContinueButton();
        } else {
            showSnackbarNoInternet();
            btnContinue.setEnabled(false);
        }

    }

    /**
     * Public so it can also be called from outside the connectivity callback; it sets the
     * no-connection text and then slides the snackbar in from the top.
     */
    public void showSnackbarNoInternet() {
        txtSnackbar.setText(getResources().getString(R.string.chat_room_no_connection));
        AnimationUtils.slideInFromTop(layoutSnackbar);
    }

    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse response) {

    }

    @Override
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse response) {

    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupResponse response) {

    }


    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse response) {

    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse response) {

    }

    @Override
    public void onGetContactUsSuccess(GetContactUsResponse response) {

    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams object, GeneralResponse response) {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }
}
