/*
 * Holds three nullable strings, id, type and category, that Android Parcel serialisation writes
 * and reads back in that fixed order.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifAction implements Parcelable {
    public String id;
    public String type;
    public String category;

    public NotifAction() {
    }

    /**
     * Read order id, type, category must match writeToParcel, or the values swap silently since
     * all three are strings.
     */
    protected NotifAction(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NotifAction> CREATOR = new Parcelable.Creator<NotifAction>() {
        @Override
        public NotifAction createFromParcel(Parcel source) {
            return new NotifAction(source);
        }

        @Override
        public NotifAction[] newArray(int size) {
            return new NotifAction[size];
        }
    };
}
