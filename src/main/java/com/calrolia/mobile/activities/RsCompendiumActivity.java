/*
 * Shows a property's compendium as a PDF. onCreate sets up the toolbar and an RsItemPresenter over
 * the repository's local and server sources. initView then shows a blocking progress dialog and
 * asks the presenter for the compendium of the property id passed in the intent extras.
 * onGetCompendiumSuccess passes the returned URL to RetrievePDFStream, which downloads the file
 * off the main thread and hands it to the PDFView. The dialog is dismissed once the PDF has
 * loaded. A null response or a failed download finishes the activity.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RsCompendiumActivity extends BaseActivity implements RsItemContract.View {
    private RsItemPresenter rsItemPresenter;

    private Toolbar toolbar;
    private PDFView pdfView;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rs_compendium);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            textView.setText("");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter is built with this activity as its view, so the callbacks below, such as
        // onGetCompendiumSuccess, are how results come back.
        rsItemPresenter = new RsItemPresenter(
                RsItemRepository.getINSTANCE(
                        RsItemLocalDataSource.getINSTANCE(this),
                        RsItemServerDataSource.getINSTANCE(this)),
                this);

        initView();
    }

    private void initView() {
        // Falls back to location "1" when none is stored; the name is only sent to MatomoHelper,
        // and only when that id matches a stored Location.
        String locationId = SharedPref.read("location_id", "1");
        LocationEntityManager locationEntityManager = LocationEntityManager.getInstance(this);
        Location location = locationEntityManager.getLocationById(locationId);
        if (location != null) {
            MatomoHelper.init(this).mainExploreRsCompendiumPage(location.getName());
        }

        // Reads the property id from the extras set by the caller; it becomes the request's
        // propertyLocationId.
        String propertyId = getIntent().getExtras().getString(Constants.PROPERTY_ID_KEY);

        CompendiumParams compendiumParams = new CompendiumParams();
        compendiumParams.propertyLocationId = propertyId;

        // The dialog goes up before the request starts and is not cancelable, so the user waits
        // until the PDF loads or the activity finishes.
        showLoadingDialog();
        rsItemPresenter.getCompendium(compendiumParams);

        // pdfView must be assigned before RetrievePDFStream.onPostExecute runs, because that
        // method draws into it.
        pdfView = findViewById(R.id.pdfView);
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    /**
     * These RsItemContract.View callbacks do nothing on this screen; only the compendium result is
     * handled.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }


    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // The null check covers a call before showLoadingDialog, and isShowing keeps an already
        // closed dialog from being dismissed again.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {
        if (response != null && response.data != null) {
            // The download runs in an AsyncTask because network I/O is not allowed on the main
            // thread.
            new RetrievePDFStream().execute(response.data.url);
        } else
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams params) {

    }

    @Override
    public void showRequestError(String errorCode, String message) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    /**
     * Inner class, so onPostExecute can reach pdfView, hideLoadingDialog and finish on the
     * enclosing activity.
     */
    class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            String inputUrl = strings[0];
            InputStream inputStream = null;
            try {
                URL url = new URL(inputUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // Only an HTTP 200 body is read; any other status leaves inputStream null,
                    // which onPostExecute treats as a failure.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            // Reads at most 8192 bytes per call until read returns -1. A
                            // 20000-byte file therefore takes at least three reads, for example
                            // 8192, 8192 and 3616.
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                            // Copies the whole body into memory, so the returned stream stays
                            // readable after the connection is disconnected in the finally block
                            // below.
                            inputStream = new ByteArrayInputStream(out.toByteArray());
                        } finally {
                            in.close();
                        }
                    }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {

            }
            // Returns null after an IOException or a non-200 response.
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the main thread; with no data it dismisses the dialog and closes the screen.
            if (inputStream == null) {
                hideLoadingDialog();
                finish();
                return;
            }
            // Each page is scaled to the view's width, and the progress dialog is dismissed from
            // the onLoad callback once the document has loaded.
            pdfView.fromStream(inputStream)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .fitEachPage(false)
                    .onLoad(nbPages -> hideLoadingDialog())
                    .load();
        }
    }
}
