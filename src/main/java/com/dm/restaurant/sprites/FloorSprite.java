/*
 * Floor tile built on ItemSprite with rotation turned off when a shop item is given. The
 * constructor that also takes cell indices places the tile at that map cell.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.interfaces.IContext;

public class FloorSprite  extends ItemSprite
{
	public FloorSprite(IContext context, GameItemsManager gameItemsManager)
	{
		super(context, gameItemsManager);
	}

	public FloorSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItem)
	{
		super(context, gameItemsManager, shopItem);
		setIsCanRotate(false);
	}
	
	public FloorSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItem, int indX, int indY)
	{
		super(context, gameItemsManager, shopItem);
		setIsCanRotate(false);
		setMapPiosition(indX, indY);
	}
	
	@Override
	public ItemSprite setMapPiosition(int x, int y) {
		return super.setMapPiosition(x, y);
	}
	
	/**
	 * Takes over another floor's shop item and animation, then resets to the normal action, so an
	 * existing tile changes its look in place.
	 */
	public void setShopItemInstance(FloorSprite floor)
	{
		shopItemInstance = floor.getShopItemInstance();
		setAnimation(floor.getAnimaiton());
		changeAction(R.id.normal);
	}
	

}
