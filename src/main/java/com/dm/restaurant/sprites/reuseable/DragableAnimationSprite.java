/*
 * Lets a touchable animation sprite be dragged across a diamond-shaped floor grid, snapping to
 * grid points as it moves. On touch down it records the offset between the sprite and the finger.
 * On each move, if dragging is enabled, the finger position plus that offset is snapped to the
 * nearest grid point, which is then turned into a row and column. The grid origin comes from the
 * MapInformation singleton, and points lie 40 apart horizontally and 20 vertically in alternating
 * rows.
 */
package com.dm.restaurant.sprites.reuseable;

import android.view.MotionEvent;

import com.dm.restaurant.gameinfo.MapInformation;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class DragableAnimationSprite extends TouchableAnimationSprite {

	private int rowNum;
	private int colNum;
	float basex;
	float basey;
	private boolean isDragable = false;

	public DragableAnimationSprite(IContext pContext) {
		super(pContext);
	}

	public DragableAnimationSprite(IContext pContext, Animation pAnim0) {
		super(pContext, pAnim0);
	}

	/**
	 * Turns on hit testing and dragging together.
	 */
	public void setDragable(boolean bool) {
		this.isTouchable = bool;
		this.isDragable = bool;
	}

	/**
	 * 将物体吸附到离 (x, y) 最近的格点，并更新行列号
	 */
	private void move2xy(float x, float y) {
		MapInformation mapInfo = MapInformation.getInstance();
		float x1, y1;
		int indx, indy;
		float pax, pay, pbx, pby, pcx, pcy;
		float ppx, ppy;
		// Adding half a step (40 for x, 10 for y) in the direction of the sign makes the
		// truncating division below round to the nearest step instead of toward zero.
		if (x - mapInfo.getFirstFloorX() > 0) {
			x1 = x - mapInfo.getFirstFloorX() + 40f;
		} else {
			x1 = x - mapInfo.getFirstFloorX() - 40f;
		}
		if (y - mapInfo.getFirstFloorY() > 0) {
			y1 = y - mapInfo.getFirstFloorY() + 10f;
		} else {
			y1 = y - mapInfo.getFirstFloorY() - 10f;
		}
		// Example: x 130 past the origin gives x1 170 and indx 2; y 35 gives y1 45 and indy 2.
		indx = (int) (x1 / 80f);
		indy = (int) (y1 / 20f);
		// 候选格点像素坐标
		pax = mapInfo.getFirstFloorX() + indx * 80;
		pay = mapInfo.getFirstFloorY() + (indy / 2) * 40;
		// pa lies on a row spaced 40 apart; pb and pc are its diagonal neighbours 40 to each side,
		// at y minus 20 for even indy and y plus 20 for odd.
		if (indy % 2 == 0) {
			pbx = pax + 40;
			pby = pay - 20;
			pcx = pax - 40;
			pcy = pay - 20;
		} else {
			pbx = pax + 40;
			pby = pay + 20;
			pcx = pax - 40;
			pcy = pay + 20;
		}

		// Only the neighbour on the touch's side of pa is compared with pa, and the sprite moves
		// to whichever is closer by squared distance.
		if (x > pax) {
			if ((x - pax) * (x - pax) + (y - pay) * (y - pay) < (x - pbx)
					* (x - pbx) + (y - pby) * (y - pby)) {
				setX(pax);
				setY(pay);
				ppx = pax;ppy=pay;
			} else {
				setX(pbx);
				setY(pby);
				ppx = pbx;ppy=pby;
			}
		} else {
			if ((x - pax) * (x - pax) + (y - pay) * (y - pay) < (x - pcx)
					* (x - pcx) + (y - pcy) * (y - pcy)) {
				setX(pax);
				setY(pay);
				ppx = pax;ppy=pay;
			} else {
				setX(pcx);
				setY(pcy);
				ppx = pcx;ppy=pcy;
			}
		}
		xy2RowAndCol(ppx, ppy);
	}

	/**
	 * Counts half-steps from the origin and maps them to grid indices. Example: offset (80, 40)
	 * gives tmpx 2, tmpy 2, row 0, col 2; offset (-40, 20) gives tmpx -1, tmpy 1, row 1, col 0.
	 */
	protected void xy2RowAndCol(float x, float y) {
		MapInformation mapInfo = MapInformation.getInstance();
		int tmpx = (int) Math.round((x - mapInfo.getFirstFloorX()) / 40f);
		int tmpy = (int) Math.round((y - mapInfo.getFirstFloorY()) / 20f);
		int row = (tmpy - tmpx) / 2;
		int col = (tmpy - row);
		rowNum = row;
		colNum = col;
	}
	
	public int getRowNum() {
		return rowNum;
	}

	public int getColNum() {
		return colNum;
	}

	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		switch (helper.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Saves the sprite-to-finger offset so the sprite keeps its grab point while it moves.
			basex = getX() - helper.getX();
			basey = getY() - helper.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDragable) {
				move2xy(basex + helper.getX(), basey + helper.getY());
			} else {
				// Moves are not consumed when dragging is off.
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return true;
	}

}
