/*
 * Fills a menu-item card from its model and wires an expandable description. After the texts are
 * set, a one-shot layout listener checks whether the description's last line is cut short and
 * shows the arrow area only then. Clicking the arrow rotates it and toggles the description
 * between collapsed and expanded.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemRsInRoomDiningMenusRenderer extends ViewRenderer<ItemRsInRoomDiningMenusModel, ItemRsInRoomDiningMenusHolder> {

    public ItemRsInRoomDiningMenusRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final ItemRsInRoomDiningMenusModel model, final ItemRsInRoomDiningMenusHolder holder, int position) {

        holder.txtItem.setText(model.getItem());
        holder.txtPrice.setText(model.getPrice());
        holder.txtDesc.setText(model.getDesc());
        // Runs after setText so the measured layout reflects this model's description, not a
        // recycled row's.
        isEllipsis(holder.txtDesc, holder.layoutArrow);
        holder.txtDesc.setInterpolator(new OvershootInterpolator());

        holder.icArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before toggle is called, so an expanded description turns the
                // arrow back to 0 as it closes and a collapsed one turns it to 180 as it opens.
                if (holder.txtDesc.isExpanded()){
                    holder.icArrow.animate().rotation(0).start();
                } else {
                    holder.icArrow.animate().rotation(180).start();
                }
                holder.txtDesc.toggle();
            }
        });

    }

    @Override
    public ItemRsInRoomDiningMenusHolder createViewHolder(ViewGroup parent) {
        return new ItemRsInRoomDiningMenusHolder(inflate(R.layout.item_card_rs_inroom_dining_menus, parent));
    }

    /**
     * getLayout is null until the view has been laid out, so the check waits for a global layout
     * pass.
     */
    private void isEllipsis(final TextView view, final RelativeLayout vLayoutArrow) {

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Layout layout = view.getLayout();
                if (layout != null) {
                    // Removed on the first pass that has a layout, so the check runs once per
                    // call.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int lines = layout.getLineCount();
                    // With zero lines, the arrow area keeps whatever visibility it had before.
                    if (lines > 0) {
                        // Only the last line is checked, since truncation at a line limit shows up
                        // as ellipsized characters there; a count above zero means some text is
                        // hidden.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            // Ellipsized
                            vLayoutArrow.setVisibility(View.VISIBLE);
                        } else {
                            vLayoutArrow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
