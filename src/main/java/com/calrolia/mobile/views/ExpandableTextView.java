/*
 * Limits the text to a fixed number of lines with an end ellipsis, and toggle switches between
 * that limit and unlimited lines. On a toggle it records the current height, measures again at the
 * new line limit, animates the layout height from old to new, then goes back to WRAP_CONTENT.
 * Listeners are told at once, before the animation ends. If the view has not been laid out yet,
 * only the line limit changes and nothing is animated.
 */
package com.calrolia.mobile.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that shows its first lines (the layout's android:maxLines, else 3) until toggled open; the
 * height change is animated with its interpolator and its listeners are told of each change.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    private static final long DURATION = 300;
    private final List<OnExpandListener> listeners = new ArrayList<>();
    /**
     * Read from the inflated maxLines in the constructor and fixed after that.
     */
    private final int collapsedLines;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Starts collapsed; toggle flips it first, so everything after that sees the new state.
     */
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        // With no limit set, getMaxLines gives Integer.MAX_VALUE or a non-positive value, and both
        // fall back to 3; android:maxLines="5" keeps 5.
        collapsedLines = maxLines > 0 && maxLines != Integer.MAX_VALUE ? maxLines : 3;
        setMaxLines(collapsedLines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void addOnExpandListener(OnExpandListener listener) {
        listeners.add(listener);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows all lines if collapsed, else the first ones again, animating the height. */
    public void toggle() {
        expanded = !expanded;
        // Read before setMaxLines changes the text layout, because this is the animation's
        // starting height.
        int startHeight = getHeight();
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A width of 0 or no Layout means the view has not been laid out yet, so there is no
        // useful target height and the animation is skipped.
        if (width > 0 && getLayout() != null) {
            // Measures at the current width with unbounded height, which gives the height the new
            // line limit needs.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            animateHeight(startHeight, getMeasuredHeight());
        }
        for (OnExpandListener listener : listeners) {
            if (expanded) {
                listener.onExpand(this);
            } else {
                listener.onCollapse(this);
            }
        }
    }

    private void animateHeight(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(interpolator);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the interpolated height into the layout params and requests a
                // layout; this needs the view to have layout params, which it has once it sits in
                // a parent.
                getLayoutParams().height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Goes back to WRAP_CONTENT when the animation ends, so later text or width
                // changes resize the view instead of leaving it stuck at the last animated height.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.start();
    }
}
