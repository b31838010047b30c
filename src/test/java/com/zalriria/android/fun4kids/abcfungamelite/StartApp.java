package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its host would, under Robolectric: the launcher activity that the manifest
 * names, then, after the splash's 2 s, the activity that it asks for. Each screen is printed by
 * name and saved as target/screen-N-Name.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws IOException {
		Activity splash = AppHost.startLauncher();
		save(1, splash);
		AppHost.idle(2000);
		save(2, AppHost.follow(splash).get());
	}

	private static void save(int n, Activity screen) throws IOException {
		String name = screen.getClass().getSimpleName();
		System.out.println("Screen " + n + ": " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
