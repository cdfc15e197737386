/*
 * Holds one feedback entry, travels between components as a Parcelable, and produces the form body
 * for the feedback request through generateHashMap. All six fields are strings and none is checked
 * here, so a rate outside the range in the class comment is sent as given.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The guest's rating of the app or a stay, POST /api/guest/feedback/. rate is "1" to "5".
 */
public class SubmitFeedbackParams extends BaseParams implements Parcelable {
    public String rate;
    public String note;
    public String reference;
    public String feedbackPeriodId;
    public String os;
    public String versionApp;

    public SubmitFeedbackParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected SubmitFeedbackParams(Parcel in) {
        // Each read must mirror writeToParcel field for field. Since every field is a String, a
        // swapped pair such as note and reference would silently exchange their values instead of
        // failing.
        super(in);
        rate = in.readString();
        note = in.readString();
        reference = in.readString();
        feedbackPeriodId = in.readString();
        os = in.readString();
        versionApp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rate);
        dest.writeString(note);
        dest.writeString(reference);
        dest.writeString(feedbackPeriodId);
        dest.writeString(os);
        dest.writeString(versionApp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this public static field, which must keep
     * the name CREATOR.
     */
    public static final Creator<SubmitFeedbackParams> CREATOR = new Creator<SubmitFeedbackParams>() {
        @Override
        public SubmitFeedbackParams createFromParcel(Parcel in) {
            return new SubmitFeedbackParams(in);
        }

        @Override
        public SubmitFeedbackParams[] newArray(int size) {
            return new SubmitFeedbackParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        // LinkedHashMap keeps insertion order, so the body keys come out in the order of the
        // checks below even though the declared type is HashMap.
        HashMap<String, String> params = new LinkedHashMap<>();
        // A null field adds no key at all, so the server sees it as absent rather than empty. For
        // example, with only rate "4" and os set, the body holds just rate and os.
        if (rate != null) {
            params.put("rate", rate);
        }
        if (note != null) {
            params.put("note", note);
        }
        if (reference != null) {
            params.put("reference", reference);
        }
        if (feedbackPeriodId != null) {
            // Java field names are mapped to snake_case keys by hand, so renaming a field does not
            // change the key it is sent under.
            params.put("feedback_period_id", feedbackPeriodId);
        }
        if (os != null) {
            params.put("os", os);
        }
        if (versionApp != null) {
            params.put("version_app", versionApp);
        }
        return params;
    }
}
