/*
 * A view group that draws its children offset by its own layout centre. commit wraps the
 * children's render commands between enter-scope and leave-scope commands, so enterScope pushes a
 * translation before any child draws and leaveScope pops it after. The centre reaches the render
 * side as two posted float messages.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Rect;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public class Panel extends UIViewGroup implements RenderCommands.RenderScope, RenderQueue.RenderMessageHandler {
	private final static boolean DEBUG_DRAW_PANEL_RECT = false;
	Rect rect = null;
	
	public Panel(IContext context) {
		super(context);
		mContext = context;
	}
	
	public Panel(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(IContext context, AttributeSet attrs) {
		
	}
	
	@Override
	public void commit(RenderQueue rqm) {
		// An invisible panel queues neither its scope commands nor any of its children.
		if ( mVisible ) {
			RenderCommands.commitEnterScope(rqm, this);
			super.commit(rqm);
			RenderCommands.commitLeaveScope(rqm, this);
		}
	}

	@Override
	public void measure() {
		UIView[] where = mChildren;
		int len = mChildrenCount;

		// The result is the largest of the default size and every child's measured size, e.g.
		// default 100x50 with children 80x70 and 120x20 gives 120x70.
		float w = getDefaultWidth();
		float h = getDefaultHeight();
		for (int i=0; i<len; i++) {
			UIView child = where[i];

			// Each child is measured before its size is read.
			child.measure();

			w = Math.max( w, child.getMeasuredWidth() );
			h = Math.max( h, child.getMeasuredHeight() );
		}

		setMeasuredSize(w, h);
	}
	
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		super.onLayout(changed, l, t, r, b);

		if ( changed ) {
			// Unlike the leaf views, the centre is not rounded.
			float centerx = (r+l)/2.0f;
			float centery = (t+b)/2.0f;

			mContext.postMessage( this, 0, Float.floatToIntBits(centerx), null);
			mContext.postMessage( this, 1, Float.floatToIntBits(centery), null);
		}
	}

	/**
	 * Render-side offset, set only from messages 0 and 1.
	 */
	float relativex = 0.0f;
	float relativey = 0.0f;

	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		ms.push();
		// Children inherit this translation until leaveScope pops it.
		ms.push_translate(relativex, relativey);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		ms.pop();
	}
	
	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch(arg1) {
		case 0:
			relativex = Float.intBitsToFloat(arg2);
			break;
		case 1:
			relativey = Float.intBitsToFloat(arg2);
			break;
		}
	}
	
	protected IContext mContext;
}
