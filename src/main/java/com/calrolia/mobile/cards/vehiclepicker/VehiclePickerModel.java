/*
 * Immutable data for one vehicle card. getType always returns TYPE_CARD, 28. Capacity and price
 * are kept as strings: the renderer puts capacity into a formatted string and parses price into an
 * integer when it binds the card.
 */
package com.calrolia.mobile.cards.vehiclepicker;

import com.calrolia.mobile.cards.BaseItemModel;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class VehiclePickerModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 28;

    private final int    id;
    @NotNull
    private final String vehicleId;
    @NotNull
    private final String image;
    @NotNull
    private final String name;
    @NotNull
    private final String capacity;
    /**
     * An empty value, or one that parses to zero or less, hides the price view. A non-numeric
     * value makes Integer.valueOf throw in the renderer.
     */
    @NotNull
    private final String price;

    /**
     * Every string argument is stored as given, with no checks. vehicleId and name are later
     * handed to the renderer's Listener on click.
     */
    public VehiclePickerModel(int id, @NotNull String vehicleId, @NotNull String image,
                              @NotNull String name, @NotNull String capacity, @NotNull String price) {
        this.id = id;
        this.vehicleId = vehicleId;
        this.image = image;
        this.name = name;
        this.capacity = capacity;
        this.price = price;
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
    public String getCapacity() {
        return capacity;
    }

    @NotNull
    public String getPrice() {
        return price;
    }

    @NotNull
    public String getVehicleId() {
        return vehicleId;
    }
}
