package com.zalriria.android.fun4kids.funmemorygame.memorygame;

/**
 * One card of the memory game: the drawable shown on its face and the raw clip it plays when it is
 * turned up. The game deals each card twice, and two buttons holding the same Card are a pair.
 */
public class Card {
	public final int image;
	public final int sound;

	public Card(int image, int sound) {
		this.image = image;
		this.sound = sound;
	}
}
