/*
 * A serving counter that can hold one Course, drawn by a separate dish sprite that follows the
 * counter's screen position. Moving the counter to a different cell while it holds a dish throws
 * the dish away. The dish is removed from the shared dish list, a clean request is sent, and the
 * dish is cleared through the waiter AI or locally, then a toast message is posted. Touch handling
 * depends on the game status: in status 1 a held dish opens a details dialog, and in status 3 the
 * counter can be dragged.
 */
package com.dm.restaurant.sprites;

import android.os.Message;
import android.util.Log;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemType;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class ServingSprite extends ItemSprite {

	public Course mDish = null;
	public AnimationSprite mDishSprite = null;

	public ServingSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context, gameItemsManager);
		// Touch area in sprite-local units: 80 wide, centred on the anchor, and reaching 70 up
		// from it.
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
	}

	public ServingSprite(IContext context, GameItemsManager gameItemsManager,
			ShopItemInstance shopItemInstance) {
		super(context, gameItemsManager, shopItemInstance);
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
		// Only this constructor creates mDishSprite, and setDish, cleanDish and setMapPiosition
		// all use it.
		mDishSprite = new AnimationSprite(context);
		mDishSprite.setVisible(false);
	}

	/**
	 * Shows the dish sprite again when a dish is still held, for example after the counter was
	 * hidden during decorating.
	 */
	public void restoreStatus() {
		if (mDish != null) {
			if (mDishSprite != null) {
				mDishSprite.setVisible(true);
			}
		}
	}

	public void setDish(Course dish) {
		mDish = dish;
		Log.w("ServingTable", "dishid-------: " + dish.getDishid());
		int id = ResourceFileManager.getResourceId(DoodleMobileSettings
				.getInstance(gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "dish_" + dish.getDishid() + "_a");
		Animation a = Animation.loadResource(context, id);
		mDishSprite.setAnimation(a);
		mDishSprite.changeAction(R.id.serve);
		mDishSprite.setVisible(true);
	}

	public void cleanDish() {
		mDishSprite.setVisible(false);
		mDish = null;
	}

	public Course getDish() {
		return mDish;
	}

	public boolean isEmpty() {
		return (mDish == null) ? true : false;
	}

	public ItemSprite setMapPiosition(int nx, int ny) {
		// Placing the counter on its own cell again keeps the dish; only a real move while holding
		// a dish discards it.
		if ((nx != position.x || ny != position.y) && mDish != null) {
			DataCenter.mDishesForPerson.remove(mDish);
			CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, mDish.mID).execute();
			// If the waiter AI does not handle the cleaning, the dish is cleared directly on this
			// counter.
			if (!RestaurantWaitorAI.cleanDish(this)) {
				cleanDish();
			}
			gameItemsManager.mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_TRAH_DISH_SERVING);
		}

		super.setMapPiosition(nx, ny);
		// Marks the new cell as taken by a serving item after the position is set.
		mapInfo.registerFloorValue(nx, ny, ItemType.SERVING);
		mDishSprite.setX(getX());
		// The dish is kept one unit below the counter's y.
		mDishSprite.setY(getY() + 1);
		return this;
	}

	/**
	 * sx is the horizontal scale; -1 mirrors the drawing. Here FRONT and LEFT are drawn as is, and
	 * BACK and RIGHT are mirrored.
	 */
	public void commit(RenderQueue rqm) {
		if (orientation == ItemSprite.FRONT) {
			sx = 1.0f;
			super.commit(rqm);
		} else if (orientation == ItemSprite.LEFT) {
			sx = 1.0f;
			super.commit(rqm);
		} else if (orientation == ItemSprite.BACK) {
			sx = -1.0f;
			super.commit(rqm);
		}

		if (orientation == ItemSprite.RIGHT) {
			sx = -1.0f;
			super.commit(rqm);
		}
	}

	@Override
	public void commit(RenderQueue rqm, int x, int y) {
		if (orientation == ItemSprite.FRONT) {
			sx = 1.0f;
			super.commit(rqm, x, y);
		} else if (orientation == ItemSprite.LEFT) {
			sx = 1.0f;
			super.commit(rqm, x, y);
		} else if (orientation == ItemSprite.BACK) {
			sx = 1.0f;
			super.commit(rqm, x, y);
		}

		if (orientation == ItemSprite.RIGHT) {
			sx = -1.0f;
			super.commit(rqm, x, y);
		}
	}

	@Override
	public boolean onTouchEvent(MotionHelper ev) {
		boolean result = false;
		if (mDish != null) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				Message msg = new Message();
				msg.what = MainActivity.DIALOG_SERVING_DETAILS;
				gameItemsManager.mainActivity.mTempServing = this;
				gameItemsManager.mainActivity.mEventHandler.sendMessage(msg);
				result = true;
			}else if (gameItemsManager.gameScene.mGameStatus == 3) {
				// Dragging a counter that holds a dish leads, on a cell change, to the discard
				// path in setMapPiosition.
				result = super.onTouchEvent(ev); // 进入移动状态
			}
		} else {
			if (gameItemsManager.gameScene.mGameStatus == 3) {
				result = super.onTouchEvent(ev);
			}
		}
		return result;
	}

	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		boolean result = false;

		if (this.isTouchable && this.isVisible()) {
			// Screen offset of the sprite relative to the camera; subtracting it turns the touch
			// into sprite-local coordinates, so a local (10, -30) lies inside the rectangle.
			float temp_ix = this.getIx() - camera.getIx() + this.getPX()
					- camera.getPx();
			float temp_iy = this.getIy() - camera.getIy() + this.getPY()
					- camera.getPy();
			result = rectTouchBound.contains(ev.getX() - temp_ix, ev.getY()
					- temp_iy);
		}

		return result;
	}
}
