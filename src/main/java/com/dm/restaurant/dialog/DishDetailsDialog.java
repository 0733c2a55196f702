/*
 * Shows the dish on a stove: thumbnail, name, status and a countdown, with trash and close
 * buttons. setStove binds the StoveSprite, looks up the static dish data by id, wires the buttons,
 * looks up views lazily and calls setText. setText renders the status and schedules message 1001
 * after 500 ms, and its handler calls setText again, so the countdown refreshes twice a second.
 * The refresh ends when close, trash or onStop removes the message, or when the stove has no dish.
 * Trash drops the dish from DataCenter.mDishesForPerson, sends a clean request and clears the
 * stove.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishDetailsDialog extends EventDialog {
	Context mContext = null;
	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;
	MyImageView mImageView = null;
	Button mCLoseButton =null;
	Button mTrashButton = null;
	TextView mTimeText = null;
	TextView mStatusText = null;
	TextView mNameView = null;
	MainActivity mActivity;
	public DishDetailsDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (MainActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// No views are looked up here; setStove does that lazily, so setStove must follow
		// onCreate.
		setContentView(R.layout.dialog_dish_details);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.w("DishDetailsDialog", "----------------------  onstart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the self-rescheduling refresh once the dialog leaves the screen.
		handler.removeMessages(1001);
		Log.w("DishDetailsDialog", "----------------------  onstop");
	}
	
	public void setStove(StoveSprite stove) {
		this.mStove = stove;
		// mDish holds static data found by dish id (name and image only). Status and time left are
		// read from mStove.getDish() on every refresh.
		this.mDish = Dishes.getDish(mStove.getDish().mDishid);
		View mCloseButton = findViewById(R.id.close);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss
				handler.removeMessages(1001);
				// Sound 100002 is stopped on both the close and trash paths before dismissing.
				AudioController.stopSound(100002);
				dismiss();
			}
		});
		
		if (mStove == null) {
			Log.w("SpoliedDialog",
					"----------------------  OnCreate  : mTempStove is null");
		} else {
			Log.w("SpoliedDialog",
					"----------------------  OnCreate  : mTempStove is not null");
		}

		if (mTrashButton == null) {
			mTrashButton = (Button) findViewById(R.id.trash);
		}
		// The pending refresh is removed first, so setText does not run again after the dish is
		// cleared.
		mTrashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trash clicked!!!
				handler.removeMessages(1001);
				// trash
				Course dish = mStove.getDish();
				// The dish leaves the shared list before the status branch below, whatever its
				// status.
				DataCenter.mDishesForPerson.remove(dish);
				
				// COOKING and READY both send a clean request and call cleanDish; SPOIL sends the
				// same request but calls cleanSpolishDish. Any other status only drops the dish
				// from the list and dismisses.
				if(mStove.getDish().mDishStatus 
						== RestaurantProtos.DishForPerson.DishStatus.COOKING) {

					CleanOneDishAPI.getDefaultRequest(
							mActivity,
							mStove.getDish().mID).execute();
					
					mStove.cleanDish();

				} else if(mStove.getDish().mDishStatus 
						== RestaurantProtos.DishForPerson.DishStatus.READY) {
					
					CleanOneDishAPI.getDefaultRequest(
							mActivity,
							mStove.getDish().mID).execute();
					
					mStove.cleanDish();

				} else if(mStove.getDish().mDishStatus 
						== RestaurantProtos.DishForPerson.DishStatus.SPOIL) {

					CleanOneDishAPI.getDefaultRequest(
							mActivity,
							mStove.getDish().mID).execute();
					
					mStove.cleanSpolishDish();
				}

				AudioController.stopSound(100002);
				dismiss();
			}
		});
		if (mImageView == null) {
			mImageView = (MyImageView) findViewById(R.id.image);
		}
		mImageView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mActivity).mPackageName, "drawable", "dish_"+mDish.getDishid()+"_thumbnail"));
		((TextView)findViewById(R.id.dish_name)).setText(mDish.getDishname());
		if (mTimeText == null) {
			mTimeText = (TextView) findViewById(R.id.time);
		}
		if (mStatusText == null) {
			mStatusText = (TextView) findViewById(R.id.dish_status);
		}
		mImageView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mActivity).mPackageName, "drawable", "dish_"+mDish.getDishid()+"_thumbnail"));
		setText();
	}

	public void setText() {
		// A missing stove or dish stops the refresh loop instead of rescheduling it.
		if (mStove != null&& mStove.getDish()!=null) {
			if (mStove.getDish().mDishStatus == DishForPerson.DishStatus.COOKING) {
				mTimeText.setVisibility(View.VISIBLE);
				mStatusText.setText("Until Ready!");
				mTimeText.setText(getText());
			} else if (mStove.getDish().mDishStatus == DishForPerson.DishStatus.READY) {
				mTimeText.setVisibility(View.VISIBLE);
				mStatusText.setText("Until Spoiled!");
				mTimeText.setText(getText());
			} else if (mStove.getDish().mDishStatus == DishForPerson.DishStatus.SPOIL) {
				// A spoiled dish hides the countdown and shows only the status text.
				mTimeText.setVisibility(View.GONE);
				mStatusText.setText("Spoiled!");
			}
			// Scheduled for every status, spoiled included, so the status keeps being re-read
			// until the message is removed.
			handler.sendEmptyMessageDelayed(1001, 500);
		} else {
			handler.removeMessages(1001);
		}
	}

	public String getText() {
		// Splits the time left into zero-padded h:m:s. For example, 3725000 ms gives 3725 s, then
		// m 62 and s 5, then h 1 and m 2, which prints "01:02:05". Hours above 99 simply print
		// more digits.
		long leftTimeS = mStove.getDish().mLeftTimeMS / 1000;
		long m = leftTimeS / 60;
		long s = leftTimeS % 60;
		long h = m / 60;
		m = m % 60;

		StringBuilder sb = new StringBuilder();
		if (h < 10) {
			sb.append("0");
		}
		sb.append(h);
		sb.append(":");
		if (m < 10) {
			sb.append("0");
		}
		sb.append(m);
		sb.append(":");
		if (s < 10) {
			sb.append("0");
		}
		sb.append(s);

		return sb.toString();
	}

	/**
	 * Each message re-renders, and setText queues the next one, forming the 500 ms refresh loop.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			setText();
		}
	};

}
