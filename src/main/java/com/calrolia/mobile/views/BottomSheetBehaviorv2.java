package com.calrolia.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrolia.mobile.utils.Qlogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet behaviour whose sheet may hold several scrolling views. The material behaviour
 * follows only the first scrolling view it finds; this one follows whichever of the registered
 * scrolling views (see BottomSheetBehaviorRecyclerManager) a touch starts on. Layouts declare it
 * with app:layout_behavior="com.calrolia.mobile.views.BottomSheetBehaviorv2".
 */
public class BottomSheetBehaviorv2 extends BottomSheetBehavior<View> {

    private final List<View> scrollingChildren = new ArrayList<>();

    public BottomSheetBehaviorv2() {
        super();
    }

    public BottomSheetBehaviorv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The BottomSheetBehaviorv2 set on a child of a CoordinatorLayout. */
    @NonNull
    public static BottomSheetBehaviorv2 from(@NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorv2)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorv2");
        }
        return (BottomSheetBehaviorv2) behavior;
    }

    /** Registers the scrolling views of the sheet that may drag it. */
    public void addScrollingChild(View view) {
        scrollingChildren.add(view);
    }

    /** A touch that starts on a registered scrolling view makes that view the one the sheet follows. */
    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (View view : scrollingChildren) {
                if (view.isShown() && parent.isPointInChildBounds(view, (int) event.getX(), (int) event.getY())) {
                    setNestedScrollingChild(view);
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /** Points the material behaviour's (package-private) scrolling-child reference at the view. */
    private void setNestedScrollingChild(View view) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(view));
        } catch (ReflectiveOperationException e) {
            Qlogger.e("BottomSheetBehaviorv2", "Cannot switch the scrolling child", e);
        }
    }
}
