package com.garnevan.common.listener;

/**
 * Stand-in for the chat SDK (not served): typing events of a room. The REST protocol of
 * GarneVanClient carries none, so nothing calls it.
 */
public interface TypingListener {
    void onTyping(String roomId, String username, Boolean isTyping);
}
