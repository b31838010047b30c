/*
 * Plays the match game under Robolectric. Twelve buttons in two rows hold six cards twice each,
 * and taps turn cards up. After a moment a pair leaves the table while two different cards turn
 * back down, and a cleared table is dealt again. Cards are told apart by the Card object in each
 * button's tag, and a card's face is read from the resource its drawable was made from.
 */
package com.zalriria.android.fun4kids.funmemorygame.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalriria.android.fun4kids.abcfungamelite.App;
import com.zalriria.android.fun4kids.abcfungamelite.AppHost;
import com.zalriria.android.fun4kids.abcfungamelite.MatchActivity;
import com.zalriria.android.fun4kids.abcfungamelite.MenuActivity;
import com.zalriria.android.fun4kids.abcfungamelite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameActivityTest {
	/** The moment two cards stay up. */
	private static final int MOMENT = 1000;

	@Test
	public void matchFromTheMenuTakesPairsAwayTurnsOthersBackAndDealsAgain() {
		MenuActivity menu = AppHost.startMenu();
		menu.findViewById(R.id.match_button).performClick();
		List<MediaPlayer> players = AppHost.playersMade();
		// Opens the screen the menu click started; the media players made since the click are
		// checked for release at the end.
		ActivityController<MatchActivity> controller = AppHost.follow(menu);
		MatchActivity match = controller.get();

		List<ImageButton> cards = cards(match);
		assertEquals(2, ((LinearLayout) match.findViewById(R.id.container)).getChildCount());
		assertEquals(12, cards.size());
		for (ImageButton card : cards) {
			assertDown(card);
		}

		ImageButton first = cards.get(0);
		// Each card has exactly one partner, so if button 1 is the first card's partner, button 2
		// cannot be.
		ImageButton other = cards.get(1) == partner(cards, first) ? cards.get(2) : cards.get(1);
		first.performClick();
		other.performClick();
		assertUp(first);
		assertUp(other);
		AppHost.idle(MOMENT);
		assertDown(first);
		assertDown(other);

		// Skips cards already taken away; each visible card is played with its partner, which also
		// turns invisible and is passed over later.
		for (ImageButton card : cards) {
			if (card.getVisibility() == View.VISIBLE) {
				ImageButton pair = partner(cards, card);
				card.performClick();
				pair.performClick();
				assertUp(card);
				assertUp(pair);
				AppHost.idle(MOMENT);
				assertEquals(View.INVISIBLE, card.getVisibility());
				assertEquals(View.INVISIBLE, pair.getVisibility());
			}
		}

		// Once all six pairs are gone, waiting the completion time deals a fresh set of buttons,
		// all face down.
		AppHost.idle(App.COMPLETED_PUZZLE_TIME);
		List<ImageButton> dealt = cards(match);
		assertEquals(12, dealt.size());
		assertNotSame(cards.get(0), dealt.get(0));
		for (ImageButton card : dealt) {
			assertDown(card);
		}
		controller.pause().stop().destroy();
		assertEquals(3, AppHost.released(players));
	}

	@Test
	public void dealsSixCardsTwiceAndIgnoresTapsOnUpCardsOrWhileTwoAreUp() {
		Set<Card> seen = new HashSet<Card>();
		for (int deal = 0; deal < 20; deal++) {
			Map<Card, Integer> count = new HashMap<Card, Integer>();
			// Each deal builds a new screen and counts its buttons per Card tag.
			for (ImageButton button : cards(Robolectric.setupActivity(MatchActivity.class))) {
				Card card = (Card) button.getTag();
				Integer n = count.get(card);
				count.put(card, n == null ? 1 : n + 1);
			}
			assertEquals(6, count.size());
			// The set of counts is just {2}, so every card appears exactly twice.
			assertEquals(new HashSet<Integer>(Arrays.asList(2)), new HashSet<Integer>(count.values()));
			assertTrue(Arrays.asList(App.matchImages).containsAll(count.keySet()));
			seen.addAll(count.keySet());
		}
		// Drawn at random: over 20 deals every card turns up.
		assertEquals(10, seen.size());

		List<ImageButton> cards = cards(Robolectric.setupActivity(MatchActivity.class));
		ImageButton first = cards.get(0);
		ImageButton pair = partner(cards, first);
		// A second tap on a card that is up is no second card.
		first.performClick();
		first.performClick();
		AppHost.idle(MOMENT);
		assertUp(first);
		pair.performClick();
		AppHost.idle(MOMENT);
		assertEquals(View.INVISIBLE, first.getVisibility());
		assertEquals(View.INVISIBLE, pair.getVisibility());

		List<ImageButton> rest = new ArrayList<ImageButton>(cards);
		rest.remove(first);
		rest.remove(pair);
		// a and b differ, and third is a's partner, tapped while a and b are both up.
		ImageButton a = rest.get(0);
		ImageButton b = rest.get(1) == partner(cards, a) ? rest.get(2) : rest.get(1);
		ImageButton third = partner(cards, a);
		a.performClick();
		b.performClick();
		// Two different cards are up: the third tap, even on the match, does nothing.
		third.performClick();
		// Idling without waiting shows that the third tap left its card down at once.
		AppHost.idle(0);
		assertDown(third);
		AppHost.idle(MOMENT);
		assertDown(a);
		assertDown(b);
		// Once a and b are down again, taps count again.
		third.performClick();
		assertUp(third);
	}

	/**
	 * Collects all buttons row by row, left to right.
	 */
	private static List<ImageButton> cards(Activity activity) {
		LinearLayout container = activity.findViewById(R.id.container);
		List<ImageButton> cards = new ArrayList<ImageButton>();
		for (int row = 0; row < container.getChildCount(); row++) {
			LinearLayout line = (LinearLayout) container.getChildAt(row);
			for (int column = 0; column < line.getChildCount(); column++) {
				cards.add((ImageButton) line.getChildAt(column));
			}
		}
		return cards;
	}

	/**
	 * Partners share the same Card object in their tags, so tags are compared by reference, and a
	 * button with no partner fails the test.
	 */
	private static ImageButton partner(List<ImageButton> cards, ImageButton card) {
		for (ImageButton other : cards) {
			if (other != card && other.getTag() == card.getTag()) {
				return other;
			}
		}
		throw new AssertionError("no partner");
	}

	/**
	 * A face-up card shows its own image and is still visible, since cards taken away turn
	 * invisible but stay in the rows.
	 */
	private static void assertUp(ImageButton card) {
		assertEquals(((Card) card.getTag()).image, shadowOf(card.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, card.getVisibility());
	}

	/**
	 * A face-down card shows the closed card picture and is still visible.
	 */
	private static void assertDown(ImageButton card) {
		assertEquals(R.drawable.dino_closed, shadowOf(card.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, card.getVisibility());
	}
}
