/*
 * Holds the detail record of one order as parsed from JSON by Gson through the @SerializedName
 * keys, and lets it travel between Android components as a Parcelable. The top-level response
 * wraps a status code, success flag, message, version and one Data record. Data nests a list of
 * Items, each Items holds a list of Details, each Details holds a list of Choices, and Data also
 * carries one Accommodation. Each class writes its fields in a fixed order in writeToParcel, and
 * its Parcel constructor reads them back in that same order, handing nested objects and lists to
 * the nested CREATOR fields.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level envelope of the detail response; Gson fills it through the public no-argument
 * constructor and the annotated keys.
 */
public class RsDetailResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    /**
     * version is neither written by writeToParcel nor read by the Parcel constructor, so an
     * instance rebuilt from a parcel has version null.
     */
    @SerializedName("version")
    public Version version;

    @SerializedName("data")
    public Data data;

    public RsDetailResponse() {

    }

    /**
     * Parcel stores no field names, so this constructor must read in exactly the order
     * writeToParcel writes; adding or moving a field means changing both methods together, or
     * later values shift into the wrong fields.
     */
    protected RsDetailResponse(Parcel in) {
        statusCode = in.readString();
        // success travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        success = in.readByte() != 0;
        message = in.readString();
        // Data's class loader is passed so the nested Parcelable class can be found; a null data
        // written by writeParcelable reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "RsDetailResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        // flags are passed down so the nested Data is written with the same write flags as this
        // object.
        dest.writeParcelable(data, flags);
    }

    /**
     * Returns 0 because no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; it just calls
     * the protected Parcel constructor.
     */
    public static final Creator<RsDetailResponse> CREATOR = new Creator<RsDetailResponse>() {
        @Override
        public RsDetailResponse createFromParcel(Parcel in) {
            return new RsDetailResponse(in);
        }

        @Override
        public RsDetailResponse[] newArray(int size) {
            return new RsDetailResponse[size];
        }
    };

    /**
     * Order body: notes, money amounts and status are all kept as strings exactly as received,
     * with no parsing or arithmetic in this class.
     */
    public static class Data implements Parcelable {

        @SerializedName("id")
        public String id;

        @SerializedName("transaction_code")
        public String transactionCode;

        @SerializedName("guest_id")
        public String guestId;

        @SerializedName("delivery_at")
        public String deliveryAt;

        @SerializedName("additional_list")
        public String additionalList;

        @SerializedName("total_item")
        public String totalItem;

        /**
         * Gson leaves this null when the JSON has no items key; an empty JSON array gives an empty
         * list.
         */
        @SerializedName("items")
        public ArrayList<Items> items;

        @SerializedName("note")
        public String note;

        @SerializedName("subtotal")
        public String subtotal;

        @SerializedName("additional_charges")
        public String additionalCharges;

        @SerializedName("tax")
        public String tax;

        @SerializedName("service_fee")
        public String serviceFee;

        @SerializedName("total")
        public String total;

        @SerializedName("status")
        public String status;

        @SerializedName("status_label")
        public String statusLabel;

        @SerializedName("transaction_date")
        public String transactionDate;

        @SerializedName("last_update")
        public String lastUpdate;

        @SerializedName("accommodation_reservation")
        public Accommodation accommodationReservation;

        /**
         * upsellNote is not part of the parcel layout, so it is null on instances rebuilt through
         * CREATOR.
         */
        @SerializedName("upsell_note")
        public String upsellNote;

        /**
         * Read order differs from declaration order: items and accommodationReservation come last,
         * after lastUpdate, matching writeToParcel line for line.
         */
        protected Data(Parcel in) {
            id = in.readString();
            transactionCode = in.readString();
            guestId = in.readString();
            deliveryAt = in.readString();
            additionalList = in.readString();
            totalItem = in.readString();
            note = in.readString();
            subtotal = in.readString();
            additionalCharges = in.readString();
            tax = in.readString();
            serviceFee = in.readString();
            total = in.readString();
            status = in.readString();
            statusLabel = in.readString();
            transactionDate = in.readString();
            lastUpdate = in.readString();
            // createTypedArrayList returns null when writeTypedList stored a null list, so a
            // missing items list stays null instead of becoming empty.
            items = in.createTypedArrayList(Items.CREATOR);
            accommodationReservation = in.readParcelable(Accommodation.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(transactionCode);
            dest.writeString(guestId);
            dest.writeString(deliveryAt);
            dest.writeString(additionalList);
            dest.writeString(totalItem);
            dest.writeString(note);
            dest.writeString(subtotal);
            dest.writeString(additionalCharges);
            dest.writeString(tax);
            dest.writeString(serviceFee);
            dest.writeString(total);
            dest.writeString(status);
            dest.writeString(statusLabel);
            dest.writeString(transactionDate);
            dest.writeString(lastUpdate);
            // writeTypedList records the list size, or a null marker, and then each Items through
            // its own writeToParcel.
            dest.writeTypedList(items);
            // A null accommodationReservation is written as a null marker and read back as null by
            // the constructor.
            dest.writeParcelable(accommodationReservation, flags);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", transactionCode='" + transactionCode + '\'' +
                    ", guestId='" + guestId + '\'' +
                    ", deliveryAt='" + deliveryAt + '\'' +
                    ", additionalList='" + additionalList + '\'' +
                    ", totalItem='" + totalItem + '\'' +
                    ", note='" + note + '\'' +
                    ", subtotal='" + subtotal + '\'' +
                    ", additionalCharges='" + additionalCharges + '\'' +
                    ", tax='" + tax + '\'' +
                    ", serviceFee='" + serviceFee + '\'' +
                    ", total='" + total + '\'' +
                    ", status='" + status + '\'' +
                    ", statusLabel='" + statusLabel + '\'' +
                    ", transactionDate='" + transactionDate + '\'' +
                    ", lastUpdate='" + lastUpdate + '\'' +
                    ", items=" + items +
                    ", accommodationReservation=" + accommodationReservation +
                    '}';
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
         * One ordered line of the order; quantity, price and discountedPrice stay strings, and the
         * JSON key item_type lands in the field itemtype.
         */
        public static class Items implements Parcelable {

            @SerializedName("id")
            public String id;

            @SerializedName("quantity")
            public String quantity;

            @SerializedName("price")
            public String price;

            @SerializedName("discounted_price")
            public String discountedPrice;

            @SerializedName("note")
            public String note;

            @SerializedName("item_id")
            public String itemId;

            @SerializedName("item_name")
            public String itemName;

            @SerializedName("item_type")
            public String itemtype;

            @SerializedName("item_category")
            public String itemCategory;

            @SerializedName("details")
            public ArrayList<Details> details;

            /**
             * The order here is the contract with writeToParcel: nine strings, then the details
             * list.
             */
            protected Items(Parcel in) {
                id = in.readString();
                quantity = in.readString();
                price = in.readString();
                discountedPrice = in.readString();
                note = in.readString();
                itemId = in.readString();
                itemName = in.readString();
                itemtype = in.readString();
                itemCategory = in.readString();
                // Each element is rebuilt with Details.CREATOR, so the list must have been written
                // with writeTypedList of Details.
                details = in.createTypedArrayList(Details.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(quantity);
                dest.writeString(price);
                dest.writeString(discountedPrice);
                dest.writeString(note);
                dest.writeString(itemId);
                dest.writeString(itemName);
                dest.writeString(itemtype);
                dest.writeString(itemCategory);
                dest.writeTypedList(details);
            }

            @Override
            public String toString() {
                return "Items{" +
                        "id='" + id + '\'' +
                        ", quantity='" + quantity + '\'' +
                        ", price='" + price + '\'' +
                        ", discountedPrice='" + discountedPrice + '\'' +
                        ", note='" + note + '\'' +
                        ", itemId='" + itemId + '\'' +
                        ", itemName='" + itemName + '\'' +
                        ", itemtype='" + itemtype + '\'' +
                        ", itemCategory='" + itemCategory + '\'' +
                        ", details=" + details +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Items> CREATOR = new Creator<Items>() {
                @Override
                public Items createFromParcel(Parcel in) {
                    return new Items(in);
                }

                @Override
                public Items[] newArray(int size) {
                    return new Items[size];
                }
            };

            /**
             * Groups the chosen options for one item; the list field named details holds Choices
             * parsed from the JSON key choices.
             */
            public static class Details implements Parcelable {

                @SerializedName("item_id")
                public String itemId;

                @SerializedName("item_name")
                public String itemName;

                @SerializedName("choices")
                public ArrayList<Choices> details;

                protected Details(Parcel in) {
                    itemId = in.readString();
                    itemName = in.readString();
                    // Rebuilt with Choices.CREATOR; a null list written by writeTypedList comes
                    // back as null.
                    details = in.createTypedArrayList(Choices.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(itemId);
                    dest.writeString(itemName);
                    dest.writeTypedList(details);
                }

                @Override
                public String toString() {
                    return "Details{" +
                            "itemId='" + itemId + '\'' +
                            ", itemName='" + itemName + '\'' +
                            ", details=" + details +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Details> CREATOR = new Creator<Details>() {
                    @Override
                    public Details createFromParcel(Parcel in) {
                        return new Details(in);
                    }

                    @Override
                    public Details[] newArray(int size) {
                        return new Details[size];
                    }
                };

                /**
                 * Leaf of the nesting: an id and name pair, parcelled as two strings in
                 * declaration order.
                 */
                public static class Choices implements Parcelable {

                    @SerializedName("choice_id")
                    public String choiceId;

                    @SerializedName("choice_name")
                    public String choiceName;

                    protected Choices(Parcel in) {
                        choiceId = in.readString();
                        choiceName = in.readString();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(choiceId);
                        dest.writeString(choiceName);
                    }

                    @Override
                    public String toString() {
                        return "Choices{" +
                                "choiceId='" + choiceId + '\'' +
                                ", choiceName='" + choiceName + '\'' +
                                '}';
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    public static final Creator<Choices> CREATOR = new Creator<Choices>() {
                        @Override
                        public Choices createFromParcel(Parcel in) {
                            return new Choices(in);
                        }

                        @Override
                        public Choices[] newArray(int size) {
                            return new Choices[size];
                        }
                    };
                }

            }

        }

        /**
         * Wraps only the room number from the accommodation_reservation object; Data writes and
         * reads it with writeParcelable and readParcelable.
         */
        public static class Accommodation implements Parcelable {

            @SerializedName("room_number")
            public String roomNumber;

            protected Accommodation(Parcel in) {
                roomNumber = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(roomNumber);
            }

            @Override
            public String toString() {
                return "Accommodation{" +
                        "roomNumber='" + roomNumber + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Accommodation> CREATOR = new Creator<Accommodation>() {
                @Override
                public Accommodation createFromParcel(Parcel in) {
                    return new Accommodation(in);
                }

                @Override
                public Accommodation[] newArray(int size) {
                    return new Accommodation[size];
                }
            };
        }

    }

}
