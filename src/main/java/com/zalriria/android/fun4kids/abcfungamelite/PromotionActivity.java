/*
 * Promotion screen with three buttons. Two of them play a correct-answer sound and open an
 * ACTION_VIEW intent for a URI read from string resources: one for the full version, one for other
 * apps. The third closes the screen. playSound follows the same create, start and
 * release-on-completion pattern as the menu.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class PromotionActivity extends Activity {

	private static final String TAG = "PromotionActivity";
	public static MediaPlayer mp = App.mp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(R.layout.promotion);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		//get all the buttons
		final ImageButton buyFullVersionButton = (ImageButton) findViewById(R.id.buy_full_version_button);
		final ImageButton ourOtherAppsButton = (ImageButton) findViewById(R.id.our_other_apps_button);
		final ImageButton cancelButton = (ImageButton)findViewById(R.id.cancel_button);
			
		// Forced visible here, whatever the layout sets.
		buyFullVersionButton.setVisibility(View.VISIBLE);
		buyFullVersionButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);		
				
				// The URI string is read from resources on each click, then parsed into a view
				// intent for the system to resolve.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.full_version_uri).toString())));
			}
		});

		ourOtherAppsButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playSound(R.raw.correct);		

				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getText(R.string.other_apps_uri).toString())));
			}
		});	

		cancelButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}	

	
	public void playSound(int id){
		// Replaces the static mp on each call; a null from create is only logged.
		mp = MediaPlayer.create(PromotionActivity.this, id);
		
		if(mp != null){
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}});
		}else{
			Log.e(TAG, "Cannot create media player!");
		}
	}		
}
