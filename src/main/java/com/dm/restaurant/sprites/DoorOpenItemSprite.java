/*
 * ItemSprite subtype with no added behavior: each constructor passes its arguments to the matching
 * ItemSprite constructor. DoorSprite uses it as the layer shown while the door is open.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.interfaces.IContext;

public class DoorOpenItemSprite extends ItemSprite{

	public DoorOpenItemSprite(IContext context, GameItemsManager gm) {
		super(context, gm);
	}

	public DoorOpenItemSprite(IContext context, GameItemsManager gm,
			RestaurantProtos.ShopItemInstance shopItemInstance) {
		super(context, gm, shopItemInstance);
	}

	public DoorOpenItemSprite(IContext context, GameItemsManager gm,
			RestaurantProtos.ShopItemInstance shopItemInstance, int position_x, int position_y,
			int orantation) {
		super(context, gm, shopItemInstance, position_x, position_y, orantation);
	}
}
