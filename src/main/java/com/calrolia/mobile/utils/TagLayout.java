/*
 * Measuring and layout walk the children with the same wrapping rules, so each tag is placed where
 * onMeasure counted it. Children that are GONE are skipped in both. The measured width is the
 * widest line and the height is the sum of the line heights, padding added.
 */
package com.calrolia.mobile.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of tags that wraps onto a new line when a tag no longer fits. Each tag is measured to wrap
 * its content; the width and height of the layout params it is added with are the horizontal and
 * vertical gaps after it (the renderers add tags with 6dp x 6dp).
 */
public class TagLayout extends ViewGroup {

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so all tags stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            // The x > 0 test keeps a tag wider than the row on a line of its own instead of
            // opening an empty line before it.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // The used width leaves out the trailing gap. For example, with a maxWidth of 100,
            // 40px tags and 6px gaps, the second tag ends at 86, and the third would reach 132 and
            // so wraps.
            usedWidth = Math.max(usedWidth, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + gapX(child);
            // Each line's height includes its vertical gap, so the next line starts that gap below
            // the tallest tag. The last line's gap also counts toward the measured height.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + gapY(child));
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width is taken from the real bounds, which resolveSize may have made differ from the
        // one measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gapX(child);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + gapY(child));
        }
    }

    private static int gapX(View child) {
        // Negative sizes such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) count as no gap.
        return Math.max(0, child.getLayoutParams().width);
    }

    private static int gapY(View child) {
        return Math.max(0, child.getLayoutParams().height);
    }
}
