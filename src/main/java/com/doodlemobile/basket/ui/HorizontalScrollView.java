/*
 * A panel that lays out its children in a row and scrolls them horizontally by drag and fling,
 * clipping drawing to its own screen rectangle. Touches reach onTouchEvent through
 * dispatchTouchEvent, which takes the gesture from a child once it becomes a drag. startDrag,
 * updateDrag and onDragOver set scrollx and a smoothed velocity, and update decelerates that
 * velocity each frame. Changes from dragging and flinging are clamped by forceScrollBound and
 * posted as message 0. onLayout also posts the clip rectangle, which handleRenderMessage turns
 * into sx, sy, sw and sh for the scissor that enterScope sets and leaveScope clears.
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

public class HorizontalScrollView extends Panel {
	float scrollx = 0.f;
	
	/**
	 * Scissor rectangle in pixels, filled by handleRenderMessage and read by enterScope.
	 */
	public int sx,sy,sw,sh;
	
	float scrollv = 0.f;
	float scroll_base = 0.f;
	boolean running = false;
	/**
	 * Largest allowed scrollx; onLayout sets it only when there are children.
	 */
	public float maxscrollx = 0.f;

	long lasttimestamp;

	private int firstChildId = 0;
	private int lastChildId = 0;
	boolean flag = false;

	public HorizontalScrollView(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures x from the left edge plus the scroll offset and y from the vertical centre, then
	 * rotates by lrotation to get the local x.
	 */
	@Override
	protected float calcLocalXf(float xf, float yf) {
		float xx = xf-mLeft + scrollx;
		float yy = yf - (mTop + mBottom) / 2;
		return MathUtil.cos(lrotation)*xx + MathUtil.sin(lrotation)*yy;
	}

	@Override
	protected void translateLocalEvent(MotionHelper ev) {
		ev.offsetLocation(-mLeft + scrollx, -(mTop + mBottom) / 2);
	}

	protected float downx, downy;
	protected float xeps=2, yeps=2;

	public boolean dispatchTouchEvent(MotionHelper ev) {
		float xf = ev.getX();
		float yf = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downx = xf;
			downy = yf;
		}
		
		boolean ret;

		// a drag past the threshold takes the gesture away from the touched child
		if (mMotionTarget != null && ev.getAction() == MotionEvent.ACTION_MOVE
				&& (Math.abs(xf - downx) > xeps || Math.abs(yf - downy) > yeps)) {
			// The cancel goes through the base dispatch. The location is then reset to the raw
			// point and replayed here as ACTION_DOWN, so the drag starts from the current finger
			// position.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			ev.setLocation(xf, yf);
			ev.setAction(MotionEvent.ACTION_DOWN);
			ret = onTouchEvent(ev);
		} else if (mMotionTarget != null && ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
			// A second pointer also cancels the child. This view gets a DOWN to begin its drag,
			// and the POINTER_DOWN that follows falls through onTouchEvent's switch unhandled.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			ev.setLocation(xf, yf);
			
			ev.setAction(MotionEvent.ACTION_DOWN);
			onTouchEvent(ev);
			
			ev.setAction(MotionEvent.ACTION_POINTER_DOWN);
			onTouchEvent(ev);
			ret = true;
		} else {
			ret = super.dispatchTouchEvent(ev);
		}
		
		return ret;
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
	 * During a fling the velocity, in units per ms, loses 1.5 per second toward zero. With scrollv
	 * 0.3 and a 16 ms frame, t = 0.016, newv = 0.276 and scrollx grows by 4.416. Motion stops once
	 * the velocity reaches or crosses zero, after that last step has been applied.
	 */
	@Override
	public void update(long timespan) {
		if(running) {
			float t = timespan*.001f;
			
			float a = 0;
			
			if(scrollv < 0)
				a = 1.5f;
			else
				a = -1.5f;
			
			float newv = scrollv + a * t;
			
			if(scrollv * newv <= 0) {
				running = false;
			} 
			
			scrollx += timespan * newv;
			
			scrollv = newv;
			
			forceScrollBound();
		}
		super.update(timespan);
	}
	
	public boolean isInside(float x, float y) {
		if(!mVisible) return false;
		return x>=mLeft && x<=mRight && y>=mTop && y<=mBottom;
	}
	
	/**
	 * Stops any fling and stores scrollx plus the finger x, so later positions give scrollx =
	 * scroll_base - x. Moving the finger 10 units left scrolls 10 units right.
	 */
	private void startDrag(MotionHelper event) {
		running = false;
		scrollv = 0.f;
		
		scroll_base = scrollx + event.getX();
		lasttimestamp = event.getEventTime();
	}
	
	/**
	 * curv is this event's change in scrollx. The velocity blends 60% of the old value with 40% of
	 * the new one per ms: 0 and 10 units over 20 ms give 0.2. Equal timestamps skip the update,
	 * which avoids dividing by zero.
	 */
	private void updateDrag(MotionHelper event) {
		float curv = scroll_base - event.getX() - scrollx;
		scrollx = scroll_base - event.getX();
		long timespan = event.getEventTime() - lasttimestamp;
		if(timespan != 0)
			scrollv = scrollv * 0.6f + curv / timespan * 0.4f;
		lasttimestamp = event.getEventTime();
		
		forceScrollBound();
	}
	
	public void scrollLeft() {
		
	}
	
	/**
	 * Releasing starts the fling in update with the last smoothed velocity.
	 */
	private void onDragOver(MotionHelper event) {
		running = true;
	}
	
	/**
	 * Captures only scrollx, scrollv and scroll_base; running and maxscrollx are not saved.
	 */
	private class HorizontalScollviewState implements StateMemo{
		private float scrollx = 0.f;
		private float scrollv = 0.f;
		private float scroll_base = 0.f;

		public void saveState() {
			scrollx = HorizontalScrollView.this.scrollx;
			scrollv = HorizontalScrollView.this.scrollv;
			scroll_base = HorizontalScrollView.this.scroll_base;
		}

		public void restoreState() {
			HorizontalScrollView.this.scrollx = scrollx;
			HorizontalScrollView.this.scrollv = scrollv;
			HorizontalScrollView.this.scroll_base = scroll_base;
		}
	}
	
	public StateMemo getStateMemo(){
		HorizontalScollviewState memo = new HorizontalScollviewState();
		memo.saveState();
		return memo;
	}
	
	/**
	 * The memo must come from getStateMemo of this class, or the cast throws ClassCastException.
	 * Restored values are not clamped again.
	 */
	public void setStateMemo(StateMemo memo){
		((HorizontalScollviewState)memo).restoreState();
	}

	/**
	 * Resets the scroll so that a new set of children starts at the left edge with no fling.
	 */
	@Override
	public void clearChildren() {
		super.clearChildren();
		scrollx = 0.f;
		scrollv = 0.f;
		scroll_base = 0.f;
		running = false;
	}
	
	/**
	 * The panel's origin is its left edge at mid-height, shifted left by scrollx. Children sit
	 * side by side from x = 0, each advancing by lp.width. Vertically a child is placed at
	 * parentanchory * height + ry, shifted by (-0.5 - anchory) * its measured height. Three
	 * 100-wide children in a 250-wide panel give maxscrollx 50, and narrower content gives 0.
	 */
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		if(changed || bForceLayout) {
			float centerx = l;
			float centery = (t+b)/2;
	
			// messages 0/1: translate x/y; 3..6: scissor x, y, w, h (see handleRenderMessage)
			this.mContext.postMessage(this, 0, Float.floatToIntBits(centerx-scrollx), null);
			this.mContext.postMessage(this, 1, Float.floatToIntBits(centery), null);
			
			float sl = mParent.getScreenX(l, t);
			float st = mParent.getScreenY(l, t);
			float sr = mParent.getScreenX(r, b);
			float sb = mParent.getScreenY(r, b);
			
			this.mContext.postMessage(this, 3, Float.floatToIntBits(sl), null);
			// The bottom screen edge sb is posted as the scissor origin and st - sb as the height,
			// matching the lower-left origin of glScissor.
			this.mContext.postMessage(this, 4, Float.floatToIntBits(sb), null);
			this.mContext.postMessage(this, 5, Float.floatToIntBits(sr-sl), null);
			this.mContext.postMessage(this, 6, Float.floatToIntBits(st-sb), null);
			
			Log.w("tag", "--------Horizontalscrollview----------- " + sl + " " + st + " " + (sr-sl) + " " + (st-sb));
			
			UIView[] where = mChildren;
			int len = mChildrenCount;
	
			float width = 0;
			float height = b-t;
			
			for(int i=0; i<len; i++) {
				UIView child = where[i];
				LayoutParams lp = child.getLayoutParams();
				
				float y = lp.parentanchory * height + lp.ry;
				float w;
				float h = child.getMeasuredHeight();
				
				w = lp.width;
				
				float cl=width;
				width += w;
				
				float cr = width;
				
				float ct = y + (-.5f-lp.anchory) * h;
				float cb = ct + h;
			
				child.layout(cl, ct, cr, cb);
			}
			
			if(len>0)
				maxscrollx = Math.max(width-getLayoutParams().width, 0);
		}
	}
	/**
	 * Clamps scrollx to the range 0 to maxscrollx and posts the new x translation as message 0, so
	 * the render side follows.
	 */
	public void forceScrollBound() {
		if(scrollx > maxscrollx)
			scrollx = maxscrollx;
		
		if(scrollx < 0)
			scrollx = 0;
		
		this.mContext.postMessage(this, 0, Float.floatToIntBits(mLeft - scrollx), null);
	}

	/**
	 * Converts the posted screen coordinates to pixels by scaling with the surface size over the
	 * MotionHelper factors; x and y also add 0.5 before scaling and subtract the adjust offsets.
	 * Other message ids, including the translations, go to the base class.
	 */
	@Override
	public void handleRenderMessage(int w, int arg0, Object obj) {
		switch(w) {
		case 3:
			sx = (int) (-MotionHelper.globalMotionAdjustX + 
				(Float.intBitsToFloat(arg0) + .5f) * (mContext.getSurfaceWidth()/MotionHelper.globalMotionFactoryX));
			break;
		case 4:
			sy = (int) (-MotionHelper.globalMotionAdjustY + 
				(Float.intBitsToFloat(arg0) + .5f) * (mContext.getSurfaceHeight()/MotionHelper.globalMotionFactoryY));
			break ;
		case 5:
			sw = (int) (Float.intBitsToFloat(arg0) * mContext.getSurfaceWidth()/MotionHelper.globalMotionFactoryX);
			break ;
		case 6:
			sh = (int) (Float.intBitsToFloat(arg0) * mContext.getSurfaceHeight()/MotionHelper.globalMotionFactoryY);
			break ;
		default:
			super.handleRenderMessage(w, arg0, obj);
			break;
		}
	}

	/**
	 * Scissoring is enabled before the base scope renders the children, so they are clipped.
	 * leaveScope disables the test rather than restoring an outer rectangle.
	 */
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

	public void pushScissor(int x, int y, int w, int h) {
		GLHelper.gl.glEnable(GL10.GL_SCISSOR_TEST);
		GLHelper.gl.glScissor(x, y, w, h);
	}
	
	public void popScissor() {
		GLHelper.gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
}
