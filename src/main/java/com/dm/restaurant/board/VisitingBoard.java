/*
 * Drives the board shown while the player visits a friend's restaurant. enterVisitingBoard loads
 * the friend's person data from DataCenter and hands its room to the other-people items. It then
 * finishes the map and binds chairs to tables. update runs every tick: it advances dishes on the
 * player's own items and, when present, the visitor AI. backHome only raises a flag, and the
 * actual exit runs at the start of the next update, so leaving happens on the update path rather
 * than inside the caller.
 */
package com.dm.restaurant.board;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyGameScene;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.interfaces.IContext;

public class VisitingBoard {
	RestaurantProtos.Person friend;
	IContext context;
	MainActivity mainActivity;
	GameItemsManager gameItemsManager;
	MyGameScene gameScene;
	/**
	 * Raised by backHome and consumed by update, which clears it after exiting so one request
	 * causes exactly one exit.
	 */
	private boolean FLAG_BACK = false;
	public VisitingBoard(IContext _context, MainActivity _mainActivity, MyGameScene _gameScene) {
		this.context = _context;
		this.mainActivity = _mainActivity;
		this.gameScene = _gameScene;
		this.gameItemsManager = _gameScene.gameItemsManager;
	}
	
	public void update(long timeSpan) {
		if (FLAG_BACK) {
			gameScene.exitVisitingBoard();
			FLAG_BACK = false;
		}
		// The player's own dishes keep advancing by timeSpan even while the friend's board is
		// shown.
		RestaurantWaitorAI.updatePersonDishes(gameItemsManager.myGameItems, timeSpan);
		if (gameItemsManager.visitorai != null) {
			gameItemsManager.visitorai.update(timeSpan);
		}
	}
	
	public void enterVisitingBoard() {
		friend = DataCenter.getFriend().getPerson();
		gameItemsManager.otherPeopleItmes.setRoom(friend.getRoom());
		// 桌子和椅子绑定 
		MapInformation.getInstance().finish(gameItemsManager);
		gameItemsManager.BindChairWithTable();
		
		Debug.debug("exit gameScene MyDishList: " + DataCenter.getDishForPerson().size());
		// Only logs the position of every queued dish; nothing is changed here.
		for(int i = 0; i < DataCenter.getDishForPerson().size(); i++) {
			Course dish = DataCenter.getDishForPerson().get(i);
			Debug.debug("dish x: " + dish.getX() + "   dish y: " + dish.getY());
		}
	}
	public void exitVisitingBoard() {
		
	}
	public void backHome() {
		// only while visiting a friend
		if (gameScene.mGameStatus == 2) {
			FLAG_BACK = true;
		}
	}
}
