/*
 * Adds an optional rectangular touch region to an animation sprite. A hit test succeeds only when
 * the sprite is touchable and visible, and the touch point, taken relative to the sprite's
 * on-screen position, falls inside the region. Touch events are not consumed here.
 */
package com.dm.restaurant.sprites.reuseable;

import android.graphics.RectF;

import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.LinkedList;

public class TouchableAnimationSprite extends AnimationSprite {
	/**
	 * Region relative to the sprite's position; it is empty until set, and RectF.contains is false
	 * for an empty rectangle, so nothing hits by default.
	 */
	public RectF rectTouchBound = new RectF(0, 0, 0, 0);
	protected boolean isTouchable = false;

	public TouchableAnimationSprite(IContext context) {
		super(context);
	}

	public TouchableAnimationSprite(IContext context, Animation anim) {
		super(context, anim);
	}

	public void setTouchRegion(float left, float top, float right, float bottom) {
		rectTouchBound.set(left, top, right, bottom);
	}

	public void setTouchRegion(RectF rect) {
		rectTouchBound.set(rect);
	}

	public void setTouchable(boolean bool) {
		this.isTouchable = bool;
	}

	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		return false;
	}

	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		boolean flag = false;
		if (isTouchable && isVisible()) {
			// Example: a sprite at x 300 with the camera at 100 sits at 200 on screen; a touch at
			// 210 tests point 10 against the region.
			float x = getX() - camera.getX();
			float y = getY() - camera.getY();
			flag = rectTouchBound.contains(ev.getX()-x, ev.getY()-y);
		}
		return flag;
	}
	
	LinkedList ll;
}
