/*
 * Holds ten string fields about one map venue entry: identifiers, type, slug, title, category,
 * description, two image URLs and point and related ids. The object is flattened into an Android
 * Parcel and rebuilt from one by reading the strings back in the order they were written. Every
 * field is public and may be null, and Parcel strings carry null through unchanged.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MapsVenueContentModel implements Parcelable {
    public String id;
    public String type;
    public String slug;
    public String title;
    public String category;
    public String description;
    public String thumbnailUrl;
    public String imageUrl;
    public String pointId;
    public String relatedId;

    public MapsVenueContentModel() {
    }

    /**
     * Reading order must match writeToParcel field for field. Because every field is a string, a
     * reordering would not fail at runtime and would silently swap values, such as thumbnailUrl
     * with imageUrl.
     */
    protected MapsVenueContentModel(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.slug = in.readString();
        this.title = in.readString();
        this.category = in.readString();
        this.description = in.readString();
        this.thumbnailUrl = in.readString();
        this.imageUrl = in.readString();
        this.pointId = in.readString();
        this.relatedId = in.readString();
    }

    /**
     * Writes the ten strings in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.slug);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.description);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.pointId);
        dest.writeString(this.relatedId);
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "MapsVenueContentModel{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", slug='" + slug + '\'' +
                ", title='" + title + '\'' +
                ", category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", pointId='" + pointId + '\'' +
                ", relatedId='" + relatedId + '\'' +
                '}';
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a Parcel, for example for intent
     * extras.
     */
    public static final Parcelable.Creator<MapsVenueContentModel> CREATOR = new Parcelable.Creator<MapsVenueContentModel>() {
        @Override
        public MapsVenueContentModel createFromParcel(Parcel source) {
            return new MapsVenueContentModel(source);
        }

        @Override
        public MapsVenueContentModel[] newArray(int size) {
            return new MapsVenueContentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
