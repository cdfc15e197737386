/*
 * Binds a HotelAccommodationModel to a HotelAccommodationHolder and opens the room detail screen
 * when the card is tapped. createViewHolder inflates the card layout. bindView loads the image,
 * adds a shadow to the content area, and sets the name, category and price. It then rebuilds the
 * tag row from the model's non-empty capacity, size, bed and view strings through createTextView.
 * A tap hands the model's room id to gotoDetail, which starts HotelAccommodationDetailActivity.
 */
package com.calrolia.mobile.cards.hotelaccommodation;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelAccommodationDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.hitomi.cslibrary.CrazyShadow;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class HotelAccommodationRenderer extends ViewRenderer<HotelAccommodationModel, HotelAccommodationHolder> {

    public HotelAccommodationRenderer(int type, Context context) {
        super(type, context);
    }

    /**
     * The model is final so the click listener created at the end of this method can capture it.
     */
    @Override
    public void bindView(final HotelAccommodationModel model, HotelAccommodationHolder holder, int position) {
        //setup image
        AppUtils.loadImage(model.getImage(), holder.imgAccommodation, R.drawable.ph_whatson_thumb, 6, true, false);
        //shadow
        CrazyShadow.Builder builder = new CrazyShadow.Builder()
                .setContext(getContext())
                .setDirection(8)
                .setShadowRadius(AppUtils.dpToPixels(6))
                .setCorner(AppUtils.dpToPixels(6))
                .setBaseShadowColor(getContext().getResources().getColor(R.color.bg_card_shadow))
                .setImpl("drawer");
        // Attaches the shadow configured above to layoutContent. The direction value and the 6 dp
        // radius and corner are passed to the library unchanged.
        builder.action(holder.layoutContent);
        holder.txtName.setText(model.getName());
        holder.txtCategory.setText(model.getCategory());
        // The price becomes the format argument of the accommodation_start_from_text resource. The
        // result is parsed as HTML, so markup in the resource shows as styled text.
        holder.txtPrice.setText(Html.fromHtml(getContext().getResources().getString(R.string.accommodation_start_from_text, model.getPrice())));

        // clear tags left from a recycled view
        holder.tagLayout.removeAllViews();

        // A tag is added only for a non-null, non-empty string. Comparing against "" matches only
        // the empty string, so a blank value such as " " still gets a tag. The order of these
        // checks fixes the tag order: capacity, size, bed, then view.
        if (model.getCapacity() != null && !"".equalsIgnoreCase(model.getCapacity())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            // Example: capacity "2" and view "Sea", with null size and bed, give two tags: a
            // person-icon "2" followed by a view-icon "Sea".
            holder.tagLayout.addView(createTextView("" + model.getCapacity(), R.drawable.ic_hotel_accomodation_person), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));

        }

        if (model.getLarge() != null && !"".equalsIgnoreCase(model.getLarge())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView("" + model.getLarge(), R.drawable.ic_hotel_accomodation_size), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        if (model.getBedSize() != null && !"".equalsIgnoreCase(model.getBedSize())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView(model.getBedSize(), R.drawable.ic_hotel_accomodation_bed), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        if (model.getView() != null && !"".equalsIgnoreCase(model.getView())) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addView(createTextView("" + model.getView(), R.drawable.ic_hotel_accomodation_view), new ViewGroup.LayoutParams(AppUtils.dpToPixels(6), AppUtils.dpToPixels(6)));
        }

        // A new listener replaces the earlier one on every bind, so a recycled card opens the room
        // it now shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail(model.getRoomId());
            }
        });

    }

    /**
     * Builds one tag: Roboto Medium loaded from the app assets, and the accommodation_info_text
     * dimension applied in raw pixels because getDimension already returns pixels. The tag also
     * gets its background and padding, with the icon drawn at its intrinsic size to the left of
     * the text.
     */
    private TextView createTextView(String str, int drawableID) {
        TextView textView = new TextView(getContext());
        textView.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Medium.ttf"));
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.accommodation_info_text));
        textView.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_dark));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_hotel_tag));
        textView.setPadding(AppUtils.dpToPixels(6), AppUtils.dpToPixels(2), AppUtils.dpToPixels(12), AppUtils.dpToPixels(2));
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableID, 0, 0, 0);
        return textView;
    }

    @Override
    public HotelAccommodationHolder createViewHolder(ViewGroup parent) {
        return new HotelAccommodationHolder(inflate(R.layout.card_accommodation, parent));
    }

    /**
     * Sends the room id, which may be null, to HotelAccommodationDetailActivity under
     * Constants.ID_KEY.
     */
    private void gotoDetail(String roomID) {
        Intent intent = new Intent(getContext(), HotelAccommodationDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, roomID);
        getContext().startActivity(intent);
    }

}
