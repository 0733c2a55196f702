/*
 * Places a table item on the map with a fixed touch box and no rotation, and holds at most one
 * ChairSprite reference that callers set and clear.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.interfaces.IContext;

public class TableSprite extends ItemSprite {
	
	public ChairSprite chairSprite;

	public TableSprite(IContext context, GameItemsManager gaItemsManager) {
		super(context, gaItemsManager);
		// The box is 80 wide and 70 tall above the origin. All three constructors set the same
		// box, rotation flag, touchability and empty chair.
		rectTouchBound.set(-40, -70, 40, 0);
		isCanRotate = false;
		setTouchable(true);
		chairSprite = null;
	}
	
	public TableSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItemInstance) {
    	super(context, gameItemsManager, shopItemInstance);    	
    	rectTouchBound.set(-40, -70, 40, 0);
    	isCanRotate = false;
    	setTouchable(true);
    	chairSprite = null;
    }
	
	
	public TableSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItemInstance, int row, int col, int oran) {
		super(context, gameItemsManager, shopItemInstance, row, col, oran);
		rectTouchBound.set(-40, -70, 40, 0);
    	isCanRotate = false;
    	setTouchable(true);
    	chairSprite = null;
	}
	
	public void bindChair(ChairSprite c){
		// The new chair replaces any earlier one without notifying it.
		this.chairSprite = c;
	}
	
	public void unbindChair(){
		this.chairSprite = null;
	}

	@Override
	public ItemSprite setMapPiosition(int i, int j) {
		 super.setMapPiosition(i, j);
		 // After the base class places the table, cell (i,j) is recorded on the floor map as
		 // TABLE.
		 mapInfo.registerFloorValue(i, j, RestaurantProtos.ShopItemInstance.ItemType.TABLE);
		 return this;
	}
	
	
}
