package com.garnevan.core.callback;

import com.garnevan.common.listener.Callback;

/**
 * Stand-in for the chat SDK (not served): callbacks about rooms.
 */
public interface RoomCallback {

    /** The direct-message room exists; groupId is its room id. */
    interface GroupCreateCallback extends Callback {
        void onCreateGroup(String groupId);
    }
}
