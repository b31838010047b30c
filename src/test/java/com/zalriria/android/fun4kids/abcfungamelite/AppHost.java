package com.zalriria.android.fun4kids.abcfungamelite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part in tests: starts the app from its launcher entry and follows each activity
 * that it starts through the PackageManager, as Android would.
 */
public final class AppHost {

	/** The launcher activity that the manifest names, created and shown. */
	public static Activity startLauncher() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(main).get();
	}

	/** The launcher's splash, its 2 s, then the main menu that it asked for. */
	public static MenuActivity startMenu() {
		Activity splash = startLauncher();
		idle(2000);
		return AppHost.<MenuActivity>follow(splash).get();
	}

	/** The activity that from started last, resolved through the PackageManager and shown. */
	public static <T extends Activity> ActivityController<T> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> start(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		assertNotNull("no activity answers " + intent, info);
		ActivityInfo activity = info.activityInfo;
		try {
			Class<T> type = (Class<T>) Class.forName(activity.name);
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Every clip lasts ms, so completion listeners fire as the main looper's clock advances. */
	public static void clipsLast(int ms) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/**
	 * What a player's getDataSource() says after the code gave it the raw clip through
	 * openRawResourceFd: a clip is told by its place in the packed resources.
	 */
	public static DataSource clip(int raw) {
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw);
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	/** Every MediaPlayer made from now on. */
	public static List<MediaPlayer> playersMade() {
		List<MediaPlayer> made = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		return made;
	}

	/** How many of the players are released. */
	public static long released(List<MediaPlayer> players) {
		return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.END).count();
	}

	/** Runs the main looper for ms of its clock. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
