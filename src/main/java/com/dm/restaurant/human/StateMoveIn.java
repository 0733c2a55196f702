/*
 * Walks a customer from cell 2,1 to its chair. The path is followed from its last index down to 0,
 * then one step to the target cell set by setTarget. On arrival, the chair gets the visitor, the
 * sitting pose is applied and the state switches to StateSitDown.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.gameinfo.MapInformation;

public class StateMoveIn implements HumanStatus {
	
	HumanSprite human;
	
	public StateMoveIn(HumanSprite human){
		
		this.human = human;
	}
	
	public StateMoveIn(){}

	public void changeStatus() {
		
		
		human.changeStatus(human.getStateSitDown());
		
	}
	
	/**
	 * Checking the target first also covers a target equal to the starting cell, which sits on the
	 * first update.
	 */
	@Override
	public void updateStatus(long timeSpan) {
		// cx,cy既是当前所在格子坐标，也是起点的坐标
		if(human.cx == human.tarx && human.cy == human.tary){
			sitDown();
		    changeStatus();	
		} else {
			
			float dis = Math.abs(HumanInfo.spdx[human.direction]*timeSpan);
		    human.distance -= dis;
		    
		    if(human.distance < 0){
		    	human.setPosition(human.ntx, human.nty);
		    	
		    	human.cx = human.nx;
		    	human.cy = human.ny;
		    	// Counting down means index 0 is the cell next to the chair, the reverse of
		    	// StateLeaveChair's walk.
		    	human.pathPointer --;
		    	
		    	if(human.pathPointer >= 0){
		    		human.nx = human.path[human.pathPointer]/MapInformation.Col;
		    		human.ny = human.path[human.pathPointer]%MapInformation.Col;
		    		
		    		human.getWalkDirection();
		    		
		    		human.ntx =MapInformation.getFX(human.nx, human.ny);
		    		human.nty =MapInformation.getFY(human.nx, human.ny);

		    		human.distance = Math.abs(MapInformation.getFX(human.nx, human.ny) - human.getX());
		    	
		    	}else{
		    		// 坐到沙发了
		    		if (human.cx == human.tarx && human.cy == human.tary) {
		    			// Sitting here happens on the arrival frame instead of after another step.
		    			sitDown();
		    			changeStatus();
		    		} else {
			    		
			    		human.nx = human.tarx;
			    		human.ny = human.tary;
			    		human.getWalkDirection();
		        
			    		human.ntx = MapInformation.getFX(human.nx, human.ny);
			    		human.nty = MapInformation.getFY(human.nx, human.ny);
			    		
			    		human.distance = Math.abs(MapInformation.getFX(human.nx, human.ny) - human.getX());
			    	}
		    	}
		    }
		    else {
		    	human.move(HumanInfo.spdx[human.direction]*timeSpan,HumanInfo.spdy[human.direction]*timeSpan);
		    }
		}	
	}
	
	/**
	 * Runs before changeStatus, so the chair holds the visitor before StateSitDown.initState runs.
	 */
	private void sitDown(){
		human.chair.setVisitor(human);
		human.getSittingDirection(human.chair.getOrientation());
	}
    
	@Override
	public void initState() {
		
		// path must be non-null, and an empty path sends the customer straight to the target cell.
		human.pathPointer = human.path.length-1;
		human.cx = 2;
		human.cy = 1;
		if (human.pathPointer>=0) {
			human.nx = human.path[human.pathPointer]/MapInformation.Col;
			human.ny = human.path[human.pathPointer]%MapInformation.Col;
		} else {
			human.nx = human.tarx;
			human.ny = human.tary;
		}
		
		human.getWalkDirection();
        
		human.ntx = MapInformation.getFX(human.nx, human.ny);
		human.nty = MapInformation.getFY(human.nx, human.ny);
		
		human.distance = Math.abs(human.ntx - human.getX());
	}

	@Override
	public void setHuman(HumanSprite human) {

		this.human = human;
	}

}
