// Stands in for the GL ES renderer behind the engine's GLCommon: there is no GL under Robolectric,
// so this draws nothing and only hands out texture names.
package com.doodlemobile.basket.opengl;

import android.graphics.Bitmap;

import com.doodlemobile.basket.math.MatrixStack;

import java.util.concurrent.atomic.AtomicInteger;

public class NullGLCommon extends GLCommon {
	private final AtomicInteger lastTexture = new AtomicInteger();

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	@Override
	public void glEnable(int cap) {
	}

	@Override
	public void glDisable(int cap) {
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	@Override
	public void glClear(int mask) {
	}

	@Override
	public void glViewport(int x, int y, int width, int height) {
	}

	@Override
	public void glScissor(int x, int y, int width, int height) {
	}

	@Override
	public void glBindTexture(int target, int texture) {
	}

	@Override
	public void glTexParameterf(int target, int pname, float param) {
	}

	@Override
	public int glGenTexture() {
		// Names count up from 1, and glDeleteTexture frees none, so no name is reused, unlike GL
		// ES, which may hand a deleted name out again.
		return lastTexture.incrementAndGet();
	}

	@Override
	public void glDeleteTexture(int texture) {
	}

	@Override
	public void bglLoadBuildingInResources() {
	}

	@Override
	public void bglTexImage2D(int target, Bitmap bitmap) {
	}

	@Override
	public void bglDrawTexture(MatrixStack ms, int texture, float x, float y, float w, float h,
			float u0, float v0, float u1, float v1, float r, float g, float b, float a) {
	}
}
