/*
 * Shows the locally stored what's-on entries as a single-column list of cards under a toolbar with
 * a back arrow. onCreate sets up the toolbar, then getIDs builds the adapter, grid layout manager
 * and recycler view, and fills the list once through getItems and updateItems. getItems turns each
 * stored Whatson record into a WhatsOnModel for the registered WhatsOnRenderer.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.whatson.WhatsOnModel;
import com.calrolia.mobile.cards.whatson.WhatsOnRenderer;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class WhatsOnActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Column count of the grid; because every item spans all three columns, each row holds exactly
     * one card.
     */
    public final static int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_on);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        // The title is written into the toolbar's own TextView, and the action bar's built-in
        // title is turned off so the text does not appear twice.
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.home_whatson_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        getIDs();
    }

    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();

        // The same 17 is passed to every WhatsOnModel built in getItems.
        mRecyclerViewAdapter.registerRenderer(new WhatsOnRenderer(17, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                // Every position returns 3 of the 3 spans, whatever its view type, so every card
                // fills a whole row.
                return MAX_SPAN_COUNT; //Card spans to max count
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        // The list is filled only here, once per onCreate; nothing in this activity reloads it
        // afterwards.
        updateItems(getItems());
    }

    private void setEvents() {
    }

    private void updateItems(ArrayList<BaseItemModel> items) {
        mRecyclerViewAdapter.setItems(items);
    }

    private ArrayList<BaseItemModel> getItems() {
        ArrayList<BaseItemModel> models = new ArrayList<>();
        ArrayList<Whatson> mWhatson = WhatsonEntityManager.getInstance(this).getAllWhatson();
        // A null or empty result leaves models empty, so the adapter always receives a non-null
        // list.
        if (mWhatson!=null && !mWhatson.isEmpty()) {
            for (Whatson w: mWhatson) {

                WhatsOnModel model = new WhatsOnModel(17,w.getId(), w.getThumbnail_url(), w.getTitle(),w.getValid_on_short_formatted());
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back arrow closes the activity; the call still falls through to the superclass for
        // every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
