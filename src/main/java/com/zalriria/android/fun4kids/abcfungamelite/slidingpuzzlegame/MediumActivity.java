/*
 * Runs the medium sliding-puzzle screen, turning D-pad presses and touch gestures into tile moves
 * on mTileView and playing a click from a SoundPool for each move that lands. After every handled
 * input the board is checked for completion. When it is complete, the tile view is swapped for the
 * full picture in mCompleteView and its sound is played. A Timer then messages mHandler after 3000
 * ms, so the UI thread restores the tile view and deals a new game. Tile layout and blank position
 * survive recreation through the saved-state Bundle, and the picture index goes to default shared
 * preferences on destroy.
 */
package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Slide puzzle activity
 */
public class MediumActivity extends BaseActivity implements View.OnKeyListener {
    private static final int MENU_NEW = 0;
    private static final int MENU_SCORES = 1;
    private static final int MENU_SETTINGS = 2;

    public static Puzzle[] puzzle = App.puzzle;

    /**
     * The view that shows the tiles of the puzzle.
     */
    private MediumTileView mTileView;

    /**
     * The view that shows the completed puzzle picture.
     */
    private ImageView mCompleteView;

    /**
     * Sound pool used to play slide sound.
     */
    private SoundPool mSoundPool;

    /**
     * Sound pool id of the slide sound.
     */
    private int mClickSound;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // A window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mediumpuzzle);

        // initialize views
        mTileView = (MediumTileView) findViewById(R.id.tile_view);
        // Focus plus the key listener route D-pad events from the tile view into onKey.
        mTileView.requestFocus();
        mTileView.setOnKeyListener(this);
        mCompleteView = (ImageView) findViewById(R.id.complete_view);
        // Fills the completion view with the current picture; it is set again whenever a puzzle is
        // solved.
        mCompleteView.setImageBitmap(mTileView.getCurrentImage());


        // A null Bundle means a fresh start, so a new game is dealt with no saved tiles and 1 as
        // the blank argument; otherwise the saved layout is replayed.
        if (icicle == null) {
            mTileView.newGame(null, 1);
        } else {
            Parcelable[] parcelables = icicle.getParcelableArray("tiles");
            Tile[] tiles = null;
            if (parcelables != null) {
                tiles = new Tile[parcelables.length];

                // getParcelableArray returns a Parcelable[], which cannot be cast to Tile[] as a
                // whole, so each element is cast and copied one by one; without the "tiles" key,
                // tiles stays null.
                for (int i = 0; i < parcelables.length; i++)
                    tiles[i] = (Tile) parcelables[i];
            }
            // getInt yields 0 when "blank_first" was never saved.
            mTileView.newGame(tiles, icicle.getInt("blank_first"));
        }

