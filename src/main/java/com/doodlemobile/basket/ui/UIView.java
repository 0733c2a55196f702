package com.doodlemobile.basket.ui;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * The GL UI view as GameActivity and InputManager see it. The main version installs none: its
 * screens are Android views over the GL surface, so the GL UI toolkit is not in this build.
 */
public class UIView {

	public void onSurfaceChanged(int width, int height) {
	}

	public void activeResources() {
	}

	public void update(long timespan) {
	}

	public void commit(RenderQueue rq) {
	}

	/** True when the view takes the touch (surface pixels); the scene gets it otherwise. */
	public boolean dispatchTouchEvent(MotionHelper ev) {
		return false;
	}
}
