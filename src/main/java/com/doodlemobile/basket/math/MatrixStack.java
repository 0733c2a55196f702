package com.doodlemobile.basket.math;

/**
 * A stack of 2D affine matrices threaded through the render pass. Each matrix is {a, b, c, d, tx, ty}:
 * x' = a*x + c*y + tx, y' = b*x + d*y + ty. push_translate, push_scale and push_rotate do not push:
 * they multiply the top, as the scopes that pair one push() with one pop() expect.
 */
public class MatrixStack {

	private float[][] stack = new float[16][6];
	private int top = 0;

	public MatrixStack() {
		reset();
	}

	/** A single identity matrix. */
	public void reset() {
		top = 0;
		setIdentity(stack[0]);
	}

	private static void setIdentity(float[] m) {
		m[0] = 1; m[1] = 0; m[2] = 0; m[3] = 1; m[4] = 0; m[5] = 0;
	}

	/** Duplicates the top. */
	public void push() {
		if (top + 1 == stack.length) {
			float[][] larger = new float[stack.length * 2][];
			System.arraycopy(stack, 0, larger, 0, stack.length);
			for (int i = stack.length; i < larger.length; i++)
				larger[i] = new float[6];
			stack = larger;
		}
		System.arraycopy(stack[top], 0, stack[top + 1], 0, 6);
		top++;
	}

	public void pop() {
		if (top > 0)
			top--;
	}

	public void push_translate(float x, float y) {
		float[] m = stack[top];
		m[4] += m[0] * x + m[2] * y;
		m[5] += m[1] * x + m[3] * y;
	}

	public void push_scale(float sx, float sy) {
		float[] m = stack[top];
		m[0] *= sx; m[1] *= sx;
		m[2] *= sy; m[3] *= sy;
	}

	/** Rotates by angle radians. */
	public void push_rotate(float angle) {
		float[] m = stack[top];
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float a = m[0], b = m[1], c = m[2], d = m[3];
		m[0] = a * cos + c * sin; m[1] = b * cos + d * sin;
		m[2] = c * cos - a * sin; m[3] = d * cos - b * sin;
	}

	/**
	 * Replaces the top with the projection of the w x h area centred on (cx, cy), y down, onto
	 * -1..1 with y up.
	 */
	public void load_ortho2d(float cx, float cy, float w, float h) {
		float[] m = stack[top];
		m[0] = 2 / w; m[1] = 0; m[2] = 0; m[3] = -2 / h;
		m[4] = -cx * 2 / w; m[5] = cy * 2 / h;
	}

	/** The renderer's handle of the top matrix: its level plus one; 0 stands for no matrix. */
	public long getNativeObj() {
		return top + 1;
	}

	/** Maps (x, y) through the top matrix into out[0], out[1]. */
	public void map(float x, float y, float[] out) {
		float[] m = stack[top];
		out[0] = m[0] * x + m[2] * y + m[4];
		out[1] = m[1] * x + m[3] * y + m[5];
	}

}
