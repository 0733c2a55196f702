/*
 * Holds the sprites of one restaurant room and moves them between the saved Room message, per-type
 * lists and the scene's layers. setRoom sizes the map and scene from the room and clears every
 * list. It then builds a sprite for each item, expanding the single floor and wall entries into
 * full grids, places the counter, and calls renderRoom. getRooms reverses this, writing the placed
 * items plus one floor, one wall and one door entry. renderRoom clears the layers and refills them
 * from the lists, attaching dishes found at stove and serving cells and refilling the waiter AI's
 * serving list. addItem, deleteItem and moveItem keep allItemSet and the type lists in step as
 * items are edited.
 */
package com.dm.restaurant;

import android.util.Log;

import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.Room;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.DecorationOnFloorSprite;
import com.dm.restaurant.sprites.DecorationOnWallSprite;
import com.dm.restaurant.sprites.DoorSprite;
import com.dm.restaurant.sprites.FloorSprite;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.dm.restaurant.sprites.WallSprite;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.util.ArrayList;

/**
 * Every layer, the visitor AI and the scene controller are reached through
 * gameItemsManager.gameScene and gameItemsManager, so both must be set up before setRoom or
 * renderRoom runs.
 */
public class GameItems {

	/**
	 * Row holds the room width and Col its height, both set by setRoom; getRooms writes them back
	 * in that same order.
	 */
	public int Row, Col;

	/**
	 * counter stays null until the first setRoom, and door stays null until a room lists a door
	 * item, which is why the loaders test both before adding their sprites.
	 */
	Animation animation;
	public AnimationSprite counter;
	public DoorSprite door;

	public AnimationSprite dish;

	/**
	 * Each add or delete helper updates allItemSet together with its type list, so it equals the
	 * union of the chair, table, stove, serving and both decoration lists. Floors, walls, the door
	 * and the counter stay out of it, which is why getRooms appends them separately.
	 */
	public ArrayList<ItemSprite> allItemSet = new ArrayList<ItemSprite>();

	/**
	 * One sprite per floor tile or wall segment, all sharing the instance of a single room item;
	 * they are regenerated by buildFloor and buildWall rather than saved one by one.
	 */
	public ArrayList<FloorSprite> floorSet = new ArrayList<FloorSprite>();
	public ArrayList<WallSprite> wallSet = new ArrayList<WallSprite>();
	private ArrayList<ChairSprite> chairSet = new ArrayList<ChairSprite>();
	private ArrayList<TableSprite> tableSet = new ArrayList<TableSprite>();
	private ArrayList<StoveSprite> stoveSet = new ArrayList<StoveSprite>();
	private ArrayList<ServingSprite> servingTableSet = new ArrayList<ServingSprite>();
	private ArrayList<DecorationOnWallSprite> decorationOnWallSpritesSet = new ArrayList<DecorationOnWallSprite>();
	private ArrayList<DecorationOnFloorSprite> decorationOnFloorSpritesSet = new ArrayList<DecorationOnFloorSprite>();

	boolean DEBUG = true;
	String TAG = "Restaurant GameItems Class";

	private IContext context;
	public GameItemsManager gameItemsManager;

	public GameItems(IContext context, GameItemsManager gameItemsManager) {
		this.context = context;
		this.gameItemsManager = gameItemsManager;
	}


	/**
	 * Layers are cleared first so that a second render does not add every sprite twice. The order
	 * is floor items, then wall items (which also place dish and tip sprites and reset the waiter
	 * AI's servings), then floor tiles and wall segments. Nothing in this class adds to
	 * dishtips_layer; it is only cleared here.
	 */
	public void renderRoom() {
		gameItemsManager.gameScene.itemOnFloorLayer.clearAll();
		gameItemsManager.gameScene.itemOnWallLayer.clearAll();
		gameItemsManager.gameScene.dishLayer.clearAll();
		gameItemsManager.gameScene.roomLayer.clearAll();
		gameItemsManager.gameScene.dishtips_layer.clearAll();

		itemOnFloorLoader();
		itemOnWallLoader();
		roomLoader();
		Log.w("----------------------------render home------------------- ",
				"end");
	}

