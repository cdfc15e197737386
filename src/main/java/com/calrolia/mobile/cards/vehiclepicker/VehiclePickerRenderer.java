/*
 * Binds a VehiclePickerModel into a VehiclePickerHolder. createViewHolder inflates
 * card_vehicle_picker. bindView fills the image, name, capacity and, when positive, the price. The
 * select button passes the vehicle id and name to the Listener supplied at construction. Unlike
 * the destination renderer, there is a single price row and no price label to toggle.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import org.jetbrains.annotations.NotNull;

public class VehiclePickerRenderer extends ViewRenderer<VehiclePickerModel, VehiclePickerHolder> {
    private final Listener mListener;

    public VehiclePickerRenderer(int type, @NotNull Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    @Override
    public void bindView(@NotNull final VehiclePickerModel model, @NotNull VehiclePickerHolder holder, int position) {
        AppUtils.loadImage(getContext(), model.getImage(), holder.imgVehicle, 0, false, false);
        holder.txtName.setText(model.getName());
        // The capacity string is placed into the car_rental_capacity_text format resource, not
        // shown as it is.
        holder.txtCapacity.setText(getContext().getString(R.string.car_rental_capacity_text, model.getCapacity()));

        // A null or empty price gives 0 and hides the view. For example, "0" also hides it, while
        // "250000" shows the masked value through price_format.
        Integer price = 0;
        if (model.getPrice() != null && !"".equalsIgnoreCase(model.getPrice())) {
            price = Integer.valueOf(model.getPrice());
        }
        // Visibility is set in both branches so a recycled holder does not keep the state of the
        // last item it showed.
        if (price > 0) {
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText(getContext().getString(R.string.price_format,
                                                           AppUtils.maskingPrice(price)));
        } else {
            holder.txtPrice.setVisibility(View.GONE);
        }

        // The listener is reset on every bind, so it always captures the model currently bound to
        // this holder.
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(model.getVehicleId(), model.getName());
            }
        });
    }

    @NotNull
    @Override
    public VehiclePickerHolder createViewHolder(@NotNull ViewGroup parent) {
        View itemView = inflate(R.layout.card_vehicle_picker, parent);
        return new VehiclePickerHolder(itemView);
    }

    public interface Listener {
        void onItemClicked(String vehicleId, String vehicleName);
    }
}
