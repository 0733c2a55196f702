/*
 * Restaurant door built from three ItemSprite layers: frame, closed door and open door.
 * Constructors create the layers, load their animations from shop-item resources when an item is
 * given, place them relative to the first floor tile, and start closed. openDoor and closeDoor
 * then swap which door layer is visible and record the state that getStatus returns. A door built
 * without an item can take another door's item and animations through setShopItemsInstance.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DoorSprite extends ItemSprite {

	private IContext context;
	private boolean isNew = true;
	private MapInformation mapInfo = MapInformation.getInstance();
	private GameItemsManager gameItemsManager;
	/**
	 * Frame and closed-door position, also reported by getX and getY; x1, y1 place the open door.
	 */
	private float x, y;
	private float x1, y1;
	public static boolean OPEN = true;
	public static boolean CLOSED = false;
	/**
	 * Starts as OPEN, but every constructor calls closeDoor, so a new door is closed.
	 */
	private boolean status = OPEN;

	public ItemSprite doorFrameSprite;
	public ItemSprite doorClosedSprite;
	public DoorOpenItemSprite doorOpenSprite;
	public RestaurantProtos.ShopItemInstance shopItemInstance;

	public DoorSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context);
		this.context = context;
		this.gameItemsManager = gameItemsManager;
		doorFrameSprite = new ItemSprite(context, gameItemsManager);
		doorClosedSprite = new ItemSprite(context, gameItemsManager);
		doorOpenSprite = new DoorOpenItemSprite(context, gameItemsManager);
		// Positions do not depend on animations, so this constructor skips loading them;
		// setShopItemsInstance supplies them later.
		_setPositon();
		closeDoor();
	}

	public DoorSprite(IContext context, GameItemsManager gameItemsManager,
			RestaurantProtos.ShopItemInstance shopItemInstance) {
		super(context);
		this.context = context;
		this.gameItemsManager = gameItemsManager;
		this.shopItemInstance = shopItemInstance;
		doorFrameSprite = new ItemSprite(context, gameItemsManager);
		doorClosedSprite = new ItemSprite(context, gameItemsManager);
		doorOpenSprite = new DoorOpenItemSprite(context, gameItemsManager);
		// Needs shopItemInstance and gameItemsManager set above, since the resource names and the
		// package come from them.
		_setAnimation();
		_setPositon();
		closeDoor();
	}

	private void _setPositon() {
		
		// frame and closed door share one position, the open door is drawn offset from it
		x = mapInfo.getFirstFloorX()- mapInfo.getFloorWidth() * 0.5f* 2-40;
		y = mapInfo.getFirstFloorY()+ (mapInfo.getFloorHeigth() * 0.5f* 2)-5;		
		
		x1 = mapInfo.getFirstFloorX()- mapInfo.getFloorWidth() * 0.5f* 1-48;
		y1 = mapInfo.getFirstFloorY()+ (mapInfo.getFloorHeigth() * 0.5f* 2)-21;
				
		
		doorFrameSprite.setPosition(x, y);
		doorClosedSprite.setPosition(x, y);

		doorOpenSprite.setPosition(x1,y1);
		
	}

	private void _setAnimation() {

		// Each layer's drawable is looked up by name from the item id; for example, id 5 gives
		// shopitem_5_frame_a, shopitem_5_open_a and shopitem_5_closed_a.
		int resId_frame = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(
						gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "shopitem_" + shopItemInstance.getId() + "_frame"
						+ "_a");
		Animation animation_frame = Animation.loadResource(context,
				resId_frame);

		int resId_open = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(
						gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "shopitem_" + shopItemInstance.getId() + "_open"
						+ "_a");
		Animation animation_open = Animation.loadResource(context, resId_open);

		int resId_close = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(
						gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "shopitem_" + shopItemInstance.getId() + "_closed"
						+ "_a");
		Animation animation_close = Animation.loadResource(context,
				resId_close);

		doorFrameSprite.setAnimation(animation_frame);
		doorClosedSprite.setAnimation(animation_close);
		doorOpenSprite.setAnimation(animation_open);

		doorFrameSprite.changeAction(R.id.normal);
		doorClosedSprite.changeAction(R.id.normal);
		doorOpenSprite.changeAction(R.id.normal);

	}

	/**
	 * Takes the animations held by another door's layers and resets each layer to the normal
	 * action.
	 */
	public void setAnimation(DoorSprite door) {
		doorFrameSprite.setAnimation(door.doorFrameSprite.getAnimaiton());
		doorClosedSprite.setAnimation(door.doorClosedSprite.getAnimaiton());
		doorOpenSprite.setAnimation(door.doorOpenSprite.getAnimaiton());

		doorFrameSprite.changeAction(R.id.normal);
		doorClosedSprite.changeAction(R.id.normal);
		doorOpenSprite.changeAction(R.id.normal);

	}

	@Override
	public RestaurantProtos.ShopItemInstance getShopItemInstance() {
		return shopItemInstance;
	}

	public void setShopItemsInstance(DoorSprite doorSprite) {
		shopItemInstance = doorSprite.getShopItemInstance();
		setAnimation(doorSprite);
	}

	/**
	 * Reports the frame position rather than the base sprite's own position.
	 */
	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	public boolean getIsNew() {
		return isNew;
	}

	@Override
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void openDoor() {
		status = OPEN;
		doorClosedSprite.setVisible(false);
		doorOpenSprite.setVisible(true);
	}

	public void closeDoor() {
		status = CLOSED;
		doorClosedSprite.setVisible(true);
		doorOpenSprite.setVisible(false);
	}

	/**
	 * Shows or hides only the frame and closed layers; the open layer's visibility is left to
	 * openDoor and closeDoor.
	 */
	@Override
	public void setVisible(boolean enable) {
		doorClosedSprite.setVisible(enable);
		doorFrameSprite.setVisible(enable);
	}

	public boolean getStatus() {
		return status;
	}

}
