/*
 * Extends BaseParams with three version strings, one per section. generateParams turns the
 * non-null ones into a JSON object whose keys match the section names of HomeInfoResponse.Data,
 * and the Parcelable methods pass the object between components with the BaseParams fields placed
 * before the three versions.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfoParams extends BaseParams implements Parcelable {
    public String promotionVersion, whatsonVersion ,reservationVersion;

    public HomeInfoParams() {

    }

    /**
     * super(in) consumes the base portion that super.writeToParcel puts at the front of the
     * stream; the three versions then follow in write order, so new fields must be added at
     * matching positions on both sides.
     */
    protected HomeInfoParams(Parcel in) {
        super(in);
        promotionVersion = in.readString();
        whatsonVersion = in.readString();
        reservationVersion = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(promotionVersion);
        dest.writeString(whatsonVersion);
        dest.writeString(reservationVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeInfoParams> CREATOR = new Creator<HomeInfoParams>() {
        @Override
        public HomeInfoParams createFromParcel(Parcel in) {
            return new HomeInfoParams(in);
        }

        @Override
        public HomeInfoParams[] newArray(int size) {
            return new HomeInfoParams[size];
        }
    };

    /**
     * Also prints language, version and authToken, which come from BaseParams.
     */
    @Override
    public String toString() {
        return "HomeInfoParams{" +
                "language='" + language + '\'' +
                ", promotionVersion='" + promotionVersion + '\'' +
                ", version='" + version + '\'' +
                ", authToken='" + authToken + '\'' +
                ", whatsonVersion='" + whatsonVersion + '\'' +
                ", reservationVersion='" + reservationVersion + '\'' +
                '}';
    }

    /**
     * Only non-null versions become keys, so with promotionVersion "3" and the other two null the
     * result is {"promotion":"3"}, and with all three null it is an empty object. BaseParams
     * fields are not included. On a JSONException the stack trace is printed and the keys added so
     * far are returned.
     */
    public JSONObject generateParams() {
        JSONObject params = new JSONObject();
        try {
            if (promotionVersion != null) {
                params.put("promotion", promotionVersion);
            }

            if (whatsonVersion != null) {
                params.put("whatson", whatsonVersion);
            }

            if (reservationVersion != null) {
                params.put("reservation", reservationVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
