package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API (not served): the activity a
 * screen holding a {@link YouTubePlayerView} extends.
 */
public class YouTubeBaseActivity extends Activity {
}
