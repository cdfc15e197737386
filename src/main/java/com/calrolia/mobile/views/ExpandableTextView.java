package com.calrolia.mobile.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that shows its first lines (the layout's android:maxLines, else 3) until toggled open,
 * telling its listeners when it expands or collapses.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    private final List<OnExpandListener> listeners = new ArrayList<>();
    private final int collapsedLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        collapsedLines = maxLines > 0 && maxLines != Integer.MAX_VALUE ? maxLines : 3;
        setMaxLines(collapsedLines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void addOnExpandListener(OnExpandListener listener) {
        listeners.add(listener);
    }

    /** Shows all lines if collapsed, else the first ones again. */
    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
        for (OnExpandListener listener : listeners) {
            if (expanded) {
                listener.onExpand(this);
            } else {
                listener.onCollapse(this);
            }
        }
    }
}
