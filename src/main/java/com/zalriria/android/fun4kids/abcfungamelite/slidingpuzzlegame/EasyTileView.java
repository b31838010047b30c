package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board of EasyActivity: 3 x 3 tiles.
 */
public class EasyTileView extends TileView {

	public EasyTileView(Context context, AttributeSet attrs) {
		super(context, attrs, 3);
	}
}
