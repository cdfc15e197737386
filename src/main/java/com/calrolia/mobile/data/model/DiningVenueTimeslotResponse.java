/*
 * Gson fills this tree from the timeslot JSON by the @SerializedName keys; only Data and the
 * classes under it are Parcelable, so the status fields of the outer object stay behind when the
 * result is parcelled. Data groups per-day DataTime lists of TimeSlot, each slot carrying
 * PromotionData with PreferredTimeData prices, next to the venue's ClosedOut and Promotion lists.
 * Every Parcelable here writes its fields in one order and its protected Parcel constructor reads
 * them back in that same order, with nested lists passed through writeTypedList and
 * createTypedArrayList and each element class's CREATOR.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/dining-timeslot: the times of one day, the closed-outs and the offers
 * of a venue.
 */
public class DiningVenueTimeslotResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    /**
     * Left null when the JSON has no data key, as Gson keeps Java defaults for absent keys.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Parcelable because ReservationDiningModel carries it between the booking screens.
     */
    public static class Data implements Parcelable {
        /**
         * The JSON nests a second data key inside the outer one; this is the per-day list.
         */
        @SerializedName("data")
        public ArrayList<DataTime> data;
        @SerializedName("closed_outs")
        public ArrayList<ClosedOut> closedOuts;
        @SerializedName("promotion")
        public ArrayList<Promotion> promotion;

        /**
         * Gson can build instances through this no-argument constructor; the Parcel constructor is
         * reached only through CREATOR.
         */
        public Data() {
        }

        protected Data(Parcel in) {
            // Reads the three lists in the order writeToParcel wrote them; a list written as null
            // comes back null.
            data = in.createTypedArrayList(DataTime.CREATOR);
            closedOuts = in.createTypedArrayList(ClosedOut.CREATOR);
            promotion = in.createTypedArrayList(Promotion.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList calls each element's own writeToParcel, so changing a nested class's
            // layout changes this parcel too.
            dest.writeTypedList(data);
            dest.writeTypedList(closedOuts);
            dest.writeTypedList(promotion);
        }

        /**
         * 0 declares that no file descriptors are in the parcelled content.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds Data wherever it is read from a Parcel; the nested classes each have their own
         * CREATOR for their lists.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Sized array for Parcel's typed-array reads; its slots start null.
                return new Data[size];
            }
        };

        /**
         * The time slots of one day.
         */
        public static class DataTime implements Parcelable {
            @SerializedName("date")
            public String date;
            /**
             * Null when the day's JSON has no time_slot key.
             */
            @SerializedName("time_slot")
            public ArrayList<TimeSlot> timeSlot;

            public DataTime() {
            }

            protected DataTime(Parcel in) {
                date = in.readString();
                // Same order as writeToParcel: date, then the slot list.
                timeSlot = in.createTypedArrayList(TimeSlot.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(date);
                dest.writeTypedList(timeSlot);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Data's constructor to rebuild the per-day list.
             */
            public static final Creator<DataTime> CREATOR = new Creator<DataTime>() {
                @Override
                public DataTime createFromParcel(Parcel in) {
                    return new DataTime(in);
                }

                @Override
                public DataTime[] newArray(int size) {
                    return new DataTime[size];
                }
            };

            /**
             * A bookable time. A closed slot names its closed-out (closedId); promotionData lists
             * the offers available at this time.
             */
            public static class TimeSlot implements Parcelable {
                @SerializedName("time")
                public String time;
                /**
                 * Absent in the JSON means false.
                 */
                @SerializedName("closed")
                public boolean closed;
                @SerializedName("closed_id")
                public String closedId;
                @SerializedName("leave_time_required")
                public boolean leaveTimeRequired;
                /**
                 * Null when absent; an empty JSON array gives an empty list, which parcels back as
                 * an empty list, not null.
                 */
                @SerializedName("promotion_data")
                public ArrayList<PromotionData> promotionData;

                public TimeSlot() {
                }

                protected TimeSlot(Parcel in) {
                    time = in.readString();
                    // Booleans travel as one byte, written as 1 or 0; any non-zero byte reads back
                    // as true.
                    closed = in.readByte() != 0;
                    closedId = in.readString();
                    // This byte read must stay between the closedId and promotionData reads,
                    // mirroring writeToParcel, or every later field is misread.
                    leaveTimeRequired = in.readByte() != 0;
                    promotionData = in.createTypedArrayList(PromotionData.CREATOR);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(time);
                    // Packed into a byte so the constructor can decode it with != 0.
                    dest.writeByte((byte) (closed ? 1 : 0));
                    dest.writeString(closedId);
                    dest.writeByte((byte) (leaveTimeRequired ? 1 : 0));
                    dest.writeTypedList(promotionData);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by DataTime's constructor to rebuild the timeSlot list.
                 */
                public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
                    @Override
                    public TimeSlot createFromParcel(Parcel in) {
                        return new TimeSlot(in);
                    }

                    @Override
                    public TimeSlot[] newArray(int size) {
                        return new TimeSlot[size];
                    }
                };

                /**
                 * An offer at this time: its price, the time the table must be left by, and
                 * per-time prices.
                 */
                public static class PromotionData implements Parcelable {
                    @SerializedName("id")
                    public String id;
                    /**
                     * Kept as the string received; nothing here parses it as a number.
                     */
                    @SerializedName("price")
                    public String price;
                    @SerializedName("leave_time")
                    public String leaveTime;
                    @SerializedName("preferred_times_data")
                    public ArrayList<PreferredTimeData> preferredTimesData;

                    public PromotionData() {
                    }

                    protected PromotionData(Parcel in) {
                        id = in.readString();
                        price = in.readString();
                        leaveTime = in.readString();
                        // Read last, after the three strings, as writeToParcel writes it.
                        preferredTimesData = in.createTypedArrayList(PreferredTimeData.CREATOR);
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // id, price, leaveTime, then the list: the order the Parcel constructor
                        // reads.
                        dest.writeString(id);
                        dest.writeString(price);
                        dest.writeString(leaveTime);
                        dest.writeTypedList(preferredTimesData);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Used by TimeSlot's constructor to rebuild promotionData.
                     */
                    public static final Creator<PromotionData> CREATOR = new Creator<PromotionData>() {
                        @Override
                        public PromotionData createFromParcel(Parcel in) {
                            return new PromotionData(in);
                        }

                        @Override
                        public PromotionData[] newArray(int size) {
                            return new PromotionData[size];
                        }
                    };

                    /**
                     * One time and its price within an offer; the innermost Parcelable, holding
                     * only two strings.
                     */
                    public static class PreferredTimeData implements Parcelable {
                        @SerializedName("time")
                        public String time;
                        @SerializedName("price")
                        public String price;

                        public PreferredTimeData() {
                        }

                        protected PreferredTimeData(Parcel in) {
                            time = in.readString();
                            price = in.readString();
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Time before price, the order the constructor reads them.
                            dest.writeString(time);
                            dest.writeString(price);
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Used by PromotionData's constructor to rebuild preferredTimesData.
                         */
                        public static final Creator<PreferredTimeData> CREATOR = new Creator<PreferredTimeData>() {
                            @Override
                            public PreferredTimeData createFromParcel(Parcel in) {
                                return new PreferredTimeData(in);
                            }

                            @Override
                            public PreferredTimeData[] newArray(int size) {
                                return new PreferredTimeData[size];
                            }
                        };
                    }
                }
            }
        }

        /**
         * Why some slots are closed; message is shown to the guest.
         */
        public static class ClosedOut implements Parcelable {
            /**
             * The value a closed TimeSlot carries in closedId, by which its message can be found.
             */
            @SerializedName("id")
            public String id;
            @SerializedName("message")
            public String message;

            public ClosedOut() {
            }

            protected ClosedOut(Parcel in) {
                id = in.readString();
                message = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order id then message, as the constructor reads.
                dest.writeString(id);
                dest.writeString(message);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Data's constructor to rebuild closedOuts.
             */
            public static final Creator<ClosedOut> CREATOR = new Creator<ClosedOut>() {
                @Override
                public ClosedOut createFromParcel(Parcel in) {
                    return new ClosedOut(in);
                }

                @Override
                public ClosedOut[] newArray(int size) {
                    return new ClosedOut[size];
                }
            };
        }

        /**
         * An offer of the venue.
         */
        public static class Promotion implements Parcelable {
            @SerializedName("id")
            public String id;
            /**
             * The Java name repeats the JSON key in snake_case; Gson uses the annotation, so
             * renaming the field would not change parsing.
             */
            @SerializedName("booking_offer_id")
            public String booking_offer_id;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;

            public Promotion() {
            }

            /**
             * Reads the four strings in write order: id, booking_offer_id, title, description.
             */
            protected Promotion(Parcel in) {
                id = in.readString();
                booking_offer_id = in.readString();
                title = in.readString();
                description = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(booking_offer_id);
                dest.writeString(title);
                dest.writeString(description);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * createTypedArrayList in Data's Parcel constructor uses this to rebuild the promotion
             * list.
             */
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
