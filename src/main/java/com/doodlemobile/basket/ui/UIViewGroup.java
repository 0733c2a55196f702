package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view holding views, in drawing order: a later child is drawn over an earlier one and gets a
 * touch first. Children are laid out in the group's own space by their LayoutParams; the
 * subclasses (Panel, UILayout) draw them there.
 */
public class UIViewGroup extends UIView {
	protected UIView[] mChildren = new UIView[4];
	protected int mChildrenCount = 0;
	/** The child that took the current touch, from its down to its up or cancel. */
	protected UIView mMotionTarget;

	public UIViewGroup(IContext context) {
		super(context);
	}

	public UIViewGroup(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addView(UIView child) {
		if (mChildrenCount == mChildren.length)
			mChildren = Arrays.copyOf(mChildren, mChildrenCount * 2);
		mChildren[mChildrenCount++] = child;
		child.mParent = this;
		requestLayout();
	}

	public int getChildCount() {
		return mChildrenCount;
	}

	public void clearChildren() {
		for (int i = 0; i < mChildrenCount; i++) {
			mChildren[i].mParent = null;
			mChildren[i] = null;
		}
		mChildrenCount = 0;
		mMotionTarget = null;
		requestLayout();
	}

	/** Removes the children and hands them back, to be added again later. */
	public List<UIView> recycleChildren() {
		List<UIView> children = new ArrayList<UIView>(Arrays.asList(mChildren).subList(0, mChildrenCount));
		clearChildren();
		return children;
	}

	@Override
	public UIView findViewById(int id) {
		UIView view = super.findViewById(id);
		for (int i = 0; view == null && i < mChildrenCount; i++)
			view = mChildren[i].findViewById(id);
		return view;
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].onSurfaceChanged(width, height);
	}

	@Override
	public void activeResources() {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].activeResources();
	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].loadNeededResource(gl);
	}

	@Override
	public void update(long timespan) {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].update(timespan);
	}

	@Override
	public void commit(RenderQueue rq) {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].commit(rq);
	}

	/** Measures the children; the group itself takes its layout size. */
	@Override
	public void measure() {
		for (int i = 0; i < mChildrenCount; i++)
			mChildren[i].measure();
		super.measure();
	}

	/**
	 * A child's anchor point is at parentanchor * size of the group from its centre, moved by rx,
	 * ry; the child's own anchor sits on it. Anchors run from -0.5 (left, top) to 0.5 (right,
	 * bottom), 0 being the centre.
	 */
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		float width = r - l;
		float height = b - t;
		for (int i = 0; i < mChildrenCount; i++) {
			UIView child = mChildren[i];
			LayoutParams lp = child.getLayoutParams();
			float w = child.getMeasuredWidth();
			float h = child.getMeasuredHeight();
			float cl = lp.parentanchorx * width + lp.rx + (-0.5f - lp.anchorx) * w;
			float ct = lp.parentanchory * height + lp.ry + (-0.5f - lp.anchory) * h;
			child.layout(cl, ct, cl + w, ct + h);
		}
	}

	/**
	 * A down goes to the last visible child under it that takes it, in the group's own space, and
	 * the rest of that touch to the same child; a touch no child takes goes to the group's own
	 * onTouchEvent, in the parent's space.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionHelper ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		float xf = ev.getX();
		float yf = ev.getY();
		UIView target = mMotionTarget;
		if (action == MotionEvent.ACTION_DOWN) {
			mMotionTarget = null;
			float x = calcLocalXf(xf, yf);
			float y = calcLocalYf(xf, yf);
			for (int i = mChildrenCount - 1; i >= 0; i--) {
				UIView child = mChildren[i];
				if (child.isInside(x, y)) {
					translateLocalEvent(ev);
					if (child.dispatchTouchEvent(ev)) {
						mMotionTarget = child;
						return true;
					}
					ev.offsetLocation(xf - ev.getX(), yf - ev.getY());
				}
			}
		} else if (target != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				mMotionTarget = null;
			translateLocalEvent(ev);
			return target.dispatchTouchEvent(ev);
		}
		return onTouchEvent(ev);
	}
}
