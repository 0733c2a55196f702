/*
 * Drives one restaurant customer sprite as a state machine over eight state objects, each created
 * once and bound to this sprite. On each frame while the sprite is visible, update advances the
 * animation and passes elapsed time to the current state, which moves the sprite and switches
 * states through changeStatus. The states share this sprite's public grid and movement fields,
 * such as cells, path, remaining distance, direction and timer. Drawing skips the body while
 * sitting or eating, and it keeps a status icon over the sprite.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.source.Animations;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

/**人的行为
 * 从门口走到指定位置的桌子
 * 从桌子走到指定位置（门口）
 * 顾客在申请位置餐碟过程会和老板交谈
 *
 */
public class HumanSprite extends AnimationSprite {
	
	@SuppressWarnings("unused")
	private static final String TAG = "HumanSprite";

	/**
	 * Set through changeStatus, except resetHumanState, which assigns the init state directly.
	 */
	public HumanStatus state;
	
	private MapInformation mapInfo;
	public TableSprite table = null;
	/**
	 * Route cells, each encoded as x*MapInformation.Col + y; StateMoveIn walks it from the last
	 * index down, and StateLeaveChair walks it from index 0 up.
	 */
	public int[] path ;
	public int pathPointer;
	public float distance;
	public int cx,cy,tarx,tary,nx,ny, direction;
	/**
	 * Screen coordinates of cell nx,ny, from MapInformation.getFX and getFY.
	 */
	public float ntx,nty;
	
	public RestaurantProtos.Dish dish = null;
	
	public long timer;
	public GameItemsManager gameItemsManager;
	public ChairSprite chair;
	public AnimationSprite mStatusSprite;
	
	
	private StateInit stateInit;
	private StateGoToWaiter stateGoToWaiter;
	private StateTalkToWaiter stateTalkToWaiter;
	private StateGoToDoor stateGoToDoor;
	private StateMoveIn stateMoveIn;
	private StateSitDown stateSitDown;
	private StateEating stateEating;
	private StateLeaveChair stateLeaveChair;
	
	public HumanSprite(IContext context,GameItemsManager gameItemsManager,Animation animation) {
		super(context, animation);

		stateInit = new StateInit();
		stateGoToWaiter = new StateGoToWaiter();
		stateTalkToWaiter = new StateTalkToWaiter();
		stateGoToDoor = new StateGoToDoor();
		stateSitDown = new StateSitDown();
		stateMoveIn = new StateMoveIn();
		stateEating = new StateEating();
		stateLeaveChair = new StateLeaveChair();

		mapInfo = MapInformation.getInstance();
		this.gameItemsManager = gameItemsManager;
		setAnimation(animation);
		
		
		mStatusSprite = new AnimationSprite(context);
		mStatusSprite.setAnimation(Animations.statusAnimation);
		mStatusSprite.changeAction(R.id.happy);

		
		intiState();
		resetHumanState();
		
	}
	
	/**
	 * The init state's first update then places the sprite at the entry point and starts the walk
	 * to the talk point.
	 */
	public void resetHumanState(){
		gameItemsManager.openDoor();
		timer = 0;
		state = stateInit;
		mStatusSprite.setVisible(false);
	}
	
	public void update(long elapsedTime) {
		if (this.isVisible()) {
			super.update(elapsedTime);
			state.updateStatus(elapsedTime);
		}
	}
	
	
	
	public void setDish(RestaurantProtos.Dish dish) {
		this.dish = dish;
	}
	public void cleanDish() {
		this.dish = null;
	}
	
	/**
	 * initState runs on the entering state before it becomes current, so shared fields are ready
	 * for its first updateStatus.
	 */
	public void changeStatus(HumanStatus status) {
		status.initState();
		this.state = status;
	}
	
	public HumanStatus getStateInit() {
		return stateInit;
	}
	public HumanStatus getStateGoToWaiter() {
		 return stateGoToWaiter;
	}
	public HumanStatus getStateTalkToWaiter() {
		 return stateTalkToWaiter;
	}
	public HumanStatus getStateGoToDoor() {
		 return stateGoToDoor;
	}
	public HumanStatus getStateSitDown() {
		return stateSitDown;
	}
	public HumanStatus getStateMoveIn() {
		return stateMoveIn;
	}
	
