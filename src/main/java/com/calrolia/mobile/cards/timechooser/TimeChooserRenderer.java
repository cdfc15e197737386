/*
 * Draws one time-choice row and reports taps on it. bindView shows the time, adding the price
 * through an HTML format string when a price is present. It marks the row selected only when the
 * row's promotion id and time both match the pair saved in shared preferences under
 * "time_offers_id" and "time_offers_time". createViewHolder records the layout's own background
 * and marker visibility, and unselected rows get those back, so a holder must be created before
 * its rows are bound.
 */
package com.calrolia.mobile.cards.timechooser;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.SharedPref;

public class TimeChooserRenderer extends ViewRenderer<TimeChooserModel, TimeChooserHolder> {

    private final Listener mListener;
    /**
     * Kept as a ConstantState rather than a Drawable, so each unselected row gets its own drawable
     * built from it.
     */
    private Drawable.ConstantState mDefaultContentBackground;
    private int mDefaultSelectedVisibility = View.GONE;

    public TimeChooserRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(TimeChooserModel model, TimeChooserHolder holder, int pos) {

        if (model.getPrice() != null && !"".equalsIgnoreCase(model.getPrice())) {
            String textContent = getContext().getResources().getString(R.string.preferred_time_title_format, model.getTime(), model.getPrice());
            holder.txtTime.setText(Html.fromHtml(textContent));
        } else {
            holder.txtTime.setText(model.getTime());
        }

        String promotionId = SharedPref.read("time_offers_id", null);
        String offersTime = SharedPref.read("time_offers_time", null);
        // A null stored value never matches, because equalsIgnoreCase(null) is false. The match
        // ignores case, so "7:30 PM" and "7:30 pm" count as the same time.
        if (model.getPromotionId().equalsIgnoreCase(promotionId) && model.getTime().equalsIgnoreCase(offersTime)) {
            holder.txtSelected.setVisibility(View.VISIBLE);
            holder.layoutContent.setBackground(getContext().getResources().getDrawable(R.drawable.bg_reservation_dining_selected));
        } else {
            // Rows are recycled, so this branch restores the inflated defaults; without it, a row
            // that once matched would keep the marker and the highlight.
            holder.txtSelected.setVisibility(mDefaultSelectedVisibility);
            holder.layoutContent.setBackground(mDefaultContentBackground != null ? mDefaultContentBackground.newDrawable(getContext().getResources()) : null);
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(model.getPromotionId(), model.getTime(), model.getPrice());
            }
        });
    }

    @Override
    public TimeChooserHolder createViewHolder(ViewGroup parent) {
        TimeChooserHolder holder = new TimeChooserHolder(inflate(R.layout.card_time_chooser, parent));
        Drawable background = holder.layoutContent.getBackground();
        mDefaultContentBackground = background != null ? background.getConstantState() : null;
        mDefaultSelectedVisibility = holder.txtSelected.getVisibility();
        return holder;
    }

    public interface Listener {
        void onItemClicked(String promotionId, String time, String price);
    }
}
