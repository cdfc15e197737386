package com.calrolia.mobile.cards.roomservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.RoomServiceActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
    Composite renderer are the same as normal ViewRenderer's, with the difference that they
    will have an inner RecyclerView and RendererRecyclerViewAdapter to bind their items.
 */
public class RoomServiceHomeRenderer extends ViewRenderer<RoomServiceHomeModel, RoomServiceHomeHolder> {

    private RendererRecyclerViewAdapter mAdapter;
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    public RoomServiceHomeRenderer(int type, Context context) {
        super(type, context);
    }

    public RoomServiceHomeRenderer(int type, Context context, ViewRenderer... renderers) {
        super(type, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(RoomServiceHomeModel model, RoomServiceHomeHolder holder, int position) {
        // The items go to the adapter attached to this holder's inner list.
        // notifyDataSetChanged redraws the whole inner list after its items are swapped.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
        adapter.setItems(model.getItems());
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
        holder.txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRoomService();
            }
        });
    }

    @Override
    public RoomServiceHomeHolder createViewHolder(ViewGroup parent) {
        /*
            The RendererRecyclerViewAdapter is provided with all the registered renderers
            it may need in order to render its items.
         */
        mAdapter = createAdapter();

        // Only renderers added before this call reach this adapter. Ones added later through
        // registerRenderer reach only adapters created afterwards.
        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }

        RoomServiceHomeHolder holder = createCompositeViewHolder(parent);
        // A layout without swipeable_recycler_view still yields a holder, just with no inner list
        // set up.
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
            // With nested scrolling off, the inner list does not dispatch nested scroll events to
            // its scrolling parents.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(this.getAdapter());
            for (RecyclerView.ItemDecoration itemDecoration : createItemDecorations()) {
                holder.mRecyclerView.addItemDecoration(itemDecoration);
            }
        }
        return holder;
    }

    /**
     * Returns this so registrations can be chained while building the renderer.
     */
    public RoomServiceHomeRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }


    public RoomServiceHomeHolder createCompositeViewHolder(ViewGroup parent) {
        return new RoomServiceHomeHolder(inflate(R.layout.card_room_service, parent));
    }

    /*
        Returns the ItemDecorations to be used by this renderer's view holder.
     */
    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        // Subclasses can override this, together with createLayoutManager, to change how the inner
        // list is laid out.
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 0));
    }

    /*
        Returns the LayoutManager the this renderer's RecyclerView will have.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * Two-column grid. createViewHolder calls only createLayoutManager, so this takes effect only
     * if a subclass returns it from there.
     */
    protected RecyclerView.LayoutManager createGridLayoutManager(){
        return new GridLayoutManager(getContext(),2);
    }
    /*
        Creates the RendererRecyclerViewAdapter for this renderer. The adapter is what the
        RecyclerView will use to provide the views for it to present.
     */
    protected RendererRecyclerViewAdapter createAdapter() {
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    private void gotoRoomService() {
        Intent intent = new Intent(getContext(), RoomServiceActivity.class);
        getContext().startActivity(intent);
    }

}
