/*
 * Announces a level-up, listing the EarnedMoney and EarnedCrash amounts and, when present, one
 * unlocked purchase. The OK button and the back key both close the dialog, add the rewards to
 * money1 and money2, redraw the activity and run the end callback. That callback is set in the
 * constructor. When the next queued event is a hat-earned one, it passes control to the activity's
 * event handler with message 12, so that dialog follows this one.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;

public class LevelUpDialog extends EventDialog{
	Context mContext = null;
	RestaurantProtos.Event mEvent = null;
	
	ImageView mRightImageView = null;
	TextView mRightTextView = null;
	TextView mCenterTextView = null;
	TextView mLeftTextView = null;
	TextView mLeftDetailsView = null;
	TextView mCenterDetailsView = null;
	
	MainActivity mActivity;
	
	MyImageView title = null;
	MyImageView earnedText = null;
	MyImageView flower = null;
	// After closing, continue with a pending hat-earned event if one is queued
	EventDialog.onEndRequestCallBack callback = new EventDialog.onEndRequestCallBack(){
		@Override
		public void execute() {
			// Only the head of the queue is checked; any other event type is left alone here.
			if( mActivity.mHandlerEvents.size() > 0 )
			{
				if( mActivity.mHandlerEvents.get(0).getType() == RestaurantProtos.Event.EventType.EARNHAT )
				{
					mActivity.mEventHandler.sendEmptyMessage(12);
				}
			}
		}
	};
	public LevelUpDialog(Context context, int theme, RestaurantProtos.Event.LevelUpEvent event ) {
		super(context, theme);
		mActivity = (MainActivity)context;
		this.event = event;
		setOnEndRequest(callback);
	}
	/**
	 * Set by the constructor and by setEvent, and read by setContent and by both reward-crediting
	 * paths.
	 */
	RestaurantProtos.Event.LevelUpEvent event;
	/**
	 * setContent uses views found in onCreate, so this must be called after the dialog is created.
	 */
	public void setEvent( RestaurantProtos.Event.LevelUpEvent event )
	{
		this.event = event;
		setContent();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.dialog_levelup);

		View mOKButton = findViewById( R.id.ok );
		mOKButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				// Rewards are credited after dismissal and only for fields the event has. The
				// redraw then shows the new totals before the callback may open the next dialog.
				dismiss();
				
				if( event.hasEarnedMoney() ) DataCenter.getMe().money1 += event.getEarnedMoney();
				if( event.hasEarnedCrash() ) DataCenter.getMe().money2 += event.getEarnedCrash();
				
				mActivity.invalidate();
				
				executeEndRequest();
			}
		});
		
		mRightImageView =(ImageView)findViewById(R.id.right_item_image);
		mRightTextView = (TextView)findViewById(R.id.right_item_text);
		mCenterTextView = (TextView)findViewById(R.id.center_item_text);
		mLeftTextView = (TextView)findViewById(R.id.left_item_text);
		mLeftDetailsView = (TextView)findViewById(R.id.left_item_details);
		mCenterDetailsView = (TextView)findViewById(R.id.center_item_details);
		
		title = (MyImageView)findViewById(R.id.title);
		title.setBackgroundResource( R.drawable.levelup_title );
		earnedText = (MyImageView)findViewById(R.id.earned_text);
		earnedText.setBackgroundResource( R.drawable.levelup_text_earnunlocked );
		flower = (MyImageView)findViewById(R.id.flower);
		flower.setBackgroundResource( R.drawable.levelup_flower );
		
		setContent();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
 	@Override
 	public void onBackPressed() {
 		super.onBackPressed();
 		dismiss();
 		// Repeats the OK button's crediting, so closing with the back key still grants the
 		// rewards.
 		if( event.hasEarnedMoney() ) DataCenter.getMe().money1 += event.getEarnedMoney();
		if( event.hasEarnedCrash() ) DataCenter.getMe().money2 += event.getEarnedCrash();
		
		mActivity.invalidate();
		
		executeEndRequest();
 	}
	
	public void setContent()
	{
		mRightImageView.setVisibility(View.VISIBLE);
		mRightTextView.setVisibility(View.VISIBLE);
		// Only one unlock is shown, checked in the order serving, stove, expansion. When there is
		// none, both right-hand views are hidden.
		if( event.hasEarnedServing() )
		{
			mRightImageView.setBackgroundResource(R.drawable.shopitem_serving_brown_thumbnail);
			mRightTextView.setText("Buy +1 Serving!");
		}else if( event.hasEarnedStvoe() )
		{
			mRightImageView.setBackgroundResource(R.drawable.shopitem_stove_cutecupcake_thumbnail);
			mRightTextView.setText("Buy +1 Stove!");
		}else if( event.hasEarnedExpation() )
		{
			mRightImageView.setBackgroundResource(R.drawable.levelup_expation);
			mRightTextView.setText("Buy +1 Expansion!");
		}else {
			mRightImageView.setVisibility(View.GONE);
			mRightTextView.setVisibility(View.GONE);
		}
		// These texts call the getters directly, without the has-checks used when crediting.
		mLeftDetailsView.setText( "+" + event.getEarnedMoney() );
		
		mCenterDetailsView.setText( "+" + event.getEarnedCrash() );
		
	}
	
}
