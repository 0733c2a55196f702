/*
 * Floor chair that can hold one seated visitor. A chair goes from EMPTY to RESERVED through
 * reserve, to FILLED through setVisitor, and back to EMPTY through clearVisitor. Both commit
 * overloads read that state to decide whether to draw the visitor between the chair's image
 * layers. Placing the chair registers a CHAIR floor value, and bindTable links it to a table.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;

public class ChairSprite extends ItemSprite {

	/**
	 * Table this chair is linked to; null before any binding and after unBindTable.
	 */
	public TableSprite bindedTable;
	/**
	 * Seat states held in status; only reserve, setVisitor and clearVisitor change them.
	 */
	private static final int EMPTY = 0;
	private static final int RESERVED = 1;
	private static final int FILLED = 2;
	private HumanSprite visitor;
	private int status = EMPTY;
	
	public boolean enable = true; 

	public ChairSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context, gameItemsManager);
		// The touch area is 80 px wide and reaches 70 px above the anchor; unlike the other
		// constructors, this one leaves touchability unchanged.
		this.rectTouchBound.set(-40, -70, 40, 0);
	}

	public ChairSprite(IContext context, GameItemsManager gameItemsManager,
			RestaurantProtos.ShopItemInstance shopItemInstance) {
		super(context, gameItemsManager, shopItemInstance);
		this.rectTouchBound.set(-40, -70, 40, 0);
		this.setTouchable(true);
	}

	public ChairSprite(IContext context, GameItemsManager gameItemsManager,
			RestaurantProtos.ShopItemInstance shopItemInstance, int position_x, int position_y,
			int orantation) {
		super(context, gameItemsManager, shopItemInstance, position_x,
				position_y, orantation);
		this.rectTouchBound.set(-40, -70, 40, 0);
		this.setTouchable(true);
	}

	@Override
	public ItemSprite setMapPiosition(int x, int y) {
		super.setMapPiosition(x, y);
		// Marks the tile as holding a chair once the base class has placed the sprite.
		mapInfo.registerFloorValue(x, y, RestaurantProtos.ShopItemInstance.ItemType.CHAIR);
		return this;
	}

	/**
	 * Succeeds only from EMPTY, so two visitors cannot reserve the same chair; a RESERVED or
	 * FILLED chair returns false.
	 */
	public boolean reserve() {
		if (this.status == EMPTY) {
			status = RESERVED;
			return true;
		} else
			return false;
	}
	
	/**
	 * Sets FILLED whatever the previous state, so a visitor can sit without a prior reserve; the
	 * visitor must be non-null because commit calls it while FILLED.
	 */
	public void setVisitor(HumanSprite visitor) {
		this.visitor = visitor;
		status = FILLED;
	}
	
	public void clearVisitor() {
		this.visitor = null;
		status = EMPTY;
	}
	
	public void bindTable(TableSprite table) {
		bindedTable = table;
	}
	
	public void unBindTable() {
		bindedTable = null;
	}
	
	/**
	 * Orientation picks the frames: 1 draws chair_front, 0 draws chair_left1 then chair_left2, and
	 * 3 and 2 repeat those with sx = -1 to flip them horizontally; any other value draws nothing.
	 */
	@Override
	public void commit(RenderQueue rqm) {
		if (status != FILLED)
		{
			if (orientation == 1) 
			{
				sx = 1;
				changeAction(R.id.chair_front);
				super.commit(rqm);
			} 
			else if (orientation == 0) 
			{
				sx = 1;
				changeAction(R.id.chair_left1);
				super.commit(rqm);
				changeAction(R.id.chair_left2);
				super.commit(rqm);
			}
			else if (orientation == 3) {
				sx = -1;
				changeAction(R.id.chair_front);
				super.commit(rqm);
			} 
			if (orientation == 2) 
			{
				sx = -1;
				changeAction(R.id.chair_left1);
				super.commit(rqm);
				changeAction(R.id.chair_left2);
				super.commit(rqm);	
			}
		}
		else
		{
			// the seated visitor is drawn between the chair layers
			if (orientation == 1) 
			{
				sx = 1;
				changeAction(R.id.chair_front);
				super.commit(rqm);
				visitor.commitSitting(rqm);
			} 
			else if (orientation == 0) 
			{
				sx = 1;
				changeAction(R.id.chair_left1);
				super.commit(rqm);
				visitor.commitSitting(rqm);	
				changeAction(R.id.chair_left2);
				super.commit(rqm);
			}
			else if (orientation == 3) {
				sx = -1;
				changeAction(R.id.chair_front);
				super.commit(rqm);
				visitor.commitSitting(rqm);	
			} 
			if (orientation == 2) 
			{
				sx = -1;
				changeAction(R.id.chair_left1);
				super.commit(rqm);
				visitor.commitSitting(rqm);	
				changeAction(R.id.chair_left2);
				super.commit(rqm);	
			}
		}
	}

	/**
	 * Draws the same way at offset cx, cy, but here orientation 3 uses the two chair_left layers
	 * and 2 uses chair_front, each mirrored. A FILLED chair draws its visitor after the first
	 * layer, so chair_left2 covers it.
	 */
	@Override
	public void commit(RenderQueue rqm, int cx, int cy) {
		if (status != FILLED) {
			if (orientation == 1) {
				sx = 1;
				changeAction(R.id.chair_front);
				super.commit(rqm, cx, cy);
			} else if (orientation == 0) {
				sx = 1;
				changeAction(R.id.chair_left1);
				super.commit(rqm, cx, cy);
				changeAction(R.id.chair_left2);
				super.commit(rqm, cx, cy);
			} else if (orientation == 3) {
				sx = -1;
				changeAction(R.id.chair_left1);
				super.commit(rqm, cx, cy);
				changeAction(R.id.chair_left2);
				super.commit(rqm, cx, cy);
			}
			if (orientation == 2) {
				sx = -1;
				changeAction(R.id.chair_front);
				super.commit(rqm, cx, cy);
			}
		} else {
			if (orientation == 1) {
				sx = 1;
				changeAction(R.id.chair_front);
				super.commit(rqm, cx, cy);
				visitor.commitSitting(rqm, cx, cy);	
			} else if (orientation == 0) {
				sx = 1;
				changeAction(R.id.chair_left1);
				super.commit(rqm, cx, cy);
				visitor.commitSitting(rqm, cx, cy);	
				changeAction(R.id.chair_left2);
				super.commit(rqm, cx, cy);
			} else if (orientation == 3) {
				sx = -1;
				changeAction(R.id.chair_left1);
				super.commit(rqm, cx, cy);
				visitor.commitSitting(rqm, cx, cy);	
				changeAction(R.id.chair_left2);
				super.commit(rqm, cx, cy);
			}
			if (orientation == 2) {
				sx = -1;
				changeAction(R.id.chair_front);
				super.commit(rqm, cx, cy);
				visitor.commitSitting(rqm, cx, cy);	
			}
		}
	}

}
