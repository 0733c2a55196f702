/*
 * Shows the state of the dish on a stove: its thumbnail, its name, whether it is cooking, ready or
 * spoiled, and a live countdown. The caller passes the stove with setStove after the dialog has
 * been created, because that method fills views bound in onCreate. While the dialog is started, a
 * hook runnable refreshes the status and time about once a second. The trash button removes the
 * dish's course from DataCenter, asks the server to clean it and clears the stove.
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
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishDetailsRSDialog extends RSDialog {

	private Button buttonTrash;
	private Button close;
	private TextView dishName;
	private TextView dishStatus;
	private ImageView image;
	private TextView time;

	/**
	 * Set by setStove. Both setText and the trash handler read the current dish through it.
	 */
	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;

	public DishDetailsRSDialog(MainActivity context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		this.setContentView(R.xml.dialog_dish_details);
		image = (ImageView) this.findViewById(R.id.image);
		dishName = (TextView) this.findViewById(R.id.dish_name);
		dishStatus = (TextView) this.findViewById(R.id.dish_status);
		time = (TextView) findViewById(R.id.time);
		buttonTrash = (Button) this.findViewById(R.id.button_trash);
		close = (Button)this.findViewById(R.id.dialog_close);

		buttonTrash.setHandler(trashListener);
		close.setHandler(closeListener);
	}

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
	/**
	 * Expects a stove that holds a dish. It looks up the static dish data by the course's dish id,
	 * loads the drawable named "dish_<id>_thumbnail" from the app package, then fills in the
	 * status text once at once.
	 */
	public void setStove(StoveSprite stove) {
		mStove = stove;
		mDish = Dishes.getDish(mStove.getDish().mDishid);
		image.setImageResource(ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(mainActivity).mPackageName,
				"drawable", "dish_" + mDish.getDishid() + "_thumbnail"));
		dishName.setText(mDish.getDishname());

		setText();
		
	}
	
	public void setText() {
		// Guards the timed refresh, which can run before setStove or after the stove's dish is
		// gone.
		if (mStove == null||mStove.getDish() == null) {
			return;
		}
		// Cooking and ready both show a countdown of mLeftTimeMS with a different label. Spoiled
		// hides the time, and any other status leaves the views as they were.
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
	 * Formats the dish's remaining milliseconds as HH:MM:SS, padding each part to two digits. For
	 * example, 3725000 ms gives 3725 s, then m=62 and s=5, then h=1 and m=2, so the result is
	 * "01:02:05". Any part below one second is dropped, and 100 or more hours prints all the hour
	 * digits.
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
	 * Removes the course from the shared list first, then branches on its status. Each of the
	 * three known statuses sends a CleanOneDishAPI request for the course id. A spoiled dish is
	 * cleared with cleanSpolishDish and the others with cleanDish. For any other status only the
	 * list removal happens.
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
			// Stops sound id 100002 before the dialog closes.
			AudioController.stopSound(100002);
			dismiss();
		}
	};
	
	private IButtonClickHandler closeListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};
	private long lastTime = 0;
	private Runnable update = new Runnable(){

		@Override
		public void run() {
			// The first run only stamps the time. Later runs call setText once more than 1000 ms
			// have passed since the last refresh.
			if(lastTime == 0) {
				lastTime = System.currentTimeMillis() ;
			}
			else {
				long nowTime = System.currentTimeMillis();
				if(nowTime - lastTime > 1000) {
					setText();
					lastTime = nowTime;
				}
			}
		}
		
	};
}
