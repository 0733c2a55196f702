package com.doodlemobile.basket.opengl;

import android.graphics.Bitmap;

import com.doodlemobile.basket.math.MatrixStack;

/**
 * The engine's GL facade, handed to every render-side callback on the GL thread. Callers use this
 * portable subset, with the GL10 constants.
 */
public abstract class GLCommon {

	public static final int GL_ONE = 1;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	public abstract void glBlendFunc(int sfactor, int dfactor);

	public abstract void glEnable(int cap);

	public abstract void glDisable(int cap);

	public abstract void glClearColor(float red, float green, float blue, float alpha);

	public abstract void glClear(int mask);

	public abstract void glViewport(int x, int y, int width, int height);

	public abstract void glScissor(int x, int y, int width, int height);

	public abstract void glBindTexture(int target, int texture);

	public abstract void glTexParameterf(int target, int pname, float param);

	/** One new texture name. */
	public abstract int glGenTexture();

	public abstract void glDeleteTexture(int texture);

	/** (Re)creates what the renderer needs in a new context. */
	public abstract void bglLoadBuildingInResources();

	/** Uploads bitmap into the bound texture of target, mip level 0. */
	public abstract void bglTexImage2D(int target, Bitmap bitmap);

	/**
	 * Draws texture (0 for none) on the rectangle x, y, w, h of the current matrix of ms, with the
	 * texture coordinates u0, v0 .. u1, v1 and the premultiplied colour r, g, b, a.
	 */
	public abstract void bglDrawTexture(MatrixStack ms, int texture, float x, float y, float w,
			float h, float u0, float v0, float u1, float v1, float r, float g, float b, float a);
}