	public HumanStatus getStateEating() {
		return stateEating;
	}
	public HumanStatus getStateLeaveChair() {
		 return stateLeaveChair;
	}
	
	
	/**
	 * Same x with smaller y gives 0, larger x with same y gives 1, same x with larger y gives 2,
	 * and anything else gives 3; for example, cell 2,1 to cell 2,0 gives 0 with walk_back.
	 */
	public void getWalkDirection(){
		if(nx == cx && ny-cy <0){     //┣
			this.changeAction(R.id.walk_back);
			this.sx = 1;
			direction = 0;
		} else if (nx-cx >0 && ny==cy){		//┫
			this.changeAction(R.id.walk);
			this.sx = 1;
			direction = 1;
		} else if (nx==cx && ny-cy >0) {	//┳
			this.changeAction(R.id.walk);
			this.sx = -1;
			direction = 2;
		} else {
			this.changeAction(R.id.walk_back);
			this.sx = -1;
			direction = 3;
		}
	}
	/**
	 * Orientation values outside 0 to 3 leave the action and sx untouched, and the eating mapping
	 * below does the same.
	 */
	public void getSittingDirection(int orientation){
		if(orientation == 0){     //坐姿朝向

			this.changeAction(R.id.sit_back);
			this.sx = 1;
			
		} else if (orientation == 1){		
			this.changeAction(R.id.sit);
			this.sx = 1;
			
		} else if (orientation == 2) {	
			this.changeAction(R.id.sit);
			this.sx = -1;
			
		} else if (orientation ==3) {	  	
			this.changeAction(R.id.sit_back);
			this.sx = -1;
			
		}
	}
	public void getEattingDirection(int orientation){
		if(orientation == 0){     //坐姿朝向

			this.changeAction(R.id.eat_back);
			this.sx = 1;
			
		} else if (orientation == 1){		
			this.changeAction(R.id.eat);
			this.sx = 1;
			
		} else if (orientation == 2) {	
			this.changeAction(R.id.eat);
			this.sx = -1;
			
		} else if (orientation ==3) {	  	
			this.changeAction(R.id.eat_back);
			this.sx = -1;
			
		}
	}
	
	int[][] preOrientation = new int[][] {
			{0,-1,-1,0,1,0,0,1},
			{1,0,0,-1,0,1,-1,0},
			{0,1,-1,0,1,0,0,-1},
			{-1,0,0,-1,0,1,1,0},
	};
	

	/**
	 * Binds every state to this sprite so they can read and write its shared fields.
	 */
	private void intiState() {
		stateInit.setHuman(this);
		stateGoToWaiter.setHuman(this);

		stateTalkToWaiter.setHuman(this);

		stateGoToDoor.setHuman(this);
		stateSitDown.setHuman(this);
		stateMoveIn.setHuman(this);
		stateEating.setHuman(this);
		stateLeaveChair.setHuman(this);
	}
	

	/**
	 * The body is not drawn in the sitting or eating states, and commitSitting draws it then; the
	 * status icon is moved to the sprite's position before each draw.
	 */
	@Override
	public void commit(RenderQueue rqm, float cameraX, float cameraY) {
		
		if (state!=getStateSitDown() && state!=getStateEating()) {
			super.commit(rqm, cameraX, cameraY); 
		}
		if (mStatusSprite.isVisible()) {
			mStatusSprite.setX(this.getX());
			mStatusSprite.setY(this.getY());
			
			mStatusSprite.commit(rqm, cameraX, cameraY);
		}
	}
	
	@Override
	public void commit(RenderQueue rqm) {
		if (state!=getStateSitDown() && state!=getStateEating()) {
			super.commit(rqm); 
		}
		if (mStatusSprite.isVisible()) {
			mStatusSprite.setX(this.getX());
			mStatusSprite.setY(this.getY());
			mStatusSprite.commit(rqm);
		}
	}
	
	public void commitSitting(RenderQueue rqm, float cameraX, float cameraY) {
		super.commit(rqm, cameraX, cameraY);  
		if (mStatusSprite.isVisible()) {
			mStatusSprite.setX(this.getX());
			mStatusSprite.setY(this.getY());
			mStatusSprite.commit(rqm, cameraX, cameraY);
		}
	}
	
	public void commitSitting(RenderQueue rqm) {
		super.commit(rqm);  
		if (mStatusSprite.isVisible()) {
			mStatusSprite.setX(this.getX());
			mStatusSprite.setY(this.getY());
			mStatusSprite.commit(rqm);
		}
	}
	
	/**
	 * Records the chair and its grid cell; StateMoveIn ends when cx,cy equals tarx,tary.
	 */
	public void setTarget(ChairSprite chair) {
		this.chair = chair;
		tarx = chair.getMapPosition().x;
		tary = chair.getMapPosition().y;
	}
	
	//角色是否在大门口的位置
	public boolean isInInitFloor() {
		// Inclusive box from the entry point to the talk point.
		return getX()>=HumanInfo.initPointX && getX()<=HumanInfo.talkPointX
				 && getY()>=HumanInfo.initPointY && getY()<=HumanInfo.talkPointY;
	}

}
