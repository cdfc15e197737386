/*
 * Shows the detail of one what's-on entry whose id arrives in the launching intent under
 * Constants.ID_KEY. It reads the entry from the local store and fills the title, description,
 * image pager, date/period rows and action buttons, logging analytics events when a guest is
 * stored. If the entry is not stored yet, it shows a blocking progress dialog and asks
 * HomePresenter for home info. loadWhatsonData repeats the same filling on the UI thread, or
 * closes the screen if the entry is still missing. The buttons open a web view for the
 * call-to-action URL, or the map, through a venue chooser dialog when the entry maps to several
 * venues.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserModel;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.MappingWhatsonMaps;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.DialogVenueChooser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements HomeContract.View so that HomePresenter can drive the loading dialog and deliver
 * loadWhatsonData to this screen.
 */
public class WhatsOnDetailActivity extends BaseActivity implements HomeContract.View {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewPager bannerPager;
    private CircleIndicator circleIndicator;
    private ProgressDialog progress;
    private CalroliaPrimaryButton btnViewMap;

    private TmpHotelBannerAdapter bannerAdapter;


    private HomePresenter homePresenter;

    /**
     * Image URLs for the banner pager. onCreate fills it, and loadWhatsonData clears and refills
     * it, so a second fill replaces the first instead of appending to it.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();
    private TextView txtTitle, txtDate, txtTimePeriod, txtContent;
    private LinearLayout layoutDate, layoutTime, layoutButton;
    private View dottedDate;
    private CalroliaPrimaryButton btnViewDetailPrimary;
    private ImageButton btnViewDetailSecondary;

    /**
     * One chooser row per mapped venue, built in the same order as mappingWhatsonMaps, so a
     * position picked in the chooser is also a valid index into mappingWhatsonMaps in gotoMaps.
     */
    private ArrayList<BaseItemModel> items;
    private ArrayList<MappingWhatsonMaps> mappingWhatsonMaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_on_detail);

        AnalyticHelper.init(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);
        // The toolbar has to be installed as the action bar before the calls below, and the offset
        // listener, read getSupportActionBar.
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        homePresenter = new HomePresenter(HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this), HomeServerDataSource.getINSTANCE(this)), this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is cached on the first callback. verticalOffset runs from 0
                // when fully expanded down to minus the range when fully collapsed, so a zero sum
                // means collapsed. Example: with a range of 300, an offset of -300 shows the black
                // back arrow and an offset of -120 keeps the white one.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
                } else {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
                }
            }
        });

        txtTitle = findViewById(R.id.txt_title);
        txtDate = findViewById(R.id.date);
        layoutDate = findViewById(R.id.layout_date);
        dottedDate = findViewById(R.id.dotted1);
        layoutTime = findViewById(R.id.layout_time);
        layoutButton = findViewById(R.id.layout_button);
        txtTimePeriod = findViewById(R.id.txt_time);
        txtContent = findViewById(R.id.text_content);
        bannerPager = findViewById(R.id.viewpager);
        btnViewMap = findViewById(R.id.btn_view_map);
        btnViewDetailPrimary = findViewById(R.id.btn_view_detail_primary);
        btnViewDetailSecondary = findViewById(R.id.btn_view_detail_secondary);

        // Every button starts hidden, and the data blocks below reveal only the ones that apply to
        // this entry.
        btnViewMap.setVisibility(View.GONE);
        btnViewDetailPrimary.setVisibility(View.GONE);
        btnViewDetailSecondary.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);

        // The same id is used for the local lookups and the analytics events, and it is read again
        // in loadWhatsonData.
        final String whatsonId = getIntent().getExtras().getString(Constants.ID_KEY);

        final Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
        AnalyticHelper.init(getApplicationContext());

        if (guest != null) {
            AnalyticHelper.logEventPageDetail("WhatsOnDetail", whatsonId, null, guest.getGuest_id());
        }

        final Whatson whatson = WhatsonEntityManager.getInstance(this).getAllWhatsonById(whatsonId);

        if (whatson != null) {
            // images_url holds a bracketed, '#'-separated list. The brackets are stripped before
            // splitting, so "[a.jpg#b.jpg]" becomes "a.jpg" and "b.jpg".
            if (whatson.getImages_url()!=null) {
                String imgAll = whatson.getImages_url();
                imgAll = imgAll.replace("[", "").replace("]", "");
                String[] images = imgAll.split("#");
                for (int i=0;i<images.length;i++){
                    ImagesArray.add(images[i]);
                }
            }

            txtTitle.setText(""+whatson.getTitle());
            txtContent.setText(""+whatson.getDescription());

            // An empty or null call-to-action URL leaves both detail buttons hidden. Both buttons
            // get the same listener because the map block below may swap the wide primary button
            // for the secondary one.
            if(whatson.getCta_url()!=null && !"".equalsIgnoreCase(whatson.getCta_url())){
                layoutButton.setVisibility(View.VISIBLE);
                btnViewDetailPrimary.setVisibility(View.VISIBLE);
                btnViewDetailPrimary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guest != null) {
                            AnalyticHelper.logEventButtonClickDetail("WhatsOnDetail", whatsonId, null, "view_detail", guest.getGuest_id());
                        }
                        gotoWebView(whatson.getCta_url(),"");
                    }
                });
                btnViewDetailSecondary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guest != null) {
                            AnalyticHelper.logEventButtonClickDetail("WhatsOnDetail", whatsonId, null, "view_detail", guest.getGuest_id());
                        }
                        gotoWebView(whatson.getCta_url(),"");
                    }
                });
            }

            items = new ArrayList<>();
            mappingWhatsonMaps = WhatsonEntityManager.getInstance(this).getWhatsonMaps(whatsonId);
            // When venues are mapped, the map button appears and the call-to-action moves to the
            // secondary button, so the primary one is hidden again even if it was just shown.
            if(mappingWhatsonMaps !=null && !mappingWhatsonMaps.isEmpty()){
                layoutButton.setVisibility(View.VISIBLE);
                btnViewMap.setVisibility(View.VISIBLE);
                btnViewDetailSecondary.setVisibility(View.VISIBLE);
                btnViewDetailPrimary.setVisibility(View.GONE);

                for(MappingWhatsonMaps item : mappingWhatsonMaps){
                    // Each mapping contributes its map name as the row label.
                    items.add(new VenueChooserModel(40, item.getMaps_name()));
                }
            }

            // entries are separated by '#', each one as "date|period"
            if (whatson.getValid_on_formatted()!=null) {
                String validOnFormatted = whatson.getValid_on_formatted();
                validOnFormatted = validOnFormatted.replace("[", "").replace("]", "");
                String[] validOnFormatteds = validOnFormatted.split("#");
                for (int i = 0; i < validOnFormatteds.length; i++) {
                    // '|' is a regex metacharacter and must be escaped for split. A piece with no
                    // period part yields fewer than two parts and is skipped, and any parts after
                    // the second are ignored. Example: "Mon 5|10:00-12:00" adds one row, while
                    // "Tue 6" adds none.
                    String[] dateAndPeriod = validOnFormatteds[i].split("\\|");
                    if(dateAndPeriod.length>=2){
                        createTextDatePeriod(dateAndPeriod[0],dateAndPeriod[1]);
                    }
                }
            }
        } else {
            // Nothing is filled here when the entry is not stored. The dialog blocks the screen
            // until hideLoadingDialog runs, and the filling happens later in loadWhatsonData.
            showLoadingDialog();
            HomeInfoParams params = new HomeInfoParams();
            homePresenter.getHomeInfo(params);
        }

        circleIndicator = findViewById(R.id.indicator);

        // With no images, one entry is added so the adapter never receives an empty list. The
        // indicator is hidden for zero or one image because there is nothing to page through, and
        // INVISIBLE keeps its space in the layout.
        if(ImagesArray.isEmpty())
        {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size()<=1){
            circleIndicator.setVisibility(View.INVISIBLE);
        }

        bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);

        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);

        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(guest!=null) {
                    AnalyticHelper.logEventButtonClickDetail("WhatsOnDetail", whatsonId, null, "view_on_map", guest.getGuest_id());
                }

                // With more than one venue, a chooser dialog is built whose Listener passes the
                // picked position to gotoMaps. With zero or one venue, gotoMaps(0) is called, and
                // it does nothing when the list is null or empty.
                if(mappingWhatsonMaps!=null && mappingWhatsonMaps.size()>1){
                    if((items!=null) && (!items.isEmpty())) {
                        @SuppressWarnings("unused")
                        DialogVenueChooser d = new DialogVenueChooser(WhatsOnDetailActivity.this, items, new Listener());
                    }
                } else {
                    gotoMaps(0);
                }
            }
        });

    }



    @Override
    public void loadWhatsonData() {
        // Posted to the UI thread because it touches views. It reloads the entry from the local
        // store and dismisses the dialog that onCreate showed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();

                final String whatsonId = getIntent().getExtras().getString(Constants.ID_KEY);

                final Whatson whatson = WhatsonEntityManager.getInstance(WhatsOnDetailActivity.this).getAllWhatsonById(whatsonId);
                final Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
                if (whatson != null) {
                    if (whatson.getImages_url()!=null) {
                        String imgAll = whatson.getImages_url();
                        imgAll = imgAll.replace("[", "").replace("]", "");
                        String[] images = imgAll.split("#");
                        // Clearing drops the single entry that onCreate added when nothing was
                        // stored. A new adapter is then set, and the indicator is rebound so it
                        // follows the new page count.
                        ImagesArray.clear();
                        for (int i=0;i<images.length;i++){
                            ImagesArray.add(images[i]);
                        }
                        bannerAdapter = new TmpHotelBannerAdapter(WhatsOnDetailActivity.this, ImagesArray);
                        bannerPager.setAdapter(bannerAdapter);
                        circleIndicator.setViewPager(bannerPager);
                        // The indicator is shown only when there is more than one image to page
                        // through.
                        circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    }
                    txtTitle.setText(""+whatson.getTitle());
                    txtContent.setText(""+whatson.getDescription());

                    if(whatson.getCta_url()!=null && !"".equalsIgnoreCase(whatson.getCta_url())){
                        layoutButton.setVisibility(View.VISIBLE);
                        btnViewDetailPrimary.setVisibility(View.VISIBLE);
                        btnViewDetailPrimary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (guest != null) {
                                    AnalyticHelper.logEventButtonClickDetail("WhatsOnDetail", whatsonId, null, "view_detail", guest.getGuest_id());
                                }

                                gotoWebView(whatson.getCta_url(),"");
                            }
                        });
                        btnViewDetailSecondary.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (guest != null) {
                                    AnalyticHelper.logEventButtonClickDetail("WhatsOnDetail", whatsonId, null, "view_detail", guest.getGuest_id());
                                }

                                gotoWebView(whatson.getCta_url(),"");
                            }
                        });
                    }

                    items = new ArrayList<>();
                    // The items list is rebuilt from scratch so its positions keep matching this
                    // fresh mappingWhatsonMaps list.
                    mappingWhatsonMaps = WhatsonEntityManager.getInstance(WhatsOnDetailActivity.this).getWhatsonMaps(whatsonId);
                    if(mappingWhatsonMaps !=null && !mappingWhatsonMaps.isEmpty()){
                        layoutButton.setVisibility(View.VISIBLE);
                        btnViewMap.setVisibility(View.VISIBLE);
                        btnViewDetailSecondary.setVisibility(View.VISIBLE);
                        btnViewDetailPrimary.setVisibility(View.GONE);

                        for(MappingWhatsonMaps item : mappingWhatsonMaps){
                            items.add(new VenueChooserModel(40, item.getMaps_name()));
                        }
                    }

                    // Each valid "date|period" piece appends a row through createTextDatePeriod,
                    // in the same way as in onCreate.
                    if (whatson.getValid_on_formatted()!=null) {
                        String validOnFormatted = whatson.getValid_on_formatted();
                        validOnFormatted = validOnFormatted.replace("[", "").replace("]", "");
                        String[] validOnFormatteds = validOnFormatted.split("#");
                        for (int i = 0; i < validOnFormatteds.length; i++) {
                            String[] dateAndPeriod = validOnFormatteds[i].split("\\|");
                            if(dateAndPeriod.length>=2){
                                createTextDatePeriod(dateAndPeriod[0],dateAndPeriod[1]);
                            }
                        }
                    }
                } else {
                    // The entry is still not in the local store, so the screen closes.
                    finish();
                }
            }
        });
    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void onGeneralError(String message, String tag) {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites progress, so hideLoadingDialog only ever
        // dismisses the most recent one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever created or when it is already dismissed.
        if(progress != null){
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a HomePresenter.
        homePresenter = (HomePresenter)presenter;
    }

    @Override
    public void showFetchingDataView(boolean isShow) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The toolbar's up arrow closes this screen, and the superclass still receives the event
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private String createTimePeriod(String strVal){
        DateFormat inputFormat = new SimpleDateFormat("dd-dd hh:mm-hh:mm");
        DateFormat outputFormat = new SimpleDateFormat("hh:mm-hh:mm");
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(strVal);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    private String[] getTimePeriod(String strInput){
        if(strInput!=null){
            return strInput.split("\\|");
        } else {
            return null;
        }
    }

    private String[] convertStringtoArray(String str){
        if(str!=null){
            return str.replace("[", "").replace("]", "").split(",");
        } else {
            return null;
        }
    }

    /**
     * Reveals the date section and appends one row to layoutDate, with the date at the left and
     * the period at the right, in different fonts and colours. Nothing removes earlier rows, so
     * repeated calls stack rows in call order.
     */
    private void createTextDatePeriod(String date, String period){

        txtDate.setVisibility(View.VISIBLE);
        layoutDate.setVisibility(View.VISIBLE);
        dottedDate.setVisibility(View.VISIBLE);

        RelativeLayout layout = new RelativeLayout(this);
        // LinearLayout parameters are used because the row is added to layoutDate, a LinearLayout.
        // The row is full width, wraps its height, and has a 4dp gap below it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutParams.setMargins(0,0,0, AppUtils.dpToPixels(4));

        layout.setLayoutParams(layoutParams);
        layout.requestLayout();

        TextView dates = new TextView(this);
        dates.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        dates.setText(date);
        dates.setGravity(Gravity.END);
        dates.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_offers_detail_price));
        dates.setTextColor(getResources().getColor(R.color.calrolia_text_light));

        layout.addView(dates);

        TextView periods = new TextView(this);
        periods.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Medium.ttf"));
        periods.setText(period);
        periods.setGravity(Gravity.END);
        periods.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_offers_detail_price));
        periods.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));

        layout.addView(periods);

        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.setMargins(0,AppUtils.dpToPixels(2),0,0);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams periodParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        periodParams.setMargins(0,AppUtils.dpToPixels(2),0,0);
        periodParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The parameters are set after addView and take effect on the next layout pass. They pin
        // the date to the left edge and the period to the right edge, each with a 2dp top margin.
        dates.setLayoutParams(dateParams);
        periods.setLayoutParams(periodParams);

        layoutDate.addView(layout);

    }


    /**
     * pos indexes mappingWhatsonMaps, and the venue is looked up by that mapping's maps id. If no
     * venue is found, nothing happens. Otherwise its fields are copied into a
     * MapsVenueContentModel and the map screen opens.
     */
    private void gotoMaps(int pos){
        if(mappingWhatsonMaps!=null && !mappingWhatsonMaps.isEmpty()){
            MappingWhatsonMaps item = mappingWhatsonMaps.get(pos);
            MapsVenue venue = MapsVenueEntityManager.getInstance(this).getVenueById(item.getMaps_id());
            if(venue!=null){
                MapsVenueContentModel itemModel = new MapsVenueContentModel();
                itemModel.id = venue.getVenue_id();
                itemModel.type = venue.getType();
                itemModel.slug = venue.getSlug();
                itemModel.title = venue.getTitle();
                itemModel.category = venue.getCategory();
                itemModel.description = venue.getDescription();
                itemModel.imageUrl = venue.getImage_url();
                itemModel.thumbnailUrl = venue.getThumbnail_url();
                itemModel.pointId = venue.getPoint_id();
                itemModel.relatedId = venue.getRelated_id();
                gotoMapVenue(itemModel);
            }
        }
    }

    private void gotoMapVenue(MapsVenueContentModel itemModel){
        Intent i = new Intent(this, MapActivity.class);
        // Intent extras have no Object overload, so MapsVenueContentModel has to be Parcelable or
        // Serializable to be passed here.
        i.putExtra(Constants.END_VENUE_KEY, itemModel);
        startActivity(i);
    }

    private void gotoWebView(String urlTarget, String title) {
        // The target URL travels under RESPONSE_KEY and the title under TITLE_KEY. Every caller in
        // this class passes an empty title.
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra(Constants.RESPONSE_KEY, urlTarget);
        i.putExtra(Constants.TITLE_KEY, title);
        startActivity(i);
    }

    /**
     * Passes the chooser dialog's picked position to gotoMaps.
     */
    private class Listener implements DialogVenueChooser.DialogListener {
        @Override
        public void onItemClicked(int pos) {
            gotoMaps(pos);
        }
    }

    @Override
    public void onGetWeather(WeatherResponse response) {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse response) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse response) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }
}
