package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Push setting of this device, POST /api/device/config. pushNotif is "1" (on) or "0" (off).
 */
public class NotifConfigParams extends BaseParams implements Parcelable {
    public String deviceToken;
    public String pushNotif;

    public NotifConfigParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected NotifConfigParams(Parcel in) {
        super(in);
        deviceToken = in.readString();
        pushNotif = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(deviceToken);
        dest.writeString(pushNotif);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifConfigParams> CREATOR = new Creator<NotifConfigParams>() {
        @Override
        public NotifConfigParams createFromParcel(Parcel in) {
            return new NotifConfigParams(in);
        }

        @Override
        public NotifConfigParams[] newArray(int size) {
            return new NotifConfigParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (deviceToken != null) {
            params.put("device_token", deviceToken);
        }
        if (pushNotif != null) {
            params.put("push_notif", pushNotif);
        }
        return params;
    }
}
