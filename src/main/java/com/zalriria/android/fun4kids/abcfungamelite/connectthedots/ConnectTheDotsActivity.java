/*
 * Shows a menu of three game types and builds the shared level data that every game screen reads.
 * onCreate inflates the menu, looks up its buttons, then rebuilds the ten letter templates and
 * picks a random starting dot for each pair of game type and level. Each button then opens
 * GameActivity with GAME_TYPE 0, 1 or 2 and plays a chime. The templates and the start and end
 * tables are public static fields that other classes read directly, and updateGame rerolls one
 * entry. Because initGameTemplates replaces all of them on every onCreate, earlier Game objects,
 * scaled ones included, are dropped each time the menu is created.
 */
package com.zalriria.android.fun4kids.abcfungamelite.connectthedots;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zalriria.android.fun4kids.abcfungamelite.R;

import java.util.Random;

/**
 * Menu for choosing the connect-the-dots game type
 */
public class ConnectTheDotsActivity extends BaseActivity {

    public static final boolean TRIAL = false;

    /**
     * Indexed as [game type 0..2][level 0..9][0]. Each innermost array holds a single dot index
     * into that level's coordinates. It is filled by initGameTemplates and changed by updateGame.
     */
    public static int[][][] GAME_START_DOT_INFORMATION;

    /**
     * Same shape as the start table. Both initGameTemplates and updateGame set each entry here to
     * the value of the matching start entry.
     */
    public static int[][][] GAME_END_DOT_INFORMATION;

    /**
     * Ten levels, one per letter from A to J, shared by all three game types. The level index in
     * both dot tables refers to the entry at the same position here.
     */
    public static Game[] gamesTemplates;

    /**
     * Stay null until initVars runs; onCreate calls it before attaching the listeners.
     */
    private Button buttonNumericGame, buttonCapitalLetterGame, buttonSmallLetterGame;

    private Button previousButton;
    private Button nextButton;
    /**
     * Reassigned on each button press; only the most recent Intent is kept.
     */
    private Intent intent;

    /**
     * Must run after setContentView, since findViewById searches only the inflated menu layout and
     * would return null before it.
     */
    public void initVars() {
        buttonNumericGame = (Button) findViewById(R.id.button_NumericGame);
        buttonCapitalLetterGame = (Button) findViewById(R.id.buttonCapitalLetterGame);
        buttonSmallLetterGame = (Button) findViewById(R.id.buttonSmallLetterGame);

    }

