package com.zalriria.android.fun4kids.funmemorygame.memorygame;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Second half of a turn. DisplayImage posts it once the first half (0 to 90 degrees for the first
 * image, 0 to -90 for the other) has ended and the new picture is set. It shows the to view and
 * turns it on in the same direction, from -90 or 90 degrees back to 0.
 */
public final class SwapViews implements Runnable {
	private final boolean mIsFirstImage;
	private final View mFromView;
	private final View mToView;

	public SwapViews(boolean isFirstImage, View from, View to) {
		mIsFirstImage = isFirstImage;
		mFromView = from;
		mToView = to;
	}

	public void run() {
		final float centerX = mToView.getWidth() / 2.0f;
		final float centerY = mToView.getHeight() / 2.0f;
		final Flip3DAnimation rotation;

		// When both are the same view, as for the card buttons, it simply stays visible.
		mFromView.setVisibility(View.GONE);
		mToView.setVisibility(View.VISIBLE);

		if (mIsFirstImage) {
			rotation = new Flip3DAnimation(-90, 0, centerX, centerY);
		} else {
			rotation = new Flip3DAnimation(90, 0, centerX, centerY);
		}
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		mToView.startAnimation(rotation);
	}
}
