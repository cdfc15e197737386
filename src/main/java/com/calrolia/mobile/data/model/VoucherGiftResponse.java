/*
 * Models the server reply that lists gift vouchers: Gson fills it from JSON through the
 * @SerializedName keys, and Parcelable support lets it pass between Android components. The top
 * level carries status fields and a list of Data vouchers, and each voucher may carry a ValidAt
 * object listing DataValidAt venues and venue type names. Every class writes its fields to a
 * parcel and reads them back in one shared order, so a field added on one side must go in at the
 * same position on the other. The voucher's order is its only numeric field, a nullable Long, so
 * it crosses the parcel behind a presence flag.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class VoucherGiftResponse implements Parcelable {
    /**
     * The status code for the voucher gift list. Use the status code in this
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
     * The detailed information regarding the transaction to check the voucher
     * gift list.
     */
    @SerializedName("message")
    public String message;
    /**
     * The application version information used in requesting this API.
     */
    @SerializedName("version")
    public Version version;
    /**
     * The list of voucher gift data.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * Creates an empty reply whose fields stay null or false until they are filled.
     */
    public VoucherGiftResponse() {
    }

    protected VoucherGiftResponse(Parcel in) {
        statusCode = in.readString();
        // One byte carries the boolean: 1 for true and 0 for false, matching writeToParcel.
        success = in.readByte() != 0;
        message = in.readString();
        // Data.CREATOR rebuilds each voucher; a null list comes back as null and an empty list
        // comes back empty.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild a reply from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<VoucherGiftResponse> CREATOR = new Creator<VoucherGiftResponse>() {
        @Override
        public VoucherGiftResponse createFromParcel(Parcel in) {
            return new VoucherGiftResponse(in);
        }

        @Override
        public VoucherGiftResponse[] newArray(int size) {
            return new VoucherGiftResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: statusCode, the success byte, message, then the
        // voucher list.
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        // writeTypedList writes each voucher through Data.writeToParcel with no class name, which
        // is why the reader must supply Data.CREATOR.
        dest.writeTypedList(data);
    }

    @Override
    public String toString() {
        // The list prints each voucher through Data.toString.
        return "VoucherGiftResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects in the parcel.
        return 0;
    }

    /**
     * One voucher; dates, flags and status stay as the server's text, and Gson turns a JSON true
     * for tag_new into the string "true", so code must compare text rather than test a boolean.
     */
    public static class Data implements Parcelable {
        /**
         * The ID of a voucher.
         */
        @SerializedName("id")
        public String id;
        /**
         * The unique voucher code.
         */
        @SerializedName("voucher_code")
        public String voucherCode;
        /**
         * The title of a voucher.
         */
        @SerializedName("title")
        public String title;
        /**
         * The description of a voucher.
         */
        @SerializedName("description")
        public String description;
        /**
         * The term and condition of a voucher.
         */
        @SerializedName("tos")
        public String tos;
        /**
         * The image of a voucher.
         */
        @SerializedName("image_url")
        public String imageUrl;
        /**
         * The validity of a voucher.
         */
        @SerializedName("validity")
        public String validity;
        /**
         * A date when a guest redeem the voucher.
         */
        @SerializedName("used_at")
        public String usedAt;
        /**
         * An information regarding the location when a guest redeem the voucher.
         */
        @SerializedName("used_location")
        public String usedLocation;
        /**
         * The expired date of the voucher.
         */
        @SerializedName("expired_at")
        public String expiredAt;
        /**
         * Voucher status.
         */
        @SerializedName("status")
        public String status;
        /**
         * Flag marking a new voucher.
         */
        @SerializedName("tag_new")
        public String tagNew;
        /**
         * Flag marking an expired voucher.
         */
        @SerializedName("tag_expired")
        public String tagExpired;
        /**
         * The order of a voucher.
         */
        @SerializedName("order")
        public Long order;
        /**
         * QR code of a voucher.
         */
        @SerializedName("qr_code")
        public String qrCode;
        /**
         * Type of a voucher.
         */
        @SerializedName("type")
        public String type;
        /**
         * The category of a voucher.
         */
        @SerializedName("category")
        public String category;
        /**
         * The venues where the voucher is valid.
         */
        @SerializedName("valid_at")
        public ValidAt validAt;

        /**
         * Reads in the write order: thirteen strings, the order flag and value, three more
         * strings, then validAt.
         */
        protected Data(Parcel in) {
            id = in.readString();
            voucherCode = in.readString();
            title = in.readString();
            description = in.readString();
            tos = in.readString();
            imageUrl = in.readString();
            validity = in.readString();
            usedAt = in.readString();
            usedLocation = in.readString();
            expiredAt = in.readString();
            status = in.readString();
            tagNew = in.readString();
            tagExpired = in.readString();
            // A zero flag means order was null when written and no long follows; otherwise the
            // long that follows is the value.
            if (in.readByte() == 0) {
                order = null;
            } else {
                // The read long is boxed into the Long field.
                order = in.readLong();
            }
            qrCode = in.readString();
            type = in.readString();
            category = in.readString();
            // The class loader of ValidAt lets readParcelable resolve the nested type; a null
            // validAt comes back as null.
            validAt = in.readParcelable(ValidAt.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(voucherCode);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(tos);
            dest.writeString(imageUrl);
            dest.writeString(validity);
            dest.writeString(usedAt);
            dest.writeString(usedLocation);
            dest.writeString(expiredAt);
            dest.writeString(status);
            dest.writeString(tagNew);
            dest.writeString(tagExpired);
            // Parcel has no nullable long, so a flag byte marks presence; order 5 is written as
            // flag 1 then 5, and a null order as flag 0 alone, which also avoids unboxing null in
            // writeLong.
            if (order == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(order);
            }
            dest.writeString(qrCode);
            dest.writeString(type);
            dest.writeString(category);
            // Written last to match the final read; writeParcelable stores the class name so
            // readParcelable can find ValidAt again.
            dest.writeParcelable(validAt, flags);
        }

        @Override
        public String toString() {
            // A missing order prints as null, while strings print quoted.
            return "Data{" +
                    "id='" + id + '\'' +
                    ", voucherCode='" + voucherCode + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", tos='" + tos + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", validity='" + validity + '\'' +
                    ", usedAt='" + usedAt + '\'' +
                    ", usedLocation='" + usedLocation + '\'' +
                    ", expiredAt='" + expiredAt + '\'' +
                    ", status='" + status + '\'' +
                    ", tagNew='" + tagNew + '\'' +
                    ", tagExpired='" + tagExpired + '\'' +
                    ", order=" + order +
                    ", qrCode='" + qrCode + '\'' +
                    ", type='" + type + '\'' +
                    ", category='" + category + '\'' +
                    ", validAt=" + validAt +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no special objects.
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each voucher.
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

        /**
         * Venues where a voucher applies; JSON such as
         * {"data":[{"id":"1","title":"T"}],"type":["x"]} gives one DataValidAt and a types array
         * of length one.
         */
        public static class ValidAt implements Parcelable {
            /**
             * The list of venues.
             */
            @SerializedName("data")
            public ArrayList<DataValidAt> dataValidAts;
            /**
             * The types of venue.
             */
            @SerializedName("type")
            public String[] types;

            /**
             * The venue list comes first, then the type names, matching writeToParcel; null values
             * come back as null.
             */
            protected ValidAt(Parcel in) {
                dataValidAts = in.createTypedArrayList(DataValidAt.CREATOR);
                types = in.createStringArray();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(dataValidAts);
                dest.writeStringArray(types);
            }

            @Override
            public String toString() {
                // Arrays.toString prints the type names themselves, where an array's own toString
                // would show only its type and hash.
                return "ValidAt{" +
                        "dataValidAts=" + dataValidAts +
                        ", types=" + Arrays.toString(types) +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * readParcelable in Data finds this CREATOR through the class name written with the
             * object.
             */
            public static final Creator<ValidAt> CREATOR = new Creator<ValidAt>() {
                @Override
                public ValidAt createFromParcel(Parcel in) {
                    return new ValidAt(in);
                }

                @Override
                public ValidAt[] newArray(int size) {
                    return new ValidAt[size];
                }
            };

            /**
             * One venue, with six string fields moved in the same order by both parcel methods.
             */
            public static class DataValidAt implements Parcelable {
                /**
                 * The ID of a venue.
                 */
                @SerializedName("id")
                public String id;
                /**
                 * The name of a venue.
                 */
                @SerializedName("title")
                public String title;
                /**
                 * The image of a venue.
                 */
                @SerializedName("image_url")
                public String imageUrl;
                /**
                 * The category of a venue.
                 */
                @SerializedName("category")
                public String category;
                /**
                 * The category of experience of a venue.
                 */
                @SerializedName("experience_category")
                public String experienceCategory;
                /**
                 * The type of a venue.
                 */
                @SerializedName("type")
                public String type;

                /**
                 * Six reads in the exact order of writeToParcel.
                 */
                protected DataValidAt(Parcel in) {
                    id = in.readString();
                    title = in.readString();
                    imageUrl = in.readString();
                    category = in.readString();
                    experienceCategory = in.readString();
                    type = in.readString();
                }

                /**
                 * Passed to createTypedArrayList in ValidAt to rebuild each venue.
                 */
                public static final Creator<DataValidAt> CREATOR = new Creator<DataValidAt>() {
                    @Override
                    public DataValidAt createFromParcel(Parcel in) {
                        return new DataValidAt(in);
                    }

                    @Override
                    public DataValidAt[] newArray(int size) {
                        return new DataValidAt[size];
                    }
                };

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Write order must match the DataValidAt Parcel constructor field for field.
                    dest.writeString(id);
                    dest.writeString(title);
                    dest.writeString(imageUrl);
                    dest.writeString(category);
                    dest.writeString(experienceCategory);
                    dest.writeString(type);
                }

                @Override
                public String toString() {
                    // Prints each venue field quoted, and null ones as null.
                    return "DataValidAt{" +
                            "id='" + id + '\'' +
                            ", title='" + title + '\'' +
                            ", imageUrl='" + imageUrl + '\'' +
                            ", category='" + category + '\'' +
                            ", experienceCategory='" + experienceCategory + '\'' +
                            ", type='" + type + '\'' +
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
}
