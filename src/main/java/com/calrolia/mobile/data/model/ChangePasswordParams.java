/*
 * Carries the old and new passwords plus the shared BaseParams fields; it can travel in a Parcel
 * and is turned into the form body by generateHashMap.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Form of POST /api/guest/change-password.
 */
public class ChangePasswordParams extends BaseParams implements Parcelable {
    /**
     * A null field is left out of the body rather than sent empty.
     */
    public String oldPassword;
    public String newPassword;

    public ChangePasswordParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected ChangePasswordParams(Parcel in) {
        super(in);
        oldPassword = in.readString();
        newPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first because the Parcel constructor reads them first;
        // any change in order shifts every string read back.
        super.writeToParcel(dest, flags);
        dest.writeString(oldPassword);
        dest.writeString(newPassword);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChangePasswordParams> CREATOR = new Creator<ChangePasswordParams>() {
        @Override
        public ChangePasswordParams createFromParcel(Parcel in) {
            return new ChangePasswordParams(in);
        }

        @Override
        public ChangePasswordParams[] newArray(int size) {
            return new ChangePasswordParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        // Callers see a HashMap, but the LinkedHashMap keeps insertion order when the body is
        // iterated.
        HashMap<String, String> params = new LinkedHashMap<>();
        if (oldPassword != null) {
            params.put("old_password", oldPassword);
        }
        if (newPassword != null) {
            params.put("new_password", newPassword);
        }
        return params;
    }
}
