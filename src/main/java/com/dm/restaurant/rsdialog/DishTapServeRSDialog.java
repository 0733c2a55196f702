/*
 * Dialog for a dish on a stove with an extra "get more" action. It shows the thumbnail, the name
 * and the cooking, ready or spoiled state with a countdown, and a hook refreshes this every 500 ms
 * while started. setStove must be called after onCreate. The trash button removes the course from
 * DataCenter, sends a clean request and clears the stove by status. Get-more moves the activity to
 * the shop UI with "serving" and closes. Start and stop register and remove the refresh hook in
 * the same order as the dish details dialog.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.Button.IButtonClickHandler;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishTapServeRSDialog extends RSDialog {

	private ImageView image;
	private TextView dishName;
	private TextView dishStatus;
	private TextView time;

	private Button trash;
	private Button getMore;
	private Button close;

	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;

	public DishTapServeRSDialog(MainActivity context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		this.setContentView(R.xml.dialog_tapserve);
		image = (ImageView) this.findViewById(R.id.image);
		dishName = (TextView) this.findViewById(R.id.dish_name);
		dishStatus = (TextView) this.findViewById(R.id.dish_status);
		time = (TextView)this.findViewById(R.id.time);
		trash = (Button) this.findViewById(R.id.button_trash);
		getMore = (Button) this.findViewById(R.id.getmore);
		close = (Button)this.findViewById(R.id.dialog_close);
		
		trash.setHandler(trashListener);
		getMore.setHandler(getMoreListener);
		close.setHandler(closeListener);
	}

	/**
	 * Tolerates a null stove or an empty stove and returns early, leaving mDish and the views as
	 * they were. The refresh hook still calls setText, which reads the stove's dish without a
	 * check.
	 */
	public void setStove(StoveSprite stove) {
		mStove = stove;
		if (mStove == null || mStove.getDish() == null ) {
			return;
		}
		// Looks up the static dish data by the course's dish id and loads its
		// "dish_<id>_thumbnail" drawable from the app package.
		mDish = Dishes.getDish(mStove.getDish().getDishid());
		image.setImageResource(ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(mainActivity).mPackageName,
				"drawable", "dish_" + mDish.getDishid() + "_thumbnail"));
		dishName.setText(mDish.getDishname());
		time = (TextView)this.findViewById(R.id.time);
		setText();
	}
	/**
	 * Cooking and ready both show the countdown under different labels, and spoiled hides it. This
	 * requires mStove and its dish to be non-null.
	 */
	public void setText() {
		if(mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.COOKING) {
			time.setVisible(true);
			dishStatus.setText(this.getContext().getString(R.string.until_ready));
			time.setText(getText());
		}
		else if(mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.READY) {
			time.setVisible(true);
			dishStatus.setText(this.getContext().getString(R.string.until_spoiled));
			time.setText(getText());
		}
		else if(mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.SPOIL) {
			time.setVisible(false);
			dishStatus.setText(this.getContext().getString(R.string.spoiled));
		}
	}
	
	/**
	 * Formats mLeftTimeMS as zero-padded HH:MM:SS. For example, 59999 ms gives 59 s, so m=0, s=59
	 * and h=0, which yields "00:00:59".
	 */
	public String getText() {
		long allS = mStove.getDish().mLeftTimeMS / 1000;
		long h;
		long m;
		long s;

		m = allS / 60;
		s = allS % 60;
		h = m / 60;
		m = m % 60;
		StringBuilder timeString = new StringBuilder();
		if (h < 10) {
			timeString.append("0");
		}
		timeString.append(h);
		timeString.append(":");
		if (m < 10) {
			timeString.append("0");
		}
		timeString.append(m);
		timeString.append(":");
		if (s < 10) {
			timeString.append("0");
		}
		timeString.append(s);
		
		return timeString.toString();
	}

	/**
	 * Removes the course from the shared list before branching. Each known status sends a
	 * CleanOneDishAPI request with the course id. Spoiled dishes use cleanSpolishDish, and cooking
	 * or ready dishes use cleanDish.
	 */
	private IButtonClickHandler trashListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			Course cs = mStove.getDish();
			DataCenter.mDishesForPerson.remove(cs);
			
			if (mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.COOKING) {
				mainActivity.writeSession(CleanOneDishAPI.getDefaultRequest(mainActivity, mStove.getDish().mID));
				mStove.cleanDish();
			} else if (mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.READY) {
				mainActivity.writeSession(CleanOneDishAPI.getDefaultRequest(mainActivity, mStove.getDish().mID));
				mStove.cleanDish();
			} else if (mStove.getDish().mDishStatus == RestaurantProtos.DishForPerson.DishStatus.SPOIL) {
				mainActivity.writeSession(CleanOneDishAPI.getDefaultRequest(mainActivity, mStove.getDish().mID));
				mStove.cleanSpolishDish();
			}
			dismiss();
		}
	};
	
	private IButtonClickHandler getMoreListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			// Switches to the shop scene with "serving" before closing this dialog.
			mainActivity.moveScene(mainActivity.getShopUI(), "serving");
			dismiss();
		}
	};
	
	private IButtonClickHandler closeListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		mainActivity.postHooks(update);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mainActivity.removeHook(update);
	}
	
	private long lastTime = 0;
	private Runnable update = new Runnable(){

		@Override
		public void run() {
			// The first call only records the time. Later calls refresh the text once more than
			// 500 ms have passed, and then take a fresh timestamp.
			if(lastTime == 0) {
				lastTime = System.currentTimeMillis() ;
			}
			else {
				long nowTime = System.currentTimeMillis();
				if(nowTime - lastTime > 500) {
					setText();
					lastTime = System.currentTimeMillis();
				}
			}
		}
		
	};
}