	/**
	 * Each getter returns the list field itself, so a caller that adds to or removes from it
	 * changes this object's state without touching allItemSet.
	 */
	public ArrayList<ChairSprite> getChairSet() {
		return chairSet;
	}

	public ArrayList<StoveSprite> getStoveSet() {
		return stoveSet;
	}

	public ArrayList<ServingSprite> getServingSet() {
		return servingTableSet;
	}

	public ArrayList<TableSprite> getTableSet() {
		return tableSet;
	}

	public ArrayList<WallSprite> getWallSet() {
		return wallSet;
	}

	public ArrayList<DecorationOnWallSprite> getDecorationOnWallSet() {
		return decorationOnWallSpritesSet;
	}

	public ArrayList<DecorationOnFloorSprite> getDecorationOnFloorSet() {
		return decorationOnFloorSpritesSet;
	}

	/**
	 * Finds the dish at grid cell (x, y) in the list chosen by the game status and returns the
	 * first match. It returns null when nothing matches or when the status is neither 1 nor 2. A
	 * miss resets the candidate to null, so leaving the loop without a match also yields null.
	 * Example: with status 1 and own dishes at (2,3) and (4,1), hasDish(4,1) returns the second
	 * one and hasDish(0,0) returns null.
	 */
	public Course hasDish(int x, int y) {
		Course dish = null;
		// status 2 reads the friend's dishes, status 1 the player's own
		if (gameItemsManager.gameScene.mGameStatus == 2) {
			for (int i = 0; i < DataCenter.getFriend().getDishesList().size(); i++) {
				// Friend dishes are protocol messages, so each one is wrapped in a new Course
				// before its cell is compared; a match is that fresh object, not one held by
				// DataCenter.
				dish = new Course(DataCenter.getFriend().getDishesList().get(i));
				if (dish.getX() == x && dish.getY() == y) {
					break;
				} else {
					dish = null;
				}
			}

		} else if (gameItemsManager.gameScene.mGameStatus == 1) {
			for (int i = 0; i < DataCenter.getDishForPerson().size(); i++) {
				dish = DataCenter.getDishForPerson().get(i);
				if (dish.getX() == x && dish.getY() == y) {
					break;
				} else {
					dish = null;
				}
			}
		}
		return dish;
	}

	/**
	 * Collects the dish data from every stove and then every serving table that currently holds a
	 * dish, so stove dishes come first in list order. Sprites without a dish are skipped, and the
	 * result is empty when none hold one.
	 */
	public ArrayList<DishForPerson> getDishes() {
		ArrayList<DishForPerson> mDishes = new ArrayList<DishForPerson>();
		mDishes.clear();
		for (int i = 0; i < stoveSet.size(); i++) {
			if (stoveSet.get(i).getDish() != null) {
				DishForPerson dish = stoveSet.get(i).getDish()
						.getDishForPerson();

				mDishes.add(dish);
			}
		}

		for (int i = 0; i < servingTableSet.size(); i++) {
			if (servingTableSet.get(i).getDish() != null) {
				DishForPerson dish = servingTableSet.get(i).getDish()
						.getDishForPerson();
				mDishes.add(dish);
			}
		}
		return mDishes;
	}

