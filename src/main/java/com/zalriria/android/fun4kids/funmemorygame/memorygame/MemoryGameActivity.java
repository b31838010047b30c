package com.zalriria.android.fun4kids.funmemorygame.memorygame;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalriria.android.fun4kids.abcfungamelite.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Memory game. The subclass sets its layout, hands the container in as mLayout and calls
 * initializeGame. Each button keeps its Card in its tag; a pair is two buttons holding the same
 * Card.
 */
public class MemoryGameActivity extends BaseActivity {
	/**
	 * How long two turned-up cards stay up before they are taken away or turned back down.
	 */
	private static final long PAIR_TIME = 1000;
	/**
	 * Both halves of a rotateButton turn (500 ms each), added to PAIR_TIME in rotate mode.
	 */
	private static final long TURN_TIME = 1000;

	protected LinearLayout mLayout;
	protected boolean isRotateMode = true;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Random mRandom = new Random();

	private int mColumns;
	private int mRows;
	private Card[] mCards;
	private int mClosedCard;

	/**
	 * The cards turned up by the first and second tap of a try. While mSecondButton is set, taps
	 * are ignored.
	 */
	private ImageButton mFirstButton;
	private ImageButton mSecondButton;
	private int mPairsLeft;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No content here: the subclass sets its layout after this returns.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Deals rows x columns face-down cards into mLayout on the background picture. loopSound, when
	 * not null, plays in a loop for the whole game.
	 */
	protected void initializeGame(int columns, int rows, Card[] cards, int background,
			int closedCard, Integer loopSound) {
		mColumns = columns;
		mRows = rows;
		mCards = cards;
		mClosedCard = closedCard;

		mLayout.setBackgroundResource(background);
		if (loopSound != null) {
			playSoundInLoop(loopSound);
		}
		dealCards();
	}

	/**
	 * Draws (rows x columns) / 2 different cards at random, puts each in twice, shuffles them and
	 * lays them out face down, one row of buttons per line.
	 */
	private void dealCards() {
		final int pairs = mRows * mColumns / 2;
		final List<Card> drawn = new ArrayList<Card>(Arrays.asList(mCards));
		Collections.shuffle(drawn, mRandom);

		final List<Card> deck = new ArrayList<Card>();
		for (Card card : drawn.subList(0, pairs)) {
			deck.add(card);
			deck.add(card);
		}
		Collections.shuffle(deck, mRandom);

		mFirstButton = null;
		mSecondButton = null;
		mPairsLeft = pairs;

		mLayout.removeAllViews();
		int next = 0;
		for (int row = 0; row < mRows; row++) {
			LinearLayout line = new LinearLayout(this);
			line.setOrientation(LinearLayout.HORIZONTAL);
			mLayout.addView(line, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

			for (int column = 0; column < mColumns; column++) {
				ImageButton button = new ImageButton(this);
				button.setImageResource(mClosedCard);
				button.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The background picture shows between the cards.
				button.setBackgroundColor(Color.TRANSPARENT);
				button.setTag(deck.get(next++));
				button.setOnClickListener(mCardListener);
				line.addView(button, new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
		}
	}

	private final View.OnClickListener mCardListener = new View.OnClickListener() {
		public void onClick(View v) {
			ImageButton button = (ImageButton) v;
			// Two cards are already up, or this one is.
			if (mSecondButton != null || button == mFirstButton) {
				return;
			}
			Card card = (Card) button.getTag();
			turnButton(true, button, card.image, View.VISIBLE);

			if (mFirstButton == null) {
				mFirstButton = button;
				playSound(card.sound);
				return;
			}

			mSecondButton = button;
			long delay = isRotateMode ? TURN_TIME + PAIR_TIME : PAIR_TIME;
			// The card's own clip plays first and the feedback follows it on the second player.
			if (mFirstButton.getTag() == card) {
				playSound(card.sound, randomClip(App.mSuccessWords));
				mHandler.postDelayed(mTakePairAway, delay);
			} else {
				playSound(card.sound, randomClip(App.mFailureWords));
				mHandler.postDelayed(mTurnPairBack, delay);
			}
		}
	};

	private final Runnable mTakePairAway = new Runnable() {
		public void run() {
			takeAway(mFirstButton);
			takeAway(mSecondButton);
			mFirstButton = null;
			mSecondButton = null;

			mPairsLeft--;
			if (mPairsLeft == 0) {
				mHandler.postDelayed(mNewDeal, App.COMPLETED_PUZZLE_TIME);
			}
		}
	};

	private final Runnable mTurnPairBack = new Runnable() {
		public void run() {
			turnButton(false, mFirstButton, mClosedCard, View.VISIBLE);
			turnButton(false, mSecondButton, mClosedCard, View.VISIBLE);
			mFirstButton = null;
			mSecondButton = null;
		}
	};

	private final Runnable mNewDeal = new Runnable() {
		public void run() {
			dealCards();
		}
	};

	/**
	 * A card taken away no longer answers taps, also while it is still turning out of sight.
	 */
	private void takeAway(ImageButton button) {
		button.setOnClickListener(null);
		turnButton(false, button, ((Card) button.getTag()).image, View.INVISIBLE);
	}

	private void turnButton(boolean isFirstImage, ImageButton button, int imageResource,
			int visibility) {
		if (isRotateMode) {
			rotateButton(isFirstImage, button, imageResource, visibility);
		} else {
			changeButton(isFirstImage, button, imageResource, visibility);
		}
	}

	private int randomClip(int[] clips) {
		return clips[mRandom.nextInt(clips.length)];
	}
}
