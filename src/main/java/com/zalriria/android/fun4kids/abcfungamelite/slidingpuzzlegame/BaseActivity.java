package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import java.io.IOException;

/**
 * Base for the puzzle screens. Owns two MediaPlayers so that one clip can follow another through
 * playSound(int, int).
 */
public class BaseActivity extends Activity
{
	/**
	 * Final and created with the activity. A playback error only resets them, so they stay usable;
	 * they are released when the activity is destroyed.
	 */
	private final MediaPlayer mp = new MediaPlayer();
	private final MediaPlayer mp2 = new MediaPlayer();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Volume keys then adjust the music stream, which is the stream the subclasses' SoundPool
		// plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mp.release();
		mp2.release();
	}
	

	/**
	 * Play the sound from the indicated resource id. Only use for shorter sounds.
	 * 
	 * @param rawId
	 */
	public synchronized void playSound(int rawId) {
		playSound(rawId, null);
	}

	/**
	 * Play the sound2 from the indicated resource id. Only use for shorter sounds.
	 * 
	 * @param secondRawId
	 */
	public synchronized void playSound2(int secondRawId) {
		playSound2(secondRawId, null);
	}
	
	/**
	 * Play rawId resources in sequence
	 * 
	 * @param rawId1
	 * @param rawId2
	 */
	public synchronized void playSound(int rawId1, int rawId2) {
		playSound(rawId1, rawId2, null);
	}

	/**
	 * Plays a media resource.
	 * 
	 * @param rawId
	 * @param cListener
	 */
	public void playSound(
			final int rawId, 
			final MediaPlayer.OnCompletionListener cListener) {
		playSound(mp, rawId, cListener);
	}

	/**
	 * Plays a secondary media resource.
	 * 
	 * @param rawId
	 * @param cListener
	 */
	protected void playSound2(
			final int rawId, 
			final MediaPlayer.OnCompletionListener cListener) {
		playSound(mp2, rawId, cListener);
	}
	
	/**
	 * Private helper to play a specified raw resource. Uses the
	 * specified media player 
	 * 
	 * @param mPlayer
	 * @param rawId
	 * @param cListener
	 */
	private void playSound(
			final MediaPlayer mPlayer, 
			final int rawId, 
			final MediaPlayer.OnCompletionListener cListener) {
		
		final AssetFileDescriptor afd = getResources().openRawResourceFd(rawId);

		try {
			// The player may still hold the previous clip, and setDataSource is only valid from
			// the Idle state that reset returns it to.
			mPlayer.reset();
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// MediaPlayer does not need the caller's descriptor once setDataSource returns, so it
			// can be closed before prepare.
			afd.close();
			mPlayer.prepare();
			
			mPlayer.start();
			
			// possibly null callback for sequential media playback
			mPlayer.setOnCompletionListener(cListener); 
		} 
		catch( IllegalArgumentException e ) {
			// Any of the three failures resets both players, so a clip playing on the other player
			// stops too.
			onPlayerException(e);
		} 
		catch (IllegalStateException e) {
			onPlayerException(e);
		} 
		catch (IOException e) {
			onPlayerException(e);
		}
	}
	
	/**
	 * Resets the media players after a playback error
	 * 
	 * @param caughtException
	 */
	private void onPlayerException(final Throwable caughtException) {
		releasePlayers();
	}
	
	/**
	 * Plays two media clips in sequence
	 * 
	 * @param rawId1
	 * @param rawId2
	 * @param cListener
	 */
	public void playSound(final int rawId1, 
			final int rawId2, 
			final MediaPlayer.OnCompletionListener cListener) {

		// The first clip plays on mp. When it completes, the second plays on mp2, and cListener
		// fires only after the second clip.
		playSound(rawId1, new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playSound2(rawId2, cListener);
			}
		});
	}

	/**
	 * Initializes the media players that will be used
	 */
	private void initPlayers() {
		// Puts both players into the Idle state so that the first setDataSource call is valid.
		mp.reset();	// init to idle state
		mp2.reset(); // init to idle state
	}
		
	/**
	 * Release resources
	 */
	private void releasePlayers() {
		releasePlayer(mp);
		releasePlayer(mp2);
	}
	
	private void releasePlayer(MediaPlayer mPlayer) {
		if( mPlayer != null ) {
			// Stop only when playing. Reset then returns the player to Idle either way.
			if( mPlayer.isPlaying() ) {
				mPlayer.stop();
			}
			
			mPlayer.reset();
		}
	}
}
