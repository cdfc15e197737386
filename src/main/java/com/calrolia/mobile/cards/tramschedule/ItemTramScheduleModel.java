/*
 * Immutable item for one tram departure. It holds a time string that the renderer splits on ":"
 * into hour and minute, such as "14:30", and a flag marking the entry to emphasize. getType
 * reports 35.
 */
package com.calrolia.mobile.cards.tramschedule;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemTramScheduleModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 35;

    private final int id;
    private final String time;
    private final boolean isCurrent;

    public ItemTramScheduleModel(int id, String time, boolean isCurrent) {
        this.id = id;
        this.time = time;
        this.isCurrent = isCurrent;
    }

    public int getID() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public int getType() {
        return TYPE_CARD;
    }
}
