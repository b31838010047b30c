/*
 * Checks two card rules: sub and main cards draw their ids from one counter in the order they are
 * built, and an object card given no writing sound, or -1 for it, reports its own sound instead.
 */
package com.zalriria.android.fun4kids.abcfungamelite.model;

import static org.junit.Assert.assertEquals;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

	@Test
	public void cardsShareOneCounter() {
		Card sub = new SubCard("a", 1, 2);
		Card main = new MainCard("b", 1, 2, 3, 4, 5, new Card[] { sub });
		// The main card is built right after the sub card, so its id is exactly one higher.
		assertEquals(sub.getId() + 1, main.getId());
		assertEquals(-1, sub.getMiniImageId());
	}

	@Test
	public void anObjectWithoutWritingSoundSaysItsOwnSound() {
		assertEquals(7, new ObjectCard(1, R.string.app_name, 7).getObjectWritingSoundId());
		assertEquals(7, new ObjectCard(1, R.string.app_name, 7, -1).getObjectWritingSoundId());
		ObjectCard card = new ObjectCard(1, R.string.app_name, 7, 8);
		assertEquals(8, card.getObjectWritingSoundId());
		assertEquals("ABC Fun Game Lite", card.getWord(RuntimeEnvironment.getApplication().getResources()));
	}
}
