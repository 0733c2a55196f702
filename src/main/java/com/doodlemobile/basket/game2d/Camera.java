/*
 * Holds a camera position split into an integer part and a fractional remainder. lookAt and
 * moveCamera change the logic-side copy (ix0, iy0, px0, py0) and post messages that
 * handleRenderMessage applies to the render-side copy (ix, iy, px, py). Messages carry ints, so
 * floats travel as raw bit patterns. enterLayer and leaveLayer must be called in pairs around a
 * layer's drawing, pushing a translation from the render-side position, scaled by the layer factor
 * plus a base, then popping it.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public class Camera implements RenderQueue.RenderMessageHandler {
	protected static final int MSG_SET_IX = 0;
	protected static final int MSG_SET_IY = 1;
	protected static final int MSG_SET_PX = 2;
	protected static final int MSG_SET_PY = 3;
	/**
	 * Logic-side position, read by the getters.
	 */
	protected int ix0 = 0;
	protected int iy0 = 0;
	protected float px0 = 0.0f;
	protected float py0 = 0.0f;
	/**
	 * Render-side copies, written only by handleRenderMessage.
	 */
	private int ix = 0;
	private int iy = 0;
	private float px = 0.0f;
	private float py = 0.0f;
	IContext context;

	public Camera(IContext context) {
		this.context = context;
	}
	
	public Camera(IContext context, AttributeSet atts) {
		this(context);
	}
	public void update(long timespan) {
	}

	public void lookAt(int x, int y) {
		ix0 = x;
		px0 = 0;
		iy0 = y;
		py0 = 0;
		commitCameraChange();
	}

	public void lookAt(float x, float y) {
		// 10.7 gives ix0 11 and px0 -0.3, so the remainder stays within -0.5 to 0.5.
		ix0 = Math.round(x);
		px0 = x - ix0;
		iy0 = Math.round(y);
		py0 = y - iy0;
		commitCameraChange();
	}

	protected void commitCameraChange() {
		context.postMessage(this, MSG_SET_IX, ix0, null);
		context.postMessage(this, MSG_SET_IY, iy0, null);
		// The float is sent as its bit pattern and rebuilt by Float.intBitsToFloat in
		// handleRenderMessage.
		context.postMessage(this, MSG_SET_PX, Float.floatToRawIntBits(px0), null);
		context.postMessage(this, MSG_SET_PY, Float.floatToRawIntBits(py0), null);
	}

	public void moveCamera(float x, float y) {
		if (x != 0) {
			// Rounding the move plus the old remainder keeps the fraction small: px0 0.4 and a
			// move of 0.3 give d 1, ix0 up by 1 and px0 -0.3.
			int d = Math.round(x + px0);
			ix0 += d;
			px0 += x - d;
			context.postMessage(this, MSG_SET_IX, ix0, null);
			context.postMessage(this, MSG_SET_PX, Float.floatToRawIntBits(px0), null);
		}

		if (y != 0) {
			int d = Math.round(y + py0);
			iy0 += d;
			py0 += y - d;
			context.postMessage(this, MSG_SET_IY, iy0, null);
			context.postMessage(this, MSG_SET_PY, Float.floatToRawIntBits(py0), null);
		}
	}

	public int getIx() {
		return ix0;
	}

	public int getIy() {
		return iy0;
	}

	public float getPx() {
		return px0;
	}

	public float getPy() {
		return py0;
	}

	public float getX() {
		return ix0 + px0;
	}

	public float getY() {
		return iy0 + py0;
	}

	public int getX(float factorx, float basex) {
		// ix0 100, px0 0.5, factor 0.5 and base 10 give 60.25, rounded to 60.
		double d = ix0 * (double)factorx + px0 * (double)factorx + basex;
		return (int)Math.round(d);
	}

	public int getY(float factory, float basey) {
		double d = iy0 * (double)factory + py0 * (double)factory + basey;
		return (int)Math.round(d);
	}

	public void handleRenderMessage(int msg, int arg2, Object obj) {
		switch (msg) {
		case MSG_SET_IX:
			ix = arg2;
			break;
		case MSG_SET_IY:
			iy = arg2;
			break;
		case MSG_SET_PX:
			px = Float.intBitsToFloat(arg2);
			break;
		case MSG_SET_PY:
			py = Float.intBitsToFloat(arg2);
			break;
		}
	}
	
	public void enterLayer(Layer layer, GLCommon gl, MatrixStack ms, float sxk, float syk, float basex, float basey) {
		ms.push();
		float x = (ix + px) * sxk + basex;
		float y = (iy + py) * syk + basey;
		// Moves the drawing origin to the camera's scaled position for this layer; leaveLayer pops
		// the matching push.
		ms.push_translate(-x, -y);
	}

	public void leaveLayer(Layer layer, GLCommon gl, MatrixStack ms) {
		ms.pop();
	}
}
