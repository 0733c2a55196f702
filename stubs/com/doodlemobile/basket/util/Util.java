// Stands in for the engine's bridge to its native renderer (JNI): there is no native library and no
// GL under Robolectric, so this loads nothing and draws nothing, as NullGLCommon does.
package com.doodlemobile.basket.util;

public final class Util {

	/** Loads the engine's native library; there is none here. */
	public static void EnsureJNI() {
	}

	/**
	 * Draws rectCount textured quads whose corners and texture coordinates are in two native
	 * buffers (8 floats a quad), with the matrix of handle matrix and a premultiplied colour.
	 */
	public static void nativeRenderRects(long matrix, long vertexBuffer, long texcoordBuffer, int texture,
			int rectCount, float r, float g, float b, float a) {
	}

	/**
	 * Draws the textured rectangle x, y, w, h; its texture coordinates run from the half-texel
	 * adjustors to the image proportions of the texture.
	 */
	public static void nativeRenderRect1(long matrix, int texture, float r, float g, float b, float a,
			float x, float y, float w, float h, float texcoordXAdjustor, float texcoordYAdjustor,
			float imageWidthProportion, float imageHeightProportion) {
	}

	/** Fills the rectangle l, t, r, b; matrix 0 draws in screen coordinates, -1..1. */
	public static void nativeRenderRect(long matrix, float l, float t, float r, float b, float red,
			float green, float blue, float alpha) {
	}
}
