/*
 * Holds app-wide constants: build flags, package names, a shared MediaPlayer, the letter and sound
 * card set, both alphabets and the pools of success and failure sound resources. Every member is
 * static and final, so other classes read them directly without an instance.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Application;
import android.media.MediaPlayer;

import com.zalriria.android.fun4kids.funmemorygame.memorygame.Card;

final public class App extends Application {
	/**
	 * Mirrors the flag in this package's BuildConfig, which is false here.
	 */
	public static final boolean DEBUG = BuildConfig.DEBUG;
	public static final boolean TRIAL = true;
	public static final boolean IS_LITE = true;

	public final static String PACKAGENAME = "com.zalriria.android.fun4kids.abcfungamelite";
	public final static String FULL_VERSION_PACKAGENAME = "com.zalriria.android.fun4kids.abcfungame";

	public static final int trialLimit = 10;

	public static final int COMPLETED_PUZZLE_TIME = 1000;

	/**
	 * The reference is final, but the player object itself is shared and can still be reset or
	 * released by whoever uses it.
	 */
	public static final MediaPlayer mp = new MediaPlayer();

	/**
	 * Ten cards, a to j, each built from a dino drawable and the raw sound of the same letter.
	 */
	public static final Card[] matchImages = { new Card(R.drawable.dino_a,
			R.raw.a), new Card(R.drawable.dino_b, R.raw.b), new Card(
			R.drawable.dino_c, R.raw.c), new Card(R.drawable.dino_d, R.raw.d),
			new Card(R.drawable.dino_e, R.raw.e), new Card(R.drawable.dino_f,
					R.raw.f), new Card(R.drawable.dino_g, R.raw.g), new Card(
					R.drawable.dino_h, R.raw.h), new Card(R.drawable.dino_i,
					R.raw.i), new Card(R.drawable.dino_j, R.raw.j) };

	/**
	 * Both strings hold the 26 letters in order, so the same index gives the capital and the small
	 * form.
	 */
	public final static String mAlphabetBig = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public final static String mAlphabetLittle = "abcdefghijklmnopqrstuvwxyz";

	/**
	 * The two pools differ in length, ten here and eleven in mFailureWords, so an index valid for
	 * this array is not always valid for the other.
	 */
	public final static int[] mSuccessWords = { R.raw.excellent,
			R.raw.fantastic, R.raw.fantastic2, R.raw.good_job,
			R.raw.good_work, R.raw.great, R.raw.great2, R.raw.outstanding,
			R.raw.thats_correct, R.raw.thats_right2 };

	public final static int[] mFailureWords = { R.raw.keep_on_trying,
			R.raw.not_quite, R.raw.not_quite2, R.raw.thats_better_than_ever,
			R.raw.this_is_better_than_ever, R.raw.try_again, R.raw.try_again2,
			R.raw.you_are_really_learning_alot,
			R.raw.you_are_really_learning_alot2, R.raw.you_will_get_it,
			R.raw.you_are_just_about_got_it };

}
