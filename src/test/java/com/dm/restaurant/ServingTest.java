/*
 * Drives offline games through serving dishes. hotDogs seeds MockData's dish list before start, so
 * the mock room opens with the dish on the stove or the serving table. The tests then tap sprites,
 * wait for dialogs, and check Course fields and sprite state. They cover a ready dish moving from
 * the stove to an empty serving table, the tap-serve dialog when the only table is busy, the
 * serving table's details dialog, and a socket reply fed straight into the client handler.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.dm.restaurant.RestaurantProtos.DishFinish;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.RestaurantProtos.Event;
import com.dm.restaurant.RestaurantProtos.Item.StoveStatus;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.RestaurantProtos.ServingDishResponse;
import com.dm.restaurant.dialog.DishServingDialog;
import com.dm.restaurant.dialog.DishTapServeDialog;
import com.dm.restaurant.rsdialog.RSDialog;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.doodlemobile.mina.ClientHandler;

/** Serving a ready dish, no free serving table, stacking meals and the serving table's details. */
@RunWith(RobolectricTestRunner.class)
public class ServingTest extends BoardTest {

	/** Hot dogs the offline player has at the start, in the cell (x, y) of the mock room. */
	private Course hotDogs(DishStatus status, int x, int y) {
		// The id includes the cell, so dishes at different cells stay distinct. A lefttime of 600
		// seconds becomes 600000 ms in Course, which is why the timer reads 00:09:xx once it ticks
		// below ten minutes.
		Course course = new Course(DishForPerson.newBuilder().setId("hotdogs-" + x + "-" + y).setDishid("hotdogs")
				.setStatus(status).setX(x).setY(y).setLefttime(600).setNumber(3).build());
		// The dish must be in the mock list before start, because the offline room reads it while
		// it is built.
		MockData.mDishes.add(course);
		return course;
	}

	private StoveSprite stove() {
		// The mock room's first stove stands at (0, 5) and its first serving table at (2, 5), so
		// those cells decide where a seeded dish appears.
		return game.items().getStoveSet().get(0);
	}

	private ServingSprite servingTable() {
		return game.items().getServingSet().get(0);
	}

	@Test
	public void aReadyDishGoesToTheServingTable() throws Exception {
		// READY at (0, 5) puts the dish on the stove with its tip sprite showing.
		Course dish = hotDogs(DishStatus.READY, 0, 5);
		start(false);
		assertEquals(StoveStatus.READY, stove().mStatus);
		assertTrue(servingTable().isEmpty());
		game.tap(stove().mTipSprite);
		assertSame(dish, servingTable().getDish());
		assertEquals(DishStatus.SERVING, dish.mDishStatus);
		// offline a table gets a tenth of the dish's servings, at least 3
		assertEquals(3, dish.mNumber);
		// After the move, the course takes the serving table's cell.
		assertEquals(2, dish.mX);
		assertEquals(5, dish.mY);
		assertTrue(servingTable().mDishSprite.isVisible());
		// The offline player starts with 400 xp, and serving adds 10.
		assertEquals(400 + 10, DataCenter.getMe().getXp());
		// The stove turns to NEEDCLEAN only after the serve finishes, so the test waits rather
		// than asserting at once.
		game.waitUntil(() -> stove().mStatus == StoveStatus.NEEDCLEAN);
		assertNull(stove().getDish());
	}

