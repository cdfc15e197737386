/*
 * Paints a translucent black layer over the whole view and cuts a clear rounded hole where
 * createBounds says. The hole is stored in window coordinates and converted to this view's own
 * coordinates on every draw, so the view can sit anywhere in the window. Until createBounds is
 * called, the whole view is dimmed.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Dim overlay of the first-run highlight dialog with a clear rounded hole around the highlighted
 * on-screen rectangle. A tap on it goes to its listener.
 */
public class HighlightImageView extends AppCompatImageView {

    public interface Listener {
        void onClicked();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private RectF hole;
    private float radius;

    public HighlightImageView(Context context) {
        this(context, null);
    }

    public HighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 180 of 255 leaves the content under the overlay partly visible.
        paint.setColor(Color.argb(180, 0, 0, 0));
    }

    /** The rectangle (window coordinates) to leave clear, grown by the padding on every side. */
    public void createBounds(RectF rectF, int padding) {
        // For example, rectangle 100,200,300,260 with padding 8 becomes 92,192,308,268, and the
        // corner radius equals the padding, 8.
        hole = new RectF(rectF.left - padding, rectF.top - padding, rectF.right + padding, rectF.bottom + padding);
        radius = padding;
        invalidate();
    }

    public void createListener(final Listener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // With the even-odd rule, points inside both the full rectangle and the hole count twice
        // and are left unpainted, which is what makes the hole clear.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hole != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            RectF local = new RectF(hole);
            // Subtracts this view's own window position, turning the hole's window coordinates
            // into canvas coordinates.
            local.offset(-location[0], -location[1]);
            path.addRoundRect(local, radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
