/*
 * Maps the server's reply to a reservation request with Gson and makes it Parcelable so it can be
 * passed between Android components. The outer object carries statusCode, success, message and
 * version around one nested Data record. Data holds the reservation as flat strings: guest,
 * activity, venue, dining, spa, pricing, status, channel and room details. Parceling writes the
 * outer status fields and then the whole Data object, which writes its 39 strings in a fixed order
 * that its Parcel constructor reads back. version is never parceled, so it is null on the
 * receiving side.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Reservation response.
 */
public class ReservationResponse implements Parcelable {

  /**
   * Status Code
   */
  @SerializedName("status_code")
  public String statusCode;

  /**
   * Status of this response
   */
  @SerializedName("success")
  public boolean success;

  /**
   * Response message
   */
  @SerializedName("message")
  public String message;

  /**
   * Version info, not written to the parcel
   */
  @SerializedName("version")
  public Version version;

  /**
   * A single reservation object, not a list. It is parceled with writeParcelable, so its class
   * name travels with it.
   */
  @SerializedName("data")
  public Data data;


  /**
   * Leaves every field at its default (null strings, success false) until Gson or a caller fills
   * them.
   */
  public ReservationResponse() {

  }

  /**
   * Reads statusCode, the success byte, message and data in the order writeToParcel writes them.
   * version is not read.
   */
  protected ReservationResponse(Parcel in) {
    statusCode = in.readString();
    success = in.readByte() != 0;
    message = in.readString();
    // Needs Data's class loader to resolve the class name that writeParcelable stored. A null data
    // written comes back as null.
    data = in.readParcelable(Data.class.getClassLoader());
  }


