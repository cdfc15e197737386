/*
 * Serializable card model for a tram route. It holds from and to labels, an active-time text and a
 * list of child items that the card's nested list shows.
 */
package com.calrolia.mobile.cards.tramschedule;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class TramScheduleModel implements CompositeItemModel, BaseItemModel, Serializable {

    /**
     * This field is not final, and getType does not read it; getType returns the type given to the
     * constructor instead.
     */
    public static int TYPE_CARD = 35;

    private final String from;
    private final String to;
    private final String activeTime;
    private final int id;
    private final int type;
    /**
     * The list is stored as passed, without copying, so later changes to the caller's list show up
     * at the next bind.
     */
    protected final List<? extends ItemModel> items;

    public TramScheduleModel(int id, int type, String from, String to, String activeTime, List<? extends ItemModel> items) {
        this.id = id;
        // Each instance keeps its own type, so getType reports the type passed to this instance.
        this.type = type;
        this.items = items;
        this.from = from;
        this.to = to;
        this.activeTime = activeTime;
    }

    public int getType() {
        return type;
    }

    public int getID() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getActiveTime() {
        return activeTime;
    }

    @Override
    public List<? extends ItemModel> getItems() {
        return items;
    }
}
