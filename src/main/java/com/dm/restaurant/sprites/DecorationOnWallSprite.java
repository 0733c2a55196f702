/*
 * Wall decoration that turns a wall slot index into a screen position, registers the slots it
 * covers, and can be dragged along the wall. setMapPiosition places a fixed item. A touch down on
 * a placed item hides and unregisters it and hands it to the decorating manager. Touch moves on
 * the decoration model slide it along the wall diagonal through move2xy and keep the manager's tip
 * sprites with it.
 */
package com.dm.restaurant.sprites;

import android.view.MotionEvent;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class DecorationOnWallSprite extends ItemSprite {

	public DecorationOnWallSprite(IContext context, GameItemsManager gm) {
		super(context, gm);
		setTouchable(true);
	}

	public DecorationOnWallSprite(IContext context, GameItemsManager gm,
			RestaurantProtos.ShopItemInstance shopItemInstance) {
		super(context, gm, shopItemInstance);
		setTouchable(true);
	}

	@Override
	public ItemSprite setMapPiosition(int x, int y) {
		position.x = x;
		position.y = y;
		int x1 = 0, y1 = 0;
		// wall slots below the column count lie on the left wall, the rest on the right wall
		if (x < mapInfo.getMapCol()) {
			x1 = 0;
			y1 = x;
		} else {
			x1 = x - mapInfo.getMapCol();
			y1 = 0;
		}
		// Slots below the column count advance y1, each step moving half a tile right and down;
		// higher slots advance x1, each step moving half a tile left and down. The result is then
		// raised half a tile. Example with mapCol 8: slot 10 gives x1 = 2, y1 = 0, which is one
		// tile left of and one tile below the first floor point before the lift.
		float fx = mapInfo.getFirstFloorX() - mapInfo.getFloorWidth()
				* 0.5f * x1;
		float fy = mapInfo.getFirstFloorY() + mapInfo
				.getFloorHeigth() * 0.5f * x1;
		super.setPosition(fx + mapInfo.getFloorWidth() * 0.5f * y1,
				fy + mapInfo.getFloorHeigth() * 0.5f * y1
						- mapInfo.getFloorHeigth() * 0.5f);
		// The sx = -1 side's touch area reaches 80 px right of the anchor and the other side's 80
		// px left, both from 40 to 160 px above it.
		if (x < mapInfo.getMapCol()) {
			sx = -1;
			rectTouchBound.set(0, -160, 80, -40);
		} else {
			sx = 1;
			rectTouchBound.set(-80, -160, 0, -40);
		}
		// The dragged model is never registered; a SUB_WALL_1 item takes slot x, and any other
		// subtype takes x and x + 1.
		if (!isDecorationModel) {
			if (getShopItemInstance().getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1) {
				mapInfo.registerWallValue(x);
			} else {
				mapInfo.registerWallValue(x);
				mapInfo.registerWallValue(x + 1);
			}
		}
		return this;
	}

	@Override
	public void commit(RenderQueue rqm) {
		if (orientation == 1) {
			super.commit(rqm);
		} else if (orientation == 0) {
			super.commit(rqm);
		}else if (orientation == 3) {
			super.commit(rqm);
		}
		if (orientation == 2) {
			super.commit(rqm);
		}
	}

	@Override
	public void commit(RenderQueue rqm, int cx, int cy) {
		if (orientation == 1) {
			super.commit(rqm, cx, cy);
		} else if (orientation == 0) {
			super.commit(rqm, cx, cy);
		}else if (orientation == 3) {
			super.commit(rqm, cx, cy);
		}
		if (orientation == 2) {
			super.commit(rqm, cx, cy);
		}
	}
	
	/**
	 * Offset from the touch point to the sprite, recorded on ACTION_DOWN so moves keep the grab
	 * point instead of snapping the anchor to the finger.
	 */
	float basex;
	float basey;
	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		// Always returns true so the sprite keeps receiving the gesture.
		switch (helper.getAction()) {
		case MotionEvent.ACTION_DOWN:
			basex = getX() - helper.getX();
			basey = getY() - helper.getY();
			if (!isDecorationModel) {
				setVisible(false);
				Debug.debug("decorating this item");
				unRegisteItem();
				if (decoratingItemManager == null)
					decoratingItemManager = gameItemsManager.decoratingItemManager;
				decoratingItemManager.itemOnWallDecorating.showTips(this);
				gameItemsManager.gameScene.foldShopBar();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDecorationModel) {
				move2xy(helper.getX() + basex, helper.getY() + basey);
				if (decoratingItemManager == null)
					decoratingItemManager = gameItemsManager.decoratingItemManager;
				decoratingItemManager.itemOnWallDecorating.moveSprites(getX(),
						getY());
			}
			break;
		}
		Debug.debug("decorationg is touched");
		return true;
	}

	private void move2xy(float x, float y) {
		float x1, y1;
		if (x < mapInfo.getFirstFloorX()) {
			x1 = x;
			y1 = mapInfo.getFirstFloorY()-20 + (mapInfo.getFirstFloorX() - x) * 0.5f;
			setX(x1);
			setY(y1);
			rectTouchBound.set(-80, -160, 0, -40);
			sx = 1;
		} else {
			x1 = x;
			y1 = mapInfo.getFirstFloorY()-20 + (x - mapInfo.getFirstFloorX()) * 0.5f;
			setX(x1);
			setY(y1);
			sx = -1;
			rectTouchBound.set(0, -160, 80, -40);
		}
	}

	/**
	 * Undoes the registration from setMapPiosition using the stored slot and the same subtype
	 * rule.
	 */
	public void unRegisteItem() {
		if (getShopItemInstance().getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1) {
			mapInfo.unRegisterWallValue(position.x);
		} else {
			mapInfo.unRegisterWallValue(position.x);
			mapInfo.unRegisterWallValue(position.x + 1);
		}
	}

}
