package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

/**
 * Something drawn at the origin of the current matrix. snapshot is the Sprite.SnapshotImpl that
 * queued it, or null.
 */
public interface Drawable {

	public void render(GLCommon gl, MatrixStack ms, Object snapshot);
}
