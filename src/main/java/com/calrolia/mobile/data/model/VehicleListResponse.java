/*
 * Models the server reply that lists vehicles, which Gson fills using the JSON keys in the
 * @SerializedName annotations, and lets that reply pass between Android components as a
 * Parcelable. The outer object holds status fields and one Data object, and Data holds destination
 * category names plus a list of DataVehicle entries, so the vehicle array sits at data.data in the
 * JSON. Each class writes its fields to a parcel in a fixed order and reads them back in that same
 * order in its Parcel constructor; changing one side without the other corrupts every later field.
 * Every vehicle value, price and capacity included, is kept as a string.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class VehicleListResponse implements Parcelable {
    /**
     * The status code for the vehicle list. Use the status code in this
     * parameter for diagnosing the complete process status.
     */
    @SerializedName("status_code")
    public String statusCode;
    /**
     * This parameter gives you information: true means the transaction (call
     * API success), false told you otherwise.
     */
    @SerializedName("success")
    public boolean success;
    /**
     * The detailed information regarding the transaction to check the vehicle
     * list.
     */
    @SerializedName("message")
    public String message;
    /**
     * The application version information used in requesting this API.
     */
    @SerializedName("version")
    public Version version;
    /**
     * The Special Data Field for the vehicle list.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Creates an empty reply whose fields stay null or false until they are filled.
     */
    public VehicleListResponse() {
    }

    protected VehicleListResponse(Parcel in) {
        statusCode = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, as writeToParcel writes it;
        // any nonzero byte reads as true.
        success = in.readByte() != 0;
        message = in.readString();
        // The class loader of Data lets readParcelable find the nested type; a null data written
        // by writeParcelable comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild a reply from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<VehicleListResponse> CREATOR = new Creator<VehicleListResponse>() {
        @Override
        public VehicleListResponse createFromParcel(Parcel in) {
            return new VehicleListResponse(in);
        }

        @Override
        public VehicleListResponse[] newArray(int size) {
            return new VehicleListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: statusCode, the success byte, message, then data.
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so data expands into its categories and
        // each vehicle.
        return "VehicleListResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Payload object; JSON such as {"destination_category":["a"],"data":[{"id":"1"}]} gives
     * destinationCategory one name and dataVehicles one DataVehicle whose id is "1".
     */
    public static class Data implements Parcelable {
        /**
         * The array for destination category.
         */
        @SerializedName("destination_category")
        public String[] destinationCategory;
        /**
         * The list of vehicles.
         */
        @SerializedName("data")
        public ArrayList<DataVehicle> dataVehicles;

        /**
         * Reads the string array and then the typed list, as writeToParcel writes them; a null
         * array or list comes back as null and an empty one comes back empty.
         */
        protected Data(Parcel in) {
            destinationCategory = in.createStringArray();
            dataVehicles = in.createTypedArrayList(DataVehicle.CREATOR);
        }

        /**
         * Used by readParcelable in the outer class once it has found this type through the class
         * loader.
         */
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(destinationCategory);
            // writeTypedList writes each vehicle through its own writeToParcel without a class
            // name, which is why the reader must pass DataVehicle.CREATOR.
            dest.writeTypedList(dataVehicles);
        }

        @Override
        public String toString() {
            // Arrays.toString is needed because an array's own toString shows only its type and
            // hash, while the ArrayList already prints its elements.
            return "Data{" +
                    "destinationCategory=" + Arrays.toString(destinationCategory) +
                    ", dataVehicles=" + dataVehicles +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One vehicle with fourteen string values; price, order and capacity are strings too, so
         * as text "10" sorts before "9" unless callers parse them first.
         */
        public static class DataVehicle implements Parcelable {
            /**
             * The ID of a vehicle.
             */
            @SerializedName("id")
            public String id;
            /**
             * The price of a vehicle per trip.
             */
            @SerializedName("price")
            public String price;
            /**
             * The price of a vehicle for full day.
             */
            @SerializedName("price_fullday")
            public String priceFullday;
            /**
             * The image of a vehicle.
             */
            @SerializedName("image")
            public String image;
            /**
             * The order of a vehicle.
             */
            @SerializedName("order")
            public String order;
            /**
             * The name of a vehicle.
             */
            @SerializedName("name")
            public String name;
            /**
             * The capacity of a vehicle for number of travellers attended.
             */
            @SerializedName("capacity")
            public String capacity;
            /**
             * The description of a vehicle.
             */
            @SerializedName("description")
            public String description;
            /**
             * The ID for vehicle category.
             */
            @SerializedName("category_id")
            public String categoryId;
            /**
             * The category order of a vehicle.
             */
            @SerializedName("category_order")
            public String categoryOrder;
            /**
             * The category type of a vehicle.
             */
            @SerializedName("category_type")
            public String categoryType;
            /**
             * The label for category type of a vehicle.
             */
            @SerializedName("category_type_label")
            public String categoryTypeLabel;
            /**
             * The person who last updated the vehicle category.
             */
            @SerializedName("category_updated_by")
            public String categoryUpdatedBy;
            /**
             * The description of a vehicle category.
             */
            @SerializedName("category_description")
            public String categoryDescription;

            /**
             * Fourteen reads in exactly the order of the writes in writeToParcel.
             */
            protected DataVehicle(Parcel in) {
                id = in.readString();
                price = in.readString();
                priceFullday = in.readString();
                image = in.readString();
                order = in.readString();
                name = in.readString();
                capacity = in.readString();
                description = in.readString();
                categoryId = in.readString();
                categoryOrder = in.readString();
                categoryType = in.readString();
                categoryTypeLabel = in.readString();
                categoryUpdatedBy = in.readString();
                categoryDescription = in.readString();
            }

            /**
             * Passed to createTypedArrayList in Data to rebuild each list element.
             */
            public static final Creator<DataVehicle> CREATOR = new Creator<DataVehicle>() {
                @Override
                public DataVehicle createFromParcel(Parcel in) {
                    return new DataVehicle(in);
                }

                @Override
                public DataVehicle[] newArray(int size) {
                    return new DataVehicle[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order must match the Parcel constructor field for field.
                dest.writeString(id);
                dest.writeString(price);
                dest.writeString(priceFullday);
                dest.writeString(image);
                dest.writeString(order);
                dest.writeString(name);
                dest.writeString(capacity);
                dest.writeString(description);
                dest.writeString(categoryId);
                dest.writeString(categoryOrder);
                dest.writeString(categoryType);
                dest.writeString(categoryTypeLabel);
                dest.writeString(categoryUpdatedBy);
                dest.writeString(categoryDescription);
            }

            @Override
            public String toString() {
                // Prints every field with its value quoted, and null ones as null.
                return "DataVehicle{" +
                        "id='" + id + '\'' +
                        ", price='" + price + '\'' +
                        ", priceFullday='" + priceFullday + '\'' +
                        ", image='" + image + '\'' +
                        ", order='" + order + '\'' +
                        ", name='" + name + '\'' +
                        ", capacity='" + capacity + '\'' +
                        ", description='" + description + '\'' +
                        ", categoryId='" + categoryId + '\'' +
                        ", categoryOrder='" + categoryOrder + '\'' +
                        ", categoryType='" + categoryType + '\'' +
                        ", categoryTypeLabel='" + categoryTypeLabel + '\'' +
                        ", categoryUpdatedBy='" + categoryUpdatedBy + '\'' +
                        ", categoryDescription='" + categoryDescription + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                // Zero means no special objects in the parcel.
                return 0;
            }
        }
    }
}
