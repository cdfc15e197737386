/*
 * Models the hotel information reply. Gson fills the top-level status fields and a Data object
 * whose eleven section wrappers each pair a version string with a payload borrowed from another
 * response type's Data class. Every class also implements Parcelable, so the whole tree can be
 * passed between Android components. Each Parcel constructor reads its fields in exactly the order
 * its writeToParcel writes them, and nested objects are rebuilt through their own CREATOR. A
 * section missing from the JSON stays null and comes back null after a round trip through a
 * parcel.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level envelope of the reply: a textual status code, a success flag, a message and the
 * section data.
 */
public class HotelInfoResponse implements Parcelable {

    /**
     * Held as text, so the status code is compared as a string rather than as a number.
     */
    @SerializedName("status_code")
    public String statusCode;

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    /**
     * Null when the reply carries no "data" object; both parcel methods pass that null through
     * unchanged.
     */
    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        // Nested objects print through their own toString, so the whole section tree appears in
        // one string, and any null member prints as "null".
        return "HotelInfoResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Public no-arg constructor, which Gson can use to create the instance before it sets the
     * annotated fields.
     */
    public HotelInfoResponse() {
    }

    /**
     * Reads the four fields in the same order writeToParcel wrote them; reordering either side
     * alone shifts every later read onto the wrong bytes.
     */
    protected HotelInfoResponse(Parcel in) {
        statusCode = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        success = in.readByte() != 0;
        message = in.readString();
        // Data's class loader lets the parcel resolve the class name stored by writeParcelable; a
        // null written there reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());

    }

    /**
     * Any new field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        // writeParcelable stores Data's class name before its contents, which readParcelable needs
        // in order to rebuild it.
        dest.writeParcelable(data, flags);

    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray allocates arrays of this
     * type.
     */
    public static final Creator<HotelInfoResponse> CREATOR = new Creator<HotelInfoResponse>() {
        @Override
        public HotelInfoResponse createFromParcel(Parcel in) {
            return new HotelInfoResponse(in);
        }

        @Override
        public HotelInfoResponse[] newArray(int size) {
            return new HotelInfoResponse[size];
        }
    };

    /**
     * Holds one wrapper per hotel section; six wrap a single object and five wrap a list. Only a
     * Parcel constructor is declared, so there is no no-arg constructor.
     */
    public static class Data implements Parcelable {
        @SerializedName("dining")
        public Dining dining;

        @SerializedName("spa")
        public Spa spa;

        /**
         * The JSON key "room" fills the accommodation field, so the key and the field name differ.
         */
        @SerializedName("room")
        public Accommodation accommodation;

        @SerializedName("experience")
        public Experience experience;

        @SerializedName("gallery")
        public Gallery gallery;

        @SerializedName("room_service")
        public RoomService roomService;

        @SerializedName("flora_fauna")
        public FloraFauna floraFauna;

        /**
         * The JSON key contains a hyphen, which a Java field name cannot, so the key appears only
         * in this annotation.
         */
        @SerializedName("guru-guru")
        public GuruGuru guruGuru;

        /**
         * The key names differ from the field names here and in the next two fields:
         * "daily_boat_trips" fills boatTrips, "the_boat" fills theBoat and "life_on_board" fills
         * boatLife.
         */
        @SerializedName("daily_boat_trips")
        public BoatTrips boatTrips;

        @SerializedName("the_boat")
        public TheBoat theBoat;

        @SerializedName("life_on_board")
        public BoatLife boatLife;

        /**
         * Reads the eleven sections in the fixed order writeToParcel uses, dining first and
         * boatLife last. Each read gets its section class's loader to resolve the stored class
         * name.
         */
        protected Data(Parcel in) {
            dining = in.readParcelable(Dining.class.getClassLoader());
            spa = in.readParcelable(Spa.class.getClassLoader());
            accommodation = in.readParcelable(Accommodation.class.getClassLoader());
            experience = in.readParcelable(Experience.class.getClassLoader());
            gallery = in.readParcelable(Gallery.class.getClassLoader());
            roomService = in.readParcelable(RoomService.class.getClassLoader());
            floraFauna = in.readParcelable(FloraFauna.class.getClassLoader());
            guruGuru = in.readParcelable(GuruGuru.class.getClassLoader());
            boatTrips = in.readParcelable(BoatTrips.class.getClassLoader());
            theBoat = in.readParcelable(TheBoat.class.getClassLoader());
            boatLife = in.readParcelable(BoatLife.class.getClassLoader());
        }

