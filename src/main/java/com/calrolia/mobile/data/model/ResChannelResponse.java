/*
 * Maps the reservation-channel API response with Gson and lets it travel between Android
 * components as a Parcelable. The outer object holds status fields, version info and a list of
 * nested Data channel entries. Its parcel code writes the status fields and then delegates the
 * list to Data.CREATOR. The read side must mirror the write side field for field. version is left
 * out of both, so it comes back null after a parcel round trip.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model of Reservation Channel.
 */
public class ResChannelResponse implements Parcelable {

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
   * collection of Channel
   */
  @SerializedName("data")
  public ArrayList<Data> data;


  /**
   * Reads in exactly the order writeToParcel writes: statusCode, success, message, data.
   * Reordering either side shifts every later value.
   */
  protected ResChannelResponse(Parcel in) {
    statusCode = in.readString();
    // success travels as a single byte, and any nonzero byte reads back as true.
    success = in.readByte() != 0;
    message = in.readString();
    // Rebuilds each entry through Data.CREATOR. A list written as null by writeTypedList comes
    // back as null, not as an empty list.
    data = in.createTypedArrayList(Data.CREATOR);
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(statusCode);
    dest.writeByte((byte) (success ? 1 : 0));
    dest.writeString(message);
    // Writes entries without class names, which is why the reader must supply Data.CREATOR itself.
    dest.writeTypedList(data);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ResChannelResponse> CREATOR = new Creator<ResChannelResponse>() {
    @Override
    public ResChannelResponse createFromParcel(Parcel in) {
      return new ResChannelResponse(in);
    }

    @Override
    public ResChannelResponse[] newArray(int size) {
      return new ResChannelResponse[size];
    }
  };


  @Override
  public String toString() {
    return "ResChannelResponse{" +
        "statusCode='" + statusCode + '\'' +
        ", success=" + success +
        ", message='" + message + '\'' +
        ", version=" + version +
        ", data=" + data +
        '}';
  }

  /**
   * Data model in Reservation Channel response.
   */
  public static class Data implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("source_name")
    public String sourceName;

    /**
     * booking_code_label. its label before booking code.
     */
    @SerializedName("booking_code_label")
    public String bookingCodeLabel;

    /**
     * order. its for order of sorting.
     */
    @SerializedName("order")
    public int order;


    /**
     * Four values in the same order Data.writeToParcel writes them. order is the only int, so it
     * uses readInt.
     */
    protected Data(Parcel in) {
      id = in.readString();
      sourceName = in.readString();
      bookingCodeLabel = in.readString();
      order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(id);
      dest.writeString(sourceName);
      dest.writeString(bookingCodeLabel);
      dest.writeInt(order);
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
     * Leaves out the outer status fields; the outer toString prints them and then this text for
     * each list entry.
     */
    @Override
    public String toString() {
      return "Data{" +
          "id='" + id + '\'' +
          ", sourceName='" + sourceName + '\'' +
          ", bookingCodeLabel='" + bookingCodeLabel + '\'' +
          ", order=" + order +
          '}';
    }
  }
}
