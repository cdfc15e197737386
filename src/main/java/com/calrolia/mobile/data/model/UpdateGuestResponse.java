package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Response to the update guest call, filled by Gson from JSON. The Parcel form carries statusCode,
 * success, message and data, in that order.
 */
public class UpdateGuestResponse implements Parcelable {
    /**
     * The status code for the update guest. Use the status code in this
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
     * The detailed information regarding the transaction to update the guest.
     */
    @SerializedName("message")
    public String message;
    /**
     * The application version information used in requesting this API.
     */
    @SerializedName("version")
    public Version version;
    /**
     * The Special Data Field for the update guest process.
     */
    @SerializedName("data")
    public LoginResponse.Data data;

    public UpdateGuestResponse() {
    }

    protected UpdateGuestResponse(Parcel in) {
        statusCode = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        success = in.readByte() != 0;
        message = in.readString();
        // writeParcelable stores the class name, so a null data reads back as null. The Data class
        // loader lets the nested object be resolved.
        data = in.readParcelable(LoginResponse.Data.class.getClassLoader());
    }

    public static final Creator<UpdateGuestResponse> CREATOR = new Creator<UpdateGuestResponse>() {
        @Override
        public UpdateGuestResponse createFromParcel(Parcel in) {
            return new UpdateGuestResponse(in);
        }

        @Override
        public UpdateGuestResponse[] newArray(int size) {
            return new UpdateGuestResponse[size];
        }
    };

    @Override
    public String toString() {
        return "UpdateGuestResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }
}
