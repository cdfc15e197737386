/*
 * Collects the request fields for a reservation call and passes them between components as a
 * Parcelable layered on BaseParams. The parcel code writes BaseParams' state first and then 25
 * strings in one fixed order that the Parcel constructor reads back. generateHashMap turns the
 * non-null request fields into snake_case parameters. Some fields are also skipped when empty, and
 * the map keeps its insertion order. generateGuest packs the five guest* fields into a JSON
 * string. Neither method writes to any field; generateGuest's result is only returned.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationParams extends BaseParams implements Parcelable {

  /**
   * [CALENDAR]
   */
  public String deliveryAt;

  /**
   * [SPA]
   */
  public String spaTypeId;

  /**
   * [DINING]
   */
  public String venueId;

  /**
   * [DINING]
   * [SPA]
   * [EXCURSION]
   */
  public String activityId;

  /**
   * [SPA]
   * [DINING]
   */
  public String pax;

  /**
   * [EXCURSION]
   * [CHILDRENCAMP]
   */
  public String person;

  /**
   * [CALENDAR]
   */
  public String price;

  /**
   * [SPA]
   * [DINING]
   * [EXCURSION]
   * [PAYMENT]
   * <p>
   * notes user enter
   * free text
   */
  public String note;

  /**
   * [SPA]
   * [DINING]
   * [CHECKOUT]
   * <p>
   * accommodation stay id
   */
  public String accommodationReservationRoomId;

  /**
   * [CHECKOUT] stay other hotel section
   * <p>
   * "" or input from user
   */
  public String otherHotel;

  /**
   * [CALENDAR]
   * <p>
   * sent as string
   */
  public String activityType;

  /**
   * [DINING]
   */
  public String diningOfferId;

  /**
   * [SPA]
   */
  public String spaOfferId;

  /**
   * Parceled and printed, but generateHashMap never adds it to the request map.
   */
  public String transactionId;

  /**
   * guest information
   */
  public String guest;

  /**
   * Sent as resdiary_promotion_id whenever it is non-null, even if empty.
   */
  public String resdiaryPromotionId;

  public String resdiaryPromotionName;

  //-------------------------
  // Guest Section, see generateGuest()
  //-------------------------

  public String guestEmail;
  /**
   * The five guest* fields never enter generateHashMap directly; only generateGuest reads them.
   */
  public String guestFirstName;
  public String guestLastName;
  public String guestPhoneNumber;
  public String guestCountryCode;

  /**
   * activity category id
   */
  public String activityCategoryId;

  /**
   * adultPax and childPax go out as adult_pax and child_pax, separate from pax and person.
   */
  public String adultPax;

  public String childPax;

  /**
   * Starts with every field null, so generateHashMap on a fresh instance adds nothing from this
   * class.
   */
  public ReservationParams() {
    super();
  }

  /**
   * super(in) has to run first because writeToParcel writes BaseParams' data before these fields.
   * The 25 reads below then follow the exact write order.
   */
  protected ReservationParams(Parcel in) {
    super(in);
    deliveryAt = in.readString();
    spaTypeId = in.readString();
    venueId = in.readString();
    activityId = in.readString();
    pax = in.readString();
    person = in.readString();
    price = in.readString();
    note = in.readString();
    accommodationReservationRoomId = in.readString();
    otherHotel = in.readString();
    activityType = in.readString();
    diningOfferId = in.readString();
    spaOfferId = in.readString();
    transactionId = in.readString();
    guest = in.readString();
    resdiaryPromotionId = in.readString();
    resdiaryPromotionName = in.readString();
    guestEmail = in.readString();
    guestFirstName = in.readString();
    guestLastName = in.readString();
    guestPhoneNumber = in.readString();
    guestCountryCode = in.readString();
    activityCategoryId = in.readString();
    adultPax = in.readString();
    childPax = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parent state goes first to match the order the Parcel constructor reads.
    super.writeToParcel(dest, flags);
    dest.writeString(deliveryAt);
    dest.writeString(spaTypeId);
    dest.writeString(venueId);
    dest.writeString(activityId);
    dest.writeString(pax);
    dest.writeString(person);
    dest.writeString(price);
    dest.writeString(note);
    dest.writeString(accommodationReservationRoomId);
    dest.writeString(otherHotel);
    dest.writeString(activityType);
    dest.writeString(diningOfferId);
    dest.writeString(spaOfferId);
    dest.writeString(transactionId);
    dest.writeString(guest);
    dest.writeString(resdiaryPromotionId);
    dest.writeString(resdiaryPromotionName);
    dest.writeString(guestEmail);
    dest.writeString(guestFirstName);
    dest.writeString(guestLastName);
    dest.writeString(guestPhoneNumber);
    dest.writeString(guestCountryCode);
    dest.writeString(activityCategoryId);
    dest.writeString(adultPax);
    dest.writeString(childPax);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ReservationParams> CREATOR = new Creator<ReservationParams>() {
    @Override
    public ReservationParams createFromParcel(Parcel in) {
      return new ReservationParams(in);
    }

    @Override
    public ReservationParams[] newArray(int size) {
      return new ReservationParams[size];
    }
  };


  @Override
  public String toString() {
    return "ReservationParams{" +
        "deliveryAt='" + deliveryAt + '\'' +
        ", spaTypeId='" + spaTypeId + '\'' +
        ", venueId='" + venueId + '\'' +
        ", activityId='" + activityId + '\'' +
        ", pax='" + pax + '\'' +
        ", person='" + person + '\'' +
        ", price='" + price + '\'' +
        ", note='" + note + '\'' +
        ", accommodationReservationRoomId='" + accommodationReservationRoomId + '\'' +
        ", otherHotel='" + otherHotel + '\'' +
        ", activityType='" + activityType + '\'' +
        ", diningOfferId='" + diningOfferId + '\'' +
        ", spaOfferId='" + spaOfferId + '\'' +
        ", transactionId='" + transactionId + '\'' +
        ", guest='" + guest + '\'' +
        ", resdiaryPromotionId='" + resdiaryPromotionId + '\'' +
        ", resdiaryPromotionName='" + resdiaryPromotionName + '\'' +
        ", guestEmail='" + guestEmail + '\'' +
        ", guestFirstName='" + guestFirstName + '\'' +
        ", guestLastName='" + guestLastName + '\'' +
        ", guestPhoneNumber='" + guestPhoneNumber + '\'' +
        ", guestCountryCode='" + guestCountryCode + '\'' +
        ", activityCategoryId='" + activityCategoryId + '\'' +
        ", adultPax='" + adultPax + '\'' +
        ", childPax='" + childPax + '\'' +
        '}';
  }


  /**
   * Skips null fields. note, otherHotel and diningOfferId are also skipped when empty, since
   * equalsIgnoreCase against "" is true only for an empty string. The LinkedHashMap keeps the
   * order of the puts. Example: pax = "2", note = "" and venueId = "5" give {venue_id=5, pax=2}.
   * guest is copied as is, so it only carries guest details if a caller has stored generateGuest's
   * output in it. transactionId, diningOfferId's siblings and the guest* fields are not looked at.
   */
  public HashMap<String, String> generateHashMap() {
    HashMap<String, String> map = new LinkedHashMap<>();
    if (deliveryAt != null) map.put("delivery_at", deliveryAt);
    if (spaTypeId != null) map.put("spa_type_id", spaTypeId);
    if (venueId != null) map.put("venue_id", venueId);
    if (activityId != null) map.put("activity_id", activityId);
    if (pax != null) map.put("pax", pax);
    if (person != null) map.put("person", person);
    if (price != null) map.put("price", price);
    if (note != null && !("".equalsIgnoreCase(note))) map.put("note", note);
    if (accommodationReservationRoomId != null)
      map.put("accommodation_reservation_room_id", accommodationReservationRoomId);
    if (otherHotel != null && !("".equalsIgnoreCase(otherHotel)))
      map.put("other_hotel", otherHotel);
    if (activityType != null) map.put("activity_type", activityType);
    // Unlike diningOfferId, an empty spaOfferId is still sent.
    if (spaOfferId != null) map.put("spa_offer_id", spaOfferId);
    if (diningOfferId != null && !("".equalsIgnoreCase(diningOfferId)))
      map.put("dining_offer_id", diningOfferId);
    if (guest != null) map.put("guest", guest);
    if (resdiaryPromotionId != null)
      map.put("resdiary_promotion_id", resdiaryPromotionId);
    if (resdiaryPromotionName != null)
      map.put("resdiary_promotion_name", resdiaryPromotionName);
    if (activityCategoryId != null) map.put("activity_category_id", activityCategoryId);
    if (adultPax != null) map.put("adult_pax", adultPax);
    if (childPax != null) map.put("child_pax", childPax);
    return map;
  }


  /**
   * Adds only the non-null guest fields under snake_case keys, so with none set the result is
   * "{}". A JSONException is printed and swallowed, and any keys already put are still returned.
   */
  public String generateGuest() {
    JSONObject jObject = new JSONObject();
    try {
      if (guestEmail != null) jObject.put("email", guestEmail);
      if (guestFirstName != null) jObject.put("first_name", guestFirstName);
      if (guestLastName != null) jObject.put("last_name", guestLastName);
      if (guestPhoneNumber != null) jObject.put("phone_number", guestPhoneNumber);
      if (guestCountryCode != null) jObject.put("country_code", guestCountryCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Gives compact JSON text. For example, only guestFirstName and guestLastName set give
    // {"first_name":"…","last_name":"…"}.
    return jObject.toString();
  }


}
