package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for the ChatKit library fork (not served): the author of a message.
 */
public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
