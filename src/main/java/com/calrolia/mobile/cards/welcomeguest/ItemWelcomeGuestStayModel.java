package com.calrolia.mobile.cards.welcomeguest;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemWelcomeGuestStayModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 63;
    private final int id;
    private final String reservationId;
    private final String location;
    /**
     * Dates are kept as raw strings. The stay renderer parses them with the pattern yyyy-MM-dd
     * HH:mm:ss, and any string it cannot parse makes the whole date line render empty.
     */
    private final String startDate;
    private final String endDate;
    private final String image;

    public ItemWelcomeGuestStayModel(int id, String reservationId, String location, String startDate, String endDate, String image) {
        this.id = id;
        this.reservationId = reservationId;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
        this.image = image;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getReservationId() {
        return reservationId;
    }

    public String getLocation() {
        return location;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getType() {
        return ItemWelcomeGuestStayModel.TYPE_CARD;
    }
}
