/*
 * Holds compile-time flags, package identifiers, store link prefixes, a list of promoted package
 * ids and one process-wide media player, all as static members. The class adds no behaviour to
 * Application itself.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import android.app.Application;
import android.media.MediaPlayer;

public final class App extends Application {
    public static final boolean IS_LITE = false;
    public static final boolean IS_AMAZON_APPSTORE = false;
    public static final boolean DEBUG = false;
    public static final boolean TRIAL = false;

    public static final String PUBLISHER = "Fun4Kids";
    public static final String PACKAGENAME = "com.zalriria.android.fun4kids.abcfungamelite";
    public static final String FULL_VERSION_PACKAGENAME = "com.zalriria.android.fun4kids.abcfungame";
    /**
     * Each prefix forms a store URI once a value is appended: a package id after the details
     * prefix, a publisher name such as PUBLISHER after the search prefix.
     */
    public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
    public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";

    public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";

    public static final String[] promoLinks = new String[] {

    "com.lordalio.android.animalsconnectthedots" };

    /**
     * Created once, when the class is first loaded, and kept apart from the three players that
     * each BaseActivity owns.
     */
    public static final MediaPlayer mp = new MediaPlayer();
}
