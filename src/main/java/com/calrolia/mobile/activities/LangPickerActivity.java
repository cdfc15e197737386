/*
 * Shows the stored languages as checkable rows and switches the app language when a different row
 * is picked. onCreate wires a RendererRecyclerViewAdapter with a LangRenderer. It then fills the
 * list from the presenter's stored languages, or first asks the presenter to fetch them, which
 * leads back to loadData. The Listener maps a tapped label back to a Language and either closes
 * the screen or asks the presenter to change the language. onChangesLanguageSuccess then applies
 * the code and restarts at MainActivity in a fresh task. Both the checked row and the "same
 * language" test compare against the code saved under "language_code", defaulting to "en".
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.lang.LangModel;
import com.calrolia.mobile.cards.lang.LangRenderer;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

/**
 * Lists the stored app languages with the current one checked (Settings, "Language"). Picking
 * another one posts it to CHANGES_LANGUAGE_URL; on success the app switches to it and restarts
 * at Home, which then loads its content again in the new language.
 */
public class LangPickerActivity extends BaseActivity implements SettingsContract.View {

    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private SettingsPresenter settingsPresenter;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_picker);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.lang_picker_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // getLanguages is used synchronously below and may return null or an empty list.
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // One Listener serves every row, and LangModel.TYPE_CARD ties the models to this renderer.
        mRecyclerViewAdapter.registerRenderer(new LangRenderer(LangModel.TYPE_CARD, this, new Listener()));
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        ArrayList<Language> languages = settingsPresenter.getLanguages();
        // When no languages are stored, nothing is drawn here, and the list stays empty until the
        // presenter calls loadData.
        if (languages == null || languages.isEmpty()) {
            // The list is filled by loadData once the languages are stored.
            settingsPresenter.getLanguage();
        } else {
            loadData();
        }
    }

    /**
     * Builds one row per stored language; the one whose code is saved as "language_code" is
     * checked. May run on any thread.
     */
    @Override
    public void loadData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read on every rebuild, so the check mark follows the code saved at that moment.
                String languageCode = SharedPref.read("language_code", "en");
                ArrayList<BaseItemModel> items = new ArrayList<>();
                ArrayList<Language> languages = settingsPresenter.getLanguages();
                if (languages != null) {
                    for (int i = 0; i < languages.size(); i++) {
                        Language language = languages.get(i);
                        // The row id is the list position. Codes compare without case, so a saved
                        // "EN" checks the row whose code is "en".
                        items.add(new LangModel(i, language.getLabel(), language.getCode().equalsIgnoreCase(languageCode)));
                    }
                }
                // The whole item list is replaced and fully redrawn, so repeated calls only
                // rebuild the same rows.
                mRecyclerViewAdapter.setItems(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The renderer reports the row's label, which is also what the presenter takes. Picking the
     * current language only closes the screen.
     */
    private class Listener implements LangRenderer.Listener {
        @Override
        public void onItemClicked(String lang) {
            // The tapped label is matched without case, and the first match wins. A label that
            // matches no stored language does nothing, and the screen stays open.
            String languageCode = SharedPref.read("language_code", "en");
            for (Language language : settingsPresenter.getLanguages()) {
                if (language.getLabel().equalsIgnoreCase(lang)) {
                    if (language.getCode().equalsIgnoreCase(languageCode)) {
                        finish();
                    } else {
                        // The label, not the code, is passed to the presenter.
                        settingsPresenter.changesLanguage(language.getLabel());
                    }
                    return;
                }
            }
        }
    }

    /**
     * The presenter stores the code and clears the cached content right after this call; Home is
     * opened in a new task with CHANGE_LANGUAGE_KEY so it fetches everything again.
     */
    @Override
    public void onChangesLanguageSuccess(String languageCode) {
        // The returned code is applied before Home starts.
        setLanguage(languageCode);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constants.CHANGE_LANGUAGE_KEY, true);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back from Home
        // cannot return to this picker or to Settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        // Code 900001 gets the connection dialog. Every other error shows the generic text, and
        // the server message is not used.
        if ("900001".equalsIgnoreCase(errorCode)) {
            AppUtils.createNoConnectionErrorDialog(this);
        } else {
            AppUtils.createGeneralErrorDialog(this);
        }
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created per call, and only the latest one is tracked for
        // hideLoadingDialog.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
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
    public void setPresenter(SettingsContract.Presenter presenter) {
        // The cast requires a SettingsPresenter; any other implementation throws
        // ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen and still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This screen only loads and changes languages, so the remaining contract callbacks stay
     * empty.
     */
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
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {
    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {
    }

    @Override
    public void showSuccessDialog(String message) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void logoutSuccess() {
    }

    @Override
    public void onLogoutFailed(String code, String message) {
    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {
    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse response) {
    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse response) {
    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {
    }
}
