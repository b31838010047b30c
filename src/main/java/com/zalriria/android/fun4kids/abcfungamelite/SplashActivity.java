package com.zalriria.android.fun4kids.abcfungamelite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

public class SplashActivity extends Activity {

    /** Suffix of the action that starts the main activity **/
    private static final String MAIN_ACTIVITY = ".action.ACTION_MAIN";
    /** Duration of wait **/
    private static final int SPLASH_TIME = 2000;
    /** Holds the delayed start, so leaving the splash early cancels it **/
    private final Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Window features must be requested before setContentView, otherwise Android throws an
        // exception, so this call has to stay above it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.splash);
        final ImageView splashImage = (ImageView) findViewById(R.id.splashImage);
        splashImage.setImageResource(R.drawable.splash_image_lite);

        setProgressBarIndeterminateVisibility(false);

        /* New Handler to start the main activity 
         * and close this Splash-Screen after some seconds.*/
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                /* Create an Intent that will start the main activity. */
                setProgressBarIndeterminateVisibility(false);
                // The action is built at run time, e.g. the package name followed by
                // ".action.ACTION_MAIN", so the manifest must declare an intent filter with
                // exactly that action.
                startActivity(new Intent(getPackageName() + MAIN_ACTIVITY));
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
