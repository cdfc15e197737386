package com.garnevan.core;

import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.listener.TypingListener;
import com.garnevan.core.callback.HistoryCallback;
import com.garnevan.core.callback.MessageCallback;
import com.garnevan.core.callback.MessageCallback.MessageAckCallback;
import com.garnevan.core.model.Message;

import java.net.URLEncoder;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK (not served): one chat room at the server. Sends messages of the four
 * kinds the app uses, loads history pages and, while subscribed, polls for new messages (see the
 * protocol in {@link GarneVanClient}).
 */
public class ChatRoom {

    private final GarneVanClient client;
    private final String roomId;
    private volatile MessageCallback.MessageListener listener;
    /** ts of the newest message seen by the poll; null until the subscription has started. */
    private volatile Long since;

    ChatRoom(GarneVanClient client, String roomId) {
        this.client = client;
        this.roomId = roomId;
    }

    public void sendMessage(String text, String lang, MessageAckCallback callback) {
        send(callback, "msg", text, "t", "TEXT", "lang", lang);
    }

    /** A text that refers to a booking or an offer. */
    public void sendReference(String text, String transactionId, String transactionName,
                              String transactionType, String lang, MessageAckCallback callback) {
        send(callback, "msg", text, "t", "MESSAGE_REFERENCE", "transaction_id", transactionId,
                "transaction_name", transactionName, "transaction_type", transactionType, "lang", lang);
    }

    /** A receipt of an order or reservation; its text is the transaction id. */
    public void sendReceipt(String transactionId, String transactionType, String guestName,
                            String guestEmail, String propertyLocation, String propertyLocationId,
                            String locationId, String roomNumber, String imageUrl, String lang,
                            MessageAckCallback callback) {
        send(callback, "msg", transactionId, "t", "MESSAGE_RECEIPT", "transaction_id", transactionId,
                "transaction_type", transactionType, "guest_name", guestName, "guest_email", guestEmail,
                "property_location", propertyLocation, "property_location_id", propertyLocationId,
                "location_id", locationId, "room_number", roomNumber, "image_url", imageUrl,
                "lang", lang);
    }

    /** A receipt that carries a text of its own. */
    public void sendTextReceipt(String text, String locationId, String transactionId,
                                String transactionType, String imageUrl, String lang,
                                MessageAckCallback callback) {
        send(callback, "msg", text, "t", "MESSAGE_TEXT_RECEIPT", "location_id", locationId,
                "transaction_id", transactionId, "transaction_type", transactionType,
                "image_url", imageUrl, "lang", lang);
    }

    /** POSTs chat.send with the key/value pairs; the stored message goes to onMessageAck. */
    private void send(MessageAckCallback callback, String... pairs) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("rid", roomId);
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        client.request(callback, () -> client.messageAdapter.fromJson(
                client.call("POST", "/api/v1/chat.send", body)), callback::onMessageAck);
    }

    /**
     * Up to count messages older than before and newer than after (either may be null), newest
     * first, with the room's total message count.
     */
    public void getChatHistory(int count, Date before, Date after, HistoryCallback callback) {
        client.request(callback, () -> history(count, before, after),
                h -> callback.onLoadHistory(h.messages, h.total));
    }

    private GarneVanClient.Body history(int count, Date before, Date after) throws Exception {
        return client.body(client.call("GET", "/api/v1/chat.history?roomId="
                + URLEncoder.encode(roomId, "UTF-8")
                + "&count=" + count + (before != null ? "&before=" + before.getTime() : "")
                + (after != null ? "&after=" + after.getTime() : ""), null));
    }

    /**
     * Delivers the room's new messages to the listener from now on, polled every ping interval
     * while connected. A given callback learns whether the first poll reached the server.
     */
    public void subscribeRoomMessageEvent(SimpleCallback callback,
                                          MessageCallback.MessageListener listener) {
        this.listener = listener;
        client.polled.add(this);
        client.request(callback, () -> {
            poll();
            return null;
        }, r -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** Typing is not carried by the server protocol: a given callback is told so. */
    public void subscribeRoomTypingEvent(SimpleCallback callback, TypingListener listener) {
        client.unsupported(callback, "typing");
    }

    /** Stops delivering this room's messages. */
    public void unSubscribeAllEvents() {
        listener = null;
        client.polled.remove(this);
        since = null;
    }

    /**
     * One poll (I/O thread): the first only marks the newest message; later ones deliver newer
     * messages, oldest first.
     */
    void poll() throws Exception {
        if (since == null) {
            List<Message> newest = history(1, null, null).messages;
            since = newest.isEmpty() ? 0L : newest.get(0).timestamp();
            return;
        }
        List<Message> fresh = history(100, null, new Date(since)).messages;
        for (int i = fresh.size() - 1; i >= 0; i--) {
            Message message = fresh.get(i);
            since = Math.max(since, message.timestamp());
            client.post(() -> {
                MessageCallback.MessageListener l = listener;
                if (l != null) {
                    l.onMessage(roomId, message);
                }
            });
        }
    }
}