        /**
         * Must match the Parcel constructor one for one. The outer flags are passed down, so each
         * nested object is written under the same flags as this one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(dining, flags);
            dest.writeParcelable(spa, flags);
            dest.writeParcelable(accommodation, flags);
            dest.writeParcelable(experience, flags);
            dest.writeParcelable(gallery, flags);
            dest.writeParcelable(roomService, flags);
            dest.writeParcelable(floraFauna, flags);
            dest.writeParcelable(guruGuru, flags);
            dest.writeParcelable(boatTrips, flags);
            dest.writeParcelable(theBoat, flags);
            dest.writeParcelable(boatLife, flags);
        }

        @Override
        public String toString() {
            // Output grows with the nested payloads, because each section prints its own data in
            // full.
            return "Data{" +
                    "dining=" + dining +
                    ", spa=" + spa +
                    ", accommodation=" + accommodation +
                    ", experience=" + experience +
                    ", gallery=" + gallery +
                    ", roomService=" + roomService +
                    ", floraFauna=" + floraFauna +
                    ", guruGuru=" + guruGuru +
                    ", boatTrips=" + boatTrips +
                    ", theBoat=" + theBoat +
                    ", boatLife=" + boatLife +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds Data through its Parcel constructor when the enclosing HotelInfoResponse reads
         * its data field.
         */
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

        /**
         * Dining section: a version string plus a single HotelDiningResponse.Data object.
         */
        public static class Dining implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelDiningResponse.Data data;

            /**
             * Reads version and then data, matching the order in writeToParcel; data is resolved
             * with HotelDiningResponse.Data's class loader.
             */
            protected Dining(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelDiningResponse.Data.class.getClassLoader());
            }

            @Override
            public String toString() {
                return "Dining{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The version string goes first because the constructor reads it first.
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Dining> CREATOR = new Creator<Dining>() {
                @Override
                public Dining createFromParcel(Parcel in) {
                    return new Dining(in);
                }

                @Override
                public Dining[] newArray(int size) {
                    return new Dining[size];
                }
            };
        }

        /**
         * Spa section, with the same version-plus-object shape as Dining but a
         * HotelSpaResponse.Data payload.
         */
        public static class Spa implements Parcelable {

            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelSpaResponse.Data data;

            /**
             * Reads version before data, the order writeToParcel uses.
             */
            protected Spa(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelSpaResponse.Data.class.getClassLoader());
            }

