/*
 * Holds the fields of a contact-us submission, carries them between Android components as a
 * Parcel, and turns them into a map of request parameters. The Parcel constructor and
 * writeToParcel must move the same fields in the same order, starting with the BaseParams part
 * handled through super. Adding a field therefore means touching both of those methods, plus
 * toString and, if the field is to be sent, generateHashMap. generateHashMap reads the public
 * fields as they are at call time and builds a new map on every call, so fill the fields before
 * calling it.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ContactUsBajoParams extends BaseParams implements Parcelable {
    public String type;
    public String tosReference;
    public String fullname;
    public String email;
    public String contactUsTypeId;
    public String checkInDate;
    /**
     * A null array and an empty array are kept apart across a parcel round trip, because
     * writeStringArray records null separately from a length of zero and createStringArray gives
     * null back.
     */
    public String[] preferUsToContact;
    public String inquiry;
    public String salutation;
    public String contactNumber;
    public String room;
    public String property;
    public String paxAdult;
    public String paxChildren;

    public ContactUsBajoParams() {
    }

    /**
     * super(in) reads the base-class part first, and each read after it follows the write order in
     * writeToParcel; Parcel stores no field names, so a reordered or missing line moves every
     * later value into the wrong field.
     */
    protected ContactUsBajoParams(Parcel in) {
        super(in);
        type = in.readString();
        tosReference = in.readString();
        fullname = in.readString();
        email = in.readString();
        contactUsTypeId = in.readString();
        checkInDate = in.readString();
        preferUsToContact = in.createStringArray();
        inquiry = in.readString();
        salutation = in.readString();
        contactNumber = in.readString();
        room = in.readString();
        property = in.readString();
        paxAdult = in.readString();
        paxChildren = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(tosReference);
        dest.writeString(fullname);
        dest.writeString(email);
        dest.writeString(contactUsTypeId);
        dest.writeString(checkInDate);
        dest.writeStringArray(preferUsToContact);
        dest.writeString(inquiry);
        dest.writeString(salutation);
        dest.writeString(contactNumber);
        dest.writeString(room);
        dest.writeString(property);
        dest.writeString(paxAdult);
        dest.writeString(paxChildren);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ContactUsBajoParams{" +
                "type='" + type + '\'' +
                ", tosReference='" + tosReference + '\'' +
                ", fullname='" + fullname + '\'' +
                ", email='" + email + '\'' +
                ", contactUsTypeId='" + contactUsTypeId + '\'' +
                ", checkInDate='" + checkInDate + '\'' +
                ", preferUsToContact=" + Arrays.toString(preferUsToContact) +
                ", inquiry='" + inquiry + '\'' +
                ", salutation='" + salutation + '\'' +
                ", contactNumber='" + contactNumber + '\'' +
                ", room='" + room + '\'' +
                ", property='" + property + '\'' +
                ", paxAdult='" + paxAdult + '\'' +
                ", paxChildren='" + paxChildren + '\'' +
                '}';
    }

    /**
     * Android looks up this static field to rebuild parcelled instances, and createFromParcel
     * hands the Parcel to the protected constructor above.
     */
    public static final Creator<ContactUsBajoParams> CREATOR = new Creator<ContactUsBajoParams>() {
        @Override
        public ContactUsBajoParams createFromParcel(Parcel in) {
            return new ContactUsBajoParams(in);
        }

        @Override
        public ContactUsBajoParams[] newArray(int size) {
            return new ContactUsBajoParams[size];
        }
    };

    /**
     * Returns the parameters in insertion order, since the map behind the HashMap return type is a
     * LinkedHashMap. Null fields are skipped, but empty strings are skipped only for the two pax
     * fields, and "source" is set to "apps" on every call.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();

        if (paxAdult != null && !"".equalsIgnoreCase(paxAdult)) {
            params.put("pax_adult", paxAdult);
        }

        if (paxChildren != null && !"".equalsIgnoreCase(paxChildren)) {
            params.put("pax_child", paxChildren);
        }
        if (fullname != null)
            params.put("full_name", fullname);
        if (email != null)
            params.put("email", email);
        params.put("source", "apps");

        if (contactUsTypeId != null)
            params.put("contact_us_type_id", contactUsTypeId);
        if (checkInDate != null)
            params.put("check_in_date", checkInDate);
        // Each non-null element gets an indexed key that keeps its array position, so {"phone",
        // null, "email"} yields prefer_us_to_contact[0]=phone and prefer_us_to_contact[2]=email,
        // with no key for index 1.
        if (preferUsToContact != null) {
            for (int i = 0; i < preferUsToContact.length; i++) {
                if (preferUsToContact[i] != null) {
                    params.put("prefer_us_to_contact[" + i + "]", preferUsToContact[i]);
                }
            }
        }
        if (inquiry != null)
            params.put("inquiry", inquiry);
        if (salutation != null)
            params.put("salutation", salutation);
        if (type != null)
            params.put("type", type);
        if (contactNumber != null)
            params.put("contact_number", contactNumber);
        // Room and property are sent as one joined value, and only when both are set: room "101"
        // with property "North" gives "101 - North", while a null in either leaves the key out.
        if (room != null && property != null)
            params.put("room_property", room + " - " + property);

        return params;

    }
}