  /**
   * Also prints version, although version does not survive parceling.
   */
  @Override
  public String toString() {
    return "ReservationResponse{" +
        "statusCode='" + statusCode + '\'' +
        ", success=" + success +
        ", message='" + message + '\'' +
        ", version=" + version +
        ", data=" + data +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(statusCode);
    dest.writeByte((byte) (success ? 1 : 0));
    dest.writeString(message);
    // Writes the class name and then Data.writeToParcel's output, forwarding flags unchanged.
    dest.writeParcelable(data, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ReservationResponse> CREATOR = new Creator<ReservationResponse>() {
    @Override
    public ReservationResponse createFromParcel(Parcel in) {
      return new ReservationResponse(in);
    }

    @Override
    public ReservationResponse[] newArray(int size) {
      return new ReservationResponse[size];
    }
  };


  /**
   * value of data on reservation
   */
  public static class Data implements Parcelable {

    /**
     * id and transactionCode are separate server fields; this class does not derive either from
     * the other.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("transaction_code")
    public String transactionCode;

    //
    // about the guest
    //

    @SerializedName("guest_id")
    public String guestId;

    /**
     * guestEmail and guestName arrive as plain strings; nothing here checks or formats them.
     */
    @SerializedName("guest_email")
    public String guestEmail;

    @SerializedName("guest_name")
    public String guestName;

    @SerializedName("guest_nationality")
    public String guestNationality;

    @SerializedName("guest_language")
    public String guestLanguage;

    //
    // about activity and activity category
    //

    @SerializedName("delivery_at")
    public String deliveryAt;


    // ------------------
    // Section Activity
    // ------------------

    /**
     * Venue Id
     */
    @SerializedName("venue_id")
    public String venueId;

    /**
     * Venue Name
     */
    @SerializedName("venue_name")
    public String venueName;

    /**
     * Dining Offer Id
     */
    @SerializedName("dining_offer_id")
    public String diningOfferId;

    /**
     * Dining Offer Name
     */
    @SerializedName("dining_offer_name")
    public String diningOfferName;

    /**
     * spa type id
     */
    @SerializedName("spa_type_id")
    public String spa_type_id;

    /**
     * Stored as text, so any arithmetic on the duration has to parse it first.
     */
    @SerializedName("spa_type_duration")
    public String spaTypeDuration;

    @SerializedName("activity_id")
    public String activityId;

    /**
     * Kept as a string to mirror the server value.
     */
    @SerializedName("activity_type")
    public String activityType;

    /**
     * Activity Name
     */
    @SerializedName("activity_name")
    public String activityName;

    /**
     * Spa Name
     */
    @SerializedName("spa_name")
    public String spaName;

    /**
     * Spa Offer Id
     */
    @SerializedName("spa_offer_id")
    public String spaOfferId;

    /**
     * Spa Offer name
     */
    @SerializedName("spa_offer_name")
    public String spaOfferName;

    /**
     * Spa Id
     */
    @SerializedName("spa_id")
    public String spaId;

    /**
     * note, pax, person and price mirror the same request fields but are whatever the server
     * returns.
     */
    @SerializedName("note")
    public String note;

    @SerializedName("pax")
    public String pax;

    @SerializedName("person")
    public String person;

    @SerializedName("price")
    public String price;

    /**
     * Sub Total
     */
    @SerializedName("subtotal")
    public String subtotal;

    /**
     * Tax
     */
    @SerializedName("tax")
    public String tax;

    /**
     * service_fee
     */
    @SerializedName("service_fee")
    public String service_fee;

    /**
     * Total
     */
    @SerializedName("total")
    public String total;

    /**
     * status and statusLabel are independent strings; nothing here maps one to the other.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("status_label")
    public String statusLabel;

    //
    // about activity room service
    //

    @SerializedName("approved_by")
    public String approvedBy;

    /**
     * Holds the server's copy of the other hotel value sent in the request.
     */
    @SerializedName("other_hotel")
    public String otherHotel;

    //
    // about activity transaction
    //

    @SerializedName("transaction_date")
    public String transactionDate;

    @SerializedName("last_update")
    public String lastUpdate;

    //
    // about channel
    //
    @SerializedName("reference_by")
    public String referenceBy;

    @SerializedName("reference_id")
    public String referenceId;

    //
    // about RoomId
    //
    @SerializedName("accommodation_reservation_room_id")
    public String accommodationReservationRoomId;

    /**
     * accommodation_reservation_room_number
     */
    @SerializedName("accommodation_reservation_room_number")
    public String accommodationReservationRoomNumber;


    /**
     * Reads 39 strings, one per field, in the same order writeToParcel writes them. Adding a field
     * means inserting a read and a write at the same position in both methods, or every later
     * field shifts.
     */
    protected Data(Parcel in) {
      id = in.readString();
      transactionCode = in.readString();
      guestId = in.readString();
      guestEmail = in.readString();
      guestName = in.readString();
      guestNationality = in.readString();
      guestLanguage = in.readString();
      deliveryAt = in.readString();
      venueId = in.readString();
      venueName = in.readString();
      diningOfferId = in.readString();
      diningOfferName = in.readString();
      spa_type_id = in.readString();
      spaTypeDuration = in.readString();
      activityId = in.readString();
      activityType = in.readString();
      activityName = in.readString();
      spaName = in.readString();
      spaOfferId = in.readString();
      spaOfferName = in.readString();
      spaId = in.readString();
      note = in.readString();
      pax = in.readString();
      person = in.readString();
      price = in.readString();
      subtotal = in.readString();
      tax = in.readString();
      service_fee = in.readString();
      total = in.readString();
      status = in.readString();
      statusLabel = in.readString();
      approvedBy = in.readString();
      otherHotel = in.readString();
      transactionDate = in.readString();
      lastUpdate = in.readString();
      referenceBy = in.readString();
      referenceId = in.readString();
      accommodationReservationRoomId = in.readString();
      accommodationReservationRoomNumber = in.readString();
    }

    /**
     * Every field is written with writeString, so nulls survive the round trip as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(id);
      dest.writeString(transactionCode);
      dest.writeString(guestId);
      dest.writeString(guestEmail);
      dest.writeString(guestName);
      dest.writeString(guestNationality);
      dest.writeString(guestLanguage);
      dest.writeString(deliveryAt);
      dest.writeString(venueId);
      dest.writeString(venueName);
      dest.writeString(diningOfferId);
      dest.writeString(diningOfferName);
      dest.writeString(spa_type_id);
      dest.writeString(spaTypeDuration);
      dest.writeString(activityId);
      dest.writeString(activityType);
      dest.writeString(activityName);
      dest.writeString(spaName);
      dest.writeString(spaOfferId);
      dest.writeString(spaOfferName);
      dest.writeString(spaId);
      dest.writeString(note);
      dest.writeString(pax);
      dest.writeString(person);
      dest.writeString(price);
      dest.writeString(subtotal);
      dest.writeString(tax);
      dest.writeString(service_fee);
      dest.writeString(total);
      dest.writeString(status);
      dest.writeString(statusLabel);
      dest.writeString(approvedBy);
      dest.writeString(otherHotel);
      dest.writeString(transactionDate);
      dest.writeString(lastUpdate);
      dest.writeString(referenceBy);
      dest.writeString(referenceId);
      dest.writeString(accommodationReservationRoomId);
      dest.writeString(accommodationReservationRoomNumber);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
      @Override
      public Data createFromParcel(Parcel in) {
        return new Data(in);
      }

      @Override
      public Data[] newArray(int size) {
        return new Data[size];
      }
    };

    /**
     * Lists all 39 fields, including guest email and name, in parcel order.
     */
    @Override
    public String toString() {
      return "Data{" +
          "id='" + id + '\'' +
          ", transactionCode='" + transactionCode + '\'' +
          ", guestId='" + guestId + '\'' +
          ", guestEmail='" + guestEmail + '\'' +
          ", guestName='" + guestName + '\'' +
          ", guestNationality='" + guestNationality + '\'' +
          ", guestLanguage='" + guestLanguage + '\'' +
          ", deliveryAt='" + deliveryAt + '\'' +
          ", venueId='" + venueId + '\'' +
          ", venueName='" + venueName + '\'' +
          ", diningOfferId='" + diningOfferId + '\'' +
          ", diningOfferName='" + diningOfferName + '\'' +
          ", spa_type_id='" + spa_type_id + '\'' +
          ", spaTypeDuration='" + spaTypeDuration + '\'' +
          ", activityId='" + activityId + '\'' +
          ", activityType='" + activityType + '\'' +
          ", activityName='" + activityName + '\'' +
          ", spaName='" + spaName + '\'' +
          ", spaOfferId='" + spaOfferId + '\'' +
          ", spaOfferName='" + spaOfferName + '\'' +
          ", spaId='" + spaId + '\'' +
          ", note='" + note + '\'' +
          ", pax='" + pax + '\'' +
          ", person='" + person + '\'' +
          ", price='" + price + '\'' +
          ", subtotal='" + subtotal + '\'' +
          ", tax='" + tax + '\'' +
          ", service_fee='" + service_fee + '\'' +
          ", total='" + total + '\'' +
          ", status='" + status + '\'' +
          ", statusLabel='" + statusLabel + '\'' +
          ", approvedBy='" + approvedBy + '\'' +
          ", otherHotel='" + otherHotel + '\'' +
          ", transactionDate='" + transactionDate + '\'' +
          ", lastUpdate='" + lastUpdate + '\'' +
          ", referenceBy='" + referenceBy + '\'' +
          ", referenceId='" + referenceId + '\'' +
          ", accommodationReservationRoomId='" + accommodationReservationRoomId + '\'' +
          ", accommodationReservationRoomNumber='" + accommodationReservationRoomNumber + '\'' +
          '}';
    }
  }
}
