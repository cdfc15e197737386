/*
 * Holds the views of one vehicle card for VehiclePickerRenderer: the card layout, image, name,
 * capacity, price and select button. They are looked up once per inflated item and then reused on
 * each bind.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

import org.jetbrains.annotations.NotNull;

public class VehiclePickerHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final RelativeLayout layoutCard;
    @NotNull
    public final ImageView      imgVehicle;
    @NotNull
    public final TextView       txtName;
    @NotNull
    public final TextView       txtCapacity;
    @NotNull
    public final TextView       txtPrice;
    @NotNull
    public final Button         btnSelect;

    /**
     * Each findViewById assumes the card_vehicle_picker layout has that id with the declared view
     * type. This layout has no description or full-price views, unlike the destination card.
     */
    public VehiclePickerHolder(@NotNull View itemView) {
        super(itemView);
        layoutCard = itemView.findViewById(R.id.layout_card);
        imgVehicle = itemView.findViewById(R.id.img_vehicle);
        txtName = itemView.findViewById(R.id.txt_name);
        txtCapacity = itemView.findViewById(R.id.txt_capacity);
        txtPrice = itemView.findViewById(R.id.txt_price);
        btnSelect = itemView.findViewById(R.id.btn_select);
    }
}
