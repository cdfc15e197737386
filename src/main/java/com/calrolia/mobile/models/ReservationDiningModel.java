/*
 * Carries one dining reservation's choices between Android components as a Parcelable: the venue,
 * date, time, party size, terms, promotion details and a timeslot object. A Parcel stores no field
 * names, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and CREATOR is what Android calls to rebuild an instance. toString prints every field,
 * including the nested timeslot object.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;

public class ReservationDiningModel implements Parcelable {

  public String venueId, venueOfferId, venueName;
  public String reservationDate;
  public String reservationTime;
  public int reservationPax;
  public String reservationTos;
  public String promotionId, promotionOfferId, promotionName, promotionPrice;
  public boolean isResdiary;
  public DiningVenueTimeslotResponse.Data diningTimeslotData;

  /**
   * Leaves every String and diningTimeslotData null, reservationPax at 0 and isResdiary false.
   * Callers fill the public fields directly afterwards.
   */
  public ReservationDiningModel() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
   * in one method must change the same way in the other, or every later value is read from the
   * wrong position.
   */
  protected ReservationDiningModel(Parcel in) {
    venueId = in.readString();
    venueOfferId = in.readString();
    venueName = in.readString();
    reservationDate = in.readString();
    reservationTime = in.readString();
    reservationPax = in.readInt();
    reservationTos = in.readString();
    promotionId = in.readString();
    promotionOfferId = in.readString();
    promotionName = in.readString();
    promotionPrice = in.readString();
    // The boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
    // true.
    isResdiary = in.readByte() != 0;
    // The nested Data object is rebuilt with its own class loader, so its CREATOR can be found. A
    // null written by writeParcelable comes back as null.
    diningTimeslotData = in.readParcelable(DiningVenueTimeslotResponse.Data.class.getClassLoader());
  }

  public static final Creator<ReservationDiningModel> CREATOR = new Creator<ReservationDiningModel>() {
    @Override
    public ReservationDiningModel createFromParcel(Parcel in) {
      return new ReservationDiningModel(in);
    }

    @Override
    public ReservationDiningModel[] newArray(int size) {
      return new ReservationDiningModel[size];
    }
  };

  @Override
  public int describeContents() {
    // Returning 0 declares that the flattened contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(venueId);
    dest.writeString(venueOfferId);
    dest.writeString(venueName);
    dest.writeString(reservationDate);
    dest.writeString(reservationTime);
    dest.writeInt(reservationPax);
    dest.writeString(reservationTos);
    dest.writeString(promotionId);
    dest.writeString(promotionOfferId);
    dest.writeString(promotionName);
    dest.writeString(promotionPrice);
    dest.writeByte((byte) (isResdiary ? 1 : 0));
    // The incoming flags are passed on, so the nested timeslot object is written under the same
    // flags as this object.
    dest.writeParcelable(diningTimeslotData, flags);
  }

  @Override
  public String toString() {
    return "ReservationDiningModel{" +
            "venueId='" + venueId + '\'' +
            ", venueOfferId='" + venueOfferId + '\'' +
            ", venueName='" + venueName + '\'' +
            ", reservationDate='" + reservationDate + '\'' +
            ", reservationTime='" + reservationTime + '\'' +
            ", reservationPax=" + reservationPax +
            ", reservationTos='" + reservationTos + '\'' +
            ", promotionId='" + promotionId + '\'' +
            ", promotionOfferId='" + promotionOfferId + '\'' +
            ", promotionName='" + promotionName + '\'' +
            ", promotionPrice='" + promotionPrice + '\'' +
            ", isResdiary=" + isResdiary +
            ", diningTimeslotData=" + diningTimeslotData +
            '}';
  }
}
