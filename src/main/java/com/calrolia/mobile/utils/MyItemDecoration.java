/*
 * Item decoration that gives every grid cell zero spacing on all four sides. It accepts only a
 * GridLayoutManager and throws UnsupportedClassVersionError for any other layout manager. It casts
 * the adapter to RendererRecyclerViewAdapter and each item to BaseItemModel, so it must be
 * attached to a RecyclerView that uses that adapter.
 */
package com.calrolia.mobile.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;

public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);

        // Views with no adapter position, such as ones being removed, are skipped without touching
        // outRect.
        if (position != RecyclerView.NO_POSITION) {

            if (layoutManager instanceof GridLayoutManager) {
                BaseItemModel item = (BaseItemModel) ((RendererRecyclerViewAdapter) parent.getAdapter()).getItem(position);

                outRect.left = AppUtils.dpToPixels(0);
                outRect.right = AppUtils.dpToPixels(0);
                outRect.top = AppUtils.dpToPixels(0);
                outRect.bottom = AppUtils.dpToPixels(0);

            } else {
                throw new UnsupportedClassVersionError("Unsupported LayoutManager");
            }

        }

    }
}
