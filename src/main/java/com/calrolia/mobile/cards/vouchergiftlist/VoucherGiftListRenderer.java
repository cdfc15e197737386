/*
 * Fills one voucher or gift card list card and opens the detail screen when its image is tapped.
 * bindView first cancels any countdown left on the reused holder, then picks the masked or plain
 * image by type and shows the new tag with a type-specific label. When the card is flagged as
 * expiring and has a parsable expiry, it starts a one-second CountDownTimer that writes hours,
 * minutes and seconds into the holder. Both image views get the same click handler, since only one
 * is visible.
 */
package com.calrolia.mobile.cards.vouchergiftlist;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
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

public class VoucherGiftListRenderer extends ViewRenderer<VoucherGiftListModel, VoucherGiftListHolder> {

    /**
     * Overwritten with the current time on each bind that starts a countdown, and shared by all
     * cards this renderer binds.
     */
    private Long startTime;

    public VoucherGiftListRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final VoucherGiftListModel model, VoucherGiftListHolder holder, int position) {

        // Holders are recycled, so without this cancel a timer started for an earlier card would
        // keep writing into this card's countdown text.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        if ("voucher".equalsIgnoreCase(model.getVoucherGiftType())) {
            holder.imgViewShape.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
            setImage(holder.imgViewShape, model.getImageUrl());
        } else {
            holder.imgViewShape.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            setImage(holder.imgView, model.getImageUrl());
        }

        // Any value other than "true" in any case, null included, hides the tag.
        if ("true".equalsIgnoreCase(model.getTagNew())) {
            holder.txtNewVoucher.setVisibility(View.VISIBLE);
            if("voucher".equalsIgnoreCase(model.getVoucherGiftType())){
                holder.txtNewVoucher.setText(getContext().getResources().getString(R.string.voucherlanding_tag_new));
            }else{
                holder.txtNewVoucher.setText(getContext().getResources().getString(R.string.voucherlanding_tag_newgiftcard));
            }
        } else {
            holder.txtNewVoucher.setVisibility(View.GONE);
        }

        // The countdown is shown only when the expiry flag is "true" and a readable expiry string
        // is present.
        if ("true".equalsIgnoreCase(model.getTagExpired())) {
            if(model.getExpiredAt() != null && !"".equalsIgnoreCase(model.getExpiredAt())
                    && AppUtils.parseStringToDate(model.getExpiredAt()) != null){
                startTime = System.currentTimeMillis(); // time at which the card is bound
                // Parsed again here; the check above already ensured the result is not null.
                final Long finalTime = AppUtils.parseStringToDate(model.getExpiredAt()).getTime();
                holder.txtCountDown.setVisibility(View.VISIBLE);
                // Runs for the time left until expiry, ticking each second; if the expiry is
                // already past, the duration is zero or negative and the timer finishes at once,
                // showing zeros.
                holder.countDownTimer = new CountDownTimer(finalTime - startTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        final Long sec = millisUntilFinished / 1000;
                        if(sec < 0) {
                            holder.txtCountDown.setText("00 : 00 : 00");
                        }else{
                            // Hours are not wrapped at 24, and taking sec modulo 86400 before
                            // modulo 3600 gives the same result as modulo 3600 alone; for sec =
                            // 90061 the text is 25 : 01 : 01.
                            String hr = String.format("%02d", sec / 3600);
                            String min = String.format("%02d", (sec % 86400 % 3600) / 60);
                            String s = String.format("%02d", (sec % 86400 % 3600) % 60);
                            holder.txtCountDown.setText(hr + " : " + min + " : " + s);
                        }
                    }

                    // On finish the countdown shows zeros.
                    @Override
                    public void onFinish() {
                        holder.txtCountDown.setText("00 : 00 : 00");
                    }
                }.start();
            } else {
                holder.txtCountDown.setVisibility(View.GONE);
            }
        } else {
            holder.txtCountDown.setVisibility(View.GONE);
        }

        // The handler is set on both image views because bindView leaves only one of them visible;
        // both open the same detail screen.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(model.getVoucherGiftId(), model.getVoucherGiftType());
            }
        });

        holder.imgViewShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(model.getVoucherGiftId(), model.getVoucherGiftType());
            }
        });
    }

    @Override
    public VoucherGiftListHolder createViewHolder(ViewGroup parent) {
        return new VoucherGiftListHolder(inflate(R.layout.card_voucher_gift_list, parent));
    }

    public void openDetail(String id, String type) {
        Intent i = new Intent(getContext(), VoucherGiftDetailActivity.class);
        i.putExtra(Constants.ID_KEY, id);
        i.putExtra(Constants.TYPE_KEY, type);
        getContext().startActivity(i);
    }

    /**
     * Same loading as in the history renderer: placeholder while loading, fit and centre crop, and
     * on failure the placeholder drawable loaded again into the view.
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
