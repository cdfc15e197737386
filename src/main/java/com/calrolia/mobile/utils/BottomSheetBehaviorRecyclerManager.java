package com.calrolia.mobile.utils;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.calrolia.mobile.views.BottomSheetBehaviorv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the scrolling views inside a bottom sheet drag the sheet: add each with addControl, then
 * call create.
 */
public class BottomSheetBehaviorRecyclerManager {

    private final BottomSheetBehaviorv2 behavior;
    private final List<View> controls = new ArrayList<>();

    /** The parent and the sheet are the ones the behaviour already works on. */
    public BottomSheetBehaviorRecyclerManager(CoordinatorLayout parent, BottomSheetBehaviorv2 behavior, View bottomSheet) {
        this.behavior = behavior;
    }

    public void addControl(View scrollingView) {
        controls.add(scrollingView);
    }

    /** Enables nested scrolling on every control and hands them to the sheet's behaviour. */
    public void create() {
        for (View control : controls) {
            ViewCompat.setNestedScrollingEnabled(control, true);
            behavior.addScrollingChild(control);
        }
    }
}
