package com.garnevan.common.data.model;

/**
 * Stand-in for the chat SDK (not served): the value base of the given AutoValue_ServerInfo.
 */
abstract class $AutoValue_ServerInfo extends ServerInfo {

    private final String version;

    $AutoValue_ServerInfo(String version) {
        this.version = version;
    }

    @Override
    public String version() {
        return version;
    }
}
