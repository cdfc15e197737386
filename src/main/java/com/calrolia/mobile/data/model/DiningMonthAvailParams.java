/*
 * Holds the query values for a dining month-availability lookup and turns them into a URI string.
 * createParams reads the public fields at call time, so set them before calling it.
 */
package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcelable;

public class DiningMonthAvailParams extends BaseParams implements Parcelable {

    public String month;
    public String year;
    public String pax;
    public String venueId;

    @Override
    public String toString() {
        return "DiningMonthAvailParams{" +
                "language='" + language + '\'' +
                ", venueId='" + venueId + '\'' +
                ", version='" + version + '\'' +
                ", month='" + month + '\'' +
                ", authToken='" + authToken + '\'' +
                ", year='" + year + '\'' +
                ", pax='" + pax + '\'' +
                '}';
    }

    /**
     * Leaves out null fields and puts venueId in as a leading path segment; for example, venueId
     * "12", month "7" and pax "2" give "/12?month=7&pax=2", and Uri.Builder percent-encodes the
     * values.
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();

        if (venueId != null) {
            builder.appendPath(venueId);
        }

        if (month != null) {
            builder.appendQueryParameter("month", month);
        }

        if (year != null) {
            builder.appendQueryParameter("year", year);
        }

        if (pax != null) {
            builder.appendQueryParameter("pax", pax);
        }

        return builder.build().toString();
    }
}
