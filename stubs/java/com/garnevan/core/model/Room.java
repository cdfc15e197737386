package com.garnevan.core.model;

import com.garnevan.common.data.model.BaseRoom;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Stand-in for the chat SDK (not served): a room with its settings, implemented by the given
 * AutoValue_Room.
 */
public abstract class Room extends BaseRoom {

    @Nullable
    public abstract String topic();

    @Nullable
    public abstract List<String> mutedUsers();

    @Nullable
    public abstract Long jitsiTimeout();

    @Nullable
    public abstract Boolean readOnly();
}
