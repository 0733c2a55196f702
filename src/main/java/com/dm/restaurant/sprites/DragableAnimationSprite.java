/*
 * Snaps a dragged sprite to the nearest point of a diamond floor grid and records that point as a
 * row and column. A touch-down stores the offset between the sprite and the finger. Each move
 * event adds that offset back and passes the result to move2xy. move2xy picks a grid point, places
 * the sprite there and calls xy2RowAndCol, so getRowNum and getColNum follow the last snapped
 * position.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.gameinfo.MapInformation;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class DragableAnimationSprite extends TouchableAnimationSprite{
	
	private boolean isDragable;
	float basex, basey;
	private int rowNum, colNum;
	public DragableAnimationSprite(IContext context) {
		super(context);
		isDragable = false;
	}
	public DragableAnimationSprite(IContext context, Animation aniaminaiton) {
		super(context, aniaminaiton);
		isDragable = false;
	}
	public void setDragable(boolean dragable) {
		// Dragging needs touch events as well, so enabling drag also makes the sprite touchable.
		isTouchable = dragable;
		isDragable = dragable;
	}
	private void move2xy(float x, float y) {
		MapInformation mapInfo = MapInformation.getInstance();
		float pax, pay;
		float pbx, pby, pcx, pcy;
		float tmpx, tmpy;
		float ppx, ppy;
		// Adding half a cell (40 of 80 across, 10 of 20 down) away from the origin before the
		// truncating division rounds to the nearest cell. Example: x 100 past the first floor
		// gives 140 / 80, index 1, so pax is the first floor x plus 80.
		if(x-mapInfo.getFirstFloorX()>0) tmpx = x-mapInfo.getFirstFloorX()+40;
		else tmpx = x-mapInfo.getFirstFloorX()-40;
		if(y-mapInfo.getFirstFloorY()>0) tmpy = y-mapInfo.getFirstFloorY()+10;
		else tmpy = y-mapInfo.getFirstFloorY()-10;		
		
		int indx = (int) (tmpx/80.0f);
		int indy = (int) (tmpy/20.0f);
		pax = mapInfo.getFirstFloorX()+indx*80;
		pay = mapInfo.getFirstFloorY()+(indy/2)*40;
		
		// Even rows put the two side candidates 20 above pa and odd rows put them 20 below. Of pa
		// and the candidate on the finger's side, whichever is closer wins.
		if(indy%2==0) {
			pbx = pax+40;
			pby = pay-20;
			pcx = pax-40;
			pcy = pay-20;
		} else {
			pbx = pax+40;
			pby = pay+20;
			pcx = pax-40;
			pcy = pay+20;
		}
		if(x>pax) {
			if((x-pax)*(x-pax)+(y-pay)*(y-pay) < (x-pbx)*(x-pbx)+(y-pby)*(y-pby)) {
				setX(pax);
				setY(pay);
				ppx = pax;
				ppy = pay;
			}
			else {
				setX(pbx);
				setY(pby);
				ppx = pbx;
				ppy = pby;
			}
		} else {
			if((x-pax)*(x-pax)+(y-pay)*(y-pay) < (x-pcx)*(x-pcx)+(y-pcy)*(y-pcy)) {
				setX(pax);
				setY(pay);
				ppx = pax;
				ppy = pay;
			}
			else {
				setX(pcx);
				setY(pcy);
				ppx = pcx;
				ppy = pcy;
			}
		}
		xy2RowAndCol(ppx, ppy);
	}
	
	protected void xy2RowAndCol(float x, float y) {
		MapInformation mapInfo = MapInformation.getInstance();
		// Turns the snapped pixel offset into half-tile steps, then into the diamond's row and
		// column. Example: an offset of 80, 40 gives 2 and 2 steps, so row 0 and column 2.
		int tmpx = Math.round((x-mapInfo.getFirstFloorX())/40.0f);
		int tmpy = Math.round((y-mapInfo.getFirstFloorY())/20.0f);
		int row = (tmpy-tmpx)/2;
		int col = tmpy-row;
		rowNum = row;
		colNum = col;
	}
	
	public int getRowNum() {
		return rowNum;
	}
	
	public int getColNum() {
		return colNum;
	}
	
	public boolean onTouchEvent(MotionHelper motionHelper) {
		switch(motionHelper.getAction()) {
		case 0: // down
			// Storing the finger-to-sprite offset keeps the sprite from jumping under the finger
			// when a drag starts.
			basex = this.getX()-motionHelper.getX();
			basey = this.getY()-motionHelper.getY();
			break;
		case 2: // move
			// A move on a sprite that can't be dragged is reported as unhandled. Every other
			// action returns true.
			if(isDragable)
				move2xy(basex+motionHelper.getX(), basey+motionHelper.getY());
			else return false;
			break;
		default:
			break;
		}
		return true;
	}
	
}
