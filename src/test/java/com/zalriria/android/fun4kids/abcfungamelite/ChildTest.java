/*
 * Checks that linking a draggable answer to a question marks both as set, and that removing the
 * link from the answer clears both.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChildTest {

	@Test
	public void settingLinksBothPiecesAndRemovingClearsBoth() {
		Child piece = new Child(Child.DRAGABLE_ANSWER, 1);
		Child place = new Child(Child.QUESTION, 2);
		piece.setSetted(place);
		assertTrue(place.isSetted());
		piece.removeSetted();
		assertFalse(piece.isSetted());
		assertFalse(place.isSetted());
	}
}
