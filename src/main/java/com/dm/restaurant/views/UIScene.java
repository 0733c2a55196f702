/*
 * Base layout for the activity's screens; setScene runs onSetScene and then resume, which calls
 * onResume, so subclasses supply those hooks plus onInflate and refresh.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dm.restaurant.MainActivity;

public abstract class UIScene extends RelativeLayout {
	protected MainActivity mContext;
	protected RelativeLayout mViews;
	public UIScene(MainActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	/**
	 * This constructor and the three-argument one store mContext. Scenes built through the Context one have it null.
	 */
	public UIScene(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	public UIScene(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

	/**
	 * Order is fixed: scene setup first, then the resume hook.
	 */
	public void setScene(){
		onSetScene();
		resume();
	}
	
	public abstract void onSetScene();
	public void resume(){
		onResume();
	}

	public abstract void onInflate();
	public abstract void onResume();
	public abstract void refresh();
	
	public void setTitle(String title){
		mContext.setTitle(title);
	}
}