	/**
	 * Routes a newly placed sprite to its type list by shop type and subtype. The door test must
	 * come before the general DOORWINDOW test, and the floor-decoration test before the general
	 * DECORATION test, or the general branches would take those cases. Doors, walls and floors
	 * reach empty branches and are not recorded. The sprite must be the subclass that matches its
	 * type, or the cast throws ClassCastException.
	 */
	public void addItem(ItemSprite item) {

		ShopItemInstance.ItemType type = item.getShopItemInstance().getType();
		ShopItemInstance.ItemSubType subType = item.getShopItemInstance()
				.getSubtype();
		if (type == ShopItemInstance.ItemType.DOORWINDOW
				&& subType == ShopItemInstance.ItemSubType.SUB_DOOR) {
			
		} else if (type == ShopItemInstance.ItemType.DOORWINDOW) {
			addDecorationItemOnWall((DecorationOnWallSprite) item);
		} else if (type == ShopItemInstance.ItemType.WALL) {
		} else if (type == ShopItemInstance.ItemType.FLOOR) {
		} else if (type == ShopItemInstance.ItemType.DECORATION
				&& subType == ShopItemInstance.ItemSubType.SUB_FLOOR) {
			addDecoratingItemOnFloor((DecorationOnFloorSprite) item);
		} else if (type == ShopItemInstance.ItemType.DECORATION) {
			addDecorationItemOnWall((DecorationOnWallSprite) item);
		} else if (type == ShopItemInstance.ItemType.CHAIR) {
			addChair((ChairSprite) item);
		} else if (type == ShopItemInstance.ItemType.SERVING) {
			addServing((ServingSprite) item);
		} else if (type == ShopItemInstance.ItemType.STOVE) {
			addStove((StoveSprite) item);
		} else if (type == ShopItemInstance.ItemType.TABLE) {
			addTable((TableSprite) item);
		}
	}

	/**
	 * Mirrors addItem with the same branch order. Removal goes by equals on the sprite, and an
	 * item that is absent from its lists leaves them unchanged.
	 */
	public void deleteItem(ItemSprite item) {
		ShopItemInstance.ItemType type = item.getShopItemInstance().getType();
		ShopItemInstance.ItemSubType subType = item.getShopItemInstance()
				.getSubtype();
		if (type == ShopItemInstance.ItemType.DOORWINDOW
				&& subType == ShopItemInstance.ItemSubType.SUB_DOOR) {
			
		} else if (type == ShopItemInstance.ItemType.DOORWINDOW) {
			deleteDecorationItemOnWall((DecorationOnWallSprite) item);
		} else if (type == ShopItemInstance.ItemType.WALL) {
		} else if (type == ShopItemInstance.ItemType.FLOOR) {
		} else if (type == ShopItemInstance.ItemType.DECORATION
				&& subType == ShopItemInstance.ItemSubType.SUB_FLOOR) {
			deleteDecoratingItemOnFloor((DecorationOnFloorSprite) item);
		} else if (type == ShopItemInstance.ItemType.DECORATION) {
			deleteDecorationItemOnWall((DecorationOnWallSprite) item);
		} else if (type == ShopItemInstance.ItemType.CHAIR) {
			deleteChair((ChairSprite) item);
		} else if (type == ShopItemInstance.ItemType.SERVING) {
			deleteServing((ServingSprite) item);
		} else if (type == ShopItemInstance.ItemType.STOVE) {
			deleteStove((StoveSprite) item);
		} else if (type == ShopItemInstance.ItemType.TABLE) {
			deleteTable((TableSprite) item);
		}
	}

