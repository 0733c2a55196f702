package com.doodlemobile.basket.util;

import android.view.MotionEvent;

/**
 * A copy of a MotionEvent that can cross from the UI thread to the logic thread. x and y are in the
 * engine's virtual surface: pixel * globalMotionFactor + globalMotionAdjust. A new one is one
 * pointer at 0, 0.
 */
public class MotionHelper {

	public static float globalMotionAdjustX = 0;
	public static float globalMotionAdjustY = 0;
	public static float globalMotionFactoryX = 1;
	public static float globalMotionFactoryY = 1;

	private static final int MAX_POINTERS = 10;

	private int action;
	private long eventTime;
	private int pointerCount = 1;
	private final float[] x = new float[MAX_POINTERS];
	private final float[] y = new float[MAX_POINTERS];
	private final float[] rawX = new float[MAX_POINTERS];
	private final float[] rawY = new float[MAX_POINTERS];

	/** How many pointers the platform reports at once. */
	public static int getMaxPointCount() {
		return MAX_POINTERS;
	}

	public void assign(MotionEvent event) {
		action = event.getAction();
		eventTime = event.getEventTime();
		pointerCount = Math.min(event.getPointerCount(), MAX_POINTERS);
		for (int i = 0; i < pointerCount; i++) {
			rawX[i] = event.getX(i);
			rawY[i] = event.getY(i);
			x[i] = rawX[i] * globalMotionFactoryX + globalMotionAdjustX;
			y[i] = rawY[i] * globalMotionFactoryY + globalMotionAdjustY;
		}
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public long getEventTime() {
		return eventTime;
	}

	public float getX() {
		return x[0];
	}

	public float getY() {
		return y[0];
	}

	public float getX(int pointer) {
		return x[pointer];
	}

	public float getY(int pointer) {
		return y[pointer];
	}

	public float getRawX(int pointer) {
		return rawX[pointer];
	}

	public float getRawY(int pointer) {
		return rawY[pointer];
	}

	/** Moves pointer 0 to x, y. */
	public void setLocation(float x, float y) {
		this.x[0] = x;
		this.y[0] = y;
	}

	public void offsetLocation(float dx, float dy) {
		for (int i = 0; i < pointerCount; i++) {
			x[i] += dx;
			y[i] += dy;
		}
	}

	public void scaleLocation(float sx, float sy) {
		for (int i = 0; i < pointerCount; i++) {
			x[i] *= sx;
			y[i] *= sy;
		}
	}
}
