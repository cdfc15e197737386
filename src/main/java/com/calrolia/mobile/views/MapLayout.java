package com.calrolia.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The destination's picture map with its pins, larger than the screen. It is panned by dragging
 * and by scrollToCoordinates, always keeping the screen covered.
 */
public class MapLayout extends RelativeLayout {

    private float lastX, lastY;

    public MapLayout(Context context) {
        super(context);
    }

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pans so that the map point (x, y), in px, is in the middle of the visible area. */
    public void scrollToCoordinates(int x, int y) {
        View parent = (View) getParent();
        panTo(parent.getWidth() / 2f - x, parent.getHeight() / 2f - y);
    }

    private void panTo(float translationX, float translationY) {
        View parent = (View) getParent();
        setTranslationX(clamp(translationX, parent.getWidth() - getWidth()));
        setTranslationY(clamp(translationY, parent.getHeight() - getHeight()));
    }

    /** Between min (map's far edge on the screen edge) and 0 (near edge on the screen edge). */
    private static float clamp(float value, float min) {
        return Math.max(Math.min(min, 0), Math.min(0, value));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                panTo(getTranslationX() + event.getRawX() - lastX, getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
