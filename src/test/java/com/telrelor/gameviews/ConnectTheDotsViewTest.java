/*
 * Drives a ConnectTheDotsView at half scale through touch events on a square of four dots. The
 * view chooses the start dot and numbers the labels from it. newPuzzleStart taps the dots in index
 * order until the counter becomes 1, and returns the dot before the one that did it. The true
 * action records the finished flag and the false action counts wrong touches. render draws the
 * view into an 800x480 bitmap, and clueShown compares two renders, one with the clue on and one
 * with it off.
 */
package com.telrelor.gameviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ConnectTheDotsViewTest {
	// Given for the 800x480 frame; at scale 0.5 the dots sit at (50,50), (250,50), (250,200), (50,200).
	private static final Point[] POINTS = { new Point(100, 100), new Point(500, 100), new Point(500, 400), new Point(100, 400) };
	private ConnectTheDotsView view;
	/** getIsGameFinished() as each true action saw it. */
	private final List<Boolean> rights = new ArrayList<>();
	/**
	 * Count of false actions; tests reset it before they measure.
	 */
	private int wrongs;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new ConnectTheDotsView(activity);
		view.setScale(0.5f);
		view.setDotsBackgrounds(R.drawable.first, R.drawable.last);
		view.setClueBackground(R.drawable.clue);
		view.setDotTexts(new String[] { "1", "2", "3", "4" });
		view.setColor(Color.WHITE);
		view.setRandomStartPointActive(true);
		view.setTrueAction(() -> rights.add(view.getIsGameFinished()));
		view.setFalseAction(() -> wrongs++);
		// With 5 here, the clue test expects the clue to appear on the fifth wrong touch.
		view.setClue(true, 5, 1);
		view.layout(0, 0, 800, 480);
	}

	private void touch(int action, int dot) {
		// The template points are halved to match setScale(0.5f).
		MotionEvent event = MotionEvent.obtain(0, 0, action, POINTS[dot].x / 2, POINTS[dot].y / 2, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void tap(int dot) {
		touch(MotionEvent.ACTION_DOWN, dot);
		touch(MotionEvent.ACTION_UP, dot);
	}

	/** Starts a new puzzle and finds its start dot by tapping until label 1 is reached. */
	private int newPuzzleStart() {
		view.setDots(POINTS);
		for (int dot = 0; dot < POINTS.length; dot++) {
			tap(dot);
			if (view.getDotCounter() == 1) {
				// Example: with start 2, taps on dots 0, 1 and 2 leave the counter at 0, dot 3
				// raises it to 1, and (3+4-1)%4 gives back 2.
				return (dot + POINTS.length - 1) % POINTS.length;
			}
		}
		throw new AssertionError("no dot has label 1");
	}

	private Bitmap render() {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private boolean clueShown() {
		Bitmap withClue = render();
		// The clue is turned off only for the second render and then turned back on, so the view
		// is left as it was.
		view.setClue(false, 5, 1);
		Bitmap withoutClue = render();
		view.setClue(true, 5, 1);
		return !withClue.sameAs(withoutClue);
	}

	@Test
	public void randomStartNeverFallsOnTheLastPoint() {
		Set<Integer> starts = new HashSet<>();
		for (int i = 0; i < 60; i++) {
			starts.add(newPuzzleStart());
		}
		// Sixty random puzzles see starts 0, 1 and 2 but never 3, the last point.
		assertEquals(new HashSet<>(List.of(0, 1, 2)), starts);
		view.setRandomStartPointActive(false);
		assertEquals(0, newPuzzleStart());
	}

	@Test
	public void labelsWrapFromTheStartAndTheLastOneClosesTheShape() {
		// New puzzles are drawn until the random start is dot 2, so the labels below are fixed.
		while (newPuzzleStart() != 2) {
		}
		// Labels: dot 2 is 0, dot 3 is 1, dot 0 is 2, dot 1 is 3.
		rights.clear();
		wrongs = 0;
		// Tapping dot 3 again, a label already reached, counts as no wrong touch.
		tap(3);
		assertEquals(0, wrongs);
		tap(0);
		assertEquals(2, view.getDotCounter());
		// Going back to dot 3 now is wrong, and the counter stays at 2.
		tap(3);
		assertEquals(1, wrongs);
		assertEquals(2, view.getDotCounter());
		// The point (250,125) lies on the edge between dot 1 and dot 2, which nothing has drawn
		// yet.
		assertEquals(0, render().getPixel(250, 125));
		// A drag that moves from dot 0 onto dot 1 also reaches label 3, the last one.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 1);
		assertEquals(3, view.getDotCounter());
		// The true action for label 2 saw an unfinished game, and the one for the last label saw a
		// finished one.
		assertEquals(List.of(false, true), rights);
		// The closing line from dot 1 back to the start, dot 2.
		assertTrue(render().getPixel(250, 125) != 0);

		// setDots starts a new puzzle, which clears the counter and the finished flag.
		view.setDots(POINTS);
		assertEquals(0, view.getDotCounter());
		assertFalse(view.getIsGameFinished());
	}

	@Test
	public void clueShowsTheNextDotAfterTheSetNumberOfWrongTouches() {
		int start = newPuzzleStart();
		int current = (start + 1) % 4;
		// current holds label 1 and wrong holds label 3, which is never the next dot to reach.
		int wrong = (start + 3) % 4;
		wrongs = 0;
		for (int i = 0; i < 4; i++) {
			tap(wrong);
		}
		// Four wrong taps are one short of the 5 set in setUp.
		assertFalse(clueShown());
		tap(wrong);
		assertEquals(5, wrongs);
		assertTrue(clueShown());
		// The dot after current holds label 2; reaching it hides the clue again.
		tap((current + 1) % 4);
		assertEquals(2, view.getDotCounter());
		assertFalse(clueShown());
	}
}
