/*
 * Renders a titled horizontal carousel card. Each created holder gets its own nested
 * RendererRecyclerViewAdapter, which receives every registered child renderer, and bindView gives
 * the model's items to that adapter. Child renderers must be supplied through the varargs
 * constructor or registerRenderer before createViewHolder runs, because they are copied into each
 * new adapter at that point. The "see all" text opens VoucherGiftListActivity.
 */
package com.calrolia.mobile.cards.vouchergift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.VoucherGiftListActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoucherGiftHomeRenderer extends ViewRenderer<VoucherGiftHomeModel, VoucherGiftHomeHolder> {


    /**
     * Child renderers, copied into every nested adapter created later.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
    /**
     * Overwritten on each createViewHolder, so it points to the adapter of the most recently
     * created holder.
     */
    private RendererRecyclerViewAdapter mAdapter;

    public VoucherGiftHomeRenderer(int type, @NotNull Context context) {
        super(type, context);
    }

    public VoucherGiftHomeRenderer(int type, @NotNull Context context, @NotNull ViewRenderer... renderers) {
        super(type, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(@NotNull VoucherGiftHomeModel model, @NotNull VoucherGiftHomeHolder holder, int position) {
        // Uses the adapter already attached to this holder's nested list, so each carousel keeps
        // its own items. getAdapter is used only when the layout has no such list.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
        // Replacing the items and calling notifyDataSetChanged redraws the whole nested list on
        // every bind. A recycled holder may have shown another section's items before.
        adapter.setItems(model.getItems());
        adapter.notifyDataSetChanged();

        holder.titleTextView.setText(model.getTitle());
        holder.subtitleTextView.setText(model.getSubtitle());
        holder.txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoVoucherGift();
            }
        });
    }

    @Override
    public VoucherGiftHomeHolder createViewHolder(@NotNull ViewGroup parent) {
        // A fresh adapter for each holder keeps sibling carousels from sharing one item list.
        mAdapter = createAdapter();
        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }
        VoucherGiftHomeHolder holder = createCompositeViewHolder(parent);

        // If the layout has no nested list, the adapter is still created and given renderers but
        // is never attached.
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
            // Turns off nested scrolling for the inner list so it does not join in nested
            // scrolling with the outer list.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());
            for (RecyclerView.ItemDecoration decoration : createItemDecorations()) {
                holder.mRecyclerView.addItemDecoration(decoration);
            }
        }
        return holder;
    }

    /**
     * Returns this so calls can be chained. A renderer added after a holder exists does not reach
     * that holder's adapter.
     */
    public VoucherGiftHomeRenderer registerRenderer(@NotNull ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public VoucherGiftHomeHolder createCompositeViewHolder(@NotNull ViewGroup parent) {
        return new VoucherGiftHomeHolder(inflate(R.layout.card_voucher_gift_home, parent));
    }

    @NotNull
    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        // One BetweenSpacesItemDecoration built with 0 and 0. Subclasses can override this
        // factory, like the layout manager and adapter factories below.
        return Collections.singletonList(new BetweenSpacesItemDecoration(0,0));
    }



    @NotNull
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A horizontal, non-reversed linear layout lays the nested items out in a single scrolling
        // row.
        int orientation = LinearLayoutManager.HORIZONTAL;
        return new LinearLayoutManager(getContext(), orientation, false);
    }

    @NotNull
    protected RecyclerView.LayoutManager createGridLayoutManager() {
        int spanCount = 2;
        return new GridLayoutManager(getContext(), spanCount);
    }

    @NotNull
    protected RendererRecyclerViewAdapter createAdapter() {
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Starts the list activity from the renderer's Context with no extras.
     */
    private void gotoVoucherGift() {
        Intent intent = new Intent(getContext(), VoucherGiftListActivity.class);
        getContext().startActivity(intent);
    }

}