	@Test
	public void noFreeServingTableOffersTrashOrMoreTables() throws Exception {
		// The only serving table already holds hot dogs, so the ready hot dogs on the stove have
		// nowhere to go.
		Course served = hotDogs(DishStatus.SERVING, 2, 5);
		Course ready = hotDogs(DishStatus.READY, 0, 5);
		start(false);
		game.tap(stove().mTipSprite);
		View dialog = waitForDialog(DishTapServeDialog.class);
		assertEquals("Hot Dogs", text(dialog, R.id.dish_name));
		assertEquals("Until Spoiled!", text(dialog, R.id.dish_status));
		assertTrue(text(dialog, R.id.time).startsWith("00:09:"));
		// no meals are stacked onto the table that holds the same dish
		assertSame(served, servingTable().getDish());
		assertEquals(3, served.mNumber);
		assertSame(ready, stove().getDish());
		// get more tables: the shop opens on the serving tables
		click(dialog.findViewById(R.id.getmore));
		assertFalse(game.activity.mDialog.isShowing());
		// The test waits for the scene status to reach 3 before it inspects the shop view.
		game.waitUntil(() -> scene().mGameStatus == 3);
		assertEquals(View.VISIBLE, game.activity.mShopView.getVisibility());
		// The second shop slot must show the first serving table's name.
		assertEquals(ShopItems.mServings.get(0).getName(), text(game.activity.mShopView.findViewById(R.id.shop_item_1), R.id.ItemType));
		// back home, trash the dish
		click(R.id.shopview_ok);
		// The test waits for the scene to return to status 1 and for the stove tip to show again
		// before tapping it.
		game.waitUntil(() -> scene().mGameStatus == 1 && stove().mTipSprite.isVisible());
		game.tap(stove().mTipSprite);
		dialog = waitForDialog(DishTapServeDialog.class);
		click(dialog.findViewById(R.id.trash));
		assertFalse(game.activity.mDialog.isShowing());
		game.waitUntil(() -> stove().mStatus == StoveStatus.NEEDCLEAN);
		assertNull(stove().getDish());
		// Trashing empties only the stove. The busy serving table keeps its dish.
		assertSame(served, servingTable().getDish());
	}

	@Test
	public void servingTableDetailsAndTrash() throws Exception {
		Course served = hotDogs(DishStatus.SERVING, 2, 5);
		start(false);
		game.tap(servingTable());
		View dialog = waitForDialog(DishServingDialog.class);
		assertEquals("Hot Dogs", text(dialog, R.id.dish_name));
		// The profit reads "+ 1" and the count reads "3", the number seeded by hotDogs.
		assertEquals("+ 1", text(dialog, R.id.dish_profit));
		assertEquals("3", text(dialog, R.id.dish_number));
		served.mNumber = 2;
		// Changing mNumber directly shows that the open dialog follows the course. The test waits
		// because the text updates on a later frame.
		game.waitUntil(() -> "2".equals(text(dialog, R.id.dish_number)));
		click(dialog.findViewById(R.id.trash));
		assertFalse(game.activity.mDialog.isShowing());
		assertTrue(servingTable().isEmpty());
		assertFalse(servingTable().mDishSprite.isVisible());
	}

	/** A served dish's reply from the socket: its stats, then the HTTP reply handling, then its events. */
	@Test
	public void servedDishReplyFromTheSocket() throws Exception {
		start(false);
		// The reply carries money1 of 1234, total xp of 250, a finished-dish record giving hot
		// dogs 2 chief hats, and one EARNHAT event.
		RSResponse rs = RSResponse.newBuilder().setType(RequestType.SERVING_DISH).setStatus(RSResponse.Status.SUCEESSED)
				.setMoney1(1234).setXp(250).setServingDishResponse(ServingDishResponse.newBuilder()
						.setDishFinish(DishFinish.newBuilder().setDishid("hotdogs").setChiefhat(2)))
				.addEvents(Event.newBuilder().setType(Event.EventType.EARNHAT)).build();
		ClientHandler handler = (ClientHandler) game.activity.chatClientSupport.getHandler();
		// Calling messageReceived with a null session feeds the reply without a network
		// connection.
		handler.messageReceived(null, rs);
		game.idle(100);
		assertEquals(1234, DataCenter.getMe().money1);
		// 250 total xp: level 2 (from 100 xp), 150 xp into it
		assertEquals(2, DataCenter.getMe().getLevel().getLevel());
		assertEquals(150, DataCenter.getMe().getXp());
		// mDishFinishs maps a dish id to its chief hat count, taken from the DishFinish in the
		// reply.
		assertEquals(2, (int) DataCenter.mDishFinishs.get("hotdogs"));
		assertEquals(Event.EventType.EARNHAT, game.activity.eventHanlder.nextEvent().getType());

		// the socket closing tells the player that the connection is lost
		handler.sessionClosed(null);
		game.idle(100);
		// mRSDialogs is read by reflection, keyed by dialog constants such as
		// LOST_CONNECTION_DIALOG.
		Map<Integer, RSDialog> dialogs = ReflectionHelpers.getField(game.activity, "mRSDialogs");
		assertTrue(dialogs.get(MainActivity.LOST_CONNECTION_DIALOG).isShowing());
	}
}
