/*
 * Plays connect-the-dots through the real activities: the menu, the kind chooser, then
 * GameActivity for numbers, capital letters and small letters. The media info provider records
 * every data source a player loads, with descriptors named by their offset. clip names a raw
 * resource the same way, so the test can check which labels and praise were spoken. play opens a
 * game kind and clears the heard clips. reachLabel1 scales a letter's template as GameActivity
 * does and finds the start dot, and finish taps the remaining labels.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.lordalio.android.tools.Graphics;
import com.telrelor.gameviews.ConnectTheDotsView;
import com.zalriria.android.fun4kids.abcfungamelite.AppHost;
import com.zalriria.android.fun4kids.abcfungamelite.MenuActivity;
import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTheDotsJobTest {
	/**
	 * Sources in load order; cleared by play and before the wrong tap.
	 */
	private final List<DataSource> clips = new ArrayList<>();
	private ConnectTheDotsActivity kinds;
	private GameActivity game;
	private ConnectTheDotsView view;
	private Point[] dots;

	private ActivityController<GameActivity> play(int button) {
		clips.clear();
		kinds.findViewById(button).performClick();
		ActivityController<GameActivity> controller = AppHost.follow(kinds);
		game = controller.get();
		view = game.findViewById(R.id.connectTheDotsView);
		return controller;
	}

	private void tap(int dot) {
		// Only ACTION_DOWN is sent, since a press alone reaches a dot here.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dots[dot].x, dots[dot].y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Takes the letter's points as GameActivity scales them and taps until label 1 is reached; returns the start dot. */
	private int reachLabel1(int letter) {
		Point[] template = ConnectTheDotsActivity.gamesTemplates[letter].getCoordinates();
		// Scale grows with display width: 480 px gives 0.66, and every further 950 px adds 1. For
		// example, 800 px gives 0.66+320/950, about 0.997.
		float scale = 0.66f + (game.getWindowManager().getDefaultDisplay().getWidth() - 480.0f) / 950.0f;
		dots = new Point[template.length];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = Graphics.scalePoint(template[i], scale);
		}
		for (int dot = 0; dot < dots.length; dot++) {
			tap(dot);
			if (view.getDotCounter() == 1) {
				// As in the view test, the dot before the one holding label 1 is the start, label
				// 0.
				return (dot + dots.length - 1) % dots.length;
			}
		}
		throw new AssertionError("letter " + letter + " is not shown");
	}

	/** Taps the dots from label 2 on. */
	private void finish(int start) {
		// Labels 0 and 1 are already reached, so tapping begins at label 2 and wraps past the last
		// dot.
		for (int label = 2; label < dots.length; label++) {
			tap((start + label) % dots.length);
		}
		assertTrue(view.getIsGameFinished());
	}

	private void saidEachLabel(int[] row) {
		for (int label = 0; label < dots.length; label++) {
			// row maps each label to the raw clip spoken for it.
			assertTrue("label " + label, clips.contains(clip(row[label])));
		}
	}

	/** The clip as the players name it: transformed below to its offset in the package. */
	private DataSource clip(int raw) {
		try (AssetFileDescriptor afd = game.getResources().openRawResourceFd(raw)) {
			// Must match the transform set in the test: "clip" followed by the start offset.
			return DataSource.toDataSource("clip" + afd.getStartOffset());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private Bitmap render() {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void dotsInOrderSayTheLabelsAndFinishTheLetter() {
		MenuActivity menu = AppHost.startMenu();
		// Set before any player loads a clip, so recorded and expected sources have the same
		// names.
		DataSource.setFileDescriptorTransform((fd, offset) -> "clip" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			clips.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		menu.findViewById(R.id.dots_button).performClick();
		kinds = AppHost.<ConnectTheDotsActivity>follow(menu).get();

		ActivityController<GameActivity> numbers = play(R.id.button_NumericGame);
		finish(reachLabel1(0));
		saidEachLabel(GameActivity.numbers);
		Bitmap shown = render();
		// Hiding the picture changes the render, which shows that the finished letter drew one.
		view.setPictureVisible(false);
		assertFalse(shown.sameAs(render()));
		// Within 2 s, the letter's clip and the praise have both played.
		AppHost.idle(2000);
		assertTrue(clips.contains(clip(R.raw.a)));
		assertTrue(clips.contains(clip(R.raw.great)));
		// 2000+3999 ms after finishing the letter is still finished, and 1 ms later, at 6 s, the
		// next puzzle has begun.
		AppHost.idle(3999);
		assertTrue(view.getIsGameFinished());
		AppHost.idle(1);
		assertEquals(0, view.getDotCounter());
		// The game has moved on to template 1.
		int start = reachLabel1(1);

		// A wrong dot: the start is no longer the current one.
		AppHost.idle(100);
		clips.clear();
		Vibrator vibrator = game.getSystemService(Vibrator.class);
		// Tapping the start dot again is wrong: a 30 ms vibration, one of two try-again clips, and
		// the counter stays at 1.
		tap(start);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
		assertTrue(clips.contains(clip(R.raw.not_quite)) || clips.contains(clip(R.raw.keep_on_trying)));
		assertEquals(1, view.getDotCounter());

		finish(start);
		// Next and Previous cancel the pending timers: 6 s later the letter is still the one chosen.
		game.findViewById(R.id.next).performClick();
		AppHost.idle(6000);
		// Next moved to template 2, and previous moved back to 1.
		finish(reachLabel1(2));
		game.findViewById(R.id.previous).performClick();
		AppHost.idle(6000);
		finish(reachLabel1(1));
		numbers.pause().stop().destroy();

		// The letter reached comes back for both letter kinds, which say the letters row.
		for (int button : new int[] { R.id.buttonCapitalLetterGame, R.id.buttonSmallLetterGame }) {
			ActivityController<GameActivity> letters = play(button);
			// Each letter kind opens on template 1, the one the numbers game reached.
			finish(reachLabel1(1));
			saidEachLabel(GameActivity.letters);
			letters.pause().stop().destroy();
		}
	}
}
