/*
 * Runs a venue search screen for the map. When it opens, it lists the guest's rooms and recently
 * searched venues. As the guest types, that list is replaced by venues matching the text, and
 * tapping a card opens MapActivity on that venue and closes this screen. The presenter is built
 * over the local and server map sources and reports the room response through onGetRoomSuccess,
 * which stores it and rebuilds the default list. getItems and searchItems share the isRecent flag
 * and the label text, which the card click listener reads to choose its analytics event. Enter and
 * exit animations move the toolbar pieces and content, and the back arrow and system back both
 * leave through the exit animation.
 */
package com.calrolia.mobile.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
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
import com.calrolia.mobile.utils.AnimationUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.kogitune.activity_transition.ActivityTransition;
import com.kogitune.activity_transition.ExitActivityTransition;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Only onGetRoomSuccess and setPresenter, of the MapsContract.View callbacks, have bodies here;
 * the rest leave the screen unchanged.
 */
public class MapSearchActivity extends BaseActivity implements MapsContract.View {
    /**
     * Number of grid columns; the span lookup gives every position this many spans, so each card
     * fills a whole row and the grid reads as a single column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;
    private EditText mTitle;
    private ExitActivityTransition exitTransition;
    private LinearLayout layoutParent;
    private RelativeLayout layoutContent;
    private ImageView clickableBack, icBack, icTram;

    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private MapsPresenter mapsPresenter;
    private TextView txtRecent;
    /**
     * Null until onGetRoomSuccess stores a non-null response; getItems reads it to put room cards
     * ahead of the recent venues.
     */
    private SelectRoomResponse selectRoomResponse;
    /**
     * Read from the launching intent's extras and passed into every card model; Bundle.getDouble
     * yields 0.0 when there are no extras or a key is absent.
     */
    private double currentLat, currentLon;

    /**
     * Read once in onCreate and sent with every analytics event this screen logs.
     */
    private String guestId;

