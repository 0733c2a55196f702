/*
 * Runs the on-screen editing session for restaurant items: moving, rotating, buying, selling or
 * cancelling furniture, wall decorations, floor and wall coverings, and the door. A session starts
 * through the showTips method of one of the five inner helper classes, which first settles any
 * earlier session through prepareTips, then stores the real item in decoratingItem, usually points
 * _decoratingItem at a reusable preview sprite, and shows a layout of tip sprites and buttons.
 * While the user drags, moveSprites keeps the tips beside the preview and switches the move
 * indicator between its ok and bad looks from the map's placement tests. Releasing confirm or
 * close dispatches on the item's type to a handler that writes the result back to the real item,
 * calls the GameItemsManager buy method for new purchases, hides the tips and nulls both session
 * fields. The sprites are built in the constructor, but they appear only after
 * initDecoratingItemManager has added them to the layers.
 */
package com.dm.restaurant;

import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.layers.TipsDynamicLayer;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.DecorationOnFloorSprite;
import com.dm.restaurant.sprites.DecorationOnWallSprite;
import com.dm.restaurant.sprites.DoorSprite;
import com.dm.restaurant.sprites.FloorSprite;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.dm.restaurant.sprites.TouchableAnimationSprite;
import com.dm.restaurant.sprites.WallSprite;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.ArrayList;

/**
 * Keeps one editing session at a time in decoratingItem and _decoratingItem, and shares a single
 * set of tip sprites across every kind of item, so each showTips resets that set before laying it
 * out again.
 */
public class DecoratingItemManager {

	/**
	 * Each showTips makes these buttons visible and places them, and hideAllTips hides them again.
	 * Their touch handlers carry out the session's actions when the finger lifts.
	 */
	public TouchableAnimationSprite saleButton;
	public TouchableAnimationSprite rotateButton;
	public TouchableAnimationSprite confirmButton;
	public TouchableAnimationSprite closeButton;
	/**
	 * The background hint sits above the item, move_floor marks floor placement, and the two wall
	 * indicators mark one or two wall cells.
	 */
	public AnimationSprite background;
	public AnimationSprite move_floor;
	public AnimationSprite move_wall_0;
	public AnimationSprite move_wall_1;
	
	private GameItemsManager gameItemsManager = null;
	private IContext context;
	/**
	 * Pool of floor preview tiles. FloorDecorating indexes it as row*col + column, so the map's
	 * row count times its column count must not exceed 256.
	 */
	private FloorSprite[] floorSprite=new FloorSprite[256];
	/**
	 * Pool of wall preview tiles. WallDecorating uses entries 0 to row+col-1, so row+col must not
	 * exceed 32.
	 */
	private WallSprite[] wallSprite=new WallSprite[32];
	public TableSprite tableDecoratingItem;
	public ChairSprite chairDecoratingItem;
	public StoveSprite stoveDecoratingItem;
	public ServingSprite servingDecoratingItem;
	public DecorationOnFloorSprite  decorationOnFloorItem;
	public DoorSprite doorDecoratingItem;
	public DecorationOnWallSprite decorationOnWallDecoratingItem;
	/**
	 * Every preview sprite listed here is made dragable, hidden and put in decorating mode in
	 * initSprites, and is added to the item layer in initDecoratingItemManager.
	 */
	public ArrayList<ItemSprite> allDecoratingItems=new ArrayList<ItemSprite>();
	
	/**
	 * The real item under edit. Handlers write the final position and orientation back to it. It
	 * is null when no session is open.
	 */
	public ItemSprite decoratingItem=null;
	/**
	 * The preview sprite the user drags and rotates. Floor-covering and wall-covering sessions
	 * never set it, so it stays null for them.
	 */
	public ItemSprite _decoratingItem;

	public ItemOnFloorDecorating itemOnFloorDecoration=null;
	public ItemOnWallDecorating itemOnWallDecorating=null;
	public FloorDecorating floorDecorating=null;
	public WallDecorating wallDecorating=null;
	public DoorDecorating doorDecorating=null;

	private MapInformation mapInfo = MapInformation.getInstance();
	
	/**
	 * Selectors for showTipsOnFloor. New items get a close button and old items get a sale button,
	 * and the rotate variants add the centred rotate button.
	 */
	final int newItem = 1;
	final int newAndRotate = 2;
	final int oldItem = 3;
	final int oldAndRotate = 4;
	
	/**
	 * Selectors for showTipsOnWall. The double variants show both wall indicators, while the
	 * single variants show only move_wall_0.
	 */
	final int newItemOnWallSingle = 5;
	final int newItemOnWallDouble = 6;
	final int oldItemOnWallSingle = 7;
	final int oldItemOnWallDouble = 8;
	
	/**
	 * Sprites are built here but are not drawn until initDecoratingItemManager has put them on the
	 * layers.
	 */
	public DecoratingItemManager(IContext context,
			GameItemsManager gameItemsManager) {
		this.context = context;
		this.gameItemsManager = gameItemsManager;
		initSprites();
	}

