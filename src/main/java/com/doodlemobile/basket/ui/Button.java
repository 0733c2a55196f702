package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * A view that takes every touch on it and calls its handler when the finger leaves it inside the
 * button, while the button is enabled. It shows the animation of its attributes, if any
 * (AnimationView); without one it is an unseen area of its layout size.
 */
public class Button extends AnimationView {

	public static interface IButtonClickHandler {
		public void onButtonClick(Button button);
	}

	protected IButtonClickHandler mHandler;
	protected boolean mEnabled = true;

	public Button(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(IButtonClickHandler handler) {
		mHandler = handler;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionHelper ev) {
		super.onTouchEvent(ev);
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && mEnabled
				&& mHandler != null && isInside(ev.getX(), ev.getY()))
			mHandler.onButtonClick(this);
		return true;
	}
}
