/*
 * Wraps an Animation as a view, keeping two copies of its state: fields prefixed with l, plus
 * lastframeId, hold what callers last set, while red, green, blue, alpha, x, y, sx, sy and frameId
 * are render-side copies. The render-side copies change only in handleRenderMessage, which is fed
 * by messages posted through the context, with each float packed as its int bits. update advances
 * the animation state and posts frame changes, onLayout posts position and scale, and render draws
 * the frame from the render-side copies.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.trailer.TweenColor;

public class AnimationView extends UIView implements RenderQueue.RenderMessageHandler, Snapshot, TweenColor.Target{
	protected Animation animation;
	protected Animation.State anistate;
	/**
	 * -1 means no frame has been seen yet; commit adds nothing to the render queue until update
	 * records a real frame.
	 */
	protected int lastframeId = -1;
	int frameId;
	float x, y;
	
	/**
	 * Caller-side colour, returned by the getters so tweens read the newest value even before the
	 * matching message reaches the render-side copy.
	 */
	float lred = 1f;
	float lgreen = 1f;
	float lblue = 1f;
	float lalpha = 1f;
	
	float red = 1f;
	float green = 1f;
	float blue = 1f;
	float alpha = 1f;
	float sx = 1f, sy = 1f;

	IContext mContext;

	public AnimationView(IContext context, Animation animation){
		super(context);
		this.animation = animation;
		this.anistate = animation.createState();
		mContext = context;
	}
 
	// 通过配置文件构造动画。
	public AnimationView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// If the animation attribute is missing, animation and anistate stay null; getAction then
		// returns -1, commit adds nothing, and render draws nothing.
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(IContext context, AttributeSet attrs) {
		int animationid = attrs.getAttributeResourceValue(null, "animation", -1);
		if (animationid != -1) {
			this.animation = Animation.loadResource(context, animationid);
			this.anistate = animation.createState();

			int actionid = attrs.getAttributeResourceValue(null, "action", -1);
			// An absent action attribute still passes -1 to changeAction.
			anistate.changeAction(actionid);
		}

		// Both copies are written directly here instead of through a message.
		lalpha = alpha = attrs.getAttributeFloatValue(null, "alpha", 1f);
	}
	
	@Override
	public void activeResources() {
		// Nothing is forwarded when the animation is null.
		if(animation != null) animation.activeResources();
	}
	
	public int getAction() {
		return anistate == null ? -1 :anistate.getAction();
	}

	public void changeAction(int actionid) {
		if (anistate != null) anistate.changeAction(actionid);
	}
	
	@Override
	public void commit(RenderQueue rqm) {
		if (mVisible && anistate != null && lastframeId != -1) {
			rqm.add(this);
		}
	}

	@Override
	public void update(long timeSpan) {
		if (anistate != null) {
			anistate.tick(timeSpan);
			int newFrameId = anistate.getFrameId();
			// A message is posted only when the frame changes and is never posted for -1, so the
			// render-side frameId keeps the last real frame.
			if (newFrameId != lastframeId) {
				lastframeId = newFrameId;
				if (lastframeId != -1)
					mContext.postMessage(this, MSG_FRAME_ID, lastframeId, null);
			}
		}
		
		super.update(timeSpan);
	}
	
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		super.onLayout(changed, l, t, r, b);
		
		if ( changed ) {
			// Centre of the layout box, rounded to a whole unit: l=10, r=31 gives 41/2 = 20.5,
			// which rounds to 21.
			float x = Math.round((l + r) / 2);
			float y = Math.round((t + b) / 2);
	         
			mContext.postMessage(this, MSG_X, Float.floatToIntBits(x), null);
			mContext.postMessage(this, MSG_Y, Float.floatToIntBits(y), null);
		}
		
		// Scale is posted on every layout pass, not only when the bounds changed.
		mContext.postMessage(this, MSG_SX, Float.floatToIntBits( mLayoutParams.sx ), null);
		mContext.postMessage(this, MSG_SY, Float.floatToIntBits( mLayoutParams.sy ), null);
	}

	/**
	 * Message codes for handleRenderMessage; the float-valued ones carry Float.floatToIntBits in
	 * arg2.
	 */
	final static int MSG_ANIMATION = 0;
	final static int MSG_FRAME_ID = 1;
	final static int MSG_X = 2;
	final static int MSG_Y = 3;
	
	final static int MSG_RED = 4;
	final static int MSG_GREEN = 5;
	final static int MSG_BLUE = 6;
	final static int MSG_ALPHA = 7;
	
	final static int MSG_SX = 8;
	final static int MSG_SY = 9;
	

	public void setColorMask(float red_, float green_, float blue_,
			float alpha_) {
		lred = red_;
		lgreen = green_;
		lblue = blue_;
		lalpha = alpha_;
		mContext.postMessage(this, MSG_RED, Float.floatToIntBits(red_), null);
		mContext.postMessage(this, MSG_GREEN, Float.floatToIntBits(green_), null);
		mContext.postMessage(this, MSG_BLUE, Float.floatToIntBits(blue_), null);
		mContext.postMessage(this, MSG_ALPHA, Float.floatToIntBits(alpha_), null);
	}

	@Override
	public void setColorMask(float red_, float green_, float blue_) {
		lred = red_;
		lgreen = green_;
		lblue = blue_;
		mContext.postMessage(this, MSG_RED, Float.floatToIntBits(red_), null);
		mContext.postMessage(this, MSG_GREEN, Float.floatToIntBits(green_), null);
		mContext.postMessage(this, MSG_BLUE, Float.floatToIntBits(blue_), null);
	}

	@Override
	public void setAlpha(float alpha_) {
		lalpha = alpha_;
		mContext.postMessage(this, MSG_ALPHA, Float.floatToIntBits(alpha_), null);
	}

	@Override
	public float getRed() {
		return lred;
	}
	
	@Override
	public float getGreen() {
		return lgreen;
	}
	
	@Override
	public float getBlue() {
		return lblue;
	}
	
	@Override
	public float getAlpha() {
		return lalpha;
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch(arg1) {
		case MSG_FRAME_ID:
			frameId = arg2;
			break;
		case MSG_X:
			x = Float.intBitsToFloat(arg2);
			break;
		case MSG_Y:
			y = Float.intBitsToFloat(arg2);
			break;
		case MSG_RED:
			red = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_GREEN:
			green = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_BLUE:
			blue = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_ALPHA:
			alpha = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_SX:
			sx = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_SY:
			sy = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_ANIMATION:
			// Takes the new animation from the message object rather than from arg2.
			animation = (Animation)obj;
			break;
		}
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		if ( animation != null ) {
			ms.push();
			// Translates to the posted centre, then scales by the layout scale, so the frame is
			// drawn centred on the view.
			ms.push_translate(x, y);
			ms.push_scale(sx, sy);
			animation.render(gl, ms, frameId, red, green, blue, alpha);
			ms.pop();
		}
	}

	@Override
	public void release() {
	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		if ( animation != null ) animation.loadNeededResource(gl);
	}

}
