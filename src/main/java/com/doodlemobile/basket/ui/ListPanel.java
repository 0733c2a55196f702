/*
 * A panel that stacks its children vertically and scrolls them by drag and fling, clipping drawing
 * to its own screen rectangle. onTouchEvent drives startDrag, updateDrag and onDragOver, and
 * update decelerates the fling. forceScrollBound clamps scrolly and posts the y translation as
 * message 1. onLayout posts the clip rectangle in normalized screen units, which
 * handleRenderMessage stores and pushScissor converts to pixels in enterScope.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MathUtil;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

import javax.microedition.khronos.opengles.GL10;

public class ListPanel extends Panel {
	float scrolly = 0.f;
	
	float scrollv = 0.f;
	float scroll_base = 0.f;
	boolean running = false;
	/**
	 * Stays 0 unless it is set from outside, since this class never assigns it; at 0 scrolly is
	 * pinned to 0.
	 */
	public float maxscrolly = 0.f;

	long lasttimestamp;

	public ListPanel(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures y from the top edge plus scrolly and x from the horizontal centre, then rotates by
	 * lrotation.
	 */
	@Override
	protected float calcLocalYf(float xf, float yf) {
		float xx = xf-(mLeft+mRight)/2;
		float yy = yf-mTop + scrolly;
		return -xx*MathUtil.sin(lrotation) + yy*MathUtil.cos(lrotation);
	}

	@Override
	protected void translateLocalEvent(MotionHelper ev) {
		ev.offsetLocation(-(mLeft+mRight)/2, -mTop + scrolly);
	}

	public boolean onTouchEvent(MotionHelper mev) {

		switch (mev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startDrag(mev);			
			break;
		case MotionEvent.ACTION_MOVE:
			updateDrag(mev);
			break;
		case MotionEvent.ACTION_UP:
			updateDrag(mev);
			onDragOver(mev);
			break;
		}

		return true;
	}
	
	/**
	 * Same fling as the horizontal view but slowing by 3 units per ms each second. scrollv 0.3
	 * over 16 ms becomes 0.252, and scrolly grows by about 4.03. Motion stops once the velocity
	 * reaches or crosses zero.
	 */
	@Override
	public void update(long timespan) {
		if(running) {
			float t = timespan*.001f;
			
			float a = 0;
			
			if(scrollv < 0)
				a = 3;
			else
				a = -3;
			
			float newv = scrollv + a * t;
			
			if(scrollv * newv <= 0) {
				running = false;
			}
			
			scrolly += timespan * newv;
			
			scrollv = newv;
			
			forceScrollBound();
		}
		super.update(timespan);
	}
	
	public boolean isInside(float x, float y) {
		if(!mVisible) return false;
		return x>=mLeft && x<=mRight && y>=mTop && y<=mBottom;
	}
	
	public void forceScrollBound() {
		if(scrolly > maxscrolly)
			scrolly = maxscrolly;
		
		if(scrolly < 0)
			scrolly = 0;
		
		this.mContext.postMessage(this, 1, Float.floatToIntBits(mTop - scrolly), null);
	}
	
	private void onDragOver(MotionHelper event) {
		running = true;
	}
	
	/**
	 * Same smoothing as the horizontal view, with y in place of x: moving the finger up increases
	 * scrolly.
	 */
	private void updateDrag(MotionHelper event) {
		float curv = scroll_base - event.getY() - scrolly;
		scrolly = scroll_base - event.getY();
		long timespan = event.getEventTime() - lasttimestamp;
		if(timespan != 0)
			scrollv = scrollv * 0.6f + curv / timespan * 0.4f;
		lasttimestamp = event.getEventTime();
		
		forceScrollBound();
	}
	
	/**
	 * Unlike the horizontal view, scrollv is kept here, so the next updateDrag blends in any
	 * velocity left from an earlier fling.
	 */
	private void startDrag(MotionHelper event) {
		running = false;
		
		scroll_base = scrolly + event.getY();
		lasttimestamp = event.getEventTime();
	}
	
	/**
	 * The origin is the horizontal centre at the top, moved up by scrolly. Children stack from y =
	 * 0, each taking lp.height. Horizontally cl = parentanchorx * width + (-0.5 - anchorx) *
	 * measured width, so with both anchors at 0 an 80-wide child spans -40 to 40.
	 */
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		if(changed || bForceLayout) {
			float centerx = (r+l)/2;
			float centery = t;
	
			// messages 0/1: translate x/y; 2..5: scissor x, y, w, h (see handleRenderMessage)
			this.mContext.postMessage(this, 0, Float.floatToIntBits(centerx), null);
			this.mContext.postMessage(this, 1, Float.floatToIntBits(centery-scrolly), null);
			
			Log.d("Basket", String.format("%d,%d  %d,%d", (int)l,(int)t,(int)(r-l),(int)(b-t)));
			
			float sl = mParent.getScreenX(l, t);
			float st = mParent.getScreenY(l, t);
			float sr = mParent.getScreenX(r, b);
			float sb = mParent.getScreenY(r, b);
			
			this.mContext.postMessage(this, 2, Float.floatToIntBits(sl), null);
			this.mContext.postMessage(this, 3, Float.floatToIntBits(st), null);
			this.mContext.postMessage(this, 4, Float.floatToIntBits(sr-sl), null);
			this.mContext.postMessage(this, 5, Float.floatToIntBits(sb-st), null);
			
			Log.d("Basket", String.format("%d,%d  %d,%d",
					(int)(sl*400),(int)(st*240),(int)((sr-sl)*400),(int)((sb-st)*240)));
			
			UIView[] where = mChildren;
			int len = mChildrenCount;
	
			float width = r-l;
			float height = 0;
			
			for(int i=0; i<len; i++) {
				UIView child = where[i];
				LayoutParams lp = child.getLayoutParams();
				
				float x = lp.parentanchorx * width;
				float w = child.getMeasuredWidth();
				
				
				float cl=x+(-.5f-lp.anchorx)*w;
				float cr=cl+w;
			
				float ct=height;
				float cb=ct+lp.height;
					
				child.layout(cl, ct, cr, cb);
				height += lp.height;
			}
		}
	}
	
	float sx,sy,sw,sh;

	/**
	 * Values stay in the normalized units posted by onLayout; pushScissor converts them on every
	 * enterScope.
	 */
	@Override
	public void handleRenderMessage(int w, int arg0, Object obj) {
		switch(w) {
		case 2:
			sx = Float.intBitsToFloat(arg0);
			break;
		case 3:
			sy = Float.intBitsToFloat(arg0);
			break ;
		case 4:
			sw = Float.intBitsToFloat(arg0);
			break ;
		case 5:
			sh = Float.intBitsToFloat(arg0);
			break ;
		default:
			super.handleRenderMessage(w, arg0, obj);
			break;
		}
	}
	

	@Override
	public void enterScope(GLCommon gl, MatrixStack mstack) {
		pushScissor(sx, sy, sw, sh);
		super.enterScope(gl, mstack);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack mstack) {
		popScissor();
		super.leaveScope(gl, mstack);
	}

	/**
	 * Maps -1..1 to pixels: x = -0.5 on an 800-wide surface gives 0.25 * 800 = 200. A negative
	 * size moves the origin and flips the sign: yy 300 with hh -120 becomes 180 and 120.
	 */
	public void pushScissor(float x, float y, float w, float h) {
		GLHelper.gl.glEnable(GL10.GL_SCISSOR_TEST);
		int xx = (int) (((x/2+.5f)*mContext.getSurfaceWidth()));
		int yy = (int) (((y/2+.5f)*mContext.getSurfaceHeight()));
		int ww = (int) (mContext.getSurfaceWidth()*w/2);
		int hh = (int) (mContext.getSurfaceHeight()*h/2);
		
		if(ww < 0)
		{
			xx += ww;
			ww = -ww;
		}
		if(hh < 0)
		{
			yy += hh;
			hh = -hh;
		}
		
		GLHelper.gl.glScissor(xx,
				yy ,
				ww,
				hh);
	}

	public void popScissor() {
		GLHelper.gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
}
