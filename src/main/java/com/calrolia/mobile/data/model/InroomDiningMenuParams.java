/*
 * Request parameters that add a property location id to the fields inherited from BaseParams and
 * can be passed in a Parcel.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InroomDiningMenuParams
  extends BaseParams
  implements Parcelable
{
  public static final Parcelable.Creator<InroomDiningMenuParams> CREATOR = new Parcelable.Creator<InroomDiningMenuParams>()
  {
    public InroomDiningMenuParams createFromParcel(Parcel parcel)
    {
      return new InroomDiningMenuParams(parcel);
    }
    
    public InroomDiningMenuParams[] newArray(int size)
    {
      return new InroomDiningMenuParams[size];
    }
  };
  public String propertyLocationId;
  
  public InroomDiningMenuParams() {}
  
  protected InroomDiningMenuParams(Parcel parcel)
  {
    // BaseParams reads its own fields first, so writeToParcel must call super before writing
    // propertyLocationId.
    super(parcel);
    this.propertyLocationId = parcel.readString();
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String toString()
  {
    // language, version and authToken are inherited from BaseParams.
    return "InroomDiningMenuParams{language='" + this.language + '\'' + ", version='" + this.version + '\'' + ", propertyLocationId='" + this.propertyLocationId + '\'' + ", authToken='" + this.authToken + '\'' + '}';
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.propertyLocationId);
  }
}
