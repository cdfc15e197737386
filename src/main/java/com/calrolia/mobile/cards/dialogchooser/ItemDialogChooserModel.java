/*
 * Immutable row model for a chooser dialog list. It carries an id, a flag string handed back when
 * the row is clicked, a name, an optional description, an image resource and a selected state.
 * ItemDialogChooserRenderer reads these values, and getType returns the constant TYPE_CARD for
 * every instance.
 */
package com.calrolia.mobile.cards.dialogchooser;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemDialogChooserModel implements BaseItemModel, Serializable {
    /**
     * View type value that getType returns for every row of this kind.
     */
    public static final int TYPE_CARD = 0x48;

    private final int id;
    private final String itemName;
    private final String itemDesc;
    private final int itemImg;
    private final String itemFlag;
    private final boolean isSelected;

    public ItemDialogChooserModel(int id, String itemFlag, String itemName, String itemDesc, int itemImg, boolean isSelected) {
        this.id = id;
        this.itemFlag = itemFlag;
        this.itemName = itemName;
        this.itemDesc = itemDesc;
        this.itemImg = itemImg;
        this.isSelected = isSelected;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItemFlag(){
        return itemFlag;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemImg() {
        return itemImg;
    }


    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
