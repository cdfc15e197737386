package com.calrolia.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server stand-in (not part of the app): the tram-tracking socket at /app/trams, a
 * minimal RFC 6455 WebSocket (text, ping and close frames) speaking the Echo stand-in's protocol:
 * the client sends {"event":"subscribe","channel":...}, the server pushes
 * {"event":...,"channel":...,"data":...} to the channel's subscribers. {@link LenientFront} hands
 * it the upgrade requests; tests push positions through POST /stub/tram (see {@link ContentApi}).
 */
class TramSocket {
    private static final Pattern KEY = Pattern.compile("(?im)^sec-websocket-key:\\s*(\\S+)");
    /** Open sockets by channel name. */
    private static final Map<String, List<Socket>> CHANNELS = new ConcurrentHashMap<>();

    static boolean isUpgrade(String head) {
        return head.startsWith("GET /app/trams") && head.toLowerCase().contains("upgrade: websocket");
    }

    /** Answers the handshake, then reads the client's frames until it closes. */
    static void serve(Socket client, String head) throws IOException {
        Matcher m = KEY.matcher(head);
        if (!m.find()) return;
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((m.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        DataInputStream in = new DataInputStream(client.getInputStream());
        try {
            while (true) {
                int op = in.readUnsignedByte() & 0x0f, b = in.readUnsignedByte();
                long len = b & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4], data = new byte[(int) len];
                if ((b & 0x80) != 0) in.readFully(mask);
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                if (op == 8) {
                    send(client, 8, data);
                    return;
                } else if (op == 9) {
                    send(client, 10, data);
                } else if (op == 1) {
                    JsonObject frame = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                    if ("subscribe".equals(HotelApi.str(frame, "event"))) {
                        CHANNELS.computeIfAbsent(HotelApi.str(frame, "channel"), k -> new CopyOnWriteArrayList<>()).add(client);
                    }
                }
            }
        } finally {
            for (List<Socket> sockets : CHANNELS.values()) sockets.remove(client);
        }
    }

    /** Sends the event to every subscriber of the channel; returns how many got it. */
    static int push(String channel, String event, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.addProperty("channel", channel);
        frame.add("data", data);
        int sent = 0;
        for (Socket s : CHANNELS.getOrDefault(channel, List.of())) {
            try {
                send(s, 1, frame.toString().getBytes(StandardCharsets.UTF_8));
                sent++;
            } catch (IOException ignored) {
            }
        }
        return sent;
    }

    /** One unmasked final frame (server frames carry no mask). */
    private static void send(Socket s, int op, byte[] data) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write(0x80 | op);
            if (data.length < 126) {
                out.write(data.length);
            } else {
                out.write(126);
                out.write(data.length >> 8);
                out.write(data.length);
            }
            out.write(data);
            out.flush();
        }
    }
}
