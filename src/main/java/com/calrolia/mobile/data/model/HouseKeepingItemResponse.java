/*
 * Models a JSON response, mapped by Gson, made of a status envelope and a list of Data items. Each
 * item has an id, two icon strings, an order string, a name and an integer maximum_order. Both
 * classes implement Parcelable: writeToParcel writes fields in a fixed order, and the Parcel
 * constructor reached through CREATOR reads them back in the same order.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HouseKeepingItemResponse
  implements Parcelable
{
  public static final Parcelable.Creator<HouseKeepingItemResponse> CREATOR = new Parcelable.Creator<HouseKeepingItemResponse>()
  {
    public HouseKeepingItemResponse createFromParcel(Parcel parcel)
    {
      return new HouseKeepingItemResponse(parcel);
    }
    
    public HouseKeepingItemResponse[] newArray(int size)
    {
      return new HouseKeepingItemResponse[size];
    }
  };
  @SerializedName("data")
  public ArrayList<Data> data;
  @SerializedName("message")
  public String message;
  @SerializedName("status_code")
  public String statusCode;
  @SerializedName("success")
  public boolean success;
  /**
   * Shown by toString but skipped by both Parcel methods, so it is null after unparcelling.
   */
  @SerializedName("version")
  public Version version;
  
  public HouseKeepingItemResponse() {}
  
  protected HouseKeepingItemResponse(Parcel parcel)
  {
    this.statusCode = parcel.readString();
    this.success = parcel.readByte() != 0;
    this.message = parcel.readString();
    // Rebuilds the list through Data.CREATOR; a list written as null stays null.
    this.data = parcel.createTypedArrayList(Data.CREATOR);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String toString()
  {
    return "HouseKeepingItemResponse{statusCode='" + this.statusCode + '\'' + ", success=" + this.success + ", message='" + this.message + '\'' + ", version=" + this.version + ", data=" + this.data + '}';
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.statusCode);
    parcel.writeByte((byte) (this.success ? 1 : 0));
    parcel.writeString(this.message);
    parcel.writeTypedList(this.data);
  }
  
  public static class Data
    implements Parcelable
  {
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>()
    {
      public HouseKeepingItemResponse.Data createFromParcel(Parcel parcel)
      {
        return new HouseKeepingItemResponse.Data(parcel);
      }
      
      public HouseKeepingItemResponse.Data[] newArray(int size)
      {
        return new HouseKeepingItemResponse.Data[size];
      }
    };
    @SerializedName("icon_active")
    public String iconActive;
    @SerializedName("icon_non_active")
    public String iconNonActive;
    @SerializedName("id")
    public String id;
    /**
     * The only primitive int in the item; Gson leaves it at 0 when the key is absent, and it is
     * parcelled with writeInt rather than writeString.
     */
    @SerializedName("maximum_order")
    public int maximum_order;
    @SerializedName("name")
    public String name;
    @SerializedName("order")
    public String order;
    
    /**
     * Reads id, iconActive, iconNonActive, order, maximum_order, name. The int sits between order
     * and name, so reordering either side breaks every later read.
     */
    protected Data(Parcel parcel)
    {
      this.id = parcel.readString();
      this.iconActive = parcel.readString();
      this.iconNonActive = parcel.readString();
      this.order = parcel.readString();
      this.maximum_order = parcel.readInt();
      this.name = parcel.readString();
    }
    
    public int describeContents()
    {
      return 0;
    }
    
    public String toString()
    {
      return "Data{id='" + this.id + '\'' + ", iconActive='" + this.iconActive + '\'' + ", iconNonActive='" + this.iconNonActive + '\'' + ", order='" + this.order + '\'' + ", maximum_order=" + this.maximum_order + ", name='" + this.name + '\'' + '}';
    }
    
    public void writeToParcel(Parcel parcel, int flags)
    {
      parcel.writeString(this.id);
      parcel.writeString(this.iconActive);
      parcel.writeString(this.iconNonActive);
      parcel.writeString(this.order);
      // Must match the readInt at the same position in the Parcel constructor.
      parcel.writeInt(this.maximum_order);
      parcel.writeString(this.name);
    }
  }
}
