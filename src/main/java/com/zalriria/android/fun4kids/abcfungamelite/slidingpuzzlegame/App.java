package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.app.Application;

import com.zalriria.android.fun4kids.abcfungamelite.R;

/**
 * This 'pseudo' custom Application class serves several purposes
 * 1- Define debug/version settings
 * 2- Go-to place to obtain the full app's package name
 * 3- Holds the list of puzzles shared by the puzzle activities
 */
public final class App extends Application {

	/**
	 * Compile-time constants, so code guarded by them is left out of the build when they are
	 * false.
	 */
	public static final boolean IS_LITE = false;
	public static final boolean TRIAL = false;
	
	/**
	 * One array shared by EasyActivity and HardActivity, which both alias it. Each entry pairs a
	 * picture drawable with a raw audio resource.
	 */
	public static final Puzzle puzzle[] = {
		new Puzzle(R.drawable.puzzle_a, R.raw.a_is_for_apple), 
		new Puzzle(R.drawable.puzzle_b, R.raw.b_is_for_bird),
		new Puzzle(R.drawable.puzzle_c, R.raw.c_is_for_car),
		new Puzzle(R.drawable.puzzle_d, R.raw.d_is_for_dog),
		new Puzzle(R.drawable.puzzle_e, R.raw.e_is_for_elephant),
		new Puzzle(R.drawable.puzzle_f, R.raw.f_is_for_fish),
		new Puzzle(R.drawable.puzzle_g, R.raw.g_is_for_giraffe),
		new Puzzle(R.drawable.puzzle_h, R.raw.h_is_for_horse),
		new Puzzle(R.drawable.puzzle_i, R.raw.i_is_for_iguana),
		new Puzzle(R.drawable.puzzle_j, R.raw.j_is_for_jam),
	};
	
	public static final String PACKAGENAME = "com.zalriria.android.fun4kids.abcfungamelite";
	/**
	 * Package name of the full edition, kept beside this lite package name.
	 */
	public static final String FULL_VERSION_PACKAGENAME = "com.zalriria.android.fun4kids.abcfungame";
	public static final boolean DEBUG = false;
	
}
