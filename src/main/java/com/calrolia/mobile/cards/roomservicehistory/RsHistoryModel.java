/*
 * Wraps one stored room-service history record with an id and reports the fixed card type 12.
 */
package com.calrolia.mobile.cards.roomservicehistory;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;

import java.io.Serializable;

public class RsHistoryModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 12;

    private final int id;
    private final RoomServiceHistory roomServiceHistory;

    public RsHistoryModel(int id, RoomServiceHistory roomServiceHistory) {
        this.id = id;
        this.roomServiceHistory = roomServiceHistory;
    }

    @Override
    public int getID() {
        return id;
    }

    /**
     * Returned as held; the renderer reads every displayed field from it.
     */
    public RoomServiceHistory getRoomServiceHistory() {
        return roomServiceHistory;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
