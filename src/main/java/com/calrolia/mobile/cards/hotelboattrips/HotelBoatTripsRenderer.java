/*
 * Turns HotelBoatTripsModel items into cards: createViewHolder inflates the layout once per
 * holder, and bindView sets the image, the title and a price line built from the model's JSON
 * info, then wires a tap to open HotelBoatTripsDetailActivity with the item id. A holder is
 * rebound to different models, so each bind sets every view again.
 */
package com.calrolia.mobile.cards.hotelboattrips;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelBoatTripsDetailActivity;
import com.calrolia.mobile.data.model.HotelBoatTripsResponse;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class HotelBoatTripsRenderer extends ViewRenderer<HotelBoatTripsModel, HotelBoatTripsHolder> {
    public HotelBoatTripsRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final HotelBoatTripsModel model, HotelBoatTripsHolder holder, int i) {
        AppUtils.loadImage(model.getImage(), holder.imageView, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtTitle.setText(model.getTitle());
        String price = model.getInfo();
        // Gson returns null for a null or empty string, which sends the bind to the else branch;
        // any other text must parse as an array of Price objects.
        ArrayList<HotelBoatTripsResponse.Data.Price> priceList = new Gson().fromJson(price,
                new TypeToken<ArrayList<HotelBoatTripsResponse.Data.Price>>() {
                }.getType()
        );
        // If there are no prices, txtInfo is cleared in this bind.
        if(priceList != null && !priceList.isEmpty()){
            ArrayList<String> priceFormList = new ArrayList<>();
            // Flattens the nested type entries of every price into "price type" strings; a Price
            // with a null or empty type list adds nothing, so if none has entries the list stays
            // empty and txtInfo ends up empty too.
            for (HotelBoatTripsResponse.Data.Price p: priceList) {
                if(p.type != null && !p.type.isEmpty()) {

                    for (int t = 0; t < p.type.size(); t++) {
                        priceFormList.add(p.type.get(t).price + " " + p.type.get(t).type);
                    }
                }
            }
            SpannableStringBuilder priceBilder = new SpannableStringBuilder();
            // A bullet goes only between entries: for "20 Adult" and "10 Child" the text is "20
            // Adult • 10 Child".
            for (int a = 0; a < priceFormList.size(); a++){
                if(a > 0){
                    priceBilder.append(" \u2022 " + priceFormList.get(a));
                }else {
                    priceBilder.append(priceFormList.get(a));
                }
            }
            holder.txtInfo.setText(priceBilder.toString());
        } else {
            holder.txtInfo.setText("");
        }
        // Replacing the listener on each bind ties the tap to this model's item id rather than to
        // one bound earlier to the recycled holder.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail(model.getItemId());
            }
        });
    }

    @Override
    public HotelBoatTripsHolder createViewHolder(ViewGroup parent) {
        return new HotelBoatTripsHolder(inflate(R.layout.card_hotel_boat_trips, parent));
    }

    private void gotoDetail(String id){
        Intent intent = new Intent(getContext(), HotelBoatTripsDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
