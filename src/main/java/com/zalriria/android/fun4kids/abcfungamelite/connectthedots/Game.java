/*
 * Holds one level of the dot game: resource ids for a picture, a background and a sound, plus an
 * ordered array of dot positions. scalePictureAndPoints loads a scaled Bitmap and rewrites every
 * point in place, guarded by a flag so that it happens once. recycleGame frees the Bitmap and
 * clears the flag, so the next scale call builds the Bitmap again. The coordinate array is the one
 * passed to the constructor.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.lordalio.android.tools.Graphics;

/**
 * A level of the ConnectTheDotsActivity game
 */
public class Game {

    protected Point[] coordinates;
    private int gameType;
    private int pictureId;
    private Bitmap picture;
    private int bgPictureId;
    private int soundId;
    private boolean isTheGameScaled;

    /**
     * Stores the given array itself, so scaling later changes the array held in the caller's
     * template too.
     */
    public Game(final int mainPicture, final int bgPicture, final int sound, final Point[] coords) {
        setPicture(mainPicture);
        setBgPictureId(bgPicture);
        setSoundId(sound);
        setCoordinates(coords);
        isTheGameScaled = false;
    }

    /**
     * Does nothing once scaled, so repeated calls with different scales keep the first result.
     * Each point is replaced through setCoordinate, which writes into the shared array.
     */
    public void scalePictureAndPoints(final Context context, final float scale) {
        if (isTheGameScaled == false) {
            this.picture = Graphics.scalePicture(context, getPicture(), scale);

            final int length = getCoordinates().length;
            for (int i = 0; i < length; i++) {
                final Point p = Graphics.scalePoint(getCoordinates()[i], scale);
                setCoordinate(i, p);

            }

            isTheGameScaled = true;
        }
    }

    /**
     * The flag is cleared only when a Bitmap existed, so calling this on an unscaled game leaves
     * it false and changes nothing.
     */
    public void recycleGame() {
        Log.e("GAME", toString() + " picture is being recycled.");
        if (picture != null) {
            picture.recycle();
            picture = null;
            System.gc();

            isTheGameScaled = false;
        }
    }

    public Point[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(final Point[] coordinates) {
        this.coordinates = coordinates;
    }

    public int getPicture() { // resource id
        return pictureId;
    }

    private void setPicture(final int picture) {
        this.pictureId = picture;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(final int gameType) {
        this.gameType = gameType;
    }

    /**
     * nr must lie between 0 and getLength() - 1, or the array access throws.
     */
    public Point getPoint(final int nr) {
        return coordinates[nr];
    }

    public Point getMainPictureCoordinate() {
        return new Point(0, 0);
    }

    public void setCoordinate(final int index, final Point p) {
        coordinates[index] = p;

    }

    public Bitmap getMainPicture() {
        return picture;
    }

    public int getLength() {
        return getCoordinates().length;
    }

    public int getBgPictureId() {
        return bgPictureId;
    }

    public void setBgPictureId(final int bgPicture) {
        this.bgPictureId = bgPicture;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(final int soundId) {
        this.soundId = soundId;
    }

}
