/*
 * Draws one time-offer row and forwards taps on it. When a price exists, the title gains it
 * through the same HTML format string used for time choices. The description is hidden when it is
 * null or empty. The highlight comes from the model's own selected flag rather than from stored
 * preferences.
 */
package com.calrolia.mobile.cards.timeoffers;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class TimeOffersRenderer extends ViewRenderer<TimeOffersModel, TimeOffersHolder> {

    private final Listener mListener;

    public TimeOffersRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(TimeOffersModel model, TimeOffersHolder holder, int pos) {

        if(model.getPrice() !=null && !"".equalsIgnoreCase(model.getPrice())){
            String textContent = getContext().getResources().getString(R.string.preferred_time_title_format, model.getTitle(), model.getPrice());
            holder.txtTitle.setText(Html.fromHtml(textContent));
        }else holder.txtTitle.setText(model.getTitle());

        // Both branches set the visibility, so a recycled row whose last item had a description
        // hides it again when the new item has none.
        if(model.getDesc() !=null && !"".equalsIgnoreCase(model.getDesc())){
            holder.txtDesc.setText(model.getDesc());
            holder.txtDesc.setVisibility(View.VISIBLE);
        }else holder.txtDesc.setVisibility(View.GONE);

        if (model.isSelected()) {
            holder.layoutContent.setBackground(getContext().getResources().getDrawable(R.drawable.bg_reservation_dining_selected));
        } else
            holder.layoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));

        // The listener also receives the tapped layout, so the caller gets the row's view together
        // with the offer data.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(model.getPromotionId(), model.getOffersId(), model.getTitle(), model.getPrice(), holder.layoutContent);
            }
        });
    }

    @Override
    public TimeOffersHolder createViewHolder(ViewGroup parent) {
        return new TimeOffersHolder(inflate(R.layout.card_time_offers, parent));
    }

    public interface Listener {
        void onItemClicked(String promotionId, String offersId, String title, String priceLabel, RelativeLayout layout);
    }
}