    /**
     * Creates game templates and determines the starting points of games
     * according to the number of games
     */
    public static void initGameTemplates() {

        // Each template pairs a letter picture, a background, a sound and an ordered list of dot
        // positions given before any scaling. Game.scalePictureAndPoints later rewrites these
        // points in place.
        gamesTemplates = new Game[10];
        // Letter A
        gamesTemplates[0] = new Game(R.drawable.img_a,
                R.drawable.animals_bg, R.raw.a, new Point[] {

                new Point(415, 45), new Point(471, 217),
                        new Point(559, 210), new Point(605, 250),
                        new Point(604, 344), new Point(632, 425),
                        new Point(522, 423), new Point(403, 428),
                        new Point(358, 391), new Point(332, 435),
                        new Point(187, 401), new Point(219, 233),
                        new Point(322, 45) });

        // Letter B
        gamesTemplates[1] = new Game(R.drawable.img_b,
                R.drawable.room_bg1, R.raw.b, new Point[] {
                        new Point(265, 71), new Point(375, 44),
                        new Point(455, 74), new Point(532, 52),
                        new Point(579, 99), new Point(547, 211),
                        new Point(620, 243), new Point(625, 355),
                        new Point(620, 414), new Point(388, 437),
                        new Point(269, 408), new Point(226, 267),
                        new Point(192, 148) });

        // Letter C
        gamesTemplates[2] = new Game(R.drawable.img_c, R.drawable.beach_bg,
                R.raw.c, new Point[] {

                new Point(502, 152), new Point(589, 209), new Point(564, 255),
                        new Point(618, 269), new Point(650, 386),
                        new Point(476, 404), new Point(406, 395),
                        new Point(285, 385), new Point(198, 299),
                        new Point(222, 166), new Point(312, 74),
                        new Point(435, 83)

                });

        // Letter D
        gamesTemplates[3] = new Game(R.drawable.img_d,
                R.drawable.objects_bg, R.raw.d, new Point[] {
                        new Point(308, 122), new Point(360, 86),
                        new Point(497, 90), new Point(615, 82),
                        new Point(613, 235), new Point(598, 431),
                        new Point(446, 435), new Point(322, 428),
                        new Point(220, 428), new Point(205, 297),
                        new Point(173, 163) });
        // Letter E
        gamesTemplates[4] = new Game(R.drawable.img_e,
                R.drawable.food_bg2, R.raw.e, new Point[] {

                new Point(380, 50), new Point(527, 47), new Point(526, 140),
                        new Point(587, 212), new Point(604, 296),
                        new Point(610, 399), new Point(554, 410),
                        new Point(493, 444), new Point(404, 432),
                        new Point(283, 435), new Point(177, 398),
                        new Point(181, 307), new Point(263, 263),
                        new Point(242, 49) });
        // Letter F
        gamesTemplates[5] = new Game(
                R.drawable.img_f,
                R.drawable.objects_bg,
                R.raw.f,
                new Point[] { new Point(375, 69), // 0
                        new Point(523, 68), // 1
                        new Point(544, 135), // 2
                        new Point(568, 213), // 3
                        new Point(544, 302), // 4
                        new Point(607, 280), // 5
                        new Point(647, 352), // 6
                        new Point(555, 388), // 7
                        new Point(553, 439), // 8
                        new Point(404, 425), // 9
                        new Point(301, 445), // 10
                        new Point(197, 409), // 11
                        new Point(231, 329), // 12
                        new Point(277, 283), // 13
                        new Point(253, 185), // 14
                        new Point(241, 82) } // 15
                );
        // Letter G
        gamesTemplates[6] = new Game(R.drawable.img_g,
                R.drawable.nature_bg, R.raw.g, new Point[] {
                        new Point(479, 177), new Point(532, 108),
                        new Point(636, 128), new Point(635, 320),
                        new Point(643, 382), new Point(443, 395),
                        new Point(367, 413), new Point(235, 395),
                        new Point(190, 333), new Point(217, 272),
                        new Point(224, 116), new Point(328, 105),
                        new Point(414, 116) });

        // Letter H
        gamesTemplates[7] = new Game(R.drawable.img_h, R.drawable.house_bg,
                R.raw.h, new Point[] {

                new Point(278, 440), new Point(288, 326),
                        new Point(247, 210), new Point(277, 79),
                        new Point(387, 68), new Point(401, 22),
                        new Point(497, 49), new Point(517, 195),
                        new Point(530, 281), new Point(585, 311),
                        new Point(594, 445), new Point(465, 447),
                        new Point(371, 451) });

        // Letter I
        gamesTemplates[8] = new Game(R.drawable.img_i, R.drawable.ice_bg,
                R.raw.i, new Point[] {
                        new Point(229, 49), new Point(368, 47),
                        new Point(540, 48), new Point(549, 106),
                        new Point(605, 157), new Point(604, 273),
                        new Point(610, 418), new Point(474, 428),
                        new Point(360, 424), new Point(300, 446),
                        new Point(229, 427), new Point(231, 308),
                        new Point(308, 267), new Point(230, 241),
                        new Point(229, 134) });

        // Letter J
        gamesTemplates[9] = new Game(R.drawable.img_j, R.drawable.food_bg,
                R.raw.j, new Point[] {
                        new Point(321, 319), new Point(319, 197),
                        new Point(312, 57), new Point(429, 61),
                        new Point(495, 39), new Point(595, 101),
                        new Point(629, 207), new Point(597, 258),
                        new Point(620, 386), new Point(529, 437),
                        new Point(433, 447), new Point(364, 428),
                        new Point(258, 429), new Point(185, 340),
                        new Point(197, 220) });

        // Three game types by ten levels by one slot. The game type is the outer index, so each
        // level gets its own start dot in every type.
        GAME_START_DOT_INFORMATION = new int[3][gamesTemplates.length][1];

        GAME_END_DOT_INFORMATION = new int[3][gamesTemplates.length][1];

        // For every level, one random start dot is drawn per game type and the end entry is copied
        // from it. For example, Letter A has 13 points, so nextInt(12) yields an index from 0 to
        // 11.
        for (int i = 0; i < gamesTemplates.length; i++) {
            // A fresh Random for each level; the three draws in one pass share it.
            final Random generator = new Random();

            // All three types use the same letter templates, so for a given level only the start
            // dot differs between types.
            GAME_START_DOT_INFORMATION[0][i][0] = generator
                    .nextInt(gamesTemplates[i].getCoordinates().length - 1);
            GAME_END_DOT_INFORMATION[0][i][0] = GAME_START_DOT_INFORMATION[0][i][0];

            Log.v("Random Start Point", "Line 105: Start Point:"
                    + GAME_START_DOT_INFORMATION[0][i][0] + "Size:"
                    + gamesTemplates[0].getCoordinates().length);

            GAME_START_DOT_INFORMATION[1][i][0] = generator
                    .nextInt(gamesTemplates[i].getCoordinates().length - 1);
            GAME_END_DOT_INFORMATION[1][i][0] = GAME_START_DOT_INFORMATION[1][i][0];

            Log.v("Random Start Point", "Line 105: Start Point:"
                    + GAME_START_DOT_INFORMATION[1][i][0] + "Size:"
                    + gamesTemplates[1].getCoordinates().length);

            GAME_START_DOT_INFORMATION[2][i][0] = generator
                    .nextInt(gamesTemplates[i].getCoordinates().length - 1);
            GAME_END_DOT_INFORMATION[2][i][0] = GAME_START_DOT_INFORMATION[2][i][0];

            Log.v("Random Start Point", "Line 105: Start Point:"
                    + GAME_START_DOT_INFORMATION[2][i][0] + "Size:"
                    + gamesTemplates[2].getCoordinates().length);
        }

    }

