package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the property whose in-room compendium (a PDF) is fetched.
 */
public class CompendiumParams extends BaseParams implements Parcelable {
    public String propertyLocationId;

    public CompendiumParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected CompendiumParams(Parcel in) {
        super(in);
        propertyLocationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(propertyLocationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompendiumParams> CREATOR = new Creator<CompendiumParams>() {
        @Override
        public CompendiumParams createFromParcel(Parcel in) {
            return new CompendiumParams(in);
        }

        @Override
        public CompendiumParams[] newArray(int size) {
            return new CompendiumParams[size];
        }
    };
}
