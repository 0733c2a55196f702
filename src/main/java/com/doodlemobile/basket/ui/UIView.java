package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * A view of the engine's GL UI. Its bounds mLeft..mBottom are in its parent's space, whose origin
 * is the parent's centre (y down); a view's own space has its origin at its centre. The logic
 * thread measures, lays out, takes touches and commits; the GL thread only reads what messages
 * brought it. The main version installs none: its screens are Android views over the GL surface.
 */
public class UIView implements RenderCommands.RenderScope, RenderQueue.RenderMessageHandler {

	public static interface BasketOnClickListener {
		public void onClick();
	}

	private final IContext context;
	protected int mId = -1;
	protected boolean mVisible = true;
	protected float mLeft, mTop, mRight, mBottom;
	protected UIViewGroup mParent;
	protected LayoutParams mLayoutParams;
	protected float lrotation = 0f;
	/** Set by requestLayout, cleared by layout: the next layout lays out again. */
	protected boolean bForceLayout = true;
	/** Logic-side copy of the centre that enterScope translates to. */
	protected float l_relativex, l_relativey;
	protected BasketOnClickListener mClickListener;

	private float mMeasuredWidth, mMeasuredHeight;
	private float relativeX, relativeY;

	// Codes above those of the subclasses (0..19), which ignore what they do not know.
	final static int MSG_SCOPE_X = 20;
	final static int MSG_SCOPE_Y = 21;

	public UIView(IContext context) {
		this.context = context;
		mLayoutParams = new LayoutParams();
	}

	/** Reads id (@+id/..), visible (default true) and the layout attributes (LayoutParams). */
	public UIView(IContext context, AttributeSet attrs) {
		this.context = context;
		mLayoutParams = new LayoutParams(context, attrs);
		mId = attrs.getAttributeResourceValue(null, "id", -1);
		mVisible = attrs.getAttributeBooleanValue(null, "visible", true);
	}

	public void onSurfaceChanged(int width, int height) {
	}

	public void activeResources() {
	}

	/** GL thread: uploads what the view draws at once. */
	public void loadNeededResource(GLCommon gl) {
	}

	public void update(long timespan) {
	}

	public void commit(RenderQueue rq) {
	}

	public UIView findViewById(int id) {
		return id == mId ? this : null;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setOnClickListener(BasketOnClickListener listener) {
		mClickListener = listener;
	}

	public LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	public void setLayoutParams(LayoutParams params) {
		mLayoutParams = params;
		requestLayout();
	}

	/** The size from the layout attributes. */
	public void measure() {
		setMeasuredSize(getDefaultWidth(), getDefaultHeight());
	}

	protected void setMeasuredSize(float width, float height) {
		mMeasuredWidth = width;
		mMeasuredHeight = height;
	}

	public float getMeasuredWidth() {
		return mMeasuredWidth;
	}

	public float getMeasuredHeight() {
		return mMeasuredHeight;
	}

	public float getDefaultWidth() {
		return mLayoutParams.width;
	}

	public float getDefaultHeight() {
		return mLayoutParams.height;
	}

	/** Places the view at l, t, r, b of its parent's space. */
	public void layout(float l, float t, float r, float b) {
		boolean changed = l != mLeft || t != mTop || r != mRight || b != mBottom;
		mLeft = l;
		mTop = t;
		mRight = r;
		mBottom = b;
		onLayout(changed, l, t, r, b);
		bForceLayout = false;
	}

	/** Hands the new centre to the render side, for enterScope. */
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		if (changed) {
			l_relativex = (l + r) / 2;
			l_relativey = (t + b) / 2;
			context.postMessage(this, MSG_SCOPE_X, Float.floatToIntBits(l_relativex), null);
			context.postMessage(this, MSG_SCOPE_Y, Float.floatToIntBits(l_relativey), null);
		}
	}

	/** The root lays the tree out again on its next update. */
	public void requestLayout() {
		bForceLayout = true;
		if (mParent != null)
			mParent.requestLayout();
	}

	public boolean isLayoutRequested() {
		return bForceLayout;
	}

	/** ev is in the parent's space. */
	public boolean dispatchTouchEvent(MotionHelper ev) {
		return onTouchEvent(ev);
	}

	/**
	 * ev is in the parent's space. A view with a click listener takes the touch, and the listener
	 * runs when the finger leaves it inside the view.
	 */
	public boolean onTouchEvent(MotionHelper ev) {
		if (mClickListener == null)
			return false;
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				&& isInside(ev.getX(), ev.getY()))
			mClickListener.onClick();
		return true;
	}

	/** Whether the point of the parent's space is on the view, which is visible. */
	public boolean isInside(float x, float y) {
		return mVisible && x >= mLeft && x <= mRight && y >= mTop && y <= mBottom;
	}

	/** A point of the parent's space in the view's own space. */
	protected float calcLocalXf(float xf, float yf) {
		return xf - (mLeft + mRight) / 2;
	}

	protected float calcLocalYf(float xf, float yf) {
		return yf - (mTop + mBottom) / 2;
	}

	/** Moves the event from the parent's space into the view's own space. */
	protected void translateLocalEvent(MotionHelper ev) {
		ev.offsetLocation(-(mLeft + mRight) / 2, -(mTop + mBottom) / 2);
	}

	/**
	 * A point of the view's own space on the screen, -0.5..0.5 from the centre, y up: the root
	 * view covers the screen.
	 */
	public float getScreenX(float x, float y) {
		if (mParent == null)
			return x / (mRight - mLeft);
		return mParent.getScreenX(x + (mLeft + mRight) / 2, y + (mTop + mBottom) / 2);
	}

	public float getScreenY(float x, float y) {
		if (mParent == null)
			return -y / (mBottom - mTop);
		return mParent.getScreenY(x + (mLeft + mRight) / 2, y + (mTop + mBottom) / 2);
	}

	/** GL thread: draws what follows around the view's centre. */
	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		ms.push();
		ms.push_translate(relativeX, relativeY);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		ms.pop();
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch (arg1) {
		case MSG_SCOPE_X:
			relativeX = Float.intBitsToFloat(arg2);
			break;
		case MSG_SCOPE_Y:
			relativeY = Float.intBitsToFloat(arg2);
			break;
		}
	}
}
