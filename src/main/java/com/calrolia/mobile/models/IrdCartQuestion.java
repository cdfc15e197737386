/*
 * Models a three-level questionnaire that Gson fills from JSON keys named by @SerializedName and
 * that Android Parcel carries between components. IrdCartQuestion holds a list of Details, each
 * Details holds a list of Items, and each Items holds a list of ItemsQuestions, which is the leaf.
 * Each level writes its child list with writeTypedList and reads it back with createTypedArrayList
 * and that child's CREATOR, so all three CREATORs are needed for the round trip.
 */
package com.calrolia.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IrdCartQuestion implements Parcelable {
    /**
     * Filled from the JSON "details" array; it stays null when the key is missing.
     */
    @SerializedName(value = "details")
    public ArrayList<Details> details;

    public IrdCartQuestion() {
    }

    protected IrdCartQuestion(Parcel in) {
        // A null list written by writeTypedList comes back as null rather than an empty list.
        this.details = in.createTypedArrayList(Details.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.details);
    }

    @Override
    public String toString() {
        // ArrayList.toString calls each element's toString, so output nests, e.g. {details=[{id=1,
        // is_filled=false, ..., items=[...]}]}.
        return "{" +
                "details=" + details +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    public static final Creator<IrdCartQuestion> CREATOR = new Creator<IrdCartQuestion>() {
        @Override
        public IrdCartQuestion createFromParcel(Parcel source) {
            return new IrdCartQuestion(source);
        }

        @Override
        public IrdCartQuestion[] newArray(int size) {
            return new IrdCartQuestion[size];
        }
    };

    /**
     * One question entry; is_filled is a boolean while is_required is an int, so "required" is
     * whatever number the JSON supplies.
     */
    public static class Details implements Parcelable {
        @SerializedName(value = "id")
        public int id;
        @SerializedName(value = "is_filled")
        public boolean is_filled;
        @SerializedName(value = "is_required")
        public int is_required;
        @SerializedName(value = "question")
        public String question;
        @SerializedName(value = "items")
        public ArrayList<Items> items;

        public Details() {
        }

        protected Details(Parcel in) {
            this.id = in.readInt();
            // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            this.is_filled = in.readByte() != 0;
            this.is_required = in.readInt();
            this.question = in.readString();
            // Must stay the last read, matching writeTypedList as the final write in
            // writeToParcel.
            this.items = in.createTypedArrayList(Items.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeByte(this.is_filled ? (byte) 1 : (byte) 0);
            dest.writeInt(this.is_required);
            dest.writeString(this.question);
            dest.writeTypedList(this.items);
        }

        @Override
        public String toString() {
            return "{" +
                    "id=" + id +
                    ", is_filled=" + is_filled +
                    ", is_required=" + is_required +
                    ", question='" + question + '\'' +
                    ", items=" + items +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };

        /**
         * Same keys as Details plus "title"; its own "items" key maps to the next level down,
         * ItemsQuestions.
         */
        public static class Items implements Parcelable {
            @SerializedName(value = "id")
            public int id;
            @SerializedName(value = "is_filled")
            public boolean is_filled;
            @SerializedName(value = "is_required")
            public int is_required;
            @SerializedName(value = "question")
            public String question;
            @SerializedName(value = "title")
            public String title;
            @SerializedName(value = "items")
            public ArrayList<ItemsQuestions> items;

            /**
             * Field order here matches writeToParcel: int, boolean-as-byte, int, two strings, then
             * the typed list.
             */
            protected Items(Parcel in) {
                this.id = in.readInt();
                this.is_filled = in.readByte() != 0;
                this.is_required = in.readInt();
                this.question = in.readString();
                this.title = in.readString();
                this.items = in.createTypedArrayList(ItemsQuestions.CREATOR);
            }

            public Items() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeByte(this.is_filled ? (byte) 1 : (byte) 0);
                dest.writeInt(this.is_required);
                dest.writeString(this.question);
                dest.writeString(this.title);
                dest.writeTypedList(this.items);
            }

            @Override
            public String toString() {
                return "{" +
                        "id=" + id +
                        ", is_filled=" + is_filled +
                        ", is_required=" + is_required +
                        ", question='" + question + '\'' +
                        ", title='" + title + '\'' +
                        ", items=" + items +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Items> CREATOR = new Creator<Items>() {
                @Override
                public Items createFromParcel(Parcel source) {
                    return new Items(source);
                }

                @Override
                public Items[] newArray(int size) {
                    return new Items[size];
                }
            };

            /**
             * Leaf level with no nested list; unlike the levels above it has "description" and no
             * is_required.
             */
            public static class ItemsQuestions implements Parcelable {
                @SerializedName(value = "id")
                public int id;
                @SerializedName(value = "is_filled")
                public boolean is_filled;
                @SerializedName(value = "description")
                public String description;
                @SerializedName(value = "title")
                public String title;

                /**
                 * Reads int, boolean-as-byte and two strings in the order writeToParcel writes
                 * them.
                 */
                protected ItemsQuestions(Parcel in) {
                    this.id = in.readInt();
                    this.is_filled = in.readByte() != 0;
                    this.description = in.readString();
                    this.title = in.readString();
                }

                public ItemsQuestions() {
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.id);
                    dest.writeByte(this.is_filled ? (byte) 1 : (byte) 0);
                    dest.writeString(this.description);
                    dest.writeString(this.title);
                }

                @Override
                public String toString() {
                    return "{" +
                            "id=" + id +
                            ", is_filled=" + is_filled +
                            ", description='" + description + '\'' +
                            ", title='" + title + '\'' +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ItemsQuestions> CREATOR = new Creator<ItemsQuestions>() {
                    @Override
                    public ItemsQuestions createFromParcel(Parcel source) {
                        return new ItemsQuestions(source);
                    }

                    @Override
                    public ItemsQuestions[] newArray(int size) {
                        return new ItemsQuestions[size];
                    }
                };
            }
        }
    }
}
