/*
 * Shows a waiting animation of dots. A Handler message steps index and shows index + 1 dots, then
 * reposts itself every 500 ms. onCreate resets to one dot and starts the loop. onStart restarts
 * the loop only if no tick is pending, and onStop removes pending ticks so the loop halts while
 * the dialog is stopped.
 */
package com.dm.restaurant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;

public class CreateAccountDialog extends Dialog{
	ImageView mPoint1;
	ImageView mPoint2;
	ImageView mPoint3;
	ImageView mPoint4;
	MainActivity mActivity;
	/**
	 * Ranges 0 to 3 and equals the number of visible dots minus one.
	 */
	private int index = 0;
	public CreateAccountDialog(Context context, int theme) {
		super(context, theme);
		// The context must be a MainActivity, otherwise this cast throws ClassCastException.
		mActivity = (MainActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_createaccount);
		mPoint1 = (ImageView) findViewById(R.id.dialog_createaccount_point1);
		mPoint2 = (ImageView) findViewById(R.id.dialog_createaccount_point2);
		mPoint3 = (ImageView) findViewById(R.id.dialog_createaccount_point3);
		mPoint4 = (ImageView) findViewById(R.id.dialog_createaccount_point4);
		mPoint1.setVisibility(View.VISIBLE);
		mPoint2.setVisibility(View.GONE);
		mPoint3.setVisibility(View.GONE);
		mPoint4.setVisibility(View.GONE);
		index = 0;
		// Sent with no delay, so the first tick moves index from 0 to 1 and two dots show almost
		// at once.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onCreate has already queued a tick by the time onStart runs, so this check keeps two
		// loops from running side by side.
		if(!mHandler.hasMessages(0)){
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Because every tick reposts itself, removing the pending message is enough to end the
		// loop.
		mHandler.removeMessages(0);
	}
	
	// cycles through 1 to 4 visible dots every 500 ms
	Handler  mHandler = new Handler(){
		// Any message advances one step without checking its what value; past 3 it wraps to 0,
		// giving 0, 1, 2, 3, 0 and so on.
		public void handleMessage(Message msg){
			index++;
			if(index >3){
				index = 0;
			}
			if(index == 0){
				mPoint1.setVisibility(View.VISIBLE);
				mPoint2.setVisibility(View.GONE);
				mPoint3.setVisibility(View.GONE);
				mPoint4.setVisibility(View.GONE);
			}else if(index == 1){
				mPoint1.setVisibility(View.VISIBLE);
				mPoint2.setVisibility(View.VISIBLE);
				mPoint3.setVisibility(View.GONE);
				mPoint4.setVisibility(View.GONE);
			}else if(index == 2){
				mPoint1.setVisibility(View.VISIBLE);
				mPoint2.setVisibility(View.VISIBLE);
				mPoint3.setVisibility(View.VISIBLE);
				mPoint4.setVisibility(View.GONE);
			}else if(index == 3){
				mPoint1.setVisibility(View.VISIBLE);
				mPoint2.setVisibility(View.VISIBLE);
				mPoint3.setVisibility(View.VISIBLE);
				mPoint4.setVisibility(View.VISIBLE);
			}
			mHandler.sendEmptyMessageDelayed(0, 500);
		}
	};
	
}
