/*
 * Drives a single offline stove through its states by tapping sprites and clicking cookbook and
 * dialog views. Each test then checks the stove status, the Course the stove holds,
 * DataCenter.mDishesForPerson and the player's coins and bucks. The helpers all read the game
 * field, so start() must run first in every test. Game time moves only through pass(), which idles
 * the main looper, while waits poll with game.waitUntil. MockData.Me and the DataCenter statics
 * outlive each test, so the fields capture their values when the test instance is built and stop()
 * puts them back.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.RestaurantProtos.Item.StoveStatus;
import com.dm.restaurant.dialog.DishDetailsDialog;
import com.dm.restaurant.dialog.SpoliedDialog;
import com.dm.restaurant.sprites.StoveSprite;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.common.audio.RokonAudio;
import com.doodlemobile.common.audio.SoundFile;

/**
 * Offline: clean a stove, the cookbook, cooking with coins or bucks, the dish timers
 * and the dialogs of a cooking or spoiled dish. Game time is the looper's clock, so pass() lets
 * the game's own times (Hot Dogs: 10 s to cook; offline, 10 s to spoil) go by at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CookingTest {
	/**
	 * Looked up once by id; its costs, cook time and spoil time supply the expected values below.
	 */
	static final RestaurantProtos.Dish HOT_DOGS = Dishes.getDish("hotdogs");

	GameHarness game;
	/**
	 * The same object as MockData.Me, not a copy, so the money a test spends changes the shared
	 * offline player.
	 */
	final User me = MockData.Me;
	/**
	 * JUnit builds a new instance for each test method, so these are the values the previous
	 * test's stop() left behind, read before this test changes anything.
	 */
	final int money1 = me.money1, money2 = me.money2, happiness = me.happiness, hats = DataCenter.mChiefHat;

	/** MockData lives as long as the test process: give back what a test spent. */
	@After
	public void stop() {
		// game is still null when a test fails before start() assigns it.
		if (game != null)
			game.stop();
		me.money1 = money1;
		me.money2 = money2;
		me.happiness = happiness;
		DataCenter.mChiefHat = hats;
		// Empties the shared dish list so that no Course cooked here is seen by a later test.
		DataCenter.mDishesForPerson.clear();
	}

	private void start() throws Exception {
		game = GameHarness.startOffline();
	}

	private StoveSprite stove() {
		// Every test uses the offline room's first stove.
		return game.items().getStoveSet().get(0);
	}

	private void waitFor(StoveStatus status) throws Exception {
		// Polls the stove's status on each check until it equals the one given.
		game.waitUntil(() -> stove().mStatus == status);
	}

	/**
	 * Lets ms of game time pass at ten times its speed: a frame at most each 16 ms, and the
	 * engine moves the scene by at most 160 ms a frame.
	 */
	private void pass(long ms) throws Exception {
		// Each step moves the looper clock 160 ms. For example, pass(10000) runs 63 steps (t = 0,
		// 160, … 9920), which is 10080 ms of game time, just enough to cover the span asked for.
		for (long t = 0; t < ms; t += 160) {
			ShadowLooper.idleMainLooper(160, TimeUnit.MILLISECONDS);
			// Just over the 16 ms frame interval in real time, so the logic thread gets its frame
			// before the clock moves again.
			Thread.sleep(17);
		}
	}

	private View inCookbook(int dishItem, int id) {
		// Looks up the slot first, then the button or text inside it; dish_item_1 is the first
		// slot of the page shown.
		return game.activity.mCookBookView.findViewById(dishItem).findViewById(id);
	}

	/** Opens the cookbook from the HUD's button, or else by tapping the stove's bubble. */
	private void openCookbook(boolean fromHud) throws Exception {
		if (fromHud)
			game.activity.mMainView.findViewById(R.id.main_cookbook).performClick();
		else
			tapBubble();
		// Whichever path opened it, the cookbook must become the scene before a test clicks in it.
		game.waitUntil(() -> game.activity.mScene == game.activity.mCookBookView);
	}

	/** Taps the free stove's bubble and Hot Dogs' coin or bucks button in the cookbook it opens. */
	private Course cookHotDogs(int button) throws Exception {
		openCookbook(false);
		// After the click and 50 ms of idling, cooking must have closed the cookbook and made the
		// main view the scene again.
		inCookbook(R.id.dish_item_1, button).performClick();
		game.idle(50);
		assertSame(game.activity.mMainView, game.activity.mScene);
		// Returns the Course the stove now holds, which the tests follow through its statuses.
		return stove().getDish();
	}

	private void tapBubble() throws Exception {
		game.tap(stove().mTipSprite);
	}

	private <T extends Dialog> T dialogOnTap(Class<T> type) throws Exception {
		tapBubble();
		// Both conditions are needed: the latest dialog may be an older one of the same type that
		// has already closed.
		game.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
				&& ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Whether the game played the effect MainActivity loaded under id. */
	private static boolean played(int id) {
		// Reads the static sound map and the shadow pool's played list by reflection, then matches
		// pool sound ids. The id must be one present in soundMap.
		HashMap<Integer, SoundFile> sounds = ReflectionHelpers.getStaticField(AudioController.class, "soundMap");
		List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(shadowOf(RokonAudio.singleton.getSoundPool()), "playedSounds");
		// Iterates the snapshot that toArray returns, not the live list.
		for (Object playback : playbacks.toArray())
			if (((ShadowSoundPool.Playback) playback).soundId == sounds.get(id).getId())
				return true;
		return false;
	}

	/** The stove made dirty by trashing its dish. */
	@Test
	public void tappingADirtyStoveCleansIt() throws Exception {
		start();
		cookHotDogs(R.id.usemoney1_button);
		dialogOnTap(DishDetailsDialog.class).findViewById(R.id.trash).performClick();
		waitFor(StoveStatus.NEEDCLEAN);
		// Recorded after cooking, so the last check shows that cleaning itself costs nothing.
		int coins = me.money1;

		// One tap on the dirty stove starts cleaning, which then ends on its own with the stove
		// ready to take a dish.
		tapBubble();
		waitFor(StoveStatus.CLEANING);
		waitFor(StoveStatus.TAPTODISH);
		assertEquals(100, stove().mTipWidth);
		assertTrue(played(100014));
		assertEquals(coins, me.money1);
	}

	@Test
	public void theCookbookPagesThroughTheDishesByHatsNeeded() throws Exception {
		start();
		// Set to zero hats after start, so only dishes that unlock at zero hats are cookable; the
		// next dish in the catalogue shows a shade.
		DataCenter.mChiefHat = 0;
		MainActivity a = game.activity;
		openCookbook(true);
		assertEquals(View.INVISIBLE, a.mMainView.getVisibility());
		assertEquals(" 0 Chef's Hat", text(a.mCookBookView, R.id.cookbook_hat_number));
		assertEquals(" " + DataCenter.mExpertDish + " Dishes Expert", text(a.mCookBookView, R.id.cookbook_dishes_number));
		View first = a.mCookBookView.findViewById(R.id.dish_item_1);
		View second = a.mCookBookView.findViewById(R.id.dish_item_2);
		assertEquals("Hot Dogs", text(first, R.id.dish_name));
		assertEquals("10 s", text(first, R.id.dish_details_money1_costtime));
		assertEquals("1", text(first, R.id.dish_details_money1_costcost));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.shade).getVisibility());
		// mAllFood's second entry fills the page's second slot and needs more hats than zero, so
		// its shade shows the hats required.
		RestaurantProtos.Dish locked = Dishes.mAllFood.get(1);
		assertEquals(locked.getDishname(), text(second, R.id.dish_name));
		assertEquals(View.VISIBLE, second.findViewById(R.id.shade).getVisibility());
		assertEquals("REQUIRES CHEF'S HAT " + locked.getUnlockhat(), text(second, R.id.shade));

		// Next moves two dishes on, so the slots show catalogue entries 2 and 3; Last moves back
		// to the first page.
		a.mCookBookView.findViewById(R.id.cookview_next).performClick();
		assertEquals(Dishes.mAllFood.get(2).getDishname(), text(first, R.id.dish_name));
		assertEquals(Dishes.mAllFood.get(3).getDishname(), text(second, R.id.dish_name));
		a.mCookBookView.findViewById(R.id.cookview_last).performClick();
		assertEquals("Hot Dogs", text(first, R.id.dish_name));
		// The dessert tab jumps to the first dessert dish.
		a.mCookBookView.findViewById(R.id.cookbook_desert_button).performClick();
		assertEquals(Dishes.mDesertFood.get(0).getDishname(), text(first, R.id.dish_name));
		// Checks that the catalogue the pages follow is ordered by rising unlock hats.
		for (int i = 1; i < Dishes.mAllFood.size(); i++)
			assertTrue(Dishes.mAllFood.get(i - 1).getUnlockhat() <= Dishes.mAllFood.get(i).getUnlockhat());

		a.mCookBookView.findViewById(R.id.close).performClick();
		assertSame(a.mMainView, a.mScene);
		assertEquals(View.VISIBLE, a.mMainView.getVisibility());
		assertEquals(View.INVISIBLE, a.mCookBookView.getVisibility());
	}

	@Test
	public void cookingWithCoinsNeedsTheCoinsAndAFreeStove() throws Exception {
		start();
		// With no coins, a coin click only shows a toast: the money and the stove stay as they
		// were.
		me.money1 = 0;
		openCookbook(false);
		inCookbook(R.id.dish_item_1, R.id.usemoney1_button).performClick();
		game.idle(50);
		assertEquals("You need more coins!", toast());
		assertEquals(0, me.money1);
		assertEquals(StoveStatus.TAPTODISH, stove().mStatus);

		// Coins are restored while the cookbook stays open, so the next click on the same button
		// cooks.
		me.money1 = money1;
		inCookbook(R.id.dish_item_1, R.id.usemoney1_button).performClick();
		game.idle(50);
		Course course = stove().getDish();
		assertEquals(money1 - HOT_DOGS.getMoney1Cost(), me.money1);
		assertEquals(StoveStatus.FULL, stove().mStatus);
		assertTrue(DataCenter.mDishesForPerson.contains(course));
		assertEquals("hotdogs", course.getDishid());
		assertEquals(DishStatus.COOKING, course.mDishStatus);
		assertEquals(stove().getItemInfo().getX(), course.getX());
		assertEquals(stove().getItemInfo().getY(), course.getY());
		// Hot Dogs take 10 s, and a little of that time may already have run, hence the range from
		// 9 to 10 s.
		assertTrue(course.mLeftTimeMS > 9000 && course.mLeftTimeMS <= 10000);
		assertSame(game.activity.mMainView, game.activity.mScene);
		// The HUD's coin text updates later than the field does, so the test waits for it.
		game.waitUntil(() -> String.valueOf(me.money1).equals(text(game.activity.mMainView, R.id.money1_text)));
		int dishes = DataCenter.mDishesForPerson.size();

		// from the HUD, with the only stove busy
		openCookbook(true);
		// The stove is FULL now, so this click is refused with a toast, and neither coins nor
		// dishes change.
		inCookbook(R.id.dish_item_1, R.id.usemoney1_button).performClick();
		game.idle(50);
		assertEquals("All your stoves are in use currently!", toast());
		assertEquals(money1 - HOT_DOGS.getMoney1Cost(), me.money1);
		assertEquals(dishes, DataCenter.mDishesForPerson.size());
	}

	/** Hot Dogs cost no bucks. */
	@Test
	public void cookingWithBucksMakesTheDishReadyAtOnce() throws Exception {
		start();
		Course course = cookHotDogs(R.id.usemoney2_button);
		// Bucks pay the dish's bucks cost; the coins stay untouched.
		assertEquals(money2 - HOT_DOGS.getMoney2Cost(), me.money2);
		assertEquals(money1, me.money1);
		assertEquals(StoveStatus.READY, stove().mStatus);
		assertEquals(DishStatus.READY, course.mDishStatus);
		// A dish bought with bucks starts READY with the full spoil time, checked to within 1 s.
		assertEquals(HOT_DOGS.getSpoliedtime() * 1000L, course.mLeftTimeMS, 1000);
		assertTrue(DataCenter.mDishesForPerson.contains(course));
	}

	@Test
	public void aDishGetsReadyThenSpoilsButNotWhileTheShopIsOpen() throws Exception {
		start();
		Course course = cookHotDogs(R.id.usemoney1_button);
		// After the cook time the dish turns READY, and mLeftTimeMS then counts down the spoil
		// time, at most mDebugSpolishedTime seconds.
		pass(HOT_DOGS.getMoney1Time() * 1000L);
		waitFor(StoveStatus.READY);
		assertEquals(DishStatus.READY, course.mDishStatus);
		assertTrue(course.mLeftTimeMS <= MockData.mDebugSpolishedTime * 1000L);
		game.waitUntil(() -> played(100006));

		// Opening the shop switches the scene to decorating; a whole spoil time passes there with
		// mLeftTimeMS unchanged.
		game.activity.mMainView.findViewById(R.id.main_shop).performClick();
		game.waitUntil(() -> game.activity.gameScene.mGameStatus == MyGameScene.GameStatus_DECORATING);
		long left = course.mLeftTimeMS;
		pass(MockData.mDebugSpolishedTime * 1000L);
		assertEquals(left, course.mLeftTimeMS);
		// Leaving the shop with OK returns to the game status, and the same span of time then
		// spoils the dish.
		game.activity.mShopView.findViewById(R.id.shopview_ok).performClick();
		game.waitUntil(() -> game.activity.gameScene.mGameStatus == MyGameScene.GameStatus_GAME);

		pass(MockData.mDebugSpolishedTime * 1000L);
		waitFor(StoveStatus.SPOLISH);
		assertEquals(DishStatus.SPOIL, course.mDishStatus);
	}

	@Test
	public void theDishDetailsCountDownAndTrashLeavesTheStoveDirty() throws Exception {
		start();
		Course course = cookHotDogs(R.id.usemoney1_button);
		// Coins are read after cooking, so the final check shows that trashing gives no refund.
		int coins = me.money1;
		DishDetailsDialog dialog = dialogOnTap(DishDetailsDialog.class);
		assertEquals("Hot Dogs", text(dialog.getWindow().getDecorView(), R.id.dish_name));
		assertEquals("Until Ready!", text(dialog.getWindow().getDecorView(), R.id.dish_status));
		// Some of the 10 s may already have passed, so the timer shows 00:00:10 or 00:00:0
		// followed by a digit.
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.time).matches("00:00:(10|0\\d)"));

		pass(HOT_DOGS.getMoney1Time() * 1000L);
		// The status line switches from the cooking text to the spoiling text once the dish turns
		// READY.
		game.waitUntil(() -> "Until Spoiled!".equals(text(dialog.getWindow().getDecorView(), R.id.dish_status)));
		assertEquals(StoveStatus.READY, stove().mStatus);

		// Trash closes the dialog, drops the Course from the shared list and leaves the stove
		// dirty.
		dialog.findViewById(R.id.trash).performClick();
		assertFalse(dialog.isShowing());
		waitFor(StoveStatus.NEEDCLEAN);
		assertFalse(DataCenter.mDishesForPerson.contains(course));
		assertEquals(coins, me.money1);
	}

	@Test
	public void aSpoiledDishIsThrownAwayOrRecoveredWithBucks() throws Exception {
		start();
		Course course = spoiledHotDogs();
		// One buck short of the recovery price: the recover button is GONE, and only trashing
		// remains.
		me.money2 = HOT_DOGS.getSpoliedmoney() - 1;
		SpoliedDialog dialog = dialogOnTap(SpoliedDialog.class);
		assertEquals(View.GONE, dialog.findViewById(R.id.recover).getVisibility());
		dialog.findViewById(R.id.trash).performClick();
		assertFalse(dialog.isShowing());
		// Trashing a spoiled dish cleans the stove without a tap, going from SPOLISHCLEANING back
		// to TAPTODISH.
		waitFor(StoveStatus.SPOLISHCLEANING);
		assertFalse(DataCenter.mDishesForPerson.contains(course));
		waitFor(StoveStatus.TAPTODISH);
		assertEquals(HOT_DOGS.getSpoliedmoney() - 1, me.money2);

		// With bucks restored, the same stove is free again, so a second spoiled Hot Dogs can be
		// made on it.
		me.money2 = money2;
		course = spoiledHotDogs();
		dialog = dialogOnTap(SpoliedDialog.class);
		assertEquals(String.valueOf(HOT_DOGS.getSpoliedmoney()), text(dialog.getWindow().getDecorView(), R.id.textrecover));
		// Recovering charges the spoil price in bucks and brings the dish back to READY with a
		// full spoil time, checked to within 1 s.
		dialog.findViewById(R.id.recover).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(money2 - HOT_DOGS.getSpoliedmoney(), me.money2);
		assertEquals(DishStatus.READY, course.mDishStatus);
		assertEquals(HOT_DOGS.getSpoliedtime() * 1000L, course.mLeftTimeMS, 1000);
		waitFor(StoveStatus.READY);
		game.waitUntil(() -> String.valueOf(me.money2).equals(text(game.activity.mMainView, R.id.money2_text)));
	}

	/**
	 * Cooks Hot Dogs with coins, lets the cook time and then the spoil time pass, and returns the
	 * spoiled Course. The stove must be free first.
	 */
	private Course spoiledHotDogs() throws Exception {
		Course course = cookHotDogs(R.id.usemoney1_button);
		pass(HOT_DOGS.getMoney1Time() * 1000L);
		waitFor(StoveStatus.READY);
		pass(MockData.mDebugSpolishedTime * 1000L);
		waitFor(StoveStatus.SPOLISH);
		return course;
	}
}
