/*
 * Walks from the entry point to the talk point, then snaps there, faces stand_back and passes to
 * the talk state.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;

public class StateGoToWaiter implements HumanStatus {

	private HumanSprite human;
	
	public StateGoToWaiter(HumanSprite human) {
		
		this.human = human;
	}
	
	public StateGoToWaiter() {

	}
	
	public void changeStatus() {
		
		human.changeStatus(human.getStateTalkToWaiter());
	}
	
	@Override
	public void updateStatus(long timeSpan) {
		
		float dis = Math.abs(HumanInfo.spdx[human.direction]*timeSpan);
	    human.distance -= dis;
	    if(human.distance < 0){
	    	// Snapping removes the overshoot of the last frame.
	    	human.setX(HumanInfo.talkPointX);
	    	human.setY(HumanInfo.talkPointY);
	    	
	    	human.changeAction(R.id.stand_back);
	    	human.direction = 3;
	    	human.sx = -1;
	    	human.cx = 2;
	    	human.cy = 1;
	    	// The timer is zeroed for the talk state.
	    	human.timer = 0;
	    	changeStatus();
	    }
	    else {
	    	human.move(HumanInfo.spdx[human.direction]*timeSpan,HumanInfo.spdy[human.direction]*timeSpan);
	    }
	}
    
	@Override
	public void setHuman(HumanSprite human) {
		
		this.human = human;
	}

	/**
	 * Left empty because StateInit already set the position, direction 2 and distance before
	 * switching here.
	 */
	@Override
	public void initState() {
		
		
	}
}
