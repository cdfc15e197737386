/*
 * Models a JSON response that Gson maps through the SerializedName keys, made of a status envelope
 * and a list of Data entries. Each entry is a set of descriptive strings plus an image URL array.
 * Both classes implement Parcelable: writeToParcel writes fields in a fixed order, and the Parcel
 * constructor reached through CREATOR reads them back in that same order. The list is written
 * element by element through Data's own writeToParcel.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelTheBoatResponse
  implements Parcelable
{
  public static final Parcelable.Creator<HotelTheBoatResponse> CREATOR = new Parcelable.Creator<HotelTheBoatResponse>()
  {
    public HotelTheBoatResponse createFromParcel(Parcel parcel)
    {
      return new HotelTheBoatResponse(parcel);
    }
    
    public HotelTheBoatResponse[] newArray(int size)
    {
      return new HotelTheBoatResponse[size];
    }
  };
  /**
   * Here the 'data' key holds a JSON array, so the payload is a list of Data entries parcelled
   * with writeTypedList rather than a single nested object.
   */
  @SerializedName("data")
  public ArrayList<Data> data;
  @SerializedName("message")
  public String message;
  @SerializedName("status_code")
  public String statusCode;
  @SerializedName("success")
  public boolean success;
  /**
   * Used by toString only; it is neither written nor read by the Parcel methods, so an unparcelled
   * copy has version null.
   */
  @SerializedName("version")
  public Version version;
  
  public HotelTheBoatResponse() {}
  
  /**
   * Reads statusCode, success, message, data in write order; a list written as null comes back
   * null, and an empty list comes back empty.
   */
  protected HotelTheBoatResponse(Parcel parcel)
  {
    this.statusCode = parcel.readString();
    // A nonzero byte means true, matching the 1 or 0 byte from writeToParcel.
    this.success = parcel.readByte() != 0;
    this.message = parcel.readString();
    this.data = parcel.createTypedArrayList(Data.CREATOR);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String toString()
  {
    return "HotelTheBoatResponse{statusCode='" + this.statusCode + '\'' + ", success=" + this.success + ", message='" + this.message + '\'' + ", version=" + this.version + ", data=" + this.data + '}';
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.statusCode);
    parcel.writeByte((byte) (this.success ? 1 : 0));
    parcel.writeString(this.message);
    // Writes the element count and then each Data without class names, so the reader depends on
    // Data.CREATOR.
    parcel.writeTypedList(this.data);
  }
  
  public static class Data
    implements Parcelable
  {
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>()
    {
      public HotelTheBoatResponse.Data createFromParcel(Parcel parcel)
      {
        return new HotelTheBoatResponse.Data(parcel);
      }
      
      public HotelTheBoatResponse.Data[] newArray(int size)
      {
        return new HotelTheBoatResponse.Data[size];
      }
    };
    @SerializedName("booking_code")
    public String bookingCode;
    @SerializedName("category")
    public String category;
    @SerializedName("category_slug")
    public String categorySlug;
    @SerializedName("description")
    public String description;
    @SerializedName("facilities")
    public String facilities;
    @SerializedName("id")
    public String id;
    /**
     * The image_360 key maps to image360; it and imageUrl are both plain strings.
     */
    @SerializedName("image_360")
    public String image360;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("images")
    public String[] images;
    @SerializedName("order")
    public String order;
    @SerializedName("person")
    public String person;
    @SerializedName("property_location_id")
    public String propertyLocationId;
    @SerializedName("property_location_name")
    public String propertyLocationName;
    /**
     * size, person and speed are kept as strings, and no numeric parsing happens in this class.
     */
    @SerializedName("size")
    public String size;
    @SerializedName("slug")
    public String slug;
    @SerializedName("speed")
    public String speed;
    @SerializedName("title")
    public String title;
    
    /**
     * Seventeen reads in write order, which is not the declaration order: images comes after
     * facilities and before the two property location strings. Adding a field on one side only
     * shifts every later value.
     */
    protected Data(Parcel parcel)
    {
      this.id = parcel.readString();
      this.order = parcel.readString();
      this.title = parcel.readString();
      this.slug = parcel.readString();
      this.description = parcel.readString();
      this.image360 = parcel.readString();
      this.imageUrl = parcel.readString();
      this.categorySlug = parcel.readString();
      this.category = parcel.readString();
      this.bookingCode = parcel.readString();
      this.size = parcel.readString();
      this.person = parcel.readString();
      this.speed = parcel.readString();
      this.facilities = parcel.readString();
      // Returns null when a null images array was written.
      this.images = parcel.createStringArray();
      this.propertyLocationName = parcel.readString();
      this.propertyLocationId = parcel.readString();
    }
    
    public int describeContents()
    {
      return 0;
    }
    
    public String toString()
    {
      return "Data{id='" + this.id + '\'' + ", order='" + this.order + '\'' + ", title='" + this.title + '\'' + ", slug='" + this.slug + '\'' + ", description='" + this.description + '\'' + ", image360='" + this.image360 + '\'' + ", imageUrl='" + this.imageUrl + '\'' + ", categorySlug='" + this.categorySlug + '\'' + ", category='" + this.category + '\'' + ", bookingCode='" + this.bookingCode + '\'' + ", size='" + this.size + '\'' + ", person='" + this.person + '\'' + ", speed='" + this.speed + '\'' + ", facilities='" + this.facilities + '\'' + ", images=" + Arrays.toString(this.images) + ", propertyLocationName='" + this.propertyLocationName + '\'' + ", propertyLocationId='" + this.propertyLocationId + '\'' + '}';
    }
    
    /**
     * Must stay in step with the Parcel constructor, where the only string array is the fifteenth
     * value.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
      parcel.writeString(this.id);
      parcel.writeString(this.order);
      parcel.writeString(this.title);
      parcel.writeString(this.slug);
      parcel.writeString(this.description);
      parcel.writeString(this.image360);
      parcel.writeString(this.imageUrl);
      parcel.writeString(this.categorySlug);
      parcel.writeString(this.category);
      parcel.writeString(this.bookingCode);
      parcel.writeString(this.size);
      parcel.writeString(this.person);
      parcel.writeString(this.speed);
      parcel.writeString(this.facilities);
      parcel.writeStringArray(this.images);
      parcel.writeString(this.propertyLocationName);
      parcel.writeString(this.propertyLocationId);
    }
  }
}