	public void setRoom(Room room) {
		Debug.debug("------------------------ set Room-------------");
		Debug.debug("-------------room item Count:" + room.getRoomItemCount());
		// Width becomes Row and height Col, and the scene grows with their sum. Example: width 8
		// and height 6 give a scene 7 floor widths wide and 7 floor heights tall, because 0.5
		// times 14 is 7.
		Row = room.getWidth();
		Col = room.getHeight();
		MapInformation mapInfo = MapInformation.getInstance();
		mapInfo.setMapSize(Row, Col);
		float w = MapInformation.floorWidth * 0.5f * (float) (Row + Col);
		float h = MapInformation.floorHeigth * 0.5f * (float) (Row + Col);
		gameItemsManager.gameScene.gameSceneController.initSceneSize(w, h);

		// Visitors are removed and every list is cleared before rebuilding, so loading another
		// room does not keep sprites from the previous one.
		gameItemsManager.visitorai.removeAllVisitors();

		allItemSet.clear();
		chairSet.clear();
		servingTableSet.clear();
		stoveSet.clear();
		tableSet.clear();
		decorationOnFloorSpritesSet.clear();
		decorationOnWallSpritesSet.clear();
		wallSet.clear();
		floorSet.clear();
		for (int i = 0; i < room.getRoomItemCount(); i++) {
			Item item = room.getRoomItem(i);
			ShopItemInstance intance = ShopItems.mShopItemIntanceMap
					.get(item.getInstanceid());

			// One wall or floor item stands for the whole room: buildWall and buildFloor expand it
			// into a sprite per segment or tile. A later item of the same type replaces the
			// earlier grid.
			if (intance.getType() == ShopItemInstance.ItemType.WALL) {
				WallSprite wallSprite = new WallSprite(context,
						gameItemsManager,
						ShopItems.mShopItemIntanceMap.get(item
								.getInstanceid()));
				buildWall(wallSprite);
			} else if (intance.getType() == ShopItemInstance.ItemType.FLOOR) {
				FloorSprite foolrSprite = new FloorSprite(context,
						gameItemsManager, ShopItems.mShopItemIntanceMap
								.get(item.getInstanceid()));
				buildFloor(foolrSprite);
			} else if (intance.getType() == ShopItemInstance.ItemType.CHAIR) {
				// For chairs, the item status goes into the constructor. For serving tables, stoves
				// and floor decorations, the status is used as the orientation instead.
				ChairSprite chairSprite = new ChairSprite(context,
						gameItemsManager, ShopItems.mShopItemIntanceMap.get(item
								.getInstanceid()), item.getX(), item.getY(),
						item.getStatus());
				chairSprite.setMapPiosition(item.getX(), item.getY());
				chairSprite.setIsNew(false);
				addChair(chairSprite);
			} else if (intance.getType() == ShopItemInstance.ItemType.SERVING) {

				ServingSprite servingSprite = new ServingSprite(context,
						gameItemsManager, ShopItems.mShopItemIntanceMap
								.get(item.getInstanceid()));
				servingSprite.setMapPiosition(item.getX(), item.getY());
				servingSprite.setOrientation(item.getStatus());
				servingSprite.setIsNew(false);
				addServing(servingSprite);

			} else if (intance.getType() == ShopItemInstance.ItemType.STOVE) {
				StoveSprite stoveSprite = new StoveSprite(context,
						gameItemsManager, ShopItems.mShopItemIntanceMap.get(item
								.getInstanceid()), item.getStovestatus());
				stoveSprite.setMapPiosition(item.getX(), item.getY());
				stoveSprite.setOrientation(item.getStatus());
				stoveSprite.setIsNew(false);
				addStove(stoveSprite);
			} else if (intance.getType() == ShopItemInstance.ItemType.TABLE) {
				TableSprite tableSprite = new TableSprite(context,
						gameItemsManager, ShopItems.mShopItemIntanceMap.get(item
								.getInstanceid()));
				tableSprite.setMapPiosition(item.getX(), item.getY());
				tableSprite.setIsNew(false);
				addTable(tableSprite);
			} else if (intance.getType() == ShopItemInstance.ItemType.DECORATION) {
				if (intance.getSubtype() == ShopItemInstance.ItemSubType.SUB_FLOOR) {
					DecorationOnFloorSprite decorationSprite = new DecorationOnFloorSprite(
							context, gameItemsManager,
							ShopItems.mShopItemIntanceMap.get(item
									.getInstanceid()));
					decorationSprite.setMapPiosition(item.getX(), item.getY());
					decorationSprite.setOrientation(item.getStatus());
					decorationSprite.setIsNew(false);
					addDecoratingItemOnFloor(decorationSprite);
				} else {
					DecorationOnWallSprite decorationOnWallSprite = new DecorationOnWallSprite(
							context, gameItemsManager,
							ShopItems.mShopItemIntanceMap.get(item
									.getInstanceid()));
					decorationOnWallSprite.setMapPiosition(item.getX(),
							item.getY());
					decorationOnWallSprite.setIsNew(false);
					addDecorationItemOnWall(decorationOnWallSprite);
				}
			} else if (intance.getType() == ShopItemInstance.ItemType.DOORWINDOW) {
				if (intance.getSubtype() == ShopItemInstance.ItemSubType.SUB_DOOR) {
					DoorSprite door = new DoorSprite(context, gameItemsManager,
							ShopItems.mShopItemIntanceMap.get(item
									.getInstanceid()));
					// Only a door item registers a map value, computed as the map's column count
					// plus two; this relies on setMapSize having already run above.
					mapInfo.registerWallValue(mapInfo.getMapCol() + 2);
					door.setIsNew(false);
					addDoor(door);
				} else {
					DecorationOnWallSprite decorationOnWallSprite = new DecorationOnWallSprite(
							context, gameItemsManager,
							ShopItems.mShopItemIntanceMap.get(item
									.getInstanceid()));
					decorationOnWallSprite.setMapPiosition(item.getX(),
							item.getY());
					decorationOnWallSprite.setIsNew(false);
					addDecorationItemOnWall(decorationOnWallSprite);
				}

			}
		}

		// The counter sprite is rebuilt on every setRoom from the drawable named counter_a in the
		// app's package and starts in its normal action.
		int resId = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(
						gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "counter_a");
		animation = Animation.loadResource(context, resId);
		counter = new AnimationSprite(context);
		counter.setAnimation(animation);
		counter.changeAction(R.id.normal);
		// With x and y both 1, the half-floor offsets cancel horizontally and add up vertically,
		// so the counter lands at X = firstFloorX and Y = firstFloorY + floorHeigth - 1. For
		// example, a first floor at (400, 100) with 64 by 32 tiles gives (400, 131).
		int x = 1, y = 1;
		float screenWidth = MapInformation.getInstance().getFirstFloorX()
				- MapInformation.getInstance().getFloorWidth() * 0.5f * x;
		float screenHeight = MapInformation.getInstance().getFirstFloorY()
				+ MapInformation.getInstance().getFloorHeigth() * 0.5f * x;
		counter.setX(((screenWidth)
				+ MapInformation.getInstance().getFloorWidth() * (float) 0.5
				* y));
		counter.setY(((screenHeight)
				+ MapInformation.getInstance().getFloorHeigth()
						* (float) 0.5 * y) - 1);
		// renderRoom runs last, after the counter exists, so the floor loader can add it.
		renderRoom();

	}

