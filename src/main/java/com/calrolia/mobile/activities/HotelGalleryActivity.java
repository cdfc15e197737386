/*
 * Shows a two-column grid of hotel gallery entries read from the local gallery store, filtered by
 * the search text and by category chips. onCreate sets up the toolbar and presenter, then getIDs
 * wires the views. Every filter change calls getItems, which re-queries the store with the current
 * text and the shared selectedType list and hands the result to updateItems. The presenter
 * supplies the categories used to build the chips. A search-mode flag, toggled by focus, click,
 * cancel, back and home, drives an animation that widens the search field's right margin by the
 * measured cancel-text width.
 */
package com.calrolia.mobile.activities;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotelgallery.HotelGalleryModel;
import com.calrolia.mobile.cards.hotelgallery.HotelGalleryRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGalleryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaSearchEditText;
import com.calrolia.mobile.views.widget.Chip;

import java.util.ArrayList;

public class HotelGalleryActivity extends BaseActivity implements HotelContract.View {
    private Toolbar toolbar;
    private TextView mTitle, txtCancel;
    private RecyclerView mRecyclerView;
    private LinearLayout layoutChip;
    public CalroliaSearchEditText searchView;
    /**
     * Column count of the grid; with no span lookup set, each card takes one of the two columns.
     */
    public static final int MAX_SPAN_COUNT = 2;

