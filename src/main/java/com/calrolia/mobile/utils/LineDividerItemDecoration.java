/*
 * Reserves a gap under each row in getItemOffsets and paints the divider into that gap in onDraw.
 * Both use the same height and the same last-row test against the state's item count, so the
 * painted line always lines up with the space left for it.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Draws the app's line_divider drawable under every row of a vertical list but the last.
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;

    public LineDividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
        int intrinsic = divider == null ? -1 : divider.getIntrinsicHeight();
        // A missing drawable, or one without an intrinsic height (-1), falls back to 1dp, and
        // never less than 1 pixel.
        height = intrinsic > 0 ? intrinsic : Math.max(1, AppUtils.dpToPixels(1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no gap. With 4 items,
        // positions 0 to 2 get the gap and position 3 does not.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a drawable the gaps are still reserved but stay empty.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // Starting below the child's bottom margin puts the line inside the offset area rather
            // than over the margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
