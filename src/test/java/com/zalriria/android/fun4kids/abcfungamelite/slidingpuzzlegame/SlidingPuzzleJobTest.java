/*
 * Drives the sliding puzzle from the menu under Robolectric. Each level screen must get a board of
 * the right size and picture. On the easy screen, keys and taps move tiles, and solving shows the
 * completed picture and plays its sound before the next board is dealt. The board must also
 * survive a recreate. The static helpers build and read boards and turn a slot into a window
 * point, and TileViewTest reuses them.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalriria.android.fun4kids.abcfungamelite.AppHost;
import com.zalriria.android.fun4kids.abcfungamelite.MenuActivity;
import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidingPuzzleJobTest {

	@Test
	public void levelsDealBoardsThatPlayThroughThePictures() throws Exception {
		AppHost.clipsLast(500);
		// Clips played from here on can be compared with AppHost.clip.
		AppHost.clip(R.raw.click);
		MenuActivity menu = AppHost.startMenu();
		menu.findViewById(R.id.puzzle_button).performClick();
		Activity levels = AppHost.follow(menu).get();
		int[] buttons = { R.id.easy_button, R.id.medium_button, R.id.hard_button };
		// Levels 0, 1 and 2 give n = 3, 4 and 5, so boards of 9, 16 and 25 tiles.
		for (int level = 0; level < 3; level++) {
			levels.findViewById(buttons[level]).performClick();
			List<MediaPlayer> players = AppHost.playersMade();
			ActivityController<BaseActivity> screen = AppHost.follow(levels);
			TileView view = screen.get().findViewById(R.id.tile_view);
			int n = level + 3;
			assertEquals(n * n, view.getTiles().length);
			assertFalse(view.checkSolved());
			// Each screen goes on after the picture the one before stored.
			assertEquals(level == 0 ? 0 : level + 3, view.getImgIndex());
			if (level == 0) {
				playEasy(screen, view);
			}
			// Destroying the screen must release every media player made since its level button
			// was clicked.
			screen.pause().stop().destroy();
			assertEquals(players.size(), AppHost.released(players));
		}
	}

	private void playEasy(ActivityController<BaseActivity> screen, TileView view) throws Exception {
		BaseActivity easy = screen.get();
		ShadowSoundPool pool = shadowOf((SoundPool) field(easy, EasyActivity.class, "mSoundPool"));
		Tile[] before = view.getTiles();
		int blank = slotOf(before, 0);
		// A blank in slots 0 to 5 has a tile below it, which DPAD_UP slides up into it; otherwise
		// DPAD_DOWN slides the tile above down, so blank 7 takes the tile from slot 4.
		boolean up = blank < 6;
		easy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				up ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN));
		assertSame(before[up ? blank + 3 : blank - 3], view.getTiles()[blank]);
		assertTrue(pool.wasResourcePlayed(R.raw.click));

		pool.clearPlayed();
		before = view.getTiles();
		blank = slotOf(before, 0);
		// Picks a neighbour in the same row: column 0 takes the tile to its right, any other
		// column the one to its left, so blank 5 takes slot 4.
		int next = blank % 3 == 0 ? blank + 1 : blank - 1;
		tap(easy, view, next, 3);
		assertSame(before[next], view.getTiles()[blank]);
		assertTrue(pool.wasResourcePlayed(R.raw.click));

		// One move from solved: the blank sits in slot 1, tile 1 in slot 0.
		for (int picture = 1; picture <= 2; picture++) {
			view.newGame(nearlySolved(9), 1);
			if (picture == 1) {
				// DPAD_RIGHT slides the tile in slot 0 right into the blank, which solves the
				// board.
				easy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			} else {
				tap(easy, view, 0, 3);
			}
			ImageView complete = easy.findViewById(R.id.complete_view);
			assertEquals(View.VISIBLE, complete.getVisibility());
			assertEquals(View.GONE, view.getVisibility());
			assertSame(view.getCurrentImage(), ((BitmapDrawable) complete.getDrawable()).getBitmap());
			MediaPlayer mp = (MediaPlayer) field(easy, BaseActivity.class, "mp");
			// The clip played is the sound of the picture just solved, at index picture - 1.
			assertEquals(AppHost.clip(App.puzzle[picture - 1].sound), shadowOf(mp).getDataSource());
			assertTrue(mp.isPlaying());
			// Sleeping 3.2 s of real time and then running the main looper's queued work lets the
			// completion view give way to the next board.
			Thread.sleep(3200);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, complete.getVisibility());
			assertEquals(View.VISIBLE, view.getVisibility());
			assertEquals(picture, view.getImgIndex());
			assertFalse(view.isSolved());
			assertFalse(view.checkSolved());
		}

		// Menu item 0 moves on to the next picture, from index 2 after the two solves to 3.
		shadowOf(easy).clickMenuItem(0);
		assertEquals(3, view.getImgIndex());
		Tile[] board = view.getTiles();
		screen.recreate();
		view = screen.get().findViewById(R.id.tile_view);
		// Tiles are compared by their homes rather than by identity, so only the order has to
		// survive the recreate.
		assertArrayEquals(homes(board), homes(view.getTiles()));
		assertEquals(3, view.getImgIndex());
		assertNotNull(view.getCurrentImage());
	}

	/**
	 * Gives tile homes in slot order with slots 0 and 1 swapped: for 9 tiles, 1, 0, 2, 3 and so on
	 * up to 8.
	 */
	static Tile[] nearlySolved(int count) {
		Tile[] tiles = new Tile[count];
		for (int i = 0; i < count; i++) {
			tiles[i] = new Tile(i < 2 ? 1 - i : i);
		}
		return tiles;
	}

	/**
	 * Returns the slot holding the tile with the given home, or -1 when no tile has it.
	 */
	static int slotOf(Tile[] tiles, int home) {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i].home == home) {
				return i;
			}
		}
		return -1;
	}

	static int[] homes(Tile[] tiles) {
		int[] homes = new int[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			homes[i] = tiles[i].home;
		}
		return homes;
	}

	/** Window point of a slot's centre: the picture fits the view, centred. */
	static float[] centre(TileView view, int slot, int n) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Bitmap b = view.getCurrentImage();
		// The smaller ratio fits the whole picture in the view: a 600 x 450 view and a 300 x 300
		// picture give scale 1.5, 150 px slots and a 75 px side margin, so slot 4 centres at (300,
		// 225) plus the view's window offset.
		float scale = Math.min(view.getWidth() / (float) b.getWidth(), view.getHeight() / (float) b.getHeight());
		float w = b.getWidth() * scale / n, h = b.getHeight() * scale / n;
		return new float[] { at[0] + (view.getWidth() - w * n) / 2 + (slot % n + .5f) * w,
				at[1] + (view.getHeight() - h * n) / 2 + (slot / n + .5f) * h };
	}

	/**
	 * Down and up come at the same point and time, so the touch reads as a tap with no drag.
	 */
	private static void tap(Activity activity, TileView view, int slot, int n) {
		float[] p = centre(view, slot, n);
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0));
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		// getDeclaredField looks only at the given class, so c must be the class that declares the
		// field.
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
