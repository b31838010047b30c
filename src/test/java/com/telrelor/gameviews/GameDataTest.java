/*
 * Checks the bookkeeping of Group and PuzzleData: group numbering, child placement, the order of
 * text settings, gravity values, and the two-way link between a piece and its place.
 */
package com.telrelor.gameviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	@Test
	public void groupsNumberThemselvesAndPlaceOnlyFullChildren() {
		Group first = new Group();
		Group second = new Group(30, 40);
		// Each new Group takes the number after the previous one.
		assertEquals(first.getGroupNo() + 1, second.getGroupNo());

		// A child added with three numbers takes the group's position (30,40); one added with two
		// stays at x 0. Calling setX on the group later does not move children already placed.
		PuzzleData placed = second.getChild(second.addChild(PuzzleData.HINT, 1, 2, 3));
		PuzzleData plain = second.getChild(second.addChild(PuzzleData.MASK, 2, 3));
		second.setX(99);
		assertEquals(30, placed.getX());
		assertEquals(40, placed.getY());
		assertEquals(0, plain.getX());
	}

	@Test
	public void textSettingsFollowTheirOrder() {
		PuzzleData data = new PuzzleData(PuzzleData.MAIN_PICTURE, 1);
		data.setTextSize(20);
		data.setTextColor(Color.RED);
		data.setText("A");
		// A size set before setText reaches the paint, but a colour set before it is not in the
		// paint afterwards.
		assertEquals(20f, data.getPaint().getTextSize(), 0f);
		assertFalse(data.getPaint().getColor() == Color.RED);

		// An unknown value, 7, becomes CUSTOM, while a known constant is kept.
		data.setGravity(7);
		assertEquals(PuzzleData.CUSTOM, data.gravity);
		data.setGravity(PuzzleData.CENTER);
		assertEquals(PuzzleData.CENTER, data.gravity);
		// A null Runnable counts as not set.
		assertFalse(new PuzzleData(PuzzleData.HINT, 1, (Runnable) null).isRunnableSetted());
	}

	@Test
	public void settingLinksBothPiecesAndRemovingClearsBoth() {
		PuzzleData piece = new PuzzleData(PuzzleData.MASK, 1);
		PuzzleData place = new PuzzleData(PuzzleData.HINT, 2);
		piece.setSetted(place);
		assertTrue(place.isSetted());
		piece.removeSetted();
		assertFalse(piece.isSetted());
		assertFalse(place.isSetted());
	}
}
