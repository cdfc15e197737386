/*
 * Binds one cart line: price totals, a note with an icon, a quantity stepper, an edit control and
 * a bulleted list of the answered options. Stepper changes update the shown totals at once and
 * send a copy of the model with the new quantity to the InroomDiningListener; the bound model
 * itself is not changed. The edit control passes the bound model as it was at bind time.
 */
package com.calrolia.mobile.cards.cartirdv2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.models.IrdCartQuestion;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaMinPlus;
import com.calrolia.mobile.views.GravityCompoundDrawable;

public class CartIrdV2Renderer extends ViewRenderer<CartIrdV2Model, CartIrdV2Holder> {

    private final InroomDiningListener mListener;

    public CartIrdV2Renderer(int type, Context context, InroomDiningListener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(final CartIrdV2Model model, final CartIrdV2Holder holder, int position) {
        final int price = model.getPrice();
        final int discountPrice = model.getDiscountPrice();
        final int quantity = model.getQuantity();
        holder.txtItem.setText(model.getItem());

        // Totals are unit price times quantity. For example, price 25000, discountPrice 20000 and
        // quantity 2 show 50000 with the line_text background and 40000 beside it. With no
        // discount the background and color are reset, because a recycled holder may still carry
        // the discounted styling.
        if (discountPrice > 0){
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price * quantity)));
            holder.txtDiscountPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(discountPrice * quantity)));
            holder.txtPrice.setBackgroundResource(R.drawable.line_text);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
        }else {
            holder.txtPrice.setBackground(null);
            holder.txtDiscountPrice.setVisibility(View.GONE);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price * quantity)));
        }

        // A new icon wrapper is built on every bind, with the loaded icon passed to
        // GravityCompoundDrawable.
        Drawable drawableTop = ContextCompat.getDrawable(getContext(), R.drawable.ic_cart_notes);
        GravityCompoundDrawable drawable = new GravityCompoundDrawable(drawableTop, 0);

        // setCompoundDrawables uses each drawable's existing bounds, so both the icon and its
        // wrapper are sized to the icon's intrinsic size first.
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
        drawable.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());

        // Only the left slot is replaced; the top, right and bottom drawables already on the view
        // are kept.
        holder.txtNote.setCompoundDrawables(drawable, holder.txtNote.getCompoundDrawables()[1], holder.txtNote.getCompoundDrawables()[2], holder.txtNote.getCompoundDrawables()[3]);
        holder.txtNote.setCompoundDrawablePadding(AppUtils.dpToPixels(3.0F));
        // A null or empty note shows the none label instead.
        if (model.getNote() != null && !"".equalsIgnoreCase(model.getNote())){
            holder.txtNote.setText(model.getNote());
        }else {
            holder.txtNote.setText(getContext().getResources().getString(R.string.dining_reservation_room_none_label));
        }


        // This value is set before this bind's listener is attached, so the listener below does
        // not receive it.
        holder.quantity.setQuantity(quantity);
        holder.quantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Both texts are updated even when the discount view is hidden; for example,
                // newQuantity 3 with price 25000 shows 75000.
                holder.txtDiscountPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(discountPrice * newQuantity)));
                holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price * newQuantity)));

                // Because the fields are final, a copy carrying newQuantity is built; the holder
                // keeps the old model, so a later edit click still passes the bind-time quantity.
                CartIrdV2Model updatedModel = new CartIrdV2Model(model.getID(), model.getLocalId(), model.getItemId(), model.getItemType(), newQuantity, model.getItem(),model.getNote(), model.getPrice(), model.getDiscountPrice(), model.getInfo(), model.getUpsellId());
                mListener.onItemClicked(updatedModel);
            }

            @Override
            public void onLimitReached() {
            }
        });
        holder.icIrdEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEditClicked(model);
            }

        });

        // Clears bullets left from the holder's previous bind; without this they would pile up
        // each time the holder is reused.
        holder.layoutInfo.removeAllViews();
        if(model.getInfo() != null){
            if(model.getInfo().details !=null && !model.getInfo().details.isEmpty()){
                for (IrdCartQuestion.Details details : model.getInfo().details) {
                    // details.items and items.items are iterated without null checks, so each must
                    // be non-null. An item's title is listed when it is filled, followed by each
                    // of its filled sub-questions, in order.
                    for (IrdCartQuestion.Details.Items items : details.items){
                        if (items.is_filled){
                            createInfo(items.title, holder.layoutInfo);
                        }

                        for (IrdCartQuestion.Details.Items.ItemsQuestions itemsQuestions : items.items){
                            if (itemsQuestions.is_filled){
                                createInfo(itemsQuestions.title, holder.layoutInfo);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public CartIrdV2Holder createViewHolder(ViewGroup parent) {
        return new CartIrdV2Holder(inflate(R.layout.item_cart_ird_v2, parent));
    }

    /**
     * Appends one bullet line to the container. getDimension already returns pixels, so the size
     * is applied in px units to avoid scaling it a second time.
     */
    private void createInfo(String title, LinearLayout linearLayout){
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textViewParams);
        textView.setText("\u2022   "+title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.edittext_size));
        textView.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
        linearLayout.addView(textView);
    }

    /**
     * onItemClicked receives a fresh copy with the changed quantity, while onEditClicked receives
     * the bound instance.
     */
    public interface InroomDiningListener {
        void onItemClicked(CartIrdV2Model model);

        void onEditClicked(CartIrdV2Model model);
    }
}
