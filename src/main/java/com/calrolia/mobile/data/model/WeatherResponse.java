/*
 * Maps a weather API reply onto Gson-bound public fields and lets it pass between Android
 * components as a Parcelable. The reply nests as envelope, then Data, then Weather, which holds a
 * list of WeatherChild entries and a Main. A body like
 * {"data":{"weather":{"weather":[{"main":"Clouds"}],"main":{"temp":"30"}}}} ends up at
 * data.weather.weathers.get(0).main and data.weather.main.temp. Each level writes its own fields
 * and nests the next level through writeParcelable or writeTypedList. Each Parcel constructor must
 * read them back in the same order with the matching read call. The version field is filled from
 * JSON and shown by toString but is never put into the parcel.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeatherResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public Data data;

    /**
     * Public no-argument constructor; the nested classes declare only their Parcel constructor.
     */
    public WeatherResponse() {

    }


    /**
     * Reads statusCode, success, message and data in the order writeToParcel writes them; version
     * is not read, so it is null on an object rebuilt from a parcel.
     */
    protected WeatherResponse(Parcel in) {
        statusCode = in.readString();
        // success travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        success = in.readByte() != 0;
        message = in.readString();
        // readParcelable reads the class name that writeParcelable stored and uses Data's class
        // loader to find its CREATOR; a data written as null reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Parcel and the readParcelable call of an enclosing object look up this field by the name
     * CREATOR to rebuild instances.
     */
    public static final Creator<WeatherResponse> CREATOR = new Creator<WeatherResponse>() {
        @Override
        public WeatherResponse createFromParcel(Parcel in) {
            return new WeatherResponse(in);
        }

        @Override
        public WeatherResponse[] newArray(int size) {
            return new WeatherResponse[size];
        }
    };

    /**
     * Unlike the parcel, this includes version, and it relies on each nested class's toString to
     * print the data tree.
     */
    @Override
    public String toString() {
        return "WeatherResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusCode);
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(message);
        // Passes the write flags on so the nested object is written with the same flags.
        parcel.writeParcelable(data, i);
    }

    public static class Data implements Parcelable {

        @SerializedName("weather")
        public Weather weather;

        protected Data(Parcel in) {
            // Reads back the one weather object written by writeToParcel; null stays null.
            weather = in.readParcelable(Weather.class.getClassLoader());
        }

        @Override
        public String toString() {
            return "Data{" +
                    "weather=" + weather +
                    '}';
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(weather, i);
        }

        public static class Weather implements Parcelable {
            /**
             * This JSON key "weather" is the array of condition entries, inside an object that is
             * itself under the key "weather" one level up.
             */
            @SerializedName("weather")
            public ArrayList<WeatherChild> weathers;
            @SerializedName("main")
            public Main main;

            protected Weather(Parcel in) {
                // createTypedArrayList builds each element through WeatherChild.CREATOR, with no
                // class name per element, matching writeTypedList; a list written as null comes
                // back null.
                weathers = in.createTypedArrayList(WeatherChild.CREATOR);
                main = in.readParcelable(Main.class.getClassLoader());
            }

            @Override
            public String toString() {
                return "Weather{" +
                        "weathers=" + weathers +
                        ", main=" + main +
                        '}';
            }

            public static final Creator<Weather> CREATOR = new Creator<Weather>() {
                @Override
                public Weather createFromParcel(Parcel in) {
                    return new Weather(in);
                }

                @Override
                public Weather[] newArray(int size) {
                    return new Weather[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // weathers must stay ahead of main to match the read order in the Parcel
                // constructor.
                parcel.writeTypedList(weathers);
                parcel.writeParcelable(main, i);
            }

            public static class Main implements Parcelable {
                /**
                 * The temperature is kept as the raw JSON string, not a number.
                 */
                @SerializedName("temp")
                public String temp;

                protected Main(Parcel in) {
                    temp = in.readString();
                }

                @Override
                public String toString() {
                    return "Main{" +
                            "temp='" + temp + '\'' +
                            '}';
                }

                public static final Creator<Main> CREATOR = new Creator<Main>() {
                    @Override
                    public Main createFromParcel(Parcel in) {
                        return new Main(in);
                    }

                    @Override
                    public Main[] newArray(int size) {
                        return new Main[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    // The single field written here is the single field Main's constructor reads.
                    parcel.writeString(temp);
                }
            }

            public static class WeatherChild implements Parcelable {
                /**
                 * The condition label under "main", a plain string, unlike the Main object one
                 * level up.
                 */
                @SerializedName("main")
                public String main;

                protected WeatherChild(Parcel in) {
                    main = in.readString();
                }

                public static final Creator<WeatherChild> CREATOR = new Creator<WeatherChild>() {
                    @Override
                    public WeatherChild createFromParcel(Parcel in) {
                        return new WeatherChild(in);
                    }

                    @Override
                    public WeatherChild[] newArray(int size) {
                        return new WeatherChild[size];
                    }
                };

                @Override
                public String toString() {
                    return "WeatherChild{" +
                            "main='" + main + '\'' +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    // temp-style round trip: one string written, one string read back.
                    parcel.writeString(main);
                }
            }

        }
    }
}
