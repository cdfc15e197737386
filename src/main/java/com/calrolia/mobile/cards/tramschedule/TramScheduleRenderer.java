/*
 * Renders a tram-route card whose body is a nested six-column grid. For each holder,
 * createViewHolder builds a new adapter, registers every child renderer collected so far, inflates
 * the card and sets up the grid's layout manager, adapter and decorations. bindView then puts the
 * model's child items into that holder's adapter and sets the from, to and active-time labels.
 * Child renderers must be added, through the constructor or registerRenderer, before holders are
 * created, because each adapter receives only the renderers present at that time.
 */
package com.calrolia.mobile.cards.tramschedule;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TramScheduleRenderer extends ViewRenderer<TramScheduleModel, TramScheduleHolder> {

    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
    private RendererRecyclerViewAdapter mAdapter;

    public TramScheduleRenderer(int type, Context context) {
        super(type, context);
    }

    public TramScheduleRenderer(int type, Context context, ViewRenderer... attachedRenderers) {
        super(type, context);
        Collections.addAll(mRenderers, attachedRenderers);
    }

    @Override
    public void bindView(TramScheduleModel model, TramScheduleHolder holder,int pos) {
        if (holder.mRecyclerView != null) {
            // The adapter comes from the holder itself, set in createViewHolder, so each card
            // fills its own grid.
            RendererRecyclerViewAdapter adapter = (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter();
            adapter.setItems(model.getItems());
            // notifyDataSetChanged rebinds every cell of the grid after the item list is replaced.
            adapter.notifyDataSetChanged();
        }
        holder.txtFrom.setText(model.getFrom());
        holder.txtTo.setText(model.getTo());
        holder.txtActiveTime.setText(model.getActiveTime());
    }

    @Override
    public TramScheduleHolder createViewHolder(ViewGroup parent) {
        // mAdapter holds only the adapter of the most recently created holder; bindView fills the
        // adapter of the holder it is given.
        mAdapter = createAdapter();
        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }
        TramScheduleHolder viewHolder = createCompositeViewHolder(parent);

        if (viewHolder.mRecyclerView != null) {
            viewHolder.mRecyclerView.setLayoutManager(createGridLayoutManager());
            viewHolder.mRecyclerView.setAdapter(getAdapter());

            // Decorations are added here, once per holder, rather than in bindView, so rebinding a
            // recycled card does not add duplicate decorations.
            for (RecyclerView.ItemDecoration itemDecoration : createItemDecorations()) {
                viewHolder.mRecyclerView.addItemDecoration(itemDecoration);
            }
        }
        return viewHolder;
    }

    /**
     * Returns this so calls can be chained; only holders created after the call get the new
     * renderer.
     */
    public TramScheduleRenderer registerRenderer(ViewRenderer viewRenderer) {
        mRenderers.add(viewRenderer);
        return this;
    }

    public TramScheduleHolder createCompositeViewHolder(ViewGroup parent) {
        return new TramScheduleHolder(inflate(R.layout.card_tram_schedule, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations(){
        return Collections.singletonList(new MyItemDecoration());
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    protected RecyclerView.LayoutManager createGridLayoutManager(){
        // With six columns, 14 departures fill two full rows and leave two cells in a third row.
        return new GridLayoutManager(getContext(), 6);
    }

    protected RendererRecyclerViewAdapter createAdapter(){
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }
}
