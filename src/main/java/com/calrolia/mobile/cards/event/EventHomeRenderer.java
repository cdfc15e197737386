/*
 * Renders the composite event card: a title, a see-all link that opens WhatsOnActivity, and a
 * nested two-column grid of child items. createViewHolder builds a new RendererRecyclerViewAdapter
 * for each holder and registers every child renderer collected through the constructor or
 * registerRenderer. It then installs that adapter together with a grid layout and a spacing
 * decoration. bindView later pushes the model's items into that holder's own adapter. Child
 * renderers must be registered before the first holder is created, because an adapter built
 * earlier never receives them.
 */
package com.calrolia.mobile.cards.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.WhatsOnActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventHomeRenderer extends ViewRenderer<EventHomeModel, EventHomeHolder> {
    private RendererRecyclerViewAdapter mAdapter;
    /**
     * Child renderers registered on every nested adapter this renderer creates.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    public EventHomeRenderer(int type, Context context) {
        super(type, context);
    }

    public EventHomeRenderer(int type, Context context, ViewRenderer... renderers) {
        super(type, context);
        Collections.addAll(this.mRenderers, renderers);
    }

    @Override
    public void bindView(EventHomeModel model, EventHomeHolder holder, int position) {
        // Uses the holder's own nested adapter when its list view exists, and otherwise falls back
        // to the most recently created adapter.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter()
                : this.getAdapter();
        adapter.setItems(model.getItems());
        // Forces a full redraw, because the new items may differ entirely from the card this
        // recycled holder showed before.
        adapter.notifyDataSetChanged();
        holder.titleTextView.setText(model.getTitle());
        // Each bind replaces the earlier listener, so only one click handler is ever attached to
        // the link.
        holder.txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWhatsOn();
            }
        });
    }

    @Override
    public EventHomeHolder createViewHolder(ViewGroup parent) {
        // Each holder gets a fresh adapter. The field keeps only the latest one, and that is the
        // one getAdapter returns.
        this.mAdapter = this.createAdapter();

        for (ViewRenderer renderer : this.mRenderers) {
            this.getAdapter().registerRenderer(renderer);
        }

        EventHomeHolder holder = this.createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setLayoutManager(this.createGridLayoutManager());
            // Nested scrolling is disabled so that the inner grid does not scroll on its own
            // inside the outer list.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(this.getAdapter());
            List<? extends RecyclerView.ItemDecoration> itemDecorations = this.createItemDecorations();

            for (RecyclerView.ItemDecoration decoration : itemDecorations) {
                holder.mRecyclerView.addItemDecoration(decoration);
            }
        }

        return holder;
    }

    /**
     * Adds a child renderer and returns this for chaining. It reaches only adapters created by
     * later createViewHolder calls.
     */
    public EventHomeRenderer registerRenderer(ViewRenderer renderer) {
        this.mRenderers.add(renderer);
        return this;
    }

    public EventHomeHolder createCompositeViewHolder(ViewGroup parent) {
        return new EventHomeHolder(this.inflate(R.layout.card_event, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    protected RecyclerView.LayoutManager createGridLayoutManager() {
        // Two columns, so five child items lay out as rows of 2, 2 and 1.
        return new GridLayoutManager(this.getContext(), 2);
    }

    protected RendererRecyclerViewAdapter createAdapter() {
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return this.mAdapter;
    }

    private void gotoWhatsOn() {
        Intent intent = new Intent(getContext(), WhatsOnActivity.class);
        getContext().startActivity(intent);
    }
}
