/*
 * Holds one routing step: a latitude/longitude point, an int sign, distance, time and three
 * tram-related strings. The object is flattened into an Android Parcel and rebuilt from one.
 * Primitives default to 0 and the strings to null when built with the empty constructor.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InstructionModel implements Parcelable {
    public double pointLat;
    public double pointLong;
    public int sign;
    public double distance;
    public long time;
    public String instructionTram;
    public String tramFromId;
    public String tramToId;

    public InstructionModel() {
    }

    /**
     * The read order and types (double, double, int, double, long, then three strings) must mirror
     * writeToParcel exactly. A type mismatch, such as reading an int where a double was written,
     * corrupts every later field.
     */
    protected InstructionModel(Parcel in) {
        this.pointLat = in.readDouble();
        this.pointLong = in.readDouble();
        this.sign = in.readInt();
        this.distance = in.readDouble();
        this.time = in.readLong();
        this.instructionTram = in.readString();
        this.tramFromId = in.readString();
        this.tramToId = in.readString();
    }

    /**
     * Writes in the exact sequence the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.pointLat);
        dest.writeDouble(this.pointLong);
        dest.writeInt(this.sign);
        dest.writeDouble(this.distance);
        dest.writeLong(this.time);
        dest.writeString(this.instructionTram);
        dest.writeString(this.tramFromId);
        dest.writeString(this.tramToId);
    }

    @Override
    public String toString() {
        return "InstructionModel{" +
                "pointLat=" + pointLat +
                ", pointLong=" + pointLong +
                ", sign=" + sign +
                ", distance=" + distance +
                ", time=" + time +
                ", instructionTram='" + instructionTram + '\'' +
                ", tramFromId='" + tramFromId + '\'' +
                ", tramToId='" + tramToId + '\'' +
                '}';
    }

    public static final Parcelable.Creator<InstructionModel> CREATOR = new Parcelable.Creator<InstructionModel>() {
        @Override
        public InstructionModel createFromParcel(Parcel source) {
            return new InstructionModel(source);
        }

        @Override
        public InstructionModel[] newArray(int size) {
            return new InstructionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
