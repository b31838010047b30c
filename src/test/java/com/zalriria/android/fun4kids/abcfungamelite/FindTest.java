/*
 * Plays the find game as a user would. It opens the game from the menu, listens to the clips
 * loaded by the second player of its SoundEffect, taps a wrong picture and then the right one, and
 * pages with the previous and next buttons. Clips last 100 ms of looper time, while the playlist
 * thread needs real time, so hear sleeps and idles in step and records each new data source.
 * assertOneRightPicture checks that the three pictures shown match their options and that exactly
 * one of them, at answerIndex, belongs to the letter.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	/** Lets real time pass for the playlist thread, the main looper keeping up, until n clips are heard. */
	private static List<DataSource> hear(FindActivity find, int n) throws InterruptedException {
		List<DataSource> heard = new ArrayList<DataSource>();
		// The source already loaded is taken as the starting point, so it is not counted as heard.
		DataSource last = shadowOf(find.sounds.getMp2()).getDataSource();
		for (long end = System.currentTimeMillis() + 8000; heard.size() < n
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			AppHost.idle(50);
			DataSource now = shadowOf(find.sounds.getMp2()).getDataSource();
			// Only a change of source counts, so the same clip loaded twice in a row is heard
			// once.
			if (now != null && !now.equals(last))
				heard.add(last = now);
		}
		return heard;
	}

	private static void assertOneRightPicture(FindActivity find, String letter) {
		assertEquals(letter, find.fish.text);
		List<FindLetterSourceData> right = Arrays.asList(find.data.get(letter));
		int found = 0;
		for (int i = 0; i < 3; i++) {
			assertEquals(find.options[i].getPicture(),
					shadowOf(find.answer[i].getDrawable()).getCreatedFromResId());
			if (right.contains(find.options[i]))
				found++;
		}
		assertEquals(1, found);
		assertTrue(right.contains(find.options[find.answerIndex]));
	}

	@Test
	public void findTheLetterFromTheMenu() throws Exception {
		AppHost.clipsLast(100);
		DataSource question = AppHost.clip(R.raw.find_the_object_that_starts_with);
		// The static index is set to 0, so the game opens on letter a whatever ran before.
		FindActivity.gameActivtyIndex = 0;
		MenuActivity menu = AppHost.startMenu();
		menu.findViewById(R.id.find_button).performClick();
		// Players are collected only from here on, so the count at the end covers the game screen
		// alone.
		List<MediaPlayer> players = AppHost.playersMade();
		ActivityController<FindActivity> controller = AppHost.follow(menu);
		FindActivity find = controller.get();
		assertOneRightPicture(find, "a");
		int x = find.fishdata.getX();
		assertEquals(Arrays.asList(question, AppHost.clip(R.raw.a)), hear(find, 2));
		// The fish has moved left while the question played.
		assertTrue(find.fishdata.getX() < x);

		// Any index other than answerIndex is a wrong answer.
		int wrong = (find.answerIndex + 1) % 3;
		int wrongSound = find.options[wrong].getSound();
		find.answer[wrong].performClick();
		assertEquals(Arrays.asList(AppHost.clip(wrongSound), AppHost.clip(R.raw.bubble_pop)), hear(find, 2));
		// After the wrong answer's clips, the game is still on index 0.
		Thread.sleep(1500);
		AppHost.idle(50);
		assertEquals(0, find.gameIndex);

		long t = SystemClock.uptimeMillis();
		// Touching inside the fish replays the question and the letter.
		find.fish.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				find.fishdata.getX() + 20, find.fishdata.getY() + 20, 0));
		assertEquals(Arrays.asList(question, AppHost.clip(R.raw.a)), hear(find, 2));

		int rightSound = find.options[find.answerIndex].getSound();
		find.answer[find.answerIndex].performClick();
		List<DataSource> heard = hear(find, 2);
		assertEquals(AppHost.clip(rightSound), heard.get(0));
		List<DataSource> success = new ArrayList<DataSource>();
		for (int clip : find.successSoundSource)
			success.add(AppHost.clip(clip));
		// The second clip must be one of the success sounds.
		assertTrue(success.contains(heard.get(1)));
		// Waits up to 3 s of real time for the game to move on to the next letter.
		for (long end = System.currentTimeMillis() + 3000; find.gameIndex == 0
				&& System.currentTimeMillis() < end; AppHost.idle(50))
			Thread.sleep(50);
		assertEquals(1, find.gameIndex);
		assertOneRightPicture(find, "b");

		// Two steps back from b wrap to j, and next wraps from j to a.
		find.previosButton.performClick();
		find.previosButton.performClick();
		assertOneRightPicture(find, "j");
		find.nextButton.performClick();
		assertOneRightPicture(find, "a");
		controller.pause().stop().destroy();
		// The screen's own three players; the six of its SoundEffect stay.
		assertEquals(3, AppHost.released(players));
	}
}
