package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board of HardActivity: 5 x 5 tiles.
 */
public class HardTileView extends TileView {

	public HardTileView(Context context, AttributeSet attrs) {
		super(context, attrs, 5);
	}
}
