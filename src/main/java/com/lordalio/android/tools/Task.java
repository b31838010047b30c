package com.lordalio.android.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * A job that runs once on the main thread after delay + period milliseconds, unless it is stopped
 * first.
 */
public class Task {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable job;
	private final int delay, period;

	public Task(Runnable job, int delay, int period) {
		this.job = job;
		this.delay = delay;
		this.period = period;
	}

	public void execute1Time() {
		handler.postDelayed(job, delay + period);
	}

	/**
	 * Cancels the job if it has not run yet.
	 */
	public void stop() {
		handler.removeCallbacks(job);
	}
}
