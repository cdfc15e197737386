package net.draviria.laravelechoandroid;

/**
 * Stand-in for the Laravel-Echo Android client (not served): a callback of {@link Echo}. For
 * connect success it gets no arguments, for errors the Throwable, for channel events (channel
 * name, data).
 */
public interface EchoCallback {

    void call(Object... args);
}
