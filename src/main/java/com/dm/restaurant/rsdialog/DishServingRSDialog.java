/*
 * Shows what a serving spot holds: its dish thumbnail, its name, the profit per unit and how many
 * portions are left. setServing must follow onCreate, because it fills the views bound there. A
 * hook registered in onStart refreshes the portion count every 500 ms until onStop removes it. The
 * trash button drops the course from DataCenter, sends a clean request and empties the spot,
 * through the waiter AI if it takes the job.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.Button.IButtonClickHandler;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class DishServingRSDialog extends RSDialog {
	private ImageView image;
	private TextView dishName;
	private TextView dishProfit;
	private TextView dishNumber;
	
	private Button trash;
	private Button close;
	
	ServingSprite mServing = null;
	RestaurantProtos.Dish mDish = null;

	public DishServingRSDialog(MainActivity context) {
		super(context);
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		this.setContentView(R.xml.dialog_serving_details);
		image = (ImageView) this.findViewById(R.id.image);
		dishName = (TextView) this.findViewById(R.id.dish_name);
		dishNumber = (TextView) this.findViewById(R.id.dish_number);
		dishProfit = (TextView) this.findViewById(R.id.dish_profit);
		
		trash = (Button) this.findViewById(R.id.button_trash);
		close = (Button)this.findViewById(R.id.dialog_close);

		trash.setHandler(trashListener);
		close.setHandler(closeListener);
	}
	
	@Override
	protected void onStart() {
		// Registers the refresh hook before the base start and removes it before the base stop,
		// which is the reverse of the stove dialogs.
		mainActivity.postHooks(update);
		
		super.onStart();
	}
	@Override
	protected void onStop() {
		mainActivity.removeHook(update);
		super.onStop();
	}
	public void setServing(ServingSprite serving) {
		mServing = serving;
		// An empty serving only records the sprite. The image, name and profit keep whatever they
		// showed before.
		if (mServing.mDish == null) {
			return;
		}
		mDish = Dishes.getDish(mServing.mDish.mDishid);
		image.setImageResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName
				, "drawable", "dish_" + mDish.getDishid() + "_thumbnail"));
		dishName.setText(mDish.getDishname());
		// The unit price is cast to int, so 12.7 shows as "+ 12".
		dishProfit.setText("+ " + (int)mDish.getUnitprice());
		
		setText();
	}
	public void setText() {
		// After the serving is emptied, for example by another actor, the count drops to "0"
		// instead of reading a null dish.
		if (mServing.mDish == null) {
			dishNumber.setText("0");
			return;
		}
		dishNumber.setText(mServing.mDish.mNumber + "");
	}
	
	
	private IButtonClickHandler trashListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {	
			Course cs = mServing.getDish();
			// With no course on the spot the dialog just closes. Otherwise the course is removed
			// from the shared list and a CleanOneDishAPI request goes out for its id.
			if(cs != null) {
				DataCenter.mDishesForPerson.remove(cs);
				mainActivity.writeSession(CleanOneDishAPI.getDefaultRequest(mainActivity, mServing.getDish().mID));
					
				// RestaurantWaitorAI.cleanDish is tried first. Only when it returns false does the
				// sprite clear itself at once.
				if (!RestaurantWaitorAI.cleanDish(mServing)){
					mServing.cleanDish();
				}
			}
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
			// The first run stamps the time. After that, the portion count is refreshed once more
			// than 500 ms have passed.
			if(lastTime == 0) {
				lastTime = System.currentTimeMillis() ;
			}
			else {
				long nowTime = System.currentTimeMillis();
				if(nowTime - lastTime > 500) {
					setText();
					lastTime = nowTime;
				}
			}
		}
		
	};
}
