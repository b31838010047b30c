/*
 * Gives each activity three private MediaPlayer channels that play raw sound resources, so up to
 * three sounds can overlap. Every playSound variant ends in the private playSound(MediaPlayer,
 * ...), which resets the player, loads the resource and starts it. The first channel is the
 * default, the second is reached through playSound2 or as the follow-up of a chained sound, and
 * the third through playSound3. Players are reset in onCreate, reset again after any playback
 * error, and released only in onDestroy.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;

import java.io.IOException;

public class BaseActivity extends Activity {

    /**
     * Each player belongs to this activity instance, so a new sound on a channel cuts off only the
     * sound already playing on that same channel.
     */
    private final MediaPlayer mp = new MediaPlayer();
    private final MediaPlayer mp2 = new MediaPlayer();
    private final MediaPlayer mp3 = new MediaPlayer();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initPlayers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release();
        mp2.release();
        mp3.release();
    }

    /**
     * Passes a null listener, so any completion listener left on the first channel by an earlier
     * call is replaced once this sound starts.
     */
    public synchronized void playSound(final int resid) {
        playSound(resid, null);
    }

    public synchronized void playSound2(final int resid) {
        playSound2(resid, null);
    }

    public synchronized void playSound3(final int resid) {
        playSound3(resid, null);
    }

    public synchronized void playSound(final int resid, final int followingSound) {
        playSound(resid, followingSound, null);
    }

    public void playSound(final int resid, final OnCompletionListener listener) {
        playSound(mp, resid, listener);
    }

    protected void playSound2(final int resid, final OnCompletionListener listener) {
        playSound(mp2, resid, listener);
    }

    protected void playSound3(final int resid, final OnCompletionListener listener) {
        playSound(mp3, resid, listener);
    }

    /**
     * reset must come first, because setDataSource is only valid in the idle state; the descriptor
     * is closed once the player holds the data source. prepare is synchronous, so the sound loads
     * on the calling thread before start. A failure in set-up, prepare or start resets all three
     * channels, not only this one, and the exception is not rethrown.
     */
    private void playSound(final MediaPlayer mPlayer, final int resourceId, final OnCompletionListener listener) {
        final AssetFileDescriptor afd = getResources().openRawResourceFd(resourceId);
        try {
            mPlayer.reset();
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(listener);
        }
        catch (final IllegalArgumentException e) {
            onPlayerException(e);
        }
        catch (final IllegalStateException e) {
            onPlayerException(e);
        }
        catch (final IOException e) {
            onPlayerException(e);
        }
    }

    /**
     * Chains two sounds: when resid ends on the first channel, followingSound plays on the second
     * channel, and the caller's listener fires when that second sound ends. For example,
     * playSound(a, b, null) plays a, then b, then nothing more.
     */
    public void playSound(final int resid, final int followingSound, final OnCompletionListener listener) {
        playSound(resid, new OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                playSound2(followingSound, listener);
            }
        });
    }

    /**
     * Puts each newly constructed player in the idle state before its first use.
     */
    private void initPlayers() {
        mp.reset();
        mp2.reset();
        mp3.reset();
    }

    private void onPlayerException(final Throwable e) {
        releasePlayers();
    }

    /**
     * Covers all three channels, because a failure on any one channel resets every channel.
     */
    private void releasePlayers() {
        releasePlayer(mp);
        releasePlayer(mp2);
        releasePlayer(mp3);
    }

    /**
     * Stops and resets but does not release, so later playSound calls can reuse the same player;
     * onDestroy releases them.
     */
    private void releasePlayer(final MediaPlayer mPlayer) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
        }
    }

}
