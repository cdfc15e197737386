package com.calrolia.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the server stand-in (not part of the app): the loopback port clients connect to. It
 * forwards every connection byte for byte to the JDK HttpServer behind it, but first
 * percent-encodes the characters in each request line that {@code java.net.URI} rejects. The app
 * sends some query values raw (e.g. {@code ?version={"dining":"1"}}): a phone's HTTP stack encodes
 * them and real web servers accept them, while the JDK HttpServer would answer 400.
 */
class LenientFront {
    private final ServerSocket socket;
    private final int target;

    LenientFront(int port, int target) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.target = target;
        Thread t = new Thread(this::acceptLoop, "stub-front");
        t.setDaemon(true);
        t.start();
    }

    int port() { return socket.getLocalPort(); }

    void close() {
        try { socket.close(); } catch (IOException ignored) { }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread in = new Thread(() -> forwardRequests(client), "stub-front-in");
                in.setDaemon(true);
                in.start();
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("stub-server: front: " + e);
            }
        }
    }

    /** Copies the requests of one connection, rewriting each request line; bodies by Content-Length. */
    private void forwardRequests(Socket client) {
        Socket server = null;
        try (InputStream in = client.getInputStream()) {
            String head = readHead(in);
            // The tram socket's WebSocket upgrade is answered here: the HttpServer has no WebSocket.
            if (head != null && TramSocket.isUpgrade(head)) {
                TramSocket.serve(client, head);
                return;
            }
            Socket back = server = new Socket(InetAddress.getLoopbackAddress(), target);
            Thread t = new Thread(() -> pipe(back, client), "stub-front-out");
            t.setDaemon(true);
            t.start();
            OutputStream out = server.getOutputStream();
            for (; head != null; head = readHead(in)) {
                int eol = head.indexOf("\r\n");
                String line = eol < 0 ? head : head.substring(0, eol);
                int a = line.indexOf(' '), b = line.lastIndexOf(' ');
                if (a > 0 && b > a) line = line.substring(0, a + 1) + encode(line.substring(a + 1, b)) + line.substring(b);
                out.write((line + (eol < 0 ? "" : head.substring(eol))).getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                    if (h.toLowerCase().startsWith("transfer-encoding:")) length = -1;
                }
                if (length < 0) { in.transferTo(out); break; }
                byte[] buf = new byte[8192];
                while (length > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                    if (n < 0) break;
                    out.write(buf, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(client);
            if (server != null) closeQuietly(server);
        }
    }

    /** Reads up to and including the blank line that ends the headers; null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c, matched = 0;
        while ((c = in.read()) >= 0) {
            buf.write(c);
            matched = (c == "\r\n\r\n".charAt(matched)) ? matched + 1 : (c == '\r' ? 1 : 0);
            if (matched == 4) return buf.toString(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    /** Percent-encodes bytes java.net.URI does not accept in a request target; keeps valid %XX. */
    static String encode(String target) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = target.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean escape = c == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escape || (c > 32 && c < 127 && "\"<>\\^`{|}%".indexOf(c) < 0)) sb.append((char) c);
            else sb.append(String.format("%%%02X", c));
        }
        return sb.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    private static void pipe(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket s) {
        try { s.close(); } catch (IOException ignored) { }
    }
}
