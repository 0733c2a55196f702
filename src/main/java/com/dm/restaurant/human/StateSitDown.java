/*
 * Handles a seated customer each frame, using the elapsed time passed to updateStatus, until both
 * a table and a dish are in place. Without a table, it claims the chair's bound table once that
 * table reports itself available; a chair with no bound table makes the customer leave after a
 * short stay. With a table, it polls RestaurantWaitorAI for a dish and switches to the eating
 * state when one arrives. Each wait counts up on human.timer, shows a slow icon at half its limit,
 * and on timeout moves to the leave-chair state, sending a not-eat request when the game status is
 * 1.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CustomerNotEatAPI;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.utils.Debug;

/*
 *  customer status------> sit down  before order
 */
public class StateSitDown implements HumanStatus {

	/**
	 * Wait limits, summed in the same units as timeSpan; MAX_WAIT_DIRTY_TABLE is extra time added
	 * to MAX_WAIT_TABLE_TIME when the bound table is in state 2 or 4.
	 */
	int MAX_WAIT_SERING_TIME=10000;
	int NO_TABLE_STAY_TIME=2000;
	int MAX_WAIT_TABLE_TIME=8000;
	int MAX_WAIT_DIRTY_TABLE=10000;

	HumanSprite human;
	public StateSitDown(){}
	public StateSitDown(HumanSprite human){
		this.human=human;

	}

	public void changeStatus() {

	}

	@Override
	public void updateStatus(long timeSpan) {
		// human.table stays null until getTable, or the talk-to-waiter state, claims the chair's
		// bound table, so this branch is the wait-for-table phase.
		if (human.table == null) {
			if (human.chair.bindedTable == null) {
				human.mStatusSprite.setVisible(true);
				human.mStatusSprite.changeAction(R.id.notable);
				human.timer += timeSpan;
				// The customer gives up once the summed timeSpans reach 2000, and the timer is
				// reset so the next state counts from zero.
				if (human.timer >= NO_TABLE_STAY_TIME) {
					human.timer = 0;
					human.changeStatus(human.getStateLeaveChair());
					if (human.gameItemsManager.gameScene.mGameStatus == 1) {
						human.gameItemsManager.mainActivity
								.writeSession(CustomerNotEatAPI
										.getDefaultRequest());
					}
					
				}
			} else {
				if (getTable()) {
					human.mStatusSprite.changeAction(R.id.happy);
					human.mStatusSprite.setVisible(false);
					human.timer = 0;
				} else {
					human.timer += timeSpan;
					// Math.round(8000*0.5f) is 4000, so the slow icon appears halfway through the
					// table wait.
					if(human.timer>Math.round(MAX_WAIT_TABLE_TIME*0.5f))
			{
				
				//状态图标显示慢
				if(human.chair.bindedTable!=null&&(human.chair.bindedTable.state==2||
						human.chair.bindedTable.state==4)){
					human.mStatusSprite.changeAction(R.id.tooslow);
					human.mStatusSprite.setVisible(true);
				}else{
					human.mStatusSprite.changeAction(R.id.tooslow);
					human.mStatusSprite.setVisible(true);
				}

			}
			if (human.timer > MAX_WAIT_TABLE_TIME) {
				// A table in state 2 or 4 keeps the customer until the timer passes
				// 8000+10000=18000; any other state makes the customer leave as soon as 8000 is
				// passed.
				if (human.chair.bindedTable.state == 2 ||
						human.chair.bindedTable.state==4) {
					if (human.timer > MAX_WAIT_TABLE_TIME
							+ MAX_WAIT_DIRTY_TABLE) {
						
						human.mStatusSprite.changeAction(R.id.tooslow);
						human.mStatusSprite.setVisible(true);
						
						human.getStateLeaveChair().initState();
						human.changeStatus(human.getStateLeaveChair());
						if (human.gameItemsManager.gameScene.mGameStatus == 1) {
							human.gameItemsManager.mainActivity
									.writeSession(CustomerNotEatAPI
											.getDefaultRequest());
						}
						
					}
				} else {
					human.mStatusSprite.changeAction(R.id.tooslow);
					human.mStatusSprite.setVisible(true);

					human.getStateLeaveChair().initState();
					human.changeStatus(human.getStateLeaveChair());
					if (human.gameItemsManager.gameScene.mGameStatus == 1) {
						human.gameItemsManager.mainActivity
								.writeSession(CustomerNotEatAPI
										.getDefaultRequest());
					}
					

				}
			}
				}
			}
		} else {
			// Once human.dish is set, this branch does nothing more.
			if (human.dish == null) {
				if (getServing()) {
					human.getStateEating().initState();
					human.changeStatus(human.getStateEating());
				} else {
					human.timer += timeSpan;
			// The slow icon shows after round(10000*0.5f)=5000; past 10000 the nodish icon shows
			// and the customer leaves.
			if(human.timer>Math.round(MAX_WAIT_SERING_TIME*0.5f)){
				human.mStatusSprite.changeAction(R.id.tooslow);
				human.mStatusSprite.setVisible(true);
			}

			
			if (human.timer > MAX_WAIT_SERING_TIME) {
				human.mStatusSprite.changeAction(R.id.nodish);
				human.mStatusSprite.setVisible(true);
				human.getStateLeaveChair().initState();
				human.changeStatus(human.getStateLeaveChair());
				if (human.gameItemsManager.gameScene.mGameStatus == 1) {
					human.gameItemsManager.mainActivity
							.writeSession(CustomerNotEatAPI.getDefaultRequest());
				}
			}}
			}
	}}


	/**
	 * Returns false when the chair has no bound table or isTableAvailable says no; otherwise
	 * passes the chair to takeTable and links the table as human.table.
	 */
	private boolean getTable(){

		if(human.chair.bindedTable==null){
			return false;
		}else{

			if(human.chair.bindedTable.isTableAvailable()){
				human.chair.bindedTable.takeTable(human.chair);
				human.table=human.chair.bindedTable;
				Debug.debug("------- got table-----");
				return true;
			}else{
				return false;
			}
		}


	}



	/**
	 * A null result from getDish means no dish is ready this frame, so updateStatus keeps
	 * counting.
	 */
	private boolean getServing() {
		RestaurantProtos.Dish d;
		if ((d = RestaurantWaitorAI.getDish()) != null) {
			human.setDish(d);
			return true;
		}
		return false;
	}


	/**
	 * Clearing the dish makes updateStatus start in its serving-wait phase.
	 */
	@Override
	public void initState() {
		human.dish=null;
	}


	@Override
	public void setHuman(HumanSprite human) {
		this.human=human;
	}

}
