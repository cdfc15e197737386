/*
 * Stores the eight room values passed to the constructor as they are, with no null checks and no
 * copy of the muted-user list, and returns each one unchanged from its accessor.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;

import java.util.List;

/**
 * Stand-in for the chat SDK (not served): the value base of the given AutoValue_Room.
 */
abstract class $AutoValue_Room extends Room {

    private final String roomId;
    private final BaseRoom.RoomType type;
    private final User user;
    private final String name;
    private final String topic;
    private final List<String> mutedUsers;
    private final Long jitsiTimeout;
    private final Boolean readOnly;

    $AutoValue_Room(
            String roomId,
            BaseRoom.RoomType type,
            User user,
            String name,
            String topic,
            List<String> mutedUsers,
            Long jitsiTimeout,
            Boolean readOnly) {
        this.roomId = roomId;
        this.type = type;
        this.user = user;
        this.name = name;
        this.topic = topic;
        this.mutedUsers = mutedUsers;
        this.jitsiTimeout = jitsiTimeout;
        this.readOnly = readOnly;
    }

    @Override
    public String roomId() {
        return roomId;
    }

    @Override
    public BaseRoom.RoomType type() {
        return type;
    }

    @Override
    public User user() {
        return user;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String topic() {
        return topic;
    }

    @Override
    public List<String> mutedUsers() {
        return mutedUsers;
    }

    @Override
    public Long jitsiTimeout() {
        return jitsiTimeout;
    }

    @Override
    public Boolean readOnly() {
        return readOnly;
    }
}
