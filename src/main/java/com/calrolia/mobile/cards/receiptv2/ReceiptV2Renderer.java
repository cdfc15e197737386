/*
 * Fills a ReceiptV2Holder from a ReceiptV2Model. It sets the item and a note with a notes icon,
 * then the quantity. It chooses between a single price and an original-plus-discount pair, and
 * rebuilds one text row per info string under layoutInfo. createViewHolder inflates
 * item_receipt_v2. createInfo is only called from bindView, once per info entry.
 */
package com.calrolia.mobile.cards.receiptv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.GravityCompoundDrawable;

public class ReceiptV2Renderer extends ViewRenderer<ReceiptV2Model, ReceiptV2Holder> {

    public ReceiptV2Renderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ReceiptV2Model model, ReceiptV2Holder holder, int position) {
        holder.txtItem.setText(model.getItem());

        // The icon is wrapped in a GravityCompoundDrawable. Both drawables get the icon's
        // intrinsic size as bounds, because setCompoundDrawables draws with the bounds already set
        // on each drawable.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_cart_notes);
        GravityCompoundDrawable compoundDrawable = new GravityCompoundDrawable(drawable, 0);
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        compoundDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Only the left slot is replaced. The top, right and bottom drawables currently on the
        // note view (indices 1 to 3) are passed back unchanged.
        holder.txtNote.setCompoundDrawables(compoundDrawable,
                holder.txtNote.getCompoundDrawables()[1],
                holder.txtNote.getCompoundDrawables()[2],
                holder.txtNote.getCompoundDrawables()[3]);
        holder.txtNote.setCompoundDrawablePadding(AppUtils.dpToPixels(3.0F));
        // A null or empty note falls back to the dining_reservation_room_none_label resource, so
        // the note line always has text.
        if (model.getNote() != null && !"".equalsIgnoreCase(model.getNote())) {
            holder.txtNote.setText(model.getNote());
        } else {
            holder.txtNote.setText(getContext().getResources().getString(R.string.dining_reservation_room_none_label));
        }
        holder.txtQuantity.setText(getContext().getString(R.string.order_receipt_quantity_value_text, model.getQuantity()));
        // For example, with a price of 50000 and a discount of 40000, txtPrice shows the formatted
        // 50000 with the line_text background and light colour, and txtDiscountPrice shows the
        // formatted 40000.
        if (model.getDiscountPrice() > 0) {
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setBackgroundResource(R.drawable.line_text);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(model.getPrice())));
            holder.txtDiscountPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(model.getDiscountPrice())));
        } else {
            // Both branches set the visibility, background and colour, because a reused holder may
            // still carry the discount styling of its previous row.
            holder.txtDiscountPrice.setVisibility(View.GONE);
            holder.txtPrice.setBackground(null);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(model.getPrice())));
        }
        // Clearing first keeps rows from a previous binding from piling up. For example, info
        // ["A", "B"] yields exactly two rows, whatever the holder showed before.
        holder.layoutInfo.removeAllViews();
        if (model.getInfo() != null && !model.getInfo().isEmpty()) {
            for (String info : model.getInfo()) {
                createInfo(info, holder.layoutInfo);
            }
        }
    }

    @Override
    public ReceiptV2Holder createViewHolder(ViewGroup parent) {
        return new ReceiptV2Holder(inflate(R.layout.item_receipt_v2, parent));
    }

    /**
     * Builds one wrap-content TextView holding the bullet, three spaces and the info text, and
     * appends it to the end of the given layout.
     */
    private void createInfo(String info, LinearLayout layoutParent) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        textView.setText("•   " + info);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it
        // from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.edittext_size));
        textView.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
        layoutParent.addView(textView);
    }
}
