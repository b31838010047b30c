package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

/**
 * One picture of the sliding puzzle and the clip played when it is solved.
 */
public class Puzzle {

	/**
	 * Drawable resource id of the picture.
	 */
	public final int picture;

	/**
	 * Raw resource id of the "x is for y" clip, -1 for a picture without one.
	 */
	public final int sound;

	public Puzzle(int picture, int sound) {
		this.picture = picture;
		this.sound = sound;
	}
}
