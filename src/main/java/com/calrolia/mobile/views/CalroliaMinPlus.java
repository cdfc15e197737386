package com.calrolia.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

/**
 * Quantity stepper: a minus button, the quantity and a plus button, kept between a minimum and a
 * maximum. In twin mode it steps by two (things booked in pairs). Only taps notify the listener;
 * setQuantity does not.
 */
public class CalroliaMinPlus extends LinearLayout {

    public interface OnQuantityChangeListener {
        void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically);

        /** A tap tried to go below the minimum or above the maximum. */
        void onLimitReached();
    }

    private final TextView btnMin;
    private final TextView btnPlus;
    private final TextView txtQuantity;
    private int quantity;
    private int minQuantity = 0;
    private int maxQuantity = Integer.MAX_VALUE;
    private boolean twin;
    private OnQuantityChangeListener listener;

    public CalroliaMinPlus(Context context) {
        this(context, null);
    }

    public CalroliaMinPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnMin = createText("\u2212");
        txtQuantity = createText("0");
        btnPlus = createText("+");
        addView(btnMin);
        addView(txtQuantity);
        addView(btnPlus);
        btnMin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        btnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
    }

    /** Text size in sp of the quantity and its buttons. */
    protected float textSizeSp() {
        return 16;
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp());
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.calrolia_text_dark));
        int size = AppUtils.dpToPixels(36);
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    private void step(int direction) {
        int next = quantity + direction * (twin ? 2 : 1);
        if ((direction < 0 && next < minQuantity) || (direction > 0 && next > maxQuantity)) {
            if (listener != null) {
                listener.onLimitReached();
            }
            return;
        }
        int old = quantity;
        setQuantity(next);
        if (listener != null) {
            listener.onQuantityChanged(old, next, false);
        }
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.listener = listener;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
        txtQuantity.setText(String.valueOf(quantity));
    }

    /** A quantity under the new minimum is raised to it. */
    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
        if (quantity < minQuantity) {
            setQuantity(minQuantity);
        }
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    /** Twin mode steps by two. */
    public void setTwin(boolean twin) {
        this.twin = twin;
    }
}
