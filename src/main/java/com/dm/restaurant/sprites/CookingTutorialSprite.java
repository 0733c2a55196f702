/*
 * Draws the tutorial hints above a stove: a bouncing bubble showing the current cooking-step
 * image, and a progress bar that runs after the player taps it. onSetStoveStatus reads the stove's
 * status and shows either the bubble, for the PREPARE_1 to PREPARE_3 states, or the progress bar,
 * for the matching CLICKED states. Tapping the bubble advances the stove to the CLICKED state for
 * that step. update and commit forward only to children that are visible, and only while this
 * sprite is visible.
 */
package com.dm.restaurant.sprites;

import android.graphics.RectF;

import com.dm.restaurant.RestaurantProtos.Item.StoveStatus;
import com.dm.restaurant.Animations;
import com.dm.restaurant.Textures;
import com.dm.restaurant.sprites.reuseable.TimerProgressSprite;
import com.dm.restaurant.utils.Callback;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class CookingTutorialSprite extends Sprite {	
	/**
	 * Touch area relative to the sprite's anchor: 40 units left and right, and up to 100 units
	 * above it, where the bubble is drawn.
	 */
	private RectF touchBoundRect = new RectF(-40, -100, 40, 0);
	
	StaticImageSprite tipBg;
	AnimationSprite tipBody;
	TimerProgressSprite progressSprite;
	
	/**
	 * True while the bubble is moving up, false while it moves down.
	 */
	private boolean bounceDir = true;
	StoveSprite stoveSprite;
	
	protected CookingTutorialSprite(IContext context, StoveSprite stoveSprite) {
		super(context);
		
		this.stoveSprite = stoveSprite;
		progressSprite = new TimerProgressSprite(context);
		// Each step's progress bar runs for 1500 in the same units the timer receives from update.
		progressSprite.setTotalTime(1500);
		
		tipBg = new StaticImageSprite(context);
		tipBg.setTexture(Textures.cooking_step_bg);
		tipBody = new AnimationSprite(context, Animations.cookingStepAnimation);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Children hang at fixed offsets above the anchor: the progress bar 40 units up, the
		// bubble background and image 90 units up.
		super.setPosition(x, y);
		progressSprite.setPosition(x, y - 40);
		tipBg.setPosition(x, y - 90);
		tipBody.setPosition(x, y - 90);
	}
	
	@Override
	public void commit(RenderQueue rqm, float cix, float ciy) {
		// Children are committed in order progress bar, background, image, so the image lands
		// after its background.
		if (isVisible()) {
			if (progressSprite.isVisible()) {
				progressSprite.commit(rqm, cix, ciy);
			}
			if (tipBg.isVisible()) {
				tipBg.commit(rqm, cix, ciy);			
			}
			if (tipBody.isVisible()) {
				tipBody.commit(rqm, cix, ciy);
			}
		}
	}
	
	private void setAllVisible(boolean visible) {
		progressSprite.setVisible(visible);
		tipBg.setVisible(visible);
		tipBody.setVisible(visible);
	}
	
	private Callback step1Callback = new Callback() {
		@Override
		public void callback() {
			
		}
	};
	private Callback step2Callback = new Callback() {
		@Override
		public void callback() {
			
		}
	};
	private Callback step3Callback = new Callback() {
		@Override
		public void callback() {
			
		}
	};
	
	/**
	 * Hides all three children first, so any status not listed below leaves nothing shown.
	 */
	public void onSetStoveStatus() {
		setAllVisible(false);
		
		if (stoveSprite.mStatus == StoveStatus.PREPARE_1) {
			// The step's first image is stored as a name, resolved here to an id of type "id" in
			// the app's package and used to switch the bubble's animation action.
			int actionId = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(stoveSprite.gameItemsManager.getMainActivity()).mPackageName, "id", stoveSprite.cookingStep.firstImg);
			tipBody.changeAction(actionId);
			
			tipBg.setVisible(true);
			tipBody.setVisible(true);
		}
		else if (stoveSprite.mStatus == StoveStatus.PREPARE_1_CLICKED) {
			progressSprite.setVisible(true);
			// Reset restarts the bar for each clicked step, and each step registers its own
			// callback.
			progressSprite.reset();
			progressSprite.setProgressCallBak(step1Callback);
		}
		else if (stoveSprite.mStatus == StoveStatus.PREPARE_2) {
			tipBg.setVisible(true);
			tipBody.setVisible(true);
			
			int actionId = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(stoveSprite.gameItemsManager.getMainActivity()).mPackageName, "id", stoveSprite.cookingStep.secondImg);
			tipBody.changeAction(actionId);
		}
		else if (stoveSprite.mStatus == StoveStatus.PREPARE_2_CLICKED) {
			progressSprite.setVisible(true);
			progressSprite.reset();
			progressSprite.setProgressCallBak(step2Callback);
		}
		else if (stoveSprite.mStatus == StoveStatus.PREPARE_3) {
			tipBg.setVisible(true);
			tipBody.setVisible(true);
			
			int actionId = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(stoveSprite.gameItemsManager.getMainActivity()).mPackageName, "id", stoveSprite.cookingStep.thirdImg);
			tipBody.changeAction(actionId);
		}
		else if (stoveSprite.mStatus == StoveStatus.PREPARE_3_CLICKED) {
			progressSprite.setVisible(true);
			progressSprite.reset();
			progressSprite.setProgressCallBak(step3Callback);
		}
	}
	
	@Override
	public void update(long timeSpan) {
		super.update(timeSpan);
		if (isVisible()) {
			if (progressSprite.isVisible()) {
				progressSprite.update(timeSpan);
			}
			
			// The bounce runs only while both bubble parts are visible, which is true only in the
			// PREPARE states.
			if (tipBg.isVisible() && tipBody.isVisible()) {
				updateCookingTip(timeSpan);
			}
		}
	}
	
	/**
	 * Moves the bubble 0.5 units per update regardless of timeSpan, between 95 and 85 units above
	 * the anchor. From the initial 90 it takes 10 updates up to 95, then 20 down to 85, then 20
	 * back up. The background's y decides when to turn, and the image is moved by the same
	 * amounts.
	 */
	private void updateCookingTip(long timeSpan) {
		if (bounceDir) {
			if (tipBg.getY() > getY() - 90 - 5) {
				tipBg.setY(tipBg.getY() - 0.5f);
				tipBody.setY(tipBody.getY() - 0.5f);
			}
			else {
				// At each end both parts are snapped to the limit before the direction flips, so
				// they stay aligned.
				tipBg.setY(getY() - 90 - 5);
				tipBody.setY(getY() - 90 - 5);
				
				bounceDir = !bounceDir;
			}
		}
		else {
			if (tipBg.getY() < getY() - 90 + 5) {
				tipBg.setY(tipBg.getY() + 0.5f);
				tipBody.setY(tipBody.getY() + 0.5f);
			}
			else {
				tipBg.setY(getY() - 90 + 5);
				tipBody.setY(getY() - 90 + 5);
				
				bounceDir = !bounceDir;
			}
			
		}
	}
	
	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		if (isVisible() == false) {
			return false;
		}
		else {
			// Converts the anchor to screen coordinates by subtracting the camera position, then
			// tests the touch's offset from it.
			float x = this.getX() - camera.getX();
			float y = this.getY() - camera.getY();

			return touchBoundRect.contains(ev.getX() - x, ev.getY() - y);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		// Only the three PREPARE states consume a tap; the first two call changePrepareDish, the
		// third calls cookDish. Any other status returns false.
		if (stoveSprite.mStatus == StoveStatus.PREPARE_1) {
			stoveSprite.setStatus(StoveStatus.PREPARE_1_CLICKED);
			stoveSprite.changePrepareDish();
			
			return true;
		} else if (stoveSprite.mStatus == StoveStatus.PREPARE_2) {
			stoveSprite.setStatus(StoveStatus.PREPARE_2_CLICKED);
			stoveSprite.changePrepareDish();
			
			return true;
		} else if (stoveSprite.mStatus == StoveStatus.PREPARE_3) {
			stoveSprite.setStatus(StoveStatus.PREPARE_3_CLICKED);
			stoveSprite.cookDish();
			
			return true;
		}
		
		return false;
	}
	
}
