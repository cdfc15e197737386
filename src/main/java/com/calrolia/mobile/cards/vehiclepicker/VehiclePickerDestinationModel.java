/*
 * Immutable data for one destination vehicle card. getID and getType identify it to the renderer
 * adapter, and getType always returns TYPE_CARD. Both prices are kept as strings;
 * VehiclePickerDestinationRenderer turns them into integers only when it binds the card.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import com.calrolia.mobile.cards.BaseItemModel;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class VehiclePickerDestinationModel implements BaseItemModel, Serializable {
    /**
     * The value 39 sets this card apart from the other card types in the package, such as
     * VehiclePickerModel's 28 and VenueChooserModel's 40.
     */
    public static final int TYPE_CARD = 39;

    private final int    id;
    @NotNull
    private final String vehicleId;
    @NotNull
    private final String image;
    @NotNull
    private final String name;
    @NotNull
    private final String desc;
    /**
     * Stored as text. An empty string, or a value that parses to zero or less, makes the renderer
     * hide this row and its label. Text that is not a whole number makes Integer.valueOf throw
     * during binding.
     */
    @NotNull
    private final String price;
    @NotNull
    private final String priceFull;

    public VehiclePickerDestinationModel
            (int id, @NotNull String vehicleId, @NotNull String image, @NotNull String name, @NotNull String desc,
                    @NotNull String price, @NotNull String priceFull) {
        this.id = id;
        this.vehicleId = vehicleId;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.priceFull = priceFull;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

    @NotNull
    public String getImage() {
        return image;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getPrice() {
        return price;
    }

    @NotNull
    public String getVehicleId() {
        return vehicleId;
    }

    @NotNull
    public String getDesc() {
        return desc;
    }

    @NotNull
    public String getPriceFull() {
        return priceFull;
    }
}
