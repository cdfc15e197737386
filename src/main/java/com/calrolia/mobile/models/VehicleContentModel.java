/*
 * Holds one vehicle entry as six String fields and makes it Parcelable, so it can be passed
 * between Android components. Price, order and capacity are kept as text like the rest, so any
 * numeric use needs parsing by the caller.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleContentModel implements Parcelable {

  public String id;
  public String image;
  public String price;
  public String order;
  public String name;
  public String capacity;

  /**
   * Reads the six strings in the same order writeToParcel writes them. Any new field must go at
   * the same position in both methods.
   */
  protected VehicleContentModel(Parcel in) {
    id = in.readString();
    image = in.readString();
    price = in.readString();
    order = in.readString();
    name = in.readString();
    capacity = in.readString();
  }

  @Override
  public String toString() {
    return "VehicleContentModel{" +
        "id='" + id + '\'' +
        ", image='" + image + '\'' +
        ", price='" + price + '\'' +
        ", order='" + order + '\'' +
        ", name='" + name + '\'' +
        ", capacity='" + capacity + '\'' +
        '}';
  }

  /**
   * Lets callers build an entry by assigning the public fields, all of which start as null.
   */
  public VehicleContentModel() {

  }

  public static final Creator<VehicleContentModel> CREATOR = new Creator<VehicleContentModel>() {
    @Override
    public VehicleContentModel createFromParcel(Parcel in) {
      return new VehicleContentModel(in);
    }

    @Override
    public VehicleContentModel[] newArray(int size) {
      return new VehicleContentModel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order id, image, price, order, name, capacity must match the Parcel constructor.
    dest.writeString(id);
    dest.writeString(image);
    dest.writeString(price);
    dest.writeString(order);
    dest.writeString(name);
    dest.writeString(capacity);
  }

}
