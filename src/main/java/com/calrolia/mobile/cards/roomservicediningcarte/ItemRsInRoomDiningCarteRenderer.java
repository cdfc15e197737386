/*
 * Binds one in-room dining menu row: name, formatted price, an optional collapsible description,
 * info tags, and either an add button or a quantity stepper with a notes field. Every user change,
 * whether tapping add, stepping the quantity or typing a note, goes through the single Listener
 * callback with the row's full current state as strings. Because holders are recycled, bindView
 * resets each piece of view state it touches before applying the new model, and it attaches the
 * note watcher only after the note text is set. managebtnAdd reads the local cart store to enable
 * or disable adding, and isEllipsis defers the arrow's visibility until layout.
 */
package com.calrolia.mobile.cards.roomservicediningcarte;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaMinPlus;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

public class ItemRsInRoomDiningCarteRenderer extends ViewRenderer<ItemRsInRoomDiningCarteModel, ItemRsInRoomDiningCarteHolder> {

    /**
     * Receives every add, quantity and note change; it is called directly from the click, stepper
     * and text callbacks.
     */
    private final Listener mListener;

    public ItemRsInRoomDiningCarteRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(final ItemRsInRoomDiningCarteModel model, final ItemRsInRoomDiningCarteHolder holder, int position) {
        holder.txtItem.setText(model.getItem());
        // Price falls back to 0 when missing; a present value is parsed as a whole number, so
        // "1500" is shown through the masked form of 1500, and non-integer text throws
        // NumberFormatException.
        int price = 0;
        if (model.getPrice() != null) {
            price = Integer.valueOf(model.getPrice());
        }
        String itemPrice = getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price));
        holder.txtPrice.setText(itemPrice);
        // A minimum of 0 lets the stepper reach zero, which the quantity listener below treats as
        // taking the item back out.
        holder.itemQuantity.setMinQuantity(0);


        // The previous watcher is detached first so the note text set for this model is not
        // reported through the watcher bound for this holder's earlier item.
        holder.txtNotes.textChangesListener(null);

        // Only the exact string "0" means the item is not in the cart; any other value is parsed
        // as an integer quantity and shows the stepper and notes instead of the add button.
        if ("0".equalsIgnoreCase(model.getQuantity())) {
            holder.itemQuantity.setQuantity(0);
            holder.itemQuantity.setVisibility(View.GONE);
            holder.txtNotes.setVisibility(View.GONE);
        } else {
            holder.btnAdd.setVisibility(View.GONE);
            holder.txtNotes.setVisibility(View.VISIBLE);
            holder.itemQuantity.setVisibility(View.VISIBLE);
            holder.txtNotes.setText(model.getNote());
            holder.itemQuantity.setQuantity(Integer.valueOf(model.getQuantity()));
        }

        // The arrow is hidden on every bind because isEllipsis can only show it, so a recycled row
        // would otherwise keep the arrow from an earlier long description.
        holder.layoutArrow.setVisibility(View.GONE);
        if (model.getDesc() != null && !"".equalsIgnoreCase(model.getDesc())) {
            holder.txtDesc.setVisibility(View.VISIBLE);
            holder.txtDesc.setText(model.getDesc());
            isEllipsis(holder.txtDesc, holder.layoutArrow);
        } else {
            holder.txtDesc.setText("");
            holder.txtDesc.setVisibility(View.GONE);
        }

        // Tags from the item previously bound to this holder are cleared before the new ones are
        // added.
        if (holder.layoutInfo.getChildCount() > 0) {
            holder.layoutInfo.removeAllViews();
        }

        if (model.getInfo() != null && model.getInfo().length > 0) {
            for (int i = 0; i < model.getInfo().length; i++) {
                // Spaces are stripped so a tag such as " vege" or "24 hours" matches the case
                // labels "vege" and "24hours"; matching is case-sensitive and an unknown tag adds
                // nothing.
                createInfo(model.getInfo()[i].replace(" ", ""), holder.layoutInfo);
            }
        }

        // Runs a cart lookup on every bind to decide whether this item may be added.
        managebtnAdd(holder.btnAdd, model.getItemId());

        holder.icArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isExpanded is read before toggle, so an expanding description turns the arrow to
                // 180 degrees and a collapsing one returns it to 0.
                if (holder.txtDesc.isExpanded()) {
                    holder.icArrow.animate().rotation(0).start();
                } else {
                    holder.icArrow.animate().rotation(180).start();
                }
                holder.txtDesc.toggle();
            }
        });

        // Tapping the text does the same as tapping the arrow, so both keep the arrow rotation and
        // the expanded state in step.
        holder.txtDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.txtDesc.isExpanded()) {
                    holder.icArrow.animate().rotation(0).start();
                } else {
                    holder.icArrow.animate().rotation(180).start();
                }
                holder.txtDesc.toggle();
            }
        });

        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding starts at quantity 1 and swaps the add button for the stepper and notes
                // before reporting, so the listener receives the stepper's quantity of 1.
                holder.itemQuantity.setQuantity(1);
                holder.btnAdd.setVisibility(View.GONE);
                holder.txtNotes.setVisibility(View.VISIBLE);
                holder.itemQuantity.setVisibility(View.VISIBLE);
                // Every argument is built by string concatenation, so a null id, name or price
                // arrives as the text "null".
                mListener.onItemClicked(model.getItemId() + "", holder.itemQuantity.getQuantity() + "",
                        holder.txtNotes.getText() + "", model.getItem() + "", model.getPrice() + "", model.getInfo());
            }
        });

        holder.itemQuantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatic) {
                // At zero or below the row collapses back to the add button, and the listener is
                // still called with the stepper's current quantity and notes.
                if (newQuantity <= 0) {
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.txtNotes.setVisibility(View.GONE);
                    holder.itemQuantity.setVisibility(View.GONE);
                }
                mListener.onItemClicked(model.getItemId() + "", holder.itemQuantity.getQuantity() + "",
                        holder.txtNotes.getText() + "", model.getItem() + "", model.getPrice() + "", model.getInfo());
            }

            @Override
            public void onLimitReached() {
            }
        });

        // Each keystroke reports the whole row again, including the current quantity, not only the
        // changed text.
        holder.txtNotes.textChangesListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mListener.onItemClicked(model.getItemId() + "", holder.itemQuantity.getQuantity() + "",
                        holder.txtNotes.getText() + "", model.getItem() + "", model.getPrice() + "", model.getInfo());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public ItemRsInRoomDiningCarteHolder createViewHolder(ViewGroup parent) {
        // Inflates the item layout into a new holder; values and listeners are all applied later
        // in bindView.
        return new ItemRsInRoomDiningCarteHolder(inflate(R.layout.item_card_rs_inroom_dining_carte, parent));
    }

    /**
     * Single callback for every row change; it carries the row's complete state rather than only
     * what changed.
     */
    public interface Listener {
        void onItemClicked(String id, String quantity, String notes,
                           String name, String price, String[] info);
    }

    /**
     * Builds one bold tag line with a coloured icon on its left for each recognised tag; for an
     * unrecognised value the TextView is created but never added, so nothing appears.
     */
    private void createInfo(String info, LinearLayout layoutInfo) {
        TextView txtInfo = new TextView(getContext());
        txtInfo.setGravity(Gravity.CENTER_VERTICAL);
        txtInfo.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
        txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.text_info_inroom_dining));
        txtInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        switch (info) {
            case "chef":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_chef));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_chef));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_chef, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "vege":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_vege));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_veg));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_vege, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "24hours":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_24hours));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_24hours));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_24hours, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "nuts":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_nuts));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_nuts));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_nuts, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "pork":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_pork));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_pork));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_pork, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "spicy":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_spicy));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_spicy));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_spicy, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "gluten":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_gluten));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_gluten_free));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_gluten, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
            case "favorite":
                txtInfo.setText(getContext().getResources().getString(R.string.room_service_inroom_dining_flag_favorite));
                txtInfo.setTextColor(getContext().getResources().getColor(R.color.info_favorite));
                txtInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_favorite, 0, 0, 0);
                layoutInfo.addView(txtInfo);
                break;
        }
    }

    /**
     * Registers a layout listener rather than returning a result. The listener removes itself once
     * a layout is available. It only ever sets the arrow visible and never hides it.
     */
    private void isEllipsis(final TextView textView, final RelativeLayout icArrow) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textView.getLayout();
                if (layout != null) {
                    // The listener is removed only once a layout exists; until then it stays
                    // registered and runs again on the next layout pass.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lines = layout.getLineCount();
                    // Only the last line is checked, since truncation by a line limit puts the
                    // ellipsis there; for example with 3 lines and 12 characters cut from line
                    // index 2, the arrow becomes visible.
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            icArrow.setVisibility(View.VISIBLE);
                        }
                }
            }
        });
    }

    /**
     * Disables the add button when this item's type differs from the type of items in the cart. A
     * 24-hour item on either side is left out of the comparison. Only the last qualifying cart
     * entry decides. A null or empty cart leaves the button enabled.
     */
    private void managebtnAdd(Button btnAdd, String itemId) {
        // Enabled is reset first because the button belongs to a recycled holder; a null or empty
        // cart leaves it at this value.
        btnAdd.setEnabled(true);
        ArrayList<CartInroomDiningMenu> cartInroomDiningMenus = InroomDiningMenuEntityManager.getInstance(getContext()).getCartInroomDiningMenu();
        if (cartInroomDiningMenus != null) {
            if (!cartInroomDiningMenus.isEmpty()) {
                String typeItemOnCart = null;
                String typeMenu = null;
                for (CartInroomDiningMenu cartInroomDiningMenu : cartInroomDiningMenus) {
                    if (cartInroomDiningMenu != null) {
                        InroomDiningMenu itemOnCart = InroomDiningMenuEntityManager.getInstance(getContext()).getInroomDiningMenuById(cartInroomDiningMenu.getId());
                        // Both records are read from the local store on each pass; this item's
                        // record is the same on every iteration.
                        InroomDiningMenu menu = InroomDiningMenuEntityManager.getInstance(getContext()).getInroomDiningMenuById(itemId);
                        // A type pair is recorded only when neither the cart entry nor this item
                        // is of the 24-hour type, and each later qualifying entry overwrites the
                        // pair before it.
                        if (!Constants.TYPE_INROOM_DINING_24_HOURS.equalsIgnoreCase(itemOnCart.getType()) &&
                                !Constants.TYPE_INROOM_DINING_24_HOURS.equalsIgnoreCase(menu.getType())) {
                            typeItemOnCart = itemOnCart.getType();
                            typeMenu = menu.getType();
                        }
                    }
                }

                // Example: cart entries of types X then Y with this item of type X leave the pair
                // (Y, X), which differ ignoring case, so adding is disabled; if no pair was
                // recorded, adding stays enabled.
                if (typeMenu != null && typeItemOnCart != null) {
                    if (!typeMenu.equalsIgnoreCase(typeItemOnCart)) {
                        btnAdd.setEnabled(false);
                    } else {
                        btnAdd.setEnabled(true);
                    }
                } else {
                    btnAdd.setEnabled(true);
                }

            }
        }
    }

}
