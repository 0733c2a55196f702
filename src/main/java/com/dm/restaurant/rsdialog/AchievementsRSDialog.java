/*
 * Shows the achievement panel as a dialog, and only its close button is wired, to dismiss it.
 * setView, setEvent, onStart and onStop have empty bodies, so the panel shows only what its layout
 * defines.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.ui.Button;

public class AchievementsRSDialog extends RSDialog {

	public AchievementsRSDialog(MainActivity mainactivity) {
		super(mainactivity);
	}

	public void setView(){

	}

	public void setEvent(RestaurantProtos.Event.CollectionTipsEvent event){

	}
	@Override
	protected void onCreate() {
		super.onCreate();
		// The layout must be set before findViewById can find the close button.
		setContentView(R.xml.achievement_panel);
		close=((Button) findViewById(R.id.dialog_close));
		close.setHandler(closeListener);

	}

	private Button.IButtonClickHandler closeListener= new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};

	private Button.IButtonClickHandler okListener= new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};


	@Override
	protected void onStart() {

	}

	@Override
	protected void onStop() {

	}

	Button close;
}
