/*
 * Memory-match screen built on MemoryGameActivity. It sets its own layout, turns rotate mode off
 * and makes the container non-clickable. It then starts the game with App.matchImages and the
 * nature and dino drawables.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zalriria.android.fun4kids.funmemorygame.memorygame.MemoryGameActivity;

public class MatchActivity extends MemoryGameActivity {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.match);

			isRotateMode = false;
			
			mLayout = (LinearLayout) findViewById(R.id.container);
			mLayout.setOnClickListener(null);
			mLayout.setClickable(false);

			initializeGame(6,
						   2,
					       App.matchImages,
					       R.drawable.nature_bg,
					       R.drawable.dino_closed,
						  null);
		}
}
