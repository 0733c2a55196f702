/*
 * Keeps the objects of the player's own room and of a visited room in two GameItems sets, and
 * routes door, chair, table, stove and purchase actions to the right one. The door methods pick
 * the visited room when gameScene.mGameStatus is 2, while BindChairWithTable picks the player's
 * room only when it is 1. Local purchases first charge DataCenter money through
 * minusMoneyForBuyItem, then place the sprite on a scene layer and in myGameItems. Each change
 * ends by posting one refresh message to MainActivity. init() must run after the constructor and
 * before the other methods, because it creates both item sets and fetches the map singleton.
 */
package com.dm.restaurant;

import android.util.Log;

import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.gameinfo.VisitorAI;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.DecorationOnWallSprite;
import com.dm.restaurant.sprites.DoorSprite;
import com.dm.restaurant.sprites.FloorSprite;
import com.dm.restaurant.sprites.HumanSprite;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.dm.restaurant.sprites.WallSprite;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;
import java.util.Random;

/**
 * GameItemsManager 管理游戏场景内的对象
 * 统一管理自己和他人场景的GameItems对象
 */
public class GameItemsManager {
	private static final int DOOR_STATUS_CLOSE = 2;
	private static final int DOOR_STATUS_OPEN = 1;
	private static int mDoorOpenStartTime = 0;
	private static int mDoorStatus = 2;

	/**
	 * Shared with the DecoratingItemManager, both GameItems sets and the VisitorAI built here.
	 */
	private IContext context;

	/**
	 * Set only in init(); until then BindChairWithTable, buyItemOnFloor and buyItem would fail on
	 * null.
	 */
	private MapInformation mapInfo;
	
	/**自己场景的装饰类*/
	public DecoratingItemManager decoratingItemManager;

	public MyGameScene gameScene;

	/** 自己场景所有item的管理、数据类 */
	public GameItems myGameItems;

	/** 他人场景所有item的管理、数据类 */
	public GameItems otherPeopleItmes;

	/** gamescene里的主Activity*/
	public MainActivity mainActivity;

	/**AI*/
	public VisitorAI visitorai;

	/**
	 * Chairs that no visitor holds: reserveChair takes one out, visitorLeaveChair puts it back
	 * once, and only chairs in this list get bound to tables.
	 */
	public ArrayList<ChairSprite> emptyChair = new ArrayList<ChairSprite>();

	/**
	 * Seeded from the clock, so reserveChair picks seats in a different order on each run.
	 */
	private Random random = new Random(System.currentTimeMillis());

	/**
	 * Only the decorating helper is built here, from layers that gameScene must already hold; the
	 * item sets wait for init().
	 */
	public GameItemsManager(IContext context,MainActivity game,MyGameScene myGameScene) {
		this.context = context;
		this.gameScene = myGameScene;
		this.mainActivity =game;

		decoratingItemManager = new DecoratingItemManager(context, this);
		decoratingItemManager.initDecoratingItemManager(this.gameScene.decorating_layer, this.gameScene.roomDecoratingLayer, 
				this.gameScene.tips_layer);
	}

	/**
	 * Calling init() again replaces both room sets and the AI with empty ones.
	 */
	public void init() {
		this.myGameItems = new GameItems(context,this);
		this.otherPeopleItmes = new GameItems(context,this);
		visitorai = new VisitorAI(context, this);
		
		mapInfo = MapInformation.getInstance();
	}
	public MainActivity getMainActivity(){
		return  this.mainActivity;
	}

	/**
	 * 打开门（状态为2时是他人的场景，否则是自己的场景）
	 */
	public void openDoor() {
		// Any status other than 2 means the player's own room; a room with no door is silently
		// skipped.
		if (this.gameScene.mGameStatus == 2) {
			if (this.otherPeopleItmes.door != null)
				this.otherPeopleItmes.door.openDoor();
		} else {
			if (this.myGameItems.door != null)
				this.myGameItems.door.openDoor();
		}
	}

	/**
	 * 关闭门（状态为2时是他人的场景，否则是自己的场景）
	 */
	public void closeDoor() {
		if (this.gameScene.mGameStatus == 2) {
			if (this.otherPeopleItmes.door != null)
				this.otherPeopleItmes.door.closeDoor();
		} else {
			if (this.myGameItems.door != null)
				this.myGameItems.door.closeDoor();
		}
	}

