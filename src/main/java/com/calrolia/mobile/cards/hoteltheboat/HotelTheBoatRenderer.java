/*
 * Binds a boat card: it loads the thumbnail, sets the title, rebuilds a row of icon tags from the
 * model's guests, size, speed and facilities strings, and opens the boat detail screen on tap.
 * bindView makes a fresh styled TextView for each non-empty value through createTextView. The
 * click handler passes the model's string item id to gotoDetail, which starts the detail activity
 * with that id as an extra.
 */
package com.calrolia.mobile.cards.hoteltheboat;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelTheBoatDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class HotelTheBoatRenderer extends ViewRenderer<HotelTheBoatModel, HotelTheBoatHolder> {

    public HotelTheBoatRenderer(int type, @NonNull Context context) {
        super(type, context);
    }

    @Override
    public void bindView(@NonNull final HotelTheBoatModel model, @NonNull HotelTheBoatHolder holder, int position) {
        // Loads the model image into the thumbnail, with ph_whatson_thumb as the fallback
        // drawable; the remaining arguments are passed through as AppUtils.loadImage options.
        AppUtils.loadImage(model.getImage(), holder.imageView, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtTitle.setText(model.getTitle());

        // Holders are reused, so tags from the previously bound model are cleared first; without
        // this, tags from earlier items would pile up as the list scrolls.
        holder.tagLayout.removeAllViews();
        // A tag is added only for a non-null, non-empty value, in the fixed order guests, size,
        // speed, facilities. For example, a model with only speed and facilities set gets exactly
        // two tags, speed first.
        if (model.getGuests() != null && !"".equalsIgnoreCase(model.getGuests())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView(model.getGuests(),  R.drawable.ic_hotel_accomodation_person), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        if (model.getSize() != null && !"".equalsIgnoreCase(model.getSize())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView(model.getSize(),  R.drawable.ic_hotel_accomodation_size), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        if (model.getSpeed() != null && !"".equalsIgnoreCase(model.getSpeed())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView(model.getSpeed(),  R.drawable.ic_hotel_accomodation_speed), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        if (model.getFacilities() != null && !"".equalsIgnoreCase(model.getFacilities())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView(model.getFacilities(),  R.drawable.ic_hotel_accomodation_bed), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        // The listener captures this bind's model, so a recycled holder is given a new listener
        // for its current item on every bind.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail(model.getItemId());
            }
        });

    }

    /**
     * Builds one tag with Roboto-Medium text, a size taken from a dimension resource, dark text
     * colour and the tag background. Padding is 6dp left, 2dp top and bottom and 12dp right, and
     * the given drawable is placed as a left icon.
     */
    private TextView createTextView(String text, int res){
        TextView txt = new TextView(getContext());
        txt.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Medium.ttf"));
        txt.setText(text);
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
        // from being scaled a second time.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.accommodation_info_text));
        txt.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_dark));
        txt.setBackground(getContext().getResources().getDrawable(R.drawable.bg_hotel_tag));
        txt.setPadding(AppUtils.dpToPixels(6), AppUtils.dpToPixels(2),AppUtils.dpToPixels(12), AppUtils.dpToPixels(2));
        txt.setGravity(Gravity.CENTER);
        // Only the left slot gets the drawable; the zeros leave top, right and bottom empty.
        txt.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        return txt;
    }

    @NonNull
    @Override
    public HotelTheBoatHolder createViewHolder(@NonNull ViewGroup parent) {
        return new HotelTheBoatHolder(inflate(R.layout.card_hotel_the_boat, parent));
    }

    /**
     * Starts HotelTheBoatDetailActivity from the renderer's context, passing the item id under
     * Constants.ID_KEY.
     */
    private void gotoDetail(String id){
        Intent intent = new Intent(getContext(), HotelTheBoatDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
