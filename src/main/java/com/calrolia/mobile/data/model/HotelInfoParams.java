/*
 * Carries a request's language, auth token and the version the client holds for each hotel
 * section, and can be passed between Android components as a Parcelable. generateParams turns only
 * the six section versions into a JSON object; language and authToken are not part of it.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelInfoParams implements Parcelable {

    public String language;
    public String authToken;
    public String diningVersion;
    public String spaVersion;
    public String accommodationVersion;
    public String experienceVersion;
    public String galleryVersion;
    public String roomServiceVersion;

    public HotelInfoParams() {

    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, so both methods must change
     * together.
     */
    protected HotelInfoParams(Parcel in) {
        language = in.readString();
        authToken = in.readString();
        diningVersion = in.readString();
        spaVersion = in.readString();
        accommodationVersion = in.readString();
        experienceVersion = in.readString();
        galleryVersion = in.readString();
        roomServiceVersion = in.readString();
    }

    @Override
    public String toString() {
        return "HotelInfoParams{" +
                "language='" + language + '\'' +
                ", authToken='" + authToken + '\'' +
                ", diningVersion='" + diningVersion + '\'' +
                ", spaVersion='" + spaVersion + '\'' +
                ", accommodationVersion='" + accommodationVersion + '\'' +
                ", experienceVersion='" + experienceVersion + '\'' +
                ", galleryVersion='" + galleryVersion + '\'' +
                ", roomServiceVersion='" + roomServiceVersion + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(authToken);
        dest.writeString(diningVersion);
        dest.writeString(spaVersion);
        dest.writeString(accommodationVersion);
        dest.writeString(experienceVersion);
        dest.writeString(galleryVersion);
        dest.writeString(roomServiceVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotelInfoParams> CREATOR = new Creator<HotelInfoParams>() {
        @Override
        public HotelInfoParams createFromParcel(Parcel in) {
            return new HotelInfoParams(in);
        }

        @Override
        public HotelInfoParams[] newArray(int size) {
            return new HotelInfoParams[size];
        }
    };

    /**
     * Builds an object with one key for each non-null section version, so a section left null is
     * absent rather than sent as null. For example, diningVersion "3" and galleryVersion "7" with
     * the rest null give {"dining":"3","gallery":"7"}, and all null gives an empty object.
     */
    public JSONObject generateParams() {
        JSONObject hotelInfoVersion = new JSONObject();
        try {
            if (diningVersion != null)
                hotelInfoVersion.put("dining", diningVersion);

            if (spaVersion != null)
                hotelInfoVersion.put("spa", spaVersion);

            // The accommodation version is sent under the key room, not accommodation.
            if (accommodationVersion != null)
                hotelInfoVersion.put("room", accommodationVersion);

            if (experienceVersion != null)
                hotelInfoVersion.put("experience", experienceVersion);

            if (galleryVersion != null)
                hotelInfoVersion.put("gallery", galleryVersion);

            // The room service version uses the key room_service, which is distinct from the room
            // key above.
            if (roomServiceVersion != null)
                hotelInfoVersion.put("room_service", roomServiceVersion);

        } catch (JSONException e) {
            // If a put throws, the trace is printed and the object is still returned with the keys
            // added before the failure.
            e.printStackTrace();
        }

        return hotelInfoVersion;
    }
}
