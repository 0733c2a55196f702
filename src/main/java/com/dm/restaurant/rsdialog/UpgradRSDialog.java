/*
 * Shows a mandatory update notice built from an upgrade event and sends the player to its market
 * page. setEvent must come after onCreate, because it writes into the text view found there.
 * Pressing OK tries to open the event's market URI. Stopping the dialog finishes both the activity
 * and the current event, and the back key is ignored, so the dialog cannot be dismissed to keep
 * playing.
 */
package com.dm.restaurant.rsdialog;

import android.content.Intent;
import android.net.Uri;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.TextView;

public class UpgradRSDialog extends RSDialog {

	public TextView text = null;
	
	public Button ok = null;

	private RestaurantProtos.Event.UpgradEvent event;
	
	private String mMarketUri = null;
	private String mMessage = null;
	
	public UpgradRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_upgrade);
		text = (TextView) findViewById(R.id.text);
		ok = (Button) findViewById(R.id.button_ok);

		ok.setHandler(okListener);
	}

	public void setEvent(RestaurantProtos.Event.UpgradEvent event)
	{
		this.event = event;
		mMarketUri = event.getMarketuri();
		mMessage = event.getMessage();
		text.setText(""+mMessage);
	}
	
	// Opens the market page for the update, then closes the app.
	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {
		
		@Override
		public void onButtonClick(Button button) {
			Intent mFeatureIntent = new Intent("android.intent.action.VIEW");
			mFeatureIntent.setData(Uri.parse(mMarketUri));
			// If no app can open the URI, the failure is only logged and the activity is still
			// finished.
			try {
				mainActivity.startActivity(mFeatureIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mainActivity.finish();
		}
	};
	
	@Override
	public void onBackPressed() {
		// do nothing
	}
	
	@Override
	protected void onStop() {
		mainActivity.finish();
		mainActivity.eventHanlder.finishEvent();
	}
}
