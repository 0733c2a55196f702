/*
 * Spawns restaurant visitors on a timer, runs their per-frame updates and opens or closes the
 * door. update runs the spawn step first, then updates every active visitor. A visitor is added
 * only after more than 5 seconds of accumulated time, once the time since the last arrival exceeds
 * a happiness-based interval and fewer than MAX_PERSON are active. On frames with no spawn, the
 * door opens if a visitor stands on an entrance cell and closes otherwise.
 */
package com.dm.restaurant.gameinfo;

import com.dm.restaurant.Animations;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.sprites.HumanSprite;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;
import java.util.Random;

public class VisitorAI {
	private static final String TAG = "VistorAI";
	public static int MAX_PERSON = 40;
	public static long PERSON_ENTER_DURATION = 2000;

	private IContext context;
	private GameItemsManager gameItemsManager;
	public ArrayList<HumanSprite> activeVisitors = new ArrayList<HumanSprite>();
	private Random random = new Random(System.currentTimeMillis());
	private long startTime = 0;
	private long lastEnterTime = 0;

	public VisitorAI(IContext context, GameItemsManager gameItemsManager) {
		this.context = context;
		this.gameItemsManager = gameItemsManager;
		activeVisitors.clear();
	}

	public void update(long timeSpan) {
		updateCreatingPersonLogic(timeSpan);
		updatePersonStatus(timeSpan);
	}

	/**
	 * Interval in ms between arrivals: 10000 at happiness 10 or below, then 100 ms less per point,
	 * never under 1500. Example: happiness 50 gives 10000 - 40*100 = 6000; happiness 100 gives
	 * 1000, which is raised to 1500.
	 */
	private int getPersonEnterDuration(int happiness) {
		int duration = 0;

		if (happiness <= 10) {
			duration = 10000;
		} else {
			duration = 10000 - (happiness - 10) * 100;
		}

		if (duration < 1500) {
			duration = 1500;
		}

		return duration;
	}

	/**
	 * 
	 * @param timeSpan
	 * 
	 * creates a new visitor when it is time to; otherwise opens the door
	 * while a visitor stands at the entrance and closes it when none does
	 */
	private void updateCreatingPersonLogic(long timeSpan) {
		// startTime is the sum of update spans, so all timing follows game time rather than the
		// wall clock.
		startTime += timeSpan;
		if (startTime > 5000
				&& startTime - lastEnterTime > getPersonEnterDuration(DataCenter
						.getMe().getHappiness())
				&& activeVisitors.size() < MAX_PERSON) {
			createPerosn();
			// On a spawn frame the door is left as it was; it is only re-evaluated on the next
			// non-spawn frame.
			lastEnterTime = startTime;
		} else {
			for (int i = 0; i < activeVisitors.size(); i++) {
				HumanSprite temp = activeVisitors.get(i);
				// Cells (2,1), (2,0) and (3,0) keep the door open; the first match returns, so
				// closeDoor runs only when no visitor is on any of them.
				if (temp.cx == 2 && temp.cy == 1) {
					gameItemsManager.openDoor();
					return;
				} else if(temp.cx == 2 && temp.cy == 0)
					{
						gameItemsManager.openDoor();
						return;
					}
					else if(temp.cx == 3 && temp.cy == 0)
					{
						gameItemsManager.openDoor();
						return;
					}
			}
			

			gameItemsManager.closeDoor();
		}
	}

	private void createPerosn() {
		int personId = random.nextInt(Animations.personAnimation.length);
		HumanSprite visitorSprite = new HumanSprite(context, gameItemsManager,
				Animations.personAnimation[personId]);
		activeVisitors.add(visitorSprite);
		gameItemsManager.gameScene.itemOnFloorLayer.addSprite(visitorSprite);
		gameItemsManager.gameScene.itemOnFloorLayer
				.addSprite(visitorSprite.mStatusSprite);
		visitorSprite.setVisible(true);
	}

	private void updatePersonStatus(long timeSpan) {
		for (int i = 0; i < activeVisitors.size(); i++) {
			activeVisitors.get(i).update(timeSpan);
		}
	}

	public void removeVisitor(HumanSprite visitorSprite) {
		activeVisitors.remove(visitorSprite);
		visitorSprite.setVisible(false);
		gameItemsManager.gameScene.itemOnFloorLayer
				.removeSprite(visitorSprite.mStatusSprite);
		gameItemsManager.gameScene.itemOnFloorLayer
				.removeSprite(visitorSprite);
		gameItemsManager.gameScene.itemOnFloorLayer.removeDeadSprites();
	}

	/**
	 * A seated visitor's chair is released before its sprites are removed; the loop always takes
	 * index 0 until the list is empty.
	 */
	public void removeAllVisitors() {    //remove all the humanSprite
		while (!activeVisitors.isEmpty()) {
			HumanSprite visitorSprite = activeVisitors.get(0);
			if (visitorSprite.chair != null)
				gameItemsManager.visitorLeaveChair(visitorSprite.chair);

			visitorSprite.mStatusSprite.remove();
			visitorSprite.dishSprite.remove();
			visitorSprite.remove();

			activeVisitors.remove(visitorSprite);
		}
	}
}
