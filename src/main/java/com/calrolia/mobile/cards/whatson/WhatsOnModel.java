package com.calrolia.mobile.cards.whatson;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/**
 * One event of the What's On list: its id, thumbnail, title and the dates it is on.
 */
public class WhatsOnModel implements BaseItemModel, Serializable {

    private final int type;
    private final String whatsonId;
    private final String image;
    private final String title;
    private final String date;

    public WhatsOnModel(int type, String whatsonId, String image, String title, String date) {
        this.type = type;
        this.whatsonId = whatsonId;
        this.image = image;
        this.title = title;
        this.date = date;
    }

    /** Derived from the event id. */
    @Override
    public int getID() {
        return whatsonId.hashCode();
    }

    public String getWhatsonId() {
        return whatsonId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getType() {
        return type;
    }
}
