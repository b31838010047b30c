package com.zalriria.android.fun4kids.abcfungamelite;

/**
 * One picture of the find game with the clip that names it.
 */
public class FindLetterSourceData {
	private final int picture, sound;

	public FindLetterSourceData(int picture, int sound) {
		this.picture = picture;
		this.sound = sound;
	}

	public int getPicture() {
		return picture;
	}

	public int getSound() {
		return sound;
	}
}
