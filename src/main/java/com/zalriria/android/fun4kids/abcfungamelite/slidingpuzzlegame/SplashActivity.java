/*
 * Shows a splash for SPLASH_TIME milliseconds, then starts the activity whose intent action is the
 * package name plus MAIN_ACTIVITY. It finishes itself so Back does not return to the splash.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class SplashActivity extends BaseActivity {


  // Splash screen timer
  private static final int SPLASH_TIME = 2000;
  /**
   * Appended to getPackageName(), so the action string follows the installed package.
   */
  private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";
  /** Holds the delayed start, so leaving the splash early cancels it. */
  private final Handler handler = new Handler();
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setVolumeControlStream(AudioManager.STREAM_MUSIC);
      requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
      setProgressBarIndeterminateVisibility(false);

      handler.postDelayed(new Runnable() {
         public void run() {
            setProgressBarIndeterminateVisibility(false);
            /*
             * Create an Intent that will start the main activity.
             */
            startActivity(new Intent(getPackageName() + MAIN_ACTIVITY));
            finish();
         }
      }, SPLASH_TIME);
   }

  @Override
  public void onDestroy() {
      super.onDestroy();
      // A null token removes every pending callback and message, including the delayed launch.
      handler.removeCallbacksAndMessages(null);
  }
  
  
}
