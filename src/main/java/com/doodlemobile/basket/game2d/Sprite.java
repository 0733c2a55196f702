package com.doodlemobile.basket.game2d;

import java.util.ArrayList;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * A node of a DynamicLayer, in world units (y down). The position is kept like Camera's: an integer
 * part ix, iy and a remainder px, py within about ±0.5.
 */
public class Sprite {

	/** Something queued around a sprite's own snapshot (none is created in this game). */
	public static interface SpriteEffect {
		public void precommit(RenderQueue rq, Sprite sprite);

		/** snapshot is the sprite's own snapshot, or null when it queued none. */
		public void postcommit(RenderQueue rq, Sprite sprite, Snapshot snapshot);
	}

	/**
	 * One queued drawing of a drawable: render draws it at x, y, rotated by a (radians) and scaled
	 * by sx, sy. Pooled: allocSnapshot and release run on the logic thread only.
	 */
	public static class SnapshotImpl implements Snapshot {
		public Drawable drawable;
		public float x, y, a, sx, sy;
		public float red, green, blue, alpha;
		public int extData;

		@Override
		public void render(GLCommon gl, MatrixStack ms) {
			if (drawable == null)
				return;
			ms.push();
			ms.push_translate(x, y);
			if (a != 0)
				ms.push_rotate(a);
			ms.push_scale(sx, sy);
			drawable.render(gl, ms, this);
			ms.pop();
		}

		@Override
		public void release() {
			drawable = null;
			pool.add(this);
		}
	}

	private static final ArrayList<SnapshotImpl> pool = new ArrayList<SnapshotImpl>();

	/** A snapshot with the defaults: no drawable, at 0, 0, no rotation, scale 1, white. */
	public static SnapshotImpl allocSnapshot() {
		SnapshotImpl s = pool.isEmpty() ? new SnapshotImpl() : pool.remove(pool.size() - 1);
		s.x = s.y = s.a = 0;
		s.sx = s.sy = 1;
		s.red = s.green = s.blue = s.alpha = 1;
		s.extData = 0;
		return s;
	}

	protected IContext context;
	/** Set by DynamicLayer.addSprite. */
	protected Layer layer;
	protected int ix, iy;
	protected float px, py;
	/** The position, ix + px and iy + py. */
	protected float x, y;
	public float a = 0;
	public float sx = 1, sy = 1;
	protected SpriteEffect[] effects;
	private boolean visible = true;
	private boolean dead = false;

	public Sprite(IContext context) {
		this.context = context;
	}

	public float getX() {
		return ix + px;
	}

	public float getY() {
		return iy + py;
	}

	public int getIx() {
		return ix;
	}

	public int getIy() {
		return iy;
	}

	public float getPX() {
		return px;
	}

	public float getPY() {
		return py;
	}

	public void setX(float x) {
		ix = Math.round(x);
		px = x - ix;
		this.x = x;
	}

	public void setY(float y) {
		iy = Math.round(y);
		py = y - iy;
		this.y = y;
	}

	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}

	public void move(float dx, float dy) {
		int d = Math.round(dx + px);
		ix += d;
		px += dx - d;
		d = Math.round(dy + py);
		iy += d;
		py += dy - d;
		x = ix + px;
		y = iy + py;
	}

	/** Position relative to the camera's (logic side). */
	public float diffX(Camera camera) {
		return ix - camera.getIx() + (px - camera.getPx());
	}

	public float diffY(Camera camera) {
		return iy - camera.getIy() + (py - camera.getPy());
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/** Marks the sprite dead; its layer drops it on its next update or removeDeadSprites. */
	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public Layer getLayer() {
		return layer;
	}

	public void update(long timespan) {
	}

	public void activeResources() {
	}

	/** ev is in scene units relative to the camera centre. */
	public boolean hitTest(MotionHelper ev, Camera camera) {
		return false;
	}

	/** True when the sprite takes the event; it then gets the rest of the gesture. */
	public boolean onTouchEvent(MotionHelper ev) {
		return false;
	}

	/** Queues this frame's snapshots at the sprite's position. */
	public void commit(RenderQueue rq) {
	}

	/** Queues this frame's snapshots at the integer position minus ofsx, ofsy. */
	public void commit(RenderQueue rq, int ofsx, int ofsy) {
	}

	/** Queues this frame's snapshots at the position minus ofsx, ofsy. */
	public void commit(RenderQueue rq, float ofsx, float ofsy) {
	}
}
