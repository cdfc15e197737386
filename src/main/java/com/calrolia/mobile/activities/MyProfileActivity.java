/*
 * Shows and edits the guest's profile, filling the form first from the presenter's cached Guest
 * inside initView and then again from an UpdateGuestResponse passed to updateGuestInfo. The
 * preferred-language choices come separately through onGetPreferredLangSuccess, which fills the
 * spinner and the parallel languageList together. Most edits set the persisted
 * "profile_had_changed" flag in SharedPref, and the back and up handlers read that flag to choose
 * between finishing at once and asking before discarding. Saving collects the form into
 * UpdateGuestParams in doUpdateGuest, turning spinner indexes back into country and nationality
 * codes and the displayed birth date back into yyyy-MM-dd, and passes them to SettingsPresenter.
 */
package com.calrolia.mobile.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaFeedbackEditText;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.CalroliaPassword;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.intlphoneinput.CountriesFetcher;
import com.calrolia.mobile.views.widget.CalroliaPhoneEditText;
import com.google.android.material.appbar.AppBarLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Acts as the SettingsContract.View for one SettingsPresenter; the contract callbacks this screen
 * has no use for are left with empty bodies.
 */
public class MyProfileActivity extends BaseActivity implements SettingsContract.View {

    private Toolbar toolbar;
    private CalroliaHeaderView toolbarHeaderView;
    private AppBarLayout appBarLayout;
    /**
     * Holds the birth date as shown text, either "dd MMMM yyyy" or the placeholder string;
     * initDatePicker and doUpdateGuest both parse this text back, so the display format and their
     * parse pattern must stay the same.
     */
    private CalroliaDatePicker datePicker;
    private CalroliaEditText txtFirstName, txtLastname, txtEmail;
    private CalroliaPassword txtPassword;
    private CalroliaFeedbackEditText txtAddress;
    private CalroliaPrimaryButton btnSave;
    private Switch promoSwitch;
    private CalroliaSpinner spinnerTitle; // Mr., Ms, etc
    private CalroliaSpinner spinnerGender; // Male, female
    private CalroliaSpinner spinnerNationality;
    private CalroliaSpinner spinnerCountry;
    private CalroliaSpinner spinnerPreferredLanguage;
    private CalroliaPhoneEditText phoneEditText;
    /**
     * Localized gender labels; doUpdateGuest compares the selected spinner text with these same
     * strings to send "m" or "f".
     */
    private String male, female;
    /**
     * A new dialog is created on each showLoadingDialog call, and hideLoadingDialog dismisses
     * whichever one was created last.
     */
    private ProgressDialog progress;
    /**
     * Cached guest read once in updatingGuestData(); the first and last name watchers compare
     * typed text against it, and onGetPreferredLangSuccess uses its language to select a spinner
     * entry.
     */
    private Guest guest;
    /**
     * Index 0 is the placeholder, so code that looks up a stored salutation treats only positions
     * above 0 as a real choice.
     */
    private ArrayList<String> SALUTATIONS = new ArrayList<>();
    /**
     * GENDER has male at 0 and female at 1 with no placeholder and is used when a stored gender is
     * known; GENDERWITHPLACEHOLDER shifts both by one behind the placeholder.
     */
    private String[] GENDER, GENDERWITHPLACEHOLDER;
    /**
     * Kept index-aligned with the preferred-language spinner items, so a spinner index can be used
     * directly to fetch the language code.
     */
    private ArrayList<LanguageResponse.Data> languageList = new ArrayList<>();

    /**
     * Built in onCreate from the repository singletons; setPresenter can replace it.
     */
    private SettingsPresenter settingsPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter must exist before initView, because updatingGuestData reads the cached
        // guest from it.
        settingsPresenter = new SettingsPresenter(
                SettingsRepository.getINSTANCE(
                        SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);

        male = getResources().getString(R.string.profile_gender_male_dropdown_text);
        female = getResources().getString(R.string.profile_gender_female_dropdown_text);
        // The placeholder goes in first so it sits at index 0, which later lookups rely on.
        SALUTATIONS.add(getString(R.string.profile_birth_date_placeholder));
        SALUTATIONS.add("Mr.");
        SALUTATIONS.add("Ms.");
        SALUTATIONS.add("Mrs.");
        GENDER = new String[]{male, female};
        GENDERWITHPLACEHOLDER = new String[]{getString(R.string.profile_birth_date_placeholder), male, female};

        // Runs after SALUTATIONS and the gender arrays are filled, because updatingGuestData
        // selects entries from them.
        initView();

        // Asks the presenter for current guest data; updateGuestInfo is the callback that takes an
        // UpdateGuestResponse and refills the form, overwriting values shown from the cache.
        settingsPresenter.doUpdateGuestInfo(new BaseParams());
        // The language list arrives later in onGetPreferredLangSuccess, which is also where the
        // guest's language gets selected.
        settingsPresenter.getPreferredLanguage();
    }

