/*
 * Runs the hard sliding-puzzle screen. Key and touch input go to the HardTileView, a click plays
 * through a SoundPool after each real move, and the board is checked for a solve after each input.
 * A solve shows the full picture and plays the puzzle's sound through BaseActivity. After three
 * seconds a Timer thread messages mHandler, which restores the board and starts a new game. Tiles
 * and blank location are kept in the saved-state bundle, and the picture index goes to default
 * preferences on destroy.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import java.util.Timer;
import java.util.TimerTask;

public class HardActivity extends BaseActivity implements View.OnKeyListener {

	private static final int MENU_NEW = 0;
	@SuppressWarnings("unused")
	private static final int MENU_SCORES = 1;
	@SuppressWarnings("unused")
	private static final int MENU_SETTINGS = 2;
	/**
	 * Holds the same array object as App.puzzle, not a copy.
	 */
	public static Puzzle[] puzzle = App.puzzle;

	/**
	 * Sound ID returned by mSoundPool.load and handed to playSnd.
	 */
	private int mClickSound;
	private SoundPool mSoundPool;
	private HardTileView mTileView;
	private ImageView mCompleteView;
	/**
	 * Created on the activity's thread, so the timer's message is handled there; it hides the
	 * picture, shows the board and starts a new game.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mTileView.setVisibility(View.VISIBLE);
			mCompleteView.setVisibility(View.GONE);
			postScore();
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hardpuzzle);
		mTileView = (HardTileView) findViewById(R.id.tile_view);
		mTileView.requestFocus();
		mTileView.setOnKeyListener(this);
		mCompleteView = (ImageView) findViewById(R.id.complete_view);
		// Seeds the completion view before a game exists; it is set again on each solve.
		mCompleteView.setImageBitmap(mTileView.getCurrentImage());

		// Without saved state the game starts with null tiles and blank location 1; otherwise the
		// saved tiles and blank location are restored.
		if (icicle == null) {
			int blankLoc = 1;
			mTileView.newGame(null, blankLoc);
		} else {
			Parcelable[] tiles = icicle.getParcelableArray("tiles");
			Tile[] tArr = null;

			if (tiles != null) {
				int len = tiles.length;
				// A Parcelable[] cannot be cast to Tile[] as a whole, so each element is cast into
				// a new array; a missing key leaves null.
				tArr = new Tile[len];
				for (int i = 0; i < len; i++) {
					tArr[i] = (Tile) tiles[i];
				}
			}

			mTileView.newGame(tArr, icicle.getInt("blank_first"));
		}

		// Set up various sounds
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// The pool allows 4 simultaneous streams on the music stream, the one BaseActivity binds
		// the volume keys to.
		mClickSound = mSoundPool.load(this, R.raw.click, 1);
	}

	@Override
	public void onDestroy() {
		// Saved before the pool and the activity are torn down, while mTileView is still usable;
		// commit writes synchronously.
		persistData();
		mSoundPool.release();
		super.onDestroy();
	}

	private void persistData() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("slidingPuzzleIndex", mTileView.getImgIndex());
		prefsEditor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();

		// not fullscreen for this activity
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int bgColor = getResources().getColor(R.drawable.default_bg_color);
		findViewById( R.id.layout ).setBackgroundColor(bgColor);

		// Reapplied on each resume so settings changed elsewhere take effect.
		mTileView.updateInstantPrefs();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean processed = false;

		// Only key-down events on an unsolved board are handled; after a solve, input is ignored
		// until the new game starts.
		if (!mTileView.isSolved() && event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean moved = false;
			switch (keyCode) {
			// Direction codes passed to move: 0 up, 1 down, 2 left, 3 right.
			case KeyEvent.KEYCODE_DPAD_UP:
				moved = mTileView.move(0);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				moved = mTileView.move(1);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				moved = mTileView.move(2);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				moved = mTileView.move(3);
				break;
			default:
				// Unmapped keys return false so the system still handles them.
				return processed;
			}

			// The click plays only when a tile moved; a blocked move is still consumed.
			if (moved) {
				playSnd(mClickSound);
			}

			if (mTileView.checkSolved()) {
				mCompleteView.setImageBitmap(mTileView.getCurrentImage());
				mTileView.setVisibility(View.GONE);
				mCompleteView.setVisibility(View.VISIBLE);

				// A value of -1 means there is no sound for this puzzle.
				final int sound = mTileView.getCurrentSound();
				if (sound != -1) {
					playSound(sound);
				}
				// show the completed picture for a while, then start a new game
				Timer timer = new Timer(false);
				// One-shot non-daemon Timer after 3000 ms; cancelling it after the send ends its
				// thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							mHandler.sendMessage(new Message());
							timer.cancel();
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
					}
				}, 3000);

			}
			processed = true;
		}
		return processed;
	}

	/**
	 * Reached from mHandler after the delay; starts a fresh game with blank location 1.
	 */
	private void postScore() {
		int blankLoc = 1;
		mTileView.newGame(null, blankLoc);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass result is ignored; the return depends only on board state and action.
		super.onTouchEvent(event);
		boolean processed = false;
		if (!mTileView.isSolved()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// grabTile on down, dragTile on each move, and dropTile on up, which reports
				// whether a tile moved.
				mTileView.grabTile(event.getX(), event.getY());
				processed = true;
				break;

			case MotionEvent.ACTION_UP:
				boolean moved = mTileView.dropTile(event.getX(), event.getY());
				if (moved) {
					playSnd(mClickSound);
				}

				// Solve handling as in onKey: picture shown, sound unless -1, new game after 3000
				// ms.
				if (mTileView.checkSolved()) {
					mCompleteView.setImageBitmap(mTileView.getCurrentImage());
					mTileView.setVisibility(View.GONE);
					mCompleteView.setVisibility(View.VISIBLE);

					final int sound = mTileView.getCurrentSound();
					if (sound != -1) {
						playSound(sound);
					}
					Timer timer = new Timer(false);
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							try {
								mHandler.sendMessage(new Message());
								timer.cancel();
							} catch (Exception e) {
								Log.e("E1", e.getMessage());
							}
						}
					}, 3000);
				}
				processed = true;
				break;

			case MotionEvent.ACTION_MOVE:
				mTileView.dragTile(event.getX(), event.getY());
				processed = true;
				break;
			default:
			}
		}
		// False when solved or for unhandled actions.
		return processed;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt each time the menu opens, so only the New item is present.
		menu.clear();
		menu.add(0, MENU_NEW, 0, R.string.menu_new)
		.setIcon(R.drawable.menu_new_game);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_NEW:
			// Shows the board again in case the solved picture is showing.
			mTileView.setVisibility(View.VISIBLE);
			mCompleteView.setVisibility(View.GONE);
			int blankLoc = 1;
			mTileView.newGame(null, blankLoc);
			break;
		}
		// Returns true for every item, matched or not.
		return true;
	}

	/**
	 * Saves the state of mTileView
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match those read back in onCreate.
		outState.putParcelableArray("tiles", mTileView.getTiles());
		outState.putInt("blank_first", mTileView.mBlankLocation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Plays the specified sound using the current music stream volume
	 */
	private void playSnd(int snd) {
		final AudioManager aMan = (AudioManager) getSystemService(AUDIO_SERVICE);
		int streamVolumeIn5sScale = aMan.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The integer stream volume goes unchanged to both channels, e.g. 7 becomes 7.0f; priority
		// 1, no loop, rate 1f.
		float volume = streamVolumeIn5sScale;
		mSoundPool.play(snd, volume, volume, 1, 0, 1f);
	}
}
