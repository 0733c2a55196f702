/*
 * Holds a customer who has no seat yet: each frame it adds timeSpan to human.timer and tries to
 * reserve a chair. With no chair past 3000, it sends the customer to the door with a noway or
 * nochair icon and, when the game status is 1, sends a not-eat request. With a chair, after 1500
 * it looks for a path to the target and enters the move-in state, or heads for the door if there
 * is none.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.R;
import com.dm.restaurant.api.dish.CustomerNotEatAPI;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.utils.Debug;

/*
	customer status------> before sit down  talk to waiter
 */

public class StateTalkToWaiter implements HumanStatus{


	private int MAX_WAIT_TIME=3000;

	private HumanSprite human;
	public StateTalkToWaiter (){}
	public StateTalkToWaiter(HumanSprite humanAi){
		human = humanAi;
	}

	public void changeStatus() {
		if (human.chair == null) {
			// An empty chairHasPath gives the noway icon, otherwise nochair.
			if (human.gameItemsManager.chairHasPath.isEmpty()) {
				human.mStatusSprite.changeAction(R.id.noway);
			} else {
				human.mStatusSprite.changeAction(R.id.nochair);
			}

			if (human.gameItemsManager.gameScene.mGameStatus == 1) {
				human.gameItemsManager.mainActivity
						.writeSession(CustomerNotEatAPI.getDefaultRequest());
			}

			human.changeStatus(human.getStateGoToDoor());

		} else {
			human.mStatusSprite.setVisible(false);
			Debug.debug("---- find chair: " + human.chair.getMapPosition().x
					+ " " + human.chair.getMapPosition().y);

			if (findPath(human.tarx, human.tary) ) {
				Debug.debug("---human path" + human.path.length);

				human.getStateMoveIn().initState();
				human.changeStatus(human.getStateMoveIn());
			} else {
				Debug.error("----- find chair  but not find path------");
				human.mStatusSprite.changeAction(R.id.noway);
				human.getStateGoToDoor().initState();
				human.changeStatus(human.getStateGoToDoor());
			}

		}
	}

	@Override
	public void updateStatus(long timeSpan) {
		human.timer += timeSpan;
		if (human.chair == null) {
			if (human.timer > MAX_WAIT_TIME) {
				human.timer = 0;
				changeStatus();
			}
			findChair_2();
			// round(3000*0.5f)=1500, so the slow icon shows halfway while the customer is still
			// chairless.
			if(human.timer>Math.round(MAX_WAIT_TIME*0.5f)){
				human.mStatusSprite.changeAction(R.id.tooslow);
				human.mStatusSprite.setVisible(true);
			}
		} else {
			if (human.timer > Math.round(MAX_WAIT_TIME * 0.5f)) {
				human.timer = 0;
				changeStatus();
			}
		}

	}


	/**
	 * If the chair's bound table is available, it is claimed here, so StateSitDown finds
	 * human.table already set and skips its table wait.
	 */
	private void findChair_2(){


		if(human.gameItemsManager.isAvailableChair_2()){
			ChairSprite c=human.gameItemsManager.reserveChair_2();

			if(c!=null){
				human.setTarget(c);
			}


			if(human.chair.bindedTable!=null){
				if(human.chair.bindedTable.isTableAvailable()){
					human.chair.bindedTable.takeTable(human.chair);
					human.table=human.chair.bindedTable;
				}
			}



		}

	}


	/**
	 * Passes the preOrientation entry picked by the chair's orientation; a null path means no
	 * route, and the method returns false.
	 */
	private boolean findPath(int ttx, int tty) {
		human.path = MapInformation.getInstance().getPath1(ttx, tty,
				human.preOrientation[human.chair.getOrientation()]);
		return (human.path != null);
	}

	@Override
	public void setHuman(HumanSprite human) {
		
		this.human=human;
	}
	@Override
	public void initState() {
		human.timer=0;
	}

}