    private void initView() {

        // Today's date, used by initDatePicker as the dialog's starting date when the field text
        // cannot be parsed, as with the placeholder.
        final Calendar cal = Calendar.getInstance();
        toolbarHeaderView = (CalroliaHeaderView) findViewById(R.id.toolbar_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        datePicker = (CalroliaDatePicker) findViewById(R.id.picker_date);
        txtFirstName = (CalroliaEditText) findViewById(R.id.txt_firstname);
        txtLastname = (CalroliaEditText) findViewById(R.id.txt_lastname);
        txtEmail = (CalroliaEditText) findViewById(R.id.txt_email);
        txtPassword = (CalroliaPassword) findViewById(R.id.txt_password);
        txtAddress = (CalroliaFeedbackEditText) findViewById(R.id.txt_address);
        promoSwitch = (Switch) findViewById(R.id.promotion_switch);
        btnSave = (CalroliaPrimaryButton) findViewById(R.id.btn_save);
        // Email and password are display-only here; the password row's change control opens
        // ChangePasswordActivity instead.
        txtEmail.setEnabled(false);
        txtPassword.setEnabled(false);
        spinnerTitle = (CalroliaSpinner) findViewById(R.id.spinner_title);
        spinnerGender = (CalroliaSpinner) findViewById(R.id.spinner_gender);
        spinnerNationality = (CalroliaSpinner) findViewById(R.id.spinner_nationality);
        spinnerCountry = (CalroliaSpinner) findViewById(R.id.spinner_country);
        spinnerPreferredLanguage = (CalroliaSpinner) findViewById(R.id.spinner_preferred_language);
        phoneEditText = (CalroliaPhoneEditText) findViewById(R.id.txt_phone);

        toolbarHeaderView.bindTo(getString(R.string.profile_title));
        // The flag persists in SharedPref, so it is reset each time the screen opens; the spinner
        // listeners below are attached only after updatingGuestData fills the form, so those first
        // selections cannot set it.
        SharedPref.write("profile_had_changed", false);
        updatingGuestData();
        checkSaveButton();

        // The flag is set as soon as the date dialog is opened, whether or not a date is then
        // picked.
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDatePicker(cal);
                SharedPref.write("profile_had_changed", true);
            }
        });

        spinnerTitle.setItems(SALUTATIONS);

        // Tapping the change control of the disabled password field leaves this screen for the
        // password change screen.
        txtPassword.getTextChanges().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoChangesPassword();
            }
        });

        // Save builds and sends the whole form through doUpdateGuest.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUpdateGuest();
            }
        });


        // Any gender selection counts as a profile change; the spinner leaves its inactive look
        // unless the placeholder is what is selected.
        spinnerGender.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner bftSpinner, int position, long id, Object item) {

                SharedPref.write("profile_had_changed", true);

                // Index and text are read from the spinner itself rather than from the callback
                // arguments, and position is overwritten with that index.
                String genderName = null;
                if (spinnerGender != null) {
                    List<String> genderList = spinnerGender.getItems();
                    position = spinnerGender.getSelectedIndex();
                    genderName = genderList.get(position);
                }

                // the placeholder entry keeps the spinner inactive
                if (position == 0 && genderName != null && genderName.equalsIgnoreCase(getResources().getString(R.string.profile_birth_date_placeholder))) {

                } else {
                    // Reached for any real gender, or when the placeholder text is not at index 0.
                    spinnerGender.showActiveMode();
                }
                // checkSaveButton only enables the button, so this call has no condition behind
                // it.
                checkSaveButton();

            }
        });

        // Nationality and country selections only mark the profile as changed; their codes are
        // worked out from the index at save time.
        spinnerNationality.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner Spinner, int position, long id, Object item) {
                SharedPref.write("profile_had_changed", true);
            }
        });
        spinnerCountry.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner Spinner, int position, long id, Object item) {
                SharedPref.write("profile_had_changed", true);
            }
        });
    }


    /**
     * Builds the country and nationality spinner lists and fills every field from the presenter's
     * cached Guest, then attaches the name and phone text watchers; with no cached guest only the
     * spinner lists are set.
     */
    private void updatingGuestData() {

        guest = settingsPresenter.getGuest();
        // Display list layout: placeholder, then the top countries, then the full country list;
        // the code list below holds only the full list, which is why selections are shifted by an
        // offset.
        ArrayList<String> arrListCountry = new ArrayList<>();// first entry is the placeholder
        arrListCountry.add(getResources().getString(R.string.profile_birth_date_placeholder));
        arrListCountry.addAll(CountriesFetcher.getTopCountryName(this));
        arrListCountry.addAll(CountriesFetcher.getCountryName(this));
        ArrayList<String> arrListCountryCode = new ArrayList<>();
        // Parallel to getCountryName, so an index in this list matches the full-list part of the
        // spinner after the offset.
        arrListCountryCode.addAll(CountriesFetcher.getCountryCode(this));
        ArrayList<String> arrListNationality = new ArrayList<>();
        arrListNationality.add(getResources().getString(R.string.profile_birth_date_placeholder));
        arrListNationality.addAll(CountriesFetcher.getTopCountryName(this));
        arrListNationality.addAll(CountriesFetcher.getNationalityName(this));
        ArrayList<String> arrListNationalityCode = new ArrayList<>();
        arrListNationalityCode.addAll(CountriesFetcher.getNationalityCode(this));

        spinnerCountry.setItems(arrListCountry);
        spinnerNationality.setItems(arrListNationality);

        // Without a cached guest no field is filled and none of the text watchers below are
        // attached.
        if (guest != null) {

            // A stored first name is shown read-only; an empty or missing one leaves the field
            // open for entry, and doUpdateGuest then sends whatever is typed.
            if (guest.getFirstname() != null && !"".equalsIgnoreCase(guest.getFirstname())) {
                txtFirstName.setText(guest.getFirstname());
                txtFirstName.setEnabled(false);
            } else {
                txtFirstName.setEnabled(true);
            }
            if (guest.getLastname() != null && !"".equalsIgnoreCase(guest.getLastname())) {
                txtLastname.setText(guest.getLastname());
                txtLastname.setEnabled(false);
            } else {
                txtLastname.setEnabled(true);
            }

            if (guest.getEmail() != null) {
                txtEmail.setText(guest.getEmail());
            }
            if (guest.getAddress() != null) {
                txtAddress.setText(guest.getAddress());
            }
            // indexOf gives -1 for an unknown salutation and 0 would be the placeholder, so both
            // leave the spinner untouched.
            if (guest.getSalutation() != null) {
                int position = SALUTATIONS.indexOf(guest.getSalutation());
                if (position > 0) {
                    spinnerTitle.setSelectedIndex(position);
                }
            }

            // A fixed mask string, not the stored password, fills the disabled password field.
            txtPassword.setText("PASSWORD");

            // A stored phone is shown with its calling code; otherwise the phone field defaults to
            // the SIM or network country from getUserCountry, which can be null.
            if (guest.getPhone() != null && !"".equalsIgnoreCase(guest.getPhone())) {
                phoneEditText.setText(guest.getPhone(), guest.getPhone_code());
                phoneEditText.showActiveMode();
            } else {
                phoneEditText.setPhoneDefault(getUserCountry(this));
            }

            // "0000-00-00" is read as no birthday, the same value createDateForServer falls back
            // to when it cannot parse a date.
            if (guest.getBirthday() != null && !"".equalsIgnoreCase(guest.getBirthday()) && !"0000-00-00".equalsIgnoreCase(guest.getBirthday())) {
                // createDate gives "yyyy-MM-dd" back as "dd MMMM yyyy", for example "1990-01-05"
                // becomes "05 January 1990", and returns null when parsing fails.
                datePicker.setText(createDate(guest.getBirthday()));
                datePicker.showActiveMode();
            } else {
                datePicker.setText(getResources().getString(R.string.profile_birth_date_placeholder));
            }


            if (guest.getLanguage() != null) {
                // languageList is filled only by onGetPreferredLangSuccess. onCreate requests it
                // after initView, so on the first pass this loop matches nothing and
                // onGetPreferredLangSuccess selects the language once the list arrives.
                for (int i = 0; i < languageList.size(); i++) {
                    if (guest.getLanguage().equalsIgnoreCase(languageList.get(i).code)) {
                        spinnerPreferredLanguage.setSelectedIndex(i);
                    }
                }
            }

            // -1 means no stored code or no match, and leaves the placeholder selected.
            int posNat = -1;
            int posCon = -1;
            if (guest.getNationality() != null) {
                posNat = getPos(arrListNationalityCode, guest.getNationality());
            }
            if (guest.getCountry() != null) {
                posCon = getPos(arrListCountryCode, guest.getCountry());
            }


            // Only the value "1" turns the promotion switch on; null or any other value turns it
            // off.
            if (guest.getSubscribe() != null && "1".equalsIgnoreCase(guest.getSubscribe())) {
                promoSwitch.setChecked(true);
            } else {
                promoSwitch.setChecked(false);
            }

            // Stored "m" or "F" (case is ignored) picks male at 0 or female at 1 from the list
            // without placeholder; any other non-empty value swaps in the placeholder list.
            if (guest.getGender() != null && !"".equalsIgnoreCase(guest.getGender())) {
                spinnerGender.setItems(GENDER);

                if ("f".equalsIgnoreCase(guest.getGender())) {
                    spinnerGender.setSelectedIndex(1);
                } else if ("m".equalsIgnoreCase(guest.getGender())) {
                    spinnerGender.setSelectedIndex(0);
                } else {
                    spinnerGender.setItems(GENDERWITHPLACEHOLDER);
                }
            } else {
                spinnerGender.setItems(GENDERWITHPLACEHOLDER);
            }

            if (posNat >= 0) {
                // The nationality spinner lists a placeholder, then the top countries, then the
                // full nationality list, so an index into the code list is shifted by 6 (one
                // placeholder plus five top entries). For example, code index 10 is shown at
                // spinner index 16. A result of -1 from getPos, or no stored value, leaves the
                // placeholder selected.
                spinnerNationality.setSelectedIndex(posNat + 6);// skip placeholder and top countries
            }
            // Country selection uses the same shift of 6 as nationality.
            if (posCon >= 0) {
                spinnerCountry.setSelectedIndex(posCon + 6);
            }

            // Typing marks a change only when the text differs from the cached first name,
            // ignoring case; with a null cached first name, typing never sets the flag.
            txtFirstName.addTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Do Nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (guest.getFirstname() != null && !guest.getFirstname().equalsIgnoreCase(s.toString())) {
                        SharedPref.write("profile_had_changed", true);

                    }
                    checkSaveButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Do Nothing
                }

            });

            // Same rule as the first name watcher, checked against the cached last name.
            txtLastname.addTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //Do Nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (guest.getLastname() != null && !guest.getLastname().equalsIgnoreCase(s.toString())) {
                        SharedPref.write("profile_had_changed", true);
                    }
                    checkSaveButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //Do Nothing
                }
            });

            // Phone edits only switch the field to its active look here; whether the number
            // changed is worked out by checkPhoneNumber when the user leaves.
            phoneEditText.addTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int count, int after) {

                    if (s.length() > 0) {
                        phoneEditText.showActiveMode();
                    }

                    checkSaveButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //nothing
                }
            });

        }//end guest != null
    }

    /**
     * Refills the form from the server reply in the same way as updatingGuestData(), but it leaves
     * the guest field and the name fields' enabled state untouched, adds no text watchers, and
     * does not switch the phone field to its active look.
     */
    private void updatingGuestData(UpdateGuestResponse response) {
        // Resetting the spinner items also drops earlier selections, so the stored codes are
        // selected again below.
        ArrayList<String> arrListCountry = new ArrayList<>();// first entry is the placeholder
        arrListCountry.add(getResources().getString(R.string.profile_birth_date_placeholder));
        arrListCountry.addAll(CountriesFetcher.getTopCountryName(this));
        arrListCountry.addAll(CountriesFetcher.getCountryName(this));
        ArrayList<String> arrListCountryCode = new ArrayList<>();
        arrListCountryCode.addAll(CountriesFetcher.getCountryCode(this));
        ArrayList<String> arrListNationality = new ArrayList<>();
        arrListNationality.add(getResources().getString(R.string.profile_birth_date_placeholder));
        arrListNationality.addAll(CountriesFetcher.getTopCountryName(this));
        arrListNationality.addAll(CountriesFetcher.getNationalityName(this));
        ArrayList<String> arrListNationalityCode = new ArrayList<>();
        arrListNationalityCode.addAll(CountriesFetcher.getNationalityCode(this));

        spinnerCountry.setItems(arrListCountry);
        spinnerNationality.setItems(arrListNationality);

        // With no data in the reply, the spinners keep their new lists with only the placeholders
        // selected.
        if (response.data != null) {

            // Unlike the cached path, an empty name string here still replaces the text.
            if (response.data.firstname != null) {
                txtFirstName.setText(response.data.firstname);
            }
            if (response.data.lastname != null) {
                txtLastname.setText(response.data.lastname);
            }
            if (response.data.email != null) {
                txtEmail.setText(response.data.email);
            }
            if (response.data.address != null) {
                txtAddress.setText(response.data.address);
            }

            if (response.data.salutation != null) {
                int position = SALUTATIONS.indexOf(response.data.salutation);
                if (position > 0) {
                    spinnerTitle.setSelectedIndex(position);
                }
            }

            txtPassword.setText("PASSWORD");

            if (response.data.phone != null && !"".equalsIgnoreCase(response.data.phone)) {
                phoneEditText.setText(response.data.phone, response.data.phoneCode);
            } else {
                phoneEditText.setPhoneDefault(getUserCountry(this));
            }

            if (response.data.birthday != null && !"".equalsIgnoreCase(response.data.birthday) && !"0000-00-00".equalsIgnoreCase(response.data.birthday)) {
                datePicker.setText(createDate(response.data.birthday));
                datePicker.showActiveMode();
            } else {
                datePicker.setText(getResources().getString(R.string.profile_birth_date_placeholder));
            }


            // Matches only if the language list has already arrived; otherwise
            // onGetPreferredLangSuccess selects the language from the cached guest instead.
            if (response.data.language != null) {
                for (int i = 0; i < languageList.size(); i++) {
                    if (response.data.language.equalsIgnoreCase(languageList.get(i).code)) {
                        spinnerPreferredLanguage.setSelectedIndex(i);
                    }
                }
            }

            int posNat = -1;
            int posCon = -1;
            if (response.data.nationality != null) {
                posNat = getPos(arrListNationalityCode, response.data.nationality);
            }
            // The reply names this field countryOfResidence, while the cached Guest calls it
            // country.
            if (response.data.countryOfResidence != null) {
                posCon = getPos(arrListCountryCode, response.data.countryOfResidence);
            }


            if (response.data.subscribe != null && "1".equalsIgnoreCase(response.data.subscribe)) {
                promoSwitch.setChecked(true);
            } else {
                promoSwitch.setChecked(false);
            }

            if (response.data.gender != null && !"".equalsIgnoreCase(response.data.gender)) {
                spinnerGender.setItems(GENDER);

                if ("f".equalsIgnoreCase(response.data.gender)) {
                    spinnerGender.setSelectedIndex(1);
                } else if ("m".equalsIgnoreCase(response.data.gender)) {
                    spinnerGender.setSelectedIndex(0);
                } else {
                    spinnerGender.setItems(GENDERWITHPLACEHOLDER);
                }
            } else {
                spinnerGender.setItems(GENDERWITHPLACEHOLDER);
            }

            // Same shift of 6 as the cached path, for example nationality code index 10 shows at
            // spinner index 16.
            if (posNat >= 0) {
                spinnerNationality.setSelectedIndex(posNat + 6);// skip placeholder and top countries
            }
            if (posCon >= 0) {
                spinnerCountry.setSelectedIndex(posCon + 6);
            }

        }//end response.data != null
    }

    /**
     * Opens the date dialog and, on confirm, writes the picked date back into the field in display
     * form.
     */
    private void goToDatePicker(Calendar calendar) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // build yyyy-MM-dd, then show it as dd MMMM yyyy
                String date = (String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
                // The DatePicker month is zero-based, hence the +1 above: year 1990, month 0, day
                // 5 gives "1990-01-05" and shows "05 January 1990".
                datePicker.setText(createDate(date));
                datePicker.showActiveMode();
            }
        };

        initDatePicker(calendar, listener);
    }

    /**
     * Opens the date dialog at the date currently shown, so reopening starts from the last pick.
     */
    private void initDatePicker(Calendar calendar, DatePickerDialog.OnDateSetListener dateSetListener) {

        DatePickerDialog datePickerDialog;
        String recentDate = datePicker.getText();
        // Must match the output pattern of createDate; the placeholder text fails to parse and
        // sends control to the catch branch.
        DateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

        try {
            Date date = formatter.parse(recentDate);
            Calendar updateCal = Calendar.getInstance();
            updateCal.setTime(date);
            int year = updateCal.get(Calendar.YEAR);
            int month = updateCal.get(Calendar.MONTH);
            int day = updateCal.get(Calendar.DATE);
            datePickerDialog = new DatePickerDialog(this, R.style.datepicker, dateSetListener, year, month, day);

        } catch (ParseException e) {
            e.printStackTrace();
            // Fallback start date from the Calendar passed in, which initView creates as today.
            datePickerDialog = new DatePickerDialog(this, R.style.datepicker, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
        // The dialog is shown before its buttons are resized, because AlertDialog.getButton gives
        // null until the dialog has been shown.
        datePickerDialog.show();

        //doneButton
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height is in pixels, set on both dialog buttons.
        buttonLayoutParams.height = 100;
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setLayoutParams(buttonLayoutParams);

        //cancelButton
        LinearLayout.LayoutParams buttonLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams2.height = 100;
        buttonLayoutParams2.setMarginEnd(40);
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setLayoutParams(buttonLayoutParams2);
    }

    /**
     * The toolbar up arrow follows the same leave-or-prompt rule as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Runs first so that an edited phone number raises the flag before it is read.
            checkPhoneNumber();
            if (SharedPref.read("profile_had_changed", false)) {
                showEditPrompt();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Never calls super, so leaving goes only through finish here or the discard prompt.
     */
    @Override
    public void onBackPressed() {
        checkPhoneNumber();
        if (SharedPref.read("profile_had_changed", false)) {
            showEditPrompt();
        } else {
            finish();
        }
    }

    /**
     * Raises the change flag when the phone field no longer matches the guest's stored phone.
     */
    private void checkPhoneNumber() {
        String phoneNumber;
        String callingCode = null;

        // The full number and the calling code are both read so the code can be stripped before
        // comparing.
        phoneNumber = phoneEditText.getPhoneNumber();

        callingCode = phoneEditText.getCountryNumber();

        String phoneNumberWithoutCode = null;
        if (phoneNumber != null) {
            // The stored phone is compared without the calling code or "+". For example, "+62812"
            // with calling code "62" becomes "812".
            phoneNumberWithoutCode = phoneNumber.replaceFirst("^\\+?" + Pattern.quote(callingCode), "");
        }

        // Drops any "+" left after stripping, since the stored phone carries none.
        if (phoneNumberWithoutCode != null) {
            phoneNumberWithoutCode = phoneNumberWithoutCode.replace("+", "");
        }

        // Reads the guest from the presenter again instead of the guest field.
        Guest currentGuest = settingsPresenter.getGuest();

        // With no stored phone, entering a new number does not set the flag here; stored "812"
        // against typed "+62813" with code "62" compares "812" to "813" and sets it.
        if (currentGuest != null && currentGuest.getPhone() != null && !"".equalsIgnoreCase(currentGuest.getPhone())) {
            if (!currentGuest.getPhone().equalsIgnoreCase(phoneNumberWithoutCode)) {
                SharedPref.write("profile_had_changed", true);
            }
        }
    }

    /**
     * The contract's loadData is not used here.
     */
    @Override
    public void loadData() {

    }


    /**
     * Not cancelable, so the user waits until hideLoadingDialog is called.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // The null and isShowing checks make a call without a visible dialog harmless.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onLogoutFailed(String code, String message) {

    }

    @Override
    public void logoutSuccess() {

    }

    /**
     * Clears the change flag before finishing, so the leave prompt does not appear for a saved
     * profile and the flag starts false next time.
     */
    @Override
    public void showSuccessDialog(String message) {
        final CalroliaAlertDialog alertDialog = AppUtils.createAlertDialog(this, message);
        alertDialog.setButtonPositive(getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPref.write("profile_had_changed", false);
                alertDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Asks before leaving with unsaved edits; the positive button discards them and closes the
     * screen, the negative one stays.
     */
    private void showEditPrompt() {
        final CalroliaAlertDialog longAlertDialog = AppUtils.createAlertDialog(this, getResources().getString(R.string.profile_prompt_edit_confirmation_title), getResources().getString(R.string.profile_prompt_edit_confirmation_text));
        longAlertDialog.setButtonPositive(getString(R.string.profile_prompt_edit_confirmation_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longAlertDialog.dismissDialog();
                finish();
            }
        });
        longAlertDialog.setButtonNegative(getString(R.string.profile_prompt_edit_confirmation_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longAlertDialog.dismissDialog();
            }
        });
    }

    /**
     * Server data refreshes the form through the response overload of updatingGuestData.
     */
    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {
        updatingGuestData(response);
    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse response) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse response) {

    }

    /**
     * Fills the language spinner and languageList in the same order so indexes line up, then
     * selects the cached guest's language, for example stored "EN" matches code "en".
     */
    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {

        // With no data, the spinner stays empty and doUpdateGuest sends no language.
        if (response == null || response.data == null) {
            return;
        }

        ArrayList<String> langList = new ArrayList<>();

        // Entries are appended to languageList, which starts empty when the activity is created.
        for (LanguageResponse.Data lang : response.data) {
            langList.add(lang.label);
            languageList.add(lang);
        }

        spinnerPreferredLanguage.setItems(langList);

        if (guest != null && guest.getLanguage() != null) {
            for (int i = 0; i < languageList.size(); i++) {
                if (guest.getLanguage().equalsIgnoreCase(languageList.get(i).code)) {
                    spinnerPreferredLanguage.setSelectedIndex(i);
                }
            }
        }
    }

    @Override
    public void onChangesLanguageSuccess(String language) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    /**
     * Casts to the concrete presenter, so any other Presenter type fails here with
     * ClassCastException.
     */
    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        settingsPresenter = (SettingsPresenter) presenter;
    }

    /**
     * Only the two codes below show a dialog; a null or any other code shows nothing.
     */
    @Override
    public void onGeneralError(String code, String message) {
        if (code != null) {
            switch (code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }
    }

    /**
     * Returns indexOf, so -1 means not found and the callers then leave the placeholder selected.
     */
    private int getPos(ArrayList<String> arrayList, String val) {
        return arrayList.indexOf(val);
    }

    /**
     * Returns the lowercase two-letter ISO country from the SIM, else from the network when the
     * phone type is not CDMA, else null; any exception also gives null.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void gotoChangesPassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Turns the form into UpdateGuestParams, leaving out fields still showing a placeholder, and
     * sends them unless a stored first name has been cleared.
     */
    private void doUpdateGuest() {
        UpdateGuestParams params = new UpdateGuestParams();

        params.firstname = txtFirstName.getText();
        params.lastname = txtLastname.getText();

        // A placeholder date is not sent; a shown date such as "05 January 1990" is sent as
        // "1990-01-05".
        if (!getResources().getString(R.string.profile_birth_date_placeholder).equalsIgnoreCase(datePicker.getText())) {
            params.birthdate = createDateForServer(datePicker.getText());
        }

        // Index 0 is the placeholder; indexes 1 to 5 come from the top list, so index 3 maps to
        // top code position 2, and index 6 or above maps to the full list, so index 16 maps to
        // nationality code position 10.
        if (spinnerNationality.getSelectedIndex() > 0) {
            if (spinnerNationality.getSelectedIndex() >= 6) {
                params.nationality = "" + CountriesFetcher.getNationalityCodeatPosition(this, spinnerNationality.getSelectedIndex() - 6);
            } else {
                params.nationality = "" + CountriesFetcher.getTopCountryCodeatPosition(this, spinnerNationality.getSelectedIndex() - 1);
            }
        }

        // Same index mapping as nationality, against the country code lists.
        if (spinnerCountry.getSelectedIndex() > 0) {
            if (spinnerCountry.getSelectedIndex() >= 6) {
                params.countryOfResidence = "" + CountriesFetcher.getCountryCodeatPosition(this, spinnerCountry.getSelectedIndex() - 6);
            } else {
                params.countryOfResidence = "" + CountriesFetcher.getTopCountryCodeatPosition(this, spinnerCountry.getSelectedIndex() - 1);
            }
        }

        // Phone and calling code are sent only together, and only when a raw number has been
        // typed.
        if (phoneEditText.getRawNumber() != null && !"".equalsIgnoreCase(phoneEditText.getRawNumber())) {
            params.phone_code = phoneEditText.getCountryCode();
            params.phone = phoneEditText.getRawNumber();
        }

        // The index guard also stops a lookup into an empty list.
        int posLangauge = spinnerPreferredLanguage.getSelectedIndex();
        // The spinner items and languageList are filled together in onGetPreferredLangSuccess, so
        // the same index refers to the same language. Before that callback runs, languageList is
        // empty and no language is sent.
        if (posLangauge < languageList.size()) {
            String langCode = languageList.get(posLangauge).code;
            params.language = langCode;
        }

        // Gender is sent only when the selected text equals the male or female label, so the
        // placeholder leaves it unset.
        int position = spinnerGender.getSelectedIndex();

        List<String> arrListGenderName = spinnerGender.getItems();

        String genderTxt = arrListGenderName.get(position);

        if ((getResources().getString(R.string.profile_gender_male_dropdown_text)).equalsIgnoreCase(genderTxt)) {
            params.gender = "m";
        } else if ((getResources().getString(R.string.profile_gender_female_dropdown_text)).equalsIgnoreCase(genderTxt)) {
            params.gender = "f";
        }

        // The device info is built with "en" and the stored token, which is null if none was
        // saved.
        params.device = params.generateDevice("en", SharedPref.read("token", null));

        // The selected text is checked against the placeholder before the salutation is added.
        String salutation = null;
        if (spinnerTitle != null) {
            List<String> items = spinnerTitle.getItems();
            int pos = spinnerTitle.getSelectedIndex();
            salutation = items.get(pos);
        }


        if (salutation != null && !salutation.equalsIgnoreCase(getResources().getString(R.string.profile_birth_date_placeholder))) {
            params.salutation = spinnerTitle.getText();
        }

        // An empty address is left out of the request.
        if (txtAddress.getText() != null && !"".equalsIgnoreCase(txtAddress.getText())) {
            params.address = txtAddress.getText();
        }

        // The promotion switch is always sent, as "1" or "0".
        params.subscribe = promoSwitch.isChecked() ? "1" : "0";

        // When the guest already had a first name, clearing the field shows an error and skips the
        // request; otherwise the request goes ahead even with an empty name.
        if (guest != null && guest.getFirstname() != null && !"".equalsIgnoreCase(guest.getFirstname())) {

            if (txtFirstName.getText().length() < 1) {
                txtFirstName.showErrorInfo(getString(R.string.firstname_error_info_label));
            } else {
                settingsPresenter.doUpdateGuest(params);
            }
        } else {
            settingsPresenter.doUpdateGuest(params);
        }
    }

    /**
     * Converts a stored "yyyy-MM-dd" date to display form, returning null when the input does not
     * parse.
     */
    private String createDate(String guestDate) {
        final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String outputDateStr = null;
        try {
            Date date = inputFormat.parse(guestDate);
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

    /**
     * Reverses createDate for the request, for example "05 January 1990" to "1990-01-05", and
     * falls back to "0000-00-00" when parsing fails.
     */
    private String createDateForServer(String guestDate) {

        final SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        final SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String outputDateStr = "0000-00-00";
        try {
            Date date = inputFormat.parse(guestDate);
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

    /**
     * Called after each relevant edit, but it always enables the button without checking the form.
     */
    private void checkSaveButton() {
        btnSave.setEnabled(true);
    }
}
