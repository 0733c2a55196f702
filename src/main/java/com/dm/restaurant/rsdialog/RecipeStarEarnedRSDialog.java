/*
 * Announces an earned chef hat for a dish, showing the dish's thumbnail, name and hat level with a
 * hint about how many more cooks the next hat needs. setEvent fills views bound in onCreate and so
 * needs the dialog created first. Both buttons only dismiss; the end of the event is reported to
 * the event handler from onStop.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class RecipeStarEarnedRSDialog extends RSDialog {
	RestaurantProtos.Dish mDish = null;
	RestaurantProtos.Event.EarnHatEvent mEvent;

	Button close = null;
	Button ok = null;
	ImageView icon;
	TextView dishName;
	ImageView hat1;
	ITextView text1;

	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};

	public RecipeStarEarnedRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_recipestartearned);
		close = (Button) findViewById(R.id.dialog_close);
		ok = (Button) findViewById(R.id.ok);
		close.setHandler(closeListener);
		ok.setHandler(okListener);
		icon = (com.doodlemobile.basket.ui.ImageView) findViewById(R.id.icon);
		dishName = (TextView) findViewById(R.id.dish_name);
		hat1 = (com.doodlemobile.basket.ui.ImageView) findViewById(R.id.hat1);
		text1 = (ITextView) findViewById(R.id.text1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mainActivity.eventHanlder.finishEvent();
	}

	public void setEvent(RestaurantProtos.Event.EarnHatEvent event) {
		mEvent = event;
		mDish = Dishes.getDish(event.getDishid());
		// An unknown dish id leaves every view as it was, including content from an earlier event.
		if (mDish == null)
			return;
		// The thumbnail is resolved by name, so dish id 12 looks up drawable dish_12_thumbnail in
		// the configured package.
		icon.setImageResource(ResourceFileManager
				.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"drawable",
						"dish_" + mDish.getDishid()
								+ "_thumbnail"));
		dishName.setText(mDish.getDishname());

		// For hat 1 the count is hat2 minus finishtimes: with hat2 of 10 and 4 finished cooks the
		// text shows 6. Hat 2 uses hat3 the same way; any number outside 1 to 3 leaves the hat
		// image and text untouched.
		if (mEvent.getHatNumber() == 1)	
		{
			hat1.setImageResource(R.drawable.dish_expert1);
			text1.setText(getContext().getString(R.string.cook)+(mDish.getHat2()-mEvent.getFinishtimes())
					+getContext().getString(R.string.cook_time_2));
		} else if (mEvent.getHatNumber() == 2) {
			hat1.setImageResource(R.drawable.dish_expert2);		
			text1.setText(getContext().getString(R.string.cook)+(mDish.getHat3()-mEvent.getFinishtimes())
					+getContext().getString(R.string.cook_time_3));
		} else if (mEvent.getHatNumber() == 3) {
			hat1.setImageResource(R.drawable.dish_expert3);
			text1.setText(getContext().getString(R.string.expert));
		}
	}
}
