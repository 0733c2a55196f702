/*
 * Tells the player they earned a chef's hat for a dish, showing the dish thumbnail and name, a
 * badge for the hat number and how many more cooks reach the next hat. The event passed to the
 * constructor is rendered by setEvent once onCreate has found the views. Both buttons only close
 * the dialog. onStart and onStop write warning-level log lines.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class RecipeStarEarnedDialog extends EventDialog{
	Context mContext = null;
	RestaurantProtos.Dish mDish = null;
	
	MyImageView title = null;
	Button mCLoseButton = null;
	View mCloseButton = null;
	View mOKButton = null;
	ImageView mDishView = null;
	ImageView mExprtView = null;
	TextView mTitleView = null;
	TextView mDesrcptionView = null;
	MainActivity mActivity;
	
	RestaurantProtos.Event.EarnHatEvent mEvent = null;
	public RecipeStarEarnedDialog(Context context, int theme, RestaurantProtos.Event.EarnHatEvent event) {
		super(context, theme);
		mActivity = (MainActivity)context;
		mEvent = event;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.dialog_recipestartearned);
		mCloseButton = findViewById( R.id.close );
		mCloseButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mOKButton = findViewById( R.id.ok );
		mOKButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mDishView = (ImageView)findViewById(R.id.icon);
		mExprtView = (ImageView)findViewById(R.id.hat1);
		mTitleView = (TextView)findViewById(R.id.dish_name);
		mDesrcptionView = (TextView)findViewById(R.id.text1);
		
		title = (MyImageView)findViewById( R.id.welcomeback_title );
		title.setBackgroundResource( R.drawable.dialog_chef_hatearned );
		
		
		// setEvent writes to the views, so it runs only after all the lookups above.
		setEvent( mEvent );
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.w("RecipeStarEarnedDialog", "----------------------  onstart");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.w("RecipeStarEarnedDialog", "----------------------  onstop");
	}
	
	public void setEvent( RestaurantProtos.Event.EarnHatEvent event )
	{
		mEvent = event;
		mDish = Dishes.getDish(event.getDishid());
		mDishView.setBackgroundResource( ResourceFileManager.getResourceId( DoodleMobileSettings.getInstance(mActivity).mPackageName, "drawable", "dish_" + mDish.getDishid() + "_thumbnail" ));
		mTitleView.setText( mDish.getDishname() );
		
		// The remaining count is the next hat's threshold minus the finished cooks. For example, a
		// hat2 of 10 after 4 cooks gives "Cook 6 times to earn 2nd chef's hat!".
		if( mEvent.getHatNumber() == 1  )
		{
			mExprtView.setBackgroundResource(R.drawable.dish_expert1);
			mDesrcptionView.setText("Cook " + (mDish.getHat2()-mEvent.getFinishtimes()) + " times to earn 2nd chef's hat!");
		}else if( mEvent.getHatNumber() == 2 )
		{
			mExprtView.setBackgroundResource(R.drawable.dish_expert2);
			mDesrcptionView.setText("");
			mDesrcptionView.setText("Cook " + (mDish.getHat3()-mEvent.getFinishtimes()) + " times to earn 3rd chef's hat!");
		}else if( mEvent.getHatNumber() == 3 )
		{
			mExprtView.setBackgroundResource(R.drawable.dish_expert3);
			mDesrcptionView.setText("You become Expert!");
		}
	}
	
}
