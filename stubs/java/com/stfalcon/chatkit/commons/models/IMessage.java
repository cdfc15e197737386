package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * Stand-in for the ChatKit library fork (not served): a message shown by MessagesListAdapter.
 */
public interface IMessage {

    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
