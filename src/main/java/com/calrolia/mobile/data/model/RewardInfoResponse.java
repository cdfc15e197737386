/*
 * Maps the rewards information response with Gson and makes it Parcelable. The outer object wraps
 * status fields, version and one Data object. Data holds a benefit title, description and footer
 * plus a list of BenefitList entries, each with order, icon and label strings. Each level parcels
 * its own fields and delegates the next level to its CREATOR. version is never parceled and comes
 * back null.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reward info response.
 */
public class RewardInfoResponse implements Parcelable {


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
   * One Data object, written with writeParcelable so its class name travels with it.
   */
  @SerializedName("data")
  public Data data;


  public RewardInfoResponse() {
  }

  /**
   * Mirrors writeToParcel's order: statusCode, success byte, message, data. version stays null.
   */
  protected RewardInfoResponse(Parcel in) {
    statusCode = in.readString();
    success = in.readByte() != 0;
    message = in.readString();
    // Data's class loader resolves the stored class name, and a null data comes back null.
    data = in.readParcelable(Data.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(statusCode);
    dest.writeByte((byte) (success ? 1 : 0));
    dest.writeString(message);
    dest.writeParcelable(data, flags);
  }

  /**
   * Includes version even though it is lost on parceling.
   */
  @Override
  public String toString() {
    return "RewardInfoResponse{" +
        "statusCode='" + statusCode + '\'' +
        ", success=" + success +
        ", message='" + message + '\'' +
        ", version=" + version +
        ", data=" + data +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<RewardInfoResponse> CREATOR = new Creator<RewardInfoResponse>() {
    @Override
    public RewardInfoResponse createFromParcel(Parcel in) {
      return new RewardInfoResponse(in);
    }

    @Override
    public RewardInfoResponse[] newArray(int size) {
      return new RewardInfoResponse[size];
    }
  };

  /**
   * Holds the texts shown around the benefit list and the list itself; its parcel layout is three
   * strings followed by the typed list.
   */
  public static class Data implements Parcelable {

    @SerializedName("rewards_benefit_title")
    public String benefitTitle;

    @SerializedName("rewards_benefit_description")
    public String benefitDesc;

    @SerializedName("rewards_benefit_footer")
    public String benefitFooter;

    /**
     * The field is named benefitList but maps the JSON key benefit_list; the three texts above map
     * rewards_benefit_* keys.
     */
    @SerializedName("benefit_list")
    public ArrayList<BenefitList> benefitList;

    /**
     * Each entry has three strings. order is text, and nothing in this class sorts the entries by
     * it.
     */
    public static class BenefitList implements Parcelable {

      @SerializedName("order")
      public String order;

      @SerializedName("icon")
      public String icon;

      @SerializedName("label")
      public String label;

      @Override
      public String toString() {
        return "BenefitList{" +
            "order='" + order + '\'' +
            ", icon='" + icon + '\'' +
            ", label='" + label + '\'' +
            '}';
      }


      /**
       * Reads order, icon and label in the same order writeToParcel writes them.
       */
      protected BenefitList(Parcel in) {
        order = in.readString();
        icon = in.readString();
        label = in.readString();
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order);
        dest.writeString(icon);
        dest.writeString(label);
      }

      @Override
      public int describeContents() {
        return 0;
      }

      public static final Creator<BenefitList> CREATOR = new Creator<BenefitList>() {
        @Override
        public BenefitList createFromParcel(Parcel in) {
          return new BenefitList(in);
        }

        @Override
        public BenefitList[] newArray(int size) {
          return new BenefitList[size];
        }
      };
    }


    @Override
    public String toString() {
      return "Data{" +
          "benefitTitle='" + benefitTitle + '\'' +
          ", benefitDesc='" + benefitDesc + '\'' +
          ", benefitFooter='" + benefitFooter + '\'' +
          ", benefitList=" + benefitList +
          '}';
    }

    protected Data(Parcel in) {
      benefitTitle = in.readString();
      benefitDesc = in.readString();
      benefitFooter = in.readString();
      // Rebuilds the entries with BenefitList.CREATOR; a list written as null comes back null.
      benefitList = in.createTypedArrayList(BenefitList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(benefitTitle);
      dest.writeString(benefitDesc);
      dest.writeString(benefitFooter);
      // Writes entries without class names, so the reader must pass BenefitList.CREATOR.
      dest.writeTypedList(benefitList);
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
  }
}
