/*
 * Shows the coins earned while the player was away, then lets the game move on. The constructor
 * registers an end-request callback with EventDialog; the close button dismisses, runs
 * executeEndRequest and asks mActivity.help for the next task. The callback checks the activity's
 * event queue and, when a COLLECT_TIPS event is first, signals the activity's event handler with
 * message 8.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dm.restaurant.FontConfig;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;

public class WelcomeBackDialog extends EventDialog {
	Context mContext = null; 
	public int earnedMoney = 0;
	
	public TextView mTextView = null;
	Button mCLoseButton = null;
	MyImageView title = null;
	MyImageView welcomeback_headicon = null;
	
	RestaurantProtos.Event.WelcomeBackEvent event;
	MainActivity mActivity;
	onEndRequestCallBack callback = new onEndRequestCallBack(){

		@Override
		public void execute() {
			// The size check keeps get(0) off an empty list; only the first queued event is
			// examined.
			if (mActivity.mHandlerEvents.size()>0 && mActivity.mHandlerEvents.get(0).getType() == RestaurantProtos.Event.EventType.COLLECT_TIPS)
				mActivity.mEventHandler.sendEmptyMessage(8);
		}
		
	};
	
	public WelcomeBackDialog(Context context, int theme, int money) {
		super(context, theme);
		mActivity = (MainActivity) context;
		earnedMoney = money;
		setOnEndRequest(callback);
	}
	
	/**
	 * Writes to mTextView directly, so it must follow onCreate; 50 gives "+ 50 coins".
	 */
	public void setEarnedMoney(int money) { 
		earnedMoney = money;
		mTextView.setText("+ " + earnedMoney + " coins");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_welcomeback);
		mTextView = (TextView) findViewById(R.id.text1);
		mTextView.setTypeface(FontConfig.mNumberBoldFont);
		mTextView.setText("+" + earnedMoney + " coins");
		
		View mCloseButton = findViewById(R.id.close);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Dismisses before the end request and the next task, so both run with the dialog
				// already closed.
				dismiss(); 
				executeEndRequest();
				mActivity.help.getNextTask();
			}
		}); 
		title = (MyImageView)findViewById(R.id.welcomeback_title);
		title.setBackgroundResource(R.drawable.welcomeback_title);
		welcomeback_headicon = (MyImageView)findViewById(R.id.welcomeback_headicon);
		welcomeback_headicon.setBackgroundResource(R.drawable.welcomeback_headicon);
	}  
	
	@Override
	public void onBackPressed() {
		// Unlike the close button, this method does not itself call executeEndRequest; it runs the
		// parent handling and then moves to the next task.
		super.onBackPressed();
		
		mActivity.help.getNextTask();
	}
}
