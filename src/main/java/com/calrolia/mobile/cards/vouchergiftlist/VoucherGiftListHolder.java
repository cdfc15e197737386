/*
 * Keeps the child views of one voucher or gift card list card, resolved once by id, plus the
 * countdown timer last started for this card.
 */
package com.calrolia.mobile.cards.vouchergiftlist;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.mask.PorterShapeImageView;

public class VoucherGiftListHolder extends RecyclerView.ViewHolder {
    public final ImageView imgView;
    public final PorterShapeImageView imgViewShape;
    public final TextView txtNewVoucher;
    public final TextView txtCountDown;
    /**
     * Set by the renderer when it starts a countdown and cancelled at the start of the next bind,
     * so a reused holder never has two timers writing to txtCountDown.
     */
    CountDownTimer countDownTimer;

    public VoucherGiftListHolder(View itemView) {
        super(itemView);
        imgView = (ImageView) itemView.findViewById(R.id.bg_voucher);
        imgViewShape = (PorterShapeImageView) itemView.findViewById(R.id.bg_voucher_shape);
        txtNewVoucher = (TextView) itemView.findViewById(R.id.txt_new_voucher);
        txtCountDown = (TextView) itemView.findViewById(R.id.txt_countdown);
    }
}
