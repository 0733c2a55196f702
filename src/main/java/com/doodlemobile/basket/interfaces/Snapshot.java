package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

/**
 * One render command of a RenderQueue frame: committed on the logic thread, drawn in commit order
 * on the GL thread, released on the logic thread when its frame comes back.
 */
public interface Snapshot {

	public void render(GLCommon gl, MatrixStack ms);

	public void release();
}
