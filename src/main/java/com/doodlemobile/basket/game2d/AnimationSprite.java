/*
 * Draws the frames of an Animation through the render queue. The logic side changes lAnimation and
 * anistate at once, while animation, which render uses, changes only when the message posted by
 * setAnimation is handled, so the render side switches in queue order. update ticks the animation
 * state, and commit copies position, scale, colour and the current frame id into a pooled snapshot
 * that render later reads. Any effects run before and after each commit.
 */
package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.trailer.TweenColor;

public class AnimationSprite extends Sprite 
	implements RenderQueue.RenderMessageHandler, Drawable,TweenColor.Target {

	/**
	 * Render-side animation, set by the constructors and by handleRenderMessage.
	 */
	Animation animation;
	/**
	 * Logic-side animation, returned by getAnimation and used by activeResources.
	 */
	Animation lAnimation;

	/**
	 * Stays null when no animation was given or the resource did not load; the methods that use it
	 * then return -1 or do nothing.
	 */
	protected Animation.State anistate;

	public AnimationSprite(IContext context) {
		super(context);
	}

	public AnimationSprite(IContext context, Animation anim) {
		super(context);
		if (anim != null) {
			this.animation = anim;
			this.lAnimation = anim;
			anistate = anim.createState();
		}
	}

	public AnimationSprite(IContext context, int resid) {
		super(context);
		lAnimation = animation = Animation.loadResource(context, resid);
		if (lAnimation != null) {
			anistate = lAnimation.createState();
		}
	}

	public int getAction() {
		return anistate == null ? -1 : anistate.getAction();
	}

	public void changeAction(int action) {
		if (anistate != null) {
			anistate.changeAction( action);
		}
	}

	public void setParam(int pId, int pVal) {
		if (anistate != null) {
			anistate.setParam(pId,pVal);
		}
	}

	public int getParam(int pId) {
		return 0;
	}

	public void setAnimation(Animation animation) {
		// Posted instead of assigned, so render keeps the old animation until the queue delivers
		// the message; animation must not be null, since createState is called on it.
		context.postMessage(this, 0, 0, animation);
		anistate = animation.createState();
		this.lAnimation = animation;
	}

	public Animation getAnimation() {
		return lAnimation;
	}

	protected void precommit(RenderQueue rqm) {
		if (effects != null) {
			for (int i = 0; i < effects.length; i++) {
				if (effects[i] != null) {
					effects[i].precommit(rqm, this);
				}
			}
		}
	}

	@Override
	public void activeResources() {
		if (lAnimation != null)
			lAnimation.activeResources();
	}

	protected void postcommit(RenderQueue rqm, Snapshot s) {
		if (effects != null) {
			for (int i = 0; i < effects.length; i++) {
				if (effects[i] != null) {
					effects[i].postcommit(rqm, this, s);
				}
			}
		}
	}

	@Override
	public void commit(RenderQueue rqm) {
		precommit(rqm);
		// A frame id of -1 means nothing to draw: no snapshot is queued, but postcommit still runs
		// with null so effects run either way.
		int frameId = -1;
		if (anistate != null) {
			frameId = anistate.getFrameId();
		}
		if (anistate != null && frameId != -1) {
			SnapshotImpl s = allocSnapshot();
			s.drawable = this;
			s.x = getX();
			s.y = getY();
			s.a = this.a;
			s.sx = this.sx;
			s.sy = this.sy;
			s.red = this.red;
			s.green = this.green;
			s.blue = this.blue;
			s.alpha = this.alpha;
			// extData carries the frame id to render, which hands it to Animation.render.
			s.extData = frameId;
			rqm.add(s);
			postcommit(rqm, s);
		} else {
			postcommit(rqm, null);
		}
	}

	@Override
	public void commit(RenderQueue rqm, int ofsx, int ofsy) {
		precommit(rqm);
		int frameId = -1;
		if (anistate != null) {
			frameId = anistate.getFrameId();
		}
		if (anistate != null && frameId != -1) {
			SnapshotImpl s = allocSnapshot();
			s.drawable = this;
			// This overload uses the integer position less the offset, not getX/getY; ix 100 and
			// ofsx 30 give x 70.
			s.x = ix - ofsx;
			s.y = iy - ofsy;
			s.a = this.a;
			s.sx = this.sx;
			s.sy = this.sy;
			s.red = this.red;
			s.green = this.green;
			s.blue = this.blue;
			s.alpha = this.alpha;
			s.extData = frameId;
			rqm.add(s);
			postcommit(rqm, s);
		} else {
			postcommit(rqm, null);
		}
	}

	public boolean isOnScreen(Camera camera) {
		// Counts as on screen while the offset from the camera lies within plus or minus a full
		// scene width and height; width 480 accepts x from -480 to 480.
		float x = diffX(camera);
		float y = diffY(camera);

		float w = this.layer.scene.width;
		float h = this.layer.scene.height;
		
		if (x < -w || x > w) {
			return false;
		}
		if (y < -h || y > h) {
			return false;
		}
		return true;
	}

	@Override
	public void update(long timeSpan) {
		if (anistate != null) {
			// The animation is advanced before the base sprite's own update.
			anistate.tick(timeSpan);
		}
		super.update(timeSpan);
	}

	public int getFrameId() {
		return anistate == null ? -1 : anistate.getFrameId();
	}
	
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		animation = (Animation)obj;
	}

	public void render(GLCommon gl, MatrixStack ms, Object rcObject) {
		if (animation != null) {
			SnapshotImpl ss = (SnapshotImpl)rcObject;
			float red = ss.red;
			float green = ss.green;
			float blue = ss.blue;
			float alpha = ss.alpha;
			// Colour is multiplied by alpha first: red 1 with alpha 0.5 passes 0.5 for red and 0.5
			// for alpha.
			animation.render(gl, ms, ss.extData, red*alpha, green*alpha, blue*alpha, alpha);
		}
	}
	
	/**
	 * Colour multipliers default to 1, meaning full colour and opaque; commit copies them into
	 * each snapshot.
	 */
	public float red=1.0f;
	public float green=1.0f;
	public float blue=1.0f;
	public float alpha=1.0f;
	
	public void setColorMask(float r, float g, float b, float a) {
		this.red=r;
		this.green=g;
		this.blue=b;
		this.alpha=a;
	}

	@Override
	public void setColorMask(float r, float g, float b) {
		this.red=r;
		this.green=g;
		this.blue=b;
	}
	@Override
	public void setAlpha(float a) {
		this.alpha=a;
	}
	@Override
	public float getRed() {
		return red;
	}
	@Override
	public float getGreen() {
		return green;
	}
	@Override
	public float getBlue() {
		return blue;
	}
	@Override
	public float getAlpha() {
		return alpha;
	}
}
