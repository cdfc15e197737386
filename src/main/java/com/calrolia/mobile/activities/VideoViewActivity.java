package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.Constants;

/**
 * Plays the video whose URL is passed under Constants.RESPONSE_KEY. The toolbar has an empty title
 * and only a back button.
 */
public class VideoViewActivity extends BaseActivity {

	private ProgressDialog pDialog;
	private VideoView videoview;
	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view);

		// get the toolbar here
		toolbar = findViewById(R.id.tToolbar);

		// set toolbar
		setSupportActionBar(toolbar);

		// check if support action bar is not null
		if (getSupportActionBar() != null) {

			// get title of toolbar here
			TextView tv = toolbar.findViewById(R.id.toolbar_title);
			tv.setText("");

			// now set all things here
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
		}

		videoview = findViewById(R.id.VideoView);

		String url = getIntent().getExtras().getString(Constants.RESPONSE_KEY);

		// With no URL, nothing is loaded and no dialog is shown.
		if (url != null) {
			// The dialog cannot be cancelled. It closes when the video is prepared, when playback
			// fails, or when the activity is destroyed.
			showLoadingDialog();

			try {
				// Create the media controller
				MediaController mediacontroller = new MediaController(
						VideoViewActivity.this);
				// Anchoring to the video view places the playback controls over it.
				mediacontroller.setAnchorView(videoview);

				// Parse the video URL
				Uri video = Uri.parse(url);
				videoview.setMediaController(mediacontroller);
				videoview.setVideoURI(video);

			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}

			videoview.requestFocus();
			// Playback starts only once the player reports it is prepared, which also dismisses
			// the loading dialog.
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// Close the progress bar and play the video
				@Override
				public void onPrepared(MediaPlayer mp) {
					hideLoadingDialog();
					videoview.start();
				}
			});
			// Close the progress bar if the video cannot be played
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					hideLoadingDialog();
					return false;
				}
			});
		}
	}

	/**
	 * This method will show the loading dialog
	 */
	private void showLoadingDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getResources().getString(R.string.popup_please_wait_text));
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * This method will hide the loading dialog
	 */
	private void hideLoadingDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This dismisses a dialog that is still open so it does not outlive the activity's window.
		hideLoadingDialog();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
}
