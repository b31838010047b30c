/*
 * Shows the sliding-puzzle menu, where three image buttons each play a tap sound and open the
 * easy, medium or hard puzzle activity. The options menu vibrates briefly and offers an about
 * screen. Volume keys are tied to the music stream so they adjust the game sounds.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.zalriria.android.fun4kids.abcfungamelite.AboutActivity;
import com.zalriria.android.fun4kids.abcfungamelite.R;

public class SlidingPuzzleActivity extends BaseActivity {
	/**
	 * This instance; the click listeners use it as the Intent context.
	 */
	private Activity currentActivity;
	
		
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	currentActivity = this;
        setContentView(R.layout.activity_slidepuzzlemenu);

		// The hardware volume keys control the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	    // Listeners for the buttons that start a new game.
		ImageButton easyButton = (ImageButton) findViewById(R.id.easy_button); 
		ImageButton mediumButton = (ImageButton) findViewById(R.id.medium_button);
		ImageButton hardButton = (ImageButton) findViewById(R.id.hard_button);
	    // The three listeners differ only in the target class; each plays the same sound first,
	    // then launches.
	    easyButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	playSound(R.raw.hit_wrong);
	        	Intent i = new Intent(currentActivity,
						EasyActivity.class);
				startActivity(i);
	        }
	    });	
	    mediumButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	playSound(R.raw.hit_wrong);
	        	Intent i = new Intent(currentActivity,
						MediumActivity.class);
				startActivity(i);
	        }
	    });	
	    hardButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	playSound(R.raw.hit_wrong);
	        	Intent i = new Intent(currentActivity,
						HardActivity.class);
				startActivity(i);
	        }
	    });	
	    playSound(R.raw.no_sound);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Vibrates for 30 ms each time the options menu is created.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(30);
		getMenuInflater().inflate(R.menu.app_options_menu, menu);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about_menu_item) {
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

}
