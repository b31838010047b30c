/*
 * Checks that RandomUniqueNumber hands out each value of its range exactly once between resets, in
 * any order. Each test draws as many numbers as the range holds into a set and compares the whole
 * set.
 */
package com.lordalio.android.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RandomUniqueNumberTest {

	private static Set<Integer> drawAll(RandomUniqueNumber numbers, int count) {
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < count; i++)
			drawn.add(numbers.getUniqueNumber());
		return drawn;
	}

	private static Set<Integer> set(Integer... values) {
		return new HashSet<Integer>(Arrays.asList(values));
	}

	@Test
	public void drawsEachNumberOfTheRangeOnce() {
		// (3,7) gives 3 to 6 with the end left out; (0,10,3) steps by 3 to give 0, 3, 6 and 9;
		// (5,2), with the end below the start, gives only 5.
		assertEquals(set(3, 4, 5, 6), drawAll(new RandomUniqueNumber(3, 7), 4));
		assertEquals(set(0, 3, 6, 9), drawAll(new RandomUniqueNumber(0, 10, 3), 4));
		assertEquals(set(5), drawAll(new RandomUniqueNumber(5, 2), 1));

		RandomUniqueNumber numbers = new RandomUniqueNumber(3, 7);
		drawAll(numbers, 4);
		numbers.reset();
		assertEquals(set(3, 4, 5, 6), drawAll(numbers, 4));
	}

	@Test
	public void aSelectedSlotIsNeverDrawn() {
		RandomUniqueNumber numbers = new RandomUniqueNumber(3, 7);
		// Marking slot 2 as selected takes 4 out of the draw, leaving 3, 5 and 6.
		numbers.setNumberSelected(2);
		assertEquals(set(3, 5, 6), drawAll(numbers, 3));
	}
}
