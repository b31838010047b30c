/*
 * Checks the main menu and the screens around it, through AppHost. It covers the monster animation
 * and intro sound, each game button's click sound and target activity, the About item of three
 * options menus, and the rating screen started when the menu is destroyed. It also covers the
 * store links and close button on About and Promotion. Clips are set to 300 ms before each test,
 * so the media players complete as the looper advances.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.telrelor.promolib.RatePromoComboActivity;
import com.zalriria.android.fun4kids.abcfungamelite.connectthedots.ConnectTheDotsActivity;
import com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame.SlidingPuzzleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void clipsPlay() {
		AppHost.clipsLast(300);
	}

	@Test
	public void menuAnimatesGreetsAndOpensEachGame() {
		MenuActivity menu = AppHost.startMenu();
		// idle(0) runs the work already posted, so the animation has started by now.
		AppHost.idle(0);
		AnimationDrawable monster = (AnimationDrawable) ((ImageView) menu
				.findViewById(R.id.monster_image)).getBackground();
		assertEquals(23, monster.getNumberOfFrames());
		assertTrue(monster.isRunning());
		// mp is static, so the sound most recently set on the menu is read from the class.
		assertEquals(R.raw.bells_intro, shadowOf(MenuActivity.mp).getSourceResId());

		int[] buttons = { R.id.match_button, R.id.find_button, R.id.puzzle_button, R.id.dots_button };
		Class<?>[] games = { MatchActivity.class, FindActivity.class, SlidingPuzzleActivity.class,
				ConnectTheDotsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Each button plays hit_wrong and starts its game by class name.
			assertEquals(R.raw.hit_wrong, shadowOf(MenuActivity.mp).getSourceResId());
			assertEquals(games[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void optionsMenusOpenAbout() {
		MenuActivity menu = AppHost.startMenu();
		// chooseAbout fills a RoboMenu through onCreateOptionsMenu, selects About and follows the
		// activity that gets started.
		assertTrue(chooseAbout(menu));
		menu.findViewById(R.id.find_button).performClick();
		// The find and puzzle games, opened from the menu, offer About as well.
		assertTrue(chooseAbout(AppHost.follow(menu).get()));
		menu.findViewById(R.id.puzzle_button).performClick();
		assertTrue(chooseAbout(AppHost.follow(menu).get()));
	}

	private static boolean chooseAbout(Activity screen) {
		RoboMenu options = new RoboMenu(screen);
		screen.onCreateOptionsMenu(options);
		screen.onOptionsItemSelected(options.findItem(R.id.about_menu_item));
		return AppHost.follow(screen).get() instanceof AboutActivity;
	}

	@Test
	public void closingTheMenuOpensTheRatingScreen() {
		Activity splash = AppHost.startLauncher();
		AppHost.idle(2000);
		ActivityController<MenuActivity> controller = AppHost.follow(splash);
		// After a recreate, the new instance must not have started anything.
		controller.recreate();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		MenuActivity menu = controller.get();
		// Destroying the menu starts the rating screen with the app's package names and isLite
		// set.
		controller.pause().stop().destroy();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(RatePromoComboActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals(App.PACKAGENAME, rate.getStringExtra("packageName"));
		assertEquals(App.FULL_VERSION_PACKAGENAME, rate.getStringExtra("fullVersionPackageName"));
		assertTrue(rate.getBooleanExtra("isLite", false));
	}

	@Test
	public void aboutAndPromotionLinkToTheStoreAndClose() {
		// Both screens use the same button ids, so one loop checks both.
		for (Class<? extends Activity> type : new Class[] { AboutActivity.class, PromotionActivity.class }) {
			Activity screen = Robolectric.setupActivity(type);
			click(screen, R.id.buy_full_version_button);
			// The buy button plays correct through the screen's own static player.
			assertEquals(R.raw.correct, shadowOf(type == AboutActivity.class ? AboutActivity.mp
					: PromotionActivity.mp).getSourceResId());
			assertView(screen, R.string.full_version_uri);
			click(screen, R.id.our_other_apps_button);
			assertView(screen, R.string.other_apps_uri);
			click(screen, R.id.cancel_button);
			assertTrue(screen.isFinishing());
		}
	}

	private static void click(Activity screen, int id) {
		View button = screen.findViewById(id);
		// A button must be visible before its click counts.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
	}

	private static void assertView(Activity screen, int uri) {
		Intent link = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link must equal the parsed string resource.
		assertEquals(Uri.parse(screen.getString(uri)), link.getData());
	}
}
