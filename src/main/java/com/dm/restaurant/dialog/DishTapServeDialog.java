/*
 * Shows a dish on a stove: its thumbnail, name, status text and a countdown, with buttons to
 * close, trash the dish or switch scenes. setStove must be called after onCreate has set the
 * layout. It reads the stove's dish, wires the buttons and calls setText, which updates the status
 * and posts message 1001 every 500 ms so the countdown ticks. Each button and onStop remove that
 * message to end the loop.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishTapServeDialog extends EventDialog{
	Context mContext = null;
	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;
	Button mCLoseButton = null;
	Button mTrashButton = null;
	TextView mTimeText = null;
	TextView mStatusText = null;
	MyImageView mImageView = null;
	TextView mDishNameView = null;
	MainActivity mActivity;
	
	public DishTapServeDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (MainActivity)context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView( R.layout.dialog_tapserve);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeMessages(1001);
	}

	public void setStove(StoveSprite stove) {
		mStove = stove;
		// Assumes the stove holds a dish, since mStove.getDish() is used without a null check here
		// and in every later method.
		mDish = Dishes.getDish(mStove.getDish().getDishid());
		
		final View mCloseButton = findViewById( R.id.close );
		mCloseButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeMessages(1001);
				dismiss();
			}
		});
		
		mTrashButton = (Button)findViewById(R.id.trash);
		mTrashButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeMessages(1001);
				Course course = mStove.getDish();
				// The course is dropped from the local list before the status check, so it is
				// removed whatever its status is.
				DataCenter.mDishesForPerson.remove(course);
				// Cooking and ready dishes are cleared with cleanDish and spoiled ones with
				// cleanSpolishDish. Each of these cases also sends one clean request to the
				// server.
				if( mStove.getDish().mDishStatus == DishStatus.COOKING )
				{
					CleanOneDishAPI.getDefaultRequest( mActivity, mStove.getDish().mID).execute();
					mStove.cleanDish();
				}else if(mStove.getDish().mDishStatus == DishStatus.READY ){
					CleanOneDishAPI.getDefaultRequest( mActivity, mStove.getDish().mID).execute();
					mStove.cleanDish();
				}else if( mStove.getDish().mDishStatus == DishStatus.SPOIL ){
					CleanOneDishAPI.getDefaultRequest( mActivity, mStove.getDish().mID).execute();
					mStove.cleanSpolishDish();
				}
				dismiss();
			}
		});
		
		findViewById(R.id.getmore).setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeMessages(1001);
				// Switches the activity to scene 5 before closing.
				mActivity.moveScene( 5, null );
				dismiss();
			}
		});
		
		mImageView = (MyImageView)findViewById(R.id.image);
		mImageView.setBackgroundResource( ResourceFileManager.getResourceId( DoodleMobileSettings.getInstance( mActivity ).mPackageName, "drawable", "dish_" + mDish.getDishid() + "_thumbnail"));
		
		mDishNameView = (TextView)findViewById(R.id.dish_name);
		mDishNameView.setText( mDish.getDishname() );
		mTimeText = (TextView)findViewById(R.id.time);
		mStatusText = (TextView)findViewById(R.id.dish_status);
		
		setText();
	}

	
	
	public void setText()
	{
		// A cooking dish counts down to ready and a ready dish counts down to spoiling. A spoiled
		// dish hides the timer, and any other status leaves both texts unchanged.
		if( mStove.getDish().mDishStatus == DishStatus.COOKING )
		{
			mTimeText.setVisibility(View.VISIBLE);
			mStatusText.setText("Until Ready!");
			mTimeText.setText(getText());
		}
		else if( mStove.getDish().mDishStatus == DishStatus.READY )
		{
			mTimeText.setVisibility(View.VISIBLE);
			mStatusText.setText("Until Spoiled!");
			mTimeText.setText(getText());
		}
		else if( mStove.getDish().mDishStatus == DishStatus.SPOIL )
		{
			mTimeText.setVisibility(View.GONE);
			mStatusText.setText("Spoiled!");
		}
		handler.sendEmptyMessageDelayed(1001, 500);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {		
			setText();
		}
	};
	
	// Formats the remaining time as hh:mm:ss
	public String getText()
	{
		// Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 3725
		// s, then 62 min 5 s, then 1 h 2 min, shown as "01:02:05". Sub-second remainders are
		// dropped, and an hour count of 100 or more prints in full.
		long s = mStove.getDish().mLeftTimeMS/1000;
		long m = s/60;
		s = s%60;
		long h = m/60;
		m = m%60;
		
		StringBuilder sb = new StringBuilder();
		
		if( h < 10 )sb.append("0");
		sb.append(h);
		sb.append(":");
		if( m < 10 )sb.append("0");
		sb.append(m);
		sb.append(":");
		if( s < 10 )sb.append("0");
		sb.append(s);
		
		return sb.toString();
	}

}
