/*
 * Runs the settings screen: the current language label, a push-notification switch, links to the
 * terms and open-source pages, the app version, and logout. It builds a SettingsPresenter over a
 * repository of local and server data sources and gets results back through the
 * SettingsContract.View callbacks it implements, many of which are empty here. The push switch
 * mirrors the stored "push_notif" flag: a user toggle sends an update request, and onUpdateNotif
 * flips the flag on success and re-syncs the switch. Logout runs from a confirm dialog into
 * logout(), then the presenter, and its outcome is handled by logoutSuccess or onLogoutFailed.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.dev.utils.Constants;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity implements SettingsContract.View {

    private Toolbar toolbar;

    private RelativeLayout layoutLogout;

    private TextView txtLanguage;
    private TextView txtInfoLang;
    private TextView txtTerms;
    private TextView txtAbout;
    private TextView txtLibs;
    private TextView txtInfoAbout;
    private Switch switchNotif;

    private SettingsPresenter settingsPresenter;
    private ProgressDialog progress;
    private CalroliaAlertDialog calroliaAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Initialize Toolbar
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            TextView txtTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            txtTitle.setText(getString(R.string.settings_services_title));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The repository and both data sources come from getINSTANCE calls, and setPresenter can
        // later replace this presenter with a cast of whatever it is given.
        settingsPresenter = new SettingsPresenter(
                SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this),
                        SettingsServerDataSource.getINSTANCE(this)), this);

        getIDs();
        // Languages are fetched only when the presenter returns none, either null or empty;
        // loadData re-runs setLang so the label can be filled once that fetch has been handled.
        ArrayList<Language> languages = settingsPresenter.getLanguages();
        if(languages == null || languages.isEmpty()){
            settingsPresenter.getLanguage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running setLang on every resume lets a language chosen in LangPickerActivity show up
        // when this screen comes back into view.
        setLang();
    }

    private void getIDs(){


        layoutLogout = (RelativeLayout) findViewById(R.id.layout_logout);

        txtLanguage = (TextView) findViewById(R.id.language);
        txtInfoLang = (TextView) findViewById(R.id.info_language);
        txtTerms = (TextView) findViewById(R.id.terms);
        txtAbout = (TextView) findViewById(R.id.about);
        txtLibs = (TextView) findViewById(R.id.libs);
        txtInfoAbout = (TextView) findViewById(R.id.info_about);
        switchNotif = (Switch) findViewById(R.id.notif_switch);
        // The switch is set before its listener is attached, so this reset and the sync in
        // validateSwitchNotif below never send a request.
        switchNotif.setChecked(false);

        calroliaAlertDialog = new CalroliaAlertDialog(this);

        String versionName;
        try {
            // With versionName "2.4.1", the about info reads "v2.4.1"; if the package lookup
            // fails, the text is left as the layout set it.
            versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            txtInfoAbout.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        validateSwitchNotif();

        switchNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The request flips the stored "push_notif" flag, and the switch is re-synced
                // from that flag in onUpdateNotif. With no guest, or when the switch already
                // matches the flag (that re-sync after a failed request), nothing is sent.
                Guest guest = settingsPresenter.getGuest();
                if(guest != null && isChecked != "1".equalsIgnoreCase(SharedPref.read("push_notif", "0"))){
                    String pushNotif = SharedPref.read("push_notif", "0");
                    NotifConfigParams params = new NotifConfigParams();
                    String deviceToken = guest.getToken();
                    // Example: the stored flag is "0" and the user turns the switch on, so
                    // isChecked true differs from false and the request carries "1" plus the guest
                    // token. Turning the switch off sends only "0", with no token set.
                    if("1".equalsIgnoreCase(pushNotif)){
                        params.pushNotif = "0";
                        settingsPresenter.doUpdateNotif(params);
                    } else {
                        params.deviceToken = deviceToken;
                        params.pushNotif = "1";
                        settingsPresenter.doUpdateNotif(params);
                    }
                }
            }
        });


        //Click Listener
        txtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLangPicker();
            }
        });

        layoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoLogout(SettingsActivity.this);

            }
        });

        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoWebView(Constants.TERMS_URL,getResources().getString(R.string.settings_terms_text));

            }
        });

        txtLibs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWebView(Constants.LIBS_URL,getResources().getString(R.string.settings_open_source_text));
            }
        });

    }

    private void gotoLangPicker() {
        Intent intent = new Intent(this, LangPickerActivity.class);
        startActivity(intent);
    }

    /**
     * Both dialog buttons dismiss the dialog first; only the positive one goes on to logout().
     */
    private void gotoLogout(Context context) {

        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(context, getString(R.string.logout_popup_title),
                getString(R.string.logout_popup_desc));
        builder.setButtonPositive(getString(R.string.logout_popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                logout();
            }
        });

        builder.setButtonNegative(getString(R.string.logout_popup_negative_button),  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    /**
     * Reads "language_code", defaulting to "en", and shows the label of the matching Language.
     * When no Language matches, the text is left unchanged. The work is posted with runOnUiThread
     * so that callers such as loadData can call it from any thread.
     */
    private void setLang(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String languageCode = SharedPref.read("language_code", "en");

                Language currentLanguage = settingsPresenter.getLanguageByCode(languageCode);
                if(currentLanguage != null){
                    txtInfoLang.setText(currentLanguage.getLabel() + "");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if(id == android.R.id.home)
        {
            // After finish, super is still called, so the item is also passed on to the base
            // handling.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void logout() {
        // The guest's email is saved under "email" before chat and presenter logout run; with no
        // guest, any earlier stored value is left as it is.
        Guest guest = settingsPresenter.getGuest();
        if(guest != null){
            SharedPref.write("email", guest.getEmail());
        }

        // Chat logout comes first, before the presenter's logout request.
        logoutChat();
        settingsPresenter.logout();
    }

    @Override
    public void logoutSuccess() {
        // The logout event is recorded before leaving the screen.
        MatomoHelper.init(this).logoutEvent();

        Intent intent = new Intent(this, LandingPageActivity.class);
        // Together, CLEAR_TASK and NEW_TASK start the landing page in a fresh task, so Back cannot
        // return to this screen or the earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLogoutFailed(String code, String message) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this,message);
        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // Not cancelable, so the user cannot dismiss it by pressing Back while a request is
        // running.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void loadData() {
        setLang();
    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {
    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {
        // The stored flag flips only when isSuccess is true; otherwise it stays as it was. In both
        // cases the switch is then reset to match the stored flag.
        String pushNotif = SharedPref.read("push_notif", "0");
        if("1".equalsIgnoreCase(pushNotif)){
            if(isSuccess){
                SharedPref.write("push_notif", "0");
            }
        } else {
            if(isSuccess){
                SharedPref.write("push_notif", "1");
            }
        }

        // Example: the flag is "0" and the user turned the switch on. On success the flag becomes
        // "1" and setChecked(true) changes nothing. On failure the flag stays "0", and
        // setChecked(false) fires the listener with false, which equals the flag, so no new
        // request is sent.
        validateSwitchNotif();
    }

    @Override
    public void onChangesLanguageSuccess(String languageCode) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse detail) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse detail) {

    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {

    }

    @Override
    public void showSuccessDialog(String message) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        settingsPresenter = (SettingsPresenter) presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {

        // A null code shows nothing. A code other than the two handled shows the general error
        // title with the passed message.
        if (code != null) {
            switch (code) {
                case "900000":
                    calroliaAlertDialog.setTitle(getResources().getString(R.string.popup_general_error_title));
                    calroliaAlertDialog.setMessage(getResources().getString(R.string.popup_general_error_text));
                    break;
                case "900001":
                    calroliaAlertDialog.setTitle(getResources().getString(R.string.popup_no_internet_connection_title));
                    calroliaAlertDialog.setMessage(
                            getResources().getString(R.string.popup_no_internet_connection_text));
                    break;
                default:
                    calroliaAlertDialog.setTitle(getResources().getString(R.string.popup_general_error_title));
                    calroliaAlertDialog.setMessage(message);
                    break;
            }
            // The single dialog created in getIDs is reused for every error. Its title, message
            // and button are replaced each time, and the isShown check keeps a repeated error from
            // showing it a second time.
            calroliaAlertDialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calroliaAlertDialog.dismissDialog();
                }
            });
            if(!calroliaAlertDialog.isShown()){
                calroliaAlertDialog.showDialog();
            }
        }
    }

    private void gotoWebView(String url,String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        // The extra keys come from com.calrolia.mobile.utils.Constants, while the URLs come from the
        // dev.utils Constants import.
        intent.putExtra(com.calrolia.mobile.utils.Constants.RESPONSE_KEY, url);
        intent.putExtra(com.calrolia.mobile.utils.Constants.TITLE_KEY,title);
        startActivity(intent);
    }

    /**
     * Only "1", in any case, turns the switch on; any other value, including a missing key that
     * reads as "0", turns it off.
     */
    private void validateSwitchNotif(){
        String pushNotif = SharedPref.read("push_notif", "0");
        if("1".equalsIgnoreCase(pushNotif)){
            switchNotif.setChecked(true);
        } else {
            switchNotif.setChecked(false);
        }
    }
}
