/*
 * Robolectric tests of the decorating shop, built on BoardTest for starting the game, the scene,
 * clicks, texts, dialogs and toasts. Each test starts the game (offline, or online for the one
 * that checks the server), opens the shop by waiting for game status 3, then acts through the shop
 * slots and taps on the decorating buttons, idling between steps so the logic thread can catch up.
 * Asserts check coins, XP, item sets, positions and orientations in game.items(). The online test
 * also checks the room the server returns to a fresh onstartsession call made over HTTP.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.dialog.ConfirmSaleDialog;
import com.dm.restaurant.dialog.ExpandRestaurantDialog;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.srs.server.LevelManager;

/** Opening the shop, buying and placing, moving or rotating, selling, expanding, and leaving the shop to save. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends BoardTest {

	/**
	 * The manager that owns the close, rotate, confirm and sale buttons and the item being placed;
	 * it is read through scene() on each call.
	 */
	private DecoratingItemManager decorating() {
		return scene().gameItemsManager.decoratingItemManager;
	}

	/**
	 * Status 3 is what the tests wait for after the shop button; the first test shows the shop
	 * view visible in that state.
	 */
	private void openShop() throws Exception {
		click(R.id.main_shop);
		game.waitUntil(() -> scene().mGameStatus == 3);
	}

	/**
	 * Indexes 0 to 4 map to the five item slots of the page shown; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private View slot(int i) {
		int[] ids = { R.id.shop_item_1, R.id.shop_item_2, R.id.shop_item_3, R.id.shop_item_4, R.id.shop_item_5 };
		return game.activity.mShopView.findViewById(ids[i]);
	}

	/** Taps a shop slot and lets the logic thread take the item. */
	private void buy(int i) throws Exception {
		click(slot(i).findViewById(R.id.ItemBackgound));
		// The board clears newShopItemInstance once the logic thread has handled the tap. A
		// refused purchase also ends the wait, which the last step of buyPlaceRotateAndCancel
		// relies on.
		game.waitUntil(() -> scene().decoratingBoard.newShopItemInstance == null);
		// A further 100 ms lets the logic thread finish the step it started before the caller
		// reads the buttons or the preview.
		game.idle(100);
	}

	/** Touches a placed item left of its anchor, away from its neighbours on the right. */
	private void pick(ItemSprite item) throws Exception {
		// A down and an up at the same point make a tap; the offsets of 30 left and 20 up keep the
		// touch on this item.
		game.touchScene(MotionEvent.ACTION_DOWN, item.getX() - 30, item.getY() - 20);
		game.touchScene(MotionEvent.ACTION_UP, item.getX() - 30, item.getY() - 20);
		game.idle(100);
	}

	/** Drags the sprite by a finger inside its touch box to the floor cell (row, col). */
	private void drag(ItemSprite sprite, int row, int col) throws Exception {
		MapInformation map = MapInformation.getInstance();
		// The finger starts 20 px above the sprite's anchor and ends 20 px above the target cell's
		// floor point, so the move is (getFX − x, getFY − y) and the anchor lands on the cell.
		// Example: an anchor at y 300 with a cell at FY 340 gives dy = (340 − 20) − (300 − 20) =
		// 40.
		float x = sprite.getX(), y = sprite.getY() - 20;
		float dx = map.getFX(row, col) - x, dy = map.getFY(row, col) - 20 - y;
		game.touchScene(MotionEvent.ACTION_DOWN, x, y);
		game.touchScene(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		game.touchScene(MotionEvent.ACTION_UP, x + dx, y + dy);
		game.idle(100);
	}

	/** The player the server keeps, as the next session start gives it. */
	private RestaurantProtos.Person storedPlayer() throws Exception {
		// Client version 1 and this install's MAC address ask for the same player the game plays.
		// The request goes as a form field, Base64-encoded and then URL-encoded.
		byte[] request = RestaurantProtos.OnStartSessionRequest.newBuilder().setClientversion(1)
				.setMacaddress(DoodleMobileSettings.getInstance(game.activity).getMacAddress()).build().toByteArray();
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("rs.server")).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("api=onstartsession&param="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(request), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// (?s) lets .* cross newlines, so the whole reply shrinks to the Base64 text of its data
		// field, which is then decoded and parsed.
		String data = reply.replaceAll("(?s).*\"data\":\"([^\"]*)\".*", "$1");
		return RestaurantProtos.OnStartSessionResponse.parseFrom(Base64.getDecoder().decode(data)).getMe();
	}

	/**
	 * Counts the room items whose instance id is chair_simplewood; buying slot 0 on the chair tab
	 * adds one, so the count goes from 2 to 3 in the online test.
	 */
	private int chairsIn(RestaurantProtos.Room room) {
		int chairs = 0;
		for (Item item : room.getRoomItemList())
			if (item.getInstanceid().equals("chair_simplewood"))
				chairs++;
		return chairs;
	}

	@Test
	public void shopOpensInDecoratingModeAndPagesItems() throws Exception {
		// Offline start: later asserts show the player begins with 100 coins, 400 XP and level 1.
		start(false);
		openShop();
		MainActivity a = game.activity;
		assertEquals(View.VISIBLE, a.mShopView.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.main_shop).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.deluxy).getVisibility());
		assertTrue(scene().gameItemsManager.visitorai.activeVisitors.isEmpty());
		// the shop opens on the tables
		assertEquals("Simple Wood", text(slot(0), R.id.ItemType));
		// The first table costs 90; after switching to the chair tab, the first chair costs 75.
		assertEquals("90", text(slot(0), R.id.coin));
		click(R.id.shopview_chair_button);
		assertEquals("75", text(slot(0), R.id.coin));
		assertEquals(View.GONE, slot(0).findViewById(R.id.Shade).getVisibility());
		// level 1 player: the chairs of level 2 are shaded
		assertEquals("REQUIRES\n LEVEL 2", text(slot(1), R.id.tip));
		assertEquals(View.VISIBLE, slot(1).findViewById(R.id.Shade).getVisibility());
		assertFalse(slot(1).findViewById(R.id.ItemBackgound).isClickable());
		click(R.id.shopview_next);
		// The next page begins at mChairs index 5, five slots after the first page.
		assertEquals(ShopItems.mChairs.get(5).getName(), text(slot(0), R.id.ItemType));
		click(R.id.shopview_last_button);
		assertEquals("Simple Wood", text(slot(0), R.id.ItemType));
	}

	@Test
	public void buyPlaceRotateAndCancel() throws Exception {
		start(false);
		User me = DataCenter.getMe();
		openShop();
		click(R.id.shopview_chair_button);
		DecoratingItemManager d = decorating();
		// cancel: nothing is bought and the shop bar comes back
		buy(0);
		// While a bought item is being placed, close, rotate and confirm show and the shop bar is
		// hidden.
		assertTrue(d.closeButton.isVisible() && d.rotateButton.isVisible() && d.confirmButton.isVisible());
		assertEquals(View.GONE, game.activity.findViewById(R.id.shop_bar).getVisibility());
		ItemSprite preview = d._decoratingItem;
		game.tap(d.closeButton);
		assertFalse(preview.isVisible());
		assertNull(d.decoratingItem);
		// Cancelling spends nothing: coins stay at 100 and the room keeps its two chairs.
		assertEquals(100, me.money1);
		assertEquals(2, game.items().getChairSet().size());
		assertEquals(View.VISIBLE, game.activity.findViewById(R.id.shop_bar).getVisibility());
		// buy: drag, rotate, confirm
		buy(0);
		preview = d._decoratingItem;
		drag(preview, 3, 3);
		game.tap(d.rotateButton);
		assertEquals(ItemSprite.RIGHT, preview.getOrientation());
		game.tap(d.confirmButton);
		assertEquals(3, game.items().getChairSet().size());
		ChairSprite chair = game.items().getChairSet().get(2);
		assertEquals(3, chair.getMapPosition().x);
		assertEquals(3, chair.getMapPosition().y);
		assertEquals(ItemSprite.RIGHT, chair.getOrientation());
		assertSame(scene().itemOnFloorLayer, chair.getLayer());
		// 100 − 75 = 25 coins; XP goes from 400 to 420 with the purchase.
		assertEquals(25, me.money1);
		assertEquals(400 + 20, me.getXp());
		// not enough coins for a table of 90
		click(R.id.shopview_table_button);
		buy(0);
		// 25 coins is below the table's 90, so the tap only shows a toast; no preview starts and
		// nothing is spent.
		assertEquals("You need more coins!", latestToast());
		assertNull(d.decoratingItem);
		assertEquals(2, game.items().getTableSet().size());
		assertEquals(25, me.money1);
	}

	@Test
	public void moveAndRotatePlacedItems() throws Exception {
		// a dish cooks on the stove at (0,5); the serving table at (2,5) was saved turned right
		MockData.mDishes.add(new Course("hotdogs", 0, 5, 600));
		// Turns the saved serving table at x 2, y 5 to RIGHT before the start, so the first assert
		// shows the orientation is loaded from the room.
		RestaurantProtos.Room.Builder room = MockData.Me.room.toBuilder();
		for (int i = 0; i < room.getRoomItemCount(); i++)
			if (room.getRoomItem(i).getX() == 2 && room.getRoomItem(i).getY() == 5)
				room.setRoomItem(i, room.getRoomItem(i).toBuilder().setStatus(ItemSprite.RIGHT));
		MockData.Me.room = room.build();
		start(false);
		assertEquals(ItemSprite.RIGHT, game.items().getServingSet().get(0).getOrientation());
		openShop();
		DecoratingItemManager d = decorating();
		ChairSprite chair = game.items().getChairSet().get(0);
		// The first chair sits at (7,0); below, it moves one row to (6,0), and a single rotation
		// leaves it facing BACK.
		assertEquals(7, chair.getMapPosition().x);
		assertEquals(0, chair.getMapPosition().y);
		pick(chair);
		// While an item is picked, the placed sprite hides and the manager's own _decoratingItem
		// sprite is the one dragged; decoratingItem holds the real chair.
		assertFalse(chair.isVisible());
		assertSame(chair, d.decoratingItem);
		assertTrue(d.saleButton.isVisible() && d.rotateButton.isVisible() && d.confirmButton.isVisible());
		// (a drag pans the camera too: short ones keep the buttons on the screen)
		drag(d._decoratingItem, 6, 0);
		game.tap(d.rotateButton);
		game.tap(d.confirmButton);
		assertTrue(chair.isVisible());
		assertEquals(6, chair.getMapPosition().x);
		assertEquals(0, chair.getMapPosition().y);
		assertEquals(ItemSprite.BACK, chair.getOrientation());
		assertNull(d.decoratingItem);
		// moving the stove throws its dish away
		StoveSprite stove = game.items().getStoveSet().get(0);
		// The stove holding the hotdogs dish starts FULL; moved from (0,5) to (1,5), it shows the
		// toast and then turns NEEDCLEAN with no dish.
		assertEquals(Item.StoveStatus.FULL, stove.mStatus);
		pick(stove);
		drag(d._decoratingItem, 1, 5);
		game.tap(d.confirmButton);
		assertEquals(1, stove.getMapPosition().x);
		assertEquals("You have trash a dish beacause you move you stove!", latestToast());
		game.waitUntil(() -> stove.mStatus == Item.StoveStatus.NEEDCLEAN);
		assertNull(stove.getDish());
	}

	@Test
	public void sellAPlacedItemAfterConfirming() throws Exception {
		start(false);
		openShop();
		ChairSprite chair = game.items().getChairSet().get(0);
		pick(chair);
		game.tap(decorating().saleButton);
		View dialog = waitForDialog(ConfirmSaleDialog.class);
		// The dialog offers 12 coins for the chair.
		assertEquals("12", text(dialog, R.id.sellmoney));
		// close keeps the item
		click(dialog.findViewById(R.id.close));
		assertFalse(game.activity.mDialog.isShowing());
		assertEquals(100, DataCenter.getMe().money1);
		assertEquals(2, game.items().getChairSet().size());
		game.tap(decorating().saleButton);
		dialog = waitForDialog(ConfirmSaleDialog.class);
		click(dialog.findViewById(R.id.ok));
		assertFalse(game.activity.mDialog.isShowing());
		// OK adds the 12 coins, removes the chair from the set, kills its sprite and clears the
		// selection, hiding the sale button.
		assertEquals(100 + 12, DataCenter.getMe().money1);
		assertFalse(game.items().getChairSet().contains(chair));
		assertTrue(chair.isDead());
		assertNull(decorating().decoratingItem);
		assertFalse(decorating().saleButton.isVisible());
	}

	@Test
	public void expandTheRoomFromLevelSix() throws Exception {
		start(false);
		openShop();
		click(R.id.shopview_star_button);
		assertEquals("Expand Room", text(slot(0), R.id.ItemType));
		assertEquals("500", text(slot(0), R.id.coin));
		assertEquals("REQUIRES\n LEVEL 6", text(slot(0), R.id.tip));
		assertFalse(slot(0).findViewById(R.id.ItemBackgound).isClickable());
		// Sets the level to 6 on the level built for 0 XP, then taps the star tab again so the
		// slot is drawn enabled.
		DataCenter.getMe().level = LevelManager.getLevelFromXP(0).toBuilder().setLevel(6).build();
		click(R.id.shopview_star_button);
		click(slot(0).findViewById(R.id.ItemBackgound));
		View dialog = waitForDialog(ExpandRestaurantDialog.class);
		// The dialog offers an 8 by 7 room for 500; after OK the board has 8 × 7 = 56 floor cells
		// and 8 + 7 = 15 wall sprites.
		assertEquals("8 X 7", text(dialog, R.id.size));
		assertEquals("500", text(dialog, R.id.cost));
		click(dialog.findViewById(R.id.ok));
		assertEquals(8, game.items().Row);
		assertEquals(7, game.items().Col);
		assertEquals(8 * 7, game.items().floorSet.size());
		assertEquals(8 + 7, game.items().wallSet.size());
		// the star tab offers the next size
		assertEquals("1000", text(slot(0), R.id.coin));
		assertEquals("REQUIRES\n LEVEL 12", text(slot(0), R.id.tip));
	}

	@Test
	public void leavingTheShopSavesTheRoomOnTheServer() throws Exception {
		// Online: the room is saved to the test server, whose URL storedPlayer reads from the
		// rs.server property.
		start(true);
		openShop();
		click(R.id.shopview_chair_button);
		buy(0);
		// a chair left of the table at (7,1), facing it
		drag(decorating()._decoratingItem, 6, 1);
		game.tap(decorating().confirmButton);
		ChairSprite chair = game.items().getChairSet().get(2);
		// nothing reaches the server before the shop closes
		assertEquals(2, chairsIn(storedPlayer().getRoom()));
		click(R.id.shopview_ok);
		game.waitUntil(() -> scene().mGameStatus == 1);
		assertEquals(View.VISIBLE, game.activity.findViewById(R.id.main_shop).getVisibility());
		// Closing the shop binds the new chair at (6,1) to the first table.
		assertSame(game.items().getTableSet().get(0), chair.bindedTable);
		// The save happens after the shop closes and not at once, so the test polls the server
		// until it holds 3 chairs.
		game.waitUntil(() -> chairsIn(storedPlayer().getRoom()) == 3);
		// The server's player started with 500 coins and paid 75 for the chair.
		assertEquals(500 - 75, storedPlayer().getMoney1());
	}
}