    /**
     * Picks a new random start point for the given game
     */
    static void updateGame(final int gameType, final int gameNumber) {
        // gameType must be 0 to 2 and gameNumber 0 to 9, or the array access throws
        // ArrayIndexOutOfBoundsException. The tables must already have been built by
        // initGameTemplates, or the access throws NullPointerException.
        final Random generator = new Random();
        // Uses the same bound, length - 1, as initGameTemplates, so the last dot is again left
        // out of the choice.
        GAME_START_DOT_INFORMATION[gameType][gameNumber][0] = generator
                .nextInt(gamesTemplates[gameNumber].getCoordinates().length - 1);
        // Only this one pair changes; every other type and level keeps its current start dot.
        GAME_END_DOT_INFORMATION[gameType][gameNumber][0] = GAME_START_DOT_INFORMATION[gameType][gameNumber][0];
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The menu layout must be set before initVars, which looks the buttons up in it.
        setContentView(R.layout.activity_dotsmenu);
        initVars();
        // Runs on every creation of the menu, after a rotation too, so all start dots are drawn
        // anew and the templates are replaced.
        initGameTemplates();

        // Captured so the anonymous listeners can pass the activity as the Intent's context, since
        // inside them this refers to the listener.
        final ConnectTheDotsActivity activity = this;

        // The three handlers differ only in GAME_TYPE: 0 here, 1 for capital letters and 2 for
        // small letters, matching the first index of the dot tables. The chime plays on this
        // menu's first sound channel after the game activity has been requested.
        buttonNumericGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                intent = new Intent();
                intent.setClass(activity, GameActivity.class);
                intent.putExtra("GAME_TYPE", 0);
                startActivity(intent);
                playSound(R.raw.chimes);
            }
        });

        buttonCapitalLetterGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                intent = new Intent();
                intent.setClass(activity, GameActivity.class);
                intent.putExtra("GAME_TYPE", 1);
                startActivity(intent);
                playSound(R.raw.chimes);
            }
        });

        buttonSmallLetterGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                intent = new Intent();
                intent.setClass(activity, GameActivity.class);
                intent.putExtra("GAME_TYPE", 2);
                startActivity(intent);
                playSound(R.raw.chimes);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System.gc only asks the runtime for a collection and does not force one.
        System.gc();
        finish();
    }

}
