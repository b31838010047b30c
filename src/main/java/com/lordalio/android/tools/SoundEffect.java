package com.lordalio.android.tools;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;

/**
 * Plays short asset sounds directly, or walks an int playlist one entry per second on a background
 * thread, with optional per-sound jobs and a final callback.
 */
public class SoundEffect extends SoundBaseActivity {
	Activity activity;
	AssetFileDescriptor afd;
	private Handler handler;
	private Handler action;
	Runnable callback;
	public boolean threadState;
	int soundIndex;
	int playerCounter = 5;
	
	//Sound Players
	MediaPlayer player = new MediaPlayer();
	MediaPlayer player2 = new MediaPlayer();
	MediaPlayer player3 = new MediaPlayer();
	MediaPlayer threadPlayer = new MediaPlayer();
	
	//Thread variables
	public boolean threadFlag;
	Thread thread;
	
	public boolean actionSetted;
	
	public boolean jobsSetted;
	
	String[] source;
	
	int[] sourceRaw;
	
	Runnable[] jobs;
	
	public SoundEffect(Activity context) {
		super(context);
		activity = context;
		// Volume keys then adjust the music stream these players use.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		source = new String[0];
		sourceRaw = new int[0];
	}
	
	public int getSoundIndex() {
		return soundIndex;
	}
	
	public String[] getSource() {
		return source;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();
	}
	
	/**
	 * If player is busy the sound goes to player2. If only player2 is busy it goes to player3,
	 * otherwise to player. So up to three sounds overlap, and a busy player2 is reset when player
	 * is also playing.
	 */
	public synchronized void playSound(String location) {
		
		try {
			if(player.isPlaying()) {
				player2.reset();
				afd = activity.getBaseContext().getAssets().openFd(location);
				player2.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player2.prepare();
				player2.start();
			}
			else if (player2.isPlaying()) {
				player3.reset();
				afd = activity.getBaseContext().getAssets().openFd(location);
				player3.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player3.prepare();
				player3.start();
			}
			else {
				player.reset();
				afd = activity.getBaseContext().getAssets().openFd(location);
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.prepare();
				player.start();
			}
			afd.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public synchronized void playSoundFromResource(int sound) {
		playSound(sound);	
	}
	
	public synchronized void playSounds() {
		// threadFlag is cleared only by resetThread, so one polling thread runs at a time.
		if(!this.threadFlag) {
			// Posts run on the thread that called playSounds, which must have a Looper.
			this.handler = new Handler();
			Runnable runnable = new Runnable() {
			    @Override
			    public void run() {

			    	try {
						while(SoundEffect.this.threadState) {
							// The first check waits a second, so the fields set after playSounds()
							// in setSource are in place by then. Entries also start at least a
							// second apart.
							Thread.sleep(1000);
							SoundEffect.this.handler.post(new Runnable() {
							    @Override
							    public void run() {
							    	// Only the int playlist is driven here, and a String source is
							    	// just stored. The next entry starts after getMp2() stops
							    	// playing.
							    	if (!getMp2().isPlaying() && soundIndex < sourceRaw.length) {
							    		if(soundIndex < sourceRaw.length) {
							    			playSound2(sourceRaw[soundIndex]);
							    			
				    						if(SoundEffect.this.jobsSetted) {	//There were any jobs to execute
				    							// jobs[i] runs alongside sourceRaw[i], so jobs must
				    							// be at least as long as the playlist.
				    							action.post(jobs[soundIndex]);
				    						}
				    						
				        					soundIndex++;
				    					}
				    					
				    				}
				    				else if (SoundEffect.this.actionSetted && soundIndex >= sourceRaw.length) {
				    					action.post(callback);
				    					SoundEffect.this.actionSetted = false;	//Run only once
				    					SoundEffect.this.jobsSetted = false;	//Clear the jobs as well
				    				}
				    			}
							});
			            }
			    	} 
			    	catch (InterruptedException e) {
						e.printStackTrace();
					}
			    }
			};
			thread = new Thread(runnable);
			// Both flags are set before the thread starts, so its first check sees the loop on.
			threadFlag = true;
			threadState = true;
			thread.start();
		}
	}
	
	public void resetThread() {
		getMp2().stop();
		player.stop();
		player2.stop();
		player3.stop();
		threadPlayer.stop();
		sourceRaw = new int[0];
		// Ends the polling loop now, so the next setSource starts a new one.
		threadState = false;
		threadFlag = false;
		if (thread != null) {
			thread.interrupt();
		}
		actionSetted = false;
		jobsSetted = false;
	}
	
	public void setSoundIndex(int soundIndex) {
		this.soundIndex = soundIndex;
	}
	
	/**
	 * Sets playlist to play.
	 * @param source a String array, references to sound files.
	 */
	public void setSource(String[] source) {
		playSounds();
		this.source = source;
		setSoundIndex( 0 );
		threadState = true;
		jobsSetted = false;
	}
	
	/**
	 * Set playlist to play and run {@code callback} after all sounds.
	 * */
	public void setSource(String[] source, Runnable callback) {
		playSounds();
		this.source = source;
		setSoundIndex(0);
		// Jobs and callback run on the thread calling setSource.
		action = new Handler();
		this.callback = callback;
		actionSetted = true;
		threadState = true;
		jobsSetted = false;
	}
	
	/**
	 * Set a list of sounds to play and list of jobs to execute in order.
	 * */
	public void setSource(String[] source, Runnable jobs[]) {
		playSounds();
		this.source = source;
		setSoundIndex( 0 );
		action = new Handler();
		this.jobs = jobs;
		jobsSetted = true;
		threadState = true;
	}
	/**
	 * Set a list of sounds to play and jobs, execute {@code callback} after all operations.
	 * */
	public void setSource(String[] source, Runnable jobs[], Runnable callback) {
		playSounds();
		this.source = source;
		setSoundIndex(0);
		action = new Handler();
		this.callback = callback;
		this.jobs = jobs;
		actionSetted = true;
		jobsSetted = true;
		threadState = true;
	}
	
	/**
	 * Sounds passed by references to int constants
	 * */
	public void setSource(int[] source) {
		playSounds();
		sourceRaw = source;
		setSoundIndex( 0 );
		threadState = true;
		jobsSetted = false;
	}
	/**
	 * Sounds passed by references to int constants. And run {@code callback} code after sounds play.
	 * */
	public void setSource(int[] source, Runnable callback) {
		playSounds();
		sourceRaw = source;
		setSoundIndex(0);
		action = new Handler();
		this.callback = callback;
		actionSetted = true;
		threadState = true;
		jobsSetted = false;
	}
	/**
	 * Jobs executed synchronously with sound elements.
	 * */
	public void setSource(int[] source, Runnable jobs[]) {
		playSounds();
		sourceRaw = source;
		setSoundIndex(0);
		action = new Handler();
		this.jobs = jobs;
		jobsSetted = true;
		threadState = true;
	}
	
	/**
	 * Set audio resources and jobs to execute.
	 * */
	public void setSource(int[] source, Runnable jobs[], Runnable callback) {
		playSounds();
		sourceRaw = source;
		setSoundIndex( 0 );
		action = new Handler();
		this.callback = callback;
		this.jobs = jobs;
		actionSetted = true;
		jobsSetted = true;
		threadState = true;
	}

	public void stopPlayers() {
		getMp2().stop();
		player.stop();
		player2.stop();
		player3.stop();
		threadPlayer.stop();
	}
	
	
}
