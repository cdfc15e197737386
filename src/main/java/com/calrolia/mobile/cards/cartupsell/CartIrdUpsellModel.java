/*
 * Immutable wrapper pairing an upsell menu entry with an id and a selected flag. The flag cannot
 * change after construction, so showing a different selection needs a new model.
 */
package com.calrolia.mobile.cards.cartupsell;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;

import java.io.Serializable;

public class CartIrdUpsellModel implements BaseItemModel, Serializable {

    /**
     * Type value reported by getType for every instance.
     */
    public static final int TYPE_CARD = 54;

    private final int id;
    private final IrdUpsellMenuResponse.Data dataUpsell;
    private final boolean isSelected;

    public CartIrdUpsellModel(int id, IrdUpsellMenuResponse.Data dataUpsell, boolean isSelected) {
        this.id = id;
        this.dataUpsell = dataUpsell;
        this.isSelected = isSelected;
    }

    @Override
    public int getID() {
        return id;
    }

    public IrdUpsellMenuResponse.Data getDataUpsell() {
        return dataUpsell;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public int getType() {
        return TYPE_CARD
                ;
    }
}