	/**
	 * Each animation is loaded and activated before it is attached, and every sprite starts hidden
	 * until a showTips layout reveals it.
	 */
	private void initSprites() {
		//sale
		saleButton = new TouchableAnimationSprite(context){
			
			@Override
			public boolean onTouchEvent(MotionHelper motion){
				// The base handler runs first. The button then swaps to its pressed frame on
				// ACTION_DOWN and acts only on ACTION_UP.
				super.onTouchEvent(motion);
				switch(motion.getAction()){
					case MotionEvent.ACTION_DOWN:
						changeAction(R.id.sale_press);
						break;
					
					case MotionEvent.ACTION_UP:
						changeAction(R.id.sale);
						
						// Only asks the main activity to confirm the sale. The dish clean-up and
						// the end of the session happen in saleItem.
						saleButtonOnClick();
						
						break;

				}
				return true;
			}
			
		};		
		Animation animation = Animation.loadResource(context, R.drawable.sale_a);
		animation.activeResources();
		saleButton.setAnimation(animation);
		saleButton.changeAction(R.id.sale);
		saleButton.setVisible(false);
		// The touch box spans 27 units to either side of the anchor and 54 units above it, so the
		// anchor is the button's bottom centre.
		saleButton.setTouchRegion(-27.0f, -54.0f,27.0f , 00.0f);
		saleButton.setTouchable(true);
		
		//rotate
		rotateButton = new TouchableAnimationSprite(context){

			@Override
			public boolean onTouchEvent(MotionHelper motion) {
				super.onTouchEvent(motion);
				switch (motion.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeAction(R.id.rotate_press);
					break;
				case MotionEvent.ACTION_UP:
					changeAction(R.id.rotate);
					onRotateButtonClick();
				}
				return true;
			}

		};
		animation = Animation.loadResource(context, R.drawable.rotate_a);
		animation.activeResources();
		rotateButton.setAnimation(animation);
		rotateButton.changeAction(R.id.rotate);
		rotateButton.setVisible(false);
		// The rotate button's box reaches 74 units above its anchor, taller than the other
		// buttons' 54.
		rotateButton.setTouchRegion(-27.0f, -74.0f,27.0f , 00.0f);
		rotateButton.setTouchable(true);	
		
		//confirm
		confirmButton = new TouchableAnimationSprite(context){
			
			@Override
			public boolean onTouchEvent(MotionHelper motion){
				super.onTouchEvent(motion);
				switch(motion.getAction()){
					
					case MotionEvent.ACTION_DOWN:
						changeAction(R.id.confirm_press);
						break;
						
					case MotionEvent.ACTION_UP:
						changeAction(R.id.confirm);
						Log.w("DecoratingItemManager",
								"-----------------------------Confirm Click------------");
						// Dispatch order matters: floor covering, then wall covering, then a door.
						// Anything else, including a door-or-window item whose subtype is not a
						// door, is split by ItemSprite.isOnFloor and then by isNew. decoratingItem
						// must be non-null when the finger lifts.
						if (decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.FLOOR) {
							Log.w("DecoratingItemManager",
									"-----------------------------floorConfirmButtonOnClick------------");
							floorConfirmButtonOnClick();
						} 
						else if(decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.WALL){
							Log.w("DecoratingItemManager",
									"-----------------------------wallConfirmButtonOnClick------------");
							wallConfirmButtonOnClick();
						} 
						else if((decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.DOORWINDOW) &&
								(decoratingItem.getShopItemInstance().getSubtype()==ShopItemInstance.ItemSubType.SUB_DOOR)){
							Log.w("DecoratingItemManager",
									"-----------------------------doorConfirmButtonOnClick------------");
							doorConfirmButtonOnClick();
						}
						else {
							// The old-item handlers always end the session. The new-item floor
							// handler ends it only when the move indicator shows ok, and the
							// new-item wall handler only when isPlaceableOnWall passes.
							if (ItemSprite.isOnFloor(decoratingItem)) {
								if (decoratingItem.isNew()) {
									Log.w("DecoratingItemManager",
											"-----------------------------newDecoratingItemOnFloorConfirmButtonOnclick------------");
									newDecoratingItemOnFloorConfirmButtonOnclick();
								} else {
									Log.w("DecoratingItemManager",
											"-----------------------------oldDecoratingItemOnFloorConfirmButtonOnclick------------");
									oldDecoratingItemOnFloorConfirmButtonOnclick();
								}
							} else {
								if (decoratingItem.isNew()) {
									Log.w("DecoratingItemManager",
											"-----------------------------newDecoratingItemOnWallConfirmButtionOnClick------------");
									newDecoratingItemOnWallConfirmButtionOnClick();
								} else {
									Log.w("DecoratingItemManager",
											"-----------------------------oldDecoratingItemOnWallConfirmButtonOnClick------------");
									oldDecoratingItemOnWallConfirmButtonOnClick();
								}
							}// end else
						}// end else
						
				}
				return true;
			}
			
		};
		
		animation = Animation.loadResource(context, R.drawable.confirm_a);
		animation.activeResources();
		confirmButton.setAnimation(animation);
		confirmButton.changeAction(R.id.confirm);
		confirmButton.setVisible(false);
		confirmButton.setTouchRegion(-27.0f, -54.0f, 27.0f, 0.0f);
		confirmButton.setTouchable(true);
		
		//close
		closeButton = new TouchableAnimationSprite(context){
			
			@Override
			public boolean onTouchEvent(MotionHelper motion){
				super.onTouchEvent(motion);
				switch(motion.getAction()){
					case MotionEvent.ACTION_DOWN:
						changeAction(R.id.confirmsale_close_press);
						break;
						
					case MotionEvent.ACTION_UP:
						changeAction(R.id.confirmsale_close);

						// Mirrors the confirm dispatch. For ordinary items it always picks the
						// "new" cancel handlers, which only hide the preview and end the session,
						// so an old item stays where it was before the drag.
						if (decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.FLOOR) {
							floorCancleButtonOnClick();
						} else if (decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.WALL) {
							wallCancleButtonOnClick();
						} else if ((decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.DOORWINDOW)
								&& (decoratingItem.getShopItemInstance()
										.getSubtype() == ShopItemInstance.ItemSubType.SUB_DOOR)) {
							doorCancleButtonOnClick();
						} else {
							if (ItemSprite.isOnFloor(decoratingItem)) {
								newDecoratingItemOnFloorCancleButtonOnClick();
							} else {
								newDecorationgItemOnWallCancleButtonOnClick();
							}
						}
						
						// Runs after every close release, including the synthetic one that
						// prepareTips sends for a pending new item.
						gameItemsManager.gameScene.unFoldShopBar();
						break;
						
				}
				
				return true;
			}
			
		};
		
		animation = Animation.loadResource(context, R.drawable.confirmsale_close_a);
		animation.activeResources();
		closeButton.setAnimation(animation);
		closeButton.changeAction(R.id.confirmsale_close);
		closeButton.setVisible(false);
		closeButton.setTouchRegion(-27.0f, -54.0f, 27.0f, 0.0f);
		closeButton.setTouchable(true);
		
		// The "drag to move" hint, placed 80 units (floor) or 100 units (wall and door) above the
		// item in every layout.
		background = new AnimationSprite(context);
		animation = Animation.loadResource(context, R.drawable.drag_to_move_a);
		animation.activeResources();
		background.setAnimation(animation);
		background.changeAction(R.id.drag_to_move);
		background.setVisible(false);

		move_floor = new AnimationSprite(context);
		animation = Animation.loadResource(context, R.drawable.shop_move_a);
		animation.activeResources();
		move_floor.setAnimation(animation);
		move_floor.changeAction(R.id.move_ok);
		move_floor.setVisible(false);

		/**
		 * On wall Move tips
		 */
		move_wall_0 = new AnimationSprite(context);
		animation = Animation.loadResource(context,
				R.drawable.shop_move_ok_wall_a);
		animation.activeResources();
		move_wall_0.setAnimation(animation);
		move_wall_0.changeAction(R.id.move_ok_wall);
		move_wall_0.setVisible(false);

		move_wall_1 = new AnimationSprite(context);
		animation = Animation.loadResource(context,
				R.drawable.shop_move_ok_wall_a);
		animation.activeResources();
		move_wall_1.setAnimation(animation);
		move_wall_1.changeAction(R.id.move_ok_wall);
		move_wall_1.setVisible(false);
		
		
		// Clearing first keeps the list limited to the sprites created in this call.
		allDecoratingItems.clear();
		chairDecoratingItem=new ChairSprite(context,this.gameItemsManager);
		allDecoratingItems.add(chairDecoratingItem);
		tableDecoratingItem=new TableSprite(context,this.gameItemsManager);
		allDecoratingItems.add(tableDecoratingItem);
		
		stoveDecoratingItem = new StoveSprite(context, this.gameItemsManager);
		allDecoratingItems.add(stoveDecoratingItem);
		
		servingDecoratingItem = new ServingSprite(context,
				this.gameItemsManager);
		allDecoratingItems.add(servingDecoratingItem);
		
		decorationOnFloorItem = new DecorationOnFloorSprite(context,this.gameItemsManager);
		allDecoratingItems.add(decorationOnFloorItem);
		
		tableDecoratingItem = new TableSprite(context, this.gameItemsManager);
		allDecoratingItems.add(tableDecoratingItem);
		
		decorationOnWallDecoratingItem = new DecorationOnWallSprite(context,
				gameItemsManager);
		allDecoratingItems.add(decorationOnWallDecoratingItem);		
		// The floor tiles are created once and reused for every floor-covering session, and are
		// only made visible by FloorDecorating.
		for(int i=0;i<256;i++){
			floorSprite[i] = new FloorSprite(context, this.gameItemsManager);
			floorSprite[i].setVisible(false);
			floorSprite[i].setDecoratingModel(true);
		}
		
		for(int i=0;i<32;i++){
			wallSprite[i] = new WallSprite(context, this.gameItemsManager);
			wallSprite[i].setVisible(false);
			wallSprite[i].setDecoratingModel(true);
		}
		
		
		// The door preview is kept out of allDecoratingItems. It is not made dragable, and its
		// frame and closed sprites are added to the layer on their own.
		doorDecoratingItem = new DoorSprite(context, this.gameItemsManager);
		doorDecoratingItem.setVisible(false);
		
		for(int i=0;i<allDecoratingItems.size();i++){
			allDecoratingItems.get(i).setDragable(true);
			allDecoratingItems.get(i).setVisible(false);
			allDecoratingItems.get(i).setDecoratingModel(true);
		}
		
		itemOnFloorDecoration = new ItemOnFloorDecorating();
		itemOnWallDecorating = new ItemOnWallDecorating();
		floorDecorating =new FloorDecorating();
		wallDecorating =new WallDecorating();
		doorDecorating =new DoorDecorating();
	}// end init Sprites
	

