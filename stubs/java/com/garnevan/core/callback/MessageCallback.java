package com.garnevan.core.callback;

import com.garnevan.common.listener.Callback;
import com.garnevan.core.model.Message;

/**
 * Stand-in for the chat SDK (not served): callbacks about single messages.
 */
public interface MessageCallback {

    /** The server stored a sent message; it is handed back as stored. */
    interface MessageAckCallback extends Callback {
        void onMessageAck(Message message);
    }

    /** A new message appeared in a subscribed room. */
    interface MessageListener {
        void onMessage(String roomId, Message message);
    }
}
