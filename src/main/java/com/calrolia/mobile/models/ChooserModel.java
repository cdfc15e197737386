/*
 * Holds seven string fields describing a chosen room, date, title, description and location.
 * Android Parcel serialisation flattens them in a fixed order and rebuilds them in that same
 * order. All fields are public and may be null, which Parcel strings carry as null.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooserModel implements Parcelable {

    public static final Parcelable.Creator<ChooserModel> CREATOR = new Parcelable.Creator<ChooserModel>() {
        @Override
        public ChooserModel createFromParcel(Parcel source) {
            return new ChooserModel(source);
        }

        @Override
        public ChooserModel[] newArray(int size) {
            return new ChooserModel[size];
        }
    };
    public String roomId;
    public String dateValue;
    public String title;
    public String desc;
    public String roomNumber;
    public String proLocId;
    public String proLocName;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * must be done in both places or values shift into the wrong fields.
     */
    protected ChooserModel(Parcel in) {
        this.roomId = in.readString();
        this.dateValue = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.roomNumber = in.readString();
        this.proLocId = in.readString();
        this.proLocName = in.readString();
    }

    public ChooserModel() {
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "ChooserModel{" +
                "roomId='" + roomId + '\'' +
                ", dateValue='" + dateValue + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", roomNumber='" + roomNumber + '\'' +
                ", proLocId='" + proLocId + '\'' +
                ", proLocName='" + proLocName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as a nullable string, and the constructor above reads them back in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.dateValue);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.roomNumber);
        dest.writeString(this.proLocId);
        dest.writeString(this.proLocName);
    }

}