	/**
	 * Registers the move indicators, previews, door parts, hint background and the four buttons on
	 * the item layer, in that order. The floor and wall tile pools go on the separate
	 * room-decorating layer. Call it once, before any showTips.
	 */
	public void initDecoratingItemManager(DynamicLayer itemLayer,DynamicLayer roomDecoratingLayer,TipsDynamicLayer tipsLayer) {
		
		itemLayer.addSprite(move_floor);
		itemLayer.addSprite(move_wall_0);
		itemLayer.addSprite(move_wall_1);
		
		for(int i=0;i<allDecoratingItems.size();i++){
			itemLayer.addSprite(allDecoratingItems.get(i));
		}
		
		itemLayer.addSprite(doorDecoratingItem.doorFrameSprite);
		itemLayer.addSprite(doorDecoratingItem.doorClosedSprite);
		itemLayer.addSprite(background);
		itemLayer.addSprite(closeButton);
		itemLayer.addSprite(confirmButton);
		itemLayer.addSprite(rotateButton);
		itemLayer.addSprite(saleButton);
		
		for(int i=0;i<256;i++){
			roomDecoratingLayer.addSprite(floorSprite[i]);
		}
		for(int i=0;i<32;i++){
			roomDecoratingLayer.addSprite(wallSprite[i]);
		}
		
	}// end init decorating item manager
	
	