	/**
	 * 
	 * 椅子和桌子相互绑定，桌子位于椅子朝向的相邻格子
	 */
	public void BindChairWithTable() {
		
		// For each empty chair, the target cell is the neighbour it faces: 0 gives y-1, 1 gives
		// x+1, 2 gives y+1, any other value gives x-1. A chair at (3,5) facing 1 looks for a table
		// at (4,5).
		for (int i = 0; i < this.emptyChair.size(); i++) {
			ChairSprite chairSp = this.emptyChair.get(i);
			// Cleared first, so a chair at the map edge or with no table in front ends up unbound
			// rather than keeping an old table.
			chairSp.unBindTable();
			int orientation = this.emptyChair.get(i).getOrientation();
			int x = chairSp.getMapPosition().x;
			int y = chairSp.getMapPosition().y;
			int a_x = -1;
			int a_y = -1;
			if (orientation == 0) {
				a_x = x;
				if (y > 0) {
					a_y = y - 1;
				} else {
					continue;
				}
			} else if (orientation == 1) {
				
				// Keeps x+1 inside the rows: with Row 8, a chair at x=7 facing 1 is skipped.
				if (x < this.mapInfo.Row-1) {
					a_x = x + 1;
					a_y = y;
				} else {
					continue;
				}
			} else if (orientation == 2) {
				a_x = x;
				if (y < this.mapInfo.Col) {
					a_y = y + 1;
				} else {
					continue;
				}
			} else {
				
				if (x > 0) {
					a_x = x - 1;
					a_y = y;
				} else {
					continue;
				}
			}

			// 状态为1时是自己的场景，否则是他人的场景
			ArrayList<TableSprite> tableSet=null;
			if (this.gameScene.mGameStatus == 1) {
				tableSet = this.myGameItems.getTableSet();
			} else {
				tableSet = this.otherPeopleItmes.getTableSet();
			}
			// Only the first table found at the target cell is bound.
			for (int j = 0; j < tableSet.size(); j++) {
				TableSprite tableSp = tableSet.get(j);
				
				if (tableSp.getMapPosition().x == a_x
						&& tableSp.getMapPosition().y == a_y) {
					
					chairSp.bindTable(tableSp);
					Debug.debug("bind table success");
					break;
				}
			}
		}
	}

	/**
	 * 单纯通过对象的信息进行购买物品
	 *
	 * @param item
	 */
	public void buyItemOnFloor(ItemSprite item) {
		// The floor cell was registered before this call; if the money is short it is freed again,
		// and nothing is added.
		if (!minusMoneyForBuyItem(item.getShopItemInstance())) {
			// 钱不够，取消地面上的占位
			mapInfo.unRegisterFloorValue(item.position.x,item.position.y);
		} else { 
			
			this.gameScene.itemOnFloorLayer.addSprite(item);
			this.myGameItems.addItem(item);
			invalidateMainView();

		}

	}

	/**
	 * 单纯通过对象的信息进行购买物品
	 *
	 * @param item
	 */
	public void buyItemOnWall(ItemSprite item) {
		// On a failed payment the item is cast to DecorationOnWallSprite, so wall purchases must
		// pass that type.
		if (!minusMoneyForBuyItem(item.getShopItemInstance())) {
			// 钱不够，取消墙上的占位
			DecorationOnWallSprite decoration = (DecorationOnWallSprite) item;
			decoration.unRegisteItem();
		} else {
			this.gameScene.itemOnWallLayer.addSprite(item);
			this.myGameItems.addItem(item);
			invalidateMainView();

		}
	}

	/**
	 * 购买崭新的地面
	 *
	 * @param item
	 */
	public void buyNewFloor(ItemSprite item) {
		// One charge covers the whole room: every floor tile takes the bought item's shop data,
		// and item must be a FloorSprite.
		if (minusMoneyForBuyItem(item.getShopItemInstance())) {
			for (int i = 0; i < this.myGameItems.floorSet.size(); i++) {
				FloorSprite floor = this.myGameItems.floorSet.get(i);
				floor.setShopItemInstance((FloorSprite) item);
			}
			invalidateMainView();
		}
	}

	/**
	 * 购买崭新的墙
	 *
	 * @param item
	 */
	public void buyNewWall(ItemSprite item) {
		// Same as buyNewFloor: one charge, every wall piece takes the item's shop data.
		if (minusMoneyForBuyItem(item.getShopItemInstance())) {
			for (int i = 0; i < this.myGameItems.wallSet.size(); i++) {
				WallSprite wall = this.myGameItems.wallSet.get(i);
				wall.setShopItemInstance((WallSprite) item);
			}
			invalidateMainView();
		}
	}