            @Override
            public String toString() {
                return "Spa{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Spa> CREATOR = new Creator<Spa>() {
                @Override
                public Spa createFromParcel(Parcel in) {
                    return new Spa(in);
                }

                @Override
                public Spa[] newArray(int size) {
                    return new Spa[size];
                }
            };
        }

        /**
         * Accommodation section: under the "room" key the data is a list of
         * HotelAccommodationResponse.Data rather than a single object.
         */
        public static class Accommodation implements Parcelable {

            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public ArrayList<HotelAccommodationResponse.Data> data;

            @Override
            public String toString() {
                return "Accommodation{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            /**
             * createTypedArrayList rebuilds each element with the element type's CREATOR, because
             * writeTypedList stores no class names, so both sides must use the same element type.
             * A null list comes back null, and an empty list comes back empty.
             */
            protected Accommodation(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(HotelAccommodationResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                // Writes the element count and then each element's fields. The elements are
                // written with flags 0, not with the flags given to this method.
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Accommodation> CREATOR = new Creator<Accommodation>() {
                @Override
                public Accommodation createFromParcel(Parcel in) {
                    return new Accommodation(in);
                }

                @Override
                public Accommodation[] newArray(int size) {
                    return new Accommodation[size];
                }
            };
        }

        /**
         * Experience section: a version string plus a single HotelExperienceResponse.Data object.
         */
        public static class Experience implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelExperienceResponse.Data data;

            @Override
            public String toString() {
                return "Experience{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            /**
             * Reads version before data, mirroring writeToParcel.
             */
            protected Experience(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelExperienceResponse.Data.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Experience> CREATOR = new Creator<Experience>() {
                @Override
                public Experience createFromParcel(Parcel in) {
                    return new Experience(in);
                }

                @Override
                public Experience[] newArray(int size) {
                    return new Experience[size];
                }
            };
        }

        /**
         * Gallery section: a version string plus one HotelGalleryResponse.Data object, not a list.
         */
        public static class Gallery implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelGalleryResponse.Data data;

            @Override
            public String toString() {
                return "Gallery{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            /**
             * Reads in the order writeToParcel writes: version first, then data with its own class
             * loader.
             */
            protected Gallery(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelGalleryResponse.Data.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
                @Override
                public Gallery createFromParcel(Parcel in) {
                    return new Gallery(in);
                }

                @Override
                public Gallery[] newArray(int size) {
                    return new Gallery[size];
                }
            };
        }

        /**
         * Room-service section: data is a list of RoomServiceResponse.Data, parcelled as a typed
         * list.
         */
        public static class RoomService implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public ArrayList<RoomServiceResponse.Data> data;

            @Override
            public String toString() {
                return "RoomService{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            /**
             * Relies on RoomServiceResponse.Data.CREATOR to rebuild the elements written by
             * writeTypedList; a null list stays null.
             */
            protected RoomService(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(RoomServiceResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RoomService> CREATOR = new Creator<RoomService>() {
                @Override
                public RoomService createFromParcel(Parcel in) {
                    return new RoomService(in);
                }

                @Override
                public RoomService[] newArray(int size) {
                    return new RoomService[size];
                }
            };
        }

        /**
         * Flora and fauna section: a version string plus one HotelFloraFaunaResponse.Data object.
         */
        public static class FloraFauna implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelFloraFaunaResponse.Data data;

            /**
             * Reads version then data, the same order writeToParcel uses.
             */
            protected FloraFauna(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelFloraFaunaResponse.Data.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public String toString() {
                return "FloraFauna{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<FloraFauna> CREATOR = new Creator<FloraFauna>() {
                @Override
                public FloraFauna createFromParcel(Parcel in) {
                    return new FloraFauna(in);
                }

                @Override
                public FloraFauna[] newArray(int size) {
                    return new FloraFauna[size];
                }
            };
        }

        /**
         * Section filled from the "guru-guru" key: a version string plus one
         * HotelGuruGuruResponse.Data object.
         */
        public static class GuruGuru implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public HotelGuruGuruResponse.Data data;

            /**
             * Reads version then data, matching writeToParcel.
             */
            protected GuruGuru(Parcel in) {
                version = in.readString();
                data = in.readParcelable(HotelGuruGuruResponse.Data.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeParcelable(data, flags);
            }

            @Override
            public String toString() {
                return "GuruGuru{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<GuruGuru> CREATOR = new Creator<GuruGuru>() {
                @Override
                public GuruGuru createFromParcel(Parcel in) {
                    return new GuruGuru(in);
                }

                @Override
                public GuruGuru[] newArray(int size) {
                    return new GuruGuru[size];
                }
            };
        }

        /**
         * Daily boat trips section: data is a list of HotelBoatTripsResponse.Data.
         */
        public static class BoatTrips implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public ArrayList<HotelBoatTripsResponse.Data> data;

            /**
             * Uses the element CREATOR to rebuild the list, because the typed list carries no
             * class names.
             */
            protected BoatTrips(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(HotelBoatTripsResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public String toString() {
                return "BoatTrips{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BoatTrips> CREATOR = new Creator<BoatTrips>() {
                @Override
                public BoatTrips createFromParcel(Parcel in) {
                    return new BoatTrips(in);
                }

                @Override
                public BoatTrips[] newArray(int size) {
                    return new BoatTrips[size];
                }
            };
        }

        /**
         * Section filled from "the_boat": data is a list of HotelTheBoatResponse.Data.
         */
        public static class TheBoat implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public ArrayList<HotelTheBoatResponse.Data> data;

            /**
             * The list is rebuilt through HotelTheBoatResponse.Data.CREATOR, matching
             * writeTypedList in writeToParcel.
             */
            protected TheBoat(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(HotelTheBoatResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public String toString() {
                return "TheBoat{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<TheBoat> CREATOR = new Creator<TheBoat>() {
                @Override
                public TheBoat createFromParcel(Parcel in) {
                    return new TheBoat(in);
                }

                @Override
                public TheBoat[] newArray(int size) {
                    return new TheBoat[size];
                }
            };
        }

        /**
         * Section filled from "life_on_board": data is a list of HotelBoatLifeResponse.Data.
         */
        public static class BoatLife implements Parcelable {
            @SerializedName("version")
            public String version;

            @SerializedName("data")
            public ArrayList<HotelBoatLifeResponse.Data> data;

            /**
             * Reads version and then the typed list, in the order writeToParcel writes them.
             */
            protected BoatLife(Parcel in) {
                version = in.readString();
                data = in.createTypedArrayList(HotelBoatLifeResponse.Data.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(version);
                dest.writeTypedList(data);
            }

            @Override
            public String toString() {
                return "BoatLife{" +
                        "version='" + version + '\'' +
                        ", data=" + data +
                        '}';
            }

            @Override
            public int describeContents() {
                // Returns 0 because neither field holds a file descriptor, the same as every other
                // section wrapper.
                return 0;
            }

            public static final Creator<BoatLife> CREATOR = new Creator<BoatLife>() {
                @Override
                public BoatLife createFromParcel(Parcel in) {
                    return new BoatLife(in);
                }

                // Allocates an array of this type, for example when a parcel holds an array of
                // BoatLife objects.
                @Override
                public BoatLife[] newArray(int size) {
                    return new BoatLife[size];
                }
            };
        }
    }
}
