/*
 * Gson fills the login answer into these fields by key, and Data also implements Parcelable, so
 * the parsed profile can be passed between Android components. writeToParcel flattens the strings,
 * then the Chat object, then the reservation list, and the Parcel constructor reads them back in
 * that exact sequence. Chat follows the same pattern for its two strings. Because parcel reads are
 * positional, the two field sequences must always change together.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to POST /api/guest/login: the guest profile and token. RegisterResponse,
 * UpdateGuestResponse and UpdateGuestInfoResponse carry the same Data.
 */
public class LoginResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * The guest profile. status "1" means the email is verified; token is the auth token for later
     * requests; reservation lists the guest's upcoming reservations.
     */
    public static class Data implements Parcelable {
        @SerializedName("guest_id")
        public String guestId;
        @SerializedName("fullname")
        public String fullname;
        @SerializedName("firstname")
        public String firstname;
        @SerializedName("lastname")
        public String lastname;
        @SerializedName("email")
        public String email;
        @SerializedName("language")
        public String language;
        @SerializedName("salutation")
        public String salutation;
        @SerializedName("gender")
        public String gender;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("nationality")
        public String nationality;
        @SerializedName("country_of_residence")
        public String countryOfResidence;
        @SerializedName("address")
        public String address;
        @SerializedName("phone")
        public String phone;
        @SerializedName("phone_code")
        public String phoneCode;
        @SerializedName("subscribe")
        public String subscribe;
        @SerializedName("calrolia_reward_id")
        public String calroliaRewardId;
        @SerializedName("active")
        public String active;
        @SerializedName("status")
        public String status;
        @SerializedName("token")
        public String token;
        @SerializedName("chat")
        public Chat chat;
        /**
         * Element type comes from GuestReservationResponse, whose Data supplies the CREATOR used
         * when this list is unparceled.
         */
        @SerializedName("reservation")
        public ArrayList<GuestReservationResponse.Data> reservation;

        /**
         * No-arg constructor for code that builds a Data by hand; Gson fills fields directly.
         */
        public Data() {
        }

        /**
         * Reads in the order writeToParcel writes, the nested objects last.
         */
        protected Data(Parcel in) {
            // Reads are positional: each line must match the write in the same position in
            // writeToParcel, or every later field gets the wrong value.
            guestId = in.readString();
            fullname = in.readString();
            firstname = in.readString();
            lastname = in.readString();
            email = in.readString();
            language = in.readString();
            salutation = in.readString();
            gender = in.readString();
            birthday = in.readString();
            nationality = in.readString();
            countryOfResidence = in.readString();
            address = in.readString();
            phone = in.readString();
            phoneCode = in.readString();
            subscribe = in.readString();
            calroliaRewardId = in.readString();
            active = in.readString();
            status = in.readString();
            token = in.readString();
            // Chat's class loader lets the parcel resolve the class name stored by
            // writeParcelable; a null chat written there reads back as null.
            chat = in.readParcelable(Chat.class.getClassLoader());
            // A null list written by writeTypedList reads back as null; an empty list reads back
            // as an empty list.
            reservation = in.createTypedArrayList(GuestReservationResponse.Data.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(guestId);
            dest.writeString(fullname);
            dest.writeString(firstname);
            dest.writeString(lastname);
            dest.writeString(email);
            dest.writeString(language);
            dest.writeString(salutation);
            dest.writeString(gender);
            dest.writeString(birthday);
            dest.writeString(nationality);
            dest.writeString(countryOfResidence);
            dest.writeString(address);
            dest.writeString(phone);
            dest.writeString(phoneCode);
            dest.writeString(subscribe);
            dest.writeString(calroliaRewardId);
            dest.writeString(active);
            dest.writeString(status);
            dest.writeString(token);
            // writeParcelable stores the class name before Chat's own fields, which readParcelable
            // needs in order to rebuild it.
            dest.writeParcelable(chat, flags);
            // Must stay the last write, matching the createTypedArrayList read at the end of the
            // constructor.
            dest.writeTypedList(reservation);
        }

        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR by name when it unparcels a Data.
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
         * The guest's chat account: user id and chat token.
         */
        public static class Chat implements Parcelable {
            @SerializedName("uid")
            public String uid;
            @SerializedName("token")
            public String token;

            public Chat() {
            }

            /**
             * Order uid then token, matching Chat.writeToParcel.
             */
            protected Chat(Parcel in) {
                uid = in.readString();
                token = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(uid);
                dest.writeString(token);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Chat> CREATOR = new Creator<Chat>() {
                @Override
                public Chat createFromParcel(Parcel in) {
                    return new Chat(in);
                }

                @Override
                public Chat[] newArray(int size) {
                    return new Chat[size];
                }
            };
        }
    }
}
