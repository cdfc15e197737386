/*
 * Immutable, serializable value object for a single notification-center entry: its text, read
 * status, location id, timestamp and the action to open when tapped. The row renderer reads these
 * getters on every bind and click. getType reports the fixed type 51, which differs from the group
 * card's 50.
 */
package com.calrolia.mobile.cards.notifcenter;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.models.NotifAction;

import java.io.Serializable;

public class ItemNotifCenterModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 51;
    /**
     * Timestamp in seconds; the renderer multiplies it by 1000 before formatting and unboxes it to
     * a long, so it must be non-null.
     */
    private final Long date;
    private final String category;
    private final String title;
    private final String desc;
    private final NotifAction notifAction;
    /**
     * status is compared with "unread" to choose the row background; location holds a location id
     * that is looked up in the local store, not a display name.
     */
    private final String status, notifCenterId, notifId, notifGroup, location;
    private final int id;

    /**
     * Many parameters are adjacent Strings, so argument order matters: location comes before
     * description, and notifCenterId comes before notifId and notifGroup.
     */
    public ItemNotifCenterModel(int id,
                                String category,
                                Long date,
                                String title,
                                String location,
                                String description,
                                String status,
                                String notifCenterId,
                                final String notifId,
                                final String notifGroup,
                                NotifAction notifAction) {
        this.id = id;
        this.category = category;
        this.date = date;
        this.title = title;
        this.location = location;
        this.desc = description;
        this.status = status;
        this.notifGroup = notifGroup;
        this.notifId = notifId;
        this.notifCenterId = notifCenterId;
        this.notifAction = notifAction;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public Long getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLocation() {
        return location;
    }

    public NotifAction getNotifAction() {
        return notifAction;
    }

    public String getStatus() {
        return status;
    }

    public String getNotifId() {
        return notifId;
    }

    public String getNotifGroup() {
        return notifGroup;
    }

    public String getNotifCenterId() {
        return notifCenterId;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
