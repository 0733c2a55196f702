/*
 * Shows a waiting dialog with a message and four dots that fill up one by one and restart. A
 * Handler re-posts message 0 to itself every 500 ms, so the animation runs as a self-scheduling
 * loop on the thread that created the dialog. onCreate starts it, onStop removes the pending
 * message to end it, and onStart restarts it only if none is queued.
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
import android.widget.TextView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;

public class SyncDialog extends Dialog {
	ImageView mPoint1;
	ImageView mPoint2;
	ImageView mPoint3;
	ImageView mPoint4;
	TextView mTextView;
	
	MainActivity mActivity = null;
	/**
	 * Current dot step, 0 to 3; step n shows n + 1 dots.
	 */
	private int index = 0;
	private String mText = null;
	public SyncDialog(Context context, int theme,String text) {
		super(context, theme);
		mActivity = (MainActivity) context;
		mText = text;
	}

	// cycles the loading dots every 500 ms
	Handler mHandler = new Handler(){
		// Increments before drawing, so after onCreate resets to 0 the first frame already shows
		// two dots; step 3 wraps to 0, giving 2, 3, 4, 1, 2 dots and so on.
		public void handleMessage(Message msg) {
		index ++;
		if (index > 3){
			index = 0;
		}
		if (index == 0){
			mPoint1.setVisibility(View.VISIBLE);
			mPoint2.setVisibility(View.GONE);
			mPoint3.setVisibility(View.GONE);
			mPoint4.setVisibility(View.GONE);
		} else if (index == 1){
			mPoint1.setVisibility(View.VISIBLE);
			mPoint2.setVisibility(View.VISIBLE);
			mPoint3.setVisibility(View.GONE);
			mPoint4.setVisibility(View.GONE);
		} else if (index == 2){
			mPoint1.setVisibility(View.VISIBLE);
			mPoint2.setVisibility(View.VISIBLE);
			mPoint3.setVisibility(View.VISIBLE);
			mPoint4.setVisibility(View.GONE);
		} else if (index == 3){
			mPoint1.setVisibility(View.VISIBLE);
			mPoint2.setVisibility(View.VISIBLE);
			mPoint3.setVisibility(View.VISIBLE);
			mPoint4.setVisibility(View.VISIBLE);
		};
		// Re-posting from inside the handler keeps the loop going until onStop removes the
		// message.
		mHandler.sendEmptyMessageDelayed(0, 500);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_createaccount);
		mPoint1 = (ImageView) findViewById(R.id.dialog_createaccount_point1);
		mPoint2 = (ImageView) findViewById(R.id.dialog_createaccount_point2);
		mPoint3 = (ImageView) findViewById(R.id.dialog_createaccount_point3);
		mPoint4 = (ImageView) findViewById(R.id.dialog_createaccount_point4);
		mTextView = (TextView) findViewById(R.id.sandyclock_text);
		mTextView.setText(mText);
		mPoint1.setVisibility(View.VISIBLE);
		mPoint2.setVisibility(View.GONE);
		mPoint3.setVisibility(View.GONE);
		mPoint4.setVisibility(View.GONE);
		index = 0;
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * The text shows from the next onStart on.
	 */
	public void setText(String text) {
		mText = text;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mTextView.setText(mText);
		// The check keeps a second loop from starting, since two queued messages would advance the
		// dots twice per 500 ms. When the dialog is first shown, the message from onCreate is
		// still queued, so nothing extra is posted.
		if (!mHandler.hasMessages(0)) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeMessages(0);
	}
}
