package com.garnevan.core.callback;

import com.garnevan.common.listener.Callback;
import com.garnevan.core.model.Message;

import java.util.List;

/**
 * Stand-in for the chat SDK (not served): one page of room history, newest message first, and the
 * number of messages the room holds in all.
 */
public interface HistoryCallback extends Callback {
    void onLoadHistory(List<Message> messages, int totalCount);
}
