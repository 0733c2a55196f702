/*
 * Draws a string with a Font through a Font.State sized for maxlen characters, tinted by a colour
 * mask. Text, position and colour set by callers are posted as messages; handleRenderMessage
 * copies them to the render-side fields, packed floats decoded from arg2, and render draws from
 * those copies. The l-prefixed colour fields hold the caller-side values returned by the getters.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Font;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.trailer.TweenColor;

public class TextView extends UIView implements Snapshot, RenderQueue.RenderMessageHandler, TweenColor.Target {
	protected Font font;
	protected Font.State drawable;
	/**
	 * Character capacity passed to font.createState; 10 unless the maxlen attribute or the
	 * constructor gives another value.
	 */
	protected int maxlen = 10;
	protected IContext mContext;
	
	public TextView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributes(context, attrs);
	}

	public TextView(IContext context, Font font, int maxlen) {
		super(context);
		mContext = context;
		
		this.font = font;
		this.maxlen = maxlen;
		this.drawable = font.createState(maxlen);
	}
	
	private void initFromAttributes(IContext context, AttributeSet attrs) {
		int fontid = attrs.getAttributeResourceValue(null, "font", 0);
		// The font id defaults to 0 and is passed to loadResource even when the attribute is
		// absent.
		font = Font.loadResource( context, fontid );

		maxlen = attrs.getAttributeIntValue(null, "maxlen", maxlen);
		// The state is created after maxlen is read so it is sized by the attribute.
		drawable = font.createState(maxlen);

		text = attrs.getAttributeValue(null, "text");
		// Uses setText so the initial text reaches the drawable through the same message path as
		// later changes.
		if ( text != null ) setText(text);
	}

	CharSequence text;
	
	public void setText(CharSequence text) {
		this.text = text;
		// The text object itself is posted as the message payload.
		mContext.postMessage(this, 0, 0, text);
	}
	
	@Override
	public void measure() {
		// With null text the measured size is not set here, so it keeps whatever value it held
		// before.
		if ( text != null ) {
			setMeasuredSize(font.getTextWidth(text), font.getTextHeight(text));
		}
	}

	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		super.onLayout(changed, l, t, r, b);
		
		if ( changed ) {
			// Unlike the image and animation views, the text is placed at the rounded top-left
			// corner of its box rather than its centre.
			float x = Math.round(l);
			float y = Math.round(t);
			mContext.postMessage(this, MSG_X, Float.floatToIntBits(x), null);
			mContext.postMessage(this, MSG_Y, Float.floatToIntBits(y), null);
		}
	}

	final static int MSG_X = 2;
	final static int MSG_Y = 3;

	final static int MSG_RED = 4;
	final static int MSG_GREEN = 5;
	final static int MSG_BLUE = 6;
	final static int MSG_ALPHA = 7;

	/**
	 * Caller-side colour, readable by tweens before the render side catches up.
	 */
	float lred = 1f;
	float lgreen = 1f;
	float lblue = 1f;
	float lalpha = 1f;
	
	float red = 1f;
	float green = 1f;
	float blue = 1f;
	float alpha = 1f;

	public void setColorMask(float red_, float green_, float blue_,
			float alpha_) {
		lred = red_;
		lgreen = green_;
		lblue = blue_;
		lalpha = alpha_;
		mContext.postMessage(this, MSG_RED, Float.floatToIntBits(red_), null);
		mContext.postMessage(this, MSG_GREEN, Float.floatToIntBits(green_), null);
		mContext.postMessage(this, MSG_BLUE, Float.floatToIntBits(blue_), null);
		mContext.postMessage(this, MSG_ALPHA, Float.floatToIntBits(alpha_), null);
	}

	@Override
	public void setColorMask(float red_, float green_, float blue_) {
		lred = red_;
		lgreen = green_;
		lblue = blue_;
		mContext.postMessage(this, MSG_RED, Float.floatToIntBits(red_), null);
		mContext.postMessage(this, MSG_GREEN, Float.floatToIntBits(green_), null);
		mContext.postMessage(this, MSG_BLUE, Float.floatToIntBits(blue_), null);
	}

	@Override
	public void setAlpha(float alpha_) {
		lalpha = alpha_;
		mContext.postMessage(this, MSG_ALPHA, Float.floatToIntBits(alpha_), null);
	}

	@Override
	public float getRed() {
		return lred;
	}
	
	@Override
	public float getGreen() {
		return lgreen;
	}
	
	@Override
	public float getBlue() {
		return lblue;
	}
	
	@Override
	public float getAlpha() {
		return lalpha;
	}

	float x,y;

	@Override
	public void commit(RenderQueue rqv) {
		// Queued whenever visible, even with no text set.
		if ( mVisible ) rqv.add(this);
	}

	@Override
	public void activeResources() {
		super.activeResources();

		font.activeResources();
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch(arg1) {
		case 0:
			drawable.setText((CharSequence)obj);
			break;
		case MSG_X:
			x = Float.intBitsToFloat(arg2);
			break;
		case MSG_Y:
			y = Float.intBitsToFloat(arg2);
			break;
			
		case MSG_RED:
			red = Float.intBitsToFloat(arg2);
			break;
		case MSG_GREEN:
			green = Float.intBitsToFloat(arg2);
			break;
		case MSG_BLUE:
			blue = Float.intBitsToFloat(arg2);
			break;
		case MSG_ALPHA:
			alpha = Float.intBitsToFloat(arg2);
			break;
		}
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		ms.push();
		ms.push_translate(x, y);
		// Colour is premultiplied by alpha before drawing, e.g. red 1 and alpha 0.5 pass red as
		// 0.5 with alpha 0.5.
		drawable.render(gl, ms, null, red*alpha, green*alpha, blue*alpha, alpha);
		ms.pop();
	}

	@Override
	public void release() {

	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		font.loadNeededResources(gl);
	}
}
