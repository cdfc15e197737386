package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): a video player.
 */
public interface YouTubePlayer {

    void cueVideo(String videoId);

    /** What hands out players: a {@link YouTubePlayerView}. */
    interface Provider {
    }

    /** Told whether a player could be made. */
    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
