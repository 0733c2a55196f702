/*
 * Final walk out: initState aims the customer from cell 2,1 at the door cell, and each update
 * moves along that heading until the x-distance is covered, then hides the sprite and removes it
 * from the visitor list.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;
import com.dm.restaurant.gameinfo.MapInformation;

public class StateGoToDoor implements HumanStatus {

	public StateGoToDoor(HumanSprite human){
		
		this.human = human;
	}
	
	public StateGoToDoor(){}
	
	public void changeStatus(){

		human.changeStatus(human.getStateGoToWaiter());
	}
	
	@Override
	public void updateStatus(long timeSpan) {

		float dis = Math.abs(HumanInfo.spdx[human.direction]*timeSpan);
	    human.distance -= dis;
	    
	    if(human.distance < 0){
	    	human.setVisible(false);

		    human.gameItemsManager.visitorai.removeVisitor(human);
	    }
	    else {
	    	human.move(HumanInfo.spdx[human.direction]*timeSpan,HumanInfo.spdy[human.direction]*timeSpan);
	    }	
	}

	@Override
	public void setHuman(HumanSprite human) {		
		this.human = human;
	}

	public HumanSprite human;
	@Override
	public void initState() {
		// getWalkDirection and the distance line below replace the direction, distance, action and
		// sx set here, and the door step is computed as if starting from cell 2,1.
		human.cx = 2;
		human.cy = 1;
		human.direction = 2;
		human.distance = HumanInfo.talkPointX - HumanInfo.initPointX;
		
		human.changeAction(R.id.walk);
		human.sx = -1;
		
		human.dish = null;
		human.chair = null;
		
		human.nx = MapInformation.doorX;
	    human.ny = MapInformation.doorY;
	    
	    human.getWalkDirection();
	    
		human.ntx = MapInformation.getFX(human.nx, human.ny);
		human.nty = MapInformation.getFY(human.nx, human.ny);
		
		human.distance = Math.abs(MapInformation.getFX(human.nx, human.ny) - human.getX());
		human.mStatusSprite.setVisible(true);
	}

}