	/**
	 * 购买崭新的门
	 *
	 * @param item
	 */
	public void buyNewDoor(ItemSprite item) {
		if (minusMoneyForBuyItem(item.getShopItemInstance())) {
			// Unlike openDoor there is no null check, so the player's room must have a door.
			this.myGameItems.door.setShopItemsInstance((DoorSprite) item);
			invalidateMainView();
		}
	}


	/**
	 * *购买物品时金钱的确定方法
	 */
	private boolean minusMoneyForBuyItem(
			RestaurantProtos.ShopItemInstance shopItemInstance) {
		// 1.判断money1
		if (shopItemInstance.getMoney1Cost() != -1) {

			// A money1 cost of -1 means the item is priced in money2 instead. With no player
			// loaded, false comes back and nothing changes.
			if (DataCenter.getMe() == null) {
				Debug.debug("DataCenter Me is null");
				return false;
			} else {
				// A cost equal to the balance is allowed: cost 100 with money1 250 leaves 150, and
				// cost 300 returns false with nothing taken.
				if (shopItemInstance.getMoney1Cost() > DataCenter.getMe()
						.getMoney1()) {

					return false;
				} else {

					DataCenter.getMe().money1 -= shopItemInstance
							.getMoney1Cost();
					// XP and luxury are granted only after payment succeeds.
					DataCenter.addXP(shopItemInstance.getXp());
					DataCenter.getMe().luxury += shopItemInstance.getLuxury();
					mainActivity.invalidate();
					return true;
				}
			}

			// 2.money2
		} else {
			// money2 branch: same checks, but it does not call mainActivity.invalidate; the
			// caller's invalidateMainView posts the refresh.
			if (DataCenter.getMe() == null) {
				Debug.debug("DataCenter Me is null");
				return false;
			} else {
				if (shopItemInstance.getMoney2Cost() > DataCenter.getMe()
						.getMoney2()) {
					return false;
				} else {
					DataCenter.getMe().money2 -= shopItemInstance
							.getMoney2Cost();
					DataCenter.addXP(shopItemInstance.getXp());
					DataCenter.getMe().luxury += shopItemInstance.getLuxury();
					return true;
				}
			}
		}
	}

