/*
 * Collects the values for placing a reservation order on top of the shared BaseParams fields, and
 * turns them into a request parameter map. All values are strings; generateHashMap copies each
 * non-null one under its wire key, so fields left unset are simply absent from the request. For
 * Parcelable transport the superclass fields go first, followed by the nine own fields in one
 * fixed order that writeToParcel and the Parcel constructor both follow.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RsReservationParams extends BaseParams implements Parcelable {

    public String deliveryAt;

    /**
     * Sent under the key accommodation_reservation_room_id rather than a key matching the field
     * name.
     */
    public String roomId;

    public String items;

    public String upsellItems;

    public String upsellNote;

    public String note;

    /**
     * Kept as a string, so generateHashMap forwards whatever text the caller sets without checking
     * it.
     */
    public String deliveryNow;

    public String additionalList;

    public String carId;

    @Override
    public String toString() {
        return "RsReservationParams{" +
                "deliveryAt='" + deliveryAt + '\'' +
                ", roomId='" + roomId + '\'' +
                ", items='" + items + '\'' +
                ", upsellItems='" + upsellItems + '\'' +
                ", upsellNote='" + upsellNote + '\'' +
                ", note='" + note + '\'' +
                ", deliveryNow='" + deliveryNow + '\'' +
                ", additionalList='" + additionalList + '\'' +
                ", carId='" + carId + '\'' +
                ", language='" + language + '\'' +
                ", version='" + version + '\'' +
                ", authToken='" + authToken + '\'' +
                '}';
    }

    public RsReservationParams() {

    }

    protected RsReservationParams(Parcel in) {
        // super(in) must run first because writeToParcel writes the BaseParams fields before this
        // class's own fields.
        super(in);
        deliveryAt = in.readString();
        roomId = in.readString();
        items = in.readString();
        upsellItems = in.readString();
        upsellNote = in.readString();
        note = in.readString();
        deliveryNow = in.readString();
        additionalList = in.readString();
        carId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written before these nine, and the order below must match the
        // Parcel constructor exactly.
        super.writeToParcel(dest, flags);
        dest.writeString(deliveryAt);
        dest.writeString(roomId);
        dest.writeString(items);
        dest.writeString(upsellItems);
        dest.writeString(upsellNote);
        dest.writeString(note);
        dest.writeString(deliveryNow);
        dest.writeString(additionalList);
        dest.writeString(carId);
    }

    public static final Creator<RsReservationParams> CREATOR = new Creator<RsReservationParams>() {
        @Override
        public RsReservationParams createFromParcel(Parcel in) {
            return new RsReservationParams(in);
        }

        @Override
        public RsReservationParams[] newArray(int size) {
            return new RsReservationParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A LinkedHashMap keeps entries in insertion order, so keys always appear in the order of the
     * checks below; for example, with only deliveryAt and carId set, the map holds delivery_at
     * then car_id. Only null skips a key; an empty string is still added. The inherited language,
     * version and authToken fields are not put into this map.
     */
    public HashMap<String, String> generateHashMap () {
        HashMap<String, String> params = new LinkedHashMap<>();

        if (deliveryAt != null) {
            params.put("delivery_at", deliveryAt);
        }

        if (roomId != null) {
            params.put("accommodation_reservation_room_id", roomId);
        }

        if (items != null) {
            params.put("items", items);
        }

        if (upsellItems != null) {
            params.put("upsell_items", upsellItems);
        }

        if (upsellNote != null) {
            params.put("upsell_note", upsellNote);
        }

        if (note != null) {
            params.put("note", note);
        }

        if (deliveryNow != null) {
            params.put("delivery_now", deliveryNow);
        }

        if (additionalList != null) {
            params.put("additional_list", additionalList);
        }

        if (carId != null) {
            params.put("car_id", carId);
        }

        return params;
    }
}
