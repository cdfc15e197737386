/*
 * Plays a YouTube video whose URL arrives in the intent under Constants.RESPONSE_KEY. Once the
 * player view initializes with the API key, the id extracted from that URL is cued, which loads
 * the video without starting playback.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.Constants;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeViewActivity extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_view);

        /** Initializing YouTube player view **/

        YouTubePlayerView youTubePlayerView =
                (YouTubePlayerView) findViewById(R.id.player);

        final String videoUrl = getIntent().getExtras().getString(Constants.RESPONSE_KEY);

        youTubePlayerView.initialize(Constants.API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

                youTubePlayer.cueVideo(extractYTId(videoUrl));

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

    }

    /**
     * Extract Youtube ID
     */

    public static String extractYTId(String ytUrl) {

        String vId = "error";
        // The lookbehind starts the match right after youtu.be/, watch?v=, /videos/ or embed/, and
        // the id runs until '#', '&' or '?'. For example, "watch?v=abc123&t=5" yields "abc123".
        // When nothing matches, "error" is returned.
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        if (matcher.find()){
            vId = matcher.group();
        }
        return vId;
    }
}
