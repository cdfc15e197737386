/*
 * Adds one accommodation id to the shared BaseParams fields and makes the object Parcelable, with
 * the base fields written and read before the id.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelAccommodationParams extends BaseParams implements Parcelable {
    public String accomodationId ;

    public HotelAccommodationParams() {

    }

    /**
     * super(in) must run first because super.writeToParcel writes the base portion at the front;
     * the id is the last value in the stream, so a new field goes at the same position on both
     * sides.
     */
    protected HotelAccommodationParams(Parcel in) {
        super(in);
        accomodationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(accomodationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotelAccommodationParams> CREATOR = new Creator<HotelAccommodationParams>() {
        @Override
        public HotelAccommodationParams createFromParcel(Parcel in) {
            return new HotelAccommodationParams(in);
        }

        @Override
        public HotelAccommodationParams[] newArray(int size) {
            return new HotelAccommodationParams[size];
        }
    };

    /**
     * language, version and authToken are the BaseParams fields, printed together with the id.
     */
    @Override
    public String toString() {
        return "HotelAccommodationParams{" +
                "language='" + language + '\'' +
                ", version='" + version + '\'' +
                ", authToken='" + authToken + '\'' +
                ", accomodationId='" + accomodationId + '\'' +
                '}';
    }
}
