/*
 * Scrolls its children vertically and clips them to its on-screen bounds. Touch input flows from
 * dispatchTouchEvent into onTouchEvent, which drives startDrag and updateDrag to set scrolly and a
 * smoothed velocity. On release, update keeps scrolling with deceleration until the velocity
 * changes sign. forceScrollBound clamps scrolly to the range 0 to maxscrolly, and onLayout
 * computes maxscrolly. Screen bounds are posted as messages 3 to 6 carrying float bits.
 * handleRenderMessage turns them into scissorRect, which enterScope pushes and leaveScope pops.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.graphics.ScissorStack;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MathUtil;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.basket.util.Rectangle;

public class ScrollView extends Panel {
	float scrolly = 0f;
	float lastScrolly = 0f;
	float scrollv = 0f;
	float scroll_base = 0f;
	boolean running = false;
	public float maxscrolly = 0;
	protected float xeps = 2f;
	protected float yeps = 2f;

	public Rectangle scissorRect = new Rectangle();

	public ScrollView(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shifts the point by the scroll offset before rotating by lrotation, so that children receive
	 * content coordinates.
	 */
	protected float calcLocalYf(float xf, float yf) {
		float xx = xf - (mLeft + mRight) / 2;
		float yy = yf - mTop + scrolly;
		return (-xx * MathUtil.sin(lrotation) + (MathUtil.cos(lrotation)) * yy);
	}

	/**
	 * The point is clamped to this view's bounds before it is handed up, so results never fall
	 * outside the visible area.
	 */
	public float getScreenY(float vx, float vy) {
		float x, y;
		x = vx + (mLeft + mRight) / 2;
		if (x < mLeft)
			x = mLeft;
		if (x > mRight)
			x = mRight;
		y = vy + (mTop - scrolly);
		if (y < mTop)
			y = mTop;
		if (y > mBottom)
			y = mBottom;
		return mParent == null ? y : mParent.getScreenY(x, y);
	}

	protected void translateLocalEvent(MotionHelper ev) {
		ev.offsetLocation((mLeft + mRight) / -2, -mTop + scrolly);
	}

	protected float downx, downy;

	public boolean dispatchTouchEvent(MotionHelper ev) {
		boolean ret = false;
		float xf = ev.getX();
		float yf = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downx = xf;
			downy = yf;
		}

		// A child that holds the touch keeps it only until the finger moves more than xeps or yeps
		// from the down point. At that moment the child gets a cancel, and this view starts its
		// own drag from a synthesized down.
		if (mMotionTarget != null && ev.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(xf - downx) > xeps || Math.abs(yf - downy) > yeps)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			ev.setLocation(xf, yf);
			ev.setAction(MotionEvent.ACTION_DOWN);
			ret = onTouchEvent(ev);
			
		} else if (mMotionTarget != null && ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
			// Because onTouchEvent has no case for a pointer-down, only the synthesized down
			// starts the drag.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			ev.setLocation(xf, yf);
			ev.setAction(MotionEvent.ACTION_DOWN);
			onTouchEvent(ev);
			ev.setAction(MotionEvent.ACTION_POINTER_DOWN);
			onTouchEvent(ev); // 返回true 消耗掉所有事件
			ret = true;
		} else {
			ret = super.dispatchTouchEvent(ev);
		}

		return ret;
	}

	public boolean onTouchEvent(MotionHelper event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startDrag(event);
			break;
		case MotionEvent.ACTION_MOVE:
			updateDrag(event);
			break;
		case MotionEvent.ACTION_UP:
			updateDrag(event);
			onDragOver(event);
			break;
		}
		return true;
	}

	/**
	 * While flinging, velocity loses 3 * dt toward zero. For example, scrollv 0.5, timespan 16
	 * gives dt 0.016, newv 0.452 and a scroll step of 16 * 0.452 = 7.232. The fling stops on the
	 * frame where the sign flips.
	 */
	public void update(long timespan) {
		if (running) {
			float dt = timespan * 0.001f;
			float accel = scrollv < 0 ? 3f : -3f;
			float newv = scrollv + accel * dt;
			if (scrollv * newv <= 0) {
				running = false;
			}
			scrolly += timespan * newv;
			scrollv = newv;
			forceScrollBound();
		}
		// Bounds are reposted every frame, so the scissor follows the view even without a
		// relayout.
		float sl = mParent.getScreenX(mLeft, mTop);
		float st = mParent.getScreenY(mLeft, mTop);
		float sr = mParent.getScreenX(mRight, mBottom);
		float sb = mParent.getScreenY(mRight, mBottom);
		mContext.postMessage(this, 3, Float.floatToIntBits(sl), null);
		mContext.postMessage(this, 4, Float.floatToIntBits(sb), null);
		mContext.postMessage(this, 5, Float.floatToIntBits(sr - sl), null);
		mContext.postMessage(this, 6, Float.floatToIntBits(st - sb), null);
		super.update(timespan);
	}

	@Override
	public void clearChildren() {
		// Scroll state is reset as well, since the old offset would not fit the new content.
		super.clearChildren();
		scrolly = 0;
		scrollv = 0f;
		scroll_base = 0f;
		running = false;
	};

	public boolean isInside(float xf, float yf) {
		return mVisible ? (xf >= mLeft && xf <= mRight && yf >= mTop && yf <= mBottom) : false;
	}

	long lasttimestamp;

	private void startDrag(MotionHelper event) {
		running = false;
		scrollv = 0.f;
		// Keeping scroll_base fixed makes scrolly equal base minus the finger's y, so the content
		// tracks the finger exactly.
		scroll_base = scrolly + event.getY();
		lasttimestamp = event.getEventTime();
	}

	private void updateDrag(MotionHelper event) {
		// curv is the change in scrolly since the last event. Velocity blends 60% old with 40%
		// new: a 10-unit move over 20 ms from rest gives 0.4 * 0.5 = 0.2.
		float curv = scroll_base - event.getY() - scrolly;
		scrolly = scroll_base - event.getY();
		long timespan = event.getEventTime() - lasttimestamp;
		// Events with the same timestamp would divide by zero, so they leave the velocity
		// unchanged.
		if (timespan != 0)
			scrollv = scrollv * 0.6f + 0.4f * (curv / timespan);
		lasttimestamp = event.getEventTime();
		forceScrollBound();
	}

	private void onDragOver(MotionHelper event) {
		// The fling starts from whatever velocity the last updateDrag left.
		running = true;
	}

	/**
	 * Relayout happens only when the bounds changed or bForceLayout is set.
	 */
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		if (changed || bForceLayout) {
			l_relativex = (l + r) / 2;
			l_relativey = t - scrolly;
			mContext.postMessage(this, 0, Float.floatToIntBits(l_relativex), null);
			mContext.postMessage(this, 1, Float.floatToIntBits(l_relativey), null);
			float sl = mParent.getScreenX(l, t);
			float st = mParent.getScreenY(l, t);
			float sr = mParent.getScreenX(r, b);
			float sb = mParent.getScreenY(r, b);
			mContext.postMessage(this, 3, Float.floatToIntBits(sl), null);
			mContext.postMessage(this, 4, Float.floatToIntBits(sb), null);
			mContext.postMessage(this, 5, Float.floatToIntBits(sr - sl), null);
			mContext.postMessage(this, 6, Float.floatToIntBits(st - sb), null);
			UIView[] where = mChildren;
			int len = mChildrenCount;
			float width, xtop, ytop, xbuttom, ybuttom, x;
			width = r - l;
			xtop = ytop = 0;
			// children are stacked vertically, each taking its layout height
			for (int i = 0; i < len; i++) {
				UIView child = where[i];
				LayoutParams lp = child.getLayoutParams();
				// With width 400, parentanchorx 0.5, measured width 100 and anchorx 0, x is 200
				// and xtop is 200 - 50 = 150.
				x = lp.parentanchorx * width;
				float w = child.getMeasuredWidth();
				xtop = x + (-0.5f - lp.anchorx) * w;
				xbuttom = xtop + w;
				ybuttom = ytop + lp.height;
				child.layout(xtop, ytop, xbuttom, ybuttom);
				ytop += lp.height;
			}
			if (len > 0) {
				// Scroll range is total content height minus this view's layout height, floored at
				// 0. Three children of height 100 in a view of height 200 give 100.
				maxscrolly = Math.max(ytop - getLayoutParams().height, 0);
			}
		}
	}

	public void forceScrollBound() {
		if (scrolly > maxscrolly) {
			scrolly = maxscrolly;
		}
		if (scrolly < 0) {
			scrolly = 0;
		}
		// The update is posted only when scrolly moved by at least 0.01, which avoids a message on
		// every idle frame.
		if (!(Math.abs(scrolly - lastScrolly) < 0.01f)) {
			lastScrolly = scrolly;
			l_relativey = mTop - scrolly;
			mContext.postMessage(this, 1, Float.floatToIntBits(mTop - scrolly), null);
		}
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch (arg1) {
		case 3:
			// Each case maps a layout-space value to surface pixels using the global motion
			// factors and adjusters.
			scissorRect.x = (int) (-MotionHelper.globalMotionAdjustX + (Float.intBitsToFloat(arg2) + .5f)
					* (mContext.getSurfaceWidth() / MotionHelper.globalMotionFactoryX));
			break;
		case 4:
			scissorRect.y = (int) (-MotionHelper.globalMotionAdjustY + (Float.intBitsToFloat(arg2) + 0.5f)
					* (mContext.getSurfaceHeight() / MotionHelper.globalMotionFactoryY));
			break;
		case 5:
			scissorRect.width = (int) (Float.intBitsToFloat(arg2) * mContext.getSurfaceWidth() / MotionHelper.globalMotionFactoryX);
			break;
		case 6:
			scissorRect.height = (int) (Float.intBitsToFloat(arg2) * mContext.getSurfaceHeight() / MotionHelper.globalMotionFactoryY);
			break;
		default:
			super.handleRenderMessage(arg1, arg2, obj);
		}
	};

	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		// The scissor is pushed before the superclass enters scope, so every child drawn inside is
		// clipped. leaveScope pops it in reverse order.
		ScissorStack.pushScissor(scissorRect);
		super.enterScope(gl, ms);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		ScissorStack.popSicssor();
		super.leaveScope(gl, ms);
	}
}