    /**
     * getItems sets this true and searchItems sets it false, so it reflects whichever list was
     * built last. The click listener uses it to pick the suggestion event or the map search event.
     */
    private boolean isRecent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        // The rest of onCreate uses mTitle, clickableBack, icBack and icTram, so it depends on
        // these toolbar lookups having run in this branch.
        if (getSupportActionBar() != null) {
            icBack = toolbar.findViewById(R.id.back);
            clickableBack = toolbar.findViewById(R.id.clickable_back);
            icTram = toolbar.findViewById(R.id.tram);

            mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setHint(getString(R.string.map_landing_search_placeholder));

            // The EditText inside the toolbar stands in for the title, so the action bar's own
            // title is hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The presenter gets this activity as its view, and room data is requested at once. Its
        // result comes back through onGetRoomSuccess, which needs the adapter and txtRecent set up
        // below.
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(this), MapsServerDataSource.getINSTANCE(this)), this);
        mapsPresenter.getRoom(new BaseParams());

        Bundle bundle = getIntent().getExtras();
        // Coordinates stay 0.0 when the screen is started without extras.
        if (bundle != null) {
            currentLat = bundle.getDouble(Constants.CURRENT_LAT_KEY);
            currentLon = bundle.getDouble(Constants.CURRENT_LON_KEY);
        }

        guestId = GuestEntityManager.getInstance(this).getGuest().getGuest_id();

        layoutContent = findViewById(R.id.layout_content);
        layoutParent = findViewById(R.id.layout_parent);

        txtRecent = findViewById(R.id.txt_recent);

        // The renderer gets a Listener instance, so every card tap goes through
        // Listener.onItemClicked.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // 34 is the view type of the map search card
        mRecyclerViewAdapter.registerRenderer(new MapSearchRenderer(MapSearchModel.TYPE_CARD, MapSearchActivity.this, new Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every position returns the full span count, so a card never shares a row. With 3
        // columns, each item takes 3 of 3 spans.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Keeps up to 20 off-screen item views ready so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Unless onGetRoomSuccess has already run, selectRoomResponse is still null here, so this
        // first list holds only recent venues until the room response arrives.
        updateItems(getItems());
        // The transition is driven by the launching intent, runs for 500 ms and targets
        // layoutParent. The same object is kept to run the exit animation later.
        exitTransition = ActivityTransition.with(getIntent())
                .duration(500)
                .to(layoutParent)
                .enterListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The keyboard opens and the back tap area appears only once the enter
                        // animation ends, so the back arrow cannot be tapped mid-animation.
                        showKeyboard();
                        clickableBack.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationStart(Animator animation) {
                        AnimationUtils.slideUp(layoutContent);
                        // The tram icon moves by 56 and the title and back icon by 40. The exit
                        // listener slides them left by the same amounts so they return to their
                        // starting places.
                        AnimationUtils.slideRight(icTram, 56);
                        AnimationUtils.slideRight(mTitle, 40);
                        AnimationUtils.slideRightAndMove(icBack, 40);
                    }
                })
                .start(savedInstanceState);

        exitTransition.exitListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Mirrors the enter listener in reverse. The keyboard is hidden and the back tap
                // area removed as soon as the exit starts, so no second exit can be started by
                // tapping back again.
                hideKeyboard();
                clickableBack.setVisibility(View.GONE);
                AnimationUtils.slideDown(layoutContent);
                AnimationUtils.slideLeft(icTram, 56);
                AnimationUtils.slideLeft(mTitle, 40);
                AnimationUtils.slideLeft(icBack, 40);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        clickableBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the exit animation rather than finishing directly, the same path
                // onBackPressed uses.
                exitTransition.exit(MapSearchActivity.this);
            }
        });

        // Focus goes to the search field so the keyboard that showKeyboard opens after the enter
        // animation types into it.
        mTitle.requestFocus();
        mTitle.addTextChangedListener(new TextWatcher() {

            // One timer per watcher, replaced on every edit; DELAY is in milliseconds, so the
            // search term is logged 2 seconds after typing stops.
            private Timer timer = new Timer();
            private final long DELAY = 2000;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text runs a presenter search and shows the matches with the suggestion
                // label. An empty field rebuilds the default rooms and recent list, so deleting
                // "sp" back to nothing restores that list and the recent label.
                if (!"".equalsIgnoreCase(s.toString())) {
                    ArrayList<MapsVenue> venues = mapsPresenter.getMapsVenueWithSearch(s.toString());
                    updateItems(searchItems(venues, s.toString()));
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    updateItems(getItems());
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // A cancelled java.util.Timer cannot take new tasks, so a fresh one is made after
                // each cancel. Typing "g", "go", "gol", "golf" quickly cancels the first three
                // tasks and logs one event for "golf" 2 seconds after the last key.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's own thread, not the main thread. s is read
                                // when the task fires, so the logged text is the field content at
                                // that moment.
                                AnalyticHelper.init(getApplicationContext());
                                AnalyticHelper.logEventMapNavigationSearchTerms(s.toString(), guestId);
                            }
                        },
                        DELAY
                );
            }
        });
    }

    /**
     * Handles card taps from MapSearchRenderer: it navigates first, then logs one analytics event
     * chosen by isRecent.
     */
    private class Listener implements MapSearchRenderer.Listener {

        @Override
        public void onItemClicked(MapsVenueContentModel item, int position) {
            gotoMapVenue(item);

            AnalyticHelper.init(getApplicationContext());
            if (isRecent) {
                // The position is turned into a String by concatenation. For example, the third
                // card in the default list is logged as "2" along with the venue id and guest id.
                AnalyticHelper.logEventMapNavigationSearchSuggestion(position + "", item.id, guestId);
            } else {
                AnalyticHelper.logEventMapNavigationSearchMap(item.id, guestId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back runs the exit animation instead of the default finish.
        exitTransition.exit(this);
    }

    /**
     * Replaces the adapter's whole item list and redraws every row; both builders' results pass
     * through here.
     */
    private void updateItems(ArrayList<BaseItemModel> baseItemModels) {
        mRecyclerViewAdapter.setItems(baseItemModels);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the default list and switches the label and isRecent to recent mode. Room cards come
     * first, one per room entry whose mapsId resolves to at least one venue, and then one card per
     * recent venue. For example, two room entries with one unresolved plus three recent venues
     * gives 1 + 3 = 4 cards.
     */
    private ArrayList<BaseItemModel> getItems() {
        isRecent = true;
        txtRecent.setText(getResources().getString(R.string.map_landing_search_recent_label));

        ArrayList<BaseItemModel> baseItemModels = new ArrayList<>();
        // Skipped entirely while no room response has been stored or its data list is null or
        // empty.
        if(selectRoomResponse != null && selectRoomResponse.data != null && !selectRoomResponse.data.isEmpty()) {
            for (SelectRoomResponse.Data data : selectRoomResponse.data) {
                ArrayList<MapsVenue> venues = mapsPresenter.getMapsVenueByPointId(data.mapsId);
                if (venues != null && !venues.isEmpty()) {
                    // When a point id matches several venues, only the first one is used for the
                    // room card.
                    MapsVenue venue = venues.get(0);
                    MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                    mapsVenueContentModel.id = venue.getVenue_id();
                    mapsVenueContentModel.type = venue.getType();
                    mapsVenueContentModel.title = venue.getTitle();
                    mapsVenueContentModel.category = venue.getCategory();
                    mapsVenueContentModel.description = venue.getDescription();
                    mapsVenueContentModel.imageUrl = venue.getImage_url();
                    mapsVenueContentModel.thumbnailUrl = venue.getThumbnail_url();
                    mapsVenueContentModel.pointId = venue.getPoint_id();
                    mapsVenueContentModel.relatedId = venue.getRelated_id();

                    // Room cards always use the villa icon and show the room number and map name
                    // as their texts, where venue cards show title and category. The null is the
                    // search keyword, and the last argument is true only for these room cards.
                    baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel, R.drawable.ic_map_venue_villas, data.roomNumber, data.mapsName, null,
                            currentLat, currentLon, true));
                }
            }
        }

        ArrayList<MapsVenue> recentLists = mapsPresenter.getVenueRecentSearch();
        // A null or empty recent list adds nothing, so with no rooms either the default list is
        // empty.
        if (recentLists != null && !recentLists.isEmpty()) {
            for (MapsVenue venue : recentLists) {
                MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                mapsVenueContentModel.id = venue.getVenue_id();
                mapsVenueContentModel.type = venue.getType();
                mapsVenueContentModel.title = venue.getTitle();
                mapsVenueContentModel.category = venue.getCategory();
                mapsVenueContentModel.description = venue.getDescription();
                mapsVenueContentModel.imageUrl = venue.getImage_url();
                mapsVenueContentModel.thumbnailUrl = venue.getThumbnail_url();
                mapsVenueContentModel.pointId = venue.getPoint_id();
                mapsVenueContentModel.relatedId = venue.getRelated_id();

                // The venue type picks the icon: room, hotel and villa share one, as do activity
                // and sport, and fauna and flora. Any unlisted type falls to the generic icon.
                // Since this is a switch on a String, the type must be non-null or it throws
                // NullPointerException.
                switch (venue.getType()) {
                    case "shopping":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_shopping, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "spa":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_spa, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "room":
                    case "hotel":
                    case "villa":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_villas, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "restaurant":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_dining, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "pool":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_pool, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "atm":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_atm, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "activity":
                    case "sport":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_activity, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "parking":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_parking, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "wedding":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_wedding, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "mice":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_mice, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "fauna":
                    case "flora":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_flora, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "cooking_school":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_cooking_class, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "gym":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_fitness, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "kids_activity":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_kids, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "golf":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_golf, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "cabana":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_private_beach, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "dining_concierge":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_dining_concierge, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "jogging":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_jogging, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    case "instagram":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_instagram, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                    default:
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_other, venue.getTitle(), venue.getCategory(), null, currentLat, currentLon, false));
                        break;
                }
            }
        }

        return baseItemModels;
    }

    /**
     * Builds the match list and switches the label and isRecent to suggestion mode. venues must be
     * non-null, because isEmpty is called on it directly. Each card carries the typed keyword
     * where the default list passes null.
     */
    private ArrayList<BaseItemModel> searchItems(ArrayList<MapsVenue> venues, String keyword) {
        isRecent = false;
        txtRecent.setText(getResources().getString(R.string.map_landing_search_suggestion_label));

        ArrayList<BaseItemModel> baseItemModels = new ArrayList<>();
        if (!venues.isEmpty()) {
            for (MapsVenue venue : venues) {
                MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                mapsVenueContentModel.id = venue.getVenue_id();
                mapsVenueContentModel.type = venue.getType();
                // searchItems is the only builder that copies the slug into the content model, so
                // room and recent cards reach MapActivity without one.
                mapsVenueContentModel.slug = venue.getSlug();
                mapsVenueContentModel.title = venue.getTitle();
                mapsVenueContentModel.category = venue.getCategory();
                mapsVenueContentModel.description = venue.getDescription();
                mapsVenueContentModel.imageUrl = venue.getImage_url();
                mapsVenueContentModel.thumbnailUrl = venue.getThumbnail_url();
                mapsVenueContentModel.pointId = venue.getPoint_id();
                mapsVenueContentModel.relatedId = venue.getRelated_id();

                // Same type-to-icon mapping as in getItems, with the same shared icons, generic
                // default and non-null type requirement.
                switch (venue.getType()) {
                    case "shopping":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_shopping, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "spa":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_spa, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "room":
                    case "hotel":
                    case "villa":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_villas, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "restaurant":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_dining, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "pool":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_pool, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "atm":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_atm, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "activity":
                    case "sport":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_activity, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "parking":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_parking, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "wedding":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_wedding, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "mice":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_mice, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "fauna":
                    case "flora":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_flora, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "cooking_school":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_cooking_class, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "gym":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_fitness, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "kids_activity":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_kids, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "golf":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_golf, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "cabana":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_private_beach, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "dining_concierge":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_dining_concierge, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "jogging":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_jogging, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    case "instagram":
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_instagram, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                    default:
                        baseItemModels.add(new MapSearchModel(34, mapsVenueContentModel,
                                R.drawable.ic_map_venue_other, venue.getTitle(), venue.getCategory(), keyword, currentLat, currentLon, false));
                        break;
                }
            }
        }
        return baseItemModels;
    }

    /**
     * toggleSoftInput flips the keyboard state, so the isAcceptingText check stops it from opening
     * a keyboard that is already closed.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * The mirror of hideKeyboard: it toggles only when no input is accepting text, so an open
     * keyboard is not toggled shut.
     */
    protected void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (!inputMethodManager.isAcceptingText()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void loadMapData() {

    }

    /**
     * Reported errors are dropped here, and the list keeps whatever was last built.
     */
    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        // A null response leaves the stored one and the list unchanged. Otherwise the default list
        // is rebuilt and isRecent set to true, whatever the search field holds at that moment.
        if(response != null) {
            selectRoomResponse = response;
            updateItems(getItems());
        }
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

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void loadMapStyle() {

    }

    /**
     * Replaces the presenter built in onCreate; any implementation other than MapsPresenter throws
     * ClassCastException on this cast.
     */
    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        mapsPresenter = (MapsPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String day, String hours) {

    }

    /**
     * The selected content model is passed to MapActivity under the end-venue key. finish removes
     * this screen from the back stack, and it closes without running the exit animation.
     */
    private void gotoMapVenue(MapsVenueContentModel selectedModel) {
        Intent mapIntent = new Intent(MapSearchActivity.this, MapActivity.class);
        mapIntent.putExtra(Constants.END_VENUE_KEY, selectedModel);
        startActivity(mapIntent);
        finish();
    }

    /**
     * Does nothing on this screen, like the other map, tram and rating callbacks above.
     */
    @Override
    public void loadTramStation() {

    }
}