    /**
     * True while the search field is shrunk for input and the cancel text shows. It guards
     * searchMode and normalMode so their animations do not replay, and it decides whether back and
     * home leave search mode or finish.
     */
    private boolean isSearchMode = false;
    /**
     * Last laid-out width of the cancel text in pixels, used as the search field's target right
     * margin; it stays 0 until the first global layout pass, and until then both animations run
     * from 0 to 0.
     */
    private int txtCancelWidth;
    /**
     * Chip values currently selected; the chip listeners add and remove values, and every call of
     * getItems passes this list to the gallery query.
     */
    private ArrayList<String> selectedType = new ArrayList<>();

    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private HotelPresenter hotelPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_gallery);
        Window window = this.getWindow();
        // Clearing translucency and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed for
        // setStatusBarColor to take effect, and that call exists only from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            mTitle = toolbar.findViewById(R.id.toolbar_title);
            // The title goes into the toolbar's own TextView, so the action bar's default title is
            // turned off below.
            mTitle.setText(getString(R.string.gallery_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // The presenter must exist before getIDs, which asks it for the gallery categories.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)),this);
        getIDs();
    }

    private void getIDs() {
        // Falls back to "1" when no location id is stored; the analytics page event is sent only
        // when that id resolves to a location.
        String locID = SharedPref.read("location_id", "1");

        Location location = LocationEntityManager.getInstance(this).getLocationById(locID);
        if (location != null){
            MatomoHelper.init(this).mainExploreGalleryPage(location.getName());
        }

        layoutChip = findViewById(R.id.layout_chip);
        searchView = findViewById(R.id.search_view);
        txtCancel = findViewById(R.id.txt_cancel);
        searchView.setTextPlaceHolder("Find the best relaxation package for you");

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new HotelGalleryRenderer(HotelGalleryModel.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(12, 12));
        // First fill runs with the search text as it stands at setup and no chips selected.
        updateItems(getItems(selectedType));

        //remember the cancel text width once it has been laid out
        ViewTreeObserver vto = txtCancel.getViewTreeObserver();
        // Fires on every layout pass and is never removed, so txtCancelWidth follows the latest
        // width; searchMode and normalMode read it when they start.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                txtCancel.measure(0, 0);
                txtCancel.getMeasuredWidth();
                txtCancelWidth = txtCancel.getWidth();
            }
        });

        // Posted so it runs after layout, when the chip bar has a height; the grid gets 12dp
        // padding on three sides and a bottom padding equal to that height in pixels.
        layoutChip.post(new Runnable() {
            @Override
            public void run() {
                int height = layoutChip.getHeight();
                mRecyclerView.setPadding(AppUtils.dpToPixels(12),
                        AppUtils.dpToPixels(12),
                        AppUtils.dpToPixels(12),
                        height);
            }
        });

        //listener
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus and click both enter search mode; the isSearchMode check keeps a second
                // trigger from restarting the animation.
                if(hasFocus){
                    if(!isSearchMode){
                        searchMode();
                    }
                }

            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isSearchMode){
                    searchMode();
                }
            }
        });


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSearchMode){
                    normalMode();
                }
            }
        });

        // Every change of the search text re-runs the query with the selected chips.
        searchView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateItems(getItems(selectedType));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One chip per category the presenter returns for the gallery path; each chip's title and
        // flag are both the category value.
        for (Categories category : hotelPresenter.getCategoriesByHotel("/api/general/gallery")){
            Chip chip = createChip(category.getCategories_value(), category.getCategories_value());
            chip.setOnSelectClickListener(new Chip.OnSelectClickListener() {
                @Override
                public void onSelectClick(View v, String value, boolean select) {
                    // Selecting adds the value and deselecting removes its first occurrence;
                    // either way the grid is re-queried with the updated list and the current
                    // search text.
                    if(select){
                        selectedType.add(value);
                    }else{
                        selectedType.remove(value);
                    }
                    updateItems(getItems(selectedType));
                }
            });
        }

    }

    /**
     * Queries the gallery store for rows matching the search text and the selected categories,
     * then builds one card per row. Each card gets its own thumbnail plus the same five parallel
     * lists covering every row, where index i in each list belongs to row i. For example, three
     * rows give three cards, each holding three images, ids, titles, ref ids and ref types. An
     * empty result gives an empty list.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<String> selectedtype){
        ArrayList<BaseItemModel> itemList = new ArrayList<>();
        ArrayList<HotelGallery> list = HotelGalleryEntityManager.getInstance(this).getHotelGalleryByCategoryWithQuery(searchView.getText(), selectedtype);
        if(!list.isEmpty()){
            ArrayList<String> galImages = new ArrayList<>();
            ArrayList<String> galIds = new ArrayList<>();
            ArrayList<String> galTitles = new ArrayList<>();
            ArrayList<String> galRefIds = new ArrayList<>();
            ArrayList<String> galRefTypes = new ArrayList<>();
            for (HotelGallery model : list){
                galImages.add(model.getImage());
                galIds.add(model.getId());
                galTitles.add(model.getTitle());
                galRefIds.add(model.getRef_id());
                galRefTypes.add(model.getRef_type());
            }

            for (HotelGallery model : list){
                itemList.add(new HotelGalleryModel(21, model.getThumbnail(), galImages, galIds, galTitles, galRefIds, galRefTypes));
            }
        }
        return itemList;
    }

    /**
     * Animates the search field's right margin from 0 to txtCancelWidth over 300 ms and requests
     * layout on each frame. The cast needs the field's parent to be a RelativeLayout; otherwise it
     * throws ClassCastException.
     */
    private void searchMode(){
        isSearchMode = true;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, txtCancelWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void normalMode(){
        // Clears focus and hides the keyboard, then shrinks the margin back from txtCancelWidth to
        // 0 over 300 ms.
        searchView.clearFocus();
        isSearchMode = false;
        AppUtils.hideKeyboard(HotelGalleryActivity.this);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(txtCancelWidth, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Posts the swap to the UI thread, or runs it at once when already there, so callers on any
     * thread can use it; notifyDataSetChanged rebinds the whole grid.
     */
    public void updateItems(final ArrayList<BaseItemModel> data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Home acts like back: it first leaves search mode and finishes the activity only when
            // not searching.
            case android.R.id.home:
                if(isSearchMode){
                    normalMode();
                }else{
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When searching, back leaves search mode instead of closing; otherwise it finishes
        // without calling super.
        if(isSearchMode){
            normalMode();
        }else{
            finish();
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; the cast throws ClassCastException for any
        // other Presenter implementation.
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse diningOperatingHoursResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGeneralError(String errorMessage, String code) {

    }

    @Override
    public void showRequestError(String errorMessage) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    /**
     * Adds the chip to the chip bar right away, at full width with 6dp side margins, and returns
     * it so the caller can attach a selection listener.
     */
    public Chip createChip(String title, String flag){
        Chip chip = new Chip(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPixels(6), 0, AppUtils.dpToPixels(6), 0);
        chip.setChipTitle(title);
        chip.setChipFlag(flag);
        chip.setLayoutParams(params);
        layoutChip.addView(chip);
        return chip;
    }
}
