/*
 * Shows details of the dish on a serving counter sprite: thumbnail, name, unit price and a live
 * count, with buttons to close the dialog or trash the dish. setServing must be called after
 * onCreate, because it looks up views in the layout that onCreate sets. It wires the buttons and
 * starts a refresh loop in which setText posts message 1001 to the handler every 500 ms. Closing,
 * trashing or stopping the dialog removes that pending message, which ends the loop.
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
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishServingDialog extends EventDialog{
	Context mContext = null;
	ServingSprite mServing = null;
	RestaurantProtos.Dish mDish = null;
	Button mCLoseButton = null;
	Button mTrashButton = null;
	TextView mNumberText = null;
	TextView mProfitText = null;
	MyImageView mImageView = null;
	TextView mNameView = null;
	MainActivity mActivity;
	
	public DishServingDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (MainActivity)context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.dialog_serving_details);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Without removing the queued message, the handler would keep calling setText after the
		// dialog is gone.
		handler.removeMessages(1001);
	}

	public void setServing(ServingSprite serving) {
		mServing = serving;
		// With no dish on the counter the method returns before any view is wired, so mDish stays
		// null.
		if( mServing.mDish != null )
			mDish = Dishes.getDish(mServing.mDish.mDishid);
		else
			return;
		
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
				Course course = mServing.getDish();
				if( course != null )
				{
					// The local record is removed first, then the server is asked to clean the
					// dish. The waiter AI gets the first chance to clear the sprite, and the
					// sprite clears itself only when cleanDish returns false.
					DataCenter.mDishesForPerson.remove(course);
					CleanOneDishAPI.getDefaultRequest( mActivity, mServing.getDish().mID).execute();
					if( !RestaurantWaitorAI.cleanDish( mServing ) )
					{
						mServing.cleanDish();
					}
				}
				dismiss();
			}
		});
		
		mImageView = (MyImageView)findViewById(R.id.image);
		mNameView = (TextView)findViewById(R.id.dish_name);
		mNumberText = (TextView)findViewById(R.id.dish_number);
		mProfitText = (TextView)findViewById(R.id.dish_profit);
		
		// The drawable name is built from the dish id, so id 7 gives "dish_7_thumbnail", looked up
		// in the app's package.
		mImageView.setBackgroundResource( ResourceFileManager.getResourceId( DoodleMobileSettings.getInstance(mActivity).mPackageName, "drawable", "dish_" + mDish.getDishid() + "_thumbnail"));
		mNameView.setText( mDish.getDishname() );
		// The cast drops the fraction, so a unit price of 12.9 shows as "+ 12".
		mProfitText.setText("+ " + (int)mDish.getUnitprice());
		setText();
	}
	
	public void setText()
	{
		if( mServing.mDish != null )
			mNumberText.setText("" + mServing.mDish.mNumber);
		else
			mNumberText.setText("0");
		
		// Each call schedules the next one, so the single call from setServing keeps the count
		// current until the message is removed.
		handler.sendEmptyMessageDelayed(1001, 500);
	}
	
	// Refreshes the dish count every 500 ms while the dialog is open
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			setText();
		}
	};

}
