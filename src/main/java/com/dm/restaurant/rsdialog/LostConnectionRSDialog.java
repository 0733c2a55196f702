/*
 * Tells the player the connection was lost; closing the dialog ends the activity.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.doodlemobile.basket.ui.Button;

public class LostConnectionRSDialog extends RSDialog {

	public LostConnectionRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_lostconnection);
		Button mCloseButton = (Button) findViewById(R.id.dialog_close);
		mCloseButton.setHandler(new Button.IButtonClickHandler() {
			@Override
			public void onButtonClick(Button button) {
				dismiss();
				// The dialog is dismissed first; finishing the activity and sending
				// MSG_KILL_YOURSELF run later on the looper behind networkHandler.
				mainActivity.networkHandler.post(new Runnable() {
					public void run() {
						mainActivity.finish();
						mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_KILL_YOURSELF);
					}
				});

			}
		});
	}
}
