/*
 * Fills one history row from a VoucherGiftHistoryModel and opens the detail screen when the row is
 * tapped. bindView sets the status line, title, type label, date line and image, and every branch
 * writes each view it controls because holders are reused for other rows. Images come through
 * Picasso with a placeholder fallback, and the click passes the voucher id and type as extras to
 * VoucherGiftDetailActivity.
 */
package com.calrolia.mobile.cards.vouchergifthistory;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.VoucherGiftDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoucherGiftHistoryRenderer extends ViewRenderer<VoucherGiftHistoryModel, VoucherGiftHistoryHolder> {

    public VoucherGiftHistoryRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final VoucherGiftHistoryModel model, VoucherGiftHistoryHolder holder, int position) {

        // A null or empty location leaves the status alone; otherwise both are joined, so status
        // Used with location Mall gives Used - Mall.
        if(model.getUsedLocation() != null && !"".equalsIgnoreCase(model.getUsedLocation())){
            holder.txtStatusAndLocation.setText(model.getStatus() + " - " + model.getUsedLocation());
        }else{
            holder.txtStatusAndLocation.setText(model.getStatus());
        }
        holder.txtTitle.setText(model.getTitle());

        if("voucher".equalsIgnoreCase(model.getVoucherGiftType())){
            holder.txtType.setText(getContext().getResources().getString(R.string.vouchergiftcard_type_voucher));
        }else{
            holder.txtType.setText(getContext().getResources().getString(R.string.vouchergiftcard_type_giftcard));
        }

        Date date;
        // Cleared first so a reused holder does not keep the previous row's date when the date
        // string cannot be parsed.
        holder.txtUsedAt.setText("");
        // An expired item shows its expiry time and any other status shows its use time, each
        // prefixed with a bullet.
        if("expired".equalsIgnoreCase(model.getStatus())){
            date = AppUtils.parseStringToDate(model.getExpiredAt());
            if(date != null){
                holder.txtUsedAt.setText("\u2022 " + createDate(date));
            }
        }else{
            date = AppUtils.parseStringToDate(model.getUsedAt());
            if(date != null){
                holder.txtUsedAt.setText("\u2022 " + createDate(date));
            }
        }

        // The type check matches "voucher" in any case; any other value, null included, is treated
        // as a gift card, the same rule as the type label above.
        if("voucher".equalsIgnoreCase(model.getVoucherGiftType())){
            holder.imgViewShape.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
            setImage(holder.imgViewShape, model.getImageUrl());
        }else{
            holder.imgViewShape.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            setImage(holder.imgView, model.getImageUrl());
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(model.getVoucherGiftId(), model.getVoucherGiftType());
            }
        });
    }

    @Override
    public VoucherGiftHistoryHolder createViewHolder(ViewGroup parent) {
        return new VoucherGiftHistoryHolder(inflate(R.layout.card_voucher_gift_history, parent));
    }

    public void openDetail(String id, String type) {
        Intent i = new Intent(getContext(), VoucherGiftDetailActivity.class);
        i.putExtra(Constants.ID_KEY, id);
        i.putExtra(Constants.TYPE_KEY, type);
        getContext().startActivity(i);
    }
    /**
     * Formats as two-digit day, short month name, four-digit year, then 24-hour time; Locale.US
     * keeps the month names in English whatever the device language.
     */
    private String createDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(date);
    }

    /**
     * Shows the placeholder while loading, fitted and centre-cropped to the view; on failure the
     * placeholder drawable is loaded again into the same view with the same fit and crop.
     */
    private void setImage(final ImageView imageView, String urlImage){
        Picasso.get()
                .load(urlImage)
                .placeholder(R.drawable.ph_gallery_detail)
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(R.drawable.ph_gallery_detail)
                                .fit()
                                .centerCrop()
                                .into(imageView);
                    }
                });
    }
}
