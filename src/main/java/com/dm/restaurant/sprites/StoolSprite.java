/*
 * An ItemSprite subtype that adds no behaviour of its own. Each constructor passes its arguments
 * straight to the matching ItemSprite constructor, so a stool loads its animation, takes its cell
 * and handles touches just as the base sprite does.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.doodlemobile.basket.interfaces.IContext;

public class StoolSprite extends ItemSprite {

	public StoolSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context, gameItemsManager);
	}

	public StoolSprite(IContext context, GameItemsManager gameItemsManager,
			ShopItemInstance shopItemInstance) {
		super(context, gameItemsManager, shopItemInstance);
	}

	public StoolSprite(IContext context, GameItemsManager gameItemsManager,
			ShopItemInstance shopItemInstance, int x, int y, int orantation) {
		// Position and facing are applied before the animation loads, in the base constructor.
		super(context, gameItemsManager, shopItemInstance, x, y, orantation);
	}

}
