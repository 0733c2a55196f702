/*
 * Places a wall item along one of two map edges and keeps a shadow sprite, loaded from a drawable
 * resource, at the same position. The shadow is committed after the wall only when the wall's
 * horizontal scale sx is exactly -1.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class WallSprite extends ItemSprite {
	AnimationSprite shadow;
	public WallSprite(IContext context, GameItemsManager gaItemsManager) {
		super(context, gaItemsManager);
		initShadow();
	}

	public WallSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItemInstance) {
		super(context, gameItemsManager, shopItemInstance);
		initShadow();
	}
	
	public WallSprite(IContext context, GameItemsManager gameItemsManager, RestaurantProtos.ShopItemInstance shopItemInstance, int row, int col) {
		super(context, gameItemsManager, shopItemInstance);
		initShadow();
		// setMapPiosition moves the shadow, so initShadow must run first; otherwise shadow would
		// still be null here.
		setMapPiosition(row, col);
	}
	
	private void initShadow(){
		shadow = new AnimationSprite(context);
		Animation animation = Animation.loadResource(context, R.drawable.wallpaper_shadow_a);
		shadow.setAnimation(animation);
		shadow.changeAction(R.id.normal);
	}

	
	@Override
	public ItemSprite setMapPiosition(int i, int j) {

			super.setMapPiosition(i, j);
			 // Indices below getMapCol step right and down from the first floor cell. Higher
			 // indices step left and down. Each step is half a floor width and half a floor
			 // height, and both cases are shifted up half a floor.
			 if(i>=mapInfo.getMapCol()){
	
			 // For example, with mapCol 10 and i 12, x is firstX minus one floor width and y is
			 // firstY plus half a floor height. With i 3, x is firstX plus 1.5 widths and y is
			 // firstY plus one height.
			 setPosition(mapInfo.getFirstFloorX()-mapInfo.getFloorWidth()*0.5f*(i-mapInfo.getMapCol()),
					mapInfo.getFirstFloorY()+mapInfo.getFloorHeigth()*0.5f*(i-mapInfo.getMapCol())-mapInfo.getFloorHeigth()*0.5f);
			 
			}
			 else{
				 setPosition(mapInfo.getFirstFloorX()+mapInfo.getFloorWidth()*0.5f*i,
							mapInfo.getFirstFloorY()+mapInfo.getFloorHeigth()*0.5f*i-mapInfo.getFloorHeigth()*0.5f);
				}
			 shadow.setX(getX());
			 shadow.setY(getY());
		    return this;
	}

	public void setShopItemInstance(WallSprite sprite) {
		// Copies another wall's instance and animation, then resets to the normal action so the
		// new animation starts from a defined state.
		this.shopItemInstance = sprite.getShopItemInstance();
		this.setAnimation(sprite.getAnimaiton());
		changeAction(R.id.normal);
	}

	
	@Override
	public void commit(RenderQueue rq, int cameraX, int cameraY) {

		super.commit(rq, cameraX, cameraY);

		if(sx==-1){
			shadow.commit(rq, cameraX, cameraY);
		}
	}
	@Override
	public void commit(RenderQueue rq) {
		super.commit(rq);
		if(sx==-1){
			shadow.commit(rq);
		}
	}
}
