/*
 * Request parameters for the history call that add no fields to BaseParams: the Parcel constructor
 * and writeToParcel both defer entirely to the superclass, so the parcel layout is exactly what
 * BaseParams writes and reads.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RsHistoryParams extends BaseParams implements Parcelable {

    public RsHistoryParams() {

    }

    protected RsHistoryParams(Parcel in) {
        super(in);
    }

    public static final Creator<RsHistoryParams> CREATOR = new Creator<RsHistoryParams>() {
        @Override
        public RsHistoryParams createFromParcel(Parcel in) {
            return new RsHistoryParams(in);
        }

        @Override
        public RsHistoryParams[] newArray(int size) {
            return new RsHistoryParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {
        // Prints only the inherited language, version and authToken fields, since this class
        // declares none of its own.
        return "RsHistoryParams{" +
                "language='" + language + '\'' +
                ", version='" + version + '\'' +
                ", authToken='" + authToken + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
