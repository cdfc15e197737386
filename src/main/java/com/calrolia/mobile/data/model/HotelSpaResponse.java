/*
 * Models a JSON response that Gson maps through the SerializedName keys. It holds a status
 * envelope and a Data payload of category names plus a list of DataArr entries, each with text
 * fields, image URLs, operating hours, map references and a price list of offers and rate details.
 * Every level implements Parcelable, so the whole tree can be passed in an Android Parcel. Each
 * class's writeToParcel writes its fields in a fixed order, and the matching Parcel constructor,
 * reached through that class's CREATOR, reads them back in the same order. Nested objects and
 * lists are written by calling their own writeToParcel, so one call on the top object serializes
 * the full tree.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelSpaResponse
  implements Parcelable
{
  /**
   * Unparcelling entry point: createFromParcel hands the Parcel to the protected constructor, and
   * newArray returns a typed array of the requested size with every slot null.
   */
  public static final Parcelable.Creator<HotelSpaResponse> CREATOR = new Parcelable.Creator<HotelSpaResponse>()
  {
    public HotelSpaResponse createFromParcel(Parcel parcel)
    {
      return new HotelSpaResponse(parcel);
    }
    
    public HotelSpaResponse[] newArray(int size)
    {
      return new HotelSpaResponse[size];
    }
  };
  /**
   * Single payload object filled by Gson from the 'data' key and parcelled as a nested Parcelable.
   */
  @SerializedName("data")
  public Data data;
  @SerializedName("message")
  public String message;
  /**
   * Kept as a String, so it is parcelled with writeString and readString rather than as a number.
   */
  @SerializedName("status_code")
  public String statusCode;
  @SerializedName("success")
  public boolean success;
  /**
   * Included in toString but never written to or read from a Parcel, so an instance rebuilt
   * through CREATOR has version null.
   */
  @SerializedName("version")
  public Version version;
  
  /**
   * Fields start as null or false until Gson or the caller sets them.
   */
  public HotelSpaResponse() {}
  
  /**
   * Reads statusCode, success, message, data in exactly the order writeToParcel writes them.
   * Changing the order on one side without the other makes every later read land on the wrong
   * value.
   */
  protected HotelSpaResponse(Parcel parcel)
  {
    this.statusCode = parcel.readString();
    // success travels as one byte, and any nonzero byte maps back to true, which matches the 1 or
    // 0 written by writeToParcel.
    this.success = parcel.readByte() != 0;
    this.message = parcel.readString();
    // writeParcelable stores the class name first, so the reader needs Data's class loader to find
    // the nested class; a null written there comes back as null.
    this.data = parcel.readParcelable(Data.class.getClassLoader());
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Lists the fields in parcel order with version inserted before data; nested objects print
   * through their own toString.
   */
  public String toString()
  {
    return "HotelSpaResponse{statusCode='" + this.statusCode + '\'' + ", success=" + this.success + ", message='" + this.message + '\'' + ", version=" + this.version + ", data=" + this.data + '}';
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.statusCode);
    // Writes 1 for true and 0 for false in a single byte, undone by the != 0 test in the Parcel
    // constructor.
    parcel.writeByte((byte) (this.success ? 1 : 0));
    parcel.writeString(this.message);
    parcel.writeParcelable(this.data, flags);
  }
  
  /**
   * Payload holding the category name array and the list of DataArr entries; its only constructor
   * takes a Parcel.
   */
  public static class Data
    implements Parcelable
  {
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>()
    {
      public HotelSpaResponse.Data createFromParcel(Parcel parcel)
      {
        return new HotelSpaResponse.Data(parcel);
      }
      
      public HotelSpaResponse.Data[] newArray(int size)
      {
        return new HotelSpaResponse.Data[size];
      }
    };
    /**
     * Category names as a plain String array, separate from the single category String that each
     * DataArr carries.
     */
    @SerializedName("category")
    public String[] category;
    @SerializedName("data")
    public ArrayList<DataArr> data;
    
    /**
     * Reads category and then data, mirroring writeToParcel; createStringArray and
     * createTypedArrayList return null when a null array or list was written, not an empty one.
     */
    protected Data(Parcel parcel)
    {
      this.category = parcel.createStringArray();
      this.data = parcel.createTypedArrayList(DataArr.CREATOR);
    }
    
    public int describeContents()
    {
      return 0;
    }
    
    public String toString()
    {
      // Arrays.toString prints the category elements, where plain concatenation of an array would
      // print only its type and hash code.
      return "Data{category=" + Arrays.toString(this.category) + ", data=" + this.data + '}';
    }
    
    public void writeToParcel(Parcel parcel, int flags)
    {
      parcel.writeStringArray(this.category);
      // writeTypedList writes the element count and then each DataArr through its writeToParcel
      // without class names, so the reader must supply DataArr.CREATOR.
      parcel.writeTypedList(this.data);
    }
    
    /**
     * One entry of the payload: descriptive strings, image URLs, and nested lists of operating
     * hours, hour labels, prices and maps.
     */
    public static class DataArr
      implements Parcelable
    {
      /**
       * Handed to createTypedArrayList by Data's Parcel constructor to rebuild each entry of the
       * list.
       */
      public static final Parcelable.Creator<DataArr> CREATOR = new Parcelable.Creator<DataArr>()
      {
        public HotelSpaResponse.Data.DataArr createFromParcel(Parcel parcel)
        {
          return new HotelSpaResponse.Data.DataArr(parcel);
        }
        
        public HotelSpaResponse.Data.DataArr[] newArray(int size)
        {
          return new HotelSpaResponse.Data.DataArr[size];
        }
      };
      @SerializedName("category")
      public String category;
      @SerializedName("description")
      public String description;
      @SerializedName("id")
      public String id;
      /**
       * A single URL string, separate from the images array.
       */
      @SerializedName("image_url")
      public String image_url;
      @SerializedName("images")
      public String[] images;
      @SerializedName("maps")
      public ArrayList<Maps> maps;
      /**
       * Arrives as a String rather than a boolean and is parcelled with writeString.
       */
      @SerializedName("open_reservation")
      public String openReservation;
      @SerializedName("operating_hours")
      public ArrayList<OperatingHours> operatingHours;
      @SerializedName("operating_hours_label")
      public ArrayList<OperatingHoursLabel> operatingHoursLabel;
      @SerializedName("price_list")
      public ArrayList<PriceList> priceList;
      @SerializedName("property_location_name")
      public String propertyLocationName;
      @SerializedName("tags")
      public String tags;
      @SerializedName("title")
      public String title;
      
      /**
       * Read order is six strings, three typed lists, the images array, the maps list, then tags
       * and openReservation. This is the write order in writeToParcel and differs from the field
       * declaration order, so a new field must be added at the same position on both sides.
       */
      protected DataArr(Parcel parcel)
      {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.category = parcel.readString();
        this.image_url = parcel.readString();
        this.propertyLocationName = parcel.readString();
        // Each typed list is rebuilt through its element type's CREATOR; a list written as null
        // comes back as null rather than empty.
        this.operatingHours = parcel.createTypedArrayList(HotelSpaResponse.Data.DataArr.OperatingHours.CREATOR);
        this.operatingHoursLabel = parcel.createTypedArrayList(HotelSpaResponse.Data.DataArr.OperatingHoursLabel.CREATOR);
        this.priceList = parcel.createTypedArrayList(HotelSpaResponse.Data.DataArr.PriceList.CREATOR);
        this.images = parcel.createStringArray();
        this.maps = parcel.createTypedArrayList(HotelSpaResponse.Data.DataArr.Maps.CREATOR);
        // tags is one String rather than an array, and it is read only after the maps list.
        this.tags = parcel.readString();
        this.openReservation = parcel.readString();
      }
      
      public int describeContents()
      {
        return 0;
      }
      
      public String toString()
      {
        // Only images needs Arrays.toString; the ArrayList fields print their elements through
        // each element's own toString.
        return "DataArr{id='" + this.id + '\'' + ", title='" + this.title + '\'' + ", description='" + this.description + '\'' + ", category='" + this.category + '\'' + ", image_url='" + this.image_url + '\'' + ", propertyLocationName='" + this.propertyLocationName + '\'' + ", operatingHours=" + this.operatingHours + ", operatingHoursLabel=" + this.operatingHoursLabel + ", priceList=" + this.priceList + ", images=" + Arrays.toString(this.images) + ", maps=" + this.maps + ", tags='" + this.tags + '\'' + ", openReservation='" + this.openReservation + '\'' + '}';
      }
      
      public void writeToParcel(Parcel parcel, int flags)
      {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.category);
        parcel.writeString(this.image_url);
        parcel.writeString(this.propertyLocationName);
        // The three lists sit after the six strings and before images, matching the reads in the
        // Parcel constructor.
        parcel.writeTypedList(this.operatingHours);
        parcel.writeTypedList(this.operatingHoursLabel);
        parcel.writeTypedList(this.priceList);
        parcel.writeStringArray(this.images);
        parcel.writeTypedList(this.maps);
        parcel.writeString(this.tags);
        parcel.writeString(this.openReservation);
      }
      
      /**
       * Name and value pair for one line of operating hours, both kept as raw strings.
       */
      public static class OperatingHours
        implements Parcelable
      {
        /**
         * Used by DataArr's Parcel constructor to rebuild the operatingHours list element by
         * element.
         */
        public static final Parcelable.Creator<OperatingHours> CREATOR = new Parcelable.Creator<OperatingHours>()
        {
          public HotelSpaResponse.Data.DataArr.OperatingHours createFromParcel(Parcel parcel)
          {
            return new HotelSpaResponse.Data.DataArr.OperatingHours(parcel);
          }
          
          public HotelSpaResponse.Data.DataArr.OperatingHours[] newArray(int size)
          {
            return new HotelSpaResponse.Data.DataArr.OperatingHours[size];
          }
        };
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
        
        /**
         * Reads name then value, the order writeToParcel writes them.
         */
        protected OperatingHours(Parcel parcel)
        {
          this.name = parcel.readString();
          this.value = parcel.readString();
        }
        
        public int describeContents()
        {
          return 0;
        }
        
        public String toString()
        {
          return "OperatingHours{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
        }
        
        public void writeToParcel(Parcel parcel, int flags)
        {
          parcel.writeString(this.name);
          parcel.writeString(this.value);
        }
      }
      
      /**
       * Same name and value shape as OperatingHours but a separate type, parcelled as its own list
       * right after the hours list.
       */
      public static class OperatingHoursLabel
        implements Parcelable
      {
        public static final Parcelable.Creator<OperatingHoursLabel> CREATOR = new Parcelable.Creator<OperatingHoursLabel>()
        {
          public HotelSpaResponse.Data.DataArr.OperatingHoursLabel createFromParcel(Parcel parcel)
          {
            return new HotelSpaResponse.Data.DataArr.OperatingHoursLabel(parcel);
          }
          
          public HotelSpaResponse.Data.DataArr.OperatingHoursLabel[] newArray(int size)
          {
            return new HotelSpaResponse.Data.DataArr.OperatingHoursLabel[size];
          }
        };
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
        
        protected OperatingHoursLabel(Parcel parcel)
        {
          this.name = parcel.readString();
          this.value = parcel.readString();
        }
        
        public int describeContents()
        {
          return 0;
        }
        
        public String toString()
        {
          return "OperatingHoursLabel{name='" + this.name + '\'' + ", value='" + this.value + '\'' + '}';
        }
        
        public void writeToParcel(Parcel parcel, int flags)
        {
          parcel.writeString(this.name);
          parcel.writeString(this.value);
        }
      }
      
      /**
       * Map reference made of an id and a title, both strings.
       */
      public static class Maps
        implements Parcelable
      {
        public static final Parcelable.Creator<Maps> CREATOR = new Parcelable.Creator<Maps>()
        {
          public HotelSpaResponse.Data.DataArr.Maps createFromParcel(Parcel parcel)
          {
            return new HotelSpaResponse.Data.DataArr.Maps(parcel);
          }
          
          public HotelSpaResponse.Data.DataArr.Maps[] newArray(int size)
          {
            return new HotelSpaResponse.Data.DataArr.Maps[size];
          }
        };
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        
        protected Maps(Parcel parcel)
        {
          this.id = parcel.readString();
          this.title = parcel.readString();
        }
        
        public int describeContents()
        {
          return 0;
        }
        
        public String toString()
        {
          return "Maps{id='" + this.id + '\'' + ", title='" + this.title + '\'' + '}';
        }
        
        public void writeToParcel(Parcel parcel, int flags)
        {
          parcel.writeString(this.id);
          parcel.writeString(this.title);
        }
      }
      
      /**
       * Pairs one offer with one rate detail; inside a price entry the JSON key 'data' maps to
       * dataPrice and 'offers' maps to offers.
       */
      public static class PriceList
        implements Parcelable
      {
        public static final Parcelable.Creator<PriceList> CREATOR = new Parcelable.Creator<PriceList>()
        {
          public HotelSpaResponse.Data.DataArr.PriceList createFromParcel(Parcel parcel)
          {
            return new HotelSpaResponse.Data.DataArr.PriceList(parcel);
          }
          
          public HotelSpaResponse.Data.DataArr.PriceList[] newArray(int size)
          {
            return new HotelSpaResponse.Data.DataArr.PriceList[size];
          }
        };
        @SerializedName("data")
        public DataPrice dataPrice;
        @SerializedName("offers")
        public Offers offers;
        
        /**
         * Reads offers before dataPrice, matching writeToParcel even though dataPrice is declared
         * first. Each nested object was written with its class name, hence the class loaders.
         */
        protected PriceList(Parcel parcel)
        {
          this.offers = parcel.readParcelable(Offers.class.getClassLoader());
          this.dataPrice = parcel.readParcelable(DataPrice.class.getClassLoader());
        }
        
        public int describeContents()
        {
          return 0;
        }
        
        public String toString()
        {
          return "PriceList{offers=" + this.offers + ", dataPrice=" + this.dataPrice + '}';
        }
        
        public void writeToParcel(Parcel parcel, int flags)
        {
          // The order here, offers then dataPrice, must stay the same as in the Parcel
          // constructor.
          parcel.writeParcelable(this.offers, flags);
          parcel.writeParcelable(this.dataPrice, flags);
        }
        
        /**
         * Rate detail for a price entry; every value, including rate, rateValue and duration, is
         * kept as a string with no parsing here.
         */
        public static class DataPrice
          implements Parcelable
        {
          public static final Parcelable.Creator<DataPrice> CREATOR = new Parcelable.Creator<DataPrice>()
          {
            public HotelSpaResponse.Data.DataArr.PriceList.DataPrice createFromParcel(Parcel parcel)
            {
              return new HotelSpaResponse.Data.DataArr.PriceList.DataPrice(parcel);
            }
            
            public HotelSpaResponse.Data.DataArr.PriceList.DataPrice[] newArray(int size)
            {
              return new HotelSpaResponse.Data.DataArr.PriceList.DataPrice[size];
            }
          };
          @SerializedName("additional_rate_information")
          public String additionalRateInformation;
          @SerializedName("duration")
          public String duration;
          @SerializedName("id")
          public String id;
          @SerializedName("packet_name")
          public String packetName;
          @SerializedName("rate")
          public String rate;
          @SerializedName("rate_apps")
          public String rateApps;
          @SerializedName("rate_value")
          public String rateValue;
          @SerializedName("type_of_bed")
          public String typeOfBed;
          
          /**
           * Eight strings read in write order: id, duration, rateValue, typeOfBed, rate, rateApps,
           * additionalRateInformation, packetName.
           */
          protected DataPrice(Parcel parcel)
          {
            this.id = parcel.readString();
            this.duration = parcel.readString();
            this.rateValue = parcel.readString();
            this.typeOfBed = parcel.readString();
            this.rate = parcel.readString();
            this.rateApps = parcel.readString();
            this.additionalRateInformation = parcel.readString();
            this.packetName = parcel.readString();
          }
          
          public int describeContents()
          {
            return 0;
          }
          
          public String toString()
          {
            return "DataPrice{id='" + this.id + '\'' + ", duration='" + this.duration + '\'' + ", rateValue='" + this.rateValue + '\'' + ", typeOfBed='" + this.typeOfBed + '\'' + ", rate='" + this.rate + '\'' + ", rateApps='" + this.rateApps + '\'' + ", additionalRateInformation='" + this.additionalRateInformation + '\'' + ", packetName='" + this.packetName + '\'' + '}';
          }
          
          /**
           * This sequence fixes the read order used by the Parcel constructor; a field added in
           * only one of the two shifts every later string.
           */
          public void writeToParcel(Parcel parcel, int flags)
          {
            parcel.writeString(this.id);
            parcel.writeString(this.duration);
            parcel.writeString(this.rateValue);
            parcel.writeString(this.typeOfBed);
            parcel.writeString(this.rate);
            parcel.writeString(this.rateApps);
            parcel.writeString(this.additionalRateInformation);
            parcel.writeString(this.packetName);
          }
        }
        
        /**
         * Offer attached to a price entry; price stays a string and is not converted to a number
         * here.
         */
        public static class Offers
          implements Parcelable
        {
          public static final Parcelable.Creator<Offers> CREATOR = new Parcelable.Creator<Offers>()
          {
            public HotelSpaResponse.Data.DataArr.PriceList.Offers createFromParcel(Parcel parcel)
            {
              return new HotelSpaResponse.Data.DataArr.PriceList.Offers(parcel);
            }
            
            public HotelSpaResponse.Data.DataArr.PriceList.Offers[] newArray(int size)
            {
              return new HotelSpaResponse.Data.DataArr.PriceList.Offers[size];
            }
          };
          @SerializedName("id")
          public String id;
          @SerializedName("label")
          public String label;
          @SerializedName("packet_name")
          public String packetName;
          @SerializedName("price")
          public String price;
          @SerializedName("title")
          public String title;
          
          /**
           * Reads id, title, label, price, packetName, the same sequence writeToParcel uses.
           */
          protected Offers(Parcel parcel)
          {
            this.id = parcel.readString();
            this.title = parcel.readString();
            this.label = parcel.readString();
            this.price = parcel.readString();
            this.packetName = parcel.readString();
          }
          
          public int describeContents()
          {
            return 0;
          }
          
          public String toString()
          {
            return "Offers{id='" + this.id + '\'' + ", title='" + this.title + '\'' + ", label='" + this.label + '\'' + ", price='" + this.price + '\'' + ", packetName='" + this.packetName + '\'' + '}';
          }
          
          public void writeToParcel(Parcel parcel, int flags)
          {
            parcel.writeString(this.id);
            parcel.writeString(this.title);
            parcel.writeString(this.label);
            parcel.writeString(this.price);
            parcel.writeString(this.packetName);
          }
          
          /**
           * A date plus an array of time strings, parcelled as the date string followed by the
           * string array.
           */
          public static class ValidOn
            implements Parcelable
          {
            public static final Parcelable.Creator<ValidOn> CREATOR = new Parcelable.Creator<ValidOn>()
            {
              public HotelSpaResponse.Data.DataArr.PriceList.Offers.ValidOn createFromParcel(Parcel parcel)
              {
                return new HotelSpaResponse.Data.DataArr.PriceList.Offers.ValidOn(parcel);
              }
              
              public HotelSpaResponse.Data.DataArr.PriceList.Offers.ValidOn[] newArray(int size)
              {
                return new HotelSpaResponse.Data.DataArr.PriceList.Offers.ValidOn[size];
              }
            };
            @SerializedName("date")
            public String date;
            @SerializedName("time")
            public String[] time;
            
            /**
             * createStringArray returns null if a null time array was written, so time can be null
             * after unparcelling.
             */
            protected ValidOn(Parcel parcel)
            {
              this.date = parcel.readString();
              this.time = parcel.createStringArray();
            }
            
            public int describeContents()
            {
              return 0;
            }
            
            public String toString()
            {
              return "ValidOn{date='" + this.date + '\'' + ", time=" + Arrays.toString(this.time) + '}';
            }
            
            public void writeToParcel(Parcel parcel, int flags)
            {
              parcel.writeString(this.date);
              parcel.writeStringArray(this.time);
            }
          }
        }
      }
    }
  }
}
