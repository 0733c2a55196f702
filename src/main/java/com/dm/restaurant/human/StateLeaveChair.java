/*
 * Walks a seated customer from the chair back toward the door. initState frees the chair and
 * starts from the chair cell, and each update moves along the stored path from index 0 upward,
 * snapping to each cell on arrival. When the path runs out, the customer is removed if it stands
 * on the door cell; otherwise it switches to StateGoToDoor.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.utils.Debug;

public class StateLeaveChair implements HumanStatus {
	private HumanSprite human;
	public StateLeaveChair(HumanSprite human){
		
		this.human = human;
	}
	
	public StateLeaveChair(){}
	
	public void changeStatus() {}
	
	
	@Override
	public void updateStatus(long timeSpan) {
		
		// Also catches a customer already on the door cell before any movement.
		if (human.cx == MapInformation.doorX && human.cy == MapInformation.doorY) {
			Debug.debug("----- gone ---  leaveong chair sprite");
			human.setVisible(false);
			
			human.gameItemsManager.visitorai.removeVisitor(human);
			return;
		}
		
		float dis = Math.abs(HumanInfo.spdx[human.direction]*timeSpan);
	    human.distance -= dis;
	    
	    if(human.distance < 0){
	    	human.setPosition(human.ntx, human.nty);
	    	
	    	human.cx = human.nx;
	    	human.cy = human.ny;
	    	human.pathPointer ++;
	    	
	    	if(human.path != null && human.pathPointer<=human.path.length-1)
	    	{
	    		// Cells decode as x = index / Col and y = index % Col; with a Col of 10, index 23
	    		// gives cell 2,3.
	    		human.nx = human.path[human.pathPointer]/MapInformation.Col;
	    		human.ny = human.path[human.pathPointer]%MapInformation.Col;
	    		
	    		human.getWalkDirection();
	        
	    		human.ntx = MapInformation.getFX(human.nx, human.ny);
	    		human.nty = MapInformation.getFY(human.nx, human.ny);
	    		
	    		human.distance = Math.abs(MapInformation.getFX(human.nx, human.ny) - human.getX());
	    	}
	    	else 	
	    	{
	    		
	    		if (human.cx == MapInformation.doorX && human.cy == MapInformation.doorY) {

    				human.setVisible(false);
    				
    				human.gameItemsManager.visitorai.removeVisitor(human);
    				Debug.debug("----- gone ---  leaveong chair sprite");
    				return;
	    		} 

	    		
	    		// StateGoToDoor starts its walk from cell 2,1.
	    		human.changeStatus(human.getStateGoToDoor());
	    	}
	    }
	    else {
	    	human.move(HumanInfo.spdx[human.direction]*timeSpan,HumanInfo.spdy[human.direction]*timeSpan);
	    }
	}
    
	@Override
	public void initState() {
		human.gameItemsManager.visitorLeaveChair_2(human);
		human.chair.clearVisitor();
		
		human.dish = null;
		
		
		human.pathPointer = 0;
		// Leaving starts from the chair's cell recorded by setTarget.
		human.cx = human.tarx;
		human.cy = human.tary;
		if (human.path!=null && human.path.length>0) {
			human.nx = human.path[human.pathPointer]/MapInformation.Col;
			human.ny = human.path[human.pathPointer]%MapInformation.Col;
			
			human.getWalkDirection();
			
			human.ntx = MapInformation.getFX(human.nx, human.ny);
			human.nty = MapInformation.getFY(human.nx, human.ny);
			
			human.distance = Math.abs(human.ntx - human.getX());
		} else {
			// Without a path, the customer heads to cell 2,1, and because getWalkDirection is not
			// called, movement keeps the previous direction.
			human.nx = 2;
			human.ny = 1;
			human.ntx = MapInformation.getFX(human.nx, human.ny);
			human.nty = MapInformation.getFY(human.nx, human.ny);
			
			human.distance = Math.abs(human.ntx - human.getX());
		}
		
	}

	@Override
	public void setHuman(HumanSprite human) {
		this.human = human;
	}
	
	
}
