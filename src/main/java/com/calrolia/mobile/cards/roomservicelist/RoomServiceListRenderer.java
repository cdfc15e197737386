/*
 * Renders a composite card whose nested RecyclerView shows the model's child items in a two-column
 * grid. createViewHolder builds a fresh adapter and registers every stored child renderer on it.
 * It then inflates the card and attaches the grid layout manager, the adapter and the spacing
 * decoration. bindView pushes the model's items into the adapter attached to that holder. Child
 * renderers must therefore be registered before the first holder is created.
 */
package com.calrolia.mobile.cards.roomservicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomServiceListRenderer extends ViewRenderer<RoomServiceListModel, RoomServiceListHolder> {

	/**
	 * Adapter made by the latest createViewHolder call. bindView uses it only when the holder has
	 * no nested RecyclerView.
	 */
	private RendererRecyclerViewAdapter mAdapter;

	private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

	public RoomServiceListRenderer(int type, Context context) {
		super(type, context);
	}

	public RoomServiceListRenderer(int type, Context context, ViewRenderer... renderers) {
		super(type, context);

		Collections.addAll(mRenderers, renderers);
	}

	@Override
	public void bindView(RoomServiceListModel model, RoomServiceListHolder holder, int position) {
		// The adapter attached to this holder's own RecyclerView comes first, because mAdapter is
		// replaced whenever another holder is created.
		final RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
				? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter()
				: getAdapter();
		adapter.setItems(model.getItems());
		adapter.notifyDataSetChanged();
	}

	@Override
	public RoomServiceListHolder createViewHolder(ViewGroup parent) {
		mAdapter = createAdapter();

		for (ViewRenderer renderer : mRenderers) {
			getAdapter().registerRenderer(renderer);
		}

		RoomServiceListHolder viewHolder = createCompositeViewHolder(parent);

		if (viewHolder.mRecyclerView != null) {
			viewHolder.mRecyclerView.setLayoutManager(createGridLayoutManager());
			viewHolder.mRecyclerView.setAdapter(getAdapter());

			// Decorations come from an overridable factory, and each holder gets its own instances
			// from a fresh call.
			for (final RecyclerView.ItemDecoration itemDecoration : createItemDecorations()) {
				viewHolder.mRecyclerView.addItemDecoration(itemDecoration);
			}
		}

		return viewHolder;
	}

	/**
	 * Returns this so registrations can be chained. It only affects holders created after the
	 * call.
	 */
	public RoomServiceListRenderer registerRenderer(ViewRenderer renderer) {
		mRenderers.add(renderer);
		return this;
	}

	public RoomServiceListHolder createCompositeViewHolder(ViewGroup parent) {
		return new RoomServiceListHolder(inflate(R.layout.card_room_service_list, parent));
	}

	protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
		return Collections.singletonList(new BetweenSpacesItemDecoration(10, 10));
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
	}

	protected RecyclerView.LayoutManager createGridLayoutManager() {
		return new GridLayoutManager(getContext(), 2);
	}

	protected RendererRecyclerViewAdapter createAdapter() {
		return new RendererRecyclerViewAdapter();
	}

	protected RendererRecyclerViewAdapter getAdapter() {
		return mAdapter;
	}
}
