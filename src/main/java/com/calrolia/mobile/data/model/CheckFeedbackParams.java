package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks GET /api/guest/feedback/ whether the guest should be offered the feedback form. The app
 * version is also used for the update check.
 */
public class CheckFeedbackParams extends BaseParams implements Parcelable {
    public String os;
    public String versionApp;

    public CheckFeedbackParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected CheckFeedbackParams(Parcel in) {
        super(in);
        os = in.readString();
        versionApp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(os);
        dest.writeString(versionApp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckFeedbackParams> CREATOR = new Creator<CheckFeedbackParams>() {
        @Override
        public CheckFeedbackParams createFromParcel(Parcel in) {
            return new CheckFeedbackParams(in);
        }

        @Override
        public CheckFeedbackParams[] newArray(int size) {
            return new CheckFeedbackParams[size];
        }
    };

    /**
     * Query string appended to the endpoint: each non-null value as a percent-encoded parameter,
     * e.g. "?os=..&version_app=..".
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();
        if (os != null) {
            builder.appendQueryParameter("os", os);
        }
        if (versionApp != null) {
            builder.appendQueryParameter("version_app", versionApp);
        }
        return builder.build().toString();
    }
}
