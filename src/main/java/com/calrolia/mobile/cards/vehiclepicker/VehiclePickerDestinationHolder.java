/*
 * Holds the views of one destination vehicle card, so that VehiclePickerDestinationRenderer can
 * fill them on every bind without looking them up again. The constructor resolves each view by its
 * layout id once. The renderer then sets the image, name, description and both price rows on these
 * fields, and attaches the select button's click listener.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

import org.jetbrains.annotations.NotNull;

public class VehiclePickerDestinationHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final ConstraintLayout layoutCard;
    @NotNull
    public final ImageView        imgVehicle;
    @NotNull
    public final TextView         txtName;
    @NotNull
    public final TextView         txtDesc;
    @NotNull
    public final TextView         txtPrice;
    @NotNull
    public final TextView         lblPrice;
    @NotNull
    public final TextView         txtPriceFull;
    @NotNull
    public final TextView         lblPriceFull;
    @NotNull
    public final Button           btnSelect;

    /**
     * Each lookup assumes the inflated card layout has a view with that id and of the declared
     * type. The fields are final, so a holder stays tied to the item view it was built from while
     * RecyclerView recycles it.
     */
    public VehiclePickerDestinationHolder(@NotNull View itemView) {
        super(itemView);
        layoutCard = itemView.findViewById(R.id.layout_card);
        imgVehicle = itemView.findViewById(R.id.img_vehicle);
        txtName = itemView.findViewById(R.id.txt_name);
        txtDesc = itemView.findViewById(R.id.txt_desc);
        txtPrice = itemView.findViewById(R.id.txt_price);
        lblPrice = itemView.findViewById(R.id.label_price);
        txtPriceFull = itemView.findViewById(R.id.txt_price_full);
        lblPriceFull = itemView.findViewById(R.id.label_price_full);
        btnSelect = itemView.findViewById(R.id.btn_select);
    }
}
