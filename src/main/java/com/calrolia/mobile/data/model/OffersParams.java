package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the offer list (GET /api/offers/offer?version=) or one offer (OffersId).
 */
public class OffersParams extends BaseParams implements Parcelable {
    public String OffersId;

    public OffersParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected OffersParams(Parcel in) {
        super(in);
        OffersId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(OffersId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OffersParams> CREATOR = new Creator<OffersParams>() {
        @Override
        public OffersParams createFromParcel(Parcel in) {
            return new OffersParams(in);
        }

        @Override
        public OffersParams[] newArray(int size) {
            return new OffersParams[size];
        }
    };
}
