package com.garnevan.core.model;

/**
 * Stand-in for the chat SDK (not served): the session a login returns (JSON "userId",
 * "authToken"); both go as headers on every later request.
 */
public final class Token {

    private String userId;
    private String authToken;

    public String userId() {
        return userId;
    }

    public String authToken() {
        return authToken;
    }
}
