/*
 * Lists the boat-life activities whose parent id comes in the launching intent, read from the
 * local entity manager and shown one per row. Closing with the home button plays a
 * push-out-to-bottom transition.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotelboatlifeactivities.HotelBoatLifeActivitiesModel;
import com.calrolia.mobile.cards.hotelboatlifeactivities.HotelBoatLifeActivitiesRenderer;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivities;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class HotelBoatLifeActivitiesActivity extends BaseActivity {
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    public static final int MAX_SPAN_COUNT = 3;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private CoordinatorLayout layoutParent;
    private CalroliaHeaderView toolbarHeaderView;
    private AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_boat_life_activities);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView mTitle = toolbar.findViewById(R.id.name);
            mTitle.setText(getResources().getString(R.string.hotel_label_lob_activities));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);
        }
        getIDs();
    }

    private void getIDs() {
        this.mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        this.mRecyclerViewAdapter
                .registerRenderer(new HotelBoatLifeActivitiesRenderer(HotelBoatLifeActivitiesModel.TYPE_CARD, this));
        this.toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        this.layoutParent = findViewById(R.id.layout_parent);
        // Top padding equal to the status bar height keeps the content below the status bar.
        this.layoutParent.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        this.mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Fixed size lets the list skip relayout on content changes, and up to 20 off-screen rows
        // are kept ready without rebinding.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setItemViewCacheSize(20);
        this.mRecyclerView.setDrawingCacheEnabled(true);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.setAdapter(this.mRecyclerViewAdapter);
        this.mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(0, 0));
        handleIntent();
    }

    /**
     * With no extras, no matching rows, or an empty result, no items are set and the list stays
     * empty.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String id = bundle.getString(Constants.ID_KEY);

            ArrayList<HotelBoatLifeActivities> activities =
                    HotelBoatLifeEntityManager.getInstance(this).getHotelBoatLifeActivities(id);
            if (activities != null && !activities.isEmpty()) {
                ArrayList<BaseItemModel> items = new ArrayList<>();
                BaseItemModel item;
                int index = 0;
                for (HotelBoatLifeActivities p: activities) {
                    // index is incremented before use, so it runs from 1 to size and the last-item
                    // flag is true only for the final entry. For 3 activities the flags are false,
                    // false, true.
                    ++index;
                    // The last flag marks the final item in the list
                    item = new HotelBoatLifeActivitiesModel(70,
                            p.getHotel_boat_life_id(),
                            p.getThumbnail_url(),
                            p.getTitle(),
                            p.getIntroduction(),
                            index >= activities.size());
                    items.add(item);
                }
                // The items are set during onCreate, before the first layout, so no separate
                // change notification is issued.
                this.mRecyclerViewAdapter.setItems(items);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish so the close plays the given exit animation instead of
                // the default one.
                overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
