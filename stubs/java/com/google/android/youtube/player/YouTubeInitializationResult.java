package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): why a player
 * could not be initialized.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
