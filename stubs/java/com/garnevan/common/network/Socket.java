package com.garnevan.common.network;

/**
 * Stand-in for the chat SDK (not served): the connection state of the client (there is no real
 * socket; the client reaches the server over HTTP) and the way to open it again.
 */
public class Socket {

    /** Connection states; CONNECTING lasts while the server is being reached. */
    public enum State {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    private final Runnable opener;
    private volatile State state = State.DISCONNECTED;

    /** @param opener starts a new connection attempt (the client's connect without a new listener) */
    public Socket(Runnable opener) {
        this.opener = opener;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** Connects again, unless a connection is open or being opened. */
    public void reconnect() {
        if (state == State.DISCONNECTED) {
            opener.run();
        }
    }
}
