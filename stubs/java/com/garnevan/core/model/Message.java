package com.garnevan.core.model;

import com.garnevan.common.data.model.BaseMessage;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Stand-in for the chat SDK (not served): a chat message, implemented and read from JSON by the
 * given AutoValue_Message. Its kind travels in "t" (see {@link MessageType}).
 */
public abstract class Message extends BaseMessage {

    /** Kinds of message; the name is the JSON "t" value, and a missing "t" means TEXT. */
    public enum MessageType {
        TEXT, MESSAGE_RECEIPT, MESSAGE_REFERENCE, MESSAGE_TEXT_RECEIPT,
        /** Any other "t", e.g. a server notice. */
        OTHER
    }

    /** The Moshi adapter of the given AutoValue_Message. */
    public static JsonAdapter<Message> jsonAdapter(Moshi moshi) {
        return new AutoValue_Message.MoshiJsonAdapter(moshi);
    }

    /** The kind of this message, from {@link #type()}. */
    public MessageType getMsgType() {
        if (type() == null) {
            return MessageType.TEXT;
        }
        for (MessageType t : MessageType.values()) {
            if (t.name().equals(type())) {
                return t;
            }
        }
        return MessageType.OTHER;
    }

    @Nullable
    public abstract Boolean groupable();

    @Nullable
    public abstract List<Url> urls();

    @Nullable
    public abstract String avatar();

    @Nullable
    public abstract List<User> mentions();

    @Nullable
    public abstract Boolean parseUrls();

    @Nullable
    public abstract Map<String, String> translations();

    @Nullable
    public abstract List<User> starredBy();
}
