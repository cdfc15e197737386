package com.calrolia.mobile.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cards of a list: half of each space (in dp) goes on both sides of every item, so two
 * neighbours end up the whole space apart.
 */
public class BetweenSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;
    private final int horizontalSpace;

    public BetweenSpacesItemDecoration(int verticalSpaceDp, int horizontalSpaceDp) {
        this.verticalSpace = AppUtils.dpToPixels(verticalSpaceDp);
        this.horizontalSpace = AppUtils.dpToPixels(horizontalSpaceDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = horizontalSpace / 2;
        outRect.right = horizontalSpace - horizontalSpace / 2;
        outRect.top = verticalSpace / 2;
        outRect.bottom = verticalSpace - verticalSpace / 2;
    }
}
