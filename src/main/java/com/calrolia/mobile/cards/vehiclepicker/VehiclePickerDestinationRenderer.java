/*
 * Binds a VehiclePickerDestinationModel into a VehiclePickerDestinationHolder for a recycler list.
 * createViewHolder inflates the destination card layout. bindView loads the image, shows or hides
 * the two price rows and sets the name and description. The select button passes the vehicle id
 * and name to the Listener given at construction, so the screen that owns the list decides what a
 * selection does.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import org.jetbrains.annotations.NotNull;

public class VehiclePickerDestinationRenderer
               extends ViewRenderer<VehiclePickerDestinationModel, VehiclePickerDestinationHolder> {
    private final Listener mListener;

    public VehiclePickerDestinationRenderer(int type, @NotNull Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    @Override
    public void bindView(@NotNull final VehiclePickerDestinationModel model,
                         @NotNull VehiclePickerDestinationHolder holder, int position) {
        AppUtils.loadImage(getContext(), model.getImage(), holder.imgVehicle, 0, false, false);
        // A null or empty price string leaves price at 0, which falls into the hidden branch. For
        // example, "150000" becomes 150000 and is shown through price_format after
        // AppUtils.maskingPrice. A string such as "abc" makes Integer.valueOf throw
        // NumberFormatException out of bindView.
        Integer price = 0;
        if (model.getPrice() != null && !"".equalsIgnoreCase(model.getPrice())) {
            price = Integer.valueOf(model.getPrice());
        }
        // Both branches set visibility because holders are recycled. Without the VISIBLE branch, a
        // row hidden for an earlier item would stay hidden for an item that has a price.
        if (price > 0) {
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.lblPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText(getContext().getString(R.string.price_format,
                                                           AppUtils.maskingPrice(price)));
        } else {
            holder.txtPrice.setVisibility(View.GONE);
            holder.lblPrice.setVisibility(View.GONE);
        }

        // Same parsing and hiding rule as above, applied to the full price separately.
        Integer priceFull = 0;
        if (model.getPriceFull() != null && !"".equalsIgnoreCase(model.getPriceFull())) {
            priceFull = Integer.valueOf(model.getPriceFull());
        }
        if (priceFull > 0) {
            holder.lblPriceFull.setVisibility(View.VISIBLE);
            holder.txtPriceFull.setVisibility(View.VISIBLE);
            holder.txtPriceFull.setText(getContext().getString(R.string.price_format,
                                                               AppUtils.maskingPrice(priceFull)));
        } else {
            holder.txtPriceFull.setVisibility(View.GONE);
            holder.lblPriceFull.setVisibility(View.GONE);
        }

        holder.txtName.setText(model.getName());
        holder.txtDesc.setText(model.getDesc());

        // The listener is replaced on each bind, and the anonymous class captures this call's
        // model. A recycled button therefore reports the item it shows now, not an earlier one.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(model.getVehicleId(), model.getName());
            }
        });
    }

    @NotNull
    @Override
    public VehiclePickerDestinationHolder createViewHolder(@NotNull ViewGroup parent) {
        View itemView = inflate(R.layout.card_vehicle_destination_picker, parent);
        return new VehiclePickerDestinationHolder(itemView);
    }

    public interface Listener {
        void onItemClicked(String vehicleId, String vehicleName);
    }
}
