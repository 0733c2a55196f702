/*
 * Offers the choices for a spoiled dish on a stove: throw it away, or pay money2 to restore it.
 * setStove does all the wiring, looking up the dish definition from the stove's current course and
 * attaching the close, trash and recover handlers, so it must run after onCreate has set the
 * content view. Trash drops the course from DataCenter and sends a clean request; recover deducts
 * the cost, resets the course to READY with a fresh timer, and sends a recover request with the
 * new balance.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.api.dish.RecoverDishAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class SpoliedDialog extends EventDialog {
	Context mContext = null; 
	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;
	
	MyImageView mImageView = null;
	Button mCLoseButton = null;
	Button mTrashButton = null;
	RelativeLayout mRecoverButton = null;
	TextView mRecoverText = null;
	
	MainActivity mActivity;
	public SpoliedDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (MainActivity) context;
	}	
	
	public void setStove(StoveSprite s) {
		mStove = s;
		// The definition supplies the recover cost, the recover time and the thumbnail id used
		// below.
		mDish = Dishes.getDish(mStove.getDish().mDishid);
		View mCloseButton = findViewById(R.id.close);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});  
		if (mStove==null)  
			Log.w("SpoliedDialog","----------------------  OnCreate  : mTempStove is null");
		else
			Log.w("SpoliedDialog","----------------------  OnCreate  : mTempStove is not null");
		mTrashButton = (Button) findViewById(R.id.trash);
		mTrashButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// mStove.getDish() is read for the removal and for the request id before
				// cleanSpolishDish runs.
				Course mCourse = mStove.getDish();
				DataCenter.mDishesForPerson.remove(mCourse);
				CleanOneDishAPI.getDefaultRequest(mActivity,
						mStove.getDish().mID).execute();
				mStove.cleanSpolishDish();
				dismiss();
			}
		});  
		mRecoverText = (TextView) findViewById(R.id.textrecover);
		mRecoverText.setText("" + mDish.getSpoliedmoney());
		mRecoverButton = (RelativeLayout) findViewById(R.id.recover);
		// The recover button is hidden when money2 is short. Example: balance 10 with a cost of 12
		// hides it; balance 12 shows it. Visibility is set only here, when setStove runs.
		if (DataCenter.getMe().getMoney2() >= mDish.getSpoliedmoney()){
			mRecoverButton.setVisibility(View.VISIBLE);
		} else {
			mRecoverButton.setVisibility(View.GONE);
		}
		mRecoverButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
				// decrease crash
				DataCenter.getMe().money2 -= mDish.getSpoliedmoney();
				
				// recover dish
				Course mDishForPerson = mStove.getDish();
				// The course restarts from now with the dish's spoiled time converted from seconds
				// to milliseconds, e.g. 30 becomes 30000.
				mDishForPerson.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
				mDishForPerson.mStartTime = System.currentTimeMillis();
				mDishForPerson.mLeftTimeMS = mDish.getSpoliedtime() * 1000;
				mStove.recover();
				
				// The request carries the updated course and the balance after the deduction,
				// which is why the deduction comes first.
				RecoverDishAPI.getDefaultRequest(mActivity,
						mDishForPerson.getDishForPerson(), DataCenter.getMe().money2)
						.execute();
				
				// Asks the activity to redraw after the change.
				mActivity.invalidate();
				if (Debug.isOnLine) {
					
				}
			}
		});
		mImageView = (MyImageView) findViewById (R.id.image);
		// The thumbnail id is looked up by name in the app package, e.g. dish id 7 gives drawable
		// "dish_7_thumbnail".
		mImageView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mActivity).mPackageName,"drawable", "dish_" + mDish.getDishid()+"_thumbnail"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// onCreate only sets the layout; the views exist from here, which is what setStove relies
		// on.
		setContentView(R.layout.dialog_spoiled);
	}
}
