package com.garnevan.common;

/**
 * Stand-in for the chat SDK (not served): the error every callback's onError receives, carrying
 * the server's "error" text or the cause of a failed request.
 */
public class GarneVanException extends Exception {

    public GarneVanException(String message) {
        super(message);
    }

    public GarneVanException(String message, Throwable cause) {
        super(message, cause);
    }
}
