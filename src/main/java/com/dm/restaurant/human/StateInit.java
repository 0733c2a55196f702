/*
 * Entry state: its first update places the customer at the entry point in cell 2,0, clears dish,
 * chair, path and table, sets the walk toward the talk point and moves to StateGoToWaiter.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;

public class StateInit implements HumanStatus {

	public StateInit(HumanSprite human){
		
		this.human = human;
	}
	
	public StateInit(){}
	
	public void changeStatus() {
		human.changeStatus(human.getStateGoToWaiter());
	}
	
	@Override
	public void updateStatus(long timeSpan) {
		
		human.cx = 2;
		human.cy = 0;
		human.setX(HumanInfo.initPointX);
    	human.setY(HumanInfo.initPointY);
		human.direction = 2;
		human.distance = HumanInfo.talkPointX - HumanInfo.initPointX;
		
		human.changeAction(R.id.walk);
		human.sx = -1;
		
		human.dish = null;
		human.chair = null;
		human.path = null;
		human.table = null;
		
		changeStatus();
	}
	
	@Override
	public void setHuman(HumanSprite human) {
		
		this.human = human;
		
	}

	public HumanSprite human;
	/**
	 * Empty, since all setup happens in updateStatus.
	 */
	@Override
	public void initState() {
		
	}
	
}
