package com.lordalio.android.tools;

import java.util.Random;

/**
 * Number helpers shared by the games.
 */
public class Numeric {
	private static final Random random = new Random();

	/**
	 * A random number from 0 to n - 1, usable as an index into an array of length n.
	 */
	public static int getRandomNumber(int n) {
		return random.nextInt(n);
	}
}
