package com.calrolia.mobile.data.model;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * The author of a chat message as the chat list shows it: the chat user id (compared with the
 * guest's own id to draw outgoing messages), the user name and an optional avatar URL.
 */
public class User implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    private final boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
