/*
 * Floor decoration: placing it registers a DECORATION value on its map tile, and drawing mirrors
 * the sprite according to orientation. Both commit overloads use the same mapping, one at the
 * sprite's own position and one at offset cx, cy.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;

public class DecorationOnFloorSprite extends ItemSprite {

	public DecorationOnFloorSprite(IContext context, GameItemsManager gm) {
		super(context, gm);
		// The touch area is 80 px wide and reaches 70 px above the anchor, the same footprint
		// ChairSprite uses.
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
	}

	public DecorationOnFloorSprite(IContext context, GameItemsManager gm,
			RestaurantProtos.ShopItemInstance shopItem) {
		super(context, gm, shopItem);
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
	}

	public DecorationOnFloorSprite(IContext context, GameItemsManager gm,
			RestaurantProtos.ShopItemInstance shopItemInstance, int position_x, int position_y,
			int oratation) {
		super(context, gm, shopItemInstance, position_x, position_y, oratation);
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);

	}

	@Override
	public ItemSprite setMapPiosition(int x, int y) {
		super.setMapPiosition(x, y);
		mapInfo.registerFloorValue(x, y, RestaurantProtos.ShopItemInstance.ItemType.DECORATION);
		return this;
	}

	/**
	 * Orientations 1 and 3 draw mirrored (sx = -1) and 0 and 2 unmirrored; a value outside 0..3
	 * draws nothing. Example: orientation 3 sets sx = -1 before the base draw.
	 */
	@Override
	public void commit(RenderQueue rqm) {
		if (orientation == 1) {
			sx = -1;
			super.commit(rqm);
		} else if (orientation == 0) {
			sx = 1;
			super.commit(rqm);
		}else if (orientation == 3) {
			sx = -1;
			super.commit(rqm);
		}
		if (orientation == 2) {
			sx = 1;
			super.commit(rqm);

		}
	}

	@Override
	public void commit(RenderQueue rqm, int cx, int cy) {
		if (orientation == 1) {
			sx = -1;
			super.commit(rqm, cx, cy);
		} else if (orientation == 0) {
			sx = 1;
			super.commit(rqm, cx, cy);
		}else if (orientation == 3) {
			sx = -1;
			super.commit(rqm, cx, cy);
		}
		if (orientation == 2) {
			sx = 1;
			super.commit(rqm, cx, cy);

		}
	}

}
