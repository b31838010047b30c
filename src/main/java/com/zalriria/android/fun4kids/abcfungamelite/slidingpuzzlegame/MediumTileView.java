/*
 * Gives TileView a size of 4, so each board has sixteen slots: one blank and fifteen tiles
 * numbered 1 to 15.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board of MediumActivity: 4 x 4 tiles.
 */
public class MediumTileView extends TileView {

	public MediumTileView(Context context, AttributeSet attrs) {
		super(context, attrs, 4);
	}
}
