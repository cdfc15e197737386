/*
 * Data for a titled carousel section whose items are shown in a nested list. getType returns the
 * type given to the constructor, and getItems returns the list that VoucherGiftHomeRenderer passes
 * to its nested adapter.
 */
package com.calrolia.mobile.cards.vouchergift;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;

public class VoucherGiftHomeModel implements CompositeItemModel, BaseItemModel, Serializable {

    /**
     * getType does not read this field, so the value matters only where a caller passes it to the
     * constructor.
     */
    public static int TYPE_CARD = 59;

    private final int id;
    private final int type;
    @NotNull
    private final String title;
    @NotNull
    private final String subtitle;

    /**
     * The constructor keeps the list reference it is given, and getItems returns that same
     * reference.
     */
    @NotNull
    protected final List<? extends ItemModel> items;

    public VoucherGiftHomeModel(int id, @NotNull String title, @NotNull String subtitle, int type, @NotNull List<? extends ItemModel> items) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getID() {
        return id;
    }

    @NotNull
    public String getTitle() {
        return title;
    }

    @NotNull
    public String getSubtitle() {
        return subtitle;
    }

    @NotNull
    @Override
    public List<? extends ItemModel> getItems() {
        return items;
    }
}
