/*
 * Drives one restaurant customer through a state machine that update advances once per frame. The
 * customer appears at cell (2, 0) and walks to cell (2, 1) to talk to the waiter. It then asks the
 * items manager for a chair, and without one it waits and retries, giving up after three seconds.
 * With a chair it follows a map path to the chair, sits, waits for a dish from the waiter AI, eats
 * and pays, then walks the path back to the door and removes itself. The movement methods share
 * cx, cy, nx, ny, ntx, nty, distance and direction, and seated states are drawn only through
 * commitSitting.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.Animations;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.User;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class HumanSprite extends AnimationSprite {

	private HumanSprite(IContext context) {
		super(context);
	}

	private static final String TAG = "HumanSprite";
	private static int spdTime = 2000;
	/**
	 * One row per chair orientation, handed to getPath1 when the route to the chair is planned.
	 */
	private int[][] preOrientation = 
		{{0,-1,-1,0,1,0,0,1},
		{1,0,0,-1,0,1,-1,0},
		{0,1,-1,0,1,0,0,-1},
		{-1,0,0,-1,0,1,1,0}};
						

	/**
	 * Values of status, which update switches on each frame.
	 */
	private static final int FIRSTENTERING = 0;
	private static final int ENTERING = 1;
	private static final int EXITING = 2;
	private static final int WAITINGSERVING = 3;
	private static final int EATING = 4;
	private static final int SITTING = 5;
	private static final int WAITINGCHAIR = 6;
	private static final int GOTO_WAITAR = 7;
	private static final int GONE = 8;
	private static final int LEAVECHAIR = 9;
	private static final int TALK_WAITAR = 10;
	private static final int LEVAVE_WITHOUT_EAT = 11;

	private int status = FIRSTENTERING;

	public ChairSprite chair;
	public int cx, cy;
	private int[] path;
	private int pathPointer;
	private int tarx, tary;
	private int nx, ny;
	private float ntx, nty;
	public RestaurantProtos.Dish dish = null;
	public AnimationSprite dishSprite = null;

	/**
	 * Pixel points of cells (2, 0) and (2, 1). They are static, so each new customer's init
	 * recomputes them for all customers.
	 */
	private static float initPointX;
	private static float initPointY;
	private static float talkPointX;
	private static float talkPointY;
	private MapInformation mapInfo = MapInformation.getInstance();
	/**
	 * Horizontal pixels left before the current step ends. Every step is diagonal at a fixed 2:1
	 * ratio, so x alone shows when the next cell is reached.
	 */
	private float distance;
	private int direction;
	public GameItemsManager gameItemsManager;

	public HumanSprite(IContext context, GameItemsManager gameItemsManager,
			Animation animation) {
		super(context, animation);
		this.gameItemsManager = gameItemsManager;
		setAnimation(animation);
		init();
		mStatusSprite = new AnimationSprite(context);
		mStatusSprite.setAnimation(Animations.statusAnimation);
		mStatusSprite.changeAction(R.id.happy);

		dishSprite = new AnimationSprite(context);
		gameItemsManager.gameScene.itemOnFloorLayer.addSprite(dishSprite);
	}

	public void init() {
		float rx, ry;
		int x = 2 , y = 0;
		// A cell becomes pixels by moving half a tile left and down for each x, then half a tile
		// right and down for each y.
		rx = MapInformation.firstFloorX - x * MapInformation.floorWidth * 0.5f;
		ry = MapInformation.firstFloorY + x * MapInformation.floorHeigth * 0.5f;
		initPointX = rx + y * MapInformation.floorWidth * 0.5f;
		initPointY = ry + y * MapInformation.floorHeigth * 0.5f;

		x = 2;
		y = 1;
		rx = MapInformation.firstFloorX - x * MapInformation.floorWidth * 0.5f;
		ry = MapInformation.firstFloorY + x * MapInformation.floorHeigth * 0.5f;
		talkPointX = rx + y * MapInformation.floorWidth * 0.5f;
		talkPointY = ry + y * MapInformation.floorHeigth * 0.5f;

		setX(initPointX);
		setY(initPointY);
		status = GOTO_WAITAR;
		direction = 2;

		// Going from (2, 0) to (2, 1) is one step, so distance is half a floor width.
		distance = talkPointX - initPointX;
		changeAction(R.id.walk);
		sx = -1.0f;
		cx = 2;
		cy = 0;
		gameItemsManager.openDoor();
	}

	public boolean isInInitFloor() {
		return getX() >= initPointX && getX() <= talkPointX
				&& getY() >= initPointY && getY() <= talkPointY;
	}

	/**
	 * Per-millisecond velocity for each direction: 0 is -x -y, 1 is -x +y, 2 is +x +y, 3 is +x -y.
	 * In a 16 ms frame x moves 0.32 pixels, so a 40-pixel step takes 125 frames.
	 */
	private static float[] spdx = { -40.0f / spdTime, -40.0f / spdTime,
			40.0f / spdTime, 40.0f / spdTime };
	private static float[] spdy = { -20.0f / spdTime, 20.0f / spdTime,
			20.0f / spdTime, -20.0f / spdTime };

	public void setDirection(int d) {
		direction = d;
	}

	public void update(long timeSpan) {
		super.update(timeSpan);
		switch (status) {
		case FIRSTENTERING:
			findChair();
			break;
		case ENTERING:
			enterMoving(timeSpan);
			break;

		case EXITING:
			exitMoving(timeSpan);
			break;

		case WAITINGSERVING:
			waitServingDish(timeSpan);
			break;

		case EATING:
			eating(timeSpan);
			break;
		case SITTING:
			siting(timeSpan);
			break;
		case WAITINGCHAIR:
			waitChair(timeSpan);
			break;
		case GOTO_WAITAR:
			gotoWaitar(timeSpan);
			break;
		case LEAVECHAIR:
			leaveChair(timeSpan);
			break;
		case TALK_WAITAR:
			talktoWaitar(timeSpan);
			break;
		case LEVAVE_WITHOUT_EAT:
			goOutRoom(timeSpan);
			break;
		}
		mStatusSprite.setX(getX());
		mStatusSprite.setY(getY());
	}

	private long waitTime;
	public static final long MAX_WAIT_CHAIR_TIME = 3000L;
	public static final long TALK_WAITAR_TIME = 1000L;
	public static final long EATING_TIME = 6000L;
	public static final long WAITING_SERVING_DISH_TIME = 1500L;
	public AnimationSprite mStatusSprite;

	private void waitChair(long timeSpan) {
		// waitTime keeps growing across retries because findChair resets it only on first entering
		// WAITINGCHAIR. After 3000 ms the customer walks back out from the talk point and
		// happiness drops.
		waitTime += timeSpan;
		if (waitTime >= MAX_WAIT_CHAIR_TIME) {
			setX(talkPointX);
			setY(talkPointY);
			status = LEVAVE_WITHOUT_EAT;
			direction = 0;
			distance = talkPointX - initPointX;
			changeAction(R.id.walk_back);
			sx = 1.0f;
			DataCenter.minusHappiness();
		} else {
			findChair();
		}
	}

	public void gotoWaitar(long timeSpan) {
		float dis = Math.abs(spdx[direction] * timeSpan);
		distance -= dis;
		// When the distance runs out the customer snaps to the talk point, dropping the last
		// frame's overshoot.
		if (distance < 0) {
			setX(talkPointX);
			setY(talkPointY);
			changeAction(R.id.stand_back);
			setDirection(3);
			sx = -1.0f;
			status = TALK_WAITAR;
			waitTime = 0;
			cx = 2;
			cy = 1;
		} else {
			move(spdx[direction] * timeSpan, spdy[direction] * timeSpan);
		}
	}

	public void goOutRoom(long timeSpan) {
		float dis = Math.abs(spdx[direction] * timeSpan);
		distance -= dis;
		// Walks the single step back toward the entry point, then removes the visitor.
		if (distance < 0) {
			gone();
		} else {
			move(spdx[direction] * timeSpan, spdy[direction] * timeSpan);
		}
	}

	public void talktoWaitar(long timeSpan) {
		float dis = Math.abs(spdx[direction] * timeSpan);
		waitTime += timeSpan;
		// After one second of talking, the next update tries to find a chair.
		if (waitTime > TALK_WAITAR_TIME) {
			changeAction(R.id.stand_back);
			sx = -1.0f;
			status = FIRSTENTERING;
		}
	}

	public void waitServingDish(long timeSpan) {
		waitTime += timeSpan;
		// After 1.5 s the waiter AI is asked for a dish. With none, the customer leaves unfed,
		// shows the nodish icon and lowers happiness.
		if (waitTime > WAITING_SERVING_DISH_TIME) {
			dish = RestaurantWaitorAI.getDish();
			if (dish != null) {
				setDish(dish);
				getEattingChangeAciton(chair.getOrientation());
				status = EATING;
				waitTime = 0;
				mStatusSprite.changeAction(R.id.happy);
			} else {
				changeAction(R.id.walk);
				status = LEAVECHAIR;
				pathPointer = 0;
				waitTime = 0;
				mStatusSprite.changeAction(R.id.nodish);
				DataCenter.minusHappiness();
			}
		}
	}

	public void eating(long timeSpan) {
		waitTime += timeSpan;
		// Past half of the six-second meal the dish shows as half eaten. At the end the customer
		// pays the dish's unit price into money1. leave only changes state, so dish is still set
		// when the price is read.
		if (waitTime > EATING_TIME / 2) {
			dishSprite.changeAction(R.id.half);
		}

		if (waitTime > EATING_TIME) {
			mStatusSprite.changeAction(R.id.good);
			leave();
			User user = DataCenter.getMe();
			user.money1 += dish.getUnitprice();
			DataCenter.plusHappiness();
		}
	}

	private void leave() {
		changeAction(R.id.walk);
		status = LEAVECHAIR;
		pathPointer = 0;
		waitTime = 0;
	}

	private void findChair() {
		if (gameItemsManager.isAvailableChair()) {
			gameItemsManager.reserveChair(this);
			// findPath dereferences chair, so it relies on reserveChair having set it. A chair
			// with no route is treated like no chair: the customer stays in WAITINGCHAIR.
			if (findPath(chair.position.x, chair.position.y)) {
				mStatusSprite.changeAction(R.id.happy);
			} else {
				mStatusSprite.changeAction(R.id.noway);
				if (status != WAITINGCHAIR)
					waitTime = 0;
				status = WAITINGCHAIR;
			}

		} else {
			if (status != WAITINGCHAIR)
				waitTime = 0;
			status = WAITINGCHAIR;
			mStatusSprite.changeAction(R.id.nochair);
		}
	}

	private boolean findPath(int ttx, int tty) {
		// Entries are cell indices x * Col + y. Entering walks them from the last index down to 0
		// and then onto the chair cell, and leaving walks from 0 upward and then to the door, so
		// index 0 is the end beside the chair.
		path = mapInfo.getPath1(ttx, tty, preOrientation[chair.getOrientation()]);
		if (path == null) {
			return false;
		}

		status = ENTERING;
		pathPointer = path.length - 1;

		cx = 2;
		cy = 1;
		// With a one-entry path the first step targets the current cell (2, 1), and the path entry
		// is reached on the following step.
		if (pathPointer > 0) {
			nx = path[pathPointer] / mapInfo.Col;
			ny = path[pathPointer] % mapInfo.Col;
		} else {
			nx = cx;
			ny = cy;
		}
		direction = getDirection();
		ntx = mapInfo.getFX(nx, ny);
		nty = mapInfo.getFY(nx, ny);
		distance = Math.abs(ntx - getX());
		return true;
	}

	public boolean isSitDown() {
		return chair != null;
	}

	private void siting(long timeSpan) {
		waitTime += timeSpan;
		if (waitTime > 5000) {
			leaveChair(timeSpan);
		}
	}

	private void sitDown() {
		// Binding the visitor and switching to WAITINGSERVING also stops commit from drawing the
		// customer.
		chair.setVisitor(this);
		getSittingChangeAciton(chair.getOrientation());
		status = WAITINGSERVING;
		waitTime = 0;
	}

	public void leaveChair(long timeSpan) {
		chair.clearVisitor();
		cleanDish();
		if (chair != null)
			gameItemsManager.visitorLeaveChair(chair);
		chair = null;

		status = EXITING;
		// Leaving starts from the chair cell and walks the path forward. Without a path the only
		// target is cell (2, 1).
		pathPointer = 0;
		cx = tarx;
		cy = tary;

		if (path != null && path.length > 0) {

			nx = path[pathPointer] / mapInfo.Col;
			ny = path[pathPointer] % mapInfo.Col;

			direction = getDirection();
			ntx = mapInfo.getFX(nx, ny);
			nty = mapInfo.getFY(nx, ny);
			distance = Math.abs(ntx - getX());
		} else {
			nx = 2;
			ny = 1;
			ntx = mapInfo.getFX(nx, ny);
			nty = mapInfo.getFY(nx, ny);
			distance = Math.abs(ntx - getX());
		}

	}

	public void setTarget(ChairSprite chair) {
		this.chair = chair;
		tarx = chair.getMapPosition().x;
		tary = chair.getMapPosition().y;
	}

	private void enterMoving(long timeSpan) {
		// Checked before moving, so a customer already on the chair cell sits at once.
		if (cx == tarx && cy == tary) {
			sitDown();
			return;
		}
		float dis = Math.abs(spdx[direction] * timeSpan);
		distance -= dis;

		// An overshot step snaps to the exact cell pixels and loads the next path cell. After the
		// last entry, the chair cell itself is the final step.
		if (distance < 0) {
			setPosition(ntx, nty);
			cx = nx;
			cy = ny;
			pathPointer--;
			if (pathPointer >= 0) {
				nx = path[pathPointer] / mapInfo.Col;
				ny = path[pathPointer] % mapInfo.Col;
				direction = getDirection();
				ntx = mapInfo.getFX(nx, ny);
				nty = mapInfo.getFY(nx, ny);
				distance = Math.abs(mapInfo.getFX(nx, ny) - getX());
			} else {
				if (cx == tarx && cy == tary) {
					sitDown();
					return;
				} else {
					nx = tarx;
					ny = tary;
					direction = getDirection();
					direction = getDirection();
					ntx = mapInfo.getFX(nx, ny);
					nty = mapInfo.getFY(nx, ny);
					distance = Math.abs(mapInfo.getFX(nx, ny) - getX());
				}
			}
		} else {
			move(spdx[direction] * timeSpan, spdy[direction] * timeSpan);
		}
	}

	private void exitMoving(long timeSpan) {
		// Works like enterMoving but advances pathPointer forward and ends at the door cell, where
		// gone removes the visitor.
		if (cx == MapInformation.doorX && cy == MapInformation.doorY) {
			gone();
			return;
		}

		float dis = Math.abs(spdx[direction] * timeSpan);
		distance -= dis;
		if (distance < 0) {
			setPosition(ntx, nty);
			cx = nx;
			cy = ny;
			pathPointer++;
			if (pathPointer <= path.length - 1) {
				nx = path[pathPointer] / mapInfo.Col;
				ny = path[pathPointer] % mapInfo.Col;
				direction = getDirection();
				ntx = mapInfo.getFX(nx, ny);
				nty = mapInfo.getFY(nx, ny);
				distance = Math.abs(mapInfo.getFX(nx, ny) - getX());
			} else {
				if (cx == MapInformation.doorX
						&& cy == MapInformation.doorY) {
					gone();
					return;
				} else {
					nx = MapInformation.doorX;
					ny = MapInformation.doorY;

					direction = getDirection();
					ntx = mapInfo.getFX(nx, ny);
					nty = mapInfo.getFY(nx, ny);
					distance = Math.abs(mapInfo.getFX(nx, ny) - getX());
				}
			}
		} else {
			move(spdx[direction] * timeSpan, spdy[direction] * timeSpan);
		}
	}

	private void getSittingChangeAciton(int orientation) {
		// Orientations 0 and 3 use the back actions and 1 and 2 the front ones. 0 and 1 set sx to
		// 1, and 2 and 3 set it to -1.
		if (orientation == 0) {
			changeAction(R.id.sit_back);
			sx = 1.0f;
		} else if (orientation == 1) {
			changeAction(R.id.sit);
			sx = 1.0f;
		} else if (orientation == 2) {
			changeAction(R.id.sit);
			sx = -1.0f;
		} else if (orientation == 3) {
			changeAction(R.id.sit_back);
			sx = -1.0f;
		}
	}
	
	private void getEattingChangeAciton(int orientation) {
		if (orientation == 0) {
			changeAction(R.id.eat_back);
			sx = 1.0f;
		} else if (orientation == 1) {
			changeAction(R.id.eat);
			sx = 1.0f;
		} else if (orientation == 2) {
			changeAction(R.id.eat);
			sx = -1.0f;
		} else if (orientation == 3) {
			changeAction(R.id.eat_back);
			sx = -1.0f;
		}
	}

	// picks the walking direction from the current cell (cx, cy) to the next one (nx, ny)
	private int getDirection() {
		// Direction 0 when y falls, 1 when x rises, 2 when y rises. Anything else, including x
		// falling or no change, gives 3. Each branch also switches the walk action and sx to
		// match.
		if (nx == cx && ny - cy < 0) {
			changeAction(R.id.walk_back);
			sx = 1.0f;
			return 0;
		} else if (nx - cx > 0 && ny == cy) {
			changeAction(R.id.walk);
			sx = 1.0f;
			return 1;
		} else if (nx == cx && ny - cy > 0) {
			changeAction(R.id.walk);
			sx = -1.0f;
			return 2;
		} else {
			changeAction(R.id.walk_back);
			sx = -1.0f;
			return 3;
		}
	}

	public void setDish(RestaurantProtos.Dish dish) {
		// The dish image is looked up by name as drawable dish_<id>_a in the app's package. It is
		// placed at the bound table's x and one unit past its y.
		int resId = ResourceFileManager.getResourceId(DoodleMobileSettings
				.getInstance(gameItemsManager.getMainActivity())
				.mPackageName, "drawable", "dish_" + dish.getDishid() + "_a");
		Animation a = Animation.loadResource(context, resId);
		dishSprite.setAnimation(a);
		dishSprite.changeAction(R.id.full);
		dishSprite.setX(chair.bindedTable.getX());
		dishSprite.setY(chair.bindedTable.getY() + 1);
	}

	public void cleanDish() {
		dish = null;
		// Clears the dish reference and takes the dish sprite off its layer.
		if (dishSprite != null) {
			dishSprite.remove();
		}
	}

	private void gone() {
		// GONE has no case in update, so the customer stops acting from then on.
		gameItemsManager.visitorai.removeVisitor(this);
		status = GONE;
	}

	@Override
	public void commit(RenderQueue rqm, int ix, int iy) {
		// Seated states are hidden here. They are drawn through commitSitting, which calls the
		// base commit with no check.
		if (status != SITTING && status != EATING && status != WAITINGSERVING) {
			super.commit(rqm, ix, iy);
		}
	}

	public void commit(RenderQueue rqm) {
		if (status != SITTING && status != EATING && status != WAITINGSERVING) {
			super.commit(rqm);
		}
	}

	public void commitSitting(RenderQueue rqm, int ix, int iy) {
		super.commit(rqm, ix, iy);
	}

	public void commitSitting(RenderQueue rqm) {
		super.commit(rqm);
	}

	@Override
	public void remove() {
		super.remove();
		// A customer removed while seated also frees its chair's visitor slot.
		if (isSitDown())
			chair.clearVisitor();
	}
}
