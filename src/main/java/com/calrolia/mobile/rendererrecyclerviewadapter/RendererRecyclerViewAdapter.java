package com.calrolia.mobile.rendererrecyclerviewadapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that hands each item to the {@link ViewRenderer} registered for its type.
 */
public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<ItemModel> mItems = new ArrayList<>();
    protected final SparseArray<ViewRenderer> mRenderers = new SparseArray<>();

    /** Registers a renderer for its type; a later one for the same type replaces it. */
    public void registerRenderer(@NonNull ViewRenderer renderer) {
        mRenderers.put(renderer.getType(), renderer);
    }

    /** Replaces the items (each an ItemModel); the caller notifies the change. */
    public void setItems(@NonNull List<?> items) {
        mItems.clear();
        for (Object item : items) {
            mItems.add((ItemModel) item);
        }
    }

    /** Inserts an item at the given position and shows it. */
    public void addItems(int position, @NonNull ItemModel item) {
        mItems.add(position, item);
        notifyItemInserted(position);
    }

    /** Removes the item at the given position and updates the list. */
    public void removeItems(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /** Removes every item and updates the list. */
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public ItemModel getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getRenderer(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemModel item = mItems.get(position);
        getRenderer(item.getType()).bindView(item, holder, position);
    }

    private ViewRenderer getRenderer(int type) {
        ViewRenderer renderer = mRenderers.get(type);
        if (renderer == null) {
            throw new IllegalStateException("No renderer registered for item type " + type);
        }
        return renderer;
    }
}
