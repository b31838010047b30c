/*
 * Checks both splash screens. The main one shows its picture and, after 2 s of looper time,
 * finishes and starts the menu by an action that the manifest resolves. The puzzle package's
 * splash does the same.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashShowsItsPictureThenOpensTheMenuThroughTheManifest() {
		Activity splash = AppHost.startLauncher();
		assertTrue(splash instanceof SplashActivity);
		ImageView image = splash.findViewById(R.id.splashImage);
		assertEquals(R.drawable.splash_image_lite, shadowOf(image.getDrawable()).getCreatedFromResId());

		// At 1900 ms nothing has been started; the next 100 ms reach the 2 s delay.
		AppHost.idle(1900);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		AppHost.idle(100);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).peekNextStartedActivity();
		// The menu is asked for by action rather than by class, so follow must resolve it through
		// the PackageManager.
		assertEquals(App.PACKAGENAME + ".action.ACTION_MAIN", next.getAction());
		assertTrue(AppHost.follow(splash).get() instanceof MenuActivity);
	}

	@Test
	public void puzzleSplashOpensTheMenuToo() {
		Activity splash = Robolectric.setupActivity(
				com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SplashActivity.class);
		AppHost.idle(2000);
		assertTrue(splash.isFinishing());
		assertTrue(AppHost.follow(splash).get() instanceof MenuActivity);
	}
}