        // Allows up to four simultaneous streams on the music stream; the click's pool id is kept
        // for playSnd.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        mClickSound = mSoundPool.load(this, R.raw.click, 1);
    }

    @Override
    public void onDestroy() {
        // Writes the picture index while mTileView is still usable, then frees the SoundPool's
        // native resources.
        persistData();
        mSoundPool.release();
        super.onDestroy();
    }

    private void persistData() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("slidingPuzzleIndex", mTileView.getImgIndex());
        // commit writes synchronously, so the index is stored before teardown continues.
        prefsEditor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setFlags changes only the bits in the mask: FLAG_FORCE_NOT_FULLSCREEN lies outside the
        // FLAG_FULLSCREEN mask, so the net effect is clearing FLAG_FULLSCREEN.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int bgColor = getResources().getColor(R.drawable.default_bg_color);
        findViewById(R.id.layout).setBackgroundColor(bgColor);
        mTileView.updateInstantPrefs();
    }

    /**
     * Handles key events in the game. Moves a tile in the pressed direction
     * if possible.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean val = false;

        // Solved boards and key-up events skip to returning false, leaving the event for other
        // handlers.
        if (!mTileView.isSolved() && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean hit;

            // Direction codes passed to move are 0 up, 1 down, 2 left and 3 right; move returns
            // whether a tile actually slid.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    hit = mTileView.move(0);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    hit = mTileView.move(1);
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    hit = mTileView.move(2);
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    hit = mTileView.move(3);
                    break;

                default:
                    // Non-D-pad keys return false straight away and skip the completion check.
                    return val;
            }

            if (hit)
                playSnd(mClickSound);

            // Checked after every D-pad press, whether or not a tile moved.
            if (mTileView.checkSolved()) {
                // wait to see the final picture for 3 seconds, then start
                // a new game.
                mCompleteView.setImageBitmap(mTileView.getCurrentImage());
                mTileView.setVisibility(View.GONE);
                mCompleteView.setVisibility(View.VISIBLE);
                int currentSoundId = mTileView.getCurrentSound();
                // -1 is treated as no sound to play for the current picture.
                if (currentSoundId != -1) {
                    playSound(currentSoundId);
                }
                // The non-daemon timer fires once after 3000 ms on its own thread, which must not
                // touch views, so it only messages mHandler and then cancels itself so the thread
                // ends.
                Timer t = new Timer(false);
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            mHandler.sendMessage(new Message());
                            t.cancel();
                        } catch (Exception ex) {
                            Log.e("E1", ex.getMessage());
                        }
                    }
                }, 3000);
            }
            // A D-pad press on an unsolved board is reported as consumed even when the move was
            // blocked.
            val = true;
        }

        return val;
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread where visibility can change; the message content is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTileView.setVisibility(View.VISIBLE);
            mCompleteView.setVisibility(View.GONE);
            postScore();
        }
    };

    private void postScore() {
        mTileView.newGame(null, 1);
    }

    /**
     * Handle the touch event for starting a drag (which may or may not actually
     * turn into a drag if the movement is too small).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean val = false;

        // The superclass result is ignored; the return value depends only on the tile view.
        super.onTouchEvent(event);
        // While the board reports solved, touches return false so the completion picture stays up.
        if (!mTileView.isSolved()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTileView.grabTile(event.getX(), event.getY());
                    val = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    mTileView.dragTile(event.getX(), event.getY());
                    val = true;
                    break;

                case MotionEvent.ACTION_UP:
                    // dropTile returning true means the drop moved a tile, which earns the click.
                    if (mTileView.dropTile(event.getX(), event.getY()))
                        playSnd(mClickSound);
                    val = true;
                    // Same completion sequence as in onKey: show the picture, play its sound, and
                    // reset through mHandler after 3000 ms.
                    if (mTileView.checkSolved()) {
                        // wait to see the final picture for 3 seconds, then
                        // start a new game.
                        mCompleteView.setImageBitmap(mTileView.getCurrentImage());
                        mTileView.setVisibility(View.GONE);
                        mCompleteView.setVisibility(View.VISIBLE);
                        int currentSoundId = mTileView.getCurrentSound();
                        if (currentSoundId != -1) {
                            playSound(currentSoundId);
                        }
                        Timer t = new Timer(false);
                        t.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    mHandler.sendMessage(new Message());
                                    t.cancel();
                                } catch (Exception ex) {
                                    Log.e("E1", ex.getMessage());
                                }
                            }
                        }, 3000);
                    }
                    break;
            }
        }

        return val;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt on every display, so the single new-game item is never duplicated.
        menu.clear();
        menu.add(0, MENU_NEW, 0, R.string.menu_new).setIcon(
                R.drawable.menu_new_game);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_NEW:
                // Brings the tile view back in case the completion picture is showing, so the new
                // game is visible at once.
                mTileView.setVisibility(View.VISIBLE);
                mCompleteView.setVisibility(View.GONE);

                mTileView.newGame(null, 1);
                break;
        }

        // Returns true for every item id.
        return true;
    }

    /**
     * Saves the tiles and the blank tile location so the game can be
     * restored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putParcelableArray("tiles", mTileView.getTiles());
        outState.putInt("blank_first", mTileView.mBlankLocation);
    }

    /**
     * Called when the device configuration changes.
     * 
     * @param newConfig
     *            New configuration.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Play a sound at the current music stream volume.
     * 
     * @param sound
     *            the id of the sound.
     */
    private void playSnd(int sound) {
        float streamVolume = ((AudioManager) getSystemService(AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        // Both channels get the stream volume index, with priority 1, loop 0 (play once) and rate
        // 1 (normal speed).
        mSoundPool.play(sound, streamVolume, streamVolume, 1, 0, 1);
    }

}
