/*
 * Lets the player deal with a dish that spoiled on a stove, either by throwing it away or by
 * paying to recover it. setStove must be called after onCreate, because it writes into the views
 * found there. It must also be called before any button is pressed, because both handlers read the
 * stove and dish it stores. Trashing removes the course from the shared DataCenter list, sends a
 * clean request and empties the stove. Recovering resets the course to READY with a fresh timer,
 * restores the stove and reports the recovery together with the player's current money2.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.api.dish.RecoverDishAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class SpoliedRSDialog extends RSDialog{

	Button trash;
	ImageView image;
	TextView text1;
	TextView text2;
	TextView recover_text;
	Button recover;
	Button close;
	
	StoveSprite mStove = null;
	RestaurantProtos.Dish mDish = null;
	
	public SpoliedRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();

		setContentView(R.xml.dialog_spoiled);
		
		image = (ImageView) findViewById(R.id.image);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		trash = (Button) findViewById(R.id.trash);
		recover_text = (TextView) findViewById(R.id.textrecover);
		recover = (Button) findViewById(R.id.recover);
		close = (Button)findViewById(R.id.dialog_close);
		
		trash.setHandler(trashListener);
		recover.setHandler(recoverListener);
		close.setHandler(closeListener);
	}
	
	public void setStove(StoveSprite stove)
	{
		mStove = stove;

		// The stove's course carries only a dish id, so the full dish definition from Dishes
		// supplies the recovery price, the recovery time and the thumbnail id.
		mDish = Dishes.getDish(mStove.getDish().mDishid);
		recover_text.setText("" + mDish.getSpoliedmoney());
		
		// Recovering is only offered when the player can pay for it.
		if(DataCenter.getMe().getMoney2() >= mDish.getSpoliedmoney())
		{
			recover.setVisible(true);
			recover_text.setVisible(true);
		}
		else 
		{
			recover.setVisible(false);
			recover_text.setVisible(false);
		}
		
		// The thumbnail is resolved by name at runtime in the app's package; for example, dish id
		// 12 gives the drawable dish_12_thumbnail.
		image.setImageResource(ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(mainActivity).mPackageName, "drawable",
				"dish_"+mDish.getDishid()+"_thumbnail"));
	}
	
	private Button.IButtonClickHandler trashListener = new Button.IButtonClickHandler() {
		
		@Override
		public void onButtonClick(Button button) {
			Course course = mStove.getDish();
			DataCenter.mDishesForPerson.remove(course);
			mainActivity.writeSession(CleanOneDishAPI.getDefaultRequest(mainActivity,
					mStove.getDish().mID));
			mStove.cleanSpolishDish();

			dismiss();
		}
	};
	
	private Button.IButtonClickHandler recoverListener = new Button.IButtonClickHandler() {
		
		@Override
		public void onButtonClick(Button button) {
			dismiss();
			
			Course course = mStove.getDish();
			course.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
			course.mStartTime = System.currentTimeMillis();
			// The recovery time is in seconds and is scaled to milliseconds, so 30 gives an
			// mLeftTimeMS of 30000, counted from the mStartTime set just above.
			course.mLeftTimeMS = mDish.getSpoliedtime() * 1000;
			
			mStove.recover();
			mainActivity.writeSession(RecoverDishAPI.getDefaultRequest(mainActivity, course.getDishForPerson(), DataCenter.getMe().money2));
		}
	};
	
	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {
		
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};
}
