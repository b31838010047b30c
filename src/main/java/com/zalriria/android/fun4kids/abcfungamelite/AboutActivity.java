/*
 * Shows the promotion screen with three image buttons: two play a sound and then open a URI read
 * from string resources in a viewing activity, and the third closes the screen. Each sound click
 * creates a fresh MediaPlayer, stores it in the shared static field and frees it in its own
 * completion callback.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class AboutActivity extends Activity implements OnClickListener {
	private static final String TAG = "AboutActivity";
	/**
	 * Starts out holding the same object as App.mp, but playSound replaces it with each newly
	 * created player.
	 */
	public static MediaPlayer mp = App.mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		ImageButton buyFullVersionButton = (ImageButton) findViewById(R.id.buy_full_version_button);

		ImageButton ourOtherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);

		ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);

		buyFullVersionButton.setVisibility(View.VISIBLE);
		
		buyFullVersionButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The sound starts and the viewing activity is launched right after, without waiting
			// for the clip to end.
			playSound(R.raw.correct);
				startActivity(
					new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(getText(R.string.full_version_uri)
								.toString())));
			}
		});
		ourOtherAppsButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			playSound(R.raw.correct);
				startActivity(
					new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(getText(R.string.other_apps_uri)
								.toString())));
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	public void playSound(int sound) {
		// MediaPlayer.create returns null when the resource cannot be opened or prepared, which is
		// why the result is checked below.
		mp = MediaPlayer.create(this, sound);

		if (mp != null) {
			mp.start();

			mp.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The callback's parameter is the player that finished, so each per-click
					// player releases itself once its own sound ends.
					mp.release();
				}
			});
		}

		else
			Log.e(TAG, "Cannot create media player!");

	}

}