	/**
	 * Turns only the preview. A confirm handler copies the orientation to the real item later.
	 * _decoratingItem must be set; the floor, wall and door layouts never show this button.
	 */
	private void onRotateButtonClick() {
		_decoratingItem.rotate();
	}
	
	
	/*************Confirm decorating item on floor***************/
	private void oldDecoratingItemOnFloorConfirmButtonOnclick(){
		
		float decoratingItemX = 0;
		float decoratingItemY = 0;
		
		
		
		decoratingItemX = _decoratingItem.getX();
		decoratingItemY = _decoratingItem.getY();
		if(mapInfo.isPlaceable(decoratingItemX, decoratingItemY)){
			Point palcedPosition = mapInfo.getMapPosition(decoratingItemX, decoratingItemY);
			// A null grid point leaves the item on its old cell, even though the spot passed
			// isPlaceable.
			if(palcedPosition!=null)
				decoratingItem.setMapPiosition(palcedPosition.x, palcedPosition.y);
			hideAllTips();
			_decoratingItem.setVisible(false);
			
			decoratingItem.setOrientation(_decoratingItem.getOrientation());
			decoratingItem.setVisible(true);
		}
		else{
			hideAllTips();
			_decoratingItem.setVisible(false);
			
			// Re-applying the stored cell recomputes the item's screen position from the map,
			// which snaps it back to where it was before the drag.
			decoratingItem.setMapPiosition(decoratingItem.getMapPosition().x, decoratingItem.getMapPosition().y);
			
			decoratingItem.setOrientation(_decoratingItem.getOrientation());
			decoratingItem.setVisible(true);
		}//end else

		_decoratingItem = null;
		decoratingItem = null;
	}
	
	/**
	 * Commits a newly bought floor item, but only while move_floor shows move_ok. With move_bad
	 * the release does nothing, and the tips and the session stay open so the user can drag again.
	 */
	private void newDecoratingItemOnFloorConfirmButtonOnclick(){

		if (move_floor.getAction() == R.id.move_ok) {

			float decoratingItemX = 0;
			float decoratingItemY = 0;

			decoratingItemX = _decoratingItem.getX();
			decoratingItemY = _decoratingItem.getY();
			Point palcedPosition = mapInfo.getMapPosition(decoratingItemX,
					decoratingItemY);

			if (palcedPosition != null)
				decoratingItem.setMapPiosition(palcedPosition.x,
						palcedPosition.y);
			hideAllTips();
			_decoratingItem.setVisible(false);

			// save orientation
			decoratingItem.setOrientation(_decoratingItem.getOrientation());
			decoratingItem.setVisible(true);
			// The item is marked as no longer new before it is registered, so later sessions treat
			// it as owned: sale button, snap-back on prepareTips.
			decoratingItem.setIsNew(false);
			
			// A serving item posts message 1012 and a stove posts 1013 to the main activity's
			// handler, before buyItemOnFloor runs.
			if (decoratingItem instanceof ServingSprite) {
				Message msg = Message.obtain();

				msg.what = 1012;
				gameItemsManager.mainActivity.getHandler().sendMessage(msg);
			}
			else if(decoratingItem instanceof StoveSprite){
				Message msg = Message.obtain();
				msg.what = 1013;
				gameItemsManager.mainActivity.getHandler().sendMessage(msg);
			}

			gameItemsManager.buyItemOnFloor(decoratingItem);// add items data
			

			// for new decorating
			_decoratingItem = null;
			decoratingItem = null;
		}
		
	}
	
	
	/*************Confirm decorating item on wall***************/
	private void oldDecoratingItemOnWallConfirmButtonOnClick(){
		
		float decoratingItemX = 0;
		float decoratingItemY = 0;

	
		decoratingItemX = _decoratingItem.getX();
		decoratingItemY = _decoratingItem.getY();		
		
		if (isPlaceableOnWall(decoratingItemX,decoratingItemY)) {

			// -1 means no nearby slot, and the item then keeps its current map position.
			if (mapInfo.getLeareastPlaceSingle(decoratingItemX,
					decoratingItemY) != -1) {
				((DecorationOnWallSprite) decoratingItem)
						.setMapPiosition(mapInfo
								.getLeareastPlaceSingle(decoratingItemX,
										decoratingItemY), 0);
			}

			hideAllTips();
			_decoratingItem.setVisible(false);
			decoratingItem.setVisible(true);
		} 
		else {

			hideAllTips();
			_decoratingItem.setVisible(false);

			((DecorationOnWallSprite) decoratingItem).setMapPiosition(decoratingItem.getMapPosition().x,decoratingItem.getMapPosition().y);
			decoratingItem.setVisible(true);
		}// end else

		_decoratingItem = null;
		decoratingItem = null;
		
		
	}
	
	
	/**
	 * Commits a newly bought wall decoration only when isPlaceableOnWall passes. Otherwise nothing
	 * changes and the session stays open.
	 */
	private void newDecoratingItemOnWallConfirmButtionOnClick(){

		float decoratingItemX = 0;
		float decoratingItemY = 0;

		decoratingItemX = _decoratingItem.getX();
		decoratingItemY = _decoratingItem.getY();

		if (isPlaceableOnWall(decoratingItemX,decoratingItemY)) {

			if (mapInfo.getLeareastPlaceSingle(decoratingItemX,
					decoratingItemY) != -1) {
				((DecorationOnWallSprite) decoratingItem)
						.setMapPiosition(mapInfo
								.getLeareastPlaceSingle(decoratingItemX,
										decoratingItemY), 0);
			}

			hideAllTips();
			_decoratingItem.setVisible(false);
			decoratingItem.setVisible(true);
			decoratingItem.setIsNew(false);

			gameItemsManager.buyItemOnWall(decoratingItem);

			// for new decorating
			_decoratingItem = null;
			decoratingItem = null;
		}
		
	}
			
	/**
	 * A floor covering has no placement test because it replaces the whole grid. The preview tiles
	 * are hidden and buyNewFloor records the purchase.
	 */
	private void floorConfirmButtonOnClick(){
		
		hideAllTips();

		for(int i=0;i<256;i++)
			floorSprite[i].setVisible(false);
		
		gameItemsManager.buyNewFloor(decoratingItem);//add floor data

		decoratingItem = null;
		_decoratingItem = null;
	}
	
	/**
	 * Same flow as the floor covering, for the wall tile pool and buyNewWall.
	 */
	private void wallConfirmButtonOnClick(){
		hideAllTips();

		for (int i = 0; i < 32; i++)
			wallSprite[i].setVisible(false);

		gameItemsManager.buyNewWall(decoratingItem);//add wall data

		_decoratingItem = null;
		decoratingItem = null;
	}
	
