/*
 * Checks that the Back key, pressed while the cookbook or the social screen is the scene, makes
 * the main view the visible scene again and hides the screen it leaves. The test runs offline,
 * with a second stove added to the mock player's room before start. It opens the cookbook from the
 * first stove's bubble, backs out, and then cooks from the second stove to show that the first one
 * stayed free. It then opens the social screen and backs out of it.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.sprites.StoveSprite;

/** Back from the cookbook and the social screen, offline, in a room with two stoves. */
@RunWith(RobolectricTestRunner.class)
public class BackTest extends BoardTest {

	/**
	 * Sends a Back key-down straight to onKeyDown, which must report it as handled. After 100 ms
	 * of idling, the main view must again be the scene and be visible.
	 */
	private void back() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(true, game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		game.idle(100);
		assertSame(game.activity.mMainView, game.activity.mScene);
		assertEquals(View.VISIBLE, game.activity.mMainView.getVisibility());
	}

	private void openCookbook(StoveSprite stove) throws Exception {
		game.tap(stove.mTipSprite);
		game.waitUntil(() -> game.activity.mScene == game.activity.mCookBookView);
	}

	@Test
	public void backReturnsToTheMainViewAndTheNextStoveTappedCooks() throws Exception {
		RestaurantProtos.Person me = MockData.Me.getPerson();
		// The extra stove uses the second stove of the shop catalogue, placed at x 0, y 3 with
		// status 0.
		Item stove = Item.newBuilder().setInstanceid(ShopItems.mStoves.get(1).getId()).setX(0).setY(3).setStatus(0).build();
		// The person is rebuilt with the extra room item and the level the current User reports,
		// then wrapped in a new User before start() reads it.
		MockData.Me = new User(me.toBuilder().setRoom(me.getRoom().toBuilder().addRoomItem(stove)).setLevel(MockData.Me.getLevel()).build());
		start(false);
		StoveSprite first = game.items().getStoveSet().get(0), second = game.items().getStoveSet().get(1);

		openCookbook(first);
		back();
		assertEquals(View.INVISIBLE, game.activity.mCookBookView.getVisibility());
		openCookbook(second);
		click(game.activity.mCookBookView.findViewById(R.id.dish_item_1).findViewById(R.id.usemoney1_button));
		// The first stove is still waiting for a dish, so backing out of its cookbook cooked
		// nothing there; the hot dogs went to the second stove.
		assertEquals(Item.StoveStatus.TAPTODISH, first.mStatus);
		assertEquals("hotdogs", second.getDish().mDishid);

		click(R.id.main_social);
		assertSame(game.activity.mSocialView, game.activity.mScene);
		back();
		assertEquals(View.INVISIBLE, game.activity.mSocialView.getVisibility());
	}
}
