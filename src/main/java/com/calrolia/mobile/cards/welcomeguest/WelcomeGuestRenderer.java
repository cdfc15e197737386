/*
 * Renders the outer welcome card as a composite. Each view holder gets a horizontal nested
 * RecyclerView whose adapter holds every registered inner renderer. Each bind then pushes the
 * model's item list into that adapter and sets the guest name and the add-reservation panel. Inner
 * renderers must be registered, through the constructor or registerRenderer, before a holder is
 * created, because createViewHolder copies them into a new adapter.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.InsertReservationActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeGuestRenderer extends ViewRenderer<WelcomeGuestModel, WelcomeGuestHolder> {

	/**
	 * Inner renderers in registration order; each new adapter registers all of them, so one added
	 * after a holder exists reaches only holders created later.
	 */
	private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
	/**
	 * Adapter of the most recently created holder; createViewHolder replaces it each time.
	 */
	private RendererRecyclerViewAdapter mAdapter;

	public WelcomeGuestRenderer(int type, Context context) {
		super(type, context);
	}

	public WelcomeGuestRenderer(int type, Context context, ViewRenderer... renderers) {
		super(type, context);
		Collections.addAll(mRenderers, renderers);
	}

	@Override
	public void bindView(WelcomeGuestModel model, WelcomeGuestHolder holder, int position) {
		// Uses the holder's own nested adapter, because mAdapter may belong to a newer holder;
		// getAdapter() is only the fallback when the layout has no nested list.
		RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
				? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
		adapter.setItems(model.getItems());
		// notifyDataSetChanged redraws the whole nested list, since no diff between the old and
		// new items is made.
		adapter.notifyDataSetChanged();

		holder.txtGuestName.setText(model.getGuestName());

		// The panel shows only when isStay is true; GONE hides it so that it takes no space.
		if(model.isStay()){
			holder.layoutAddReservation.setVisibility(View.VISIBLE);
		}else{
			holder.layoutAddReservation.setVisibility(View.GONE);
		}

		holder.layoutAddReservation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				goToInsertReservation();
			}
		});
	}

	@Override public WelcomeGuestHolder createViewHolder(ViewGroup parent) {
		// A new adapter per holder keeps each nested list's items separate. mAdapter must be set
		// before the registration loop and setAdapter below, because both read it through
		// getAdapter().
		mAdapter = createAdapter();

		for (ViewRenderer renderer : mRenderers) {
			getAdapter().registerRenderer(renderer);
		}

		WelcomeGuestHolder holder = createCompositeViewHolder(parent);
		if (holder.mRecyclerView != null) {
			holder.mRecyclerView.setLayoutManager(createLayoutManager());
			// Fixed size lets the nested list skip relayout when its contents change, and
			// disabling nested scrolling keeps it out of the parent's nested scrolling.
			holder.mRecyclerView.setHasFixedSize(true);
			holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());

			for (RecyclerView.ItemDecoration itemDecoration : createItemDecorations()) {
				// Decorations are created per holder, so each nested list gets its own
				// BetweenSpacesItemDecoration built with 0 and 12.
				holder.mRecyclerView.addItemDecoration(itemDecoration);
			}
		}
		return holder;
	}

	/**
	 * Returns this so calls can be chained; it affects only holders created after the call.
	 */
	public WelcomeGuestRenderer registerRenderer(ViewRenderer renderer) {
		mRenderers.add(renderer);
		return this;
	}

	public WelcomeGuestHolder createCompositeViewHolder(ViewGroup parent) {
		return new WelcomeGuestHolder(inflate(R.layout.card_welcome_guest, parent));
	}

	/**
	 * Protected factory hooks: a subclass can override the decorations, layout manager or adapter
	 * that createViewHolder installs on each nested list.
	 */
	protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
		return Collections.singletonList(new BetweenSpacesItemDecoration(0, 12));
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
	}

	protected RecyclerView.LayoutManager createGridLayoutManager() {
		return new GridLayoutManager(getContext(), 3);
	}

	protected RendererRecyclerViewAdapter createAdapter() {
		return new RendererRecyclerViewAdapter();
	}

	protected RendererRecyclerViewAdapter getAdapter() {
		return mAdapter;
	}

    private void goToInsertReservation(){
        Intent intent = new Intent(getContext(), InsertReservationActivity.class);
        getContext().startActivity(intent);
    }
}
