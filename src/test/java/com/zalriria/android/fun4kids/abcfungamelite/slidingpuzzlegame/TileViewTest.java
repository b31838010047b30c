/*
 * Tests the tile view on its own: moves by direction, dealt boards and their solvability, dragging
 * and tapping tiles, and how the picture is cut and scaled onto the canvas. Boards are set up with
 * newGame, whose second argument 1 puts the blank's home in slot 0 and 0 puts it in the last slot.
 * Results are read back as arrays of tile homes.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import static com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleJobTest.centre;
import static com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleJobTest.homes;
import static com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleJobTest.nearlySolved;
import static com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleJobTest.slotOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TileViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Holds the stored picture index and the show_numbers switch that the tests set.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * Puts each tile in its home slot by swapping slots 0 and 1 of nearlySolved back.
	 */
	private static Tile[] solved(int count) {
		Tile[] tiles = nearlySolved(count);
		tiles[0] = new Tile(0);
		tiles[1] = new Tile(1);
		return tiles;
	}

	@Test
	public void movesSlideTheTileNextToTheBlankAndStopAtTheEdges() {
		TileView view = new EasyTileView(context, null);
		// Blank home first: the blank is in the top left corner.
		view.newGame(solved(9), 1);
		// move(0) slides the tile below the blank up, 1 the tile above down, 2 the tile on the
		// right leftwards and 3 the tile on the left rightwards; with no such tile it returns
		// false. Here 0 then 2 take the blank from slot 0 to 3 and then to 4.
		assertFalse(view.move(1));
		assertFalse(view.move(3));
		assertTrue(view.move(0));
		assertTrue(view.move(2));
		assertArrayEquals(new int[] { 3, 1, 2, 4, 0, 5, 6, 7, 8 }, homes(view.getTiles()));
		assertFalse(view.checkSolved());
		// Blank home last: the blank is in the bottom right corner.
		view.newGame(solved(9), 0);
		assertEquals(0, view.mBlankLocation);
		assertFalse(view.move(0));
		assertFalse(view.move(2));
		// From slot 8, moves 1 then 3 take the blank to 5 and then 4, and moves 2 then 0 below
		// walk it back home.
		assertTrue(view.move(1));
		assertTrue(view.move(3));
		assertArrayEquals(new int[] { 0, 1, 2, 3, 8, 4, 6, 7, 5 }, homes(view.getTiles()));
		assertTrue(view.move(2));
		assertTrue(view.move(0));
		assertTrue(view.checkSolved());
		assertTrue(view.isSolved());
	}

	@Test
	public void dealsGoOnFromTheStoredPictureAndStaySolvable() {
		prefs.edit().putInt("slidingPuzzleIndex", 8).commit();
		TileView[] views = { new EasyTileView(context, null), new MediumTileView(context, null),
				new HardTileView(context, null) };
		for (int deal = 0; deal < 30; deal++) {
			TileView view = views[deal % 3];
			// The blank's home switches every three deals. Each view advances its own picture by
			// one per deal and wraps after 9, so deal 0 shows picture 9 and deal 3 picture 0.
			int blank = deal / 3 % 2;
			view.newGame(null, blank);
			assertEquals((8 + 1 + deal / 3) % 10, view.getImgIndex());
			int[] homes = homes(view.getTiles());
			int n = (int) Math.sqrt(homes.length);
			assertEquals(deal % 3 + 3, n);
			assertFalse(view.checkSolved());
			int[] sorted = homes.clone();
			Arrays.sort(sorted);
			// Sorted homes must run from 0 to n*n - 1, so each tile appears exactly once.
			for (int i = 0; i < sorted.length; i++) {
				assertEquals(i, sorted[i]);
			}
			// Each move swaps the blank with a neighbour, so the parity of the permutation always
			// equals the parity of the blank's distance from home.
			int inversions = 0;
			for (int i = 0; i < homes.length; i++) {
				for (int j = i + 1; j < homes.length; j++) {
					inversions += homes[i] > homes[j] ? 1 : 0;
				}
			}
			int home = blank == 1 ? 0 : homes.length - 1;
			int at = slotOf(view.getTiles(), home);
			// On 3 x 3 with the blank's home at 8 and the blank in slot 4, the distance is 1 + 1 =
			// 2, so the inversion count must be even.
			assertEquals((Math.abs(at / n - home / n) + Math.abs(at % n - home % n)) % 2, inversions % 2);
		}
	}

	@Test
	public void dropsMoveTheTileOnlyAfterHalfASlotOrATap() {
		// Shown 100 px right of and 40 px below the window's corner, so window and view
		// coordinates differ.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(host);
		frame.setPadding(100, 40, 0, 0);
		TileView view = new EasyTileView(host, null);
		frame.addView(view, 600, 600);
		host.setContentView(frame);
		view.newGame(solved(9), 1);
		// Running the main looper lets layout give the view its size and its place in the window
		// before centre reads them.
		shadowOf(Looper.getMainLooper()).idle();
		float slot = 200;
		// The blank is in slot 0, so slot 1 holds the tile just right of it.
		float[] right = centre(view, 1, 3);
		float x = right[0], y = right[1];
		int[] start = homes(view.getTiles());

		// A tile away from the blank cannot be grabbed.
		float[] far = centre(view, 4, 3);
		view.grabTile(far[0], far[1]);
		assertFalse(view.dropTile(far[0], far[1]));
		// Short of half a slot, or dragged away from the blank and back, it snaps back.
		view.grabTile(x, y);
		view.dragTile(x - 0.3f * slot, y);
		assertFalse(view.dropTile(x - 0.45f * slot, y));
		view.grabTile(x, y);
		view.dragTile(x + slot, y);
		assertFalse(view.dropTile(x, y));
		assertArrayEquals(start, homes(view.getTiles()));

		view.grabTile(x, y);
		view.dragTile(x - 2 * slot, y);
		// Dragged past the blank and then dropped half a slot left with 0.4 slot of vertical
		// drift, the tile moves, and slot 0 now holds tile 1.
		assertTrue(view.dropTile(x - 0.5f * slot, y + 0.4f * slot));
		assertEquals(1, view.getTiles()[0].home);
		// A tap moves the tile below the blank, now in slot 1, up into it.
		float[] below = centre(view, 4, 3);
		view.grabTile(below[0], below[1]);
		assertTrue(view.dropTile(below[0] + 2, below[1]));
		assertEquals(4, view.getTiles()[1].home);
	}

	@Test
	public void drawsEachTilesPartOfThePictureScaledIntoItsSlot() {
		TileView view = new EasyTileView(context, null);
		// Slot 0 holds tile 1, slot 1 is blank.
		view.newGame(nearlySolved(9), 1);
		view.layout(0, 0, 600, 450);
		// Draws once with show_numbers unset and once with it false, and the two images must
		// differ.
		view.updateInstantPrefs();
		Bitmap numbered = draw(view);
		prefs.edit().putBoolean("show_numbers", false).commit();
		view.updateInstantPrefs();
		Bitmap plain = draw(view);
		assertFalse(plain.sameAs(numbered));

		// The 300 x 300 picture is drawn 1.5 times as large, centred: 75 px to each side.
		Bitmap picture = view.getCurrentImage();
		// Tile 1 covers picture x 100 to 200 but sits in slot 0, so picture point (170, 30) lands
		// 70 px into that slot, at 75 + 105 = 180 across and 45 down.
		assertSimilar(picture.getPixel(170, 30), plain.getPixel(75 + 70 * 3 / 2, 30 * 3 / 2));
		assertSimilar(picture.getPixel(250, 250), plain.getPixel(75 + 250 * 3 / 2, 250 * 3 / 2));
		// That point falls in slot 1, the blank, and x 30 falls in the left margin; neither is
		// drawn, so both read 0.
		assertEquals(0, plain.getPixel(75 + 150 * 3 / 2, 50 * 3 / 2));
		assertEquals(0, plain.getPixel(30, 200));
	}

	/**
	 * A new ARGB_8888 bitmap starts fully transparent, so pixels the view leaves untouched read 0.
	 */
	private static Bitmap draw(TileView view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Scaled drawing can blend neighbouring pixels, so each colour channel may differ by up to 9,
	 * and alpha is not compared.
	 */
	private static void assertSimilar(int expected, int actual) {
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 10
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 10
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
	}
}
