/*
 * Lets a guest pick a map venue, either by typing a search term or from a list of their rooms and
 * recently searched venues, and returns the choice to the calling screen as a start or end point
 * for directions. onCreate builds a MapsPresenter over local and server map data sources, asks it
 * for the guest's rooms, and fills a grid with the list from getItems; onGetRoomSuccess rebuilds
 * that list once rooms arrive. Each text change swaps the grid between getItems (empty field) and
 * searchItems (any other text), and both set the isRecent flag that decides which analytics event
 * a click logs. A click goes through Listener to gotoMapVenue, which sets the activity result and
 * finishes.
 */
package com.calrolia.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.mapsearch.MapSearchModel;
import com.calrolia.mobile.cards.mapsearch.MapSearchRenderer;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NavigationSearchActivity extends BaseActivity implements MapsContract.View {

    /**
     * The span lookup returns this value for every position, so each item fills a whole row and
     * the grid behaves as a one-column list.
     */
    public static final int MAX_SPAN_COUNT = 3;

    /**
     * The same value is passed when registering MapSearchRenderer and when building every
     * MapSearchModel, and the span lookup checks for it; all three uses must stay in step.
     */
    private static final int MODEL_TYPE_MAP_SEARCH = 34;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    private Toolbar toolbar;
    private ImageView icBack;
    private ImageView icTram;
    private EditText mTitle;

    private MapsPresenter mapsPresenter;

    /**
     * Both coordinates stay 0.0 unless the launching intent carries extras, and they are passed
     * unchanged into every MapSearchModel built here.
     */
    private double currentLat;
    private double currentLon;

    /**
     * Read once in onCreate and attached to every analytics event this screen logs.
     */
    private String guestId;

    private RelativeLayout layoutContent;

    private LinearLayout layoutParent;

    /**
     * Stays null until onGetRoomSuccess receives a non-null response; while null, getItems adds no
     * room entries.
     */
    private SelectRoomResponse selectRoomResponse;

    /**
     * Header above the list, switched between the recent label (getItems) and the suggestion label
     * (searchItems).
     */
    private TextView txtRecent;

    /**
     * True while the list came from getItems, false while it came from searchItems; Listener reads
     * it to pick the analytics event for a click.
     */
    private boolean isRecent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation_search);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        // icBack, icTram and mTitle are assigned only inside this branch, and later steps use
        // mTitle and icBack, so the toolbar must yield a support action bar.
        if (getSupportActionBar() != null) {
            // Set toolbar custom view
            icBack = toolbar.findViewById(R.id.back);
            icTram = toolbar.findViewById(R.id.tram);
            mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setHint(getString(R.string.map_landing_search_placeholder));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Setup Presenters
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(
                MapsLocalDataSource.getINSTANCE(NavigationSearchActivity.this),MapsServerDataSource.getINSTANCE(NavigationSearchActivity.this)), NavigationSearchActivity.this);

        // The first list below includes rooms only if selectRoomResponse is already set; when the
        // room response comes back through onGetRoomSuccess, the list is rebuilt with room entries
        // at the top.
        mapsPresenter.getRoom(new BaseParams());

        Bundle bundle = getIntent().getExtras();

        // Without extras the coordinates keep their 0.0 default; Bundle.getDouble also returns 0.0
        // when a key is missing.
        if(bundle != null){
            this.currentLat = bundle.getDouble(Constants.CURRENT_LAT_KEY);
            this.currentLon = bundle.getDouble(Constants.CURRENT_LON_KEY);
        }
        // Requires a stored guest record; its id is captured here for the click and search-term
        // analytics.
        guestId = GuestEntityManager.getInstance(this).getGuest().getGuest_id();

        layoutContent = findViewById(R.id.layout_content);
        layoutParent = findViewById(R.id.layout_parent);
        txtRecent = findViewById(R.id.txt_recent);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();

        mRecyclerViewAdapter.registerRenderer(new MapSearchRenderer(MODEL_TYPE_MAP_SEARCH, NavigationSearchActivity.this, new Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Both the view-type case and the fallback return MAX_SPAN_COUNT, so the view type never
        // changes the row layout.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int viewType = mRecyclerViewAdapter.getItemViewType(position);
                switch (viewType) {
                    case MODEL_TYPE_MAP_SEARCH:
                        return MAX_SPAN_COUNT;
                }

                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // Keeps up to 20 off-screen item views bound, so scrolling back through a short list does
        // not rebind them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Initial content: room entries, if rooms are already known, followed by recent venues.
        updateItems(getItems());

        // Puts the cursor in the search field when the screen opens.
        mTitle.requestFocus();

        mTitle.addTextChangedListener(new TextWatcher() {
            // One Timer per watcher; afterTextChanged cancels it and creates a new one on every
            // edit, so at most one analytics task is pending.
            private Timer timer = new Timer();
            // Debounce delay in milliseconds before a search term is logged.
            private final long DELAY = 2000;

            @Override
            public void onTextChanged(CharSequence sequence, int start,
                                      int before, int count) {

                // The search runs on every keystroke, and only the analytics below are delayed.
                // Typing "sp" asks the presenter for venues matching "sp" and shows them as
                // suggestions; deleting back to an empty field restores the recent list.
                if(!"".equalsIgnoreCase(sequence.toString())){
                    ArrayList<MapsVenue> mapsVenues = mapsPresenter.getMapsVenueWithSearch(sequence.toString());
                    updateItems(searchItems(mapsVenues, sequence.toString()));

                }else{
                    updateItems(getItems());

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Cancelling drops any task still pending from the previous edit. Typing "s", "p",
                // "a" with under 2 s between keys logs once, about 2 s after the "a". A pause
                // longer than 2 s mid-word also logs the partial term.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's background thread, and reads the Editable at
                            // that moment, so it logs whatever text the field holds when the delay
                            // ends.
                            AnalyticHelper.init(getApplicationContext());
                            AnalyticHelper.logEventMapNavigationSearchTerms(s.toString(), guestId);
                        }
                    },
                        DELAY);
            }
        });

        // Finishing here without setResult returns RESULT_CANCELED to the caller, so no venue is
        // chosen.
        icBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Replaces the whole adapter list and redraws everything. No item diffing is done.
     */
    private void updateItems(ArrayList<BaseItemModel> baseItemModels) {
        mRecyclerViewAdapter.setItems(baseItemModels);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the recent list and marks the screen as showing it. Room entries come first: for each
     * room, the first venue whose point id matches room.mapsId is shown with the room number as
     * title and the maps name as subtitle. Recent-search venues follow. Rooms with no matching
     * venue are skipped.
     */
    private ArrayList<BaseItemModel> getItems() {
        isRecent = true;
        txtRecent.setText(getResources().getString(R.string.map_landing_search_recent_label));
        ArrayList<BaseItemModel> items = new ArrayList<>();

        if(selectRoomResponse != null &&  selectRoomResponse.data != null && !selectRoomResponse.data.isEmpty()){
            for(SelectRoomResponse.Data room: selectRoomResponse.data){
                ArrayList<MapsVenue> mapsVenues = mapsPresenter.getMapsVenueByPointId(room.mapsId);
                if(mapsVenues != null && !mapsVenues.isEmpty()){
                    // When several venues share the point id, only the first is used.
                    MapsVenue mapsVenue = mapsVenues.get(0);

                    MapsVenueContentModel contentModel = new MapsVenueContentModel();
                    contentModel.id = mapsVenue.getVenue_id();
                    contentModel.type = mapsVenue.getType();
                    contentModel.title = mapsVenue.getTitle();
                    contentModel.category = mapsVenue.getCategory();
                    contentModel.description = mapsVenue.getDescription();
                    contentModel.imageUrl = mapsVenue.getImage_url();
                    contentModel.thumbnailUrl = mapsVenue.getThumbnail_url();
                    contentModel.pointId = mapsVenue.getPoint_id();
                    contentModel.relatedId = mapsVenue.getRelated_id();

                    // No query is passed because nothing was typed, and the final true flag is set
                    // only for room entries; every other model here and in searchItems passes
                    // false.
                    items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_villas, room.roomNumber, room.mapsName, null, currentLat, currentLon, true));
                }
            }
        }

        // Recent venues come back from the presenter and are appended after the rooms, keeping the
        // presenter's order.
        ArrayList<MapsVenue> venues = mapsPresenter.getVenueRecentSearch();
        if(venues != null && !venues.isEmpty()){
            for(MapsVenue mapsVenue : venues){

                MapsVenueContentModel contentModel = new MapsVenueContentModel();
                contentModel.id = mapsVenue.getVenue_id();
                contentModel.type = mapsVenue.getType();
                contentModel.title = mapsVenue.getTitle();
                contentModel.category = mapsVenue.getCategory();
                contentModel.description = mapsVenue.getDescription();
                contentModel.imageUrl = mapsVenue.getImage_url();
                contentModel.thumbnailUrl = mapsVenue.getThumbnail_url();
                contentModel.pointId = mapsVenue.getPoint_id();
                contentModel.relatedId = mapsVenue.getRelated_id();

                // The venue type picks the icon only; any type not listed falls to the generic
                // icon. This mapping matches searchItems except for two groups: activity/sport
                // uses ic_map_venue_activity here but ic_map_filter_sport there, and cabana uses
                // ic_map_filter_cabana here but ic_map_venue_private_beach there.
                switch (mapsVenue.getType()){
                    case "hotel":
                    case "villa":
                    case "room":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_villas, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "restaurant":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_dining, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "pool":
                        items.add( new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_pool, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "atm":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_atm, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "spa":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_spa, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "shopping":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_shopping, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "activity":
                    case "sport":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_activity, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "mice":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_mice, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "wedding":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_wedding, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "parking":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_parking, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "fauna":
                    case "flora":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_flora, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "cooking_school":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_cooking_class, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "gym":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_fitness, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "kids_activity":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_kids, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "golf":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_golf, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "cabana":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_filter_cabana, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "dining_concierge":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_dining_concierge, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "jogging":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_jogging, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "instagram":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_instagram, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    default:
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_other, mapsVenue.getTitle(), mapsVenue.getCategory(), null, currentLat, currentLon, false));
                        break;
                }
            }
        }

        return items;
    }

    /**
     * Builds the suggestion list from the presenter's search results and marks the screen as not
     * recent. Unlike getItems it also copies the slug and passes the typed query into each model.
     * mapsVenues must not be null, since isEmpty is called on it directly.
     */
    private ArrayList<BaseItemModel> searchItems(ArrayList<MapsVenue> mapsVenues, String query) {
        isRecent = false;
        txtRecent.setText(getResources().getString(R.string.map_landing_search_suggestion_label));
        ArrayList<BaseItemModel> items = new ArrayList<>();

        // An empty result gives an empty list, while the header still shows the suggestion label.
        if(!mapsVenues.isEmpty()){
            for(MapsVenue mapsVenue : mapsVenues){

                MapsVenueContentModel contentModel = new MapsVenueContentModel();
                contentModel.id = mapsVenue.getVenue_id();
                contentModel.type = mapsVenue.getType();
                contentModel.slug = mapsVenue.getSlug();
                contentModel.title = mapsVenue.getTitle();
                contentModel.category = mapsVenue.getCategory();
                contentModel.description = mapsVenue.getDescription();
                contentModel.imageUrl = mapsVenue.getImage_url();
                contentModel.thumbnailUrl = mapsVenue.getThumbnail_url();
                contentModel.pointId = mapsVenue.getPoint_id();
                contentModel.relatedId = mapsVenue.getRelated_id();

                // Icons follow the same type mapping as getItems, with the two differences noted
                // there; unlisted types get the generic icon.
                switch (mapsVenue.getType()){
                    case "hotel":
                    case "villa":
                    case "room":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_villas, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "restaurant":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_dining, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "pool":
                        items.add( new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_pool, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "atm":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_atm, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "spa":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_spa, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "shopping":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_shopping, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "activity":
                    case "sport":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_filter_sport, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "mice":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_mice, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "wedding":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_wedding, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "parking":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_parking, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "fauna":
                    case "flora":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_flora, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "cooking_school":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_cooking_class, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "gym":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_fitness, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "kids_activity":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_kids, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "golf":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_golf, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "cabana":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_private_beach, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "dining_concierge":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_dining_concierge, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "jogging":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_jogging, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    case "instagram":
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_instagram, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                    default:
                        items.add(new MapSearchModel(MODEL_TYPE_MAP_SEARCH, contentModel, R.drawable.ic_map_venue_other, mapsVenue.getTitle(), mapsVenue.getCategory(), query, currentLat, currentLon, false));
                        break;
                }
            }
        }
        return items;
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so the isAcceptingText check decides
     * whether a toggle means hide here.
     */
    protected void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Same toggle as hideKeyboard, gated the opposite way, so it only toggles when no view is
     * taking text input.
     */
    protected void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(!imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Loading indicators are not shown on this screen; the presenter's calls to these methods have
     * no effect.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void loadTramStation() {

    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String type, String data) {

    }

    /**
     * A null response is ignored and the current list kept. Rebuilding always goes through
     * getItems, so the recent list is shown and isRecent becomes true even if the field already
     * holds a search term.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        if (response != null) {
            selectRoomResponse = response;
            updateItems(getItems());
        }
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    /**
     * Errors from the presenter, including a failed room request, are ignored; the list stays as
     * it was.
     */
    @Override
    public void onGeneralError(String errorCode, String errorData) {

    }

    @Override
    public void loadMapStyle() {

    }

    @Override
    public void loadMapData() {

    }

    @Override
    public void onGetTramScheduleSuccess(TramScheduleResponse response) {

    }

    @Override
    public void onRatingSuccess() {

    }

    @Override
    public void onRatingFailed(String message) {

    }

    /**
     * The presenter must be a MapsPresenter, or the cast throws ClassCastException. Whatever is
     * set here replaces the presenter built in onCreate for all later searches and lookups.
     */
    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        mapsPresenter = (MapsPresenter) presenter;
    }

    /**
     * Chooses the direction slot from the launching intent. Any non-null IS_START_KEY other than
     * "0" (ignoring case) sends the venue back under START_DIRECTION_KEY with the flag "1". For
     * example "1" or "true" means start, while "0", a missing key or no extras at all mean end,
     * with the flag "0".
     */
    private void gotoMapVenue(MapsVenueContentModel contentModel){
        Bundle b = getIntent().getExtras();
        Intent intent = new Intent();

        if(b != null) {
            String isStart = b.getString(Constants.IS_START_KEY);
            if(isStart != null && !"0".equalsIgnoreCase(isStart)){
                intent.putExtra(Constants.IS_START_KEY, "1");
                intent.putExtra(Constants.START_DIRECTION_KEY, contentModel);
            }else{
                intent.putExtra(Constants.IS_START_KEY, "0");
                intent.putExtra(Constants.END_DIRECTION_KEY, contentModel);
            }
        } else {
            intent.putExtra(Constants.IS_START_KEY, "0");
            intent.putExtra(Constants.END_DIRECTION_KEY, contentModel);
        }

        // The caller reads IS_START_KEY and one of the direction extras from this result intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles taps on list items. It returns the venue first and then logs analytics; finish only
     * schedules the activity's teardown, so the logging below still runs.
     */
    private class Listener implements MapSearchRenderer.Listener {
        @Override
        public void onItemClicked(MapsVenueContentModel contentModel, int position) {
            gotoMapVenue(contentModel);

            AnalyticHelper.init(getApplicationContext());
            // Taps on the recent list log the suggestion event with the tapped position, and taps
            // on search results log the search-map event. isRecent reflects whichever of getItems
            // or searchItems ran last.
            if (isRecent) {
                // The position is sent as text; a tap on the third row, position 2, logs "2".
                AnalyticHelper.logEventMapNavigationSearchSuggestion("" + position,
                        contentModel.id, guestId);
            } else {
                AnalyticHelper.logEventMapNavigationSearchMap(contentModel.id, guestId);
            }
        }
    }
}
