/*
 * Binds in-room dining cart lines to rows from item_cart_rs_inroom_dining. bindView parses price
 * and quantity, shows their product as a formatted total, shows or hides the note, and rebuilds
 * the diet icons through createInfo. Each stepper change recomputes the total from the model's
 * unit price and sends the full line, with the new quantity, to the InroomDiningListener.
 */
package com.calrolia.mobile.cards.cartinroomdining;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsInRoomDiningRenderer extends ViewRenderer<CartRsInRoomDiningModel, CartRsInRoomDiningHolder> {

    private final InroomDiningListener mListener;

    public CartRsInRoomDiningRenderer(int type, Context context, InroomDiningListener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    public interface InroomDiningListener {
        void onItemClicked(String idItem, String quantity, String note, String item, String price, String[] info);
    }

    @Override
    public void bindView(final CartRsInRoomDiningModel model, final CartRsInRoomDiningHolder holder, int position) {
        // A null price counts as 0, so the total shows as zero; a non-numeric price or quantity
        // throws NumberFormatException from Integer.valueOf.
        int priceinRoom = 0;
        if ( model.getPrice() != null){
            priceinRoom = Integer.valueOf(model.getPrice());
        }
        int quantity = Integer.valueOf(model.getQuantity());
        holder.txtItem.setText(model.getItem());
        // The line total is unit price times quantity: price "15000" and quantity "3" give 45000,
        // which maskingPrice and the price_format string turn into the displayed text.
        int price = (priceinRoom)*quantity;
        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));

        // A null or empty note hides the view and clears its text, so a reused row does not show
        // an earlier note.
        if (model.getNote() != null && !"".equalsIgnoreCase(model.getNote())){
            holder.txtNote.setVisibility(View.VISIBLE);
            holder.txtNote.setText(model.getNote());
        } else {
            holder.txtNote.setVisibility(View.GONE);
            holder.txtNote.setText("");
        }

        holder.quantity.setQuantity(quantity);
        holder.quantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // The price is parsed again from the model, not read from the shown text; with
                // price "15000", stepping to 2 shows 30000.
                int priceinRoom = model.getPrice() != null ? Integer.valueOf(model.getPrice()) : 0;
                int price = (priceinRoom)*newQuantity;
                holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
                // The quantity goes out as text; appending "" turns a null note, item or price
                // into "null", while info is passed as the model's own array.
                mListener.onItemClicked(model.getItemId()+"",newQuantity+"", model.getNote()+"",model.getItem()+"",model.getPrice()+"",model.getInfo());
            }

            @Override
            public void onLimitReached() {

            }
        });

        // Clearing first stops icons from a previous bind piling up in a reused row.
        holder.layoutInfo.removeAllViews();
        if (model.getInfo() != null) {
            for (int i = 0; i < model.getInfo().length; i++) {
                createInfo(model.getInfo()[i], holder.layoutInfo);
            }
        }
    }

    /**
     * Builds one wrap-content ImageView for a tag and adds it only for the seven known tags, each
     * with -12 pixels of padding left and right; unknown tags add nothing, and a null tag throws
     * NullPointerException in the switch.
     */
    private void createInfo(String item, LinearLayout layoutBehind) {
        ImageView imageDefault = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        imageDefault.setLayoutParams(layoutParams);
        switch (item){
            case "gluten":
                imageDefault.setImageResource(R.drawable.ic_food_gluten);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "vege":
                imageDefault.setImageResource(R.drawable.ic_food_vege);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "spicy":
                imageDefault.setImageResource(R.drawable.ic_food_spicy);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "chef":
                imageDefault.setImageResource(R.drawable.ic_food_chef);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "nuts":
                imageDefault.setImageResource(R.drawable.ic_food_nuts);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "pork":
                imageDefault.setImageResource(R.drawable.ic_food_pork);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;
            case "24hours":
                imageDefault.setImageResource(R.drawable.ic_food_24hours);
                imageDefault.setPadding(-12,0,-12,0);
                layoutBehind.addView(imageDefault);
                break;

        }


    }

    @Override
    public CartRsInRoomDiningHolder createViewHolder(ViewGroup parent) {
        return new CartRsInRoomDiningHolder(inflate(R.layout.item_cart_rs_inroom_dining, parent));
    }
}