	/**
	 * Serialises the room as Row and Col for width and height, every entry of allItemSet, then one
	 * floor, one wall and one door entry, each at (0, 0) with status 1. Those three carry the
	 * instance ids that setRoom expands back into grids. At least one floor and one wall sprite
	 * and a non-null door are needed; otherwise get(0) throws IndexOutOfBoundsException or the
	 * door access throws NullPointerException.
	 */
	public Room getRooms() {
		Debug.debug("---------------------getRoom-------------------");
		Room.Builder builder = Room.newBuilder();
		builder.setWidth(Row).setHeight(Col);
		for (int i = 0; i < allItemSet.size(); i++) {
			builder.addRoomItem(allItemSet.get(i).getItemInfo());
		}
		Item floorItem = Item.newBuilder()
				.setInstanceid(
						floorSet.get(0).getItemInfo().getInstanceid()).setX(0)
				.setY(0).setStatus(1).build();
		Item wallItem = Item
				.newBuilder()
				.setInstanceid(wallSet.get(0).getItemInfo().getInstanceid())
				.setX(0).setY(0).setStatus(1).build();
		Item doorItem = Item.newBuilder()
				.setInstanceid(door.shopItemInstance.getId()).setX(0).setY(0)
				.setStatus(1).build();
		builder.addRoomItem(floorItem).addRoomItem(wallItem)
				.addRoomItem(doorItem);
		return builder.build();
	}

