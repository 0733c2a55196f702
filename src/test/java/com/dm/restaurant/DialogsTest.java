/*
 * Drives the online and offline games to the points where each dialog appears: clicks in the
 * social view, a server call with a new session, the tutorial's taps, and Back key events. Each
 * test checks the dialog's texts and what closing it changes in DataCenter and the activity.
 * Dialogs are read from Robolectric's record of shown dialogs, so each helper tells a new dialog
 * from an older one either by type and isShowing or by the count of shown dialogs. shown() and
 * text() are static so that other test classes, such as the customers tests, reuse them.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.dm.restaurant.RestaurantProtos.Item.StoveStatus;
import com.dm.restaurant.RestaurantProtos.LevelTipRequest;
import com.dm.restaurant.dialog.CollectTipsDialog;
import com.dm.restaurant.dialog.ErrorDialog;
import com.dm.restaurant.dialog.FinishHelpDialog;
import com.dm.restaurant.dialog.FirstCommingDialog;
import com.dm.restaurant.dialog.HelpFinishCookDialog;
import com.dm.restaurant.dialog.HoorayDialog;
import com.dm.restaurant.dialog.SyncDialog;
import com.dm.restaurant.dialog.WelcomeBackDialog;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.views.SocialView;

/**
 * The "Please wait" and result dialogs, welcome back and collect tips, the tutorial, and the Back
 * key with its exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * Set by each test's start call and stopped in stop().
	 */
	GameHarness game;

	@After
	public void stop() {
		if (game != null)
			game.stop();
	}

	/** Waits until a dialog of the class shows and returns it. */
	static <T extends Dialog> T shown(GameHarness game, Class<T> type) throws Exception {
		// The latest dialog must be of the type and still showing; an older closed dialog of that
		// type does not count.
		game.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	static String text(Dialog dialog, int id) {
		// The id is looked up through the dialog's own view tree.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private SocialView openSocial() throws Exception {
		// 100 ms of idling lets the social view become the scene before the test clicks in it.
		game.activity.findViewById(R.id.main_social).performClick();
		game.idle(100);
		return game.activity.mSocialView;
	}

	/** Clicks the button of a request and waits until a dialog has been shown and closed since. */
	private Dialog requestWithWait(View button) throws Exception {
		// The count before the click is the baseline. A count above it with the latest dialog
		// closed means the wait dialog came and went, so the answer has arrived.
		int shows = ShadowDialog.getShownDialogs().size();
		button.performClick();
		game.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shows && !ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void waitDialogWhileTheServerAnswers() throws Exception {
		game = GameHarness.startOnline();
		SocialView social = openSocial();
		social.findViewById(R.id.socail_community_button).performClick();
		SyncDialog wait = (SyncDialog) requestWithWait(social.findViewById(R.id.social_community_refresh_button));
		// The refreshed community holds three people.
		assertEquals(3, DataCenter.getCommunity().size());

		// the same dialog, with the text of the request that shows it
		social.findViewById(R.id.socail_profile_button).performClick();
		// The right button changes the icon choice and confirm sends it; the wait dialog shown is
		// the same instance as before, now with the profile request's text.
		social.findViewById(R.id.social_profile_right_button).performClick();
		assertSame(wait, requestWithWait(social.findViewById(R.id.social_profile_confirm)));
		assertEquals("Please Wait ...", text(wait, R.id.sandyclock_text));
		assertEquals(1, DataCenter.getMe().icontype);
		social.findViewById(R.id.socail_community_button).performClick();
		requestWithWait(social.findViewById(R.id.social_community_refresh_button));
		// After a community refresh the same dialog's text is empty, so the text belongs to each
		// request.
		assertEquals("", text(wait, R.id.sandyclock_text));
	}

	/** Invites by name; the wait dialog closes with the answer, and the result shows 300 ms later. */
	private <T extends Dialog> T invite(SocialView social, String name, Class<T> result) throws Exception {
		((EditText) social.findViewById(R.id.social_invite_text)).setText(name);
		// Waits for the wait dialog to close, then for the result dialog that follows.
		requestWithWait(social.findViewById(R.id.social_invite_create_button));
		return shown(game, result);
	}

	@Test
	public void hoorayOrErrorAfterAnInvitation() throws Exception {
		game = GameHarness.startOnline();
		SocialView social = openSocial();
		social.findViewById(R.id.socail_invite_button).performClick();
		HoorayDialog hooray = invite(social, "Bob", HoorayDialog.class);
		assertEquals("You are now friends with Bob !", text(hooray, R.id.text));
		hooray.findViewById(R.id.ok).performClick();
		assertFalse(hooray.isShowing());

		// An unknown name gives the error dialog; closing it leaves the activity running.
		ErrorDialog error = invite(social, "Nobody", ErrorDialog.class);
		assertEquals("No Friend named that name!", text(error, R.id.text));
		error.findViewById(R.id.ok).performClick();
		assertFalse(error.isShowing());
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void welcomeBackThenTipsThenATippersRestaurant() throws Exception {
		// Written to the preferences before the game starts, so the start reads the player as not
		// coming for the first time.
		RuntimeEnvironment.getApplication().getSharedPreferences("%%restauarnt", 0).edit()
				.putBoolean("firstcomming", false).commit();
		game = GameHarness.startOnline();
		// a new player has been away for no time
		WelcomeBackDialog welcome = shown(game, WelcomeBackDialog.class);
		// The player has been away for no time, so welcome back offers zero coins.
		assertEquals("+ 0 coins", text(welcome, R.id.text1));
		welcome.findViewById(R.id.close).performClick();

		// Ann tips before the player's next session, which collects the tip's 10 coins
		SocialTest.call("leavetip", LevelTipRequest.newBuilder().setDoodleid(SocialTest.ANN)
				.setFriendid(DataCenter.getMe().doodleid).build());
		SocialTest.nextSession(game);
		// The tip's coins are already in the player's total once the next session has loaded.
		assertEquals(510, DataCenter.getMe().money1);
		shown(game, WelcomeBackDialog.class).findViewById(R.id.close).performClick();
		CollectTipsDialog tips = shown(game, CollectTipsDialog.class);
		assertEquals("You earned 10 coins in tips!", text(tips, R.id.collecttip_title));
		assertEquals(View.VISIBLE, tips.findViewById(R.id.left_item).getVisibility());
		assertEquals(View.INVISIBLE, tips.findViewById(R.id.center_item).getVisibility());
		// Clicking the left item closes the tips dialog; the test then waits for the game status
		// the code compares with 2 and for a friend to load, which must be the tipper.
		tips.findViewById(R.id.left_item_text).performClick();
		assertFalse(tips.isShowing());
		game.waitUntil(() -> game.activity.gameScene.mGameStatus == 2 && DataCenter.getFriend() != null);
		assertEquals("Ann", DataCenter.getFriend().getPerson().getUsername());
	}

	/** Waits until the tutorial tip shown last has the text. */
	private void waitForTip(String text) throws Exception {
		// Tips are added as children of helpLayout; the last child is the newest tip.
		RelativeLayout tips = game.activity.helpLayout;
		game.waitUntil(() -> tips.getChildCount() > 0 && text.equals(
				((TextView) tips.getChildAt(tips.getChildCount() - 1).findViewById(R.id.tip_text)).getText().toString()));
	}

	@Test
	public void tutorialFromFirstComingToTheEnd() throws Exception {
		// a new player's session start
		game = GameHarness.startOnline();
		MainActivity a = game.activity;
		Help help = a.help;
		// A fresh online start counts as a first coming, so the tutorial opens with its dialog.
		assertTrue(help.isFirstComming);
		shown(game, FirstCommingDialog.class).findViewById(R.id.ok).performClick();
		waitForTip("Tap the dirty stove to clean it.");
		assertEquals(0, a.mHandlerEvents.size());
		StoveSprite stove = game.items().getStoveSet().get(0);
		// The tutorial's stove starts dirty; tapping it cleans it and moves the tutorial on to
		// cooking.
		assertEquals(StoveStatus.NEEDCLEAN, stove.mStatus);
		game.tap(stove.mTipSprite);
		waitForTip("Tap a clean stove and choose a dish to cook.");
		assertEquals(StoveStatus.TAPTODISH, stove.mStatus);

		// a dish made ready at once, then served: task 1 ends with its dialog two seconds later
		CustomersTest.serveHotDogs(game);
		// Serving the ready dish ends task 1; closing its dialog brings the shop tip and its
		// arrow.
		shown(game, HelpFinishCookDialog.class).findViewById(R.id.ok).performClick();
		waitForTip("Tap Shop to buy furniture and decorate your restaurant.");
		assertEquals(View.VISIBLE, a.mMainView.arrowDeco.getVisibility());

		a.findViewById(R.id.main_shop).performClick();
		game.waitUntil(() -> a.gameScene.mGameStatus == 3);
		a.findViewById(R.id.shopview_ok).performClick();
		waitForTip("Tap Social to choose your name and meet friends.");
		assertEquals(View.VISIBLE, a.mMainView.arrowSocial.getVisibility());

		// Opening social ends the tutorial; isTaskClean is set both on the Help object and in its
		// preferences.
		a.findViewById(R.id.main_social).performClick();
		shown(game, FinishHelpDialog.class);
		assertTrue(help.isTaskClean);
		assertTrue(help.sharePreferences.getBoolean("isTaskClean", false));
	}

	private void back() throws Exception {
		// Unlike onKeyDown alone, this dispatches both the down and up events through the
		// activity's full key path.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.idle(50);
	}

	@Test
	public void backAsksBeforeLeavingTheGame() throws Exception {
		game = GameHarness.startOffline();
		MainActivity a = game.activity;
		// the start ends with the loading image's last hide, which sets the main scene again
		CustomersTest.waitForSeats(game);
		game.idle(300);
		// Both conditions must hold, so that no pending HIDE_LOADING message resets the scene
		// after Back has been handled.
		game.waitUntil(() -> !a.isStartLoading && !a.mUpdateHandler.hasMessages(MainActivity.HIDE_LOADING));

		back();
		// The latest alert dialog is the exit confirmation that Back opened.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button closes the dialog and keeps the game running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.idle(50);
		assertFalse(exit.isShowing());
		assertFalse(a.isFinishing());
		// Back shows the same exit dialog instance again; its positive button finishes the
		// activity.
		back();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.idle(50);
		assertTrue(a.isFinishing());
	}
}
