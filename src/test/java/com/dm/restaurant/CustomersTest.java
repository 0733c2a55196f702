package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.api.UpdateStatusAPI;
import com.dm.restaurant.dialog.LevelUpDialog;
import com.dm.restaurant.dialog.RecipeStarEarnedDialog;
import com.dm.restaurant.sprites.HumanSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;

/** Customers arrive, find a seat, order, eat, pay and leave; level-up and chef's-hat rewards. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
	GameHarness game;
	int mockCoins = MockData.Me.money1;
	int mockHappiness = MockData.Me.happiness;

	@After
	public void stop() {
		if (game != null)
			game.stop();
		// offline the player is MockData's, kept for the next tests of this process
		MockData.Me.money1 = mockCoins;
		MockData.Me.happiness = mockHappiness;
	}

	/**
	 * Lets the game's clock run on in steps of 50 ms, each giving the logic thread a frame, until
	 * the condition holds; fails after a minute of game time.
	 */
	private void passUntil(Callable<Boolean> condition) throws Exception {
		for (int t = 0; !condition.call(); t += 50) {
			assertTrue("timed out", t < 60000);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
	}

	/** Waits until the room's two chairs are bound to their tables, the last step of building the board. */
	static void waitForSeats(GameHarness game) throws Exception {
		game.waitUntil(() -> game.items().getChairSet().size() == 2 && game.items().getChairSet().get(1).bindedTable != null);
	}

	/**
	 * Once the board is built, a stove cooks hot dogs ready at once (as bucks do) and the player
	 * taps it to serve them.
	 */
	static Course serveHotDogs(GameHarness game) throws Exception {
		waitForSeats(game);
		StoveSprite stove = game.items().getStoveSet().get(0);
		Course dish = new Course("hotdogs", stove.getItemInfo().getX(), stove.getItemInfo().getY(), 0);
		dish.mDishStatus = DishStatus.READY;
		dish.mLeftTimeMS = Dishes.getDish("hotdogs").getSpoliedtime() * 1000L;
		DataCenter.mDishesForPerson.add(dish);
		stove.setDish(dish);
		game.tap(stove.mTipSprite);
		return dish;
	}

	private int like() {
		return ((RoundRectProgressBar) game.activity.findViewById(R.id.main_like)).mNow;
	}

	private String coins() {
		return ((TextView) game.activity.findViewById(R.id.money1_text)).getText().toString();
	}

	@Test
	public void customersEatTheServedPortionsAndPay() throws Exception {
		game = GameHarness.startOffline();
		User me = DataCenter.getMe();
		int coins = me.money1;
		int happiness = me.happiness;
		Course hotDogs = serveHotDogs(game);
		ServingSprite serving = game.items().getServingSet().get(0);
		assertSame(hotDogs, serving.mDish);
		assertEquals(3, hotDogs.mNumber);

		// three customers each eat a portion and pay its unit price of 1 coin, each happier
		passUntil(() -> me.money1 == coins + 3 && me.happiness == happiness + 3);
		assertNull(serving.mDish);
		assertFalse(DataCenter.mDishesForPerson.contains(hotDogs));
		game.idle(50);
		assertEquals(String.valueOf(coins + 3), coins());
		assertEquals(happiness + 3, like());

		// the next one finds no dish and leaves unhappy
		passUntil(() -> me.happiness == happiness + 2);
		boolean noDish = false;
		for (HumanSprite customer : game.activity.gameScene.gameItemsManager.visitorai.activeVisitors)
			noDish |= customer.mStatusSprite.getAction() == R.id.nodish;
		assertTrue(noDish);
		assertEquals(coins + 3, me.money1);
		game.idle(50);
		assertEquals(happiness + 2, like());
	}

	@Test
	public void levelUpRewardsThenTheChefsHat() throws Exception {
		game = GameHarness.startOnline();
		User me = DataCenter.getMe();
		// xp earned elsewhere reaches the server as leaving the shop sends it: level 2 comes with it
		me.addXp(295);
		UpdateStatusAPI.getDefaultRequest(game.activity).execute();
		DialogsTest.shown(game, LevelUpDialog.class).findViewById(R.id.ok).performClick();
		int coins = me.money1;
		int bucks = me.money2;
		// the first Hot Dogs served reach level 3, which allows one more stove, and a chef's hat
		serveHotDogs(game);

		LevelUpDialog levelUp = DialogsTest.shown(game, LevelUpDialog.class);
		assertEquals("+100", DialogsTest.text(levelUp, R.id.left_item_details));
		assertEquals("+1", DialogsTest.text(levelUp, R.id.center_item_details));
		assertEquals("Buy +1 Stove!", DialogsTest.text(levelUp, R.id.right_item_text));
		assertEquals(coins, me.money1);
		levelUp.findViewById(R.id.ok).performClick();
		assertEquals(coins + 100, me.money1);
		assertEquals(bucks + 1, me.money2);

		RecipeStarEarnedDialog hat = DialogsTest.shown(game, RecipeStarEarnedDialog.class);
		assertEquals("Hot Dogs", DialogsTest.text(hat, R.id.dish_name));
		assertEquals("Cook 3 times to earn 2nd chef's hat!", DialogsTest.text(hat, R.id.text1));
		assertEquals(Integer.valueOf(1), DataCenter.mDishFinishs.get("hotdogs"));
		assertEquals(String.valueOf(coins + 100), coins());
	}
}
