package com.lordalio.android.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Two reusable players for raw clips. It is made with new and never started, so the clips come
 * from the context it was given, not from this activity's own resources.
 */
public class SoundBaseActivity extends Activity {
	private final Context context;

	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();

	public SoundBaseActivity(Context context) {
		this.context = context;
	}

	public synchronized void playSound(int sound) {
		playSound(mp, sound);
	}

	public synchronized void playSound2(int sound) {
		playSound(mp2, sound);
	}

	public MediaPlayer getMp2() {
		return mp2;
	}

	protected void initPlayers() {
		mp.reset();
		mp2.reset();
	}

	/**
	 * The player is reset before each clip so one instance can be reused. Any playback error
	 * resets both players.
	 */
	private void playSound(MediaPlayer mPlayer, int sound) {
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(sound);
		try {
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			releasePlayers();
		} catch (IllegalStateException e) {
			releasePlayers();
		} catch (IOException e) {
			releasePlayers();
		}
	}

	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}

	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
		mPlayer.reset();
	}
}
