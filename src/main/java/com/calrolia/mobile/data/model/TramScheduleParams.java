/*
 * Holds the two station ids for a tram schedule lookup and carries them between components as a
 * Parcelable. Nothing here builds the request or checks the ids.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the two tram stations for GET /api/hotels/maps/scheduletimes/{from}/{to}.
 */
public class TramScheduleParams extends BaseParams implements Parcelable {
    public String stationFromId;
    public String stationToId;

    public TramScheduleParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected TramScheduleParams(Parcel in) {
        // Reads follow writeToParcel: BaseParams first, then from, then to. Swapping the two
        // station reads would silently reverse the route, since both are strings.
        super(in);
        stationFromId = in.readString();
        stationToId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(stationFromId);
        dest.writeString(stationToId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TramScheduleParams> CREATOR = new Creator<TramScheduleParams>() {
        @Override
        public TramScheduleParams createFromParcel(Parcel in) {
            return new TramScheduleParams(in);
        }

        @Override
        public TramScheduleParams[] newArray(int size) {
            return new TramScheduleParams[size];
        }
    };
}