	/**
	 * Adds chairs, tables, stoves, serving tables and floor decorations to the floor layer in that
	 * order, then the door's open sprite and the counter when they exist.
	 */
	private void itemOnFloorLoader() {
		Debug.debug("------------------chair set" + chairSet.size());
		for (int i = 0; i < chairSet.size(); i++) {
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(chairSet
					.get(i));
		}
		Debug.debug("------------------table set" + tableSet.size());
		for (int i = 0; i < tableSet.size(); i++) {
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(tableSet
					.get(i));
		}
		Debug.debug("------------------stove set" + stoveSet.size());
		for (int i = 0; i < stoveSet.size(); i++) {
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(stoveSet
					.get(i));
		}
		Debug.debug("------------------serving set" + servingTableSet.size());
		for (int i = 0; i < servingTableSet.size(); i++) {
			gameItemsManager.gameScene.itemOnFloorLayer
					.addSprite(servingTableSet.get(i));
		}
		Debug.debug("------------------decorationOnFloorSpritesSet set"
				+ decorationOnFloorSpritesSet.size());
		for (int i = 0; i < decorationOnFloorSpritesSet.size(); i++) {
			gameItemsManager.gameScene.itemOnFloorLayer
					.addSprite(decorationOnFloorSpritesSet.get(i));
		}

		if (door != null) {
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(door.doorOpenSprite);
		}
		if (counter != null) {
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(counter);
		}
	}

	/**
	 * Despite the name, this also wires dishes. Wall decorations and the door's frame and closed
	 * sprites go to the wall layer. Stove and serving dish sprites go to the floor layer, and
	 * stove tips go to the dish layer.
	 */
	private void itemOnWallLoader() {
		for (int i = 0; i < decorationOnWallSpritesSet.size(); i++) {
			gameItemsManager.gameScene.itemOnWallLayer
					.addSprite(decorationOnWallSpritesSet.get(i));
		}

		if (null != door) {
			gameItemsManager.gameScene.itemOnWallLayer.addSprite(door.doorFrameSprite);
			gameItemsManager.gameScene.itemOnWallLayer.addSprite(door.doorClosedSprite);
		}

		for (int i = 0; i < stoveSet.size(); i++) {
			StoveSprite sp = stoveSet.get(i);
			gameItemsManager.gameScene.dishLayer.addSprite(sp.mTipSprite);
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(sp.mDishSprite);
			// The dish is looked up by the stove's saved grid cell, so a stove only shows a dish
			// whose coordinates equal its own.
			Course dish = hasDish(sp.getItemInfo().getX(), sp.getItemInfo()
					.getY());
			if (dish != null) {
				Log.w("GameItems", "-------------------------------stove set Dish: "
						 + dish.getStatus() + " " + dish.mLeftTimeMS);
				// Only COOKING, READY and SPOIL dishes are attached to a stove; a dish found there
				// in any other status is logged and left off.
				if (dish.getStatus() == DishForPerson.DishStatus.COOKING) {
					sp.setDish(dish);
				} else if (dish.getStatus() == DishForPerson.DishStatus.READY) {
					sp.setDish(dish);
				} else if (dish.getStatus() == DishForPerson.DishStatus.SPOIL) {
					sp.setDish(dish);
				}
			}
		}
		// The waiter AI's serving list is cleared, then refilled with each serving table that has
		// a dish at its cell, whatever the dish's status. Only a SERVING dish is also attached to
		// the sprite.
		RestaurantWaitorAI.clear();
		for (int i = 0; i < servingTableSet.size(); i++) {
			ServingSprite serving = servingTableSet.get(i);
			Course dish = hasDish(serving.getItemInfo().getX(), serving.getItemInfo()
					.getY());
			if (dish != null) {
				Log.w("GameItems", "-------------------------------serving set Dish: "
						+ dish.getStatus() + " "
						+ dish.mLeftTimeMS);

				if (dish.getStatus() == DishForPerson.DishStatus.SERVING) {
					serving.setDish(dish);
				}
                RestaurantWaitorAI.mServings.add(serving);

			}
			// Every serving table's dish sprite is added to the floor layer, even when no dish was
			// found for it.
			gameItemsManager.gameScene.itemOnFloorLayer.addSprite(serving.mDishSprite);
		}

		for (int i = 0; i < DataCenter.getDishForPerson().size(); i++) {
			Course dish = DataCenter.getDishForPerson().get(i);
			Log.w("Gameitems", "--------------: " + i + " "
					+ dish.mX + " " + dish.mY + " " + dish.mDishStatus);
		}
		// Status 2 sets the AI's visit flag and status 1 clears it; any other status leaves the
		// flag as it was.
		if (gameItemsManager.gameScene.mGameStatus == 2) {
			RestaurantWaitorAI.visit = true;

		} else if (gameItemsManager.gameScene.mGameStatus == 1) {
			RestaurantWaitorAI.visit = false;

		}
	}

