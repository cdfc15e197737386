/*
 * Holds a list of BaseItemModel entries and a property location id, which Gson fills from the JSON
 * keys "data" and "property_location_id". It is Serializable, so the whole object, list included,
 * can be written out with Java serialization.
 */
package com.calrolia.mobile.models;

import com.calrolia.mobile.cards.BaseItemModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OffersFragmentModel implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("data")
  public ArrayList<BaseItemModel> data;
  @SerializedName("property_location_id")
  public String propertyLocationId;

  public ArrayList<BaseItemModel> getData() {
    return data;
  }

  public void setData(ArrayList<BaseItemModel> data) {
    this.data = data;
  }

  public String getPropertyLocationId() {
    return propertyLocationId;
  }

  public void setPropertyLocationId(String propertyLocationId) {
    this.propertyLocationId = propertyLocationId;
  }

  /**
   * Only the list is set here. propertyLocationId stays null until setPropertyLocationId is called
   * or Gson fills it.
   */
  public OffersFragmentModel(ArrayList<BaseItemModel> data) {
    this.data = data;
  }

}
