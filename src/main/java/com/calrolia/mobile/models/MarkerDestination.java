/*
 * Holds a map marker: seven strings for identity, category, title, type, description and two
 * thumbnail URLs, plus four ints for the pin position, icon and color. The object is flattened
 * into an Android Parcel and rebuilt in the same order, with the strings first and then the ints.
 * The ints default to 0 when the empty constructor is used.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerDestination implements Parcelable {
    public String markerId;
    public String category;
    public String title;
    public String markerType;
    public String desc;
    public String thumbnailUrl;
    public String thumbnailUrl360;
    /**
     * The pin position is stored as whole numbers, so any fractional coordinate must be rounded
     * before it is assigned.
     */
    public int pinX;
    public int pinY;
    public int iconMarker;
    public int color;

    public MarkerDestination() {
    }

    /**
     * The seven strings are read first and then the four ints, exactly as writeToParcel writes
     * them. Moving a field in one method without the other misreads every field that follows.
     */
    protected MarkerDestination(Parcel in) {
        this.markerId = in.readString();
        this.category = in.readString();
        this.title = in.readString();
        this.markerType = in.readString();
        this.desc = in.readString();
        this.thumbnailUrl = in.readString();
        this.thumbnailUrl360 = in.readString();
        this.pinX = in.readInt();
        this.pinY = in.readInt();
        this.iconMarker = in.readInt();
        this.color = in.readInt();
    }

    /**
     * Writes the strings and then the ints in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.markerId);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.markerType);
        dest.writeString(this.desc);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.thumbnailUrl360);
        dest.writeInt(this.pinX);
        dest.writeInt(this.pinY);
        dest.writeInt(this.iconMarker);
        dest.writeInt(this.color);
    }

    @Override
    public String toString() {
        return "MarkerDestination{" +
                "markerId='" + markerId + '\'' +
                ", category='" + category + '\'' +
                ", title='" + title + '\'' +
                ", markerType='" + markerType + '\'' +
                ", desc='" + desc + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", thumbnailUrl360='" + thumbnailUrl360 + '\'' +
                ", pinX=" + pinX +
                ", pinY=" + pinY +
                ", iconMarker=" + iconMarker +
                ", color=" + color +
                '}';
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<MarkerDestination> CREATOR = new Parcelable.Creator<MarkerDestination>() {
        @Override
        public MarkerDestination createFromParcel(Parcel source) {
            return new MarkerDestination(source);
        }

        @Override
        public MarkerDestination[] newArray(int size) {
            return new MarkerDestination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