	/**
	 * Adds all floor tiles and then all wall segments to roomLayer. An empty list only produces a
	 * log line, and only when Debug.DEBUG is set.
	 */
	private void roomLoader() {

		Log.w("game itmes", "--------------loade room ------------");
		if (floorSet.isEmpty()) {
			if (Debug.DEBUG) {
				Log.w(TAG, "-----floorSet is empty");
			}
		} else {
			for (int i = 0; i < floorSet.size(); i++) {
				gameItemsManager.gameScene.roomLayer.addSprite(floorSet.get(i));
			}
		}
		if (wallSet.isEmpty()) {
			if (Debug.DEBUG) {
				Log.w(TAG, "-----wallSet is empty");
			}
		} else {
			for (int i = 0; i < wallSet.size(); i++) {
				gameItemsManager.gameScene.roomLayer.addSprite(wallSet.get(i));
			}
		}
	}

	private void buildWall(WallSprite wallSpriteModel) {

		// remove is called on each existing segment before the list is cleared, so a second wall
		// item replaces the old segments instead of adding to them.
		if (!wallSet.isEmpty()) {
			for (int i = 0; i < wallSet.size(); i++) {
				wallSet.get(i).remove();
			}
			wallSet.clear();
		}
		// Builds Col + Row segments, each placed at (j, 0). The first Col get sx set to -1f and
		// the rest keep the default. Example: Row 8 and Col 6 give 14 segments, where j 0 to 5 get
		// sx -1f and j 6 to 13 do not.
		for (int j = 0; j < Col + Row; j++) {

			WallSprite wallSprite = new WallSprite(context, gameItemsManager);
			// Each new segment takes its shop instance from the model sprite built in setRoom.
			wallSprite.setShopItemInstance(wallSpriteModel);

			if (j < Col) {
				wallSprite.setMapPiosition(j, 0);
				wallSprite.sx = -1f;
				addWall(wallSprite);
			} else {

				wallSprite.setMapPiosition(j, 0);
				addWall(wallSprite);
			}


		}
	}

