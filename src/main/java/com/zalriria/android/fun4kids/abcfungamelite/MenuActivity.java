/*
 * Main menu. It plays an intro sound, loops a frame animation of the menu monster and opens one of
 * four games per button, each button first playing a short sound. The options menu vibrates
 * briefly when it is created and offers an About screen. All sounds go through playSound, which
 * creates a MediaPlayer per call and releases it when playback ends. When the menu is destroyed
 * for good rather than for a configuration change, it opens RatePromoComboActivity with extras
 * marking this as the lite package, then finishes.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrelor.promolib.RatePromoComboActivity;
import com.zalriria.android.fun4kids.abcfungamelite.connectthedots.ConnectTheDotsActivity;
import com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleActivity;

public class MenuActivity extends Activity {

	private static final String TAG = "MenuActivity";
	/**
	 * Static, and replaced on every playSound call, so it refers to the last player created, which
	 * may already be released.
	 */
	public static MediaPlayer mp = App.mp;
	private Activity currentActivity;
	private AnimationDrawable animation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentActivity = this;
		
		setContentView(R.layout.main_menu);

		// frame-by-frame animation of the menu monster
		animation = new AnimationDrawable();
		// 23 frames take about 10.7 seconds per cycle, including the final 3-second hold on
		// corner_9. setOneShot(false) makes the cycle repeat.
		animation.addFrame(getResources().getDrawable(R.drawable.corner_1),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_2),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_3),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_2),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_1),
				500);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_4),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_5),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_4),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_1),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_6),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_7),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_8),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_9),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_10),
				300);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_11),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_12),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_13),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_14),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_13),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_12),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_11),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_10),
				400);
		animation.addFrame(getResources().getDrawable(R.drawable.corner_9),
				3000);
		animation.setOneShot(false);

		ImageView imageAnim = (ImageView) findViewById(R.id.monster_image);
		imageAnim.setBackgroundDrawable(animation);

		// start the animation!
		imageAnim.post(new Starter());		
		
		// volume keys control the music stream on this screen
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// get all the buttons
		ImageButton matchButton = (ImageButton) findViewById(R.id.match_button);
		ImageButton findButton = (ImageButton) findViewById(R.id.find_button);
		ImageButton puzzleButton = (ImageButton) findViewById(R.id.puzzle_button);
		ImageButton dotsButton = (ImageButton) findViewById(R.id.dots_button);

		dotsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same click sound is used on all four buttons. playSound does not wait for
				// it, so it plays while the next activity starts.
				playSound(R.raw.hit_wrong);
				
				Intent dotsgameIntent = new Intent(MenuActivity.this,
						ConnectTheDotsActivity.class);
				startActivity(dotsgameIntent);
			}
		});

		puzzleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.hit_wrong);

				Intent puzzlegameIntent = new Intent(MenuActivity.this,
						SlidingPuzzleActivity.class);
				startActivity(puzzlegameIntent);
			}
		});

		findButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.hit_wrong);

				Intent findgameIntent = new Intent(MenuActivity.this,
						FindActivity.class);
				startActivity(findgameIntent);
			}
		});

		matchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(R.raw.hit_wrong);

				Intent matchgameIntent = new Intent(MenuActivity.this,
						MatchActivity.class);
				startActivity(matchgameIntent);
			}
		});

		playSound(R.raw.bells_intro);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Vibrates for 30 ms each time the options menu is built.
		Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		myVib.vibrate(30);

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.app_options_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items that applyMenuChoice does not handle fall through to the platform's handling.
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	private boolean applyMenuChoice(MenuItem item) {
		switch (item.getItemId()) {

		case (R.id.about_menu_item): {
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			return true;
		}

		}

		return false;
	}

	public void playSound(int id) {
		// A new player per call. create returns null when the resource cannot be played, and that
		// case is only logged.
		mp = MediaPlayer.create(MenuActivity.this, id);

		if (mp != null) {
			mp.start();
			// Releases the player passed to the listener, so each call frees its own player
			// without touching later ones.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			Log.e(TAG, "Cannot create media player!");
		}
	}

	/**
	 * Starts the frame animation once the view has been laid out.
	 */
	class Starter implements Runnable {
		@Override
		public void run() {
			animation.start();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A rotation or other configuration change only re-creates the menu; it is not left.
		if (isChangingConfigurations()) {
			return;
		}

		// The extras give the promo screen this lite package name, the full version's package name
		// and a flag that this build is lite.
		Bundle bundle = new Bundle();

		bundle.putString("packageName",
				"com.zalriria.android.fun4kids.abcfungamelite");
		bundle.putString("fullVersionPackageName",
				"com.zalriria.android.fun4kids.abcfungame");
		bundle.putBoolean("isLite", true);

		Intent newIntent = new Intent(getApplicationContext(),
				RatePromoComboActivity.class);
		newIntent.putExtras(bundle);
		// Started from onDestroy, after super.onDestroy(). This class does not override
		// onActivityResult, so the result is not read here.
		this.startActivityForResult(newIntent, 0);
		
		System.gc();
		finish();
	}	
}
