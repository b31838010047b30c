/*
 * Base activity giving subclasses sound playback and button flip effects. It holds three
 * MediaPlayers for its whole life: mp for primary sounds, mp2 for follow-up sounds and mpLoop, set
 * to loop. Each playback resets its player, so a new sound on the same player cuts off the one
 * before. Two sounds can be chained, the second starting on mp2 when the first ends on mp. Button
 * helpers either animate a quarter turn and swap the image when it ends, or set image and
 * visibility at once.
 */
package com.zalriria.android.fun4kids.funmemorygame.memorygame;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;

import java.io.IOException;

public class BaseActivity extends Activity {
    private final MediaPlayer mp = new MediaPlayer();
    private final MediaPlayer mp2 = new MediaPlayer();
    private final MediaPlayer mpLoop = new MediaPlayer();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPlayers();
    }
    
    /**
     * The synchronized wrappers lock on the activity instance, so calls through them from
     * different threads do not interleave.
     */
    public synchronized void playSound(int resId){
    	playSound(resId,null);
    }
    
    public synchronized void playSoundInLoop(int resId){
    	playSound(mpLoop, resId, null);
    }

    public synchronized void playSound2(int resId){
    	playSound2(resId,null);
    }

    public synchronized void playSound(int resId1, int resId2){
    	playSound(resId1,resId2,null);
    }

    public void playSound(int resId, OnCompletionListener completionListener){
    	playSound(mp,resId,completionListener);
    }

    protected void playSound2(int resId, OnCompletionListener completionListener){
    	playSound(mp2,resId,completionListener);
    }

    private void playSound(MediaPlayer mPlayer, int resId, OnCompletionListener completionListener) {
        // Raw resources sit inside the APK, so the descriptor carries a start offset and length
        // that must be passed along with it.
        AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
        try {
        	// reset returns the player to idle so a new source can be set even if it was playing
        	// or had failed.
        	mPlayer.reset();
        	mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The caller may close the descriptor as soon as setDataSource returns.
            afd.close();        
            // Synchronous prepare blocks the calling thread until the player is ready.
            mPlayer.prepare();
            mPlayer.start();
            // Set after start; a null listener clears one left by an earlier call on the same
            // player.
            mPlayer.setOnCompletionListener(completionListener);
            
        } catch (IllegalArgumentException e) {
        	// Any of these failures resets mp and mp2, while mpLoop is left as it is.
        	onPlayerException(e);
        } catch (IllegalStateException e) {
        	onPlayerException(e);
        } catch (IOException e) {
        	onPlayerException(e);
        }
    }
    
    public void playSound(final int resId1, final int resId2, final OnCompletionListener completionListener){
    	// The first sound plays on mp, and its completion starts the second on mp2 with the
    	// caller's listener. That listener therefore fires only after the second sound ends.
    	playSound(resId1, new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playSound2(resId2,completionListener);	
			}
    	});
    }
    
    private void initPlayers() {
    	mp.reset();
    	mp2.reset();
    	mpLoop.reset();
    	
    	// mpLoop is the only player set to loop.
    	mpLoop.setLooping(true);
	}

	private void onPlayerException(Throwable t) {
    	releasePlayers();
	}
    
    private void releasePlayers() {
    	releasePlayer(mp);
    	releasePlayer(mp2);
	}

	private void releasePlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			// Stops only a playing player, then resets it to idle so playSound can reuse it.
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
		}		
	}
	
	protected void applyRotation(boolean position, int visibility, ImageButton view, int resource, float start, float end, long time) {
        // Find the center of image
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Flip3DAnimation rotation =
                new Flip3DAnimation(start, end, centerX, centerY);
        rotation.setDuration(time);
        // Fill-after keeps the end angle once the animation stops instead of snapping back.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayImage(position, visibility, view, resource));

        view.startAnimation(rotation);
    }

    protected void applyNone(boolean position, int visibility, ImageButton view, int resource) {
        // Set the image directly without animation, then update visibility
        view.setImageResource(resource);
        view.post(new UpdateView(visibility,view));
    }

	public void rotateButton(boolean isFirstImage, ImageButton button, 
								int imageResource, int visibility) {
		if (isFirstImage) {
	        // The first image turns from 0 to 90 degrees, otherwise 0 to -90, each over 500 ms.
	        applyRotation(isFirstImage, visibility, button, imageResource, 0, 90, 500);	
		} else {
	        applyRotation(isFirstImage, visibility, button, imageResource, 0, -90, 500);				
		}
	}

	public void changeButton(boolean isFirstImage, ImageButton button,
			int imageResource, int visibility) {
		// Hiding skips the image change entirely; both remaining branches make the same applyNone
		// call.
		if (visibility == View.INVISIBLE) {
	        button.post(new UpdateView(View.INVISIBLE,button));
	        return;
		}
		if (isFirstImage) {
	        applyNone(isFirstImage, visibility, button, imageResource);	
		} else {
	        applyNone(isFirstImage, visibility, button, imageResource);				
		}		
	}
	
	/**
	 * Runnable that applies a stored visibility to a view when posted to the UI thread.
	 */
	public final class UpdateView implements Runnable {
		private int mVisibility;
		View image;
		public UpdateView(int visibility,View img){
			mVisibility = visibility;
			image = img;
		}
        public void run() {
         	image.setVisibility(mVisibility);
        }
    }
	
	/**
	 * Sets the new image when the rotation ends, then either hides the button or posts SwapViews,
	 * depending on the stored visibility.
	 */
	public final class DisplayImage implements Animation.AnimationListener {
        private boolean mCurrentView;
        ImageButton imageButton;
        int imgRes;
        int visibility;

        public DisplayImage(boolean position, int vis, ImageButton view, int imageRes) {
            mCurrentView = position;
            imageButton = view;
            imgRes = imageRes;
            visibility = vis;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        	imageButton.setImageResource(imgRes);
        	// INVISIBLE ends here with the button hidden instead of swapped.
        	if (visibility == View.INVISIBLE) {
         		imageButton.post(new UpdateView(visibility, imageButton));	
         		return;
         	}
             // Post a new runnable to swap views to ensure that the new image 
        	 // is set and that the rotated image hasn't been cleaned up yet
        	imageButton.post(new SwapViews(mCurrentView,imageButton,imageButton));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// Players are released only here and cannot be used afterwards.
		mp.release();
		mp2.release();
		mpLoop.release();
        System.gc();
    }

}