	private void buildFloor(FloorSprite floorSpriteModel) {

		if (!floorSet.isEmpty()) {
			for (int i = 0; i < floorSet.size(); i++) {
				floorSet.get(i).remove();
			}
			floorSet.clear();
		}
		// Creates one tile for every cell (j, k) with j below Row and k below Col, so an 8 by 6
		// room yields 48 tiles.
		for (int j = 0; j < Row; j++) {
			for (int k = 0; k < Col; k++) {
				FloorSprite floorSprite = new FloorSprite(context,
						gameItemsManager);
				floorSprite.setShopItemInstance(floorSpriteModel);
				floorSprite.setMapPiosition(j, k);
				addFloor(floorSprite);
			}
		}
	}

	/**
	 * Each add helper appends to its type list and to allItemSet in one step. Duplicates are not
	 * checked, so adding the same sprite twice stores it twice in both.
	 */
	private void addChair(ChairSprite chair) {
		chairSet.add(chair);
		allItemSet.add(chair);
	}

	private void addTable(TableSprite table) {
		tableSet.add(table);
		allItemSet.add(table);
	}

	private void addStove(StoveSprite stove) {
		stoveSet.add(stove);
		allItemSet.add(stove);
	}

	private void addServing(ServingSprite serving) {
		servingTableSet.add(serving);
		allItemSet.add(serving);
	}

	private void addDecoratingItemOnFloor(
			DecorationOnFloorSprite decorationOnFloorSprite) {
		decorationOnFloorSpritesSet.add(decorationOnFloorSprite);
		allItemSet.add(decorationOnFloorSprite);
	}

	private void addDecorationItemOnWall(
			DecorationOnWallSprite decorationOnWallSprite) {
		decorationOnWallSpritesSet.add(decorationOnWallSprite);
		allItemSet.add(decorationOnWallSprite);
	}

	private void addFloor(FloorSprite floorSprite) {
		floorSet.add(floorSprite);
	}

	private void addWall(WallSprite wallSprite) {
		wallSet.add(wallSprite);
	}

	/**
	 * Only one door reference is kept; a later door item replaces the earlier one.
	 */
	private void addDoor(DoorSprite door) {
		this.door = door;
	}

	/**
	 * Each delete helper removes the first equal element from its type list and from allItemSet; a
	 * sprite that is not present leaves both unchanged.
	 */
	private void deleteChair(ChairSprite chair) {
		chairSet.remove(chair);
		allItemSet.remove(chair);
	}

	private void deleteTable(TableSprite table) {
		tableSet.remove(table);
		allItemSet.remove(table);
	}

	private void deleteStove(StoveSprite stove) {
		stoveSet.remove(stove);
		allItemSet.remove(stove);

	}

	private void deleteServing(ServingSprite serving) {
		servingTableSet.remove(serving);
		allItemSet.remove(serving);
	}

	private void deleteDecoratingItemOnFloor(
			DecorationOnFloorSprite decorationOnFloorSprite) {
		decorationOnFloorSpritesSet.remove(decorationOnFloorSprite);
		allItemSet.remove(decorationOnFloorSprite);
	}

	private void deleteDecorationItemOnWall(
			DecorationOnWallSprite decorationOnWallSprite) {
		decorationOnWallSpritesSet.remove(decorationOnWallSprite);
		allItemSet.remove(decorationOnWallSprite);
	}

	private void deleteFloor(FloorSprite floorSprite) {
		floorSet.remove(floorSprite);
	}

	private void deleteWall(WallSprite wallSprite) {
		wallSet.remove(wallSprite);
	}

	/**
	 * Moves the room's item equal to oldItem to where the server placed newItem, facing as it
	 * does.
	 */
	public void moveItem(Item oldItem, Item newItem) {
		for (int i = 0; i < allItemSet.size(); i++) {
			// equals on the generated Item compares field values, so oldItem must match the
			// sprite's saved instance, position and status exactly. Only the first match is moved,
			// and if nothing matches the method returns without any change.
			if (allItemSet.get(i).getItemInfo().equals(oldItem)) {
				allItemSet.get(i).setMapPiosition(newItem.getX(), newItem.getY()).setOrientation(newItem.getStatus());
				return;
			}
		}
	}

}
