/*
 * Binds one dish row: name, regular and discounted price, order counter, expandable description
 * with a read-more toggle, info labels and a rounded thumbnail. createViewHolder inflates the row
 * and attaches the expand listener once, while bindView resets each view on every call because
 * holders are reused across dishes. The add button reports the bound model to the Listener given
 * at construction.
 */
package com.calrolia.mobile.cards.rsdiningv2;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class ItemRsInRoomDiningRendererV2 extends ViewRenderer<ItemRsInRoomDiningModelV2, ItemRsInRoomDiningHolderV2> {

    /**
     * Receives the model when the add button is pressed; bindView calls it without a null check,
     * so it must be non-null.
     */
    private final Listener mListener;

    public ItemRsInRoomDiningRendererV2(int viewType, Context context, Listener listener) {
        super(viewType, context);
        mListener = listener;
    }

    @Override
    public void bindView(ItemRsInRoomDiningModelV2 model, ItemRsInRoomDiningHolderV2 holder, int position) {
        int price = model.getPrice();
        int discountPrice = model.getDiscountPrice();
        holder.txtItem.setText(model.getItem());
        // A positive discountPrice switches the row to promo mode: for price 50000 and discount
        // 40000 both labels show, the name gains a promo icon and the regular price gets the
        // line_text background in a light color; zero or less hides the discount label.
        if(discountPrice > 0) {
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtDiscountPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(discountPrice)));
            holder.txtItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_food_promo, 0);
            holder.txtItem.setCompoundDrawablePadding(AppUtils.dpToPixels(4));
            holder.txtPrice.setBackgroundResource(R.drawable.line_text);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
        } else {
            holder.txtDiscountPrice.setVisibility(View.GONE);
            // Both branches set icon, padding, background and color so a recycled holder does not
            // keep the promo styling of an earlier dish.
            holder.txtItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.txtItem.setCompoundDrawablePadding(AppUtils.dpToPixels(4));
            holder.txtPrice.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.title_room_service));
        }
        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
        // The label is reset to show-more text on each bind; the expand listener from
        // createViewHolder switches it afterward.
        holder.txtReadmore.setText(getContext().getResources().getString(R.string.ird_landing_item_showmore));

        // A counter of zero or less hides the badge.
        if(model.getCounter() > 0) {
            holder.txtCounter.setVisibility(View.VISIBLE);
            holder.txtCounter.setText(String.valueOf(model.getCounter()));
        } else {
            holder.txtCounter.setVisibility(View.GONE);
        }

        // Comparing to the empty string is only an emptiness test; whitespace-only text still
        // counts as a description.
        if(model.getDesc() != null && !"".equalsIgnoreCase(model.getDesc())) {
            holder.txtDesc.setVisibility(View.VISIBLE);
            holder.txtDesc.setText(model.getDesc());
            // Whether read-more shows is decided after layout, since ellipsizing is only known
            // once the text has been measured.
            isEllipsis(holder.txtDesc, holder.txtReadmore);
        } else {
            holder.txtDesc.setVisibility(View.GONE);
            holder.txtReadmore.setVisibility(View.GONE);
        }

        // Old info labels are removed first, as a reused holder would otherwise keep the previous
        // dish's labels beside the new ones.
        if(holder.layoutInfo.getChildCount() > 0) {
            holder.layoutInfo.removeAllViews();
        }
        if(model.getInfo() != null && model.getInfo().length > 0) {
            for (int i = 0 ; i < model.getInfo().length ; i++) {
                // Spaces are stripped before matching, so an entry written as 24 hours becomes
                // 24hours and matches that case in createInfo.
                String textInfo = model.getInfo()[i].replace(" ","");
                createInfo(textInfo, holder.layoutInfo);
            }
        }

        // A null or empty thumbnail goes straight to the placeholder, and a failed load falls back
        // to the same placeholder, both with 6 dp rounding, fit and center crop so the two paths
        // look alike.
        if(model.getThumbnail() != null && !"".equalsIgnoreCase(model.getThumbnail())) {
            Picasso.get().load(model.getThumbnail())
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(6), 0))
                    .fit()
                    .centerCrop()
                    .into(holder.imgItem, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(R.drawable.ph_menu_thumb)
                                    .transform(new RoundedTransformation(AppUtils.dpToPixels(6), 0))
                                    .fit()
                                    .centerCrop()
                                    .into(holder.imgItem);
                        }
                    });
        } else {
            Picasso.get().load(R.drawable.ph_menu_thumb)
                    .transform(new RoundedTransformation(AppUtils.dpToPixels(6), 0))
                    .fit()
                    .centerCrop()
                    .into(holder.imgItem);
        }

        // setOnClickListener replaces any earlier listener, so each bind points clicks at this
        // holder's current model; tapping either the label or the description toggles expansion.
        holder.txtReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.txtDesc.toggle();
            }
        });
        holder.txtDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.txtDesc.toggle();
            }
        });

        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(model);
            }
        });
    }

    /**
     * Builds one bold label for an info flag and appends it to the given layout. Matching is exact
     * and case-sensitive on the space-stripped text; a flag outside the eight known cases adds no
     * view.
     */
    private void createInfo(String flag, LinearLayout view) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_info_inroom_dining));
        text.setPadding(0, AppUtils.dpToPixels(2), 0, 0);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        switch (flag) {
            case "vege" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_vege));
                text.setTextColor(getContext().getResources().getColor(R.color.info_veg));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_vege, 0, 0, 0);
                view.addView(text);
                break;
            case "gluten" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_gluten));
                text.setTextColor(getContext().getResources().getColor(R.color.info_gluten_free));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_gluten, 0, 0, 0);
                view.addView(text);
                break;
            case "pork" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_pork));
                text.setTextColor(getContext().getResources().getColor(R.color.info_pork));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_pork, 0, 0, 0);
                view.addView(text);
                break;
            case "spicy" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_spicy));
                text.setTextColor(getContext().getResources().getColor(R.color.info_spicy));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_spicy, 0, 0, 0);
                view.addView(text);
                break;
            case "24hours" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_24hours));
                text.setTextColor(getContext().getResources().getColor(R.color.info_24hours));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_24hours, 0, 0, 0);
                view.addView(text);
                break;
            case "chef" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_chef));
                text.setTextColor(getContext().getResources().getColor(R.color.info_chef));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_chef, 0, 0, 0);
                view.addView(text);
                break;
            case "favorite" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_favorite));
                text.setTextColor(getContext().getResources().getColor(R.color.info_favorite));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_favorite, 0, 0, 0);
                view.addView(text);
                break;
            case "nuts" :
                text.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_nuts));
                text.setTextColor(getContext().getResources().getColor(R.color.info_nuts));
                text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_nuts, 0, 0, 0);
                view.addView(text);
                break;
        }
    }

    // Shows the read-more link once the last laid-out line is ellipsized.
    private void isEllipsis(TextView textView, TextView txtReadmore) {
        // Early layout passes can have no Layout yet, so the listener stays attached until one
        // exists, then removes itself to run only once and shows read-more only when the last
        // laid-out line has ellipsized characters.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textView.getLayout();
                if (layout != null) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lines = layout.getLineCount();
                    // lines > 0 keeps lines-1 from being -1 for an empty layout.
                    if (lines > 0 && layout.getEllipsisCount(lines-1) >0) {
                        txtReadmore.setVisibility(View.VISIBLE);
                    } else {
                        txtReadmore.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public ItemRsInRoomDiningHolderV2 createViewHolder(ViewGroup parent) {
        // The expand listener is attached here, once per holder, rather than in bindView, where
        // each bind would add another.
        ItemRsInRoomDiningHolderV2 holder = new ItemRsInRoomDiningHolderV2(inflate(R.layout.item_card_rs_inroom_dining_v2, parent));
        holder.txtDesc.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                // Keeps the label in step with the expansion state: show-less while expanded,
                // show-more when collapsed.
                holder.txtReadmore.setText(getContext().getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                holder.txtReadmore.setText(getContext().getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        return holder;
    }

    /**
     * Implemented by whoever builds this renderer to handle add taps for a dish.
     */
    public interface Listener {
        void onItemClicked(ItemRsInRoomDiningModelV2 model);
    }
}
