/*
 * Shared base for the letter game screens: onCreate resets two owned MediaPlayers, and a subclass
 * calls initBaseVars after setting its layout so the buttons, sound helper, font and
 * letter-to-sound map exist before setButtonListeners or playCurrentLetter run. The playSound
 * family loads a raw resource into the first or second player, and the two-sound form chains a
 * second clip onto the second player once the first ends. Next and previous clicks go through
 * changeGame, which moves gameIndex and has the subclass reload through loadGame, and onDestroy
 * frees the players and helper.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.lordalio.android.tools.SoundEffect;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Base for the letter games. Subclasses supply the letter path, game data and loading, while this
 * class owns two reusable players, released at destroy, and wraps gameIndex within gameSize.
 */
public abstract class BaseActivity extends Activity {

	Typeface tf;
	/**
	 * Lowercase letters in order, so index 0 is "a" and index 25 is "z".
	 */
	public static String[] littleLettersString = { "a", "b", "c", "d", "e",
			"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
			"s", "t", "u", "v", "w", "x", "y", "z" };
	public SoundEffect sounds;

	public float scale, density, scaleWidth, scaleHeight;
	public int screenWidth, screenHeight;
	protected int gameIndex, gameSize;
	protected Button previosButton, nextButton;
	/**
	 * lastDirection records the last value passed to changeGame and starts as NEXT.
	 */
	final int NEXT = 1, PREVIOUS = -1;
	public int lastDirection = NEXT;
	HashMap<String, Integer> letterData;
	MediaPlayer player;
	/**
	 * Reference screen size that the scale factors in initBaseVars are measured against.
	 */
	final float BASE_SCREEN_WIDTH = 800f, BASE_SCREEN_HEIGHT = 480f;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		initPlayers();

	}

	/**
	 * The synchronized overloads lock on this activity; the overloads taking a listener do not.
	 */
	public synchronized void playSound(int sound) {
		playSound(sound, null);
	}

	public synchronized void playSound2(int sound) {
		playSound2(sound, null);
	}

	public synchronized void playSound(int sound1, int sound2) {
		playSound(sound1, sound2, null);
	}
	
	public void playSound(int sound1, MediaPlayer.OnCompletionListener completionListener) {
		playSound(mp, sound1, completionListener);
	}

	protected void playSound2(int sound1, MediaPlayer.OnCompletionListener completionListener) {
		playSound(mp2, sound1, completionListener);
	}

	/**
	 * Each call resets the player first, so a clip it was still playing stops and is replaced by
	 * the new one. prepare is synchronous and blocks until the clip is ready. Any failure resets
	 * both players, not only this one.
	 */
	private void playSound(final MediaPlayer mPlayer, int sound1, MediaPlayer.OnCompletionListener completionListener) {
		AssetFileDescriptor assetFileDescriptor = getResources()
				.openRawResourceFd(sound1);
		try {
			mPlayer.reset();
			mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mPlayer.prepare();
			
			mPlayer.start();
			
			mPlayer.setOnCompletionListener(completionListener);

		} catch (IllegalArgumentException e) {
			onPlayerException(e);
		} catch (IllegalStateException e) {
			onPlayerException(e);
		} catch (IOException e) {
			onPlayerException(e);
		}
	}
	
	/**
	 * Plays sound1 on the first player and, when it completes, sound2 on the second;
	 * completionListener is attached only to the second clip, so it fires after both have played.
	 */
	public void playSound(int sound1, final int sound2, final MediaPlayer.OnCompletionListener completionListener) {
		playSound(sound1, new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			 	playSound2(sound2, completionListener);
			}
		});
	}
	

	int[] successSoundSource = new int[] { R.raw.good_job, R.raw.great,
			R.raw.yupi };

	int[] encourageSoundSource = new int[] { R.raw.keep_on_trying,
			R.raw.try_again, R.raw.not_quite };
	
	private final MediaPlayer mp = new MediaPlayer();

	private final MediaPlayer mp2 = new MediaPlayer();
	
	private void initPlayers() {
		mp.reset();
		mp2.reset();
	}
	
	/**
	 * The exception is neither rethrown nor logged; the caller only ends up with no sound.
	 */
	private void onPlayerException(Throwable throwable) {
		releasePlayers();
	}
	
	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}
	
	/**
	 * Stops a playing clip and returns the player to idle so playSound can reuse it; the players
	 * are released only in onDestroy.
	 */
	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) mPlayer.stop();
			mPlayer.reset();
		}
	}

	public void initBaseVars() {
		density = getBaseContext().getResources().getDisplayMetrics().density;
		WindowManager w = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		scale = screenWidth * screenHeight / BASE_SCREEN_HEIGHT / BASE_SCREEN_WIDTH;
		scaleWidth = screenWidth / BASE_SCREEN_WIDTH;
		scaleHeight = screenHeight / BASE_SCREEN_HEIGHT;
		// This replaces the area ratio just computed, so scale ends as the width ratio: on a
		// 1280x720 display scaleWidth is 1.6, scaleHeight 1.5 and scale 1.6.
		scale = scaleWidth;
		// findViewById only finds these after the subclass has set its content view.
		previosButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		sounds = new SoundEffect(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tf = Typeface.createFromAsset(getAssets(),
				"fonts/PrintBold_TT.ttf");
		player = new MediaPlayer();
		// Maps each lowercase letter to the raw sound resource of the same name.
		letterData = new HashMap<String, Integer>();
		letterData.put("a", R.raw.a);
		letterData.put("b", R.raw.b);
		letterData.put("c", R.raw.c);
		letterData.put("d", R.raw.d);
		letterData.put("e", R.raw.e);
		letterData.put("f", R.raw.f);
		letterData.put("g", R.raw.g);
		letterData.put("h", R.raw.h);
		letterData.put("i", R.raw.i);
		letterData.put("j", R.raw.j);
		letterData.put("k", R.raw.k);
		letterData.put("l", R.raw.l);
		letterData.put("m", R.raw.m);
		letterData.put("n", R.raw.n);
		letterData.put("o", R.raw.o);
		letterData.put("p", R.raw.p);
		letterData.put("q", R.raw.q);
		letterData.put("r", R.raw.r);
		letterData.put("s", R.raw.s);
		letterData.put("t", R.raw.t);
		letterData.put("u", R.raw.u);
		letterData.put("v", R.raw.v);
		letterData.put("w", R.raw.w);
		letterData.put("x", R.raw.x);
		letterData.put("y", R.raw.y);
		letterData.put("z", R.raw.z);
	}

	public void setButtonListeners() {
		previosButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeGame(PREVIOUS);
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeGame(NEXT);
			}
		});
	}

	/**
	 * Checks the file system for the subclass's current letter path plus ".wav"; any exception,
	 * including one thrown by getFullPathOfCurrentLetter, counts as the file not existing.
	 */
	public boolean checkFileExist() {
		boolean exist = false;
		try {
			String fileEnding = ".wav", soundPath = getFullPathOfCurrentLetter();

			File f = new File(soundPath + fileEnding);
			exist = f.exists();
		} catch (Exception e) {

		}
		return exist;
	}

	abstract String getFullPathOfCurrentLetter();

	public void playCurrentLetter() {
		if (checkFileExist()) {
			String soundPath = getFullPathOfCurrentLetter();
			// The file is played by path through the SoundEffect helper, not through the
			// raw-resource players above.
			sounds.playSound(soundPath + ".wav");
			player.start();
		}
	}

	abstract void initGameVars();

	abstract void scaleObjects();

	abstract void initGameData();

	abstract void loadGame();

	/**
	 * With gameSize 5, PREVIOUS from index 0 gives 4 and NEXT from 4 gives 0; any other direction
	 * leaves gameIndex as it is but is still recorded and still reloads.
	 */
	public void changeGame(int direction) {
		lastDirection = direction;
		switch (direction) {
		case PREVIOUS:
			gameIndex--;
			if (gameIndex < 0)
				gameIndex = gameSize - 1;
			break;
		case NEXT:
			gameIndex++;
			if (gameIndex >= gameSize)
				gameIndex = 0;
			break;
		}
		loadGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Haptic feedback for opening menu
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(30);
		// Inflate the menu items
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.app_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// applyMenuChoice returns false for unknown items, so the default handling gets a turn.
		return applyMenuChoice(item) || super.onOptionsItemSelected(item);
	}

	private boolean applyMenuChoice(MenuItem item) {
		boolean retVal = true;
		// Open up their appropriate activities based on what the user
		// chooses
		switch (item.getItemId()) {
		case R.id.about_menu_item:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		default:
			retVal = false;
			break;
		}
		return retVal;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sounds and player exist only once initBaseVars has run, hence the null checks; mp and
		// mp2 are created with the instance and are released unconditionally.
		if (sounds != null) {
			sounds.resetThread();
		}
		if (player != null) {
			player.stop();
			player.release();
		}
		mp.release();
		mp2.release();
	}

}
