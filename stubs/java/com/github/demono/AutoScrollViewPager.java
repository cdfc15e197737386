package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the AutoScrollViewPager library (not served): an androidx ViewPager that moves to
 * the next page every few seconds once started; with cycle on it wraps from the last page to the
 * first, otherwise it stops there. Scrolling stops when the view leaves the window.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroller = this::scrollToNext;
    private boolean cycle;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** (Re)starts the timer; calling it again does not add a second one. */
    public void startAutoScroll() {
        handler.removeCallbacks(scroller);
        handler.postDelayed(scroller, INTERVAL_MS);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void scrollToNext() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (!cycle || count == 0) {
                return;
            }
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
        handler.postDelayed(scroller, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scroller);
        super.onDetachedFromWindow();
    }
}