	/**
	 * 让当前的界面显示为刚刚购买或者获取到的东西
	 */
	private void invalidateMainView() {
		// Removing any queued refresh before sending keeps several quick changes down to one
		// pending redraw.
		this.mainActivity.getHandler().removeMessages(MainActivity.MSG_INVALIDATE_MAINVIEW);
		this.mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_INVALIDATE_MAINVIEW);
	}

	/**
	 * 卖掉一个物品
	 *
	 * @param item
	 */
	public void saleItem(ItemSprite item) {
		//如果是卖掉所选的装饰品
		decoratingItemManager.saleItem();
		
		// Removed from the scene and from myGameItems, then credited locally with the item's
		// money1 sell price.
		item.remove();
		this.myGameItems.deleteItem(item);
		DataCenter.getMe().money1 += item.getShopItemInstance().getMoney1Sell();
		invalidateMainView();
		Debug.debug(DataCenter.getMe().money1 + "");
	}

	public int getStoveCount() {
		return this.myGameItems.getStoveSet().size();
	}

	public int getServingCount(){
		return this.myGameItems.getServingSet().size();
	}

	/**
	 * Row and Col come from the player's own room, even while another room is shown.
	 */
	public int getRoomRow() {
		return this.myGameItems.Row;
	}

	public int getRoomCol() {
		return this.myGameItems.Col;
	}

	/**
	 * 
	 * 判断是否有可用椅子
	 */
	public boolean isAvailableChair() {
		// A chair counts as usable when it has a bound table that no chair has claimed yet.
		for (int i = 0; i < this.emptyChair.size(); i++) {
			if (this.emptyChair.get(i).bindedTable != null
					&& this.emptyChair.get(i).bindedTable.chairSprite == null) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 预定一把可用的椅子
	 * 
	 * 返回预定的椅子
	 */

	public ChairSprite reserveChair(HumanSprite visitor) {
		// Draws random chairs until a usable one turns up, so call it only after isAvailableChair
		// returns true. With an empty list, nextInt(0) throws IllegalArgumentException.
		ChairSprite chairsp = emptyChair.get(random.nextInt(emptyChair.size()));
		while (!(chairsp.bindedTable != null && chairsp.bindedTable.chairSprite == null))
			chairsp = emptyChair.get(random.nextInt(emptyChair.size()));
		// Taken out of the list so no other visitor can draw it.
		emptyChair.remove(chairsp);

		visitor.setTarget(chairsp);

		if (chairsp.bindedTable.chairSprite == null) {
			// 设置table的占位
			Log.w("GameItemsManager", "--------------------bind table: "
					+ chairsp.bindedTable.getItemInfo().getX() + " "
					+ chairsp.bindedTable.getItemInfo().getY() + " "
					+ chairsp.bindedTable);
			// Claiming the table makes isAvailableChair and later draws skip it until unbindChair
			// runs.
			chairsp.bindedTable.chairSprite = chairsp;
		} else
			chairsp = null;

		return chairsp;
	}

	/**
	 * 离开椅子
	 */
	public void visitorLeaveChair(ChairSprite chair) {
		// The contains check keeps a chair from entering the list twice when it is freed more than
		// once.
		if (chair.bindedTable != null) {
			chair.bindedTable.unbindChair();
		}
		
		if (!emptyChair.contains(chair)) {
			emptyChair.add(chair);
		}
	}

	/**
	 * 判断是否有可用的炉
	 */
	public RestaurantProtos.Item.StoveStatus isAvailableStove() {

		// FULL when no stove is waiting for a dish or needs cleaning. A waiting stove is handed to
		// the cookbook view before its status is returned.
		StoveSprite stove = getAvailableStove();
		if (stove == null)
			return RestaurantProtos.Item.StoveStatus.FULL;
		if (stove.mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH)
			mainActivity.mCookBookView.setStove(stove);
		return stove.mStatus;

	}

	// The other version's requests call these with what the server returned.

	/**
	 * Adds an item the server sold to the room: the room is built again with it, as entering the
	 * game board builds it.
	 */
	public void buyItem(RestaurantProtos.Item item) {
		// The room message is rebuilt with the item added, then the map and the chair-table
		// bindings are redone, since the new item may be a chair or a table.
		this.myGameItems.setRoom(this.myGameItems.getRooms().toBuilder().addRoomItem(item).build());
		mapInfo.finish(this);
		BindChairWithTable();
		invalidateMainView();
	}

	/** The server refused a purchase: the room stays as it was and the HUD shows the money again. */
	public void buySomeThingFailed() {
		invalidateMainView();
	}

	/** Removes the sold item from the room; the money comes with the server's reply. */
	public void saleItem(RestaurantProtos.Item item) {
		// Matches on equality of the item message, and only the first match goes; no money changes
		// here, and if nothing matches there is no refresh.
		for (int i = 0; i < this.myGameItems.allItemSet.size(); i++) {
			ItemSprite sprite = this.myGameItems.allItemSet.get(i);
			if (sprite.getItemInfo().equals(item)) {
				sprite.remove();
				this.myGameItems.deleteItem(sprite);
				invalidateMainView();
				return;
			}
		}
	}

	/** The player's stove at map position (x, y), the position its dishes carry, or null. */
	public StoveSprite getStoveSprite(int x, int y) {
		ArrayList<StoveSprite> stoveset = this.myGameItems.getStoveSet();
		for (int i = 0; i < stoveset.size(); i++) {
			// Compares the stored item coordinates, not the sprite's map position.
			if (stoveset.get(i).getItemInfo().getX() == x && stoveset.get(i).getItemInfo().getY() == y)
				return stoveset.get(i);
		}
		return null;
	}

	/** The first of the player's stoves with a dish ready to serve, or null. */
	public StoveSprite getReadyStove() {
		ArrayList<StoveSprite> stoveset = this.myGameItems.getStoveSet();
		for (int i = 0; i < stoveset.size(); i++) {
			// Returns the first READY stove in set order.
			if (stoveset.get(i).mStatus == RestaurantProtos.Item.StoveStatus.READY)
				return stoveset.get(i);
		}
		return null;
	}

	/**
	 * The stove isAvailableStove reports: the first waiting for a dish, else the last that needs
	 * cleaning, else null.
	 */
	public StoveSprite getAvailableStove() {
		// The first waiting stove returns at once; needClean is overwritten on each match, so the
		// last one wins. With statuses [NEEDCLEAN A, NEEDCLEAN B] it returns B, and with
		// [NEEDCLEAN, TAPTODISH] the second.
		StoveSprite needClean = null;
		for (StoveSprite stove : this.myGameItems.getStoveSet()) {
			if (stove.mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH)
				return stove;
			if (stove.mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN)
				needClean = stove;
		}
		return needClean;
	}
}
