/*
 * Carries one dining venue's data as immutable values for HotelDiningRenderer, which reads the
 * location, title, category, image and the closing pair; getType returns TYPE_CARD to tag it among
 * other BaseItemModel kinds.
 */
package com.calrolia.mobile.cards.hoteldining;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelDiningModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 13;
    private final int id;
    /**
     * Passed to the detail screen as the ID_KEY extra when the card is tapped; it is separate from
     * the int id.
     */
    private final String diningId;
    private final String title;
    private final String description;
    private final String location;
    private final String category;
    private final String imageUrl;
    /**
     * If null or empty, the renderer hides the opening-hours text; "closed", "open" and
     * "closing_soon" each select a text color.
     */
    private final String closingKey;
    /**
     * Text for the opening-hours view, shown only when closingKey is non-empty.
     */
    private final String closingLabel;


    public HotelDiningModel(int id, String diningId, String title, String description, String location, String category, String imageUrl, String closingKey, String closingLabel) {
        this.id = id;
        this.diningId = diningId;
        this.title = title;
        this.description = description;
        this.location = location;
        this.category = category;
        this.imageUrl = imageUrl;
        this.closingKey = closingKey;
        this.closingLabel = closingLabel;
    }

    public int getID() {
        return id;
    }

    public String getDiningId() {
        return diningId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClosingKey() {
        return closingKey;
    }

    public String getClosingLabel() {
        return closingLabel;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }


}
