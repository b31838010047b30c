/*
 * Checks the timing of a SoundEffect playlist. setSource plays the raw clips in turn and runs the
 * job of the same index for each clip, then runs the optional completion callback after the last
 * clip. The playlist advances in real time, while posted work runs only when the main looper is
 * drained. waitFor therefore sleeps and idles the main looper in turn, until the event list
 * reaches a size or six seconds pass.
 */
package com.lordalio.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

	private static void waitFor(List<?> list, int size) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 6000; list.size() < size
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aPlaylistPlaysOneEntryASecondWithItsJobsThenTheCallback() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		SoundEffect sounds = new SoundEffect(activity);
		final List<String> events = new ArrayList<String>();
		final List<Long> times = new ArrayList<Long>();
		Runnable[] jobs = new Runnable[2];
		for (int i = 0; i < jobs.length; i++) {
			final String name = "job" + i;
			jobs[i] = new Runnable() {
				@Override
				public void run() {
					events.add(name);
					times.add(System.currentTimeMillis());
				}
			};
		}
		sounds.setSource(new int[] { R.raw.a, R.raw.a }, jobs,
				new Runnable() {
					@Override
					public void run() {
						events.add("done");
					}
				});
		waitFor(events, 3);
		assertEquals(List.of("job0", "job1", "done"), events);
		// Consecutive entries must be at least 900 ms apart, roughly one second per entry.
		assertTrue(times.get(1) - times.get(0) >= 900);
		// After two entries, the index points one past the last one.
		assertEquals(2, sounds.getSoundIndex());

		sounds.setSource(new int[] { R.raw.a }, jobs);
		// resetThread stops the one-clip playlist just started, so no job fires in the 2.2 s that
		// follow and the event count stays at 3.
		sounds.resetThread();
		Thread.sleep(2200);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, events.size());

		// A new setSource after the reset plays again; with no callback passed, only job0 is
		// added.
		sounds.setSource(new int[] { R.raw.a }, jobs);
		waitFor(events, 4);
		assertEquals(List.of("job0", "job1", "done", "job0"), events);
	}
}
