/*
 * Base for animation sprites that answer touches through a rectangle placed relative to their
 * position. A new sprite is not touchable and its rectangle is (0,0,0,0). RectF.contains is false
 * for an empty rectangle, so hitTest succeeds only after a subclass enables touch and sets a
 * non-empty region. The default onTouchEvent handles nothing.
 */
package com.dm.restaurant.sprites;

import android.graphics.RectF;

import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class TouchableAnimationSprite extends AnimationSprite {
    public RectF rectTouchBound = new RectF(0, 0, 0, 0);
    
    protected boolean isTouchable = false;
    
    public TouchableAnimationSprite(IContext context) {
        super(context);
    }

    public TouchableAnimationSprite(IContext context, Animation a) {
        super(context, a);
    }

    public void setTouchRegion(float left, float top, float right, float bottom) {
        rectTouchBound.set(left, top, right, bottom);
    }
    
    public void setTouchRegion(RectF bounds) {
        this.rectTouchBound.set(bounds);
    }
    
    public void setTouchable(boolean isTouchable) {
        this.isTouchable = isTouchable;
    }
    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionHelper helper) {
        return false;
    }    
        
    /**
     * 测试包围盒
     */
    @Override
    public boolean hitTest(MotionHelper ev, Camera camera) {
    	if (!isTouchable || !isVisible()) return false;		
		
		// The camera offsets convert the sprite's position into the same screen space as the
		// touch, so the touch can be compared with the rectangle in sprite-local terms.
		float _x = getIx() - camera.getIx() + (getPX() - camera.getPx());
		float _y = getIy() - camera.getIy() + (getPY() - camera.getPy());		
		return rectTouchBound.contains(ev.getX() - _x, ev.getY() - _y);
		
	}
}