	/**
	 * Hides the door preview before buyNewDoor records the chosen door.
	 */
	private void doorConfirmButtonOnClick(){
		hideAllTips();
		doorDecoratingItem.setVisible(false);
		gameItemsManager.buyNewDoor(decoratingItem);//add door data
		
		_decoratingItem = null;
		decoratingItem = null;
	}
	
	/**
	 * When the item is a serving counter or a stove holding a dish, the dish is dropped from
	 * DataCenter.mDishesForPerson and a clean request is sent for its mID. The tips and the
	 * preview are then hidden and the session ends.
	 */
	public void saleItem() {
		
		if (decoratingItem instanceof ServingSprite) {
			Course dish = ((ServingSprite) decoratingItem).getDish();
			if (dish != null) {
				DataCenter.mDishesForPerson.remove(dish);
				CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, dish.mID)
					.execute();
				Debug.debug("---------------------------------------------trash dish" + dish.getDishid());
			}
		}
		
		if (decoratingItem instanceof StoveSprite) {
			Course dish = ((StoveSprite) decoratingItem).getDish();
			if (dish != null) {
				DataCenter.mDishesForPerson.remove(dish);
				CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, dish.mID)
					.execute();
				Debug.debug("---------------------------------------------trash dish" + dish.getDishid());
			}
		}
		
	 	hideAllTips();
		// Needs a non-null preview. The sale button appears only in floor-item and wall-decoration
		// layouts, which both set one.
		_decoratingItem.setVisible(false);
				
		_decoratingItem = null;
		decoratingItem = null;		
	}
	
	/**
	 * Passes the real item, not the preview, to the confirmation step.
	 */
	private void saleButtonOnClick(){
		gameItemsManager.getMainActivity().confirmSale(decoratingItem);
	}
	
	
	
	/********************************/
	private void newDecoratingItemOnFloorCancleButtonOnClick(){
		hideAllTips();
		_decoratingItem.setVisible(false);
		
		_decoratingItem = null;
		decoratingItem = null;
	}
	
	
	private void newDecorationgItemOnWallCancleButtonOnClick(){
		hideAllTips();
		_decoratingItem.setVisible(false);
		
		_decoratingItem = null;
		decoratingItem = null;
	}
	
	
	/**
	 * Cancelling a floor covering only hides the preview tiles, and the room keeps its current
	 * floor.
	 */
	private void floorCancleButtonOnClick(){
		hideAllTips();
		for(int i=0;i<256;i++)
			floorSprite[i].setVisible(false);
		
		_decoratingItem = null;
		decoratingItem = null;
	}
	
	
	private void wallCancleButtonOnClick(){
		hideAllTips();
		for(int i=0;i<32;i++)
			wallSprite[i].setVisible(false);
		
		_decoratingItem = null;
		decoratingItem = null;
	}
	
	
	private void doorCancleButtonOnClick(){
		hideAllTips();
		doorDecoratingItem.setVisible(false);

		_decoratingItem = null;
		decoratingItem = null;
	}
	
	
	
	/**
	 * Hides only the overlay sprites. The preview sprite and the tile pools are hidden by the
	 * individual handlers.
	 */
	private void hideAllTips() {
		background.setVisible(false);
		saleButton.setVisible(false);
		rotateButton.setVisible(false);
		confirmButton.setVisible(false);
		closeButton.setVisible(false);
		move_floor.setVisible(false);

		move_wall_0.setVisible(false);
		move_wall_1.setVisible(false);


	}
	
	
		
	/**
	 * Keeps the overlay beside the dragged item with the floor layout's offsets. For example, at
	 * (200, 300) the background goes to (200, 220), close or sale to (126, 206), rotate to (200,
	 * 206) and confirm to (274, 206). Close and sale share a spot because a layout never shows
	 * both.
	 */
	private void moveSprites(float decoratingItemX, float decoratingItemY) {
		
		move_floor.setPosition(decoratingItemX, decoratingItemY);
		
		background.setPosition(decoratingItemX, decoratingItemY
				- 80.0f);
				
				closeButton.setPosition(decoratingItemX - 74.0f,
						decoratingItemY - 80.0f - 14.0f);
		 rotateButton.setPosition(decoratingItemX,
		 decoratingItemY -
		 80.0f -
		 14.0f);
				
				confirmButton.setPosition(decoratingItemX + 74.0f,
						decoratingItemY - 80.0f - 14.0f);
				
		 saleButton.setPosition(decoratingItemX - 74.0f,
		 decoratingItemY -
		 80.0f -
		 14.0f);
		 
		// move animation shows whether the item can be placed here
		if (mapInfo.isPlaceable(decoratingItemX, decoratingItemY))
			move_floor.changeAction(R.id.move_ok);
		else
			move_floor.changeAction(R.id.move_bad);

	}

	
	
	/**
	 * Closes any open session before a new one starts. An existing item is committed as if confirm
	 * were pressed: placed if its spot is valid, otherwise snapped back. A pending new item is
	 * cancelled through a synthetic close release, which also reopens the shop bar.
	 */
	public void prepareTips() {
		if (_decoratingItem != null || decoratingItem!=null) {

			if (!decoratingItem.isNew()) {
				if(ItemSprite.isOnFloor(decoratingItem))
					oldDecoratingItemOnFloorConfirmButtonOnclick();
				else
					oldDecoratingItemOnWallConfirmButtonOnClick();
			} else {
				// cancel the pending new item as if the close button was released
				MotionHelper motion=new MotionHelper();
				motion.setAction(MotionEvent.ACTION_UP);
				closeButton.onTouchEvent(motion);
			}// end else
		}

		// Both fields end null and the tips hidden whichever branch ran, or if none ran.
		_decoratingItem = null;
		decoratingItem = null;
		
		hideAllTips();
		
	}
	
	
	
	/**
	 * Editing sessions for items standing on the floor: chairs, stoves, serving counters, tables
	 * and floor decorations.
	 */
	public class ItemOnFloorDecorating{
		
		public void moveSprites(float decoratingItemX, float decoratingItemY) {
			DecoratingItemManager.this.moveSprites(decoratingItemX, decoratingItemY);
		}
		
		/***************the decorating item on floor to need tips******************/
		public void showTips(ItemSprite decoratingItem){
			prepareTips();
			DecoratingItemManager.this.decoratingItem=decoratingItem;
			
			if(decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.CHAIR ){
				_decoratingItem =chairDecoratingItem;
				_decoratingItem.setAnimation(decoratingItem.getAnimaiton());
				_decoratingItem.changeAction(decoratingItem.getAction());
				_decoratingItem.setVisible(true);
				_decoratingItem.setPosition(decoratingItem.getX(), decoratingItem.getY());
				_decoratingItem.setOrientation(decoratingItem.getOrientation());
			}//chair
			else if(decoratingItem.getShopItemInstance().getType()== ShopItemInstance.ItemType.STOVE){
				_decoratingItem=stoveDecoratingItem;
				_decoratingItem.setAnimation(decoratingItem.getAnimaiton());
				_decoratingItem.changeAction(decoratingItem.getAction());
				_decoratingItem.setVisible(true);
				_decoratingItem.setPosition(decoratingItem.getX(), decoratingItem.getY());
				_decoratingItem.setOrientation(decoratingItem.getOrientation());
			}//stove
			else if(decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.SERVING){
				_decoratingItem=servingDecoratingItem;
				_decoratingItem.setAnimation(decoratingItem.getAnimaiton());
				_decoratingItem.changeAction(decoratingItem.getAction());
				_decoratingItem.setVisible(true);
				_decoratingItem.setPosition(decoratingItem.getX(), decoratingItem.getY());
				_decoratingItem.setOrientation(decoratingItem.getOrientation());
			}//serving
			else if(decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.TABLE){
				_decoratingItem=tableDecoratingItem;
				_decoratingItem.setAnimation(decoratingItem.getAnimaiton());
				_decoratingItem.changeAction(decoratingItem.getAction());
				_decoratingItem.setVisible(true);
				_decoratingItem.setPosition(decoratingItem.getX(), decoratingItem.getY());
				_decoratingItem.setOrientation(decoratingItem.getOrientation());
			}//table
			else if(decoratingItem.getShopItemInstance().getType() == ShopItemInstance.ItemType.DECORATION && 
					decoratingItem.getShopItemInstance().getSubtype()==ShopItemInstance.ItemSubType.SUB_FLOOR){
				_decoratingItem=decorationOnFloorItem;
				_decoratingItem.setAnimation(decoratingItem.getAnimaiton());
				_decoratingItem.changeAction(decoratingItem.getAction());
				_decoratingItem.setVisible(true);
				_decoratingItem.setPosition(decoratingItem.getX(), decoratingItem.getY());
				_decoratingItem.setOrientation(decoratingItem.getOrientation());
			}//decoration on floor
			
			
			// --------------------------------------
			if(decoratingItem.isNew)
				if(decoratingItem.isCanRotate())
					showTipsOnFloor(newAndRotate,decoratingItem.getX(),decoratingItem.getY());
				else
					showTipsOnFloor(newItem,decoratingItem.getX(),decoratingItem.getY());
			else if(decoratingItem.isCanRotate())
				showTipsOnFloor(oldAndRotate,decoratingItem.getX(),decoratingItem.getY());
			else
				showTipsOnFloor(oldItem,decoratingItem.getX(),decoratingItem.getY());
		}
		
		
		/**
		 * Lays out the chosen button set with the same offsets as moveSprites. The indicator is
		 * forced to ok because the item starts on its current spot and no placement test is run
		 * here.
		 */
		private void showTipsOnFloor(int type,float tipsX,float tipsY){
			hideAllTips();
			if(type == newAndRotate){
				move_floor.setVisible(true);
				move_floor.setPosition(tipsX , tipsY );
				
			
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 80.0f);
	
				closeButton.setVisible(true);
				closeButton.setPosition(tipsX  - 74.0f, tipsY  - 80.0f - 14.0f);
				
				rotateButton.setVisible(true);
				rotateButton.setPosition(tipsX , tipsY  - 80.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 80.0f - 14.0f);
				
			}
			else if(type == newItem){
				move_floor.setVisible(true);
				move_floor.setPosition(tipsX , tipsY );
								
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 80.0f);
	
				closeButton.setVisible(true);
				closeButton.setPosition(tipsX - 74.0f, tipsY - 80.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX  + 74.0f, tipsY  - 80.0f - 14.0f);
			}
			else if(type == oldAndRotate){
				move_floor.setVisible(true);
				move_floor.setPosition(tipsX , tipsY );
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 80.0f);
	
				
				saleButton.setVisible(true);
				saleButton.setPosition(tipsX - 74.0f, tipsY - 80.0f - 14.0f);
				
				rotateButton.setVisible(true);
				rotateButton.setPosition(tipsX , tipsY - 80.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX  + 74.0f, tipsY  - 80.0f - 14.0f);
				
			}else{
				move_floor.setVisible(true);
				move_floor.setPosition(tipsX , tipsY );
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 80.0f);
	
			
				saleButton.setVisible(true);
				saleButton.setPosition(tipsX - 74.0f, tipsY - 80.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 80.0f - 14.0f);
				
			}
			
			move_floor.changeAction(R.id.move_ok);
		}
		
	}
	
	public class ItemOnWallDecorating{
		
		
		/**
		 * Runs the floor overlay update, which also sets move_floor's look, then moves the wall
		 * indicators and colours them from isPlaceableOnWall.
		 */
		public void moveSprites(float decoratingItemX, float decoratingItemY) {

			DecoratingItemManager.this.moveSprites(decoratingItemX, decoratingItemY);
			moveMoveTipsOnWall(decoratingItemX, decoratingItemY);

			if (isPlaceableOnWall(decoratingItemX, decoratingItemY)) {
				move_wall_0.changeAction(R.id.move_ok_wall);
				move_wall_1.changeAction(R.id.move_ok_wall);
			} else {
				move_wall_0.changeAction(R.id.move_ok_wall_bad);
				move_wall_1.changeAction(R.id.move_ok_wall_bad);
			}

		}
		
		
		/*********************the decorating item on wall to need tips ******************/
		public void showTips(final DecorationOnWallSprite decoratingItem){
				// Copies sx and the map position from the real item to the shared wall preview. On
				// column 0 the preview moves 0.5 right, and on the column equal to getMapCol it
				// moves 0.5 left.
				prepareTips();
				DecoratingItemManager.this.decoratingItem=decoratingItem;
				_decoratingItem=decorationOnWallDecoratingItem;
				
				decorationOnWallDecoratingItem.setAnimation(decoratingItem.getAnimaiton());
				decorationOnWallDecoratingItem.changeAction(decoratingItem.getAction());
				decorationOnWallDecoratingItem.setVisible(true);
				decorationOnWallDecoratingItem.sx = decoratingItem.sx;
				decorationOnWallDecoratingItem.setMapPiosition(decoratingItem.getMapPosition().x,decoratingItem.getMapPosition().y);
				
				if(decoratingItem.getMapPosition().x == mapInfo.getMapCol())
					decorationOnWallDecoratingItem.setX(decorationOnWallDecoratingItem.getX()-0.5f);
				if(decoratingItem.getMapPosition().x ==0)
					decorationOnWallDecoratingItem.setX(decorationOnWallDecoratingItem.getX()+0.5f);
				
				// Subtype SUB_WALL_1 selects the single layouts and every other subtype the double
				// ones. New items take y from the preview and old items from the real item.
				if(decoratingItem.isNew){
					if(decoratingItem.getShopItemInstance().getSubtype()==ShopItemInstance.ItemSubType.SUB_WALL_1){
						showTipsOnWall(newItemOnWallSingle, _decoratingItem.getX(), _decoratingItem.getY());
					}
					else{
						showTipsOnWall(newItemOnWallDouble, _decoratingItem.getX(), _decoratingItem.getY());
					}
				}
				else{
					if(decoratingItem.getShopItemInstance().getSubtype()==ShopItemInstance.ItemSubType.SUB_WALL_1){
						showTipsOnWall(oldItemOnWallSingle, _decoratingItem.getX(), decoratingItem.getY());
					}
					else{
						showTipsOnWall(oldItemOnWallDouble, _decoratingItem.getX(), decoratingItem.getY());
					}
				}
			}
		
		
		/***************move tips on wall****************/
		private void moveMoveTipsOnWall(float x,float y){
			if(x<mapInfo.getFirstFloorX()){
				move_wall_0.sx = 1f;
				move_wall_1.sx = 1f;
				move_wall_0.setPosition(x , y );
				move_wall_1.setPosition(x - mapInfo.getFloorWidth()*0.5f, mapInfo.getFloorHeigth()*0.5f + y );
			}
			else{
				move_wall_0.sx = -1f;
				move_wall_1.sx = -1f;
				move_wall_0.setPosition(x , y );
				move_wall_1.setPosition(x + mapInfo.getFloorWidth()*0.5f, mapInfo.getFloorHeigth()*0.5f + y );
			}
		}
		
		
		/**************show tips on Wall*********************/
		private void showTipsOnWall(int type,float tipsX,float tipsY){
			hideAllTips();
			
			if(type == newItemOnWallSingle){
				move_wall_0.setVisible(true);
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 100.0f);
	
				closeButton.setVisible(true);
				closeButton.setPosition(tipsX - 74.0f, tipsY - 100.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 100.0f - 14.0f);
				
			}
			else if(type == newItemOnWallDouble){
				move_wall_0.setVisible(true);
				move_wall_1.setVisible(true);

				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 100.0f);
	
				closeButton.setVisible(true);
				closeButton.setPosition(tipsX - 74.0f, tipsY - 100.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 100.0f - 14.0f);
				
			}			
			else if(type == oldItemOnWallSingle){
				move_wall_0.setVisible(true);
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 100.0f);

				saleButton.setVisible(true);
				saleButton.setPosition(tipsX - 74.0f, tipsY - 100.0f - 14.0f);
				
				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 100.0f - 14.0f);
			}
			else{
				move_wall_0.setVisible(true);
				move_wall_1.setVisible(true);
				
				
				background.setVisible(true);
				background.setPosition(tipsX , tipsY - 100.0f);

				saleButton.setVisible(true);
				saleButton.setPosition(tipsX - 74.0f, tipsY - 100.0f - 14.0f);

				confirmButton.setVisible(true);
				confirmButton.setPosition(tipsX + 74.0f, tipsY - 100.0f - 14.0f);
				
			}
			
			moveMoveTipsOnWall(tipsX, tipsY);
				
			if (isPlaceableOnWall(tipsX, tipsY)) {
				move_wall_0.changeAction(R.id.move_ok_wall);
				move_wall_1.changeAction(R.id.move_ok_wall);
			} else {
				move_wall_0.changeAction(R.id.move_ok_wall_bad);
				move_wall_1.changeAction(R.id.move_ok_wall_bad);
			}

		}
	}
	
	/**
	 * decoratingItem must be a DecorationOnWallSprite, or the cast throws. A single item needs its
	 * nearest slot to exist and be free. A double item needs both nearest slots to exist and both
	 * to be free.
	 */
	private boolean isPlaceableOnWall(float x,float y){
		boolean isCanPlaced = false;
		if(((DecorationOnWallSprite)decoratingItem).getShopItemInstance().getSubtype() == ShopItemInstance.ItemSubType.SUB_WALL_1){
			int leareastPosition =mapInfo.getLeareastPlaceSingle(x,y);
			isCanPlaced = (leareastPosition!=-1 && mapInfo.isPlaceableOnWall(leareastPosition))?true:false; 
		}
		else{
			int[] leareastPosition =mapInfo.getLeareastPlaceDouble(x,y);
			Debug.debug("--------------------------"+leareastPosition[0]+"   ----------- "+leareastPosition[1]);
			isCanPlaced = (leareastPosition[0]!=-1 && leareastPosition[1]!=-1 && 
					mapInfo.isPlaceableOnWall(leareastPosition[0]) 
					&& mapInfo.isPlaceableOnWall(leareastPosition[1]))?true:false;
		}
		return isCanPlaced;
	}
	
	/**
	 * Editing session for a floor covering, previewed over the whole room with the tile pool.
	 */
	public class FloorDecorating{
		
		/*********the decorating item on floor to need tips******************/
		public void showTips(final FloorSprite floorSprite){
			prepareTips();
			decoratingItem=floorSprite;
			int row = mapInfo.getMapRow();
			int col = mapInfo.getMapCol();
			// Fills row*col tiles in row-major order. For example, an 8×10 map uses indices 0 to
			// 79, with cell (2, 3) at index 23.
			for(int i=0;i<row;i++)
				for(int j=0;j<col;j++){
					DecoratingItemManager.this.floorSprite[i*col+j].setAnimation(decoratingItem.getAnimation());
					DecoratingItemManager.this.floorSprite[i*col+j].changeAction(decoratingItem.getAction());
					DecoratingItemManager.this.floorSprite[i*col+j].setVisible(true);
					DecoratingItemManager.this.floorSprite[i*col+j].setMapPiosition(i, j);
				}
			// The tips sit at the shop sprite's position, not over the room.
			showTipsOfFloor(floorSprite.getX(), floorSprite.getY());

		}
		
		
		/**
		 * Same offsets as the new-item floor layout, without rotate or sale, because a floor
		 * covering can only be bought or cancelled.
		 */
		private void showTipsOfFloor(float x,float y){

			move_floor.setVisible(true);
			move_floor.setPosition(x , y );

			background.setVisible(true);
			background.setPosition(x , y - 80.0f);

			closeButton.setVisible(true);
			closeButton.setPosition(x - 74.0f, y - 80.0f - 14.0f);
			
			confirmButton.setVisible(true);
			confirmButton.setPosition(x + 74.0f, y - 80.0f - 14.0f);
			
		}
	}

	/**
	 * Editing session for a wall covering, previewed along both walls with the tile pool.
	 */
	public class WallDecorating{
		
		
		/*****the decorating item on wall to need tips******************/
		public void showTips(WallSprite wallSprite){
			prepareTips();
			decoratingItem=wallSprite;
			int row = mapInfo.getMapRow();
			int col = mapInfo.getMapCol();
			// Uses row+col tiles. The first col of them get sx −1 and the rest sx 1, each with
			// index i as its first map coordinate. For example, an 8×10 map gives 18 tiles:
			// indices 0 to 9 with −1 and 10 to 17 with 1.
			for(int i=0;i<row+col;i++){
				DecoratingItemManager.this.wallSprite[i].setAnimation(decoratingItem.getAnimaiton());
				DecoratingItemManager.this.wallSprite[i].changeAction(decoratingItem.getAction());
				DecoratingItemManager.this.wallSprite[i].setVisible(true);
				if(i<col){
					DecoratingItemManager.this.wallSprite[i].setMapPiosition(i, 0);
					DecoratingItemManager.this.wallSprite[i].sx = -1f;
				}
				else{
					DecoratingItemManager.this.wallSprite[i].setMapPiosition(i, 0);
					DecoratingItemManager.this.wallSprite[i].sx = 1f;
				}
			}
				
			showTipsOfWall(wallSprite.getX(), wallSprite.getY());

		}
	
		/**********show tips of wall********************/
		private void showTipsOfWall(float x,float y){

			move_wall_0.setVisible(true);
			move_wall_0.setPosition(x , y );
			if(x<mapInfo.getFirstFloorX())
				move_wall_0.sx = 1f;
			else
				move_wall_0.sx = -1f;
			move_wall_0.changeAction(R.id.move_ok_wall);
			
			background.setVisible(true);
			background.setPosition(x , y - 100);

			closeButton.setVisible(true);
			closeButton.setPosition(x - 74.0f, y - 100.0f - 14.0f);
			
			confirmButton.setVisible(true);
			confirmButton.setPosition(x + 74.0f, y - 100.0f - 14.0f);
		}
	}

	/**
	 * Editing session for a new door. The door preview is never dragged, so its tips sit at a
	 * fixed spot.
	 */
	public class DoorDecorating{
		
		
		/********************show the decorating item to need tips***********************/
		public void showTips(DoorSprite doorSprite){
			prepareTips();
			decoratingItem=doorSprite;
			
			_decoratingItem=doorDecoratingItem;
			// Uses the DoorSprite overload of setAnimation, which takes the real door sprite
			// itself.
			doorDecoratingItem.setAnimation(doorSprite);
			doorDecoratingItem.setVisible(true);
			
			showTipsOfDoor();
		}
		
		
		private void showTipsOfDoor(){
			
			// The spot is one floor width left of and one floor height below the first floor tile.
			// For example, a first tile at (400, 100) with a 64×32 floor gives (336, 132), with
			// the indicator at y 126, the background at y 32 and the buttons at y 18.
			float tipsDoorX = mapInfo.getFirstFloorX()-mapInfo.getFloorWidth()*0.5f*2;
			float tipsDoorY = mapInfo.getFirstFloorY()+mapInfo.getFloorHeigth()*0.5f*2;
					
			move_wall_0.setVisible(true);
			move_wall_0.setPosition(tipsDoorX , tipsDoorY - 6);
			move_wall_0.sx = 1f;
			
			background.setVisible(true);
			background.setPosition(tipsDoorX , tipsDoorY - 100);

			closeButton.setVisible(true);
			closeButton.setPosition(tipsDoorX - 74.0f, tipsDoorY - 100.0f - 14.0f);
			
			confirmButton.setVisible(true);
			confirmButton.setPosition(74.0f + tipsDoorX, tipsDoorY - 100.0f - 14.0f);
		}
	}

}
