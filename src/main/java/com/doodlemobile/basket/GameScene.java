package com.doodlemobile.basket;

import com.doodlemobile.basket.util.MotionHelper;

/** What GameActivity and InputManager see of a scene; game2d.GameScene gives the behaviour. */
public abstract class GameScene {

	/** GL thread (and -1, -1 before the first surface). */
	public abstract void onSurfaceChanged(int width, int height);

	/** Marks every resource the scene needs as active. */
	public abstract void activeResources();

	/** Logic thread, every logic frame. */
	public abstract void update(long timespan);

	/** Logic thread, after update: adds this frame's snapshots. */
	public abstract void commit(RenderQueue rq);

	/**
	 * Logic thread: a touch the UI did not take, in -0.5..0.5 of the surface, y down.
	 */
	public abstract boolean dispatchTouchEvent(MotionHelper ev);
}
