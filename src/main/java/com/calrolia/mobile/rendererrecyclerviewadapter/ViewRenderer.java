package com.calrolia.mobile.rendererrecyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates and binds the view holders of one item type for a {@link RendererRecyclerViewAdapter}.
 *
 * @param <M>  the model this renderer binds
 * @param <VH> the holder this renderer creates
 */
public abstract class ViewRenderer<M extends ItemModel, VH extends RecyclerView.ViewHolder> {

    private final int mType;
    @NonNull
    private final Context mContext;

    public ViewRenderer(int type, @NonNull Context context) {
        mType = type;
        mContext = context;
    }

    /** The item type (ItemModel.getType) this renderer handles. */
    public int getType() {
        return mType;
    }

    @NonNull
    public Context getContext() {
        return mContext;
    }

    /** Inflates a card layout into the parent list without attaching it. */
    @NonNull
    protected View inflate(@LayoutRes int layout, @NonNull ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    public abstract void bindView(@NonNull M model, @NonNull VH holder, int position);

    @NonNull
    public abstract VH createViewHolder(@NonNull ViewGroup parent);
}
