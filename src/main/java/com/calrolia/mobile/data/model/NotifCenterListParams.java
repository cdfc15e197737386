package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page request for the notification center. The first page has no timestamp; a load-more page asks
 * for the entries older than timestamp (the last shown entry's).
 */
public class NotifCenterListParams extends BaseParams implements Parcelable {
    public String timestamp;
    public boolean isLoadMore;

    public NotifCenterListParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected NotifCenterListParams(Parcel in) {
        super(in);
        timestamp = in.readString();
        isLoadMore = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(timestamp);
        dest.writeByte((byte) (isLoadMore ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifCenterListParams> CREATOR = new Creator<NotifCenterListParams>() {
        @Override
        public NotifCenterListParams createFromParcel(Parcel in) {
            return new NotifCenterListParams(in);
        }

        @Override
        public NotifCenterListParams[] newArray(int size) {
            return new NotifCenterListParams[size];
        }
    };
}
