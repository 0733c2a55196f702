/*
 * Translucent colour overlay panel that can block touches to whatever lies beneath it. Its colour
 * and touch behaviour come from constructor arguments or layout attributes. When its layout
 * changes, onLayout posts the bounds to the render thread as four messages, and
 * handleRenderMessage restores them into left, top, right and bottom. render then fills either the
 * whole screen or those bounds. commit queues the mask only while it is visible and always passes
 * on to the base class afterwards.
 */
package com.dm.restaurant;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.basket.util.Util;

public class MaskPanel extends Panel implements Snapshot {

	float left;
	float top;
	float right;
	float bottom;

	boolean bTouchMask = true;// When false, you still can click over mask
	boolean fillScreen = true;

	float red = 0;
	float green = 0;
	float blue = 0;
	float alpha = 0.5f;

	public MaskPanel(IContext context, float red, float green, float blue,
			float alpha, boolean bTouchMask) {
		super(context);
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.bTouchMask = bTouchMask;
	}

	public MaskPanel(IContext context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read without a namespace; fill_screen defaults to false here, while the
		// field starts true, so only the constructor that takes explicit values gets a full-screen
		// mask.
		red = attrs.getAttributeFloatValue(null, "red", 0.0f);
		green = attrs.getAttributeFloatValue(null, "green", 0.0f);
		blue = attrs.getAttributeFloatValue(null, "blue", 0.0f);
		alpha = attrs.getAttributeFloatValue(null, "alpha", 0.5f);
		bTouchMask = attrs.getAttributeBooleanValue(null, "touch_mask", true);
		fillScreen = attrs.getAttributeBooleanValue(null, "fill_screen", false);
	}

	@Override
	public void release() {

	}

	@Override
	public boolean onTouchEvent(MotionHelper me) {

		// While bTouchMask is set the touch is consumed by returning true; otherwise the click
		// listener fires and false is returned.
		if (bTouchMask)
			return bTouchMask;
		else {
			if (mClickListener != null)
				mClickListener.onClick();
		}
		return false;

	}

	@Override
	public void commit(RenderQueue rqm) {
		if (mVisible)
			rqm.add(this);
		super.commit(rqm);
	}

	// Layout bounds are handed to the render thread as messages 16..19
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		super.onLayout(changed, l, t, r, b);

		if (changed) {
			// The int argument cannot carry a float, so each bound's raw bits are sent and decoded
			// by intBitsToFloat in handleRenderMessage; nothing is posted when the layout did not
			// change.
			mContext.postMessage(this, 16,
					Float.floatToIntBits(l), null);
			mContext.postMessage(this, 17,
					Float.floatToIntBits(t), null);
			mContext.postMessage(this, 18,
					Float.floatToIntBits(r), null);
			mContext.postMessage(this, 19,
					Float.floatToIntBits(b), null);
		}
	}

	@Override
	public boolean isInside(float xf, float yf) {
		if (!mVisible)
			return false;
		// A full-screen mask claims every point while visible; otherwise points on the edges count
		// as inside.
		if (fillScreen)
			return true;
		else if (xf < mLeft || xf > mRight || yf < mTop || yf > mBottom)
			return false;
		else
			return true;
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		if (fillScreen) {
			// The colour is premultiplied by alpha, so red 1 at alpha 0.5 draws red 0.5.
			// Full-screen mode uses corners from -1 to 1 and passes 0 where the other branch
			// passes the matrix stack's native object.
			Util.nativeRenderRect(0, -1.0f, -1.0f, 1.0f, 1.0f, red * alpha,
					green * alpha, blue * alpha,alpha);
		} else {
			Util.nativeRenderRect(ms.getNativeObj(), left, top, right, bottom,
					red * alpha, green * alpha, blue * alpha,alpha);
		}
	}

	@Override
	public void handleRenderMessage(int what, int arg1, Object obj) {
		switch (what) {
		case 16:
			left = Float.intBitsToFloat(arg1);
			break;
		case 17:
			top = Float.intBitsToFloat(arg1);
			break;
		case 18:
			right = Float.intBitsToFloat(arg1);
			break;
		case 19:
			bottom = Float.intBitsToFloat(arg1);
			break;
		default:
			// Codes other than 16 to 19 go to Panel.
			super.handleRenderMessage(what, arg1, obj);
			break;
		}
	}

}
