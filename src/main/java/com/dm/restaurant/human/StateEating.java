/*
 * Eating phase: after 15000 ticks seated, it reports the meal when the game status is 1, shows the
 * good icon and leaves the chair; halfway through, the table's dish image switches to half.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;
import com.dm.restaurant.api.dish.CustomerEatAPI;

public class StateEating implements HumanStatus {
	private HumanSprite human;
	
	int MAX_EATING_TIME = 15*1000;
	
	public StateEating(){}
	
	 public StateEating(HumanSprite human){
		
		this.human = human;
	}
	 
	public void changeStatus() {
		
	}
	 
	@Override
	public void updateStatus(long timeSpan) {
		human.timer += timeSpan;
		if (human.timer > MAX_EATING_TIME) {
			// 干的好
			if (human.gameItemsManager.gameScene.mGameStatus == 1) {
				// Sent before the switch to StateLeaveChair, because that state's initState clears
				// human.dish.
				human.gameItemsManager.mainActivity.writeSession(CustomerEatAPI.getDefaultRequest(human.gameItemsManager.mainActivity, human.dish.getDishid()));
			}
			
			human.mStatusSprite.changeAction(R.id.good);
			human.mStatusSprite.setVisible(true);
			
			human.changeStatus(human.getStateLeaveChair());
		}
		
		//菜吃完了一半
		if (human.timer > Math.round(MAX_EATING_TIME*0.5f) && human.table.dishSprite.getAction()==R.id.full) {	
			// Math.round(15000*0.5) is 7500, and the full check makes this switch happen once.
			human.table.dishSprite.changeAction(R.id.half);
		}
	}
	@Override
	public void initState() {
		//初始化的时候就在吃、进行叫菜后离开的动作，播放动画
		human.getEattingDirection(human.chair.getOrientation());
		human.table.setDish(human.dish);
		
		human.table.state = 3;
		// The timer restarts so the 15000 is counted from the start of eating.
		human.timer = 0;
		
		human.mStatusSprite.setVisible(false);
	}
	
	@Override
	public void setHuman(HumanSprite human) {
		this.human = human;
	}

}
