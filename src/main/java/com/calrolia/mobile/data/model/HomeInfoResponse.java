/*
 * Holds a reply decoded by Gson: status fields plus one Data object that groups four sections,
 * each pairing a version string with a list of items. The item lists reuse the Data types of other
 * responses, so GuestReservationResponse.Data, PromotionResponse.Data, WhatsonResponse.Data and
 * VoucherGiftResponse.Data define both the JSON shape and the parcel format of their sections.
 * Parceling nests: the outer object writes Data with writeParcelable, Data writes each section the
 * same way, and each section writes its version and then its typed list.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeInfoResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    /**
     * A single object rather than a list; writeParcelable records its class name so readParcelable
     * can find Data.CREATOR on the way back.
     */
    @SerializedName("data")
    public Data data;

    public HomeInfoResponse() {
    }

    /**
     * Reads in the order writeToParcel writes; data is resolved through Data's class loader and
     * comes back null if null was written.
     */
    protected HomeInfoResponse(Parcel in) {
        statusCode = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "HomeInfoResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        // The flags are passed on so nested sections are written with the same flags.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this exact name CREATOR to rebuild the response from a parcel.
     */
    public static final Creator<HomeInfoResponse> CREATOR = new Creator<HomeInfoResponse>() {
        @Override
        public HomeInfoResponse createFromParcel(Parcel in) {
            return new HomeInfoResponse(in);
        }

        @Override
        public HomeInfoResponse[] newArray(int size) {
            return new HomeInfoResponse[size];
        }
    };

    /**
     * Any of the four section fields may be null, for example when the JSON omits that key;
     * writeParcelable and readParcelable carry the null through.
     */
    public static class Data implements Parcelable {

        @SerializedName("promotion")
        public Promotion promotion;
        @SerializedName("whatson")
        public Whatson whatson;
        @SerializedName("reservation")
        public Reservation reservation;
        @SerializedName("voucher_gift_card")
        public VoucherGift voucherGift;

        /**
         * Sections are read in the order promotion, whatson, reservation, voucherGift, matching
         * writeToParcel; each readParcelable reads the class name written before the section and
         * builds it with that class's CREATOR.
         */
        protected Data(Parcel in) {
            promotion = in.readParcelable(Promotion.class.getClassLoader());
            whatson = in.readParcelable(Whatson.class.getClassLoader());
            reservation = in.readParcelable(Reservation.class.getClassLoader());
            voucherGift = in.readParcelable(VoucherGift.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(promotion, flags);
            dest.writeParcelable(whatson, flags);
            dest.writeParcelable(reservation, flags);
            dest.writeParcelable(voucherGift, flags);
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

        @Override
        public String toString() {
            return "Data{" +
                    "promotion=" + promotion +
                    ", whatson=" + whatson +
                    ", reservation=" + reservation +
                    ", voucherGift=" + voucherGift +
                    '}';
        }

        /**
         * Its items use VoucherGiftResponse.Data, so changes to that type's keys or parcel order
         * change this section as well.
         */
        public static class VoucherGift implements Parcelable {
            @SerializedName("version")
            public String version;
            @SerializedName("data")
            public ArrayList<VoucherGiftResponse.Data> data;

            /**
             * Version comes first, then the list rebuilt through VoucherGiftResponse.Data.CREATOR,
             * mirroring writeToParcel.
             */
            protected VoucherGift(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(VoucherGiftResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<VoucherGift> CREATOR = new Creator<VoucherGift>() {
                @Override
                public VoucherGift createFromParcel(Parcel in) {
                    return new VoucherGift(in);
                }

                @Override
                public VoucherGift[] newArray(int size) {
                    return new VoucherGift[size];
                }
            };

            @Override
            public String toString() {
                return "VoucherGift{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }
        }

        /**
         * Its items use GuestReservationResponse.Data, so any change to that class's JSON keys or
         * parcel order changes this section too.
         */
        public static class Reservation implements Parcelable {
            @SerializedName("version")
            public String version;
            @SerializedName("data")
            public ArrayList<GuestReservationResponse.Data> data;

            @Override
            public String toString() {
                return "Reservation{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            /**
             * Version then list, the same layout as the other three sections; a null list stays
             * null after a round trip.
             */
            protected Reservation(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(GuestReservationResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Reservation> CREATOR = new Creator<Reservation>() {
                @Override
                public Reservation createFromParcel(Parcel in) {
                    return new Reservation(in);
                }

                @Override
                public Reservation[] newArray(int size) {
                    return new Reservation[size];
                }
            };
        }

        /**
         * Its items are WhatsonResponse.Data entries, rebuilt through that type's CREATOR.
         */
        public static class Whatson implements Parcelable {

            @SerializedName("version")
            public String version;
            @SerializedName("data")
            public ArrayList<WhatsonResponse.Data> data;

            /**
             * Reads the version before the list, the order writeToParcel writes them.
             */
            protected Whatson(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(WhatsonResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Whatson> CREATOR = new Creator<Whatson>() {
                @Override
                public Whatson createFromParcel(Parcel in) {
                    return new Whatson(in);
                }

                @Override
                public Whatson[] newArray(int size) {
                    return new Whatson[size];
                }
            };

            @Override
            public String toString() {
                return "Whatson{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }
        }

        /**
         * Its items are PromotionResponse.Data entries, kept in the same version-then-list layout
         * as the other sections.
         */
        public static class Promotion implements Parcelable {
            @SerializedName("version")
            public String version;
            @SerializedName("data")
            public ArrayList<PromotionResponse.Data> data;

            /**
             * A list written as null is read back as null; an empty list is read back as an empty
             * ArrayList.
             */
            protected Promotion(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(PromotionResponse.Data.CREATOR);
            }

            @Override
            public String toString() {
                return "Promotion{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
                @Override
                public Promotion createFromParcel(Parcel in) {
                    return new Promotion(in);
                }

                @Override
                public Promotion[] newArray(int size) {
                    return new Promotion[size];
                }
            };
        }
    }
}
