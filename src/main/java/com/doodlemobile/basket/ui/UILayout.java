/*
 * Root view group that fits the surface: it remembers the surface size, lays children out in a box
 * centred on the origin, and maps surface coordinates to that box. onSurfaceChanged stores the
 * size and requests layout, update runs measure and layout when requested, and enterScope loads a
 * 2D orthographic projection while its children render.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

public class UILayout extends UIViewGroup implements RenderCommands.RenderScope {
	protected float mWidth = 0f, mHeight = 0f;

	public UILayout(IContext context) {
		super(context);
		mContext = context;
	}

	public UILayout(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(IContext context, AttributeSet attrs) {

	}
	
	@Override
	public void commit(RenderQueue rqv) {
		RenderCommands.commitEnterScope(rqv, this);
		super.commit(rqv);
		RenderCommands.commitLeaveScope(rqv, this);
	}

	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		ms.push();
		// The projection is pushed here and popped in leaveScope, so views outside this scope keep
		// their matrix.
		ms.load_ortho2d(
				0, 0,
				mWidth, mHeight);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		ms.pop();
	}

	@Override
	public void onSurfaceChanged(int w, int h) {
		super.onSurfaceChanged(w, h);
		mWidth = w;
		mHeight = h;
		
		// The layout request is acted on at the next update, not here.
		requestLayout();
	}

	@Override
	public void update(long timeSpan) {
		// Children are updated before layout runs.
		super.update(timeSpan);
		
		if ( isLayoutRequested() ) {
			measure();
			
			float hw = mWidth * 0.5f;
			float hh = mHeight * 0.5f;
			// Box centred on the origin, e.g. an 800x480 surface gives layout(-400, -240, 400,
			// 240).
			layout(-hw, -hh, hw, hh);
		}
	}

	@Override
	protected float calcLocalXf(float xf, float yf) {
		float w = mContext.getSurfaceWidth();
		// Maps a surface x to layout space, e.g. xf=200 with surface width 800 and mWidth 800
		// gives (0.25 - 0.5) * 800 = -200.
		return ((xf / w ) - 0.5f) * mWidth;
	}

	@Override
	protected float calcLocalYf(float xf, float yf) {
		float h = mContext.getSurfaceHeight();
		return ((yf / h ) - 0.5f) * mHeight;
	}
	
	@Override
	protected void translateLocalEvent(MotionHelper ev) {
		float w = mContext.getSurfaceWidth();
		float h = mContext.getSurfaceHeight();
		
		// Scaling first and then shifting by half the size gives the same mapping as calcLocalXf
		// and calcLocalYf.
		ev.scaleLocation( mWidth/w, mHeight/h );
		ev.offsetLocation( mWidth * -0.5f, mHeight * -0.5f );
	}

	IContext mContext;
}
